/*
 * Fetches the promotion text for one app from the store and reports the outcome to a callback. req
 * stores the app id, context and listener, builds a new MessageHandler whose listeners react only
 * to the id held in reqData, then posts the request through CNetHttpTransfer and returns that id.
 * When the transfer completes, responseHttp takes the filled buffer, cancels the transfer, parses
 * the reply and passes either the Promotion value or an error code to callBack. Failed connections
 * or transfers are reported as -2, and empty or unparsable replies as -3.
 */
package com.nd.hwsdk.virtualstore.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/** 
 * 获取应用宣传信息-接口ID:602
 */
public class AppPromotionInfoAct extends BaseAct {
    /**
     * App id sent as the AppId request parameter.
     */
    private int appId;
    private final short ACT = 602;
    private MessageHandler messageHandler;
    /**
     * Id the net engine returned for the request in flight; every listener compares against it, so
     * events for any other id are ignored.
     */
    private int reqData;
    /**
     * Maps a request id to the buffer the net engine fills; reqData adds the entry and closeHTTP
     * removes it.
     */
    private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
    private HttpResponse response;

    public AppPromotionInfoAct() {
        super();
    }

    /**
     * @param context 上下文信息
     */
    public int req(int appId, Context context, CallbackListener<String> callbackListener) {
        this.ctx = context;
        this.callbackListener = callbackListener;
        this.appId = appId;

        // The handler must be built first, because reqData hands it to the net engine to receive
        // this request's events.
        netListener();
        LogDebug.d(TAG, "begin request data!", ctx);
        int result = reqData();
        return result;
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
                // Only a nonzero connect result for the current request is reported, as -2; a zero
                // result is left to the completion listener.
                if (!(result == 0)) {
                    if (requestId == reqData) { //请求数据连接建立结果
                        callBack(response, -2, null);
                    }
                }
            }
        });

        messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
            @Override
            public void onProcessError(int requestId, int result, Exception ex) {
                if (requestId == reqData) {
                    if (!(result == 0)) {
                        callBack(response, -2, null);
                    }
                }
            }
        });
    }

    private void responseHttp(int requestId) {
        // The buffer is read before closeHTTP, because closeHTTP removes its map entry.
        BufferData bufferData = hashMap.get(requestId);
        closeHTTP();
        // A null or zero-length body is reported as -3 without being parsed.
        if (bufferData.getByteBuffer() == null || bufferData.getByteBuffer().length <= 0) {
            callBack(response, -3, null);
        } else {
            response = new HttpResponse(bufferData.getByteBuffer());

            // The server error code is used only when isInvalidFlag returns true; otherwise the
            // reply is reported as -3.
            if (response.isInvalidFlag()) {
                int errorCode = response.getErrorCode();
                switch (errorCode) {
                    case 0: {
                        LogDebug.d(TAG, "success request data!", ctx);
                        saveResponse(errorCode);
                    }
                    break;

                    case 2: {
                        LogDebug.e(TAG, "this error code is " + errorCode, ctx);
                        // Code 2 also clears the global login flag before the error goes to the
                        // caller.
                        ConstantParam.isLogin = false;
                        callBack(response, errorCode, null);
                    }
                    break;

                    default: {
                        LogDebug.e(TAG, "this error code is " + errorCode, ctx);
                        callBack(response, errorCode, null);
                    }
                    break;
                }
            } else {
                LogDebug.e(TAG, "Invalid data!", ctx);
                callBack(response, -3, null);
            }
        }
    }

    private void saveResponse(int errorCode) {
        String promotion = response.getValueByParam("Promotion");
        // A missing Promotion value becomes an empty string, so a success callback always carries
        // a non-null String.
        if (promotion == null) {
            promotion = "";
        }
        callBack(response, errorCode, promotion);
    }

    private void closeHTTP() {
        try {
            // Releases the finished transfer in the net engine and drops its buffer entry; any
            // exception here is only printed, so the response is still processed.
            CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
            hashMap.remove(reqData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private int reqData() {
        BufferData bufferData = new BufferData();
        // The URL is derived from act 602 and the shop base URL, and the returned id keys the
        // buffer in the map.
        reqData = CNetHttpTransfer.getInstance().netPostGetData(AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getShopUrl()), setReqData(), bufferData, null, messageHandler, ctx);
        hashMap.put(reqData, bufferData);
        return reqData;
    }

    private byte[] setReqData() {
        // The request is built with a byte of 0 and act 602, and its body comes from setReqParam.
        HttpRequest httpRequestHead = new HttpRequest((byte) 0, ACT, ctx);
        return httpRequestHead.getHttpRequestData(setReqParam());

    }

    /**
     * @return 参数
     */
    private HashMap<String, String> setReqParam() {
        LogDebug.d("TAG", "Set request parameters!", ctx);
        HashMap<String, String> param = new HashMap<String, String>();
        // AppId, as decimal text, is the only parameter sent.
        param.put("AppId", String.valueOf(appId));
        return param;
    }

}
