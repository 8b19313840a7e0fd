/*
 * Builds the account settings screen: it shows the logged-in account, an auto-login checkbox, a
 * password row, a third-party login row and a phone-binding row, and sends taps on them to other
 * screens. On first show it asks the SDK whether a password can be set. It then fetches the bound
 * third-party accounts and, only if that succeeds, the list of available platforms. Both results
 * are cached in mBinded and mPlatforms, so later shows rebuild the third-party row without new
 * requests. Each request callback is registered with add under an ACT_ key, and some callbacks
 * remove their key when they answer. Every show also queries the phone binding state and relabels
 * the phone row when that query finishes.
 */
package com.nd.hwsdk.more.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.entry.Icon;
import com.nd.hwsdk.entry.Permission;
import com.nd.hwsdk.entry.ThirdAccountTypeInfo;
import com.nd.hwsdk.entry.ThirdPartyPlatform;
import com.nd.hwsdk.phone.model.BindPhoneFlow;
import com.nd.hwsdk.phone.views.NDPhoneBindNumberView;
import com.nd.hwsdk.phone.views.NDPhoneUnbindNumberView;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.BindPhoneLocalUtil;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.widget.NdFrameInnerContent;

import java.util.List;
import java.util.Vector;

public class NDMoreAccountView extends NdFrameInnerContent {

    protected TextView mViewAccount;
    protected CheckBox mViewAutologin;
    protected TextView mPhoneBindStatusLabel;
    private TextView nd3_more_account_bind_phonenumber_label;
    protected TextView mViewPasswordTitle;

    protected View mViewPassword;
    protected View mViewBindPhonenumberNew;
    protected View mViewOtherLogin;

    private TextView mViewOtherTitle;
    private ImageView mViewOtherIcon;

    /**
     * Platforms offered for third-party login. It is null until the list request answers, and it
     * is set to an empty list when either request fails, so the cache check in _initContent treats
     * the data as loaded.
     */
    private List<ThirdPartyPlatform> mPlatforms;
    /**
     * Accounts already bound. Together with mPlatforms it is handed to the other-login screen,
     * which opens only when both are set and mPlatforms is not empty.
     */
    private List<ThirdAccountTypeInfo> mBinded;

    /**
     * Keys passed to add and remove to track the callback of each pending request.
     */
    private final static int ACT_3RD_PLATFORM_BINDED = 1;
    private final static int ACT_3RD_PLATFORM_LIST = 2;
    private final static int ACT_3RD_PLATFORM_ICON = 3;
    private final static int ACT_CAN_PASSWORD = 4;

    public NDMoreAccountView(Context context) {
        super(context);
    }

    /**
     * Title bar with a back button and no right button or bottom bar; the content scrolls.
     */
    @Override
    protected void configureFrameView() {
        mTitleBarEnable = true;
        mLeftBtnEnable = true;
        mTitle = getContext().getString(R.string.nd_more_account_title);
        mRightBtnEnable = false;
        mRightBtnTxt = null;
        mRightAction = null;
        mIsBottomBarEnable = false;
        mIsContentScroll = true;
    }

    @Override
    protected View inflate(LayoutInflater inflater) {
        return inflater.inflate(R.layout.nd_more_account, null);
    }

    /**
     * Caches the row views, attaches one shared listener to each tappable row, and hides the list
     * layout until the password request answers in initCanPassword.
     */
    @Override
    protected void initView(View v) {
        ViewClickListener listener = new ViewClickListener();
        mViewAccount = (TextView) v.findViewById(R.id.nd_more_account_account_id);
        mViewAutologin = (CheckBox) v.findViewById(R.id.nd_more_account_is_autologin);
        mViewAutologin.setOnClickListener(listener);
        mViewPassword = v.findViewById(R.id.nd_more_account_password);
        mViewPassword.setOnClickListener(listener);
        mViewPasswordTitle = (TextView) v.findViewById(R.id.nd_more_account_password_title);

        mViewOtherLogin = v.findViewById(R.id.nd_more_account_other);
        mViewOtherLogin.setOnClickListener(listener);
        mViewOtherIcon = (ImageView) v.findViewById(R.id.nd_more_account_other_icon);
        mViewOtherTitle = (TextView) v.findViewById(R.id.nd_more_account_other_title);

        mViewBindPhonenumberNew = v.findViewById(R.id.nd_more_account_bind_phonenumber_new);
        mViewBindPhonenumberNew.setOnClickListener(listener);
        mPhoneBindStatusLabel = (TextView) v.findViewById(R.id.nd_more_account_bind_phonenumber_status);
        nd3_more_account_bind_phonenumber_label = (TextView) v.findViewById(R.id.nd_more_account_bind_phonenumber_label);

        mViewAccount.setText(getContext().getString(R.string.nd_more_account_account_format,
                CommplatformSdk.getInstance().getLoginAccount()));
        // Made visible again in initCanPassword's callback, whatever the response code.
        v.findViewById(R.id.nd_more_more_layout_list).setVisibility(View.GONE);
    }

    /**
     * Runs on every show; isNew chooses between fetching fresh data and refreshing from cached
     * state.
     */
    @Override
    protected void _initContent(boolean isNew, int fromVId) {
        // Read again on every show, so the checkbox follows the SDK's stored setting.
        mViewAutologin.setChecked(CommplatformSdk.getInstance().isAutoLogin(getContext()));
        if (isNew) {
            initCanPassword();

            // Both lists are non-null only after the bound-account request has answered and either
            // the platform request answered or the bound request failed; in that case the cached
            // lists are reused.
            if ((mPlatforms != null) && (mBinded != null)) {
                buildThirdPartyPlatform(mPlatforms);
            } else {
                initHasBind3rdPartyPlatformList();
            }
        } else {
            // On a returning show the title comes from the SDK's local hasSetPassword flag instead
            // of a new request.
            if (CommplatformSdk.getInstance().hasSetPassword()) {
                mViewPasswordTitle.setText(R.string.nd_more_account_password);
            } else {
                mViewPasswordTitle.setText(R.string.nd_more_account_no_set_password);
            }
            if ((mPlatforms != null) && (mBinded != null)) {
                buildThirdPartyPlatform(mPlatforms);
            }
        }

        notifyLoadStatus(true);
        BindPhoneFlow.setHasRequest(false);
        // The search runs on every show, new or returning, and notifyLoadStatus(false) in onFinish
        // balances the call just above.
        BindPhoneFlow.searchBindInfo(getContext(), new BindPhoneFlow.SearchListener() {
            @Override
            public void onFinish() {
                notifyLoadStatus(false);
                // The label takes one of three states: an activity is running and the phone is
                // unbound, the phone is bound, or it is unbound with no activity.
                if (BindPhoneFlow.hasActivity() && !BindPhoneFlow.hasBind()) {
                    nd3_more_account_bind_phonenumber_label.setText(R.string.nd_more_account_bind_hasactivity_label);
                    mPhoneBindStatusLabel.setText(R.string.nd_more_account_bind);
                } else {
                    nd3_more_account_bind_phonenumber_label.setText(R.string.nd_more_account_bind_label);
                    if (BindPhoneFlow.hasBind()) {
                        mPhoneBindStatusLabel.setText(R.string.nd_more_account_has_bind);
                    } else {
                        mPhoneBindStatusLabel.setText(R.string.nd_more_account_not_bind);
                    }
                }
            }
        });
    }

    /**
     * Asks the SDK whether the account may set a password. On success the password row reads as
     * either change or set, depending on hasSetPassword; on failure a toast reports the response
     * code.
     */
    private void initCanPassword() {
        CallbackListener<Permission> callback = new CallbackListener<Permission>() {
            @Override
            public void callback(int responseCode, Permission t) {
                // The request has answered, so its registered callback is dropped first.
                NDMoreAccountView.this.remove(ACT_CAN_PASSWORD);
                findViewById(R.id.nd_more_more_layout_list).setVisibility(View.VISIBLE);
                if (responseCode == 0) {
                    if (CommplatformSdk.getInstance().hasSetPassword()) {
                        mViewPasswordTitle.setText(R.string.nd_more_account_password);
                    } else {
                        mViewPasswordTitle.setText(R.string.nd_more_account_no_set_password);
                    }
                } else {
                    HttpToast.showResponseToast(this, getContext(), responseCode);
                }
            }
        };
        add(ACT_CAN_PASSWORD, callback, true);
        CommplatformSdk.getInstance().getCanPassword(getContext(), callback);
    }

    /**
     * Fetches the platforms available for third-party login. It is called only from the
     * bound-account callback on success, so mBinded is already set when mPlatforms is filled.
     */
    private void initThirdPartyPlatformList() {
        CallbackListener<List<ThirdPartyPlatform>> callback = new CallbackListener<List<ThirdPartyPlatform>>() {
            @Override
            public void callback(int responseCode, List<ThirdPartyPlatform> t) {
                NDMoreAccountView.this.notifyLoadStatus(false);
                NDMoreAccountView.this.remove(ACT_3RD_PLATFORM_LIST);
                if (responseCode == 0) {
                    // t may be null; buildThirdPartyPlatform then hides the row, and the click
                    // handler ignores taps.
                    mPlatforms = t;
                    buildThirdPartyPlatform(mPlatforms);
                } else {
                    // An empty list marks the data as loaded, so a later show hides the row
                    // instead of requesting again.
                    mPlatforms = new Vector<ThirdPartyPlatform>();
                    HttpToast.showResponseToast(this, getContext(), responseCode);
                }
            }
        };
        notifyLoadStatus(false);
        add(ACT_3RD_PLATFORM_LIST, callback, true);
        notifyLoadStatus(true);
        CommplatformSdk.getInstance().getThirdPartyPlatformList(getContext(), callback);
    }

    /**
     * First step of the third-party chain: it fetches the bound accounts and, on success,
     * continues with initThirdPartyPlatformList. A null list counts as none bound.
     */
    private void initHasBind3rdPartyPlatformList() {
        CallbackListener<List<ThirdAccountTypeInfo>> callback = new CallbackListener<List<ThirdAccountTypeInfo>>() {
            @Override
            public void callback(int responseCode, List<ThirdAccountTypeInfo> t) {
                NDMoreAccountView.this.notifyLoadStatus(false);
                if (responseCode == 0) {
                    mBinded = (t == null ? new Vector<ThirdAccountTypeInfo>() : t);
                    initThirdPartyPlatformList();
                } else {
                    // On failure both caches become empty lists, so later shows skip both requests
                    // and hide the row.
                    mBinded = new Vector<ThirdAccountTypeInfo>();
                    mPlatforms = new Vector<ThirdPartyPlatform>();
                    HttpToast.showResponseToast(this, getContext(), responseCode);
                }
            }
        };
        notifyLoadStatus(false);
        add(ACT_3RD_PLATFORM_BINDED, callback, true);
        notifyLoadStatus(true);
        CommplatformSdk.getInstance().getBindedThirdAccountList(getContext(), callback);
    }

    private void initThirdPartyPlatformIcon(ThirdPartyPlatform aPlatform) {
        CallbackListener<Icon> callback = new CallbackListener<Icon>() {
            @Override
            public void callback(int responseCode, Icon t) {
                if ((responseCode == 0) && (t != null) && (t.getImg() != null)) {
                    mViewOtherIcon.setImageBitmap(t.getImg());
                }
            }
        };
        add(ACT_3RD_PLATFORM_ICON, callback, true);
        CommplatformSdk.getInstance().getPlatformIcon(aPlatform.getType(), aPlatform.getCheckSum(), getContext(),
                callback);
    }

    /**
     * Shows the third-party row with a fixed icon and title when at least one platform exists, and
     * hides it for null or empty input. For example, the empty Vector stored after a failed
     * request gives View.GONE.
     */
    private void buildThirdPartyPlatform(List<ThirdPartyPlatform> aPlatforms) {
        if ((aPlatforms == null) || (aPlatforms.size() == 0)) {
            mViewOtherLogin.setVisibility(View.GONE);
            return;
        }
        mViewOtherLogin.setVisibility(View.VISIBLE);
        mViewOtherIcon.setImageResource(R.drawable.nd_3rd_platform_icon);
        mViewOtherTitle.setText(R.string.nd_more_account_other_login);
    }

    private void unbindPlatform(String aType, String aName) {
        CallbackListener<String> callback = new CallbackListener<String>() {
            @Override
            public void callback(int responseCode, String t) {
                NDMoreAccountView.this.notifyLoadStatus(false);
                if (responseCode == 0) {
                    for (ThirdAccountTypeInfo info : mBinded) {
                        if (info.getAccountType() == Integer.valueOf(t)) {
                            mBinded.remove(info);
                            break;
                        }
                    }
                    buildThirdPartyPlatform(mPlatforms);
                } else {
                    HttpToast.showResponseToast(this, getContext(), responseCode);
                }
            }
        };
        add(callback);

        notifyLoadStatus(false);
        CommplatformSdk.getInstance().unbindThirdPartyPlatform(getContext(), aType, aName, callback);
        notifyLoadStatus(true);
    }

    /**
     * One listener serves all four tappable rows and tells them apart by identity with the cached
     * view fields.
     */
    private class ViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == mViewAutologin) {
                // The checkbox has already toggled when onClick fires, so isChecked gives the new
                // state to store.
                boolean isCheck = mViewAutologin.isChecked();
                CommplatformSdk.getInstance().setAutoLogin(isCheck, getContext());
            } else if (v == mViewPassword) {
                // Chooses the change-password or set-password screen from the SDK's local flag.
                if (CommplatformSdk.getInstance().hasSetPassword()) {
                    UtilControlView.showView(ConstantView.MorePasswordView, null);
                } else {
                    UtilControlView.showView(ConstantView.MoreNoPasswordView, null);
                }
            } else if (v == mViewOtherLogin) {
                // Ignores taps until both lists are loaded and at least one platform exists.
                if ((mBinded == null) || (mPlatforms == null) || (mPlatforms.size() == 0)) {
                    return;
                }
                ContentMessage message = new ContentMessage(ConstantMessageId.SetLogin3rdPlatformList);
                // Both lists travel in the message under the keys "list" and "binded" for the
                // target screen to read.
                message.put("list", mPlatforms);
                message.put("binded", mBinded);
                UtilControlView.showView(ConstantView.MoreSetOtherLoginView, message);
            } else if (v == mViewBindPhonenumberNew) {
                // Uses the locally stored binding state, not the BindPhoneFlow result shown on the
                // label.
                if (BindPhoneLocalUtil.hasBind()) {
                    NDPhoneUnbindNumberView.show();
                } else {
                    NDPhoneBindNumberView.showInner();
                }
            }
        }
    }

    /**
     * Opens this screen through the Context overload of showView, with no message.
     */
    public static void showViewFromSDK(Context ctx) {
        UtilControlView.showView(ctx, 4, ConstantView.MoreAccountView, null);
    }
}
