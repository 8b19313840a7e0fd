/*
 * Sends one POST request for a list of gifts, filtered by ProjectId and PackageName and paged by
 * PageIndex and PageSize, with an optional Uin. req stores the arguments and callback, netListener
 * builds the MessageHandler, and reqData starts the transfer with it. reqData keeps the returned
 * id in reqData and the receive buffer in hashMap. The handler's listeners react only to that id.
 * On completion responseHttp reads the buffer, cancels the transfer and passes on the reply's JSON
 * object on code 0, or the server code with null data otherwise. Connection errors report -2 and
 * empty or unusable replies report -3.
 */
package com.nd.hwsdk.act.vip;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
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

public class GiftListAct extends BaseAct {

    private String PageSize;
    private String PageIndex;
    private String PackageName;
    private String ProjectId;
    private String uin; // 可不传

    private HttpResponse response;

    private MessageHandler messageHandler;
    /**
     * Id of the latest transfer. Callbacks carrying any other id are dropped, so a second req on
     * the same instance silences the first.
     */
    private int reqData;
    /**
     * Buffers keyed by request id: added by reqData and removed by closeHTTP after the reply has
     * been read.
     */
    private HashMap<Integer, BufferData> hashMap = new HashMap<>();

    /**
     * Act number that getUrlByAct turns into the URL and that is also written into the request
     * header.
     */
    private final short ACT = 19;

    /**
     * 请求
     */
    public int req(String uin, String ProjectId, String PackageName,
                   String PageIndex, String PageSize,
                   Context ctx, CallbackListener callback) {
        this.ProjectId = ProjectId;
        this.PackageName = PackageName;
        this.PageIndex = PageIndex;
        this.PageSize = PageSize;
        this.uin = uin;
        this.ctx = ctx;
        this.callbackListener = callback;

        // Needed before reqData, because the new handler is the one passed to netPostGetData.
        netListener();
        LogDebug.d(TAG, "begin request data!", ctx);
        return reqData();
    }

    private void netListener() {
        messageHandler = new MessageHandler();
        messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

            @Override
            public void onProcessComplete(int requestId, int result) {
                if (requestId == reqData) {

                    responseHttp(requestId);
                }
            }
        });

        messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

            @Override
            public void onBuildConnect(int requestId, int result) {

                if (result != 0) {

                    // On a failed connection, response may be null or may still hold an earlier
                    // reply; it is passed with -2 as it is.
                    if (requestId == reqData) {
                        callBack(response, -2,
                                null);
                    }
                }
            }
        });

        messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

            @Override
            public void onProcessError(int requestId, int result, Exception e) {
                if (requestId == reqData) {
                    if (result != 0) {
                        callBack(response, -2,
                                null);
                    }
                }
            }
        });


    }

    private void responseHttp(int requestId) {
        // Must be read before closeHTTP, which removes this entry.
        BufferData data = hashMap.get(requestId);
        // 关闭连接
        closeHTTP();

        // 判断返回是否为空
        if (data.getByteBuffer() == null || data.getByteBuffer().length <= 0) {
            callBack(response, -3,
                    null);
            return;
        }

        // 解析返回数据
        response = new HttpResponse(data.getByteBuffer());
        // If isInvalidFlag returns false, the reply is treated as unusable and -3 is reported.
        if (!response.isInvalidFlag()) {
            LogDebug.e(TAG, "Invalid data!", ctx);
            callBack(response, -3,
                    null);
            return;
        }

        int code = response.getErrorCode();

        switch (code) {
            // 成功
            case 0:
                LogDebug.d(TAG, "success request data!", ctx);

                // The whole reply object goes to the caller; no list parsing happens here.
                callBack(response, code, response.getResponseJSONObject());
                break;

            // 需要重新登录
            case 2:
                // Code 2 additionally sets ConstantParam.isLogin to false before the callback.
                LogDebug.e(TAG, "this error code is " + code, ctx);
                // 设置登录方式为未登录
                ConstantParam.isLogin = false;
                callBack(response, code, null);
                break;

            // 其余的错误
            default:
                LogDebug.e(TAG, "this error code is " + code, ctx);
                callBack(response, code, null);
                break;
        }
    }

    private void closeHTTP() {
        try {
            // The stored id equals the completed one, since responseHttp only runs for a matching
            // id. Failures are only printed.
            CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
                    messageHandler);
            hashMap.remove(reqData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发起数据请求
     */
    private int reqData() {
        BufferData bufferData = new BufferData();
        CNetHttpTransfer instance = CNetHttpTransfer.getInstance();
        // Only the call's side effect matters; the returned instance is unused.
        AddressActUtil.getInstance();
        // This id is what listeners compare against and what req returns.
        reqData = instance.netPostGetData(
                AddressActUtil.getUrlByAct(ACT, Constant.getUrl()),
                setReqData(), bufferData, null, messageHandler, ctx);
        hashMap.put(reqData, bufferData);
        return reqData;
    }

    /**
     * 设置发送数据
     */
    private byte[] setReqData() {
        // Byte 0 and ACT make up the header, and the bytes from getHttpRequestData are the POST
        // body.
        HttpRequest head = new HttpRequest((byte) 0, ACT,
                ctx);
        return head.getHttpRequestData(setReqParam());
    }

    /**
     * 设置请求参数
     */
    private HashMap<String, String> setReqParam() {
        LogDebug.d("TAG", "Set request parameters!", ctx);

        HashParam<String, String> hashParam = new HashParam<>();

        // 设置请求参数
        hashParam.put("ProjectId", ProjectId);
        hashParam.put("PackageName", PackageName);
        hashParam.put("PageIndex", PageIndex);
        hashParam.put("PageSize", PageSize);
        // A null uin is sent as "0". For example, req(null, "p", "pkg", "1", "10", ...) sends Uin
        // 0 with PageIndex 1 and PageSize 10. The other four values get no such default.
        hashParam.put("Uin", uin == null ? "0" : uin);

        return hashParam;
    }
}
