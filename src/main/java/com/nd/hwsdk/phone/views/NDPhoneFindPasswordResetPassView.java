/*
 * Screen in the phone password-recovery flow where the user types only a new password and submits
 * it. initView wires a checkbox that shows or masks the password, keeps the save button enabled
 * only while the field has text, and attaches VerifyListener. On click the password goes through
 * check_password. The phone, verification code and answer are then read from the message stored
 * under NDPhoneNumber, and phoneVerifyCode sends everything through getBackPassword. The callback
 * is registered under ACT_VERIFY_CODE, so a second tap while a request is pending does nothing; on
 * success it shows a toast and opens the login screen.
 */
package com.nd.hwsdk.phone.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.account.views.NDAccountLoginView;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.widget.NdFrameInnerContent;

/**
 * 功能描述：通过手机找回密码填写新密码界面
 */
public class NDPhoneFindPasswordResetPassView extends NdFrameInnerContent {

    /**
     * Key for the pending reset request in add/getCallback/remove; while a callback is stored
     * under it, phoneVerifyCode refuses to start another request.
     */
    private static final int ACT_VERIFY_CODE = 4;
    private CheckBox mToggleShowPass;
    private Button mBtnVerify;
    private EditText mEditNewPass;
    /**
     * These four fields are filled by VerifyListener just before phoneVerifyCode reads them, so
     * they always hold the last submitted values.
     */
    String mstrGlobalPhone;
    String mVerifyCode;
    String mAnswer;
    String mPassword;

    public NDPhoneFindPasswordResetPassView(Context context) {
        super(context);
    }

    /*
     * (non-Javadoc)
     * 函数描述：加载界面布局
     * @see com.nd.hwsdk.widget.NdFrameInnerContent#inflate(android.view.LayoutInflater)
     */
    @Override
    protected View inflate(LayoutInflater inflater) {
        // Inflated with a null parent, so the layout root's own layout params are not applied by
        // this call.
        return inflater.inflate(R.layout.nd_find_password_reset, null);
    }

    /*
     * (non-Javadoc)
     * 函数描述：title按钮设置
     * @see com.nd.hwsdk.widget.NdFrameInnerContent#configureFrameView()
     */
    @Override
    protected void configureFrameView() {

        // title--Left按钮配置
        mTitleBarEnable = true;

        mLeftBtnEnable = true;

        mTitle = getContext().getString(R.string.find_title_fill_password);

        // title--RIGHT按钮配置
        mRightBtnEnable = false;
        mRightBtnTxt = "";
        mRightAction = null;
        // BOTTOM按钮配置
        mIsBottomBarEnable = false;
        // The content area scrolls, and the bottom bar and right title button stay hidden.
        mIsContentScroll = true;
    }

    /*
     * (non-Javadoc)
     * 函数描述：_init界面控件
     * @see com.nd.hwsdk.widget.NdFrameInnerContent#_initContent(boolean, int)
     */
    @Override
    protected void _initContent(boolean bfirstin, int from) {
    }

    /*
     * (non-Javadoc)
     * 函数描述：初始化页面
     * @see com.nd.hwsdk.widget.NdFrameInnerContent#initView(android.view.View)
     */
    @Override
    protected void initView(View view) {
        mEditNewPass = ((EditText) view.findViewById(R.id.txt_setting_newpass));
        // 显示密码Checkbox点击事件，主要功能为切换编辑框文本内容的显示
        mToggleShowPass = (CheckBox) view.findViewById(R.id.nd_edit_password_show_password);
        // The password stays in the field; only its transformation method changes, so toggling
        // never loses typed text.
        mToggleShowPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 勾选，密码可见
                    mEditNewPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Swapping the transformation method resets the cursor, so it is put back at
                    // the end; for "abc123" the selection goes to 6 and typing continues after the
                    // last character.
                    mEditNewPass.setSelection(mEditNewPass.getText().toString().length());
                } else {
                    // 未勾选，密码以点号显示
                    mEditNewPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEditNewPass.setSelection(mEditNewPass.getText().toString().length());
                }
            }
        });

        // 重设密码button控件
        mBtnVerify = (Button)view.findViewById(R.id.btn_save_pass);
        mBtnVerify.setOnClickListener(new VerifyListener());

        // 根据密码输入框密码内容，改变按钮enable
        mEditNewPass.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strNum = String.valueOf(s);
                // The button is enabled on raw length, so a single space enables it;
                // check_password then rejects that input as blank.
                if (strNum.length() != 0) {// 新密码已填写时，按钮可点击
                    mBtnVerify.setEnabled(true);
                } else {
                    mBtnVerify.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 判断密码是否符合规则
     *
     * @param strPass
     * @return
     */
    boolean check_password(String strPass) {
        // Checks run in order and the first failure shows its own toast and returns false. The
        // checks are: blank, then a length outside 6 to 12, then any character other than an ASCII
        // letter or digit. "abc12" fails on length, "abc 123" fails on the space, and "Abc123"
        // passes.
        if (strPass == null || strPass.trim().length() == 0) {
            HttpToast.showToast(getContext(), R.string.nd_password_null);
            return false;
        }

        if (strPass.length() < 6 || strPass.length() > 12) {
            HttpToast.showToast(getContext(), R.string.nd_password_null_corrent);
            return false;
        }

        for (int index = 0; index < strPass.length(); ++index) {
            char ch = strPass.charAt(index);
            if (ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z' || ch >= '0' && ch <= '9') {
                continue;
            }

            HttpToast.showToast(getContext(), R.string.nd_password_format_corrent);
            return false;
        }
        return true;
    }

    /*
     * 手机验证码找密码的接口
     */
    private void phoneVerifyCode() {
        // A request is already pending, so this tap is ignored rather than sending a duplicate.
        if (getCallback(ACT_VERIFY_CODE) != null) {
            return;
        }

        CallbackListener<Object> callback = new CallbackListener<Object>() {

            @Override
            public void callback(int statusCode, Object content) {
                // The entry is removed first so the user can submit again after any result,
                // including a failure.
                remove(ACT_VERIFY_CODE);
                notifyLoadStatus(false);
                mBtnVerify.setEnabled(true);

                if (statusCode == 0) {
                    // 密码重设成功，弹框提示
                    HttpToast.showToast(mParent, R.string.find_notify_success);
                    // 密码重设成功后，跳转到登录界面
                    NDAccountLoginView.show();
                } else {
                    // 设置密码失败，这里需要将具体原因提示给用户
                    HttpToast.showResponseToast(this, getContext(), statusCode);
                }
            }

        };
        // Any loading state is cleared, the callback is registered, and then loading is shown for
        // this request. The button stays disabled until the callback re-enables it.
        notifyLoadStatus(false);
        add(ACT_VERIFY_CODE, callback, true);
        notifyLoadStatus(true);
        mBtnVerify.setEnabled(false);
        // Unlike the code-entry screen, this call passes mAnswer as the third argument.
        CommplatformSdk.getInstance().getBackPassword(mstrGlobalPhone, mVerifyCode, mAnswer, mPassword, getContext(),
                callback);
    }

    /**
     * show控制界面
     *
     * @param cMsg 前一页面传入的携带消息
     */
    public static void show(ContentMessage cMsg) {
        UtilControlView.showView(40000008, cMsg);
    }


    private class VerifyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            mPassword = mEditNewPass.getText().toString();
            if (check_password(mPassword)) {
                ContentMessage contentMessage = UtilControlView.getMessage(ConstantMessageId.NDPhoneNumber);
                if (contentMessage != null) {
                    String REG_PHONE_COUNTRY = (String) contentMessage.get("REG_PHONE_COUNTRY");
                    String REG_PHONE_NUMBER = (String) contentMessage.get("REG_PHONE_NUMBER");
                    // Country and number are joined with no separator and no trimming. If the
                    // message is missing, the tap silently does nothing after validation.
                    mstrGlobalPhone = REG_PHONE_COUNTRY + REG_PHONE_NUMBER;

                    mVerifyCode = (String) contentMessage.get("REG_PHONE_CODE");
                    mAnswer = (String) contentMessage.get("REG_PHONE_ANS");
                    phoneVerifyCode();
                }
            }
        }

    }

}
