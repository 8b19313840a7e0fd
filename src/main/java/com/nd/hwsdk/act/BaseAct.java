/*
 * Shared base for the request classes: it holds the caller's context and listener and turns a
 * server or network outcome into one callback. callBack handles code 2 by resetting SDK state and
 * starting a new transport-channel init. It then takes the reply's Result string, maps the code
 * with ErrorCodeChange, and skips the listener when it is null or destroyed. isAuthorize inspects
 * the call stack to decide access.
 */
package com.nd.hwsdk.act;

import android.content.Context;
import android.util.Log;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.MiscCallbackListener;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.ErrorCodeChange;

import org.json.JSONObject;

public class BaseAct<T> {
    protected CallbackListener<T> callbackListener;
    protected Context ctx;
    private static boolean initing = false;

    /**
     * Starts true and only check can clear it; once false it stays false for this instance.
     */
    private boolean flag = true;
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * 回调byAct通用
     */
    @SuppressWarnings("unchecked")
    protected void callBack(HttpResponse response, int outcode, T obj) {
        // 判断会话是否过期，则重新登陆
        if (outcode == 2) {
            // Code 2 clears the transport and almanac flags, resets the SDK and starts an
            // InitTransportAisleAct, whose callback calls onSessionInvalid whatever its result.
            ConstantParam.isInitTransPort = false;
            ConstantParam.isalmanac = false;
            // 容错处理：重置里面静态数据
            CommplatformSdk.getInstance().reset();
            // 重置交易通道有效期
            initing = true;
            InitTransportAisleAct initTransportAisleAct = new InitTransportAisleAct();
            initTransportAisleAct.req(ctx, new CallbackListener() {
                @Override
                public void callback(int ret, Object obj) {
                    initing = false;
                    Log.i("TAB", "BaseAct onSessionInvalid");
                    MiscCallbackListener.onSessionInvalid();
                }
            });

        }
        String jsonStr = "";
        // A -3 outcome becomes -2 only when a response exists but holds no JSON object; with a
        // null response it stays -3 and Result stays empty.
        if (response != null) {
            JSONObject jsonobject = response.getResponseJSONObject();
            if (jsonobject != null) {
                jsonStr = jsonobject.optString("Result", "");
            } else if (outcode == -3) {
                // 出现异常
                outcode = -2;
            }
        }
        // The listener receives the Result text first, then the mapped code and the object.
        if (callbackListener != null && !callbackListener.isDestroy()) {
            callbackListener.setResult(jsonStr);
            int ret = ErrorCodeChange.getOutCode(outcode);
            callbackListener.callback(ret, obj);
        }
    }

    protected boolean isAuthorize(int level) {
        check(level);
        if (!flag) {
            Log.d(TAG, "Access Denied");
        }
        return flag;
    }

    private void check(int level) {
        Throwable ex = new Throwable();
        StackTraceElement[] stackElements = ex.getStackTrace();
        // With fewer stack frames than level the check is skipped and flag keeps its current
        // value.
        if (stackElements.length < level) {
            return;
        }
        // Frame 0 is check itself; each of the first level frames must share its first 12
        // class-name characters, e.g. level 3 compares check, isAuthorize and their caller.
        String call = stackElements[0].getClassName().substring(0, 12);
        for (int i = 0; i < level; i++) {
            StackTraceElement stackElement = stackElements[i];
            if (!stackElement.getClassName().substring(0, 12).equals(call)) {
                flag = false;
                break;
            }
        }
    }

}
