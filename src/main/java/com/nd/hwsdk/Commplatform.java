/*
 * Exposes the SDK as one lazily created object. getInstance builds it on first use and also
 * creates the CommplatformShell singleton, and most public methods just forward their arguments to
 * CommplatformShell or CommplatformSdk, often adding the current app id read back from the shell.
 * Results come back through CallbackListener or MiscCallbackListener callbacks, or as int codes
 * such as -5 for bad parameters, -15 for a guest payer and -1 from the first two EnterPlatform
 * overloads when nobody is logged in. A few methods carry their own logic: UniPay and UniPayAsyn
 * check the order and send users who are not logged in into a login-then-pay flow, Init runs
 * initialisation on a background thread, getAvatar chains a URL lookup into an image download, and
 * vipGiftOrder and gameResumeOrExit build their own UI around a request. The one mutable instance
 * field is progressDialog, shared by showLoading and hideLoading, while language and currency
 * choices go into static fields of ConstantParam.
 */
package com.nd.hwsdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.nd.hwsdk.account.AccountPool;
import com.nd.hwsdk.activity.MTNVipActivity;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.dialog.CommonDialog;
import com.nd.hwsdk.dialog.UpdateDialogUtils;
import com.nd.hwsdk.entry.AppInfo;
import com.nd.hwsdk.entry.BaseProductInfo;
import com.nd.hwsdk.entry.BuyInfo;
import com.nd.hwsdk.entry.CateInfo;
import com.nd.hwsdk.entry.ConfigItemEnum;
import com.nd.hwsdk.entry.Icon;
import com.nd.hwsdk.entry.LoginStatus;
import com.nd.hwsdk.entry.MyUserInfo;
import com.nd.hwsdk.entry.MyUserInfoDetail;
import com.nd.hwsdk.entry.NewAppVersionInfo;
import com.nd.hwsdk.entry.PageList;
import com.nd.hwsdk.entry.Pagination;
import com.nd.hwsdk.entry.PayRecord;
import com.nd.hwsdk.entry.PayResultInfo;
import com.nd.hwsdk.entry.ProductInfo;
import com.nd.hwsdk.entry.ProductOwnershipInfo;
import com.nd.hwsdk.entry.ProductUseResult;
import com.nd.hwsdk.entry.PurchasedProductInfo;
import com.nd.hwsdk.entry.SetEnum;
import com.nd.hwsdk.entry.UserInfo;
import com.nd.hwsdk.entry.VipGiftInfo;
import com.nd.hwsdk.entry.VirtualPayResult;
import com.nd.hwsdk.pay.views.PayDialogUtils;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.DensityUtil;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.util.ImageDownload;
import com.nd.hwsdk.util.LogDebug;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 平台的主对像，该类以单例的形式对外提供
 */
public class Commplatform {
    /**
     * Values for the flag of getDefaultPhoto, which hands the int to the shell unchanged.
     */
    public static final int DEFAULT_ICON_TYPE_HEAD = 1;
    public static final int DEFAULT_ICON_TYPE_APP = 2;

    /**
     * Selectors for the flag of getUserInfoDetail; each sits in its own bit (1, 2, 4). Portrait
     * always asks with GET_USER_BASE_INFO.
     */
    public static final int GET_USER_BASE_INFO = 1;
    public static final int GET_USER_POINT = 2;
    public static final int GET_USER_EMOTION = 4;

    /**
     * Values meant for SetScreenOrientation, which passes the int to the shell unchanged.
     */
    public static final int SCREEN_ORIENTATION_PORTRAIT = 0;// 竖屏
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;// 横屏
    public static final int SCREEN_ORIENTATION_AUTO = 2;// 自动

    /**
     * Bit flags passed as aRechargeConsumeFlag to the EnterPlatform overload that takes a list of
     * PersonalCenterItem.
     */
    public static class RechargeConsumeFlag {

        public static final int EFlagNone = 0;

        public static final int EFlagRecharge = 1;

        public static final int EFlagConsume = 2;

        /**
         * Both bits together: 1 | 2 = 3.
         */
        public static final int EFlagAll = EFlagRecharge | EFlagConsume;
    }


    /**
     * One extra entry for the personal center; a list of these goes through EnterPlatform(Context,
     * int, int, List) to the shell.
     */
    public static class PersonalCenterItem {

        /**
         * Click callback an item may carry; an item holds both this listener and an Intent, and
         * the constructor takes either one as given, null included.
         */
        @SuppressWarnings("unused")
        public static interface OnPersonalCenterItemListener {

            public void onClick(PersonalCenterItem aItem);
        }

        /**
         * Public, non-final fields: the constructor sets them once, but any holder can read or
         * replace them afterwards.
         */
        public int mId;
        public Drawable mIcon;
        public CharSequence mTitle;
        public CharSequence mTitleHint;
        public Intent mIntent;
        public OnPersonalCenterItemListener mListener;

        /**
         *
         * @param aId
         *            用户自定义的id号，用于区分不同的item
         * @param aIcon
         *            item的图标
         * @param aTitle
         *            item的标题
         * @param aTitleHint
         *            item的提示
         * @param aIntent
         *            点击该item后将跳到的Activity的Intent
         * @param aListener
         *            点击该item后的回调
         */
        public PersonalCenterItem(int aId, Drawable aIcon, CharSequence aTitle, CharSequence aTitleHint, Intent aIntent,
                OnPersonalCenterItemListener aListener) {
            // Stores each argument exactly as passed; nothing is checked or defaulted here.
            mId = aId;
            mIcon = aIcon;
            mTitle = aTitle;
            mTitleHint = aTitleHint;
            mIntent = aIntent;
            mListener = aListener;
        }
    }

    /**
     * Values for the nFlag of Logout, which passes it to the shell unchanged.
     */
    public static final int LOGOUT_TO_RESET_AUTO_LOGIN_CONFIG = 1;
    public static final int LOGOUT_TO_NON_RESET_AUTO_LOGIN_CONFIG = 0;

    // update开始
    public static final int UPDATESTATUS_NONE = 0;
    public static final int UPDATESTATUS_UNMOUNTED_SDCARD = 1;
    public static final int UPDATESTATUS_CANCEL_ENFORCE_UPDATE = 2;// 取消强制升级
    public static final int UPDATESTATUS_CANCEL_UPDATE = 3;// 取消升级
    public static final int UPDATESTATUS_CHECK_FAILURE = 4;// 检查失败
    public static final int UPDATESTATUS_FORCES_LOADING = 5;// 强制升级loading
    public static final int UPDATESTATUS_RECOMMEND_LOADING = 6;// 建议升级升级loading
    /**
     * Upper bound on how many stored account names SwitchAccountzodiac asks AccountPool for.
     */
    private static final int LIMIT = 10;
    /**
     * Holds the dialog from the latest showLoading call; hideLoading cancels it. Because the
     * singleton owns this field, every vipGiftOrder call uses this one slot.
     */
    private ProgressDialog progressDialog;
    /**
     * The single instance, created on demand by getInstance; the constructor is protected, so only
     * this class, its package or subclasses can create others.
     */
    private static Commplatform commplatform = null;

    /**
     * Token bytes come from the shell; this class keeps no copy of its own.
     */
    public byte[] getToken() {
        return CommplatformShell.getInstance().getToken();
    }

    /**
     * The logged-in account name.
     */
    public String getLoginAccount() {
        // Read from the shell on each call; compare SwitchAccountzodiac, which reads the account
        // name from CommplatformSdk.
        return CommplatformShell.getInstance().getLoginAccount();
    }

    /**
     * Checks the password of the logged-in account with the server.
     */
    public void verifyPassword(Context ctx, String password, CallbackListener callback) {
        // Nothing is returned here; the server's verdict reaches callback from the shell.
        CommplatformShell.getInstance().verifyPassword(ctx, password, callback);
    }

    /**
     * 获取实例 </br>
     *
     * @return 返回Commplatform单例
     */
    public static Commplatform getInstance() {
        // On the first call this builds the facade and also calls CommplatformShell.getInstance,
        // so the shell singleton exists before any delegated call; later calls return the stored
        // object.
        if (commplatform == null) {
            commplatform = new Commplatform();
            CommplatformShell.getInstance();
        }
        return commplatform;
    }

    /**
     * No setup is needed: apart from progressDialog, all state lives in the shell, the SDK object
     * or ConstantParam.
     */
    protected Commplatform() {

    }

    /**
     * 获取SDK版本号 </br>
     *
     * @return 当前SDK的版本号
     */
    public String getVersion() {
        // The version comes from CommplatformSdk, not from the shell.
        return CommplatformSdk.getInstance().getVersion();
    }

    /**
     * 获取更新日志
     *
     * @param ctx
     * @return
     */
    @SuppressWarnings("deprecation")
    public StringBuffer getUpdateLog(Context ctx) {
        // Reads the raw update resource line by line into one buffer. readLine strips line ends
        // and none are added back, so lines "a" and "b" come out as "ab". If opening or reading
        // throws, the stack trace is printed and whatever was read so far is returned, possibly
        // empty; the method never returns null.
        StringBuffer result = new StringBuffer();
        try {
            InputStream is = ctx.getResources().openRawResource(R.raw.update);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null) {
                result.append(line);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;

    }

    /**
     * 接入方应用在使用SDK前必须执行的初始化操作 </br>
     *
     * @param nFlag
     *            初始化标记
     * @param ndAppInfo
     *            应用信息
     * @return 初始化结果码
     */
    public int initial(int nFlag, AppInfo ndAppInfo) {
        // Runs initialisation on the caller's thread and returns the shell's code unchanged; Init
        // is the background variant of the same call.
        int result = CommplatformShell.getInstance().initial(nFlag, ndAppInfo);
        return result;
    }

    /**
     * Each call starts a new background HandlerThread and posts one task to it. The task runs the
     * same shell initial as initial and then reports the code through callback with a null
     * payload, so the callback runs on that worker thread, not on the caller's thread, and UI work
     * inside it has to be moved to the main thread.
     */
    public void Init(final int nFlag, final AppInfo ndAppInfo, CallbackListener callback) {

        HandlerThread mSDKSetupThread = new HandlerThread("init_s[sdk]", Process.THREAD_PRIORITY_BACKGROUND);
        mSDKSetupThread.start();

        // Copied into a final local so the anonymous Runnable can capture it.
        final CallbackListener fcallback = callback;
        // The Handler is bound to the new thread's looper, which is why the posted task runs there
        // and not on the caller's thread.
        Handler mSDKSetupHandler = new Handler(mSDKSetupThread.getLooper());
        mSDKSetupHandler.post(new Runnable() {

            @Override
            public void run() {
                int retcode = CommplatformShell.getInstance().initial(nFlag, ndAppInfo);
                if (fcallback != null) {
                    fcallback.callback(retcode, null);
                }
            }
        });
    }

    /**
     * 设置平台语言
     *
     * @param language 当前语言 zh表示中文,en表示英语
     */
    public void setLanguage(String language) {
        // A null code or any code other than the four listed leaves type at 0. Matching ignores
        // case through toLowerCase: "AR" becomes "ar" and yields 2, while "de" yields 0.
        byte type = 0; // 0--默认，中文或英文  2--阿拉伯  5--波斯
        if (language != null) {
            language = language.toLowerCase();
            if (language.equals("en")) {
                type = 0;
            } else if (language.equals("zh")) {
                type = 0;
            } else if (language.equals("ar")) {
                type = 2;
            } else if (language.equals("fa")) {
                type = 5;
            }
        }

        // Kept in a static field, so the choice applies to the whole process and is what
        // getLanguage returns.
        ConstantParam.languageFlag = type;
    }

    /**
     * 获取平台使用的语言
     *
     * @return 当前使用的语言
     */
    public byte getLanguage() {
        return ConstantParam.languageFlag;
    }

    /**
     * 设置默认币种
     *
     * @param carrencyType 传入的货币类型
     */
    public void setCarrencyType(String carrencyType) {
        // Stored as given in a static field; no check of the value happens here.
        ConstantParam.carrencyType = carrencyType;
    }

    /**
     * 释放SDK资源
     */
    public void destory() {
        CommplatformShell.getInstance().destory();
    }

    /**
     * 设置当前应用Id。 </br>
     *
     * @param id 传入的当前应用的Id
     */
    public void setAppId(int id) {
        // The shell keeps the app id; the shop and product methods below read it back through
        // getAppId when they build requests.
        CommplatformShell.getInstance().setAppId(id);
    }

    /**
     * 设置当前应用的秘钥
     *
     * @param appKey 传入的当前应用秘钥
     */
    public void setAppKey(String appKey) {
        // Passed to the shell as given; nothing here checks the key.
        CommplatformShell.getInstance().setAppKey(appKey);
    }

    /**
     * 获取当前应用Id </br>
     *
     * @return 返回当前的应用Id
     */
    public int getAppId() {
        // Shop methods such as getCategoryList and getCommodityList also read this value to tag
        // their requests.
        return CommplatformShell.getInstance().getAppId();
    }

    /**
     * 获取应用程序ID对应的应用程序名称
     *
     * @return 返回当前的应用程序名
     */
    public String getAppName() {
        // The name is whatever the shell holds for the current app id.
        return CommplatformShell.getInstance().getAppName();
    }

    /**
     * 注册平台切到后台的监听
     *
     * @param onPlatformBackground 监听事件
     */
    public void setOnPlatformBackground(MiscCallbackListener.OnPlatformBackground onPlatformBackground) {
        // The listener is held by the shell; this facade keeps no reference.
        CommplatformShell.getInstance().setOnPlatformBackground(onPlatformBackground);
    }

    /**
     * 获取登录后用户唯一标识
     *
     * @return 返回当前登陆的用户Id
     */
    public String getLoginUin() {
        // Read from the shell each time; it reflects whichever login the shell last completed.
        return CommplatformShell.getInstance().getLoginUin();
    }

    /**
     * 获取SessionID
     *
     * @return 返回当前的SessionId
     */
    public String getSessionId() {
        // Like getLoginUin, this is looked up in the shell on every call.
        return CommplatformShell.getInstance().getSessionId();
    }

    /**
     * 获取用户登录后的昵称
     *
     * @return 返回当前用户的昵称
     */
    public String getLoginNickName() {
        // Taken from the shell; this class does not cache it.
        return CommplatformShell.getInstance().getLoginNickName();
    }

    /**
     * 是否已经登录
     *
     * @return 判断当前是否已经登录
     */
    public boolean isLogined() {
        // The login guards in UniPay, EnterPlatform and EnterAccountManage all rely on this shell
        // flag.
        return CommplatformShell.getInstance().isLogined();
    }

    /**
     * Fetched from the shell on each call.
     */
    public String getProfileUrl() {
        return CommplatformShell.getInstance().getProfileUrl();
    }

    /**
     * 登录
     *
     * @param ctx                    传入一个上下文
     * @param onLoginProcessListener OnLoginProcessListener监听回调
     */
    public void Login(Context ctx, MiscCallbackListener.OnLoginProcessListener onLoginProcessListener) {
        // Starts the shell's login with fixed false and empty-string arguments; LoginEx and
        // EnterAccountManage also come through here.
        CommplatformShell.getInstance().Login(ctx, false, "", onLoginProcessListener);
    }

    public void LoginInBackground(Context ctx, MiscCallbackListener.OnLoginProcessListener onLoginProcessListener) {
        // Same listener type as Login, but handed to the shell's LoginInBackground entry point.
        CommplatformShell.getInstance().LoginInBackground(ctx, onLoginProcessListener);
    }

    public void FirstLogin(Context ctx, String username, String password, CallbackListener callback, MiscCallbackListener.OnLoginProcessListener onLoginProcessListener) {
        // Goes to CommplatformSdk rather than the shell and reports through both callback and the
        // login listener.
        CommplatformSdk.getInstance().firstLoginReq(username, password, ctx, callback, onLoginProcessListener);
    }

    /**
     * 通过SessionId登录
     *
     * @param strSessionId           SessionId
     * @param ctx                    传入一个上下文
     * @param onLoginProcessListener 登录监听回调
     */
    public int LoginBySessionId(String strSessionId, Context ctx,
                                MiscCallbackListener.OnLoginProcessListener onLoginProcessListener) {
        // Returns the shell's int result directly; the login outcome still arrives at the
        // listener.
        return CommplatformShell.getInstance().LoginBySessionId(strSessionId, ctx, onLoginProcessListener);
    }

    /**
     * 退出登录
     *
     * @param nFlag
     *            为LOGOUT_TO_RESET_AUTO_LOGIN_CONFIG 和LOGOUT_TO_NON_RESET_AUTO_LOGIN_CONFIG
     * @param ctx
     *            传入一个上下文
     */
    public void Logout(int nFlag, Context ctx) {
        // nFlag should be one of the LOGOUT_ constants; it reaches the shell as is.
        CommplatformShell.getInstance().Logout(nFlag, ctx);
    }

    /**
     * 取得用户自己的头像
     *
     * @param ctx      上下文
     * @param type     头像类型
     * @param callback 结果回调
     */
    public void getAvatar(Context ctx, int type, CallbackListener<Icon> callback) {
        // Final copies so the nested anonymous callbacks can capture them.
        final CallbackListener callback_final = callback;
        final Context ctx_final = ctx;

        // Two steps: the shell first yields an avatar URL through callback2, then ImageDownload
        // fetches that URL and the result is passed on to the caller as an Icon.
        CallbackListener<String> callback2 = new CallbackListener<String>() {

            @Override
            public void callback(int retcode, String url) {
                // A failed URL lookup ends the chain: the caller gets the same code with a null
                // Icon, and no download starts.
                if (retcode != 0) {
                    if (callback_final != null) {
                        callback_final.callback(retcode, null);
                    }
                } else {
                    ImageDownload downloadHelp = new ImageDownload(new ImageDownload.Callback() {

                        public void callback(int ERROR_CODE, Icon obj) {
                            // A download failure is forwarded with its own code and a null Icon.
                            if (ERROR_CODE != 0) {
                                // 下载失败
                                if (callback_final != null) {
                                    callback_final.callback(ERROR_CODE, null);
                                    LogDebug.d("DownloadHelp", "download failed", ctx_final);
                                }
                            }

                            // A non-null result is rebuilt as a new Icon with only its image and
                            // id copied, then reported with code 0.
                            if (obj != null) {
                                Icon photo = new Icon();
                                photo.setImg(obj.getImg());
                                photo.setId(obj.getId());
                                if (callback_final != null) {
                                    callback_final.callback(0, photo);
                                    LogDebug.d("DownloadHelp", "start success", ctx_final);
                                }

                            }

                        }
                    });

                    LogDebug.d("DownloadHelp", "start download:" + url, ctx_final);
                    // Starts the download; its result comes back in the ImageDownload callback
                    // above.
                    downloadHelp.downbinfile("0", url);

                }
            }
        };

        // The shell performs the URL lookup and answers through callback2, so this method returns
        // before any result exists.
        CommplatformShell.getInstance().getAvatar(ctx, type, callback2);
    }

    /**
     * 设置头像
     *
     * @param HeadId   头像id
     * @param callback 结果回调
     */
    public void setAvater(int HeadId, Context ctx, CallbackListener<String> callback) {
        // Forwards to the shell's SetAvatar; the String result arrives through callback.
        CommplatformShell.getInstance().SetAvatar(HeadId, ctx, callback);
    }

    /**
     * 获取头像列表
     *
     * @param flag     根据不同flag取得不同的头像列表
     * @param callback 结果回调
     */
    public void getAvaterList(Context ctx, int flag, CallbackListener<HashMap<String, String>> callback) {
        // flag picks which list the shell fetches; the map arrives through callback.
        CommplatformShell.getInstance().getAvatarList(ctx, flag, callback);
    }

    /**
     * 下载图片
     *
     * @param id       图片的ID
     * @param src      图片的地址
     * @param callback 结果回调
     */
    public void DownloadAvater(String id, String src, Context ctx, CallbackListener<Icon> callback) {
        // Fetches one picture by id and address through the shell's DownAvater.
        CommplatformShell.getInstance().DownAvater(id, src, ctx, callback);
    }

    /**
     * 取得更新信息
     *
     * @param ctx
     * @param callback
     */
    public void AppVersionUpdate(Context ctx, CallbackListener<Integer> callback) {
        // Forwards to the shell's isUpdate; the Integer it produces arrives through callback.
        CommplatformShell.getInstance().isUpdate(ctx, callback);
    }

    /**
     * 充值和消费 </br>
     * 备注：如果当前未登录，则先进入登录流程再支付。
     *
     * @param order      包括订单号；商品价格
     * @param ctx        传入一个上下文
     * @param onPayProcessListener        充值或消费的操作回调
     * @return 0：成功；-5：参数非法；-15：游客登录
     */
    public int UniPay(BuyInfo order, Context ctx, MiscCallbackListener.OnPayProcessListener onPayProcessListener) {
        // Checks run in order: null order, guest login, amounts, total, then login state; the
        // first one that fails decides the return code.
        if (order == null) {
            return -5;
        }
        // A guest is refused with -15 before any amount is looked at.
        if (CommplatformSdk.getInstance().isGuestLogin()){
            return -15;
        }
        double price = order.getProductPrice();
        // An original price of 0 counts as unset and is filled from the current price; this
        // changes the caller's order object.
        if (order.getProductOrginalPrice() == 0) {
            order.setProductOrginalPrice(price);
        }
        double originalPrice = order.getProductOrginalPrice();
        int count = order.getCount();
        // 0.01f widened to double is slightly below 0.01, so a price of exactly 0.01 passes; a
        // price of 0.009 or a count of 0 returns -5.
        if (price < 0.01f || originalPrice < 0.01f || count < 1) {
            return -5;
        }
        // Cap on the total: 3 items at 400000.0 make 1200000 and are refused, while 2 at 400000.0
        // make 800000 and pass.
        if (count*price > 1000000) {
            return -5;
        }
        // Without a login the order goes into a combined login-then-pay flow and 0 is returned at
        // once; the payment outcome then comes through onPayProcessListener.
        if (!getInstance().isLogined()) {
            PayDialogUtils.doLoginAndPayFlow(ctx, order, onPayProcessListener, false);
            return 0;
        }
        // When logged in, the shell's ndPay code is returned; UniPayAsyn makes the same call with
        // true as the last argument.
        return CommplatformShell.getInstance().ndPay(order, ctx, onPayProcessListener,
                false);
    }

    /**
     * Same checks and flow as UniPay with two differences: the total cap is 10000 instead of
     * 1000000, and true instead of false goes to both the login-then-pay flow and ndPay.
     */
    public int UniPayAsyn(BuyInfo order, Context ctx, MiscCallbackListener.OnPayProcessListener onPayProcessListener) {
        if (order == null) {
            return -5;
        }
        if (CommplatformSdk.getInstance().isGuestLogin()){
            return -15;
        }
        double price = order.getProductPrice();
        if (order.getProductOrginalPrice() == 0) {
            order.setProductOrginalPrice(price);
        }
        double originalPrice = order.getProductOrginalPrice();
        int count = order.getCount();
        if (price < 0.01f || originalPrice < 0.01f || count < 1) {
            return -5;
        }
        // Example: 200 items at 60.0 make 12000 and return -5 here, while UniPay would accept the
        // same order.
        if (count*price > 10000) {
            return -5;
        }
        if (!getInstance().isLogined()) {
            PayDialogUtils.doLoginAndPayFlow(ctx, order, onPayProcessListener, true);
            return 0;
        }
        return CommplatformShell.getInstance().ndPay(order, ctx, onPayProcessListener,
                true);
    }

    public void payDialog(BuyInfo order, Context ctx) {
        // Goes straight to the pay flow, without any of the login or amount checks that UniPay
        // makes.
        PayDialogUtils.doPayFlow(ctx, order);
    }

    /**
     * 进入平台,需先登录
     *
     * @param nFlag  进入标记
     * @param ctx    传入一个上下文
     * @return 未登录时返回-1
     */
    public int EnterPlatform(int nFlag, Context ctx) {
        // With no login, the nd_account_enter_platform toast is shown and -1 is returned; the
        // shell is not called in that case.
        if (!getInstance().isLogined()) {
            HttpToast.showToast(ctx, R.string.nd_account_enter_platform);
            return -1;
        }
        return CommplatformShell.getInstance().EnterPlatform(nFlag, ctx);
    }

    /**
     * Same login guard; the recharge and consume bits from RechargeConsumeFlag and the extra
     * personal-center items are handed to the shell.
     */
    public int EnterPlatform(Context ctx, int nFlag, int aRechargeConsumeFlag, List<PersonalCenterItem> aItemList) {
        if (!getInstance().isLogined()) {
            HttpToast.showToast(ctx, R.string.nd_account_enter_platform);
            return -1;
        }
        return CommplatformShell.getInstance().EnterPlatform(ctx, aRechargeConsumeFlag, aItemList);
    }

  /**
   * 进入帮助与反馈界面
   * @param ctx
   * @return
   */
    public int UserFeedback(Context ctx) {
        // Opens the help screen through the shell and returns its code; userFeedback, with a
        // lower-case u, reports through a callback instead.
        return CommplatformShell.getInstance().UserFeedback(ctx);
    }

    /**
     * Same request as getPortraitEx with flag fixed to GET_USER_BASE_INFO.
     */
    public boolean Portrait(String uin, String headid, Context ctx, CallbackListener<Icon> callback) {
        return CommplatformShell.getInstance().getPortrait(uin, headid, Commplatform.GET_USER_BASE_INFO, ctx,
                callback);
    }

    /**
     * 获取用户头像。
     *
     * @param uin       用户id
     * @param flag      图片类型
     * @param headid    头像校验值
     * @param ctx
     * @param callback
     */
    public boolean getPortraitEx(String uin, int flag, String headid, Context ctx,
                                 CallbackListener<Icon> callback) {

        // The argument order changes here: the shell's getPortrait takes uin, headid, flag.
        return CommplatformShell.getInstance().getPortrait(uin, headid, flag, ctx, callback);

    }

    /**
     * 获取用户头像，跟getPortraitEx功能一样，只是返回图片路径
     *
     * @param uin
     * @param flag
     * @param headid
     * @param ctx
     * @param callback
     * @return
     */
    public boolean getPortraitPath(String uin, int flag, String headid, Context ctx, CallbackListener<String> callback) {
        // getPortraitPath keeps the caller's order uin, flag, headid, unlike getPortrait.
        return CommplatformShell.getInstance().getPortraitPath(uin, flag, headid, ctx, callback);
    }


    public MyUserInfo getMyInfo() {
        // Returned directly from the shell, while getMyInfoDetail answers through a callback and
        // returns an int.
        return CommplatformShell.getInstance().getMyInfo();
    }

    public int getMyInfoDetail(Context ctx, CallbackListener<MyUserInfoDetail> callback) {
        return CommplatformShell.getInstance().getMyInfoDetail(ctx, callback);
    }

    /**
     * 获取用户信息
     *
     * @param uin    用户的uin
     * @param ctx    上下文
     * @param flag   参考值GET_USER_BASE_INFO, GET_USER_POINT, GET_USER_EMOTION
     * @param callback 结果回调
     */
    public void getUserInfoDetail(String uin, int flag, Context ctx, CallbackListener<UserInfo> callback) {
        // flag takes the GET_USER_ constants and goes to the shell unchanged.
        CommplatformShell.getInstance().getUserInfo(uin, flag, ctx, callback);
    }

    /**
     * 获取当前系统的默认头像
     *
     * @param flag     参考值 DEFAULT_ICON_TYPE_HEAD:获取默认用户头像，DEFAULT_ICON_TYPE_APP:获取默认应用图标
     * @param ctx
     * @return 默认头像的位图
     */
    public Bitmap getDefaultPhoto(int flag, Context ctx) {
        // flag takes DEFAULT_ICON_TYPE_HEAD or DEFAULT_ICON_TYPE_APP; the bitmap comes straight
        // from the shell.
        return CommplatformShell.getInstance().getDefaultPhoto(flag, ctx);
    }

    /**
     * 进入充值
     *
     * @param flag    充值标记
     * @param content 充值说明
     * @param ctx     传入一个上下文
     * @return
     */
    public int EnterRecharge(int flag, String content, Context ctx) {
        // Returns the shell's code for opening the recharge screen.
        return CommplatformShell.getInstance().EnterRecharge(flag, content, ctx);
    }

    /**
     * 接口使用用户游戏币支付的方式 </br>
     *
     * @param  cooOrderSerial 计费流水号（由接入方生成，确保唯一性）
     * @param  needPayCoins 需要支付的游戏币
     * @param  payDescription 计费说明
     * @return
     */

    public int UniPayForCoin(String cooOrderSerial, int needPayCoins, String payDescription, Context ctx) {
        // Coin payment goes straight to the shell, with none of the guest or login checks that
        // UniPay makes.
        return CommplatformShell.getInstance().UniPayForCoin(cooOrderSerial, needPayCoins, payDescription, ctx);
    }

    /**
     * 设置屏幕方向，参考值SCREEN_ORIENTATION_*
     *
     */
    public void SetScreenOrientation(int flag) {
        CommplatformShell.getInstance().SetScreenOrientation(flag);
    }

    /**
     * 是否走自动登录逻辑
     *
     * @return 如果需要走自动登录逻辑, 则返回true, 否则返回false；
     */
    public boolean isAutoLogin(Context ctx) {
        // The decision is made by the shell with the given context.
        return CommplatformShell.getInstance().isAutoLogin(ctx);
    }

    public void CheckPaySuccess(String cooOderSerial, Context ctx, CallbackListener<Boolean> callback) {
        // Looks up by the caller's order serial and yields a Boolean; SearchPayResultInfo below
        // looks up the same serial and yields a PayResultInfo.
        CommplatformShell.getInstance().CheckPaySuccess(cooOderSerial, ctx, callback);
    }

    public void SearchPayResultInfo(String cooOderSerial, Context ctx, CallbackListener<PayResultInfo> callback) {
        CommplatformShell.getInstance().SearchPayResultInfo(cooOderSerial, ctx, callback);
    }

    /**
     * 获取当前用户的充值记录
     *
     * @param mContext
     * @param callback 结果回调
     */
    public void getPayAllRecord(Context mContext, Pagination pagination, CallbackListener<PageList<PayRecord>> callback) {
        // Paged records from CommplatformSdk; pagination selects the page and the PageList comes
        // back through callback.
        CommplatformSdk.getInstance().getPayAllRecord(mContext, pagination, callback);
    }

    public void getPayAllRecordEx(Context mContext, Pagination pagination, CallbackListener<PageList<PayRecord>> callback) {
        // Same paging contract as getPayAllRecord, but through the SDK's Ex request.
        CommplatformSdk.getInstance().getPayAllRecordEx(mContext, pagination, callback);
    }

    public void ShareToThirdPlatform(Context ctx, String title, Bitmap mPhoto) {
        // Title and bitmap are handed to the shell unchanged.
        CommplatformShell.getInstance().ShareToThirdPlatform(ctx, title, mPhoto);
    }

    /**
     * 获取用户账户余额
     *
     * @param ctx
     * @param callback 结果回调
     */
    public void getVirtualBalance(Context ctx, CallbackListener<Double> callback) {
        // The balance arrives as a Double through callback.
        CommplatformShell.getInstance().getVirtualBalance(ctx, callback);
    }

    /**
     * 获取当前应用的商品分类 </br>
     *
     * @param ctx
     * @param callback 结果回调
     */
    public void getCategoryList(Context ctx, CallbackListener<List<CateInfo>> callback) {
        // The shell needs the app id passed in, so it is read from the shell first and handed back
        // with the request.
        int appId = CommplatformShell.getInstance().getAppId();
        CommplatformShell.getInstance().getVirtualGoodsCategoryList(appId, ctx, callback);
    }

    /**
     * 获取用户持有的所有道具列表
     *
     * @param ctx
     * @param callback 结果回调
     */
    public void getUserProductList(Pagination pagination, Context ctx, CallbackListener<PageList<PurchasedProductInfo>> callback) {
        // Same pattern: the current app id plus the caller's pagination.
        int appId = CommplatformShell.getInstance().getAppId();
        CommplatformShell.getInstance().getPurchasedProductList(appId, pagination, ctx, callback);
    }

    /**
     * 拉起 SDK 游戏商店的页面 </br>
     *
     * @param cateId    商品分类id
     * @param mode      模式
     * @param pkgId     包
     * @param ctx       上下文
     */
    public void EnterVirtualShop(String cateId, int mode, int pkgId, Context ctx) {
        // The shop opens for the current app id; cateId, mode and pkgId pass through unchanged.
        int appId = CommplatformShell.getInstance().getAppId();
        CommplatformShell.getInstance().EnterVirtualGoodsShop(appId, cateId, mode, pkgId, ctx);
    }

    /**
     * 使用已购买持有的道具 </br>
     *
     * @param productId 产品id
     * @param useCnt    使用次数
     * @param extInfo   扩展包数据
     * @param ctx
     * @param callback 结果回调
     */
    public void UseHolding(String productId, int useCnt, String extInfo, Context ctx,
                           CallbackListener<ProductUseResult> callback) {
        // useCnt and extInfo are not checked here; the shell gets them as given, tagged with the
        // current app id.
        int appId = CommplatformShell.getInstance().getAppId();
        CommplatformShell.getInstance().UsePurchaseProduct(appId, productId, useCnt, extInfo, ctx, callback);
    }

    /**
     * 获取道具的图标
     *
     * @param ctx
     * @param productId 产品id
     * @param checksum  校验值
     * @param flag      参考值
     * @param callback 结果回调
     * @return true:成功， false:失败
     */
    public boolean getProductIcon(String productId, String checksum, int flag, Context ctx,
                                  CallbackListener<Icon> callback) {
        // The boolean result comes straight from the shell; the Icon arrives later through
        // callback.
        return CommplatformShell.getInstance().getVirtualGoodsIcon(productId, checksum, flag, ctx, callback);
    }

    /**
     * 判断当前应用是否包括了指定的商品，并尚未过期
     *
     * @param productId 产品Id
     * @param ctx
     * @param callback 结果回调
     */
    public void ProductIsPayed(String productId, Context ctx, CallbackListener<ProductOwnershipInfo> callback) {
        // ProductIsPayed, ProductIsExpired and getUserProduct all make this same request with the
        // current app id and differ only in name.
        CommplatformShell.getInstance().getOwnProductStatus(getAppId(), productId, ctx, callback);
    }

    /**
     * 判断当前应用是否包括了指定的商品，并尚未过期 </br>
     *
     * @param productId 产品Id
     * @param ctx
     * @param callback 结果回调
     */
    public void ProductIsExpired(String productId, Context ctx, CallbackListener<ProductOwnershipInfo> callback) {
        CommplatformShell.getInstance().getOwnProductStatus(getAppId(), productId, ctx, callback);
    }

    /**
     * 判断当前应用是否包括了指定的商品，并尚未过期 </br>
     *
     * @param productId 产品id
     * @param ctx
     * @param callback 结果回调
     */
    public void getUserProduct(String productId, Context ctx, CallbackListener<ProductOwnershipInfo> callback) {
        CommplatformShell.getInstance().getOwnProductStatus(getAppId(), productId, ctx, callback);
    }

    /**
     * 从商店分页下载商品列表 </br>
     *
     * @param categoryId 商品分类ID
     * @param mode      下载方式
     * @param pkgId     包
     * @param pagination    分页
     * @param ctx
     * @param callback 结果回调
     */
    public void getCommodityList(String categoryId, int mode, int pkgId, Pagination pagination, Context ctx,
                                 CallbackListener<PageList<ProductInfo>> callback) {

        // getAppId on this facade reads the shell's value, just as the other shop methods do.
        int nAppId = getAppId();
        CommplatformShell.getInstance().getProductInfoList(nAppId, categoryId, mode, pkgId, pagination, ctx, callback);
    }

    /**
     * 购买指定的商品 </br>
     *
     * @param productId 产品id
     * @param extInfo   购买说明
     * @param nCnt      购买数量
     * @param ctx
     * @param callback  结果回调
     * @return 0：请求已发出 ，-5：参数不合法
     */
    public int BuyCommodity(String productId, String extInfo, int nCnt, Context ctx,
                            CallbackListener<VirtualPayResult> callback) {
        // ret starts as the failure code -5 and becomes 0 only once the request has been handed
        // over.
        int ret = -5;
        // The product object is built from the id and description before any check; a null
        // productId is carried as is.
        BaseProductInfo productInfo = new BaseProductInfo();
        productInfo.setProductId(productId);
        productInfo.setDesc(extInfo);
        if (productInfo == null || nCnt <= 0) {
            return ret;
        }

        // ctx and callback are both required; if either is null the result is -5.
        if (ctx == null || callback == null) {
            return ret;
        }
        // Allowed quantities are 1 to 10000 inclusive: 10000 passes, 10001 returns -5.
        if (nCnt < 1 || nCnt > 10000) {
            return ret;
        }
        // -1 is passed as the first argument. A return of 0 only means the shell received the
        // request; the purchase result comes through callback.
        CommplatformShell.getInstance().virtualStorePay(-1, productInfo, nCnt, ctx, callback);
        ret = 0;
        return ret;
    }

    /**
     * 获取应用的推广信息
     *
     * @param ctx
     * @param callback 结果回调
     */
    public void getAppPromotion(Context ctx, final CallbackListener<String> callback) {
        // App id from the shell, request sent through CommplatformSdk.
        int appId = getAppId();
        CommplatformSdk.getInstance().getAppPromotionInfo(appId, ctx, callback);
    }

    /**
     * 调试模式
     *
     * @param debug 调试标记
     */
    public void SetDebugMode(int debug) {
        // The two SetDebugMode overloads reach different objects: this int form goes to the shell,
        // and the Context form goes to CommplatformSdk, which isDebugModel also reads.
        CommplatformShell.getInstance().setDebugMode(debug);
    }

    /**
     * 当开放者接入后需要以调式的状态接入时使用
     *
     * @param context  上下文
     * @param debug    是否使用调试模式((true为使用调试模式))
     * @param rsaId    当前使用的秘钥
     * @param urlKind  接口环境选择
     */
    public void SetDebugMode(Context context, boolean debug, int rsaId, int urlKind) {
        // debug, rsaId and urlKind are stored by CommplatformSdk against the given context.
        CommplatformSdk.getInstance().setDebugMode(context, debug, rsaId, urlKind);
    }

    /**
     * 判断是否为调试模式
     *
     * @param context  上下文
     * @return 调试模式返回true，否则为false
     */
    public boolean isDebugModel(Context context) {
        // Reads the mode set through the Context overload of SetDebugMode, held by
        // CommplatformSdk.
        return CommplatformSdk.getInstance().isDebugMode(context);
    }

    /**
     * 发送渠道号
     *
     * @param callback 结果回调
     */
    public void SendChannel(Context ctx, CallbackListener callback) {
        // The result of sending the channel arrives through callback from the shell.
        CommplatformShell.getInstance().sendChannel(ctx, callback);
    }

    /**
     * 进入菜单界面
     *
     * @param ctx    传入一个上下文
     * @param flag   进入标记
     * @param items  菜单项
     * @return
     */
    public int EnterPlatform(Context ctx, int flag, final List<ConfigItemEnum> items) {

        return CommplatformShell.getInstance().EnterPlatform(ctx, items);
    }

    /**
     * 检查当前游戏是否有新的版本更新
     *
     * @param ctx
     * @param callback 结果回调
     */
    public void CheckVersionUpdate(Context ctx, CallbackListener<NewAppVersionInfo> callback) {
        // The NewAppVersionInfo arrives through callback from the shell.
        CommplatformShell.getInstance().checkVersionUpdate(ctx, callback);
    }

    /**
     * 是否绑定了手机号码
     *
     * @param ctx
     * @param callback 结果回调
     */
    public void HasBindPhoneNumber(Context ctx, CallbackListener<Boolean> callback) {
        // Answered by the shell as a Boolean through callback.
        CommplatformShell.getInstance().HasBindPhoneNumber(ctx, callback);
    }

    /**
     * 发送绑定手机号码验证
     *
     * @param phoneNo  当前需要绑定的手机号码
     * @param ctx
     * @param callback 结果回调
     */
    public void SendBindSMSCode(String phoneNo, Context ctx, CallbackListener callback) {
        // The phone number goes to the shell's sendBindSMSCode as given; the outcome arrives
        // through callback.
        CommplatformShell.getInstance().sendBindSMSCode(phoneNo, ctx, callback);
    }

    /**
     * 获取密保问答
     *
     * @param phoneNo  手机号码
     * @param ctx
     * @param callback 结果回调
     */
    public void getPromptQuestion(String phoneNo, Context ctx, CallbackListener callback) {
        // Sends the request through the shell's sendBindSMSCode with the given phone number; the
        // result comes back through callback.
        CommplatformShell.getInstance().sendBindSMSCode(phoneNo, ctx, callback);
    }

    /**
     * 校验短信验证码
     */
    public void verifySmsCode(String phoneNo, String smsCode, Context ctx, CallbackListener callback) {
        // Verification goes through CommplatformSdk rather than the shell.
        CommplatformSdk.getInstance().verifySmsCode(phoneNo, smsCode, ctx, callback);
    }

    /**
     * 提交验证码
     *
     * @param verifyCode 当前需要绑定的验证码
     * @param phoneNo    当前需要绑定的手机号码
     * @param ctx
     * @param callback   结果回调
     */
    public void BindPhoneNumber(String verifyCode, String phoneNo, Context ctx, CallbackListener<String> callback) {
        // verifyCode comes first, then phoneNo, and the shell's bindPhoneNo receives them in that
        // order.
        CommplatformShell.getInstance().bindPhoneNo(verifyCode, phoneNo, ctx, callback);
    }

    /**
     * 进入手机号码绑定接口。
     *
     * @param flag
     * @param phoneNo
     * @param ctx
     * @return
     */
    public int EnterBindPhoneNumber(int flag, String phoneNo, Context ctx) {
        // Opens the bind screen through the shell and returns its code; BindPhoneNumber on this
        // class only sends the request.
        return CommplatformShell.getInstance().BindPhoneNumber(flag, phoneNo, ctx);
    }

    public LoginStatus getLoginStatus() {
        // More detailed than isLogined: LoginEx compares it with AccountLogin, and
        // EnterAccountManage compares it with GuestLogin.
        return CommplatformShell.getInstance().getLoginStatus();
    }

    /**
     * 如果非访客已经登录,则提示已经登录。
     */
    public void LoginEx(Context ctx, MiscCallbackListener.OnLoginProcessListener onLoginProcessListener) {

        // Only an account login triggers the toast and the -3011 result. In any other state the
        // normal login flow is started. The listener must not be null when an account is logged in.
        if (getLoginStatus() == LoginStatus.AccountLogin) {

            String strFailed = ctx.getResources().getString(R.string.non_vistor_login);
            Toast.makeText(ctx, strFailed, Toast.LENGTH_SHORT).show();
            onLoginProcessListener.finishLoginProcess(-3011);
        } else {
            // Any other status, guest included, runs the plain Login flow.
            Login(ctx, onLoginProcessListener);
        }

    }

    /**
     * 游客注册
     *
     * @param ctx
     * @param tips 提示语
     * @param onLoginProcessListener 登录监听回调
     */
    public int GuestRegist(Context ctx, String tips, MiscCallbackListener.OnLoginProcessListener onLoginProcessListener) {
        // tips is shown by the shell's guest registration; the outcome reaches the login listener.
        return CommplatformShell.getInstance().GuestRegist(ctx, tips, onLoginProcessListener);
    }

    /**
     * 切换到登录界面让用户登录或注册
     *
     * @param ctx      上下文
     * @param onLoginProcessListener 登录回调
     */

    public void SwitchAccount(Context ctx, MiscCallbackListener.OnLoginProcessListener onLoginProcessListener) {
        // Opens the shell's login screen for switching; the result comes back through the
        // listener.
        CommplatformShell.getInstance().SwitchAccount(ctx, onLoginProcessListener);
    }

    /**
     * 切换账号拉起选用账号
     *
     * @param ctx
     * @return
     */
    public List<String> SwitchAccountzodiac(Context ctx) {
        // Current account name from CommplatformSdk; null or empty becomes "", so AccountPool
        // always receives a string.
        String name = CommplatformSdk.getInstance().getLoginAccount();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        // At most LIMIT (10) names are requested, and the list is returned as AccountPool gives
        // it.
        List<String> list = AccountPool.getList(ctx, name, true, LIMIT);

        return list;
    }

    /**
     * 监听SDK切换帐号的动作
     *
     * @param listener 监听回调
     */

    public void setOnSwitchAccountListener(MiscCallbackListener.OnSwitchAccountListener listener) {
        // The listener is kept by the shell and not by this facade.
        CommplatformShell.getInstance().setOnSwitchAccountListener(listener);
    }

    /**
     * 设置切换帐号后是否重启游戏
     *
     * @param isRestart
     */
    public void setRestartWhenSwitchAccount(boolean isRestart) {
        // The flag lives in the shell, and isRestartWhenSwitchAccount reads it back from there.
        CommplatformShell.getInstance().setRestartWhenSwitchAccount(isRestart);
    }

    /**
     * 切换帐号后是否重启游戏
     *
     * @return
     */
    public boolean isRestartWhenSwitchAccount() {
        return CommplatformShell.getInstance().isRestartWhenSwitchAccount();
    }

    /**
     * 监听session验证动作
     *
     * @param listener 监听回调
     */
    public void setOnSessionInvalidListener(MiscCallbackListener.OnSessionInvalidListener listener) {
        // Registered with the shell; this class keeps no reference.
        CommplatformShell.getInstance().setOnSessionInvalidListener(listener);
    }

    /**
     * 设置是否显示绑定手机界面
     *
     * @param beAutoShowBindPhone 是否显示
     */
    public void SetShowPhoneBind(boolean beAutoShowBindPhone) {
        // Passed to the shell's setShowPhoneBind unchanged.
        CommplatformShell.getInstance().setShowPhoneBind(beAutoShowBindPhone);
    }

    /**
     * 监听用户信息改变的动作
     *
     * @param listener 监听回调。
     */
    public void setOnUserInfoChangeListener(MiscCallbackListener.OnUserInfoChangeListener listener) {
        // Registered with the shell, like the other listeners.
        CommplatformShell.getInstance().setOnUserInfoChangeListener(listener);
    }

    /**
     * 进入设置界面
     *
     * @param aEnum
     * @param ctx
     * @return
     */
    public int EnterSetting(SetEnum aEnum, Context ctx) {
        // aEnum selects the settings screen; the shell returns the code.
        return CommplatformShell.getInstance().EnterSetting(aEnum, ctx);
    }

    /**
     * 进入帐号管理界面 游客登录时返回-11，未登录时进入登录流程
     *
     * @param ctx      传入一个上下文
     * @param onLoginProcessListener 监听事件
     */

    public int EnterAccountManage(Context ctx, MiscCallbackListener.OnLoginProcessListener onLoginProcessListener) {
        // 如果sdk已经登录，调用EnterAccountManage()
        if (CommplatformShell.getInstance().isLogined()) {
            // The logged-in branch is tested first, so the guest test below runs only when
            // isLogined is false.
            return CommplatformShell.getInstance().EnterAccountManage(ctx, onLoginProcessListener);
        } else {
            // 游客登录
            if (getInstance().getLoginStatus() == LoginStatus.GuestLogin) {
                // A guest is refused with -11, and no screen opens.
                return -11;
            } else {
                // Neither logged in nor a guest: start a normal login and report 0 at once; the
                // outcome reaches onLoginProcessListener.
                Login(ctx, onLoginProcessListener);
                return 0;
            }
        }
    }

    /**
     * 进入注册界面
     *
     * @param ctx 上下文
     */
    public void EnterRegister(Context ctx) {
        // Shows the registration view directly, whatever the login state.
        UtilControlView.showRegistView(ctx, false, "");
    }

    /**
     * 查询当前用户是否为VIP
     *
     * @param callback 结果回调(返回json解析的数据的集合)
     */
    public void vipCheckVip(Context ctx, CallbackListener<HashMap<String, String>> callback) {
        // The server's JSON fields arrive as a string map through callback.
        CommplatformSdk.getInstance().vipCheckVip(ctx, callback);
    }

    /**
     * 检查礼包是否可以领取
     *
     * @param gitfId   礼品ID
     * @param callback 结果回调 返回true是可以，false是不能。
     */
    public void vipCheckGiftVaild(String gitfId, Context ctx, CallbackListener<Boolean> callback) {
        // Validity arrives as a Boolean through callback from CommplatformSdk.
        CommplatformSdk.getInstance().vipCheckGiftVaild(gitfId, ctx, callback);
    }

    /**
     * 领取礼包
     *
     * @param gitfId         礼品ID
     * @param ProjectId      工程ID
     * @param PackageName    包名
     * @param GameId         游戏ID
     * @param PlatformChanel 平台渠道
     * @param callback       结果回调
     */
    public void vipGetGift(String gitfId, String ProjectId, String PackageName, String GameId, String PlatformChanel,
                           Context ctx, CallbackListener<Object> callback) {
        // All identifiers are strings and pass to CommplatformSdk unchanged.
        CommplatformSdk.getInstance().vipGetGift(gitfId, ProjectId, PackageName, GameId, PlatformChanel, ctx, callback);
    }

    /**
     * 查询礼包详情
     *
     * @param gitfId   礼品ID
     * @param callback 结果回调
     */
    public void vipGiftDetail(String gitfId, Context ctx, CallbackListener<VipGiftInfo> callback) {
        // The VipGiftInfo arrives through callback.
        CommplatformSdk.getInstance().vipGiftDetail(gitfId, ctx, callback);
    }

    /**
     * 礼包下单，成功后打开VIP页面
     * @param gitfId 下单参数
     * @param callback 结果回调
     */
    public void vipGiftOrder(String gitfId, final Context ctx, CallbackListener<String> callback) {
        // The caller's callback is kept, and the parameter is reassigned to a wrapper, so the
        // request below reports to the wrapper first.
        final CallbackListener incallback = callback;
        callback = new CallbackListener<String>() {

            @Override
            public void callback(int resultCode, String responseStr) {
                // The loading dialog is cancelled on every result, success or failure.
                hideLoading();
                if (resultCode == 0) {

                    // On success the response string travels as RechargeUrl in a ContentMessage
                    // queued with UtilControlView, and the message is put before the activity
                    // starts.
                    ContentMessage aMessage = new ContentMessage(563031);
                    aMessage.put("RechargeUrl", responseStr);
                    UtilControlView.putMessage(aMessage);
                    Intent intent = new Intent();
                    // The application context only resolves the package for the Intent; ctx itself
                    // starts the activity.
                    intent.setClass(ctx.getApplicationContext(), MTNVipActivity.class);
                    ctx.startActivity(intent);
                    if (incallback != null) {
                        // The caller gets resultCode with null in both branches; the response
                        // string is used here and not passed on.
                        incallback.callback(resultCode, null);
                    }
                } else {
                    if (incallback != null) {
                        incallback.callback(resultCode, null);
                    }
                }

            }
        };
        // Shown before the request goes out, so hideLoading in the wrapper has a dialog to cancel.
        showLoading(ctx);
        CommplatformSdk.getInstance().vipGiftOrder(gitfId, ctx, callback);
    }

    private void showLoading(Context ctx) {
        // Each call replaces the field with a new dialog that is indeterminate and not cancelable
        // by the user, so it stays up until hideLoading runs.
        progressDialog = new ProgressDialog(ctx);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void hideLoading() {
        // Does nothing before any showLoading call or once the dialog is no longer showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * 获取所有礼包列表
     *
     * @param uin           用户ID
     * @param ProjectId     工程ID
     * @param PageIndex     页数
     * @param PageSize      前台显示尺寸
     * @param callback      结果回调
     */
    public void vipGiftList(String uin, String ProjectId, String PageIndex, String PageSize, Context ctx,
                            CallbackListener<HashMap<String, Object>> callback) {
        // Paging values travel as strings; the page arrives as a map through callback.
        CommplatformSdk.getInstance().vipGiftList(uin, ProjectId, PageIndex, PageSize, ctx, callback);
    }

    /**
     * Overload that adds packageId between ProjectId and PageIndex.
     */
    public void vipGiftList(String uin, String ProjectId, String packageId, String PageIndex, String PageSize,
                            Context ctx, CallbackListener<HashMap<String, Object>> callback) {
        CommplatformSdk.getInstance().vipGiftList(uin, ProjectId, packageId, PageIndex, PageSize, ctx, callback);
    }

    /**
     * 我的礼包
     *
     * @param ProjectId     工程ID
     * @param PageIndex     页数
     * @param PageSize      前台显示尺寸
     * @param callback      结果回调
     */
    public void vipGiftClaimList(String ProjectId, String PackageId, String PageIndex, String PageSize, Context ctx,
                                 CallbackListener<HashMap<String, Object>> callback) {
        // The claimed gifts arrive as a string-keyed map, paged by the string PageIndex and
        // PageSize.
        CommplatformSdk.getInstance().vipGiftClaimList(ProjectId, PackageId, PageIndex, PageSize, ctx, callback);
    }

    /**
     * 校验密保问题答案
     *
     * @param PhoneNo        手机号码
     * @param PromptQuestion 密保问题
     * @param PromptAnswer   密保答案
     * @param ctx
     * @param callback       结果回调
     */
    public void verifyPromptQuestion(String PhoneNo, String PromptQuestion, String PromptAnswer, Context ctx,
                                     CallbackListener callback) {
        // The answer check goes through CommplatformSdk; the outcome arrives through callback.
        CommplatformSdk.getInstance().verifyPromptQuestion(PhoneNo, PromptQuestion, PromptAnswer, ctx, callback);
    }

    /**
     * 修改密保问题
     *
     * @param OldPromptAnswer  密保旧答案
     * @param PromptQuestion   密保问题
     * @param PromptAnswer     密保答案
     * @param ctx
     * @param callback         结果回调
     */
    public void modifyPromptQuestion(String OldPromptAnswer, String PromptQuestion, String PromptAnswer, Context ctx,
                                     CallbackListener callback) {
        // Old answer first, then the new question and answer, forwarded in that order.
        CommplatformSdk.getInstance().modifyPromptQuestion(OldPromptAnswer, PromptQuestion, PromptAnswer, ctx, callback);
    }

    /**
     * 版本更新
     *
     * @param ctx
     * @param callback   结果回调
     */
    public void applicationUpdate(Context ctx, CallbackListener<HashMap<String, Object>> callback) {
        // This variant returns the update data as a map; the overload below runs the dialog flow
        // of UpdateDialogUtils instead.
        CommplatformSdk.getInstance().applicationUpdate(ctx, callback);
    }

    public void applicationUpdate(Context ctx) {
        // A new UpdateDialogUtils per call runs the whole update dialog flow with the given
        // context.
        UpdateDialogUtils aUpdate = new UpdateDialogUtils();
        aUpdate.updateDialogFlow(ctx);
    }

    /**
     * 领取同步激活码
     *
     * @param ActivationCode 同步激活码
     * @param ActivityName   活动名称
     * @param ctx
     * @param callback       结果回调
     */
    public void activationCodeSyncReceive(String ActivationCode, String ActivityName, Context ctx,
                                          CallbackListener callback) {

        // The sync form of the request; activationCodeAsyncReceive below takes the same arguments.
        CommplatformSdk.getInstance().activationCodeSyncReceive(ActivationCode, ActivityName, ctx, callback);
    }

    /**
     * 领取异步激活码
     *
     * @param ActivationCode 异步激活码
     * @param ActivityName   活动名称
     * @param callback       结果回调
     */
    public void activationCodeAsyncReceive(String ActivationCode, String ActivityName, Context ctx,
                                           CallbackListener callback) {
        // The async form; the outcome arrives through callback.
        CommplatformSdk.getInstance().activationCodeAsyncReceive(ActivationCode, ActivityName, ctx, callback);
    }

    /**
     * 检查激活码活动
     *
     * @param ActivationCode 激活码
     * @param ActivityName   活动名称
     * @param ctx
     * @param callback       结果回调
     */
    public void checkActivationCodeAct(String ActivationCode, String ActivityName, Context ctx,
                                       CallbackListener callback) {
        // Checks the activity for the code through CommplatformSdk.
        CommplatformSdk.getInstance().checkActivationCodeAct(ActivationCode, ActivityName, ctx, callback);
    }

    /**
     * 用户意见反馈
     *
     * @param ctx
     * @param callback 结果回调
     */
    public void userFeedback(Context ctx, CallbackListener callback) {
        // Callback variant of feedback, sent through the shell; UserFeedback, with a capital U,
        // opens the screen instead.
        CommplatformShell.getInstance().userFeedback(ctx, callback);
    }

    /**
     * 游戏暂停退出界面
     */
    public void gameResumeOrExit(final Context ctx, final CallbackListener resumeListener, final CallbackListener exitListener) {
        // Builds a two-button dialog around a WebView: the left button exits and the right button
        // continues. Tapping outside does not dismiss it.
        CommonDialog dialog = new CommonDialog(ctx);
        final CommonDialog cd = dialog;
        cd.getDialogObject().setCanceledOnTouchOutside(false);
        cd.setDecorateVisibility(View.VISIBLE);
        cd.setTitle(R.string.nd_game_exit_title);
        cd.setLeftButtonText(R.string.nd_game_exit_button);
        cd.setRightButtonText(R.string.nd_game_continue_button);
        // The WebView goes into the dialog right away and is filled later, once gameExit answers.
        final WebView webview = new WebView(ctx);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The page address comes back asynchronously; a nonzero code or a null result leaves the
        // WebView empty.
        CommplatformSdk.getInstance().gameExit(ctx, new CallbackListener<String>() {

            @Override
            public void callback(int retCode, String result) {
                if (retCode == 0 && result != null) {
                    webview.loadUrl(result);
                }

            }
        });

        // Full width and 180 dip tall, converted to pixels by DensityUtil.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(ctx, 180));
        cd.setDisplayView(webview, params);
        // The exit button reports 0 to exitListener without dismissing the dialog here.
        cd.setLeftListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (exitListener != null) {
                    exitListener.callback(0, null);
                }
            }
        });
        // Continue dismisses the dialog first, then reports 0 to resumeListener.
        cd.setRightListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                cd.dismiss();
                if (resumeListener != null) {
                    resumeListener.callback(0, null);
                }
            }
        });
        // The width is fixed at 260 dip by reading, editing and writing back the window attributes
        // before the dialog is shown.
        WindowManager.LayoutParams aLayoutParams = cd.getDialogObject().getWindow().getAttributes();
        int dialogW = DensityUtil.dip2px(ctx, 260);
        aLayoutParams.width = dialogW;
        cd.getDialogObject().getWindow().setAttributes(aLayoutParams);
        cd.show();
    }
}
