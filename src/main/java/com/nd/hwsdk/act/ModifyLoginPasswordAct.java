/*
 * Sends a change-password request and turns the reply into one listener callback. req stores the
 * passwords, context and listener. netListener then builds a fresh MessageHandler, and after that
 * reqData posts the request through it. The transfer id is kept in reqData and its BufferData in
 * hashMap. Each handler event is ignored unless its index equals that id. On a readable reply with
 * code 0 the stored account is deleted and the auto-login and saved-password settings are cleared.
 */
package com.nd.hwsdk.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.account.AccountPool;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.HashParam;
import com.nd.hwsdk.util.LogDebug;
import com.nd.hwsdk.util.LoginAccountPreferences;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/**
 * 修改登陆密码
 */
public class ModifyLoginPasswordAct extends BaseAct {
    /**
     * Id returned by netPostGetData for the current transfer. Each req call overwrites it, and all
     * three listeners compare incoming events against it.
     */
    private int reqData;
    /**
     * Set only by responseHttp. Connect and process errors pass whatever it holds, which is null
     * if no reply has been parsed on this instance.
     */
    private HttpResponse response;
    private String oldPassword; // 旧密码
    private String newPassword;// 新密码
    private MessageHandler messageHandler;
    /**
     * Maps a transfer id to the buffer the network layer fills. responseHttp reads the entry and
     * closeHTTP removes it.
     */
    private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

    /**
     * Action number given both to getUrlByAct to pick the URL and to the HttpRequest header.
     */
    private final short ACT = 5;

    /**
     * 请求数据
     *
     * @param oldPassword 原始密码
     * @param newPassword 新密码
     * @param context     应用上下文
     * @param listener    回调callbackListener
     * @return int 请求ID号
     */
    public int req(String oldPassword, String newPassword, Context context, CallbackListener listener) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.ctx = context;
        this.callbackListener = listener;

        // Must run before reqData, because reqData hands messageHandler to netPostGetData.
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
                // Only events for this instance's latest transfer are handled; events with any
                // other index are dropped.
                if (aIndex == reqData) {
                    responseHttp(aIndex);
                }
            }
        });

        messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
            @Override
            public void onBuildConnect(int aIndex, int type) {
                // A nonzero connect type is reported to the listener as code -2; type 0 produces
                // no callback.
                if (type != 0 && aIndex == reqData) {
                    callBack(response, -2, null);
                }
            }
        });

        messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
            @Override
            public void onProcessError(int aIndex, int aProcessID, Exception aException) {
                // A process id of 0 is not reported; any other value is passed through as the
                // callback code.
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
        // The buffer is read before closeHTTP, because closeHTTP removes this entry from hashMap.
        BufferData bufferData = hashMap.get(aIndex);
        closeHTTP();
        // A null or zero-length body is reported as -3 without building an HttpResponse.
        if (bufferData.getByteBuffer() != null && bufferData.getByteBuffer().length > 0) {
            response = new HttpResponse(bufferData.getByteBuffer());
            // The server error code is read only when this flag is true; otherwise the reply is
            // reported as -3.
            if (response.isInvalidFlag()) {
                int errorCode = response.getErrorCode();
                switch (errorCode) {
                    case 0:
                        // On code 0 the pooled account for the current user name is removed and
                        // the listener is told. Only after that are the login flags cleared.
                        AccountPool.delete(ctx, ConstantParam.userName, false);
                        LogDebug.d(TAG, "success request data!", ctx);
                        callBack(response, errorCode, null);
                        /* 清除登录标示 */
                        clearLoginSign();
                        break;
                    case 2:
                        LogDebug.e(TAG, "this error code is " + errorCode, ctx);
                        // Code 2 marks the user as logged out before the listener is called.
                        ConstantParam.isLogin = false;
                        callBack(response, errorCode, null);
                        break;
                    default:
                        LogDebug.e(TAG, "this error code is " + errorCode, ctx);
                        callBack(response, errorCode, null);
                        break;
                }
            } else {
                LogDebug.e(TAG, "Invalid data!", ctx);
                callBack(response, -3, null);
            }
        } else {
            callBack(response, -3, null);
        }
    }

    /**
     * 清除登录状态
     */
    private void clearLoginSign() {
        // Clears the auto-login token and turns off auto-login and password saving.
        // saveGlobalPreference then writes the changed settings.
        LoginAccountPreferences.setAutoLoginSign(ctx, null);
        LoginAccountPreferences.setIsAutoLogin(ctx, false);
        LoginAccountPreferences.setIsSavePassword(ctx, false);

        LoginAccountPreferences.saveGlobalPreference(ctx);
    }
    /**
     * 关闭请求
     */
    private void closeHTTP() {
        try {
            // Cancels the transfer by the current id and drops its buffer. Any exception is only
            // printed, so response handling continues.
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
        // The URL comes from ACT and the base URL, and the body from setReqData. The returned id
        // is stored before the buffer is registered under it.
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
        // The header is built with type byte 2 and ACT, and getHttpRequestData appends the
        // parameters from setReqParam.
        HttpRequest httpRequestHead = new HttpRequest((byte) 2, ACT, ctx);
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
        // OldPassword is left out entirely when null, while NewPassword is always put, even if
        // null.
        if (oldPassword != null) {
            params.putParam("OldPassword", oldPassword);
        }
        params.putParam("NewPassword", newPassword);
        return params;
    }
}
