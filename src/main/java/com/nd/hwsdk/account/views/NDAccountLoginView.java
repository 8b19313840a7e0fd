/*
 * Builds the account login screen inside the SDK's framed content: it inflates the layout and
 * wires the account and password fields, clear icons, country picker, saved-account dialog,
 * register, forgot-password and Facebook buttons. Each time the screen is shown it restores the
 * country, then prefills an account through initTransportAisle and initAccountList, which may wait
 * on asynchronous SDK callbacks before reaching buildAccount. buildAccount picks the account,
 * shows FAKE_PASSWORD when a stored sign exists for it, and toggles the more-accounts control. A
 * login tap registers its callback under ACT_LOGIN and then either replays the saved password or
 * sends a fresh LoginConfig. The two text watchers enable the login button when both fields have
 * text and disable it when either becomes empty.
 */
package com.nd.hwsdk.account.views;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.login.widget.LoginButton;
import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.CommplatformShell;
import com.nd.hwsdk.account.Account;
import com.nd.hwsdk.account.AccountPool;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.country.Content;
import com.nd.hwsdk.country.NDCountryChooseView;
import com.nd.hwsdk.entry.LoginConfig;
import com.nd.hwsdk.entry.ThirdPartyPlatform;
import com.nd.hwsdk.phone.views.NDPhoneFindPasswordView;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.CountryInstance;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.util.NDProcessResult;
import com.nd.hwsdk.util.analy.Analytics;
import com.nd.hwsdk.widget.NdFrameInnerContent;
import com.nd.net.netengine.NetChoose;

import java.util.ArrayList;
import java.util.List;

public class NDAccountLoginView extends NdFrameInnerContent {

    /**
     * Action key under which the transport-init and account-list callbacks are registered with add
     * before the SDK calls start.
     */
    private static final int ACT_ACCOUNT_LIST = 1;

    /**
     * Action key for a pending account-deletion callback, registered on the owning content by
     * AccountAdapter.
     */
    private static final int ACT_DELETE_ACCOUNT = 5;

    /**
     * Action key for the pending login callback. loginClickListner ignores taps while
     * getCallback(ACT_LOGIN) is non-null, and the callback removes it as soon as a result arrives.
     */
    private static final int ACT_LOGIN = 4;

    /**
     * Placeholder shown in the password field when a stored sign exists for the account. At login,
     * a password equal to this text is replaced by that sign instead of being sent as typed.
     */
    private static final String FAKE_PASSWORD = "********";

    // facebook的账号前缀
    private static final String FB_ACCOUNT_PREX = "autoregfacebook";

    /**
     * Upper bound on the rows the account dialog shows, applied in AccountAdapter.getCount even
     * though up to TOTAL_LIMIT accounts are fetched.
     */
    private static final int RECENT_COUNT = 5;

    private Context mCtx;

    private TextView mCountryCode;

    private TextView mCountryName;

    private LoginButton mFbLoginButton;

    private View mLogView;

    /**
     * Last saved login config, read in buildAccount. Login compares the typed name and password
     * with it to decide whether to call lastPasswordLogin.
     */
    private LoginConfig mLoginConfig;

    private View mMore;

    private View mMorecountries;

    private List<ThirdPartyPlatform> mPlatforms;

    private View mPwdClear;

    private View mRegView;

    private View mUserClear;

    private UserWatcher mUserWatcher;

    private EditText mViewAccount;

    private TextView mViewForgetSecret;

    private EditText mViewPassword;

    /**
     * Country table from CountryInstance, fetched again on every getCountryNameAndCode call that
     * does a lookup.
     */
    private ArrayList<Content> mListData = null;

    /**
     * Abbreviation of the country currently shown. It is set from the locale default, from a table
     * match, or from a country-picker message.
     */
    private String mstrCountryAbbr = null;

    /**
     * True when buildAccount received a non-empty list. UserWatcher uses it to bring the
     * more-accounts control back when the account field is emptied.
     */
    public boolean mShowMore = false;

    /**
     * CountryInstance is initialised here so its table is ready before getCountryNameAndCode reads
     * it.
     */
    public NDAccountLoginView(Context parent) {
        super(parent);
        mCtx = parent;
        CountryInstance.getInstance().init(mCtx);
    }

    /**
     * Title bar with a left button and the login title, no bottom bar, and scrolling content.
     */
    @Override
    protected void configureFrameView() {
        mTitleBarEnable = true;
        mLeftBtnEnable = true;
        mTitle = getContext().getResources().getString(R.string.nd_account_login_title);
        mIsBottomBarEnable = false;
        mIsContentScroll = true;
    }

    /**
     * Inflates only the outer container; initView adds the inner login layout to it.
     */
    @Override
    protected View inflate(LayoutInflater inflater) {
        ViewGroup group = (ViewGroup) inflater.inflate(R.layout.nd_account_login, null);
        return group;
    }

    /**
     * Fills the container with the login layout and binds each control. One ClearListener instance
     * serves both clear icons and tells them apart by view identity.
     */
    @Override
    protected void initView(View v) {
        // 竖屏、横屏不同的布局
        if (UtilControlView.screenIsPortrait()) {
            ((ViewGroup) v).addView(inflate(this.getContext(),
                    R.layout.nd_account_login_portrait, null), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            // 横屏布局
            ((ViewGroup) v).addView(
                    inflate(this.getContext(), R.layout.nd_account_login_portrait, null),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
        }

        // 设置快速注册按钮
        ClearListener clearListener = new ClearListener();
        new FocusChangeListener();
        mRegView = v.findViewById(R.id.nd_account_login_reg);
        mRegView.setOnClickListener(new LeftButtonListener());
        mLogView = v.findViewById(R.id.nd_account_login_log);
        loginClickListner loginClickListner = new loginClickListner();
        mLogView.setOnClickListener(loginClickListner);
        // 设置账户输入框
        mViewAccount = (EditText) v.findViewById(R.id.nd_account_login_account);
        mUserWatcher = new UserWatcher();
        // The watcher is kept in a field so selectAccountSupper can detach it while it fills the
        // field from the dialog.
        mViewAccount.addTextChangedListener(mUserWatcher);
        mViewAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // 得到焦点
        mViewAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus is logged; losing focus does nothing.
                if (hasFocus) {
                    // LoginButtonClickEvent : 账户登录界面点击键盘
                    Analytics.getInstance().LOGButtonClickEvent(mParent, "020105");
                }
            }
        });
        mUserClear = v.findViewById(R.id.nd_account_login_phone_clear);
        mUserClear.setOnClickListener(clearListener);

        mMore = v.findViewById(R.id.nd_account_login_more);
        mMore.setOnClickListener(new MoreListener());
        // Starts hidden; buildAccount shows it once it has received saved accounts.
        mMore.setVisibility(View.GONE);

        mCountryCode = (TextView) v.findViewById(R.id.nd_account_phone_country_num);
        mCountryName = (TextView) v.findViewById(R.id.nd_account_phone_country_name);
        mMorecountries = v.findViewById(R.id.login_select_country_layout);
        mMorecountries.setOnClickListener(new MoreCountries());

        // 设置密码输入框
        mViewPassword = (EditText) v.findViewById(R.id.nd_account_login_password);
        mViewPassword.addTextChangedListener(new PwdTextWatcher());
        // Masks the typed characters, so the FAKE_PASSWORD placeholder looks like any other
        // password.
        mViewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mPwdClear = v.findViewById(R.id.nd_account_login_password_clear);
        mPwdClear.setOnClickListener(clearListener);

        mViewForgetSecret = (TextView) v.findViewById(R.id.nd_account_login_forget_password);
        mViewForgetSecret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current account text, which may be empty, to the find-password
                // screen.
                NDPhoneFindPasswordView.show(mViewAccount.getText().toString());
            }
        });

        mFbLoginButton = (LoginButton) v.findViewById(R.id.fb_login_button);
        mFbLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no network is available this handler shows a network-failure toast; it does
                // nothing else.
                if (!NetChoose.getNetworkAvailable(NDAccountLoginView.this.getContext())) {
                    Toast.makeText(NDAccountLoginView.this.getContext(),
                            R.string.nd_sdk_error_network_fail, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * On first display, the country is set from the locale. The account list is then loaded
     * directly if a user is already logged in; otherwise the transport channel is set up first. On
     * a return to this screen, an account handed back by the find-password flow is handled first.
     * In both cases a pending country-picker message then overrides the country shown.
     */
    @Override
    protected void _initContent(boolean isNew, int fromVId) {
        Analytics.getInstance().LOGButtonClickEvent(mParent, "020101");
        // Nothing stays focused while the fields are being prefilled.
        this.clearFocus();
        if (isNew) {
            // 显示国家名称
            getCountryNameAndCode("");
            if (CommplatformShell.getInstance().isLogined()) {
                initAccountList();
            } else {
                // SDK传输通道初始化
                initTransportAisle();
            }
        } else {
            clearFindPwdAccount();
            // SDK传输通道初始化
            initTransportAisle();
        }
        // 绑定手机号码获得国家号码、国家简写、国家名称
        getCountryNameAndCodeByMsg();
    }

    /**
     * 清除所有输入框焦点及图标
     */
    private void clearAllEditFocus() {
        // Hides both clear icons. FocusChangeListener calls this before showing one again, and
        // buildAccount calls it after prefilling.
        mUserClear.setVisibility(View.INVISIBLE);
        mPwdClear.setVisibility(View.INVISIBLE);

    }

    /**
     * 显示国家名称和国家代码
     */
    private void getCountryNameAndCode(String strCode) {
        // 判断当前软件运行的地区语言
        String strCountryCode = strCode, strCountryName = "";

        // An empty or null code means the locale decides. Only the language "fa" gets a default
        // abbreviation, "IR". For any other language the code view is hidden, the name shows the
        // select-country prompt, and the method returns without a lookup.
        if (strCode == null || strCode.length() == 0) {
            getContext().getResources().getConfiguration().locale.getCountry();
            String strLanguage = getContext().getResources().getConfiguration().locale.getLanguage();
            if (strLanguage.equals("fa")) {
                // 根据地区语言设置显示对应地区语言的国家简称
                strCountryName = "IR";
                mstrCountryAbbr = strCountryName;
            } else {
                mCountryCode.setVisibility(View.GONE);
                mCountryName.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                mCountryName.setText(R.string.nd_account_select_country_title);
                return;
            }
        }

        // A name set from the locale is resolved by abbreviation; otherwise a passed code is
        // resolved by code. The first matching entry wins and also sets mstrCountryAbbr.
        mListData = (ArrayList<Content>) CountryInstance.getInstance().getData();
        // 显示国家名称
        if (!TextUtils.isEmpty(strCountryName)) {
            for (Content s : mListData) {
                if (strCountryName.equals(s.getAbbr())) {
                    strCountryCode = s.getCode();
                    strCountryName = s.getName();
                    mstrCountryAbbr = s.getAbbr();
                    break;
                }
            }
        } else if (!TextUtils.isEmpty(strCountryCode)) {
            for (Content s : mListData) {
                if (strCountryCode.equals(s.getCode())) {
                    strCountryName = s.getName();
                    mstrCountryAbbr = s.getAbbr();
                    break;
                }
            }
        }

        // If either value is still empty the views keep their previous state. For example, an "fa"
        // locale with no "IR" entry leaves the code empty and returns here.
        if (TextUtils.isEmpty(strCountryCode) || TextUtils.isEmpty(strCountryName)) {
            return;
        }
        mCountryCode.setVisibility(View.VISIBLE);
        // The "+" prefix matters elsewhere: buildAccount and login build AccountPool keys from
        // this text plus the account, so code "1" and account "555" give "+1555".
        mCountryCode.setText("+" + strCountryCode);
        mCountryName.setText(strCountryName);
        mCountryName.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    /**
     * 取得返回的手机号码以及国家信息
     */
    private void getCountryNameAndCodeByMsg() {
        // The message left by the country picker is consumed once. Without it nothing changes.
        ContentMessage cMsg = UtilControlView.getMessage(ConstantMessageId.NDPhoneCountryInfo);
        if (cMsg == null) {
            return;
        }

        // CountryCode and CountryName are expected in the message; the code gets the same "+"
        // prefix as getCountryNameAndCode uses.
        String strCountryCode = "+" + cMsg.get("CountryCode").toString();
        String strCountryName = cMsg.get("CountryName").toString();
        mstrCountryAbbr = (String) cMsg.get("CountryAbbr");
        mCountryCode.setVisibility(View.VISIBLE);
        mCountryCode.setText(strCountryCode);
        mCountryName.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        mCountryName.setText(strCountryName);

        // 移除内容按钮消息
        UtilControlView.removeMessage(ConstantMessageId.NDPhoneCountryInfo);
    }

    /**
     * 清除通过手机号码找回密码跳转回来的账号缓存数据
     */
    private void clearFindPwdAccount() {
        // 取得发送过来的信息
        ContentMessage cMsg = UtilControlView.getMessage(ConstantMessageId.NDPhoneNumber);
        // No message means there is no find-password return to handle.
        if (cMsg == null) {
            return;
        }

        // The returned number is removed from AccountPool and put back into the account field with
        // an empty password, so the old stored sign cannot be reused.
        String strPhoneNumber = cMsg.get("REG_PHONE_NUMBER").toString();
        // 移除消息内容
        UtilControlView.removeMessage(ConstantMessageId.NDPhoneNumber);

        // 清除数据
        AccountPool.delete(getContext(), strPhoneNumber, true);
        mViewAccount.setText(strPhoneNumber);
        mViewPassword.setText("");
    }

    /**
     * Defers entirely to the frame's default handling.
     */
    @Override
    public NdFrameInnerContent onConfigurationChanged(int reason) {
        return super.onConfigurationChanged(reason);
    }

    /**
     * After hiding both icons, shows the clear icon only for the field that gained focus and
     * already holds text.
     */
    private class FocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // 清除之前的焦点
            clearAllEditFocus();

            if (v == mViewAccount) {
                if (hasFocus && mViewAccount.getText().length() > 0) {
                    mUserClear.setVisibility(View.VISIBLE);
                }
            } else if (v == mViewPassword) {
                if (hasFocus && mViewPassword.getText().length() > 0) {
                    mPwdClear.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * SDK传输通道初始化
     */
    private void initTransportAisle() {
        // 判断是否已经初始化SDK传输通道
        if (ConstantParam.isInitTransPort) {
            // 获取手机Imei的所有账户
            initAccountList();
        } else {
            // On code 0 the account list is loaded; any other code shows the SDK's response toast
            // and leaves the fields untouched.
            CallbackListener<Object> callBack = new CallbackListener<Object>() {
                @Override
                public void callback(int code, Object data) {
                    notifyLoadStatus(false);
                    if (code == 0) {
                        // 获取手机Imei的所有账户
                        initAccountList();
                    } else {
                        HttpToast.showResponseToast(this, getContext(), code);
                    }
                }
            };

            // The indicator is reset and the callback is registered under ACT_ACCOUNT_LIST before
            // the indicator is shown and the SDK call starts, so the callback is in place before
            // any result arrives.
            notifyLoadStatus(false);
            add(ACT_ACCOUNT_LIST, callBack, true);
            notifyLoadStatus(true);
            CommplatformSdk.getInstance().initTransportAisle(getContext(), callBack);
        }
    }

    /**
     * 获取手机Imei的所有账户
     */
    private void initAccountList() {
        // The cached AccountPool list is used when it is set. Otherwise the SDK supplies the
        // device's account list, and buildAccount runs only on code 0 with a non-null list.
        // Failures leave the fields as they were.
        if (AccountPool.isSet()) {
            buildAccount(AccountPool.getList());
        } else {
            CallbackListener<ArrayList<String>> callbackAccountList = new CallbackListener<ArrayList<String>>() {

                @Override
                public void callback(int code, ArrayList<String> con) {
                    notifyLoadStatus(false);
                    if (code == 0 && con != null) {
                        buildAccount(con);
                    }
                }

            };
            add(ACT_ACCOUNT_LIST, callbackAccountList, true);
            notifyLoadStatus(true);
            CommplatformSdk.getInstance().getImeiAccountList(getContext(), callbackAccountList);
        }
    }

    /**
     * 现账户：1取出上次登陆的账户，2.如果错误或者没有上次登陆的账号，取出第一个账户
     *
     * @param list
     */
    private void buildAccount(List<String> list) {
        // 过滤掉Facebook账号
        List<String> tempList = new ArrayList<String>();
        // Accounts containing FB_ACCOUNT_PREX are dropped from the candidates. A null list gives
        // an empty candidate list.
        if (list != null) {
            for (String item : list) {
                // 如果是Facebook的账号，就不显示账号
                if (!item.contains(FB_ACCOUNT_PREX)) {
                    tempList.add(item);
                }
            }
        }
        // 取出上次登陆的账户
        mLoginConfig = CommplatformSdk.getInstance().getLastLoginCfg(getContext());
        boolean hasUserName = false;
        // The saved user name is reused only if it is still among the filtered candidates.
        if (mLoginConfig != null && mLoginConfig.getUserName() != null) {
            if (-1 != tempList.indexOf(mLoginConfig.getUserName())) {
                hasUserName = true;
            }
        }
        // For example, saved user "alice" with candidates ["bob","alice"] fills "alice" and its
        // saved password. With no match, the saved name is cleared in the SDK, the first candidate
        // (if any) is filled, and the password is emptied.
        if (hasUserName) {
            String strUserName = mLoginConfig.getUserName();
            mViewAccount.setText(strUserName);
            mViewPassword.setText(mLoginConfig.getPassword());
        } else {
            // 设置默认的账户缓存
            CommplatformSdk.getInstance().clearLoginUserName(getContext());
            if (tempList.size() > 0) {
                mViewAccount.setText(tempList.get(0));
            }

            mViewPassword.setText(null);
        }

        // When a host activity exists, its "intent_account" extra overrides the choice above and
        // the password is cleared. An empty extra falls back to the first candidate that differs
        // from the logged-in account, and if there is none the field ends up empty.
        if (UtilControlView.getContext() != null) {
            String account = UtilControlView.getContext().getIntent()
                    .getStringExtra("intent_account");
            // 登录的时候移掉账号后面的空格
            if (account != null) {
                account = account.trim();
            }

            mViewPassword.setText(null);
            if (TextUtils.isEmpty(account)) {
                // 取第一个不是当前登录账号的账号
                for (String nAccount : tempList) {
                    if (!nAccount.equals(CommplatformSdk.getInstance().getLoginAccount())) {
                        account = nAccount;
                        break;
                    }
                }
            }
            mViewAccount.setText(account);
        }

        // 根据传入的账号查询获取密码
        if (mViewAccount.getText() == null || TextUtils.isEmpty(mViewAccount.getText())) {
        } else {
            // The AccountPool key is the country code text followed by the trimmed account. A
            // stored non-empty sign makes the password show FAKE_PASSWORD; otherwise it is
            // emptied. This replaces any password filled from mLoginConfig above.
            String account = mCountryCode.getText().toString()
                    + mViewAccount.getText().toString().trim();
            Account myAccount = AccountPool.getManager(getContext()).obtain(account);
            if (myAccount == null) {
                mViewPassword.setText("");
            } else {
				if (TextUtils.isEmpty(myAccount.getSign())) {
                    mViewPassword.setText("");
                } else {
                    mViewPassword.setText(FAKE_PASSWORD);
                }
            }
        }
        // 将输入框内容标记为合法(有效)
        clearAllEditFocus();
        clearFocus();
        // The more-accounts control follows the unfiltered list, so it shows even when every
        // account was filtered out.
        if (list != null && list.size() > 0) {
            // 显示更多账户
            mMore.setVisibility(View.VISIBLE);
            mShowMore = true;
        } else {
            mMore.setVisibility(View.GONE);
            mShowMore = false;
        }
    }

    /**
     * 验证绑定的手机号码
     */
    private void verifyPhoneNumber() {
        UtilControlView.hideSoftInput();
        // The dialog cannot be dismissed with back. Cancel re-enables the login button that the
        // login tap disabled. OK hands the account text to the register screen as PhoneNumber.
        final Dialog dialog = new Dialog(mCtx, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_login_verify_phone_number);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tv_message2);
        View btn_cancel_dialog = dialog.findViewById(R.id.cancel_dialog2);
        View btn_ok_dialog = dialog.findViewById(R.id.ok_dialog);
        btn_cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginButtonClickEvent|020107： 账户登录界面点击确定发送
                Analytics.getInstance().LOGButtonClickEvent(mParent, "020107");
                dialog.cancel();
                mLogView.setEnabled(true);
            }
        });

        btn_ok_dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // LoginButtonClickEvent|020108： 账户登录界面点击确定
                Analytics.getInstance().LOGButtonClickEvent(mParent, "020108");

                // 记录传递过来的手机号码
                ContentMessage cMsg = new ContentMessage(ConstantMessageId.NDPhoneNumber);
                cMsg.put("PhoneNumber", mViewAccount.getText().toString());
                NDAccountRegisterView.show(cMsg, true);
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * 弹出账号列表选择框
     */
    private void selectAccountSupper() {
        UtilControlView.hideSoftInput();
        // Lists the saved accounts from AccountAdapter, at most RECENT_COUNT rows, with the
        // current field text marked as the checked account.
        final Dialog dialog = new Dialog(mCtx, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_login_userlist);
        dialog.setCancelable(true);
        final AccountAdapter adapter = new AccountAdapter(getContext(), this, R.layout.nd_account_login_item,
                R.id.nd_account_login_item_title);
        String accountCurr = mViewAccount.getText().toString();
        adapter.setCheckedAccount(accountCurr);
        ListView listView = (ListView) dialog.findViewById(R.id.dialog_login_userlist);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 选中账号后填入账号输入框，期间暂停账号输入监听
                String globalPhone = adapter.getItem(position);
                // The watcher is detached while the field is filled, so UserWatcher does not hide
                // the more control or change the button. It is re-attached after the dialog
                // closes.
                mViewAccount.removeTextChangedListener(mUserWatcher);
                mViewAccount.setText(globalPhone);
                // The password is cleared and focused, so the user must type it for the chosen
                // account.
                mViewPassword.setText("");
                mViewPassword.requestFocus();
                dialog.cancel();
                mViewAccount.addTextChangedListener(mUserWatcher);
            }
        });
        dialog.show();
    }

    /**
     * Opens the registration screen with no prefilled data.
     */
    private class LeftButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NDAccountRegisterView.show();
        }
    }

    private class MoreCountries implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // /LoginButtonClickEvent|020103: 账户登录界面点击选择国家
            Analytics.getInstance().LOGButtonClickEvent(mParent, "020103");
            NDCountryChooseView.show();
        }
    }

    private class MoreListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // /LoginButtonClickEvent|020104: 账户登录界面点击更多账号
            Analytics.getInstance().LOGButtonClickEvent(mParent, "020104");
            // 还有账户可以用于登陆
            List<String> list = AccountPool.getList();
            // The dialog opens only when AccountPool's list has entries.
            if (list == null || list.size() == 0) {
                return;
            }
            selectAccountSupper();
        }
    }

    /**
     * Enables login when the password has text and the account field is not empty, and disables it
     * whenever the password becomes empty.
     */
    private class PwdTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable arg0) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String strUserName = String.valueOf(s);
            if (strUserName != null) {
                // 如果密码为空时清空图标(X)
                if (strUserName.length() != 0) {
                    // mPwdClear is assigned in initView after this watcher is attached, hence the
                    // null checks.
                    if (mPwdClear != null) {
                        mPwdClear.setVisibility(View.VISIBLE);
                    }

                    // 判断手机号是否为无
                    if (mViewAccount.length() > 0) {
                        mLogView.setEnabled(true);
                    }
                } else {
                    if (mPwdClear != null) {
                        mPwdClear.setVisibility(View.INVISIBLE);
                    }
                }

                // 判断密码是否为空
                if (mViewPassword.length() == 0) {
                    // 设置登陆界面余额以及一键登陆按钮的显示隐藏
                    mLogView.setEnabled(false);
                }
            }
        }
    }

    /**
     * Opens this screen through the view controller without a message.
     */
    public static void show() {
        UtilControlView.showView(ConstantView.AccountLoginView, true, null);
    }

    /**
     * Loads up to TOTAL_LIMIT saved accounts, excluding the currently logged-in one and any
     * containing FB_ACCOUNT_PREX. Each row's delete icon asks the SDK to delete that account and
     * drops the row on success.
     */
    private class AccountAdapter extends ArrayAdapter<String> implements View.OnClickListener {

        private static final int TOTAL_LIMIT = 10;

        private String mCheckedAccount;

        private NdFrameInnerContent mContent;

        private List<String> mList;

        public AccountAdapter(Context context, NdFrameInnerContent content, int resource,
                              int textViewResourceId) {
            super(context, resource, textViewResourceId);
            // 去掉当前的登陆账户
            String account = CommplatformSdk.getInstance().getLoginAccount();
            if (TextUtils.isEmpty(account)) {
                account = "";
            }
            mContent = content;
            mList = AccountPool.getList(context, account, false, TOTAL_LIMIT);

            // 过滤掉Facebook的账号
            List<String> tempList = new ArrayList<String>();
            if (mList != null) {
                for (String item : mList) {
                    if (!item.contains(FB_ACCOUNT_PREX)) {
                        tempList.add(item);
                    }
                }
            }
            // The filtered list is a new ArrayList that replaces the fetched one, so clear and
            // delete change only this adapter's list.
            mList = tempList;

            mCheckedAccount = "";
        }

        public void setCheckedAccount(String account) {
            mCheckedAccount = account;
        }

        @Override
        public void clear() {
            mList.clear();
            notifyDataSetChanged();
        }

        // 设置最多显示的账号
        @Override
        public int getCount() {
            // For example, 8 accounts give 5 rows and 3 accounts give 3.
            return mList.size() <= RECENT_COUNT ? mList.size() : RECENT_COUNT;
        }

        @Override
        public String getItem(int position) {
            return mList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View group = super.getView(position, convertView, parent);
            final String gp = getItem(position);

            View viewDelete = group.findViewById(R.id.nd_account_login_item_delete);
            // The account is stored as the delete icon's tag so onClick knows which one to remove.
            // The adapter itself is the listener for every row.
            viewDelete.setTag(gp);

            viewDelete.setOnClickListener(this);

            TextView viewTitle = (TextView) group.findViewById(R.id.nd_account_login_item_title);
            viewTitle.setText(gp);
            group.findViewById(R.id.nd_account_login_item_checked);
            return group;
        }

        /**
         * The callback is registered under ACT_DELETE_ACCOUNT on the owning content before the SDK
         * delete starts. On code 0, the checked account is reset if it was removed, the first
         * equal row is dropped, and both fields are emptied when they held that account or no rows
         * remain. Other codes show the response toast.
         */
        @Override
        public void onClick(View v) {
            final String num = (String) v.getTag();
            if (num != null) {

                CallbackListener<Object> callback = new CallbackListener<Object>() {

                    @Override
                    public void callback(int code, Object con) {
                        notifyLoadStatus(false);
                        if (code == 0) {
                            if (num.equals(mCheckedAccount)) {
                                mCheckedAccount = "";
                            }
                            for (String gp : mList) {
                                if (gp.equals(num)) {
                                    // The break right after remove means the for-each iterator is
                                    // never advanced after the list has changed.
                                    mList.remove(gp);
                                    notifyDataSetChanged();
                                    break;
                                }
                            }
                            // 删除后的号码不能再继续留在账号输入框
                            if (mViewAccount.getText() != null
                                    && mViewAccount.getText().toString().trim().equals(num)) {
                                mViewAccount.setText("");
                                mViewPassword.setText("");
                            }
                            // 删除后的号码可能是空
                            if (getCount() == 0) {
                                mViewAccount.setText("");
                                mViewPassword.setText("");
                            }
                        } else {
                            HttpToast.showResponseToast(this, getContext(), code);
                        }
                    }
                };
                notifyLoadStatus(false);
                mContent.add(ACT_DELETE_ACCOUNT, callback, true);
                notifyLoadStatus(true);
                CommplatformSdk.getInstance().deleteAccount(num, getContext(), callback);
            }
        }
    }

    /**
     * Empties and focuses the field that matches the tapped icon, and disables login in either
     * case.
     */
    private class ClearListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {

            if (v == mUserClear) {
                mViewAccount.setText("");
                mViewAccount.requestFocus();
            } else if (v == mPwdClear) {
                mViewPassword.setText("");
                mViewPassword.requestFocus();
            }
            mLogView.setEnabled(false);
        }
    }

    public class GlobalPhone {
        private String code;

        private String num;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    /**
     * Typing hides the more control and enables login if a password is present. Emptying the field
     * disables login, hides the clear icon, and shows the more control again only when mShowMore
     * is set.
     */
    private class UserWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable arg0) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * 登录界面账号输入监听事件
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String strUserName = String.valueOf(s);

            if (strUserName.length() != 0) {
                mUserClear.setVisibility(View.VISIBLE);

                // 隐藏更多
                mMore.setVisibility(View.GONE);
                // 设置登陆界面余额以及一键登陆按钮的显示隐藏
                if (mViewPassword.length() > 0) {
                    mLogView.setEnabled(true);
                }
            } else {
                // 禁用登陆界面余额以及一键登陆按钮
                mLogView.setEnabled(false);

                mUserClear.setVisibility(View.GONE);

                if (mShowMore) {
                    mMore.setVisibility(View.VISIBLE);
                }
            }

        }

    }

    /**
     * Ignores taps while a login callback is registered. An empty trimmed account shows a request
     * toast and nothing is sent.
     */
    private class loginClickListner implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // LoginButtonClickEvent | 020109：账户登陆界面点击登陆
            Analytics.getInstance().LOGButtonClickEvent(mParent, "020109");
            // 如果返回为null，表示没有人注册此函数
            if (getCallback(ACT_LOGIN) == null) {
                final String account = mViewAccount.getText().toString().trim();
                String password = mViewPassword.getText().toString();
                if (account.length() == 0) {
                    HttpToast.showToast(getContext(), R.string.nd_login_account_request);
                    notifyLoadStatus(false);
                } else {
                    // The shown country code text, for example "+1", is stored globally before the
                    // request is sent.
                    ConstantParam.areaCode = mCountryCode.getText().toString().trim();
                    CallbackListener<Object> callback = new CallbackListener<Object>() {
                        @Override
                        public void callback(int code, Object con) {
                            // Removing the callback first lets a new tap start another login,
                            // whatever the result.
                            remove(ACT_LOGIN);
                            notifyLoadStatus(false);
                            // Codes -2003 and -2006 clear the password and show the password error
                            // without re-enabling the button. It is enabled again by
                            // PwdTextWatcher once a new password is typed.
                            if (code == -2003
                                    || code == -2006) {
                                mViewPassword.setText("");
                                HttpToast.showToast(mCtx, R.string.nd_account_password_error);
                            } else if (code == 0) {
                                // On success the trimmed account is stored, result 1 is recorded,
                                // and the controller exits.
                                ConstantParam.userName = account;
                                NDProcessResult.setResult(1, code);
                                UtilControlView.exit();
                            } else if (code == 4004) {
                                // 用户需要验证手机号码
                                // LoginButtonClickEvent|020106：点击页面已关闭按钮
                                Analytics.getInstance().LOGButtonClickEvent(mParent, "020106");
                                // Code 4004 opens the phone verification dialog; its cancel button
                                // re-enables login.
                                verifyPhoneNumber();
                            } else if (code == 2003) {
                                HttpToast.showResponseToast(this, getContext(), code);
                                mLogView.setEnabled(true);
                            } else if (code == 5001) {
                                // Code 5001 shows both the response toast and a fixed message, and
                                // leaves the login button disabled.
                                HttpToast.showResponseToast(this, getContext(), code);
                                HttpToast.showToast(mCtx, "The password is not changed, no need to submit.");
                            } else {
                                // 登录失败
                                HttpToast.showResponseToast(this, getContext(), code);
                                mLogView.setEnabled(true);
                            }
                        }
                    };
                    notifyLoadStatus(false);
                    /*
                     * 接下如果返回null，会显示菊花。结束菊花，需要调用到remove
					 */
                    add(ACT_LOGIN, callback, true);
                    notifyLoadStatus(true);
                    boolean isAutoLogin = false;
                    // If the typed account and password both equal the saved config,
                    // lastPasswordLogin is used with auto-login set. For example, config
                    // "alice"/"pw" typed as "alice"/"pw".
                    if (mLoginConfig != null && password != null
                            && mLoginConfig.getPassword() != null
                            && password.equals(mLoginConfig.getPassword())
                            && mLoginConfig.getUserName() != null
                            && mLoginConfig.getUserName().equals(account)){
                        isAutoLogin = true;
                        CommplatformSdk.getInstance().lastPasswordLogin(account, true, isAutoLogin, getContext(),
                                callback, null);
                    } else {
                        // Otherwise a new config with save-password on is sent, and auto-login
                        // stays off unless the placeholder is swapped below.
                        LoginConfig get5LoginConfig = new LoginConfig();
                        get5LoginConfig.setAutoLogin(isAutoLogin);
                        get5LoginConfig.setSavePassword(true);
                        get5LoginConfig.setPassword(password);
                        get5LoginConfig.setUserName(account);
                        // If the password is exactly the placeholder and a non-empty sign is
                        // stored under the country-prefixed key, the sign is sent with auto-login
                        // on. With no such sign, the placeholder text itself is sent as the
                        // password.
                        if (password.equals(FAKE_PASSWORD)) {
                            // This lookup uses the same country-prefixed key as the one built in
                            // buildAccount.
                            Account myAccount = AccountPool.getManager(getContext()).obtain(
                                    mCountryCode.getText().toString() + account);
                            if (myAccount != null && !TextUtils.isEmpty(myAccount.getSign())) {
                                get5LoginConfig.setAutoLogin(true);
                                get5LoginConfig.setPassword(myAccount.getSign());
                            }
                        }
                        CommplatformSdk.getInstance().login(get5LoginConfig, getContext(), callback,
                                null);
                    }
                    // Disabled after the request starts. The callback re-enables it for code 2003
                    // and for any code it does not handle separately, but not for -2003, -2006,
                    // 5001, 4004 or success.
                    mLogView.setEnabled(false);
                }
            }

        }
    }

}
