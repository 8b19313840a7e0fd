/*
 * Sends a change-nickname request and reports the outcome to one listener. req stores the new
 * name, context and listener. netListener then builds the MessageHandler, and reqData posts
 * through it, keeping the transfer id and its BufferData. Handler events for any other id are
 * ignored, and a completed transfer is parsed by responseHttp. On code 0 the new name is copied
 * into ConstantParam.nickName; on code 2 the login flag is cleared.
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
 * 修改昵称
 */
public class ModifyNickNameAct extends BaseAct {
    /**
     * Id of the current transfer from netPostGetData. Each req overwrites it, and all three
     * listeners compare against it.
     */
    private int reqData;
    /**
     * Set only by responseHttp, so error callbacks before any parsed reply pass null.
     */
    private HttpResponse response;
    private MessageHandler messageHandler;
    private String nickName; // 新的昵称
    /**
     * Holds the buffer for each posted transfer id until responseHttp reads it and closeHTTP
     * removes it.
     */
    private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

    /**
     * Selects the URL through getUrlByAct and is also written into the request header.
     */
    private final short ACT = 6;

    /**
     * 请求数据
     *
     * @param newNickName 新的昵称
     * @param context     应用上下文
     * @param listener    回调callbackListener
     */
    public int req(String newNickName, Context context, CallbackListener listener) {
        this.nickName = newNickName;
        this.ctx = context;
        this.callbackListener = listener;

        // The handler must exist before reqData, which passes it to netPostGetData.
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
                if (aIndex == reqData) {
                    responseHttp(aIndex);
                }
            }
        });

        messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
            @Override
            public void onBuildConnect(int aIndex, int type) {
                // Connect events with a nonzero type become code -2; type 0 is ignored.
                if (type != 0 && aIndex == reqData) {
                    callBack(response, -2, null);
                }
            }
        });

        messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
            @Override
            public void onProcessError(int aIndex, int aProcessID, Exception aException) {
                // Nonzero process ids reach the listener as the code; 0 is ignored.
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
        // Fetched before closeHTTP, because closeHTTP removes the entry from hashMap.
        BufferData bufferData = hashMap.get(aIndex);
        closeHTTP();
        // A null or empty body gives -3.
        if (bufferData.getByteBuffer() != null && bufferData.getByteBuffer().length > 0) {
            response = new HttpResponse(bufferData.getByteBuffer());
            // When this flag is false the reply is reported as -3 instead of its error code.
            if (response.isInvalidFlag()) {
                int errorCode = response.getErrorCode();
                switch (errorCode) {
                    case 0:
                        LogDebug.d(TAG, "success request data!", ctx);
                        /*
                         * 保存结果
                         */
                        ConstantParam.nickName = nickName;
                        break;
                    case 2:
                        LogDebug.e(TAG, "this error code is " + errorCode, ctx);
                        // Code 2 marks the user as logged out.
                        ConstantParam.isLogin = false;
                        break;
                    default:
                        LogDebug.e(TAG, "this error code is " + errorCode, ctx);
                        break;
                }
                // Every readable reply, whatever its code, reaches the listener through this
                // single call.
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
            // Exceptions from cancelling are printed and swallowed, so parsing still runs.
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
        // The transfer id is stored first, then the empty buffer is registered under it for the
        // listener to find.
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
        // The header uses type byte 0 with ACT 6, and the parameters are appended from
        // setReqParam.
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
        // NickName is put as given, even when null.
        params.putParam("NickName", nickName);
        return params;
    }
}
