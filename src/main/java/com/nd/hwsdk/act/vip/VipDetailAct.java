/*
 * Asks the server for the current user's VIP state with a POST request that carries no parameters.
 * It returns IsVip, IsTelecomMember and ProjectID in a map. req stores the context and callback,
 * netListener builds the MessageHandler, and reqData starts the transfer with it, keeping the
 * request id in reqData and the buffer in hashMap. Listeners act only on that id. responseHttp
 * reads the buffer, cancels the transfer and maps the server code to the callback. Connection
 * errors give -2, empty or unusable replies give -3, and code 2 also marks the user as logged out.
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

public class VipDetailAct extends BaseAct {

    private HttpResponse response;

    private MessageHandler messageHandler;
    /**
     * Id of the latest transfer. Listeners drop callbacks with other ids, so repeated req calls
     * leave only the newest one answered.
     */
    private int reqData;
    /**
     * One buffer per request id, removed again in closeHTTP once the reply has been read.
     */
    private HashMap<Integer, BufferData> hashMap = new HashMap<>();

    /**
     * Act number used to build the URL and written into the request header.
     */
    private final short ACT = 21;

    /**
     * 请求
     */
    public int req(Context ctx, CallbackListener callback) {
        this.ctx = ctx;
        this.callbackListener = callback;

        // The handler must exist before reqData, because it is handed to netPostGetData there.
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

                    if (requestId == reqData) {
                        // response is null until a reply has been parsed on this instance.
                        // Otherwise it is the previous reply, passed with -2 as it stands.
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

        // Fetched before closeHTTP, which removes the entry from hashMap.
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
        // A false isInvalidFlag makes the reply unusable, and -3 is reported.
        if (!response.isInvalidFlag()) {
            LogDebug.e(TAG, "Invalid data!", ctx);
            callBack(response, -3,
                    null);
            return;
        }

        int code = response.getErrorCode();

        switch (code) {
            case 0:
                LogDebug.d(TAG, "success request data!", ctx);
                // The three values are copied into a new map under the same key names, holding
                // whatever getValueByParam returns for each.
                String isVipStr = response.getValueByParam("IsVip");
                String IsTelecomMember = response
                        .getValueByParam("IsTelecomMember");
                String ProjectID = response.getValueByParam("ProjectID");

                HashMap<String, String> result = new HashMap<>();
                result.put("IsVip", isVipStr);
                result.put("IsTelecomMember", IsTelecomMember);
                result.put("ProjectID", ProjectID);

                callBack(response, code, result);
                break;

            // 需要重新登录
            case 2:
                // Code 2 sets ConstantParam.isLogin to false before the caller is notified.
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
            // Cancels the transfer by the stored id, which equals the completed one here.
            // Exceptions are only printed.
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
        // Called only for its side effect; the instance is not kept.
        AddressActUtil.getInstance();
        // The id that listeners match against; req also returns it.
        reqData = instance.netPostGetData(
                AddressActUtil.getUrlByAct(ACT, Constant.getUrl()),
                setReqData(), bufferData, null, messageHandler, ctx);
        hashMap.put(reqData, bufferData); // 放进hashMap表中
        return reqData;
    }

    /**
     * 设置发送数据
     */
    private byte[] setReqData() {
        // Byte 0 and ACT go into the header. Even with an empty parameter map, this header is
        // still part of the posted bytes.
        HttpRequest head = new HttpRequest((byte) 0, ACT,
                ctx);
        return head.getHttpRequestData(setReqParam());
    }

    /**
     * 设置请求参数
     */
    private HashMap<String, String> setReqParam() {
        LogDebug.d("TAG", "Set request parameters!", ctx);

        // 此接口无需请求参数
        HashParam<String, String> hashParam = new HashParam<>();

        // An empty map is returned rather than null, so getHttpRequestData always receives a map.
        return hashParam;
    }
}
