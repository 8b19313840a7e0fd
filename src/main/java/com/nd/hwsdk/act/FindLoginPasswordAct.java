/*
 * Submits a password change as act 5 and reports the server result through the caller's listener,
 * with no result object. req stores the old and new passwords, builds a session-filtered
 * MessageHandler, then posts the request. When a parsed reply has code 0, the current user is
 * removed from AccountPool, the callback runs, and the stored auto-login sign, auto-login and
 * save-password preferences are cleared and saved. Code 2 clears the global login flag. Empty,
 * invalid or failed transfers report -3, -2 or the engine's error code.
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
 * 类描述：帐号密码修改提交
 */
public class FindLoginPasswordAct extends BaseAct {

    /** 发送报文记录，key:sessionId，value:BufferData */
    private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
    private MessageHandler messageHandler;
    /**
     * Session id of the latest request; events with any other id are dropped.
     */
    private int reqData;
    private HttpResponse response;
    private String oldPassword;
    private String newPassword;
    private final short ACT = 5;

    /**
     * 网络初始化
     * 
     * @param oldPassword
     * @param newPassword
     * @param context
     * @param callback
     */
    public int req(String oldPassword, String newPassword, Context context,
            CallbackListener callback) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.ctx = context;
        this.callbackListener = callback;
        // The handler must be built before reqData passes it to the engine.
        netListener();
        LogDebug.d(TAG, "begin request data!", ctx);
        return reqData();
    }

    // 网络监听构建
    private void netListener() {
        messageHandler = new MessageHandler();
        messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
            @Override
            public void onProcessComplete(int sessionId, int type) {
                if (sessionId == reqData) {
                    responseHttp(sessionId);
                }
            }
        });

        messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
            @Override
            public void onBuildConnect(int sessionId, int state) {
                // A nonzero connect state for this session is reported as -2.
                if (state != 0) {
                    if (sessionId == reqData) {
                        callBack(response, -2, null);
                    }
                }
            }
        });
        messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
            @Override
            public void onProcessError(int sessionId, int iErrorCode, Exception exception) {
                if (sessionId == reqData) {
                    // Only nonzero error codes are reported.
                    if (iErrorCode != 0) {
                        callBack(response, iErrorCode, null);
                    }
                }
            }
        });
    }

    // 数据分析
    private void responseHttp(int id) {
        // The buffer is fetched first, because closeHTTP removes it from the map.
        BufferData bufferData = hashMap.get(id);
        closeHTTP();
        // An absent or empty body is reported as -3.
        if (bufferData.getByteBuffer() != null && bufferData.getByteBuffer().length > 0) {
            response = new HttpResponse(bufferData.getByteBuffer());
            // A false isInvalidFlag is treated as a bad reply and reported as -3.
            if (!response.isInvalidFlag()) {
                LogDebug.e(TAG, "Invalid data!", ctx);
                callBack(response, -3, null);
            } else {
                int code = response.getErrorCode();
                switch (code) {
                    case 0: { // 成功
                        // The account named by ConstantParam.userName is removed before the
                        // callback, and the preferences are cleared only after the listener has
                        // returned.
                        AccountPool.delete(ctx, ConstantParam.userName, false);
                        LogDebug.d(TAG, "success request data!", ctx);
                        callBack(response, code, null);
                        clearLoginSign();
                    }
                        break;
                    case 2: // 未登录
                        LogDebug.e(TAG, "this error code is " + code, ctx);
                        // The global login flag is cleared before the caller is notified of code
                        // 2.
                        ConstantParam.isLogin = false;
                        callBack(response, code, null);
                        break;
                    default: // 其他情况
                        LogDebug.e(TAG, "this error code is " + code, ctx);
                        callBack(response, code, null);
                        break;
                }

            }
        } else {
            callBack(response, -3, null);
        }
    }

    // 清除自动登录标志
    private void clearLoginSign() {
        // All three preference changes are made first, and saveGlobalPreference runs last so the
        // save covers every one of them.
        LoginAccountPreferences.setAutoLoginSign(ctx, null);
        LoginAccountPreferences.setIsAutoLogin(ctx, false);
        LoginAccountPreferences.setIsSavePassword(ctx, false);
        LoginAccountPreferences.saveGlobalPreference(ctx);
    }

    // 关闭连接
    private void closeHTTP() {
        try {
            // Any exception from cancelling or removing is printed and ignored, so reply parsing
            // goes on.
            CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
            hashMap.remove(reqData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 请求服务器
    private int reqData() {
        BufferData bufferData = new BufferData();
        // The URL for act 5 is resolved from the base address, and the filled buffer is kept under
        // the returned session id.
        reqData = CNetHttpTransfer.getInstance().netPostGetData(
                AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()), setReqData(), bufferData, null,
                messageHandler, ctx);
        hashMap.put(reqData, bufferData);
        return reqData;
    }

    // 设置上传的报文
    private byte[] setReqData() {
        // Header byte 2 with act 5 wraps the parameter map.
        HttpRequest httpRequestHead = new HttpRequest((byte) 2, ACT, ctx);
        return httpRequestHead.getHttpRequestData(setReqParam());
    }

    // 设置请求参数
    private HashMap<String, String> setReqParam() {
        LogDebug.d("TAG", "Set request parameters!", ctx);
        HashParam<String, String> map = new HashParam<String, String>();
        // A null old password is left out of the map entirely; for example, req(null, "abc", ...)
        // sends only NewPassword.
        if (oldPassword != null) {
            map.putParam("OldPassword", oldPassword);// 旧密码
        }
        map.putParam("NewPassword", newPassword);// 新密码
        return map;
    }
}
