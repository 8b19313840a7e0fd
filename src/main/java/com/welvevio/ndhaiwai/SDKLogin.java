/*
 * Connects the game's Unity side to the Commplatform login SDK and to Facebook, turning each SDK
 * outcome into a named message plus a result code passed to MainActivity. Most public methods post
 * an SDK call to the main looper. Some callbacks hop back to the UI thread through runOnUiThread
 * before reporting. Init is the exception: it runs initSDK on its own background HandlerThread.
 * onCreate must run before any Facebook-related method, since it creates the CallbackManager those
 * methods pass on and that onActivityResult feeds. DoAutoLogin and doGuestLogin share one
 * login-process listener, which decides between the auto-login, guest and show-login outcomes.
 */
package com.welvevio.ndhaiwai;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.facebook.CallbackManager;
import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.Commplatform;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.MiscCallbackListener;
import com.nd.hwsdk.entry.AppInfo;
import com.nd.hwsdk.entry.LoginConfig;
import com.nd.hwsdk.entry.LoginStatus;
import com.nd.hwsdk.entry.ThirdPlatform;
import com.nd.hwsdk.entry.ThirdUserInfo;
import com.nd.hwsdk.inner.entry.BindStatusInfo;
import com.nd.hwsdk.openapi.CommplatformOpenApi;
import com.unity3d.player.UnityPlayer;

import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * Holds the SDK credentials and the shared Facebook CallbackManager. Every other member reaches
 * the current activity through UnityPlayer.currentActivity and casts it to MainActivity to report
 * results.
 */
public class SDKLogin {

    /**
     * Passed with nAppId into the AppInfo that initSDK hands to Commplatform.initial.
     */
    private String strAppKey = "YOUR_APP_KEY";//由网页 创建游戏获取 appid/appkey
    private int nAppId = 100001;//由网页 创建游戏获取 appid/appkey
    /**
     * Created in onCreate. It is null until then, so onActivityResult, Login_FaceBook,
     * GetMeByThirdPlatform and ShareToThirdPlatform all depend on onCreate having run first.
     */
    private CallbackManager mCallbackManager;
    /**
     * Keeps the background thread started by Init; initSDK runs on its looper.
     */
    private HandlerThread mSDKSetupThread;

    // 自动登录及游客登录回调
    private MiscCallbackListener.OnLoginProcessListener onLoginProcessListener = new MiscCallbackListener.OnLoginProcessListener() {
        // Shared by DoAutoLogin and doGuestLogin. Only code 0 can yield a success message; any
        // other code, and a 0 that matches neither login kind, sends OnInitCompleted with the code
        // so Unity falls back to its login screen.
        @Override
        public void finishLoginProcess(int code) {
            LogDebuger.Log("LoginSDK onLoginProcessListener: responseCode = " + code);
            // For example, code 0 with an account login sends OnAutoLogin_Successed and then
            // OnLoginSucceeded, both carrying "0", and the early return skips the OnInitCompleted
            // fallback.
            if (code == 0) {
                // The account check comes before the guest check, so a session that satisfies both
                // is reported as an account login.
                if (Commplatform.getInstance().getLoginStatus() == LoginStatus.AccountLogin) {
                    ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("OnAutoLogin_Successed", String.valueOf(code));
                    ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("OnLoginSucceeded", String.valueOf(code));
                    return;
                }
                // A guest login sends only OnGuestLogin_Successed, not OnLoginSucceeded.
                if (CommplatformOpenApi.isGuestLogin()) {
                    ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("OnGuestLogin_Successed", String.valueOf(code));
                    return;
                }
            }
            ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("OnInitCompleted", String.valueOf(code));
        }
    };

    /**
     * Receives the Facebook profile requested by GetMeByThirdPlatform and reports it under the
     * same LoadHistoryAccount_Successed message that LoadHistory uses, so Unity handles both
     * sources alike.
     */
    CallbackListener<ThirdUserInfo> callbackListenerGetMe = new CallbackListener<ThirdUserInfo>() {

        @Override
        public void callback(final int responseCode, final ThirdUserInfo t) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    switch (responseCode) {
                        case 0: {
                            // 获取成功后可以获取到用户信息进行使用
                            String userInfo = "t.getThirdEmail() = " + t.getThirdEmail();
                            // The concatenated userInfo string is only written to the log; Unity
                            // receives just one field.
                            userInfo += "t.getUin() = " + t.getUin();
                            userInfo += " t.getAccount() = " + t.getAccount();
                            userInfo += "id:" + t.getThirdId() + " 姓名：" + t.getThirdName() + " 性别：" + t.getGender();
                            userInfo = userInfo + " 头像地址：" + t.getHeadPicUrl();

                            LogDebuger.Log("LoginSDK callbackListenerGetMe userInfo = " + userInfo);
                            // Falls back to the third-party name when the email is null or empty.
                            // For example, an empty email with the name "Ann" sends "Ann".
                            if (t.getThirdEmail() == null || t.getThirdEmail().equals("")){
                                ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("LoadHistoryAccount_Successed", t.getThirdName());
                            }else{
                                ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("LoadHistoryAccount_Successed", t.getThirdEmail());
                            }
                            break;
                        }
                        // Non-zero codes are logged only; Unity gets no message for a failed
                        // profile fetch.
                        default:
                            LogDebuger.Log("LoginSDK callbackListenerGetMe responseCode = " + responseCode);
                            break;
                    }
                }
            });

        }
    };

    /**
     * Result handler for ShareToThirdPlatform, run on the UI thread.
     */
    private CallbackListener<Object> shareToTPcallback = new CallbackListener<Object>() {

        @Override
        public void callback(final int responseCode, final Object t) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    LogDebuger.Log("LoginSDK shareToTPcallback responseCode = " + responseCode);
                    // Code 0 reports success and -40101 sends nothing at all; every other code
                    // reports OnShareToThirdPlatform_Failled with the code.
                    if (responseCode == 0){
                        ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("OnShareToThirdPlatform_Successed", String.valueOf(responseCode));
                    }else if (responseCode != -40101){
                        ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("OnShareToThirdPlatform_Failled", String.valueOf(responseCode));
                    }
                }
            });
        }
    };

    /**
     * Logs a Base64-encoded SHA digest of each signing certificate of this package, the key-hash
     * form that Facebook login setup uses. It has no effect on the login flow.
     */
    private void printFBShaKey() {
        try {
            // Overwritten on each pass, so after the loop it holds only the last signature's hash.
            String shaStr = null;
            String strPkgName = "com.welvevio.ndhaiwai";
            // The package name is fixed here rather than read from the context, so the lookup
            // targets that package even if the app id changes.
            PackageInfo info = UnityPlayer.currentActivity.getPackageManager().getPackageInfo(strPkgName, PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {

                // "SHA" selects SHA-1 in the standard Java providers; the 20-byte digest is
                // Base64-encoded with a trailing newline under Base64.DEFAULT.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                shaStr = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                LogDebuger.Log("LoginSDK shaStr = " + shaStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogDebuger.LogError("printFBShaKey Error e: " + e.getMessage());
        }
    }

    /**
     * Logs the key hash, then creates the CallbackManager that every Facebook call and
     * onActivityResult depend on.
     */
    public void onCreate(Bundle savedInstanceState) {

        printFBShaKey();
        // Must stay in onCreate; moving it later leaves mCallbackManager null for any Facebook
        // call made before then.
        mCallbackManager = CallbackManager.Factory.create();
    }

    /**
     * Starts a low-priority HandlerThread named "init[sdk]" and posts initSDK to it, so SDK
     * initialisation does not block the thread that calls Init.
     */
    public void Init() {
        //新建线程初始化
        mSDKSetupThread = new HandlerThread("init[sdk]", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        mSDKSetupThread.start();
        // getLooper blocks until the started thread has prepared its looper, so the post always
        // reaches a live queue.
        new Handler(mSDKSetupThread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                initSDK();
            }
        });
    }

    /**
     * Builds AppInfo from the current activity and the stored id and key, then calls
     * Commplatform.initial. It reports through SendUnityMessage, unlike the other methods, which
     * use SendMsgToUnity.
     */
    public void initSDK() {
        //初始化参数
        final AppInfo appInfo = new AppInfo();
        appInfo.setCtx(UnityPlayer.currentActivity);
        appInfo.setAppId(nAppId);
        appInfo.setAppKey(strAppKey);

        // The first argument 0 is passed unchanged to the SDK; its return value 0 means success.
        int nRet = Commplatform.getInstance().initial(0, appInfo);
        LogDebuger.Log("LoginSDK initRet = " + nRet);
        // Any non-zero return, for example a negative error code, sends OnSDKInit_Failed with an
        // empty payload, so Unity never sees the numeric code.
        if (nRet != 0) {
           ((MainActivity)UnityPlayer.currentActivity).SendUnityMessage("OnSDKInit_Failed", "");
        }else{
            ((MainActivity)UnityPlayer.currentActivity).SendUnityMessage("OnSDKInit_Successed", "");
        }
    }

    //-----------------------------------------------------------------------------------------------------------------------

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //facebook回调
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The three getters below read the SDK's current session state directly and run on whatever
     * thread calls them.
     */
    public String GetSessionID() {
        return Commplatform.getInstance().getSessionId();
    }

    public String GetLoginUin() {
        return Commplatform.getInstance().getLoginUin();
    }

    public boolean IsLogined() {
        return Commplatform.getInstance().isLogined();
    }

    /**
     * Returns the device id from TelephonyManager, or "" when the service is missing or the call
     * throws, for example a SecurityException when the phone-state permission is absent. The
     * platform may also return null.
     */
    public String GetIMEI() {
        String strDeviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // getDeviceId is deprecated on newer Android and can throw there even with the
                // permission, which lands in the catch below.
                strDeviceId = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            LogDebuger.LogError("LoginSDK GetIMEI Exception = " + e.getMessage());
        }
        return strDeviceId;
    }

    /**
     * Same lookup and fallback as GetIMEI; both return the same value.
     */
    public String GetADIMEI() {
        String strDeviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                strDeviceId = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            LogDebuger.LogError("LoginSDK GetIMEI Exception = " + e.getMessage());
        }
        return strDeviceId;
    }

    /**
     * Reads the MAC address from the current Wi-Fi connection info.
     */
    public String GetMac() {
        WifiManager wifiManager = (WifiManager) UnityPlayer.currentActivity.getSystemService(Context.WIFI_SERVICE);
        WifiInfo winfo = wifiManager.getConnectionInfo();
        return winfo.getMacAddress();
    }

    /**
     * Reports the device model string, for example "Pixel 7".
     */
    public String GetMobile() {
        return Build.MODEL;
    }

    /**
     * Reports the Android release string, for example "13".
     */
    public String GetVesion() {
        return Build.VERSION.RELEASE;
    }

    public int GetNet() {
        return 0;
    }

    /**
     * Returns the SIM serial number, or "" when TelephonyManager is unavailable. Unlike GetIMEI it
     * has no catch, so a permission failure propagates to the caller.
     */
    public String GetICCID() {
        TelephonyManager telephonyManager = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
        String strUIMId = "";
        if (telephonyManager != null) {
            strUIMId = telephonyManager.getSimSerialNumber();
        }
        return strUIMId;
    }

    /**
     * Clears the stored auto-login flag first, then posts the SDK logout to the main looper and
     * reports OnLogout_Successed or OnLogout_Failled with the code.
     */
    public void Logout () {
        // Runs synchronously before the post, so auto-login is disabled even if the logout itself
        // later fails.
        CommplatformSdk.getInstance().cancelAutoLogin(UnityPlayer.currentActivity);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    // The callback reports directly, without hopping to the UI thread.
                    CommplatformOpenApi.logout(UnityPlayer.currentActivity, new CallbackListener<Object>() {
                        @Override
                        public void callback(final int responseCode, final Object t) {
                            LogDebuger.Log("LoginSDK Logout responseCode = " + responseCode);
                            if (responseCode == 0) {
                                ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("OnLogout_Successed", String.valueOf(responseCode));
                            } else {
                                ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("OnLogout_Failled", String.valueOf(responseCode));
                            }
                        }
                    });
                } catch (Exception e) {
                    ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("OnLogout_Failled", String.valueOf(-1));
                    // A synchronous exception from logout is reported as code -1, separate from
                    // SDK error codes.
                    LogDebuger.LogError("LoginSDK Logout getMessage = " + e.getMessage());
                }
            }
        });
    }

    /**
     * 删除此账号登录记录
     * @param historyAccount    要删除登录记录的账号
     */
    public void DelHistoryRec (final String historyAccount) {
        // Removes one account from the SDK's login history on the main looper and reports
        // OnDelHistoryRec_Successed or OnDelHistoryRec_Failled with the code, or -1 on an
        // exception.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    CommplatformOpenApi.removeLoginHistory(historyAccount, UnityPlayer.currentActivity, new CallbackListener<Object>() {
                        @Override
                        public void callback(final int responseCode, final Object t) {
                            LogDebuger.Log("LoginSDK DelHistoryRec responseCode = " + responseCode);
                            // Only the success message is re-posted to the main looper; the
                            // failure message is sent from whichever thread runs the callback.
                            if (responseCode == 0) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("OnDelHistoryRec_Successed", String.valueOf(responseCode));

                                    }
                                });
                            } else {
                                ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("OnDelHistoryRec_Failled", String.valueOf(responseCode));
                            }
                        }
                    });
                } catch (Exception e) {
                    ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("OnDelHistoryRec_Failled", String.valueOf(-1));
                    LogDebuger.LogError("LoginSDK DelHistoryRec Exception = " + e.getMessage());
                }
            }
        });
    }

    /**
     * 用旧账号密码登录
     * @param strAccount
     * @param strPassword
     */
    public void LoginByInfo (final String strAccount, final String strPassword)
    {
        // Logs in with an account and password on the main looper. The result maps to
        // OnLoginSucceeded for 0, Login_Account99_Cancelled for -12, and Login_Account99_Failed
        // for anything else.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    CommplatformOpenApi.login(strAccount, strPassword, UnityPlayer.currentActivity, new MiscCallbackListener.OnLoginProcessListener() {
                        @Override
                        public void finishLoginProcess(int code) {
                            // The -3011 and -3012 branch below sends the same failure message as
                            // the final else, so each non-zero code other than -12 reaches Unity
                            // as Login_Account99_Failed.
                            LogDebuger.Log("LoginSDK LoginByInfo responseCode = " + code);
                            if (code == 0) {
                                ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("OnLoginSucceeded", String.valueOf(code));
                            } else if (code == -12) {
                                ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("Login_Account99_Cancelled", String.valueOf(code));
                            } else if (code == -3011 || code == -3012){
                                ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("Login_Account99_Failed", String.valueOf(code));
                            } else {
                                ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("Login_Account99_Failed", String.valueOf(code));
                            }
                        }
                    });
                } catch (Exception e) {
                    LogDebuger.LogError("LoginSDK LoginByInfo Exception = " + e.getMessage());
                    ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("Login_Account99_Failed", String.valueOf(-1));
                }
            }
        });
    }

    /**
     * 登录FaceBook
     */
    public void Login_FaceBook ()
    {
        // Starts Facebook login through the SDK, passing the shared CallbackManager so the
        // activity result routed by onActivityResult can complete the flow.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    CommplatformOpenApi.loginFacebook(UnityPlayer.currentActivity, mCallbackManager,  new MiscCallbackListener.OnLoginProcessListener() {
                        @Override
                        public void finishLoginProcess(int code) {
                            LogDebuger.Log("LoginSDK Login_FaceBook responseCode = " + code);
                            // Code -12 sends nothing, so Unity gets no message in that case; every
                            // other non-zero code sends Login_FaceBook_Failed.
                            if (code == 0) {
                                ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("OnLoginSucceeded", String.valueOf(code));

                            } else if (code != -12) {
                                ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("Login_FaceBook_Failed", String.valueOf(code));
                            }
                        }
                    });
                } catch (Exception e) {
                    ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("Login_FaceBook_Failed", String.valueOf(-1));
                    LogDebuger.LogError("LoginSDK Login_FaceBook Exception = " + e.getMessage());
                }
            }
        });
    }

    /**
     * 注册
     * @param account       邮箱
     * @param password      密码
     * @param nickName      昵称
     */
    public void OnRegister (final String account, final String password, final String nickName)
    {
        // Registers a new account with email, password and nickname on the main looper. The result
        // is handled on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    CommplatformOpenApi.register(account, password, nickName, UnityPlayer.currentActivity, new CallbackListener<BindStatusInfo>() {
                        @Override
                        public void callback(final int responseCode, final BindStatusInfo t) {
                            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    LogDebuger.Log("LoginSDK OnRegister: responseCode = " + responseCode);
                                    // As with Facebook login, -12 is silent and every other
                                    // non-zero code sends Register_Account99_Failed with the code.
                                    if (responseCode == 0) {
                                        ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("Register_Account99_Successed", String.valueOf(responseCode));
                                    } else if (responseCode != -12) {
                                        ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("Register_Account99_Failed", String.valueOf(responseCode));
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("Register_Account99_Failed", String.valueOf(-1));
                    LogDebuger.LogError("LoginSDK OnRegister: Exception = " + e.getMessage());
                }
            }
        });
    }

    /**
     * 重置密码
     * @param account       邮箱
     */
    public void ResetPossWord (final String account)
    {
        // Asks the SDK to start password recovery for an email address. The result is handled on
        // the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    CommplatformOpenApi.findPassword(account, UnityPlayer.currentActivity, new CallbackListener<Object>() {
                        @Override
                        public void callback(final int responseCode, final Object t) {
                            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    LogDebuger.Log("LoginSDK ResetPossWord: responseCode =" + responseCode);
                                    // Code 0 sends ResetPW_Account99_Successed; any other code
                                    // goes through the switch below.
                                    if (responseCode == 0) {
                                        ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("ResetPW_Account99_Successed", String.valueOf(responseCode));
                                    }else{
                                        String strErrorMessage = "";
                                        // Every branch sets a non-empty text, so each non-zero
                                        // code reaches Unity as ResetPW_Account99_Failed carrying
                                        // the numeric code. For example, -58003 sets the text
                                        // "该邮箱不存在" and Unity receives "-58003".
                                        switch (responseCode) {
                                            case -58003:
                                                strErrorMessage = "该邮箱不存在";
                                                break;
                                            case -3011:
                                                strErrorMessage = "邮箱格式有误（4-40位）";
                                                break;
                                            default:
                                                strErrorMessage = "未知错误 code:" + responseCode;
                                                break;
                                        }
                                        if (!strErrorMessage.equals("")){
                                            ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("ResetPW_Account99_Failed", String.valueOf(responseCode));
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("ResetPW_Account99_Failed", String.valueOf(-1));
                    LogDebuger.LogError("LoginSDK ResetPossWord: Exception = " + e.getMessage());
                }
            }
        });
    }


    //-----------------------------------------------------------------------------------------------------
    // 自动登录、游客登录
    /**
     * 自动登录
     */
    public void DoAutoLogin() {
        // Decides on the main looper whether to attempt a silent login or to send Unity straight
        // to its login screen.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    // Reads the configuration saved by the previous login; a null result, such as
                    // on a first launch, takes the else branch.
                    LoginConfig cfg = CommplatformSdk.getInstance().getLastLoginCfg(UnityPlayer.currentActivity);
                    // With auto-login enabled, the outcome arrives through onLoginProcessListener,
                    // which still sends OnInitCompleted when the attempt does not succeed.
                    if (cfg != null && cfg.isAutoLogin()) {

                        //打开了自动登录，先不显示登录框，尝试登录
                        LogDebuger.Log("LoginSDK DoAutoLogin: isAutoLogin");
                        CommplatformOpenApi.autoLogin(UnityPlayer.currentActivity, onLoginProcessListener);

                    } else {
                        //没有打开自动登录，显示登录框
                        LogDebuger.Log("LoginSDK DoAutoLogin: OnInitCompleted");
                        ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("OnInitCompleted", String.valueOf(0));
                    }
                } catch (Exception e) {
                    //出错直接显示登录对话框
                    ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("OnInitCompleted", String.valueOf(-1));
                    LogDebuger.LogError("LoginSDK DoAutoLogin Exception:" + e.getMessage());
                }
            }
        });
    }

    /**
     * 获取历史登录账号
     */
    public void LoadHistory(){
        // Requests the saved login history on the main looper and hands the result to the UI
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    // Its success message has the same name as the one callbackListenerGetMe
                    // sends, so Unity cannot tell which path produced the account string.
                    CommplatformOpenApi.getLoginHistory(UnityPlayer.currentActivity, new CallbackListener<ArrayList<String>>() {
                        @Override
                        public void callback(final int responseCode, final ArrayList<String> t) {
                            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    LogDebuger.Log("LoginSDK loadHistory responseCode = " + responseCode);
                                    // Only the first history entry is sent to Unity. Non-zero
                                    // codes send nothing, so Unity gets no failure message from
                                    // this call.
                                    // An empty history sends nothing either.
                                    if (responseCode == 0 && !t.isEmpty()) {
                                        LogDebuger.Log("LoginSDK loadHistory t.get(0):" + t.get(0));
                                        ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("LoadHistoryAccount_Successed", t.get(0));
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // A synchronous exception is only logged; Unity receives nothing, so it needs
                    // no handler for a failure from this call.
                    LogDebuger.LogError("LoginSDK loadHistory Exception e = " + e.getMessage());
                }
            }
        });
    }


    /**
     * Fetches the signed-in Facebook user's profile on the main looper; callbackListenerGetMe
     * reports the result.
     */
    public void GetMeByThirdPlatform() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    // The shared CallbackManager is passed so the SDK can finish the request
                    // through the activity result routed by onActivityResult.
                    CommplatformOpenApi.getMeByThridPlatform(UnityPlayer.currentActivity, ThirdPlatform.FACEBOOK,
                                                              mCallbackManager, callbackListenerGetMe);
                } catch (final Exception e) {
                    LogDebuger.LogError("LoginSDK GetMeByThirdPlatform Exception = " + e.getMessage());
                }
            }
        });
    }


    /**
     * Releases the SDK instance. Any SDK call made after this depends on Init running again.
     */
    public void onDestroy() {
        Commplatform.getInstance().destory();
    }

    /**
     * 分享消息到Facebook
     * @param title   分享消息的标题
     * @param comment   分享消息的内容
     * @param url   分享消息带的链接地址
     * @param picUrl   分享配图的url地址
     */
    public void ShareToThirdPlatform (final String title, final String comment, final String url, final String picUrl)
    {
        // Shares a post with title, text, link and picture to Facebook on the main looper;
        // shareToTPcallback reports the result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {

                    // Only a synchronous exception sends the -1 failure here; the SDK's own result
                    // codes go through shareToTPcallback.
                    CommplatformOpenApi.shareToFacebook(UnityPlayer.currentActivity, title, comment, url, picUrl,
                            mCallbackManager, shareToTPcallback);

                } catch (Exception e) {
                    ((MainActivity)UnityPlayer.currentActivity).SendMsgToUnity("OnShareToThirdPlatform_Failled", String.valueOf(-1));
                    LogDebuger.LogError("LoginSDK ShareToThirdPlatform Exception = " + e.getMessage());
                }
            }
        });
    }

    /**
     * 游客登录
     */
    public void doGuestLogin() {
        // Starts a guest login on the main looper. Its result goes through the same listener as
        // auto-login, so success arrives as OnGuestLogin_Successed.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    // A synchronous exception is only logged, so in that case Unity receives no
                    // message, not even the OnInitCompleted fallback.
                    CommplatformOpenApi.guestLogin(UnityPlayer.currentActivity, onLoginProcessListener);
                } catch (Exception e) {
                    LogDebuger.LogError("LoginSDK doGuestLogin Exception = " + e.getMessage());
                }
            }
        });
    }


}
