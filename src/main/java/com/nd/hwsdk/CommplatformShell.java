/*
 * Wraps the platform SDK as one process-wide object. Most public methods check login state or
 * arguments, then forward to CommplatformSdk.getInstance() and turn its callbacks into simpler
 * results; others open platform views through UtilControlView or build dialogs themselves. Shared
 * state sits in static helpers rather than here: NDProcessResult gets key 1 in the login flows and
 * key 2 in the payment flows, ND2UITitleUserInfo caches the user and balance, MiscCallbackListener
 * holds the caller's listeners, and ConstantParam carries flags such as the area code. initial
 * runs R.init and then init, which gives the app id, key and context to the SDK and starts its
 * transport.
 */
package com.nd.hwsdk;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Xml;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.nd.hwsdk.account.AccountPool;
import com.nd.hwsdk.account.views.NDAccountRegisterView;
import com.nd.hwsdk.activity.CenterActivity;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.InternalPayProcess;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.dialog.CommonDialog;
import com.nd.hwsdk.entry.AppInfo;
import com.nd.hwsdk.entry.BaseProductInfo;
import com.nd.hwsdk.entry.BuyInfo;
import com.nd.hwsdk.entry.CateInfo;
import com.nd.hwsdk.entry.ConfigItemEnum;
import com.nd.hwsdk.entry.Icon;
import com.nd.hwsdk.entry.LoginConfig;
import com.nd.hwsdk.entry.LoginStatus;
import com.nd.hwsdk.entry.MyUserInfo;
import com.nd.hwsdk.entry.MyUserInfoDetail;
import com.nd.hwsdk.entry.NewAppVersionInfo;
import com.nd.hwsdk.entry.PageList;
import com.nd.hwsdk.entry.Pagination;
import com.nd.hwsdk.entry.PayResultInfo;
import com.nd.hwsdk.entry.ProductInfo;
import com.nd.hwsdk.entry.ProductOwnershipInfo;
import com.nd.hwsdk.entry.ProductUseResult;
import com.nd.hwsdk.entry.PurchasedProductInfo;
import com.nd.hwsdk.entry.ReqPurchaseResultInfo;
import com.nd.hwsdk.entry.SetEnum;
import com.nd.hwsdk.entry.UserInfo;
import com.nd.hwsdk.entry.VirtualCurrency;
import com.nd.hwsdk.entry.VirtualCurrencyBalance;
import com.nd.hwsdk.entry.VirtualPayResult;
import com.nd.hwsdk.goods.NdGoodsListView;
import com.nd.hwsdk.inner.entry.BindResultInfo;
import com.nd.hwsdk.inner.entry.BindStatusInfo;
import com.nd.hwsdk.inner.entry.NdOrderStatusInfo;
import com.nd.hwsdk.more.views.ND3MoreMainView;
import com.nd.hwsdk.more.views.NDMoreAccountView;
import com.nd.hwsdk.more.views.NDMoreBeanRechargeView;
import com.nd.hwsdk.more.views.NDMoreConsumesView;
import com.nd.hwsdk.more.views.NDMoreCustomVirtualRechargeView;
import com.nd.hwsdk.more.views.NDMorePermissionView;
import com.nd.hwsdk.more.views.NDMoreRechargesView;
import com.nd.hwsdk.more.views.NDMoreRecordsView;
import com.nd.hwsdk.pay.views.NDWebPayView;
import com.nd.hwsdk.phone.model.BindPhoneFlow;
import com.nd.hwsdk.phone.views.NDPhoneBindNumberTipView;
import com.nd.hwsdk.phone.views.NDPhoneBindNumberUnActivityTipView;
import com.nd.hwsdk.phone.views.NDPhoneBindNumberView;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.DensityUtil;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.util.LogDebug;
import com.nd.hwsdk.util.ND2UIConstant;
import com.nd.hwsdk.util.ND2UITitleUserInfo;
import com.nd.hwsdk.util.ND2UIUtil;
import com.nd.hwsdk.util.NDProcessResult;
import com.nd.hwsdk.util.Util;
import com.nd.hwsdk.util.analy.Analytics;
import com.nd.hwsdk.versionupdate.ND2VersionUpdateUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CommplatformShell {
    
    /**
     * Created on the first getInstance call and never replaced by any shown code, so the same
     * object serves every caller for the life of the process.
     */
    private static CommplatformShell commplatform = null;
    
    /**
     * Private so that callers must go through getInstance and share the single instance.
     */
    private CommplatformShell() {}
    
    public static CommplatformShell getInstance() {
        if (commplatform == null) {
            commplatform = new CommplatformShell();
        }
        return commplatform;
    }
    
    
    private boolean bInitPay = false;
    
    
    /**
     * R.init runs before init so resource ids are set up from the caller's context. When ndAppInfo
     * or its ctx is null, R.init is skipped and init returns -5.
     */
    public int initial(int nFlag,AppInfo ndAppInfo) {
        if(ndAppInfo != null && ndAppInfo.ctx != null){
            // 初始化R文件
            R.init(ndAppInfo.ctx);
        }
        
        return init(nFlag, ndAppInfo);
    }
    
    
    /**
     * The context-dependent setup in initialize runs before validation, so a call with a valid ctx
     * but appId 0 still reads the debug URL file and sets addresses, and only then returns -5.
     * Validation rejects a null ndAppInfo, a null ctx, an appId of 0 or a null appKey; an empty
     * appKey string passes.
     */
    private int init(int nFlag, AppInfo ndAppInfo) {
        if (ndAppInfo != null && ndAppInfo.ctx != null) {
            initialize(ndAppInfo.ctx);
        }
        if (ndAppInfo == null || ndAppInfo.ctx == null || ndAppInfo.appId == 0 || ndAppInfo.appKey == null) {
            return -5;
        }
        
        // The id and key are stored in the SDK before initAppInfo and the Analytics setup run, and
        // both of those get the same ctx.
        CommplatformSdk.getInstance().setAppId(ndAppInfo.appId);
        CommplatformSdk.getInstance().setAppKey(ndAppInfo.appKey);
        CommplatformSdk.getInstance().initAppInfo(ndAppInfo.ctx);
        
        // 初始化统计数据
        Analytics.getInstance().init(ndAppInfo.ctx, ndAppInfo.appKey, ndAppInfo.appId);
        
        // 设置显示调试信息
        LogDebug.setLogFlag(true);
        // Both logging switches are turned on with no condition, so every successful init enables
        // debug logging and writing logs to external storage.
        LogDebug.setWriteSdcardFlag(true);
        
        // 初始化传输通道
        CommplatformSdk.getInstance().initTransportAisle(ndAppInfo.ctx, new CallbackListener<Object>() {
            @Override
            public void callback(int code, Object t) {
            }
        });
        return 0;
    }
    
    public void setAppId(int id) {
        CommplatformSdk.getInstance().setAppId(id);
    }
    
    public void setAppKey(String appKey) {
        CommplatformSdk.getInstance().setAppKey(appKey);
    }
    
    // get
    public int getAppId() {
        return CommplatformSdk.getInstance().getAppId();
    }
    
    public String getAppName() {
        return CommplatformSdk.getInstance().getAppName();
    }
    
    /**
     * Stored in a static field of ND2UIConstant, so a later call replaces the listener for the
     * whole process, and passing null clears it.
     */
    public void setOnPlatformBackground(MiscCallbackListener.OnPlatformBackground onPlatformBackground) {
        ND2UIConstant.onPlatformBackground = onPlatformBackground;
    }
    
    
    // Methods for Account
    public String getLoginUin() {
        // Checking isLogined first means a stale uin held by the SDK after a failed or ended
        // session is never returned; callers get null instead.
        if (!CommplatformSdk.getInstance().isLogined()) {
            return null;
        } else {
            return CommplatformSdk.getInstance().getLoginUin();
        }
    }
    
    // 返回登录后的SessionId
    public String getSessionId() {
        // Unlike getLoginUin and getLoginNickName, this does no login check and returns whatever
        // session id the SDK currently holds.
        return CommplatformSdk.getInstance().getSessionId();
    }
    
    public String getLoginNickName() {
        if (!CommplatformSdk.getInstance().isLogined()) {
            return null;
        } else {
            return CommplatformSdk.getInstance().getNickName();
        }
    }
    
    public boolean isLogined() {
        return CommplatformSdk.getInstance().isLogined();
    }
    
    
    /**
     * Two paths. With a non-empty account, cached title info and process results are cleared and
     * the login view opens prefilled with that account. With an empty account, a progress dialog
     * shows while a saved auto-login is tried; if auto-login is not attempted or autoLogin returns
     * false, the code falls through to the plain login view. The result reaches the caller only
     * through MiscCallbackListener.finishLoginProcess.
     */
    public void Login(Context ctx, boolean fromControlCenter,String account, MiscCallbackListener.OnLoginProcessListener onLoginProcessListener) {
        final Context context = ctx;
        // A null listener leaves the previously registered one in place rather than clearing it,
        // so an earlier caller may still get the result.
        if (onLoginProcessListener != null) {
            MiscCallbackListener.setOnLoginProcessListener(onLoginProcessListener);
        }
        if(!TextUtils.isEmpty(account)){
            ND2UITitleUserInfo.getInstance().reset();
            NDProcessResult.clear();
            // Records -12 under key 1 before the login view opens, so the view starts from that
            // value until a login result overwrites it.
            NDProcessResult.setResult(1, -12);
            UtilControlView.showLoginView(context, fromControlCenter,account);
        } else{
        
            final ProgressDialog progressDialog = new ProgressDialog(ctx);
            progressDialog.show();
            // The auto-login result handler. It dismisses the progress dialog first. Code 0
            // records 0 under key 1, then removes that entry, and finishes with 0. Code -2003
            // sends the user to the manual login view instead of reporting failure. Any other code
            // is passed straight to finishLoginProcess.
            CallbackListener callback = new CallbackListener() {
                @Override
                public void callback(int code, Object t) {
                    progressDialog.dismiss();
                    if (code == 0) {
                        NDProcessResult.setResult(1, 0);
                        NDProcessResult.removeResult(1);
                        MiscCallbackListener.finishLoginProcess(code);
                    } else {
                        // For -2003 the saved auto-login is cancelled with the true flag, all
                        // process results and SDK state are reset, and the login view opens. The
                        // listener hears nothing until the user finishes that view.
                        if (code == -2003) {
                            CommplatformSdk.getInstance().cancelAutoLogin(context, true);
                            
                            NDProcessResult.clear();
                            CommplatformSdk.getInstance().reset();
                            NDProcessResult.setResult(1, -12);
                            UtilControlView.showLoginView(context, fromControlCenter,account);
                        } else {
                            MiscCallbackListener.finishLoginProcess(code);
                        }
                    }
                }
            };
            ND2UITitleUserInfo.getInstance().reset();
            
            LoginConfig loginConfig = CommplatformSdk.getInstance().getLastLoginCfg(ctx);
    
            // Auto-login is tried only when a saved config exists, that config has auto-login on,
            // and ConstantParam.isalmanac is set. The saved area code is copied into ConstantParam
            // first, so the auto-login request uses it.
            if (loginConfig != null && loginConfig.isAutoLogin()&&ConstantParam.isalmanac) {
                ConstantParam.areaCode = loginConfig.getAreaCode();
                boolean result = CommplatformSdk.getInstance().autoLogin(ctx, callback, onLoginProcessListener);
                // A true result means the SDK took over the attempt. The callback above will
                // dismiss the dialog and finish the process, so this method must not also open the
                // login view.
                if (result) {
                    return;
                }
            } else {
                // With no auto-login to wait for, the dialog is dismissed here and the manual
                // login view below opens.
                progressDialog.dismiss();
            }
            
            NDProcessResult.clear();
            NDProcessResult.setResult(1, -12);
            UtilControlView.showLoginView(context, fromControlCenter,account);
        }
    }
    
    /**
     * Logs in without showing any login view. With a saved auto-login config, the SDK's autoLogin
     * runs and its result goes to finishLoginProcess; otherwise the process finishes at once with
     * -12. The saved area code is copied whenever a config exists, even when auto-login is off,
     * which Login does not do.
     */
    public void LoginInBackground(Context ctx, MiscCallbackListener.OnLoginProcessListener onLoginProcessListener) {
        final Context context = ctx;
        if (onLoginProcessListener != null) {
            MiscCallbackListener.setOnLoginProcessListener(onLoginProcessListener);
        }
        
        CallbackListener callback = new CallbackListener() {
            
            @Override
            public void callback(int code, Object t) {
                // Code 0 records success under key 1. Codes -2003 and -2006 cancel the saved
                // auto-login and reset all state, so the next attempt does not retry the same
                // credentials. Every code, including those two, is then reported through
                // finishLoginProcess.
                if (code == 0) {
                    NDProcessResult.setResult(1, 0);
                } else if (code == -2003 || code == -2006) {
                    CommplatformSdk.getInstance().cancelAutoLogin(context, true);
                    
                    NDProcessResult.clear();
                    CommplatformSdk.getInstance().reset();
                }
                MiscCallbackListener.finishLoginProcess(code);
            }
        };
        ND2UITitleUserInfo.getInstance().reset();
        
        LoginConfig loginConfig = CommplatformSdk.getInstance().getLastLoginCfg(
                ctx);
        if (loginConfig != null) {
            ConstantParam.areaCode = loginConfig.getAreaCode();
        }
        
        // The boolean returned by autoLogin is not checked here; the outcome comes only through
        // the callback above.
        if (loginConfig != null && loginConfig.isAutoLogin()&&ConstantParam.isalmanac) {
            //不需要进一步处理
            CommplatformSdk.getInstance().autoLogin(ctx,
                    callback, onLoginProcessListener);
        } else {
            MiscCallbackListener.finishLoginProcess(-12);
        }
    }
	// 进入账号管理
    
	public int EnterAccountManage(Context ctx,MiscCallbackListener.OnLoginProcessListener onLoginProcessListener){
		
		// 注册登录结果处理回调
        if (onLoginProcessListener != null) {
            // Like the login methods, a null listener keeps the one already registered.
            MiscCallbackListener.setOnLoginProcessListener(onLoginProcessListener);
        }
		// Records -12 under key 1 before the account-management view opens, as the login views do.
		// The method returns 0 once the view is requested, not when management ends.
		NDProcessResult.setResult(1, -12);
		UtilControlView.showView(ctx, -1, ConstantView.AccountManageView, null);
		return 0;
	}
    
    // 用SessionId登录
    // onLoginProcessListener : 登录回调函数
    public int LoginBySessionId(String strSessionId, final Context ctx, final MiscCallbackListener.OnLoginProcessListener onLoginProcessListener) {
        // An empty or null session id is rejected with -5 before any state changes.
        if (strSessionId == null || strSessionId.length() == 0) {
            return -5;
        }
        
        // The current login is reset and ConstantParam.isLogin cleared before the request, so the
        // old session is gone even if this login later fails.
        CommplatformSdk.getInstance().reset();
        ConstantParam.isLogin = false;
        if (onLoginProcessListener != null) {
            MiscCallbackListener.setOnLoginProcessListener(onLoginProcessListener);
        }
        
        final String strSessionIdLocal = strSessionId;
        
        // Final step of the chain. On success it clears cached title info, so the next read loads
        // the new user, and shows the welcome toast. Success and failure are both reported through
        // finishLoginProcess.
        final CallbackListener<Object> listener = new CallbackListener<Object>() {
            @Override
            public void callback(int code, Object t) {
                if (code == 0) {
                    ND2UITitleUserInfo.getInstance().reset();
                    HttpToast.showWelcome(ctx);
                }
                MiscCallbackListener.finishLoginProcess(code);
            }
        };
        
        
        // First step of the chain. The transport is set up again before logging in; if that fails,
        // its code is reported and loginBySessionId is never called. The method returns 0 as soon
        // as this setup starts, so 0 means the request began, not that login succeeded.
        CallbackListener callback = new CallbackListener() {
            @Override
            public void callback(int code, Object data) {
                if (code == 0) {
                    CommplatformSdk.getInstance().loginBySessionId(strSessionIdLocal, null, ctx,
                            listener);
                } else {
                    MiscCallbackListener.finishLoginProcess(code);
                }
            }
        };
        CommplatformSdk.getInstance().initTransportAisle(ctx, callback);
    
        
        return 0;
    }
    
    
    
    
    
    /**
     * Runs the update check and reports a single status number through the callback. Traced
     * values: 1 when external storage is not mounted (no server call), 4 when the check fails or
     * returns nothing, 0 when updateTip finds an update type other than 1 or 2, 2 on back in the
     * forced dialog, 3 on cancel in the optional dialog, 5 and 6 when the forced or optional
     * update is started. A null callback is swapped for a no-op one, so later code never checks
     * for null.
     */
    void isUpdate(final Context ctx, CallbackListener<Integer> callback0) {
        final CallbackListener<Integer> callback = callback0 != null ? callback0
                : new CallbackListener<Integer>() {
            @Override
            public void callback(int code, Integer nd2VersionUpdateResponse) {
            }
        };
        
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            // Storage is checked first because the update download needs mounted external storage;
            // without it the server is not asked at all.
            callback.callback(0, 1);
            return;
        }
        
        final CallbackListener<NewAppVersionInfo> callbackListener = new CallbackListener<NewAppVersionInfo>(){
            public void callback(int code, final NewAppVersionInfo t) {
                // A failed check still passes the SDK's own code, which may be non-zero, together
                // with the status 4.
                if(code != 0 || t == null){
                    callback.callback(code, 4);
                } else {
                    // When the server sends a notice, it is shown as HTML before the update
                    // prompt. Confirming it and cancelling it both lead to updateTip, so the
                    // notice never skips the update decision.
                    if(t.getNotify() != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                        builder.setTitle(R.string.nd_notify);
                        String tip = t.getNotify();
                        builder.setMessage(Html.fromHtml(tip));
                        builder.setPositiveButton(R.string.nd_yes, new  DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateTip(t, ctx, callback);
                            }
                        });
                        builder.setOnCancelListener(new  DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                updateTip(t, ctx, callback);
                            }
                        });
                        // Touching outside is disabled, so only the button or the back key, which
                        // triggers onCancel, can close the notice.
                        builder.show().setCanceledOnTouchOutside(false);
                    }else{
                        updateTip(t, ctx, callback);
                    }
                }
            }
        };
        CommplatformSdk.getInstance().checkVersionUpdate(ctx, callbackListener);
    }
    
    /**
     * Builds the update prompt from the version info. Type 1 gives a dialog with only an update
     * button; type 2 gives a dialog with update and cancel. The message template depends on two
     * tests: the network and size choose between the normal and the _91helper strings, and a
     * negative size chooses the _2 variants that omit the size. For example, on Wi-Fi with a
     * positive size, nd_version_force_normal is filled with the version and the formatted size.
     */
    private void updateTip(final NewAppVersionInfo t, final Context ctx, final CallbackListener<Integer> callback) {
        final NewAppVersionInfo v = t;
        String strVersion = v.getNewVersion();
        String strSize = ND2UIUtil.formatSize(v.getSoftSize());
        String format;
        String result;
        
        if (v.getUpdateType() == 1) {
            
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    ctx);
            builder.setTitle(R.string.nd_update_tip);
            
            // The normal template is used on Wi-Fi or when ND2UIUtil.isTooLarge rejects the size;
            // otherwise the _91helper template is used. Both still check the size sign afterwards.
            if (ND2UIUtil.isWifi(ctx) || !ND2UIUtil.isTooLarge(v.getSoftSize())) {
                format = ctx.getString(v.getSoftSize() < 0 ? R.string.nd_version_force_normal_2
                        : R.string.nd_version_force_normal);
            } else {
                format = ctx.getString(v.getSoftSize() < 0 ? R.string.nd_version_force_91helper_2
                        : R.string.nd_version_force_91helper);
            }
            // The number of format arguments must match the template chosen above. The _2 strings
            // get only the version, the others get the version and the size; a mismatch would
            // leave a placeholder unfilled or an argument unused.
            if (v.getSoftSize() < 0) {
                result = String.format(format, strVersion);
            } else {
                result = String.format(format, strVersion, strSize);
            }
            
            builder.setMessage(Html.fromHtml(result));
            
            builder.setPositiveButton(R.string.nd_update_now,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                int which) {
                            // The download is handed to ND2VersionUpdateUtil, and status 5 is
                            // reported as soon as updateApp returns, not when the download
                            // finishes.
                            ND2VersionUpdateUtil.updateApp(
                                    v.getNewVersionUrl(),
                                    v.getAppName(),
                                    v.getNewVersion(),
                                    v.getSoftSize(), ctx);
                            callback.callback(
                                    0,
                                    5);
                        }
                    });
            
            // The forced dialog has no cancel button, so the back key is the only other way out.
            // It reports 2, and returning false leaves the normal back handling to the dialog.
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    
                    switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        callback.callback(0, 2);
                        break;
                    
                    }
                    
                    return false;
                }
            });
            
            // Outside touches are ignored, so a forced update ends only through the update button
            // or the back key.
            builder.show().setCanceledOnTouchOutside(false);
            
        } else if (v.getUpdateType() == 2) {
            
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    ctx);
            builder.setTitle(R.string.nd_update_tip);
            
            if (ND2UIUtil.isWifi(ctx) || !ND2UIUtil.isTooLarge(v.getSoftSize())) {
                format = ctx.getString(v.getSoftSize() < 0 ? R.string.nd_version_intro_normal_2
                        : R.string.nd_version_intro_normal);
            } else {
                format = ctx.getString(v.getSoftSize() < 0 ? R.string.nd_version_intro_91helper_2
                        : R.string.nd_version_intro_91helper);
            }
            if (v.getSoftSize() < 0) {
                result = String.format(format, strVersion);
            } else {
                result = String.format(format, strVersion, strSize);
            }
            
            builder.setMessage(Html.fromHtml(result));
            
            // Same download hand-off as the forced case, but it reports 6 so the caller can tell
            // an optional update apart from a forced one.
            builder.setPositiveButton(R.string.nd_update_now,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                int which) {
                            ND2VersionUpdateUtil.updateApp(
                                    v.getNewVersionUrl(),
                                    v.getAppName(),
                                    v.getNewVersion(),
                                    v.getSoftSize(), ctx);
                            callback.callback(
                                    0,
                                    6);
                        }
                    });
            
            // The cancel button and the back-key cancel below both report 3, so the caller sees
            // one result for declining.
            builder.setNegativeButton(R.string.nd_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(
                                DialogInterface dialog,
                                int which) {
                            callback.callback(
                                    0,
                                    3);
                        }
                    });
            
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    callback.callback(
                            0,
                            3);
                }
            });
            builder.show().setCanceledOnTouchOutside(false);
            
        } else {
            // Any other update type shows nothing and reports 0.
            callback.callback(0, 0);
        }
        
    }
    
    /**
     * The SDK logout is started, then the Facebook session is also signed out. The Facebook call
     * is made only when that SDK is initialised, since LoginManager requires it.
     */
    public void logout(Context ctx, CallbackListener<?> callback) {
        CommplatformSdk.getInstance().logout(ctx, callback);
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }
    }
    
    /**
     * With nFlag 1 the saved auto-login is cancelled first, so a later Login with an empty account
     * shows the login view instead of signing the same user in again. The server logout runs only
     * for a logged-in user and its result is ignored; the local cleanup in logout() runs in every
     * case.
     */
    public void Logout(int nFlag, Context ctx) {
        if (1 == nFlag) {
            CommplatformSdk.getInstance().cancelAutoLogin(ctx);
        }
        
        if (isLogined()) {
            CommplatformSdk.getInstance().logout(ctx,new CallbackListener(){
                @Override
                public void callback(int code, Object t) {
                }
            });
        }
        logout();
        
    }

    /**
     * Clears every piece of local login state this class touches: the transport flag, so the
     * transport is set up again later, the cached title info, the pending process results, the SDK
     * session, and any Facebook session.
     */
    public void logout() {
        ConstantParam.isInitTransPort = false;
        ND2UITitleUserInfo.getInstance().reset();
        NDProcessResult.clear();
        CommplatformSdk.getInstance().reset();

        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }
    }
    
	//销毁账户事调用
	public void destory(){
		// Only the account pool is released; login state, listeners and cached user info stay as
		// they are.
		AccountPool.destroy();
	}
	
	
    public void AppVersionUpdate(final Context ctx, CallbackListener<Integer> callback) {
        isUpdate(ctx, callback);
    }
    
    /**
     * Registers the given listener and opens the web pay page through ndPay; returns -11 when no
     * user is logged in.
     */
    public int UniPay(BuyInfo ndOrderInfo, Context ctx, MiscCallbackListener.OnPayProcessListener onPayProcessListener) {
        return ndPay(ndOrderInfo,ctx,onPayProcessListener,false);
    }
    
    /**
     * Passes a null listener, which replaces any pay listener registered earlier, so the result of
     * this payment reaches no listener given here.
     */
    public int UniPayAsyn(BuyInfo ndOrderInfo, Context ctx) {
        return ndPay(ndOrderInfo,ctx,null,true);
    }
    
    /**
     * Returns -11 when no user is logged in; otherwise registers the listener, opens the web pay
     * view for the order, and returns 0 once the view is requested. The order itself is not
     * checked here.
     */
    public int ndPay(BuyInfo ndOrderInfo, Context ctx, MiscCallbackListener.OnPayProcessListener onPayProcessListener,boolean type){
        if (!isLogined()) {
            return -11;
        }

        MiscCallbackListener.setOnPayProcessListener(onPayProcessListener);
        NDWebPayView.showNDWebPayView(ctx, ndOrderInfo);
        return 0;
    }
    
    private void enterPayPage(final VirtualCurrencyBalance t, BuyInfo ndOrderInfo,final Context ctx, MiscCallbackListener.OnPayProcessListener onPayProcessListener,boolean type){
        ND2UITitleUserInfo uinfo = ND2UITitleUserInfo.getInstance();
        uinfo.setNeedCheckPsw(CommplatformSdk.getInstance().isVerifyPayPassword());
        uinfo.setVirtualCurrency(t);
        
        
        MiscCallbackListener.setOnPayProcessListener(onPayProcessListener);
        // 支付，进入充值页面
        Intent intent = new Intent(ctx.getApplicationContext(),CenterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("productInfo", ndOrderInfo);
        intent.putExtra("nd_cooOrderSerial", ndOrderInfo.getSerial());
        
        CommplatformSdk.getInstance().removeUniPayResultBySerial(ndOrderInfo.getSerial());
        
        String balance=ConstantParam.balance_virtual;
        if (balance != null
                && ndOrderInfo != null
                && ndOrderInfo.getProductPrice() != 0
                && ndOrderInfo.getCount() != 0
                && (Double.parseDouble(balance) < ndOrderInfo
                        .getProductPrice() * ndOrderInfo.getCount()))// 当E币余额不足时
        {
            if(type){
                intent.putExtra("SNSBalanceNoEnoughView_payAfterRecharge", true);
            } else {
                NDProcessResult.setResult(2, -18003);
                intent.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
            }
            InternalPayProcess.recordInternalPayWorkflowResult(-3);
            UtilControlView.showView(ctx, intent, -1, ConstantView.MoreBeanRechargeView);
        } else
        {
            NDProcessResult.setResult(2, -18004);
            
            intent.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
            UtilControlView.showView(ctx, intent,
                    -1,
                    1202);
        }
    
    }
    
    public int EnterPlatform(int nFlag, Context ctx) {
        int nRet = 0;
        
        // Returns -11 when no user is logged in.
        if (false == isLogined()) {
            return -11;
        }
        
        {
            // What happens depends on a pending GUESTTOREGIST message. When it exists and its
            // ACCOUNT value is "SUCCESS", the account-settings view opens through the
            // control-center path. When it exists with any other value, no view opens. When there
            // is no message, the same view opens through showView. The method returns 0 in each
            // case.
            ContentMessage aMessage = UtilControlView.getMessage(ConstantMessageId.GUESTTOREGIST);
            if (aMessage != null) {
                String aDirectTo = (String) aMessage.get("ACCOUNT");
                if (aDirectTo != null && aDirectTo.equals("SUCCESS")) {
                    UtilControlView.showViewFromContronCenter(ctx, ConstantView.MoreAccountSettingView, null);
                }
            } else {
                UtilControlView.showView(ctx, -1, ConstantView.MoreAccountSettingView, null);
            }
        }
        
        return nRet;
    }
    
    /**
     * 控制中心 进入平台
     * 
     * @param ctx
     *            当前Activity的Context
     * @param aRechargeConsumeFlag
     *            充值消费中心标识
     * @param aItemList
     *            <Commplatform.PersonalCenterItem> 平台显示选项列表
     * @return 返回状态码
     * 
     */
    public int EnterPlatform(Context ctx, int aRechargeConsumeFlag,
                             List<Commplatform.PersonalCenterItem> aItemList) {
        // The caller's list is copied into a Vector, so later changes to that list do not affect
        // the view. A null list leaves custom_list out of the message entirely.
        Vector<Commplatform.PersonalCenterItem> aPersonalCenterList = null;
        if (aItemList == null) {
            aPersonalCenterList = null;
        } else {
            aPersonalCenterList = new Vector<Commplatform.PersonalCenterItem>(aItemList);
        }
        
        ContentMessage aMessage = new ContentMessage(
                ConstantMessageId.MoreMainConfig);
        // custom_flag is always put, while custom_list is added only for a non-null list, so the
        // main view must handle a message that lacks it.
        aMessage.put("custom_flag", aRechargeConsumeFlag);
        if (aPersonalCenterList != null) {
            aMessage.put("custom_list", aPersonalCenterList);
        }
        UtilControlView.showView(ctx, -1,
                ConstantView.MoreMainView, aMessage);
        return 0;
    }
    
    public int UserFeedback(Context ctx) {
        if (false == isLogined()) {
            return -11;
        }
        
        return 0;
        
    }
    
    /**
     * A checksum of all f characters is treated as the default portrait. The Icon is built locally
     * from a bundled drawable and marked as cached, with no network request, and the method
     * returns true even when callback is null. imgType 1 or below picks the small image, anything
     * larger the big one. Other checksums go to the SDK.
     */
    public boolean getPortrait(String uin, String checksum, int imgType, Context ctx, CallbackListener<Icon> callback) {
        if("ffffffffffffffffffffffffffffffff".equals(checksum)) {
            if(null != callback) {
                Drawable drawable = null;
                Icon i = new Icon();
                i.setCached(true);
                i.setCheckSum(checksum);
                i.setDimension(imgType);
                i.setId(uin);
                if(imgType <= 1){
                    drawable = ctx.getResources().getDrawable(R.drawable.nd_default_portrait);
                }else{
                    drawable = ctx.getResources().getDrawable(R.drawable.nd_default_portrait_big);
                }
                // The cast assumes both default portrait resources decode to BitmapDrawable; a
                // different drawable type would throw ClassCastException here.
                Bitmap img =((BitmapDrawable) drawable).getBitmap();
                i.setImg(img);
                callback.callback(0, i);
            }
            return true;
        }
        return CommplatformSdk.getInstance().getPortrait(uin, checksum, imgType, ctx, callback);
    }
    
    /**
     * Reports a file path for a user's portrait through callback, which must not be null because
     * it is called and checked for isDestroy without a guard. Unmounted storage gives -52002 at
     * once. A blank uin or the default checksum gives the copied default portrait file. Otherwise
     * the portrait is fetched and the matching stored file is looked up.
     */
    public boolean getPortraitPath(final String uin, final int imgType, final String checksum, final Context ctx, final CallbackListener<String> callback) {
        if (!isStorageAvailable()) {
            callback.callback(-52002, null);
            return true;
        }
        
        // invalid uin or default checksum: use the default portrait
        if (uin == null || uin.trim().equals("")
                || (checksum != null && checksum.equals("ffffffffffffffffffffffffffffffff"))) {
            // copyDefaultPortrait returns null when the file cannot be written, which is reported
            // as -52002.
            String pathName1 =copyDefaultPortrait(ctx, imgType);
            if (pathName1 == null) {
                callback.callback(-52002, null);
            } else {
                callback.callback(0, pathName1);
            }
            return true;
        }
        
        // try to get account icon from network
        final CallbackListener<Icon> internalCallback = new CallbackListener<Icon>() {
            @Override
            public void callback(int code, Icon t) {
                // 如果在getPortrait成功返回之前调用了Destroy()方法，则不再响应下面代码
                if(!callback.isDestroy()){
                    if (code != 0) {
                        callback.callback(-52002, null);
                    } else {
                        String newCheckSum = t.getCheckSum();
                        // An icon with no bitmap is still accepted when the server's checksum is
                        // the default one; it is then served from the bundled default file. Any
                        // other checksum without a bitmap is reported as -52002.
                        if (t.getImg() == null) {
                            // 判断是否为默认头像
                            if (newCheckSum != null && newCheckSum.equals("ffffffffffffffffffffffffffffffff")) {
                                String pathName = copyDefaultPortrait(ctx, imgType);
                                if (pathName == null) {
                                    callback.callback(-52002, null);
                                } else {
                                    callback.callback(0, pathName);
                                }
                                return;
                            } else {
                                callback.callback(-52002, null);
                                return;
                            }
                        }
    
                        // bitmap valid now, look up the stored portrait file
                        String uin = t.getId();
                        int type = t.getDimension();
                        // A null checksum becomes an empty string, so the file name ends with a
                        // trailing underscore, for example "123_1_".
                        if (newCheckSum == null) {
                            newCheckSum = "";
                        }
    
                        // Only checks for a file on disk; nothing is written here for a
                        // non-default portrait. Success therefore depends on a non-empty file
                        // already existing at uin_type_checksum under the portrait folder, and a
                        // missing or empty one gives -52002.
                        String pathName = getStoragePortraitPath(uin, type, newCheckSum);
                        if (pathName == null) {
                            callback.callback(-52002, null);
                        } else {
                            callback.callback(0, pathName);
                        }
                    }
                }
            }
        };
        // Goes through this class's getPortrait; the default-checksum case was handled above, so
        // this call reaches the SDK.
        return getInstance().getPortrait(uin, checksum, imgType, ctx, internalCallback);
    }
    
    public void DownAvater(final String id, String src, final Context ctx, final CallbackListener<Icon> callback) {
        
        // Only successful downloads with a non-null icon reach the caller; failures produce no
        // callback at all, so callers must not wait on one to clear a loading state.
        CallbackListener<Icon> tmpcallback = new CallbackListener<Icon>() {
            @Override
            public void callback(int code, Icon t) {
                if (code == 0 && t != null) {
                    callback.callback(code, t);
                }
            }
        };
        
        CommplatformSdk.getInstance().DownloadAvater(id, src, ctx, tmpcallback);
        
    }
    
    /**
     * Returns null when no user is logged in, rather than stale data from the SDK.
     */
    public MyUserInfo getMyInfo() {
        if (!isLogined()) {
            return null;
        }
        return CommplatformSdk.getInstance().getMyInfo();
    }
    
    //function 取头像列表
    public int  getAvatarList(final Context ctx ,int dimesion,final CallbackListener<HashMap<String,String>> callback){
        // Returns -11 when no user is logged in, otherwise 0 once the request starts. The reply is
        // parsed as JSON whose PhotoUrlList object is copied key by key into the map; for example
        // {"PhotoUrlList":{"a":"u1","b":"u2"}} gives a=u1 and b=u2. A failed request reports -1
        // with null. A success with null data, or JSON that fails to parse, produces no callback.
        if (false == isLogined()) {
            return -11;
        }
        // 返回的列表中 key是标示 val是 url 设置的时候传key
        CallbackListener<String> tmpcallback = new CallbackListener<String>() {
            
            @Override
            public void callback(int code, String t) {

                if (code == 0 ) {
                    if(t == null){
                        return;
                    }
                    HashMap<String, String> map = new HashMap<String, String>();

                    try {
                        JSONTokener jsonParser = new JSONTokener(t);
                        JSONObject person = (JSONObject) jsonParser.nextValue();
                        JSONObject photos = person.getJSONObject("PhotoUrlList");
                        JSONArray iconsnames = photos.names();
                        int i=0;
                        while(!(i >= iconsnames.length())){
                            String iconname = iconsnames.getString(i);
                            String iconvaluelink = photos.getString(iconname);
                            map.put(iconname, iconvaluelink);
                            i++;
                        }
                        if(callback != null){
                            callback.callback(0, map);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                   
                }else if(callback != null){ //code 为其他值时
                    callback.callback(-1, null);
                }

            }
        };
        
        
        CommplatformSdk.getInstance().getAvatarList(ctx,dimesion, tmpcallback);
        
        return 0;
        
    }
    
    /**
     * Returns -11 when no user is logged in. The user info comes from
     * ND2UITitleUserInfo.initUserInfo; on success it is stored back into that singleton, so other
     * views see the same user, and only the header image URL is passed on. A failure reports -1
     * with null, and a success with null info reports nothing.
     */
    public int getAvatar(final Context ctx, int dimesion, final CallbackListener<String> callback) {
        if (false == isLogined()) {
            return -11;
        }
        // 返回的为图片url
        
        CallbackListener<UserInfo> tmpcallback = new CallbackListener<UserInfo>() {

            @Override
            public void callback(int code, UserInfo t) {
                if (code == 0 ) {
                    if(t == null){
                        return;
                    }
                    
                    ND2UITitleUserInfo.getInstance().setUserInfo(t);
                    String url = t.getHeaderImageUrl();
                    if(callback != null){
                        callback.callback(0, url);
                    }
                }else if(callback != null){ //code 为其他值时
                    callback.callback(-1, null);
                }
            }
        };
        
        ND2UITitleUserInfo.getInstance().initUserInfo(tmpcallback,ctx);
        
        return 0;
        
    }
    
    // function 设置头像
    public int SetAvatar(int HeadId, final Context ctx, final CallbackListener<String> callback) {
        // Returns -11 when no user is logged in, otherwise 0 once the request starts. Success with
        // a non-null reply reports 0 with a null value, so the caller learns only that it worked;
        // success with a null reply reports nothing; any failure reports -1.
        if (false == isLogined()) {
            return -11;
        }
        
        CallbackListener<Object> tmpcallback = new CallbackListener<Object>() {

            @Override
            public void callback(int code, Object t) {

                if (code == 0  ) {
                    if(t != null && callback != null){
                        callback.callback(0, null);
                    }
                   
                }else if(callback != null){
                    callback.callback(-1, null);
                }

            }
        };
        
        
        CommplatformSdk.getInstance().setAvatar(HeadId, ctx, tmpcallback);
       
        
        return 0;
        
    }
    
    // function 获取个人详细信息
    public int getMyInfoDetail(final Context ctx, final CallbackListener<MyUserInfoDetail> callback) {
        // Returns -11 when no user is logged in. The user is fetched by the current login uin with
        // request type 7. Every result, failures included, is wrapped in a new MyUserInfoDetail,
        // so the callback gets a non-null object whose user info may be null; callers must check
        // the code.
        if (false == isLogined()) {
            return -11;
        }

        final CallbackListener<MyUserInfoDetail> callbackTemp = callback;
        CallbackListener<UserInfo> callbackWraper = new CallbackListener<UserInfo>() {
            
            @Override
            public void callback(int code, UserInfo t) {
                if (callbackTemp != null) {
                    MyUserInfoDetail userInfo = new MyUserInfoDetail();
                    userInfo.setUserInfo(t);
                    callbackTemp.callback(code, userInfo);
                }
            }
        };
        
        CommplatformSdk.getInstance().getUserInfo(getLoginUin(), 7, ctx, callbackWraper);
        
        
        
        return 0;
        
    }
    
    // function //获取系统默认头像
    public Bitmap getDefaultPhoto(int iconFlag, Context ctx) {
        
        // iconFlag 1 decodes the head background and 2 the default app icon; any other value
        // returns null. A new bitmap is decoded on each call, with nothing cached.
        Bitmap bitmap = null;
        
        if (1 == iconFlag) {
            
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.nd_head_bg);
        } else if (2 == iconFlag) {
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.nd_app_icon_default);
        }
        
        return bitmap;
        
    }
    
    public int EnterRecharge(int nFlag, String strContent, Context ctx) {
        // Returns -11 when no user is logged in.
        if (false == isLogined()) {
            return -11;
        }

        // The PayForRecharge message is queued with UtilControlView before the recharge view
        // opens, so it is already waiting when that view starts.
        ContentMessage aMessage = new ContentMessage(ConstantMessageId.PayForRecharge);
        
        UtilControlView.putMessage(aMessage);
        NDMoreBeanRechargeView.showNDMoreBeanRechargeViewFromSDK(ctx);
        return 0;
    }

    public int UniPayForCoin(String strCooOrderSerial, int nMoney, String strProductName, Context ctx) {
        // 判断是否登陆
        if (false == isLogined()) {
            return -11;
        }
        
        // 参数有效性
        if(TextUtils.isEmpty(strCooOrderSerial) || ctx == null){
            return -5;
        }
        
        // A negative amount is clamped to 0 before the recharge view receives it; for example -50
        // becomes 0, while 30 passes unchanged.
        NDMoreCustomVirtualRechargeView.showNDMoreCustomVirtualRechargeViewFromSDK(strCooOrderSerial,
                nMoney < 0 ? 0 : nMoney, strProductName, ctx);
        return 0;
    }
    
    /**
     * Values 0, 1 and 2 are stored as given; any other value falls back to 2, so 7 stores 2. The
     * setting lives in a static field of ND2UIConstant.
     */
    public void SetScreenOrientation(int nFlag) {
        int type;
        switch (nFlag) {
        case 0:
        case 1:
        case 2:
            type = nFlag;
            break;
        default:
            type = 2;
        }
        ND2UIConstant.screen_setting_orientation = type;
    }
    
    /**
     * Reads only the saved config's flag. Unlike Login, it does not check ConstantParam.isalmanac,
     * so true here does not guarantee Login will try auto-login.
     */
    public boolean isAutoLogin(Context ctx) {
        
        LoginConfig loginConfig = CommplatformSdk.getInstance().getLastLoginCfg(
                ctx);
        
        if (loginConfig != null) {
            return loginConfig.isAutoLogin();
        } else {
            return false;
        }
    }
    
    /**
     * Order statuses 3, 11 and 21 are reported as true; every other status, and every failed
     * query, is reported as false with the SDK code. The callback is used without a null check and
     * so is required.
     */
    public void CheckPaySuccess(String strOrderSerial, Context ctx,
                                final CallbackListener<Boolean> callback) {
        
        CallbackListener<Integer> callback0 = new CallbackListener<Integer>() {
            public void callback(int code, Integer nOrderStatus) {
                if (code == 0) {
                    int cd = nOrderStatus;
                    switch (cd) {
                    case 3:
                        callback.callback(code, true);
                        break;
                    case 11:
                        callback.callback(code, true);
                        break;
                    case 21:
                        callback.callback(code, true);
                        break;
                    default:// 其他状态
                        callback.callback(code, false);
                        break;
                    }
                } else {
                    callback.callback(code, false);
                }
            }
        };
        CommplatformSdk.getInstance().checkPayResult(strOrderSerial, ctx, callback0);
    }
    
    public void SearchPayResultInfo(final String strOrderSerial, Context ctx,
                                    final CallbackListener<PayResultInfo> callback) {
        // A PayResultInfo carrying the order serial is built for every reply, failures included.
        // Detail fields are copied only on success with data, so a failed query returns just the
        // serial with success set to false.
        CallbackListener<NdOrderStatusInfo> callback0 = new CallbackListener<NdOrderStatusInfo>() {
            @Override
            public void callback(int code, NdOrderStatusInfo t) {
                PayResultInfo ndPayResultInfo = new PayResultInfo();
                ndPayResultInfo.setOrderSerial(strOrderSerial);
                
                if (code == 0 && t != null) {
                    ndPayResultInfo.setGoodsCount(t.getGoodsCount());
                    ndPayResultInfo.setGoodsId(t.getGoodsId());
                    ndPayResultInfo.setGoodsName(t.getGoodsName());
                    ndPayResultInfo.setPayDescription(t.getPayDescription());
                    ndPayResultInfo.setOrderStatus(t.getOrderStatus());
                    
                    // Statuses 3, 11 and 21 set success to true; 1, 2 and any other value set
                    // false. Each branch passes the same object and the SDK code to the callback.
                    int cd = t.getOrderStatus();
                    switch (cd) {
                    case 1:
                        ndPayResultInfo.setSuccess(false);
                        callback.callback(code, ndPayResultInfo);
                        break;
                    case 2:
                        ndPayResultInfo.setSuccess(false);
                        callback.callback(code, ndPayResultInfo);
                        break;
                    case 3:
                        ndPayResultInfo.setSuccess(true);
                        callback.callback(code, ndPayResultInfo);
                        break;
                    case 11:
                        ndPayResultInfo.setSuccess(true);
                        callback.callback(code, ndPayResultInfo);
                        break;
                    case 21:
                        ndPayResultInfo.setSuccess(true);
                        callback.callback(code, ndPayResultInfo);
                        break;
                    default:// 其他未知状态
                        ndPayResultInfo.setSuccess(false);
                        callback.callback(code, ndPayResultInfo);
                        break;
                    }
                } else {
                    ndPayResultInfo.setSuccess(false);
                    callback.callback(code, ndPayResultInfo);
                }
            }
        };
        CommplatformSdk.getInstance().searchPayResultInfo(strOrderSerial, ctx, callback0);
    }
    
    public void ShareToThirdPlatform(Context ctx, String strContent, Bitmap mPhoto) {
        if (mPhoto != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            mPhoto.compress(Bitmap.CompressFormat.PNG, 100, baos);
            baos.toByteArray();
        }
    }
    
    /**
     * The balance comes from get91BeanBalance and is reported only when the currency type is
     * CUSTOM; any other currency gives -24001 with null. A failed or empty reply passes the SDK
     * code with null.
     */
    public void getVirtualBalance(Context mContext, final CallbackListener<Double> callback) {
        CallbackListener<VirtualCurrencyBalance> listener = new CallbackListener<VirtualCurrencyBalance>(){
            public void callback(int code, VirtualCurrencyBalance result) {
                if (code == 0 && result != null) {
                    if (result.getCurrency().getType() == VirtualCurrency.VirtualCurrencyType.CUSTOM)
                        callback.callback(code, result.getBalance());
                    else
                        callback.callback(-24001, null);
                }
                else
                    callback.callback(code, null);
            }
        };
        
        CommplatformSdk sdk = CommplatformSdk.getInstance();

        sdk.get91BeanBalance(mContext, listener);

    }
    
    public void getVirtualGoodsCategoryList(int appid, Context mContext, CallbackListener<List<CateInfo>> callback) {
        CommplatformSdk.getInstance().getProductInfoTypeList(appid, mContext, callback);
    }
    
    public void setDebugMode(int mode) {
        CommplatformSdk.getInstance().setDebugMode(mode);
    }

    public void getPurchasedProductList(int nAppId, Pagination page, Context mContext,CallbackListener<PageList<PurchasedProductInfo>> callback) {
        CommplatformSdk.getInstance().getPurchasedProductList(nAppId, page, mContext, callback);
    }
    
    public void UsePurchaseProduct(int nAppId, String productId, int useCnt, String orderArgs, final Context mContext,
            final CallbackListener<ProductUseResult> callback) {
        CommplatformSdk.getInstance().usePurchaseProduct(nAppId, productId, useCnt, orderArgs, mContext, callback);
    }
    
    /**
     * Builds a feedback dialog in code: a category spinner in a bordered box above a multi-line
     * text field. Cancel sets the callback's result to "cancel" and reports -1. OK checks that a
     * category is selected and the text is non-empty, showing a toast otherwise, then sends the
     * feedback with the OS version and device model. The dialog closes at once, without waiting
     * for the reply, and callback is handed straight to the SDK.
     */
    public void userFeedback(final Context ctx, final CallbackListener callback) {
        final Spinner spinner = new Spinner(ctx);
        final EditText editText = new EditText(ctx);
        final CommonDialog dialog =new CommonDialog(ctx);
        
        dialog.setTitle(R.string.user_feedback);
        dialog.getDialogObject().setCanceledOnTouchOutside(false);  //点击空白区域不消失
        dialog.setLeftButtonText(R.string.nd_cancel);
        dialog.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.setResult("cancel");
                    callback.callback(-1, null);
                }
                dialog.dismiss();
            }
        });
        dialog.setRightButtonText(R.string.nd_ok);
        dialog.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (spinner.getSelectedItem() == null) {
                    Toast.makeText(ctx, R.string.user_feedback_question_hit_type, Toast.LENGTH_LONG).show();
                } else {
                    // The category id is the spinner position plus one, sent as text, so the four
                    // entries map to "1" through "4"; the third entry, at position 2, sends "3".
                    // The order of the array below therefore fixes the ids.
                    String TypeId = "" + (spinner.getSelectedItemPosition() + 1);
                    String Content = editText.getText().toString();
                    if (Content.length() <= 0) {
                        Toast.makeText(ctx, R.string.nd_please_enter_the_feedbacks, Toast.LENGTH_LONG).show();
                    } else {
                        String OSVersion = Util.getDeviVersion();
                        String PhoneType = Util.getDeviModel();
                        CommplatformSdk.getInstance().userFeedback(TypeId, Content, OSVersion, PhoneType, ctx, callback);
                        dialog.dismiss();
                    }
                }
            }
        });
        String[] m = new String[4];
        m[0] = ctx.getResources().getString(R.string.user_feedback_question_game);
        m[1] = ctx.getResources().getString(R.string.user_feedback_question_account);
        m[2] = ctx.getResources().getString(R.string.user_feedback_question_pay);
        m[3] = ctx.getResources().getString(R.string.user_feedback_question_suggest);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_spinner_item, m);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // setAdapter
        spinner.setAdapter(adapter);
        spinner.setBackgroundColor(Color.WHITE);
        
        ImageView imageView = new ImageView(ctx);
        imageView.setImageResource(R.drawable.icon_downarror);
        
        LinearLayout linearBox = new LinearLayout(ctx);
        linearBox.setBackgroundResource(R.drawable.nd_edit);
        linearBox.setOrientation(LinearLayout.HORIZONTAL);
        // A tap anywhere on the box, including the arrow image, is forwarded to the spinner, so
        // the whole box opens the dropdown.
        linearBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                spinner.performClick();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the spinner fill the width left after the arrow image, which stays pinned
        // to the right.
        params.weight = 1;
        params.setMargins(6, 4, 4, 4);
        linearBox.addView(spinner, params);
        
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        p.rightMargin = 4;
        linearBox.addView(imageView, p);
        
        // 意见反馈内容输入框
        editText.setHint(R.string.user_feedback_hit_content);
        editText.setSingleLine(false);
        editText.setGravity(Gravity.TOP | Gravity.LEFT);
        
        LinearLayout linearLayout = new LinearLayout(ctx);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(40, 40, 20, 40);
        LinearLayout.LayoutParams linearBoxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearBoxParams.topMargin = 20;
        linearLayout.addView(linearBox, linearBoxParams);
        LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        editTextParams.topMargin = 40;
        linearLayout.addView(editText, editTextParams);
        
        // The content area is sized at 300 by 250 converted with DensityUtil.sp2px, so it scales
        // with the user's text-size setting.
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(DensityUtil.sp2px(ctx, 300f),
                DensityUtil.sp2px(ctx, 250f));
        dialog.setDisplayView(linearLayout, linearParams);
        
        // Shows the dialog only when it is not already showing; a new dialog is built on each
        // call.
        if(!dialog.getDialogObject().isShowing()){
            dialog.show();
        }
    }
    
    public boolean getVirtualGoodsIcon(String productId, String checksum, int iconFlag, Context mContext,
            CallbackListener<Icon> callback) {
        return CommplatformSdk.getInstance().getVirtualGoodsIcon(productId, checksum, iconFlag, mContext, callback);
    }
    
    public void getOwnProductStatus(int appid, String productId, Context mContext,CallbackListener<ProductOwnershipInfo> callback) {
        CommplatformSdk.getInstance().getOwnProductStatus(appid, productId, mContext, callback);
    }
    
    /**
     * Store purchase in two stages. The balance is fetched first, and it and the pay-password flag
     * are stored in ND2UITitleUserInfo, where doVirtualStorePayBy91 later reads the balance. A
     * CUSTOM currency goes to virtualStorePayByVirtual, any other to virtualStorePayBy91. A null
     * callback is allowed; results are delivered only through callbackAndToast, which checks for
     * null.
     */
    public void virtualStorePay(final int viewId, final BaseProductInfo item, final int count, final Context ctx,
            final CallbackListener<VirtualPayResult> callback) {
        final CallbackListener<VirtualCurrencyBalance> callbackListener = new CallbackListener<VirtualCurrencyBalance>() {
            @Override
            public void callback(int code, final VirtualCurrencyBalance result) {
                // Stops quietly when the caller destroyed its callback before the balance arrived.
                if (callback == null || !callback.isDestroy()) {
                    if (code != 0 || result == null) {
                        // The failing SDK code is passed in the resId slot with isHttpResponse
                        // true, so showResponseToast gets that code; a code of zero or below shows
                        // no toast. The caller gets -24001.
                        callbackAndToast(ctx, callback, -24001, null, code, true);
                        return;
                    }
    
                    ND2UITitleUserInfo uinfo = ND2UITitleUserInfo.getInstance();
                    uinfo.setNeedCheckPsw(CommplatformSdk.getInstance().isVerifyPayPassword());
                    uinfo.setVirtualCurrency(result);
    
                    if (result.getCurrency().getType() == VirtualCurrency.VirtualCurrencyType.CUSTOM) {
                        virtualStorePayByVirtual(viewId, item, count, ctx, callback);
                    } else {
                        virtualStorePayBy91(viewId, item, count, ctx, callback);
                    }
                }
            }
        };
        
        CommplatformSdk sdk = CommplatformSdk.getInstance();
        
        sdk.get91BeanBalance(ctx, callbackListener);
    }
    
    /**
     * Buys the product with the custom currency in one purchaseProduct call. Success, meaning code
     * 0 with error code 0, gives the success toast and code 0. Error code 11 asks the user whether
     * to recharge. A server description is shown as a toast with -18003; any other failure gives
     * -18003 with the generic failure toast.
     */
    private void virtualStorePayByVirtual(final int viewId, final BaseProductInfo item, final int count,
                                          final Context ctx, final CallbackListener<VirtualPayResult> callback) {
        
        CallbackListener<VirtualPayResult> listener = new CallbackListener<VirtualPayResult>() {
            @Override
            public void callback(int code, final VirtualPayResult result) {
                // 支付成功
                if (code == 0 && result != null && result.getErrorCode() == 0) {
                    // The success branch comes before the isDestroy check, so the success toast is
                    // shown even when the callback was destroyed; callbackAndToast still skips the
                    // callback itself in that case.
                    callbackAndToast(ctx, callback, code, result, R.string.nd_pay_success, false);
                    return;
                }
                // 已被其他操作销毁
                else if (callback != null && callback.isDestroy()) {
                    return;
                }
    
                if (code == 0 && result != null && result.getErrorCode() == 11) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                    builder.setMessage(R.string.nd_balance_not_enough_recharge);
                    builder.setPositiveButton(R.string.nd_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing to recharge stores the callback in NDProcessResult and
                            // records -24003 under key 2, so the purchase outcome is reported
                            // later by the recharge flow, not here.
                            NDProcessResult.setVirtualPayCallback(callback);
                            NDProcessResult.setResult(2, -24003);
                            // A non-negative viewId means the purchase started inside a platform
                            // view: the workflow records that view as its origin and the current
                            // intent loses its payAfterRecharge flag before the recharge view
                            // opens in place. A negative viewId opens the recharge view fresh from
                            // ctx.
                            if (viewId >= 0) {
                                InternalPayProcess.startInternalPayWorkflowFromOrg(viewId, null);
                                if (UtilControlView.getIntent() != null) {
                                    UtilControlView.getIntent().removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
                                }
                                UtilControlView.showView(ConstantView.MoreVirtualRechargeView, null);
                            } else {
                                UtilControlView.showView(ctx, -1, ConstantView.MoreVirtualRechargeView, null);
                            }
                        }
                    });
                    builder.setNegativeButton(R.string.nd_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining and dismissing the dialog both report -18004 with the
                            // purchase result and no toast, since resId 0 suppresses it.
                            callbackAndToast(ctx, callback, -18004, result, 0, false);
                        }
                    });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callbackAndToast(ctx, callback, -18004, result, 0, false);
                        }
                    });
                    builder.show().setCanceledOnTouchOutside(false);
                } else if (result != null && !TextUtils.isEmpty(result.getErrDesc())) {
                    HttpToast.showToast(ctx, result.getErrDesc());
                    callbackAndToast(ctx, callback, -18003, result, 0, false);
                } else {
                    callbackAndToast(ctx, callback, -18003, result, R.string.nd_pay_failure_tips, false);
                }
            }
        };
        
        CommplatformSdk sdk = CommplatformSdk.getInstance();
        
        sdk.purchaseProduct(item.getProductId(), count, item.getDesc(), ctx, listener);
    }
    
    private void virtualStorePayBy91(final int viewId, final BaseProductInfo item, final int count, final Context ctx,
                                     final CallbackListener<VirtualPayResult> callback) {
        // Only forwards, so both names start the same three-step flow.
        doVirtualStorePayBy91(viewId, item, count, ctx, callback);
    }
    
    /**
     * Three chained requests: getProductInfo loads price and name, reqPurchaseProduct obtains an
     * order serial, then a BuyInfo is built and a payment view opens. It reads the balance stored
     * by virtualStorePay, so it depends on that method having stored the balance first. Either
     * request failing gives -24002 with a toast.
     */
    private void doVirtualStorePayBy91(final int viewId, final BaseProductInfo item, final int count, final Context ctx,
            final CallbackListener<VirtualPayResult> callback) {
        CallbackListener<ProductInfo> listener = new CallbackListener<ProductInfo>() {
            @Override
            public void callback(int code, final ProductInfo info) {
                if (callback == null || !callback.isDestroy()) {
                    if (code == 0 && info != null) {
                        CallbackListener<ReqPurchaseResultInfo> listener = new CallbackListener<ReqPurchaseResultInfo>() {
                            public void callback(int code, ReqPurchaseResultInfo result) {
                                // All four conditions must hold: code 0, a reply, error code 0 and
                                // isCanBuy. Anything else falls to the error branches below.
                                if (code == 0 && result != null && result.getErrCode() == 0 && result.isCanBuy()) {
                                    BuyInfo buyInfo = new BuyInfo();
                                    buyInfo.setCount(count);
                                    buyInfo.setDesription(info.getDesc());
                                    buyInfo.setProductId(item.getProductId());
                                    buyInfo.setProductName(info.getProductName());
                                    buyInfo.setProductOrginalPrice(info.getOrignPrice());
                                    buyInfo.setProductPrice(info.getSalePrice());
                                    buyInfo.setSerial(result.getOrderSerial());
                                    
                                    // The sale price times the count is compared with the cached
                                    // balance. For example price 5, count 3 and balance 12 gives
                                    // 15 > 12, so the recharge path is taken with view id 1114 and
                                    // -3 recorded in the workflow; with a balance of 20 it gives
                                    // 1302.
                                    boolean bTest = buyInfo.getProductPrice() * count <= ND2UITitleUserInfo.getInstance().getVirtualCurrency().getBalance();
                                    
                                    int flag;
                                    if (bTest) {
                                        flag = 1302;
                                    } else {
                                        InternalPayProcess.recordInternalPayWorkflowResult(-3);
                                        flag = 1114;
                                    }
                                    
                                    // The callback is stored and -18004 is recorded under key 2
                                    // before the view opens, so the payment views see that value
                                    // from the start.
                                    NDProcessResult.setVirtualPayCallback(callback);
                                    NDProcessResult.setResult(2, -18004);
                                    // With a non-negative viewId the flow continues inside the
                                    // current platform view, taking the BuyInfo through the
                                    // workflow's origin record.
                                    if (viewId >= 0) {
                                        InternalPayProcess.startInternalPayWorkflowFromOrg(viewId, buyInfo);
                                        UtilControlView.showView(flag, null);
                                    } else {
                                        // Without a view flow, CenterActivity is started from the
                                        // application context, which Android requires to carry
                                        // FLAG_ACTIVITY_NEW_TASK. The order, its serial and the
                                        // payAfterRecharge flag ride along as extras.
                                        Intent intent = new Intent(ctx.getApplicationContext(), CenterActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("productInfo", buyInfo);
                                        intent.putExtra("nd_cooOrderSerial", buyInfo.getSerial());
                                        intent.putExtra("SNSBalanceNoEnoughView_payAfterRecharge", true);

                                        UtilControlView.showView(ctx, intent, -1, flag);
                                    }
                                } else if (result != null && !TextUtils.isEmpty(result.getErrDesc())) {
                                    HttpToast.showToast(ctx, result.getErrDesc());
                                    callbackAndToast(ctx, callback, -24002, null, 0, false);
                                } else {
                                    callbackAndToast(ctx, callback, -24002, null, R.string.nd_request_serial_fail, false);
                                }
                            }
                        };
                        // The order is requested under the SDK's own app id, not one taken from
                        // the product, with null order arguments.
                        CommplatformSdk.getInstance().reqPurchaseProduct(CommplatformSdk.getInstance().getAppId(),
                                item.getProductId(), count, null, ctx, listener);
                    } else {
                        callbackAndToast(ctx, callback, -24002, null, R.string.nd_request_serial_fail, false);
                    }
                }
            }
        };
        
        CommplatformSdk.getInstance().getProductInfo(ctx, item.getProductId(), listener);
    }
    
    /**
     * Central result helper for the store paths. A toast is shown only when resId is above 0,
     * through showResponseToast for HTTP codes or a plain string toast otherwise, so passing 0
     * gives a silent callback. The callback runs only for a non-null listener that is not
     * destroyed.
     */
    private static void callbackAndToast(Context ctx, CallbackListener<VirtualPayResult> listener, int code,
                                         VirtualPayResult result, int resId, boolean isHttpResponse) {
        if (resId > 0) {
            if (isHttpResponse)
                HttpToast.showResponseToast(listener, ctx, resId);
            else
                HttpToast.showToast(ctx, resId);
        }
        
        if (listener != null && !listener.isDestroy())
            listener.callback(code, result);
    }
    
    public void getProductInfoList(int appid, String cateId, int filter, int price_filter, Pagination page,
            Context mContext, CallbackListener<PageList<ProductInfo>> callback) {
        CommplatformSdk.getInstance().getProductInfoList(appid, cateId, filter, price_filter, page, mContext, callback);
    }
    
    public void getAppPromotionInfo(int appid, Context mContext, CallbackListener<String> callback) {
        CommplatformSdk.getInstance().getAppPromotionInfo(appid, mContext, callback);
    }
    
    /**
     * Sets up server addresses, then checks for a debug override. When ConstantParam.isExternalNet
     * is false and storage is mounted, debugUrl.xml at the storage root is parsed. Its
     * ActAppCenterUrl, ActBBSUrl, ActSecretSetUrl and ActSecretFindUrl tags, matched without
     * regard to case, replace the matching ND2UIConstant URLs. An empty storage path falls back to
     * /sdcard.
     */
    private void initialize(Context ctx) {
        AddressActUtil.getInstance().initAddress(ctx);
        
        if (true == ConstantParam.isExternalNet) {
            // 正常
        } else if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String sdRootPath = Environment.getExternalStorageDirectory()
                    .getPath();
            if (sdRootPath == null || sdRootPath.equals("")) {
                sdRootPath = "/sdcard";
            }
            
            StringBuilder sb = new StringBuilder(sdRootPath);
            sb.append(File.separator).append("debugUrl.xml");
            
            File file = new File(sb.toString());
            if (file.exists()) {
                try {
                    InputStream inputStream;
                    inputStream = new FileInputStream(file);
                    XmlPullParser xmlPullParser = Xml.newPullParser();
                    xmlPullParser.setInput(inputStream, "UTF-8");
                    int event = xmlPullParser.getEventType();
                    while (event != XmlPullParser.END_DOCUMENT) {
                        switch (event) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            // Tag text is read with nextText, so each tag must hold plain text
                            // only; other tags are passed over.
                            if (xmlPullParser.getName().equalsIgnoreCase(
                                    "ActAppCenterUrl")) {
                                ND2UIConstant.appCenterUrl = xmlPullParser
                                        .nextText();
                            } else if (xmlPullParser.getName()
                                    .equalsIgnoreCase("ActBBSUrl")) {
                                ND2UIConstant.BBSUrl = xmlPullParser.nextText();
                            } else if (xmlPullParser.getName()
                                    .equalsIgnoreCase("ActSecretSetUrl")) {
                                ND2UIConstant.secretSetUrl = xmlPullParser
                                        .nextText();
                            } else if (xmlPullParser.getName()
                                    .equalsIgnoreCase("ActSecretFindUrl")) {
                                ND2UIConstant.secretFindUrl = xmlPullParser
                                        .nextText();
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                        }
                        event = xmlPullParser.next();
                    }
                    // Inner-net mode is switched on only after the whole file parses. A parse
                    // error skips this, but any URLs already read before the error stay in place.
                    AddressActUtil.getInstance().setInnerNet(true);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    public void EnterVirtualGoodsShop(int appId, String categoryId, int feature,
            int price, Context ctx) {
        // No login check here, unlike most entry points; the goods list opens for any caller.
        NdGoodsListView.showGoodsListViewFromSdk(ctx, appId, categoryId, feature, price);
    }
    
    /**
     * 检测storage是否可用
     * 
     * 
     * @return true表示存在
     */
    public static boolean isStorageAvailable() {
        // Only MEDIA_MOUNTED counts as available, so storage mounted read-only also returns false.
        String state = Environment.getExternalStorageState();
        return (state.equals(Environment.MEDIA_MOUNTED));
    }
    
    /**
     * False when storage is unavailable, the path is missing or is a directory, or the file is
     * empty, so a zero-length file left by a failed write is not treated as a portrait.
     */
    private static boolean isPortraitFileExist(String pathName) {
        if (isStorageAvailable()) {
            File file = new File(pathName);
            if (file.exists() && file.isFile())
                if (file.length() > 0) {
                    return true;
                }
        }
        return false;
    }
    
    /**
     * Joins the parts with underscores; uin "123", type 2 and checksum "abc" give "123_2_abc".
     * Changing this format would orphan files already saved under the old names.
     */
    private static String getPortraitFileName(String uin, int imgType, String checkSum) {
        StringBuilder sb = new StringBuilder();
        sb.append(uin);
        sb.append("_").append(imgType).append("_").append(checkSum);
        return sb.toString();
    }
    
    /**
     * Returns the full path only when a non-empty file exists there, otherwise null; it never
     * creates a file.
     */
    public static String getStoragePortraitPath(String uin, int imgType, String checkSum) {
        String pathName = getPortraitPath(uin, imgType, checkSum);
        if (!isPortraitFileExist(pathName)) {
            pathName = null;
        }
        return pathName;
    }
    
    private static String getPortraitPath(String uin, int imgType, String checkSum) {
        String name = getPortraitFileName(uin, imgType, checkSum);
        String pathName = getPortraitPath(name);
        return pathName;
    }
    
    /**
     * Builds the path storage root, ndcommplatform/icon/portrait, file name. A root of
     * /storage/emulated/0 and name 123_2_abc give
     * /storage/emulated/0/ndcommplatform/icon/portrait/123_2_abc. An empty or null root falls back
     * to /sdcard.
     */
    private static String getPortraitPath(String filename) {
        // <sdcard>/ndcommplatform/icon/portrait
        StringBuilder sb = new StringBuilder(100);
        String sdRoot = null;
        try {
            sdRoot = Environment.getExternalStorageDirectory().getPath();
            if (sdRoot == null || sdRoot.equals("")) {
                sdRoot = "/sdcard";
            }
        } catch (Exception e) {
            
        }
        
        sb.append(sdRoot);
        sb.append(File.separator).append("ndcommplatform/icon/").append("portrait");
        sb.append(File.separator).append(filename);
        return sb.toString();
    }
    
    private static String getDefaultSmallPortraitName() {
        // Follows the uin_type_checksum pattern with type 1, so the small default file sits beside
        // user portraits in the same folder.
        return "eeeeeeee_1_ffffffffffffffffffffffffffffffff";
    }
    
    private static String getDefaultBigPortraitName() {
        // Same pattern as the small name but with type 2, matching the big bundled image.
        return "eeeeeeee_2_ffffffffffffffffffffffffffffffff";
    }
    
    /**
     * imgType 1 or below uses the small default and anything larger the big one, matching
     * getPortrait. An existing non-empty file is reused; otherwise the bundled image is decoded
     * and written. Returns the path, or null when writing fails.
     */
    public static String copyDefaultPortrait(Context ctx, int imgType) {
        String pathName, defaultName;
        if (imgType <= 1) {
            defaultName = getDefaultSmallPortraitName();
        } else {
            defaultName = getDefaultBigPortraitName();
        }
        pathName = getPortraitPath(defaultName);
        File file = new File(pathName);
        if (file.exists() && file.isFile()) {
            if (file.length() > 0) {
                return pathName;
            }
        }
        
        Bitmap bitmap;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // inScaled false keeps the bitmap at the resource's own pixel size instead of scaling it
        // to the screen density, so the saved file is the same on every device.
        opt.inScaled = false;
        if (imgType <= 1) {
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.nd_default_portrait, opt);
        } else {
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.nd_default_portrait_big, opt);
        }
        boolean result = copyPortrait2Storage(pathName, bitmap);
        if (!result) {
            pathName = null;
        }
        return pathName;
    }
    
    /**
     * Writes the bitmap as PNG. Quality 100 has no effect for PNG, which is lossless. Returns
     * false for an empty path, a null bitmap or unmounted storage. An existing file is deleted and
     * created again rather than overwritten in place. Any exception, including a missing parent
     * folder, gives false.
     */
    private static boolean copyPortrait2Storage(String pathName, Bitmap bitmap) {
        if (pathName == null || pathName.length() == 0 || bitmap == null) {
            return false;
        }
        if (!isStorageAvailable()) {
            return false;
        }
        
        boolean result = false;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] b = baos.toByteArray();
            File file = new File(pathName);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream stream1 = new FileOutputStream(file);
            stream1.write(b);
            stream1.close();
            result = true;
        } catch (Exception e) {
            
        }
        return result;
    }
    
    public void sendChannel(Context ctx, CallbackListener callback) {
        // Forwards straight to the SDK; the callback gets its result unchanged.
        CommplatformSdk.getInstance().sendChannel(ctx, callback);
    }

    //渠道的控制中心表现
    public int EnterPlatform(Context ctx,List<ConfigItemEnum> aItemList) {
        // The ConfigItemEnum marker lets the main view tell this list apart from the
        // PersonalCenterItem list of the other overload, which sends custom_flag instead. Here the
        // list is put even when null.
        ContentMessage aMessage = new ContentMessage(ConstantMessageId.MoreMainConfig);
        aMessage.put("custom_type", "ConfigItemEnum");
        aMessage.put("custom_list", aItemList);
        UtilControlView.showView(ctx, -1, ConstantView.MoreMainView, aMessage);
        return 0;
    }
    public void checkVersionUpdate(Context ctx, CallbackListener<NewAppVersionInfo> callback) {
        // Unlike AppVersionUpdate, no dialogs are shown and the raw version info goes straight to
        // the caller.
        CommplatformSdk.getInstance().checkVersionUpdate(ctx, callback);
    };
    

    
    
    // ----------------------------------------
    // 手机绑定
    // ----------------------------------------
    /**
     * 判断当前用户是否已经绑定手机号码
     * 
     * 
     * @param ctx
     *            上下文
     * @param callback
     *            回调函数 当返回结果为true时：已绑定手机号码，false：该用户未绑定手机号码
     */
    public void HasBindPhoneNumber(Context ctx,
            final CallbackListener<Boolean> callback) {
        // On success the bind activity info is stored in BindPhoneFlow, where BindPhoneNumber
        // later reads hasActivity. The callback gets the negation of isNeedBind, so a reply saying
        // binding is needed reports false; with no reply it gets the code and null.
        final CallbackListener<BindStatusInfo> callbackBindStatusInfo = new CallbackListener<BindStatusInfo>() {
            
            @Override
            public void callback(int code, BindStatusInfo t) {
                if (code == 0){
                    BindPhoneFlow.setActivityInfo(t.getActivityInfo());
                }
                if (callback != null && t != null) {
                    callback.callback(code, !t.isNeedBind());
                } else if (callback != null) {
                    callback.callback(code, null);
                }
            }
        };
        CommplatformSdk.getInstance().getBindInfo(ctx, callbackBindStatusInfo);
    }
    

    /**
     * 显示绑定手机号码页面
     * 
     * 
     * @param nFlag
     *            为1时直接显示绑定页面
     * @param content
     *            欲绑定手机的内容
     * @param ctx
     *            上下文
     * @return
     *         <li>0 : 成功调用了绑定手机uI</li>
     *         <li>-1: 已经绑定手机号码</li>
     */
    public int BindPhoneNumber(int nFlag, String content, Context ctx) {
        // Returns -1 at once when BindPhoneFlow already records a binding. Otherwise nFlag 1 opens
        // the bind form directly; any other flag opens a tip view first, chosen by whether
        // activity info was stored, for example by HasBindPhoneNumber. Returns 0 once a view is
        // requested.
        if(BindPhoneFlow.hasBind()){ 
            return -1;
        }else {
            if (nFlag == 1) {
                NDPhoneBindNumberView.showFromSDK(ctx, content);
            } else if(BindPhoneFlow.hasActivity()){
                NDPhoneBindNumberTipView.showFromBindPhoneFlow(ctx,content);
            } else{
                NDPhoneBindNumberUnActivityTipView.showFromBindPhoneFlow(ctx,content);
            }
            return 0;
        }
        
    }

    
    /**
     * 发送绑定手机所需的验证码
     * 
     * 
     * @param phoneNo
     *            需绑定的手机号码
     * @param ctx
     *            上下文
     * @param callback
     *            回调
     */
    public void sendBindSMSCode(String phoneNo, Context ctx, CallbackListener callback) {
        // Forwards unchanged; the callback receives the SDK's result directly.
        CommplatformSdk.getInstance().sendBindSMSCode(phoneNo, ctx, callback);
    }

    
    /**
     * 绑定手机号码
     * 
     * 
     * @param verifyCode
     *            发送的验证码
     * @param phoneNo
     *            需绑定的手机号
     * @param ctx
     *            上下文
     * @param callback
     *            回调
     */
    public void bindPhoneNo(final String verifyCode, final String phoneNo, final Context ctx,
            final CallbackListener<String> callback) {
        // Only the result text is passed on, or null when there is no reply; the callback is used
        // without a null check and so is required.
        final CallbackListener<BindResultInfo> callbackTemp = new CallbackListener<BindResultInfo>() {

            @Override
            public void callback(int code, BindResultInfo t) {
                callback.callback(code, t == null ? null : t.getResultInfo());
            }

        };
        CommplatformSdk.getInstance().bindPhoneNo(verifyCode, phoneNo, ctx, callbackTemp);
    }

    /**
     * 游客注册
     *
     * @param ctx
     * @param title
     * @param onLoginProcessListener 注册结果回调接口
     * @return
     * <li>0 : 成功调用了游客注册界面</li>
     * <li>-1: 当前不是游客身份</li>
     */
    public int GuestRegist(Context ctx, String title, MiscCallbackListener.OnLoginProcessListener onLoginProcessListener) {
        int nRet = 0;
        // Only a guest session may register; any other status, including logged out, returns -1
        // without opening a view.
        if (getLoginStatus() != LoginStatus.GuestLogin) {
            nRet = -1 ;
        } else {
            // 注册登录结果处理回调
            if (onLoginProcessListener != null) {
                MiscCallbackListener.setOnLoginProcessListener(onLoginProcessListener);
            }
            // Records -12 under key 1 before the register view opens, as the login views do, so
            // registration ends through the same login-result path.
            NDProcessResult.setResult(1, -12);
            NDAccountRegisterView.showFromControlCenter(ctx);
        }
        return nRet;
    }

    /**
     * 获取登陆状态
     * 
     */
    public LoginStatus getLoginStatus() {
        return CommplatformSdk.getInstance().getLoginStatus();
    }

    /**
     * 用于登陆sdk，由sdk 去选择自动登陆还是sns login 界面
     * @param context
     * @param onLoginProcessListener    登陆结果回调
     * @return
     */
    @SuppressWarnings("unchecked")
    private boolean autoLogin(final Context context, final boolean fromControlCenter, MiscCallbackListener.OnLoginProcessListener onLoginProcessListener) {
        CallbackListener callback = new CallbackListener() {
            @Override
            public void callback(int code, Object t) {
                if (code == 0) {
                    NDProcessResult.setResult(1, 0);
                    BindPhoneFlow.bindPhone(context, new BindPhoneFlow.BindSearchListener(){
                        @Override
                        public void onUnNeedBind(){
                            HttpToast.showWelcome(context);
                            NDProcessResult.removeResult(1);
                            MiscCallbackListener.finishLoginProcess(code);
                        }});
                } else {
                    if (code == -2003) {
                        CommplatformSdk.getInstance().cancelAutoLogin(context, true);
                        
                        NDProcessResult.clear();
                        CommplatformSdk.getInstance().reset();
                        NDProcessResult.setResult(1, -12);
                        UtilControlView.showLoginView(context, fromControlCenter, "");
                    } else if (code == -2006) {
                        CommplatformSdk.getInstance().cancelAutoLogin(context, false);
                        NDProcessResult.clear();
                        CommplatformSdk.getInstance().reset();
                        NDProcessResult.setResult(1, -12);
                        UtilControlView.showLoginView(context, fromControlCenter, "");
                    } else {
                        MiscCallbackListener.finishLoginProcess(code);
                    }
                }
            }
        };
        return CommplatformSdk.getInstance().autoLogin(context, callback, onLoginProcessListener);
    }

    /**
     * 切换账号
     * 
     * @param context
     *            上下文
     * @param listener
     *            登录回调
     */
    public void SwitchAccount(Context context, MiscCallbackListener.OnLoginProcessListener listener) {
        // Order matters. Logout with flag 1 cancels the saved auto-login and clears local state,
        // clearAccount drops the stored account, and Login then runs with an empty account. That
        // takes Login's auto-login check path rather than the prefilled view.
        Logout(1, context);
        CommplatformSdk.getInstance().clearAccount(context);
        Login(context, false, "", listener);
    }

    
    /**
     * 设置切换账户回调
     * 
     * @param listener
     *            账户切换回调
     */
    public void setOnSwitchAccountListener(MiscCallbackListener.OnSwitchAccountListener listener) {
        // Stored in MiscCallbackListener; a later call replaces the listener.
        MiscCallbackListener.setOnSwitchAccountListener(listener);
    }
    
    /**
     * 设置切换账户后是否重启应用
     * @param isRestart 重启应用？ true：重启 false：不重启
     */
    public void setRestartWhenSwitchAccount(boolean isRestart) {
        CommplatformSdk.getInstance().setRestartWhenSwitchAccount(isRestart);
    }
    
    /**
     * 获取重启应用设置
     * @return true：重启 false 不重启
     */
    public boolean isRestartWhenSwitchAccount() {
        return CommplatformSdk.getInstance().isRestartWhenSwitchAccount();
    }
   
    /**
     * session过期回调
     * 
     * @param listener
     *            回调
     */
    public void setOnSessionInvalidListener(MiscCallbackListener.OnSessionInvalidListener listener) {
        // Assigns the static field directly instead of going through a setter as the other
        // listener methods do; a later call replaces the listener.
        MiscCallbackListener.mOnSessionInvalidListener=listener;
    }
    
    /**
     * 绑定手机弹出窗设置
     * 
     * @param isShow true：开 false：关
     */
    public void setShowPhoneBind(boolean isShow) {
        // Stored in BindPhoneFlow, so it affects every later bind check.
        BindPhoneFlow.setShowPhoneBind(isShow);
    }
    

    //--------------------------------------------------------------------------
    // 数据同步
    //--------------------------------------------------------------------------
    /**
     * 用户数据同步
     * 
     * 
     * @param onUserChangeListener
     *            用户信息改变监听
     */
    public void setOnUserInfoChangeListener(MiscCallbackListener.OnUserInfoChangeListener onUserChangeListener) {
        MiscCallbackListener.setOnUserInfoChangeListener(onUserChangeListener);
    }

    /**
     * 进入设置界面
     * @param settingsItem
     * @param context
     * @return
     */
    public int EnterSetting(SetEnum settingsItem, Context context){
        // Returns -11 when no user is logged in. A null item or MORE opens the main settings view;
        // the other values each open their own view. Any value without a matching view shows
        // nothing, yet the method still returns 0.
        if(!isLogined()) return -11;

        if(settingsItem == null || settingsItem == SetEnum.MORE){
            ND3MoreMainView.showND3MoreMainViewFromSDK(context);
        }else if(settingsItem == SetEnum.PASS_MANAGE){ // 修改密码
            NDMoreAccountView.showViewFromSDK(context);
        } else if (settingsItem == SetEnum.RECHARGE){ // 我要充值
		    NDMoreBeanRechargeView.showNDMoreBeanRechargeViewFromSDK(context);
        }else if (settingsItem == SetEnum.RECORDS){ // 我的找回记录
            NDMoreRecordsView.showViewFromSDK(context);
        }else if (settingsItem == SetEnum.SET_PERMISSIONS){ // 控制权限设置
            NDMorePermissionView.showViewFromSDK(context);
        }else if (settingsItem == SetEnum.SET_PERSON_INFO){ // 设置个人资料

        }else if (settingsItem == SetEnum.RECHARGE_RECORDS){ // 充值记录
            NDMoreRechargesView.showViewFromSDK(context);
        }else if (settingsItem == SetEnum.CONSUME_RECORDS){ // 消费记录
            NDMoreConsumesView.showViewFromSDK(context);
        }
        return 0;
    }

    public void getUserInfo(String uin, int requestType, Context context, CallbackListener<UserInfo> callback) {
        // Forwards unchanged, with no login check; requestType goes to the SDK as given.
        CommplatformSdk.getInstance().getUserInfo(uin, requestType, context, callback);
    }
    
    /**
     * 获取token
     * @return token
     */
    public byte[] getToken() {
        // Returns the SDK's token array as it is.
        return CommplatformSdk.getInstance().getToken();
    }
    
    /**
     * 
     * @return 登陆账号
     */
    public String getLoginAccount() {
        return CommplatformSdk.getInstance().getLoginAccount();
    }
    
    /**
     * 从服务器验证当前密码
     * @param ctx
     * @param password
     * @param callback
     */
    public void verifyPassword(Context ctx, String password, CallbackListener callback) {
        // Checks the password against the account currently logged in, as returned by
        // getLoginAccount, not an account the caller chooses.
        CommplatformSdk.getInstance().verifyPassword(ctx, getLoginAccount(), password, callback);
    }
    
    /**
     * 账号信息设置：头像、生日、性别、邮箱等信息。
     * @return
     */
    public String getProfileUrl() {
        // Returns the SDK's profile URL as it is.
        return CommplatformSdk.getInstance().getProfileUrl();
    }
}
