/*
 * Asks the server whether a newer build of the app exists and hands the answer to a
 * CallbackListener. req stores the context and listener, wires a fresh MessageHandler with three
 * listeners, then posts act 25 with an IsDebug flag. The transfer id it gets back is kept in
 * reqData and keyed to the BufferData that the transfer fills. When the handler reports completion
 * for that id, responseHttp reads the buffer, cancels the transfer, parses it and reports through
 * BaseAct.callBack. Connection and process failures for the same id go straight to callBack.
 */
package com.nd.hwsdk.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.HashParam;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

public class ApplicationUpdateAct extends BaseAct {

    /**
     * Created anew on each req call, so the listeners always belong to the latest request.
     */
    private MessageHandler messageHandler;
    /**
     * Null until a reply has been parsed; the error listeners pass whatever it holds, so a failure
     * before any reply reaches callBack with null and an empty Result string.
     */
    private HttpResponse response;
    /**
     * Transfer id from the last netPostGetData call; every listener ignores events whose id
     * differs, so only the latest request is answered.
     */
    private int reqData;
    // 发送过的请求 存放
    private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
    private final short ACT = 25;

    /**
     * netListener must run before reqData, because the handler is handed to the transfer at send
     * time; the value returned is the transfer id.
     */
    public int req(Context context, CallbackListener callbackListener) {
        this.ctx = context;
        this.callbackListener = callbackListener;
        // 网络通信协议回调 监听
        netListener();
        LogDebug.d(TAG, "begin request data!", ctx);
        // 请求网络数据
        return reqData();
    }

    // 布置网络回调监听
    private void netListener() {

        messageHandler = new MessageHandler();

        messageHandler
                .setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

                    @Override
                    public void onProcessComplete(int arg0, int arg1) {

                        // 分别判断返回的网络请求
                        if (arg0 == reqData) {
                            // Only completion of the current transfer is parsed; the second
                            // argument is not read.
                            responseHttp(arg0);
                        }
                    }
                });
        // 连接建立
        messageHandler
                .setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

                    @Override
                    public void onBuildConnect(int arg0, int arg1) {

                        // 判断连接异常 返回错误信息
                        if (arg1 != 0) {
                            // A non-zero status while the connection is built is reported as -2
                            // with no data.
                            if (arg0 == reqData) {
                                callBack(response, -2, null);
                            }
                        }
                    }
                });

        // 过程中异常
        messageHandler
                .setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

                    @Override
                    public void onProcessError(int arg0, int arg1,
                                               Exception arg2) {

                        if (arg0 == reqData) {
                            if (arg1 != 0) {
                                // The engine's non-zero error code is passed on unchanged as the
                                // outcome code.
                                callBack(response, arg1, null);
                            }
                        }
                    }
                });
    }

    // 返回解析过的数据
    private void responseHttp(int arg0) {
        // The buffer must be fetched before closeHTTP, which removes this entry from the map.
        BufferData bufferData = hashMap.get(arg0);
        closeHTTP();

        if (bufferData.getByteBuffer() != null && bufferData.getByteBuffer().length > 0) {
            response = new HttpResponse(bufferData.getByteBuffer());

            // 判断数据是否合法
            if (response.isInvalidFlag()) {
                // 判断错误代码
                int code = response.getErrorCode();
                // Code 0 builds the result map; code 2 falls through into default, which clears
                // ConstantParam.isLogin for 2 only, and BaseAct.callBack then restarts the session
                // for that code.
                switch (code) {
                    case 0:
                        // 成功
                        String gameName = response.getValueByParam("GameName");
                        String versionname = response
                                .getValueByParam("VersionName");
                        String isForceUpdate = response
                                .getValueByParam("IsForceUpdate");
                        String downloadUrl = response
                                .getValueByParam("DownloadUrl");
                        String packetSize = response
                                .getValueByParam("PacketSize");
                        String updateLog = response
                                .getValueByParam("UpdateLog");
                        String versionCode = response
                                .getValueByParam("VersionCode");


                        // This local map hides the field that holds pending transfers; it carries
                        // the reply fields out as the callback object, each as the raw string
                        // except IsForceUpdate.
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("GameName", gameName);
                        hashMap.put("VersionName", versionname);
                        // Only the exact string "1" gives true; null, "0" or "true" all give
                        // false.
                        if (isForceUpdate != null && isForceUpdate.equals("1")) {
                            hashMap.put("IsForceUpdate", true);
                        } else {
                            hashMap.put("IsForceUpdate", false);
                        }

                        hashMap.put("DownloadUrl", downloadUrl);
                        hashMap.put("PacketSize", packetSize);
                        hashMap.put("UpdateLog", updateLog);
                        hashMap.put("VersionCode", versionCode);

                        LogDebug.d(TAG, "success request data!", ctx);
                        callBack(response, code, hashMap);
                        break;
                    case 2:
                        // 会话失效

                    default:
                        // 返回网络错误
                        LogDebug.e(TAG, "this error code is " + code, ctx);
                        if (code == 2) {
                            ConstantParam.isLogin = false;
                        }
                        callBack(response, code, null);
                        break;
                }
            } else {
                LogDebug.e(TAG, "Invalid data!", ctx);
                // A reply that fails the validity check is reported as -3; BaseAct turns -3 into
                // -2 when the reply has no JSON object.
                callBack(response, -3, null);
            }

        } else {
            // With an empty or missing body, -3 goes out with the previous response, which is null
            // on the first request.
            callBack(response, -3, null);
        }
    }

    /**
     * 发送数据请求
     */
    private int reqData() {
        BufferData bufferData = new BufferData();
        CNetHttpTransfer transfer = CNetHttpTransfer.getInstance();
        AddressActUtil.getInstance();
        // The URL comes from act 25 and the base URL, and the request bytes are built before the
        // post runs.
        reqData = transfer.netPostGetData(
                AddressActUtil.getUrlByAct(ACT, Constant.getUrl()),
                setReqData(),
                bufferData, null, messageHandler, ctx);
        // Stored only after the post returns; the completion handler looks the buffer up by this
        // id.
        hashMap.put(reqData, bufferData);
        return reqData;
    }

    /**
     * 设置请求数据
     */
    private byte[] setReqData() {
        // The header carries type 2 and act 25, and the body is built from the map returned by
        // setReqParam.
        HttpRequest httpRequest = new HttpRequest((byte) 2, ACT,
                ctx);
        return httpRequest.getHttpRequestData(setReqParam());
    }

    private HashMap<String, String> setReqParam() {
        LogDebug.d("TAG", "Set request parameters!", ctx);
        HashParam<String, String> params = new HashParam<String, String>();
        // Sent as "1" when ConstantParam.isDebug is set, otherwise as "0".
        params.put("IsDebug", String.valueOf(ConstantParam.isDebug ? 1 : 0));
        return params;
    }

    private void closeHTTP() {
        try {
            // 关闭本次的http连接
            CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
                    messageHandler);
            hashMap.remove(reqData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
