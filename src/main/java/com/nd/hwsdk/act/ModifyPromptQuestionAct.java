/*
 * Posts OldPromptAnswer, PromptQuestion and PromptAnswer to action 24 and reports the server code
 * to one listener. req stores the three strings, context and listener. netListener must build the
 * MessageHandler before reqData posts through it. Only events whose index equals the stored
 * transfer id are handled. A readable reply always reaches the listener with its own code, and
 * code 2 also clears the login flag; unreadable or empty replies give -3.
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

/**
 * 修改密保问题
 */
public class ModifyPromptQuestionAct extends BaseAct {
    /**
     * Transfer id from netPostGetData; each req call overwrites it and the listeners filter on it.
     */
    private int reqData;
    /**
     * Only responseHttp assigns it, so connect and process errors before a parsed reply pass null.
     */
    private HttpResponse response;
    private String OldPromptAnswer; // 旧密保答案
    private String PromptQuestion;// 密保问题
    private String PromptAnswer;// 问题答案
    private MessageHandler messageHandler;
    /**
     * Buffer per transfer id, added in reqData and removed in closeHTTP.
     */
    private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

    /**
     * Used both for the URL lookup and in the request header.
     */
    private final short ACT = 24;

    /**
     * 请求数据
     *
     * @param OldPromptAnswer 旧密保答案
     * @param PromptQuestion  密保问题
     * @param PromptAnswer    问题答案
     * @param context         应用上下文
     * @param listener        回调callbackListener
     * @return int 请求ID号
     */
    public int req(String OldPromptAnswer, String PromptQuestion, String PromptAnswer, Context context,
                   CallbackListener listener) {
        this.OldPromptAnswer = OldPromptAnswer;
        this.PromptQuestion = PromptQuestion;
        this.PromptAnswer = PromptAnswer;
        this.ctx = context;
        this.callbackListener = listener;

        // Creates the handler that reqData passes to netPostGetData, so it must come first.
        netListener();
        LogDebug.d(TAG, "begin request data!", context);
        return reqData();
    }

    /**
     * 添加监听
     */
    private void netListener() {
        messageHandler = new MessageHandler();
        messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
            @Override
            public void onProcessComplete(int aIndex, int aLength) {
                // Events carrying any index other than the latest transfer id are dropped.
                if (aIndex == reqData) {
                    responseHttp(aIndex);
                }
            }
        });

        messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
            @Override
            public void onBuildConnect(int aIndex, int type) {
                // A nonzero connect type is reported as code -2; type 0 produces no callback.
                if (type != 0 && aIndex == reqData) {
                    callBack(response, -2, null);
                }
            }
        });

        messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
            @Override
            public void onProcessError(int aIndex, int aProcessID, Exception aException) {
                // A process id of 0 is ignored; any other value becomes the callback code.
                if (aIndex == reqData && aProcessID != 0) {
                    callBack(response, aProcessID, null);
                }
            }
        });
    }

    /**
     * 解析请求数据
     *
     * @param aIndex 请求数据序列号
     */
    private void responseHttp(int aIndex) {
        // Read before closeHTTP, since closeHTTP removes this entry.
        BufferData bufferData = hashMap.get(aIndex);
        closeHTTP();
        // A null or empty body is reported as -3 without parsing.
        if (bufferData.getByteBuffer() != null && bufferData.getByteBuffer().length > 0) {
            response = new HttpResponse(bufferData.getByteBuffer());
            // If the flag is false the reply is treated as unreadable and reported as -3.
            if (response.isInvalidFlag()) {
                int errorCode = response.getErrorCode();
                switch (errorCode) {
                    case 0:
                        LogDebug.d(TAG, "success request data!", ctx);
                        break;
                    case 2:
                        LogDebug.e(TAG, "this error code is " + errorCode, ctx);
                        // Code 2 marks the user as logged out; the listener is still called below.
                        ConstantParam.isLogin = false;
                        break;
                    default:
                        LogDebug.e(TAG, "this error code is " + errorCode, ctx);
                        break;
                }
                // One callback for every readable reply, passing the server code unchanged.
                callBack(response, errorCode, null);
            } else {
                LogDebug.e(TAG, "Invalid data!", ctx);
                callBack(response, -3, null);
            }
        } else {
            callBack(response, -3, null);
        }
    }

    /**
     * 关闭请求
     */
    private void closeHTTP() {
        try {
            // Cancels by the current id and drops the buffer; any exception is printed and
            // ignored.
            CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
            hashMap.remove(reqData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 组请求数据类
     *
     * @return 请求数据序列号
     */
    private int reqData() {
        BufferData bufferData = new BufferData();
        // The transfer id is assigned first, then the empty buffer is stored under it.
        reqData = CNetHttpTransfer.getInstance().netPostGetData(
                AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()), setReqData(), bufferData,
                null, messageHandler, ctx);
        hashMap.put(reqData, bufferData);
        return reqData;
    }

    /**
     * 请求数据头封装
     *
     * @return 组装好的请求数据
     */
    private byte[] setReqData() {
        // Header with type byte 0 and ACT 24; getHttpRequestData appends the three parameters.
        HttpRequest httpRequestHead = new HttpRequest((byte) 0, ACT, ctx);
        return httpRequestHead.getHttpRequestData(setReqParam());
    }

    /**
     * 请求数据参数封装
     *
     * @return 请求参数列表
     */
    private HashMap<String, String> setReqParam() {
        LogDebug.d("TAG", "Set request parameters!", ctx);
        HashParam<String, String> params = new HashParam<String, String>();
        // All three values are put unconditionally, including nulls.
        params.putParam("OldPromptAnswer", OldPromptAnswer);
        params.putParam("PromptQuestion", PromptQuestion);
        params.putParam("PromptAnswer", PromptAnswer);
        return params;
    }

}
