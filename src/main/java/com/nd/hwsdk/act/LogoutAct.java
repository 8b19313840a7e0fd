/*
 * Sends a logout request to the server and reports the reply code to the caller's listener. req
 * stores the context and listener, builds a MessageHandler whose listeners act only on the current
 * request id, and posts a header-only act-100 request. responseHttp reads the buffered reply,
 * cancels the transfer and passes the server code on, using -2 for a failed connection and -3 for
 * an empty or unusable packet.
 */
package com.nd.hwsdk.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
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

public class LogoutAct extends BaseAct {

    private int reqData;
    private MessageHandler messageHandler;
    private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
    private HttpResponse response;
    /**
     * One act value is used for both the URL and the request header, so the two always match.
     */
    private final short ACT = 100;

    /**
     * 向服务器请求注销
     *
     * @param ctx              上下文
     * @param callbackListener 回调接口
     * @return 请求id
     */
    public int req(Context ctx, CallbackListener callbackListener) {
        this.ctx = ctx;
        this.callbackListener = callbackListener;
        // The handler must exist before reqData hands it to the transfer.
        netListener();
        LogDebug.d(TAG, "begin request data!", ctx);
        return reqData();
    }

    /**
     * 网络监听
     */
    private void netListener() {
        messageHandler = new MessageHandler();
        messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

            @Override
            public void onProcessComplete(int requestID, int responseCode) {
                if ((requestID == reqData)) {
                    responseHttp(requestID);
                }
            }
        });

        messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

            @Override
            public void onBuildConnect(int requestID, int connectStatus) {
                // A nonzero connectStatus is reported as -2. response may still be null at this
                // point.
                if (!(connectStatus == 0)) {
                    if ((requestID == reqData)) {
                        callBack(response, -2, null);
                    }
                }
            }
        });

        messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
            @Override
            public void onProcessError(int requestID, int errorCode, Exception errorMsg) {
                // A transfer error code of 0 is ignored. Any other code goes to the listener
                // unchanged.
                if ((requestID == reqData) && (!(errorCode == 0))) {
                    // 其他错误情况处理
                    callBack(response, errorCode, null);
                }
            }
        });
    }

    /**
     * 响应http请求,处理相应请求返回的数据
     */
    private void responseHttp(int requestId) {
        BufferData bufferData = hashMap.get(requestId);
        // The buffer is read first because closeHTTP removes it from the map.
        closeHTTP();
        int errorCode = 0;
        if (bufferData.getByteBuffer() != null && bufferData.getByteBuffer().length > 0) {
            response = new HttpResponse(bufferData.getByteBuffer());
            if (response.isInvalidFlag()) { // 判断是否是无效数据包
                errorCode = response.getErrorCode(); // 获取返回码
                // A successful logout changes no local state here, and the code is only logged and
                // passed on. Only server code 2 clears isLogin.
                switch (errorCode) {
                    case 0: // 返回成功
                        LogDebug.d(TAG, "success request data!", ctx);
                        break;
                    default:
                        // 错误码类型处理
                        LogDebug.e(TAG, "this error code is " + errorCode, ctx);
                        if (errorCode == 2) {
                            ConstantParam.isLogin = false;
                        }
                        break;
                }
                // The listener receives the server code and the parsed response.
                callBack(response, errorCode, null);
            } else {
                // 无效数据包处理
                LogDebug.e(TAG, "Invalid data!", ctx);
                callBack(response, -3, null);
            }
        } else { // 无效数据包处理
            callBack(response, -3, null);
        }
    }

    /**
     * 关闭http请求
     */
    private void closeHTTP() {
        try {
            CNetHttpTransfer
                    .getInstance()
                    .netCancelTransfer(reqData,
                            messageHandler);
            hashMap.remove(reqData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求已经设置好的数据
     *
     * @return 请求id
     */
    private int reqData() {
        int requestId = 0;
        BufferData bufferData = new BufferData();
        requestId = CNetHttpTransfer
                .getInstance()
                .netPostGetData(
                        AddressActUtil.getInstance().getUrlByAct(ACT,
                                Constant.getUrl()), // url
                        setReqData(), // unsigned char* binput - 请求数据
                        bufferData, // BufferData& boutput - 响应数据
                        null, // TransferEventListener* listener -
                        // 异步请求时监听器
                        messageHandler, // MessageHandler* messageHandler -
                        // 消息通知Handler，使用系统的通知机制：可在UI线程回调
                        ctx);
        // The id is kept so the listeners and closeHTTP can match events, and the buffer is stored
        // under it for responseHttp.
        this.reqData = requestId;
        hashMap.put(requestId, bufferData);
        return requestId;
    }

    /**
     * 设置REQ_DATA的值
     */
    private byte[] setReqData() {
        // 对应的第二个参数是动作码，代表请求的具体数据是什么
        HttpRequest httpRequestHead = new HttpRequest(
                (byte) 0, ACT, ctx); // 设置请求头信息
        // No parameter map is given, so the request body holds only the header.
        return httpRequestHead.getHttpRequestData();
    }
}
