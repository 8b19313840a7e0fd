/*
 * Tells the store that a product is being used, identified by a use sign, and reports only a
 * result code to the callback. req stores the sign, context and listener, builds a MessageHandler
 * whose listeners react only to the id in reqData, posts the request and returns that id. On
 * completion, responseHttp reads and releases the buffer, parses it and calls callBack with the
 * server code and a null result in every case. The ProductOwnershipInfo type of the listener is
 * therefore never filled here. Failed connections or transfers give -2, and empty or unparsable
 * replies give -3.
 */
package com.nd.hwsdk.virtualstore.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.ProductOwnershipInfo;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/** 
 * 确认使用商品-接口ID:609
 */
public class ConfirmUseProductAct extends BaseAct {
    private final short ACT = 609;
    private MessageHandler messageHandler;
    /**
     * Id of the request in flight; listeners ignore events for any other id.
     */
    private int reqData;
    private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
    private HttpResponse response;
    /**
     * Sign sent as the UseSign parameter; besides the context, it is the request's only input.
     */
    private String useSign;

    public ConfirmUseProductAct() {
        super();
    }

    /**
     * @param context 上下文信息
     */
    public int req(String useSign, Context context, CallbackListener<ProductOwnershipInfo> listener) {
        this.ctx = context;
        this.useSign = useSign;
        this.callbackListener = listener;

        // The handler must exist before reqData, because the post hands it to the net engine.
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
                // A nonzero connect result for the current request is reported as -2.
                if (!(result == 0)) {
                    //请求数据连接建立结果
                    if (requestId == reqData) {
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
        // The buffer is read before closeHTTP removes its map entry.
        BufferData bufferData = hashMap.get(requestId);
        closeHTTP();
        // A null or zero-length body is reported as -3 without parsing.
        if (bufferData.getByteBuffer() == null || bufferData.getByteBuffer().length <= 0) {
            callBack(response, -3, null);
        } else {
            response = new HttpResponse(bufferData.getByteBuffer());

            // The server code is used only when isInvalidFlag returns true; otherwise -3 is
            // reported.
            if (response.isInvalidFlag()) {
                int errorCode = response.getErrorCode();

                switch (errorCode) {

                    // For code 0 a log line is written and the caller is told of success.
                    case 0: {
                        LogDebug.d(TAG, "success request data!", ctx);
                        callBack(response, errorCode, null);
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

    private void closeHTTP() {
        try {
            // Releases the finished transfer and drops its buffer entry; any exception is only
            // printed.
            CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
            hashMap.remove(reqData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private int reqData() {
        BufferData bufferData = new BufferData();
        // The URL is derived from act 609 and the shop base URL, and the returned id keys the
        // buffer.
        reqData = CNetHttpTransfer.getInstance().netPostGetData(AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getShopUrl()), setReqData(), bufferData, null, messageHandler, ctx);
        hashMap.put(reqData, bufferData);
        return reqData;
    }

    private byte[] setReqData() {
        HttpRequest httpRequestHead = new HttpRequest((byte) 0, ACT, ctx);
        return httpRequestHead.getHttpRequestData(setReqParam());

    }

    /**
     * @return 参数
     */
    private HashMap<String, String> setReqParam() {

        LogDebug.d("TAG", "Set request parameters!", ctx);
        HashMap<String, String> param = new HashMap<String, String>();
        // UseSign is the only parameter sent.
        param.put("UseSign", useSign);
        return param;
    }

}
