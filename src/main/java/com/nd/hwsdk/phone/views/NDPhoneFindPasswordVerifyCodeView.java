/*
 * Screen in the phone password-recovery flow where the user enters the SMS code together with a
 * new password. On first entry _initContent reads the phone from the NDPhoneNumber message,
 * displays it and starts a 60-second countdown on the resend link. WaitHandler and tickCode drive
 * that countdown by sending a delayed message each second, sharing mWait and mHandler. Tapping the
 * link calls phoneGetCode, which applies a per-number send limit stored through Limit before
 * requesting an SMS, and then restarts the countdown. The submit button is enabled only when both
 * fields have text. VerifyListener checks the code and the password, then commitInfo calls
 * getBackPassword with no answer.
 */
package com.nd.hwsdk.phone.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.account.views.NDAccountLoginView;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.util.Limit;
import com.nd.hwsdk.widget.NdFrameInnerContent;

/**
 * 功能描述：通过手机找回密码输入验证码界面
 */
public class NDPhoneFindPasswordVerifyCodeView extends NdFrameInnerContent {
    /**
     * Separate callback keys let a code request and a reset request be pending at the same time,
     * while each blocks its own duplicates.
     */
    private static final int ACT_GETCODE = 3;
    private static final int ACT_VERIFY_CODE = 4;
    // 显示手机号码
    private TextView mPhoneNum;
    // 获取验证码
    private TextView mGetCodeAgain;
    private EditText mFindVerifyCode;// 输入验证码编辑框
    private Button mBtnVerify;
    private EditText mEditNewPass;
    private Handler mHandler;
    /**
     * Countdown length in seconds; each tick is one second.
     */
    private static final int WAIT_TIME = 60;
    /**
     * Seconds left on the countdown; tickCode sets it and WaitHandler pre-decrements it.
     */
    private int mWait;
    String mVerifyCode;
    String mPassword;
    /**
     * Set by the two text watchers; the submit button is enabled only when both are true.
     */
    boolean hasCode;
    boolean hasPass;
    private String mstrPhoneNum = "";
    private String mstrCountryCode = "";
    private String mstrGlobalPhone = "";
    /**
     * Name of the store used by Limit.initLimits and by every limit.save, so send counts are read
     * and written under one name.
     */
    private String mName = "SENDLIMIT";

    public NDPhoneFindPasswordVerifyCodeView(Context context) {
        super(context);
        Limit.initLimits(context, mName);
    }

    /*
     * (non-Javadoc)
     * 函数描述：加载界面布局
     * @see com.nd.hwsdk.widget.NdFrameInnerContent#inflate(android.view.LayoutInflater)
     */
    @Override
    protected View inflate(LayoutInflater inflater) {
        return inflater.inflate(R.layout.nd_find_password_verifycode, null);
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

        mTitle = getContext().getString(R.string.find_title_fill_verify_code);

        // title--RIGHT按钮配置
        mRightBtnEnable = false;
        mRightBtnTxt = "";
        mRightAction = null;
        // BOTTOM按钮配置
        mIsBottomBarEnable = false;
        mIsContentScroll = true;
    }

    /**
     * 判断密码是否符合规则
     *
     * @param strPass
     * @return
     */
    boolean check_password(String strPass) {
        if (strPass == null || strPass.trim().length() == 0) {
            HttpToast.showToast(getContext(), R.string.nd_password_null);
            return false;
        }

        // Fails on blank input, then on a length outside 6 to 12, then on any character that is
        // not an ASCII letter or digit. Each failure shows its own toast; "pass12" passes.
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
     * (non-Javadoc)
     * 函数描述：初始化界面控件
     * @see com.nd.hwsdk.widget.NdFrameInnerContent#initView(android.view.View)
     */
    @Override
    protected void initView(View view) {

        mPhoneNum = (TextView)view.findViewById(R.id.nd_find_password_verify_phone_num);
        mGetCodeAgain = (TextView)view.findViewById(R.id.nd_find_password_verify_code_again);
        mFindVerifyCode = (EditText)view.findViewById(R.id.nd_find_password_verify_code);

        mBtnVerify = (Button)view.findViewById(R.id.nd_find_password_verify);
        mEditNewPass = ((EditText)view.findViewById(R.id.txt_setting_newpass));

        mGetCodeAgain.setOnClickListener(new GetCodeListener());

        // 提交按钮事件
        mBtnVerify.setOnClickListener(new VerifyListener());

        // 填写验证码输入框变化监听事件
        mFindVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher updates only its own flag but recomputes the button from both, so
                // clearing either field disables the button.
                if (s.length() == 0) {
                    hasCode = false;
                } else {
                    hasCode = true;
                }
                if (hasCode && hasPass) {// 当两个文本框都填写时，按钮可点击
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

        // 填写密码输入框变化监听事件
        mEditNewPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    hasPass = false;
                } else {
                    hasPass = true;
                }
                if (hasCode && hasPass) {// 当两个文本框都填写时，按钮可点击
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

    /*
     * (non-Javadoc)
     * 函数描述：_init界面控件
     * @see com.nd.hwsdk.widget.NdFrameInnerContent#_initContent(boolean, int)
     */
    @Override
    protected void _initContent(boolean bfirstin, int from) {
        // Only the first entry reads the phone and starts the countdown; later re-entries keep the
        // earlier values and timer state.
        if (bfirstin) {
            // 获取前一页面输入的国家号码和手机号（国家号码+手机号）
            ContentMessage contentMessage = UtilControlView.getMessage(ConstantMessageId.NDPhoneNumber);
            if (contentMessage != null) {
                mstrCountryCode = (String)contentMessage.get("REG_PHONE_COUNTRY");
                mstrPhoneNum = (String)contentMessage.get("REG_PHONE_NUMBER");
                // Only the country code is trimmed. With " 86" and "1380000", the request uses
                // "861380000" while the label shows " 86 1380000".
                mstrGlobalPhone = mstrCountryCode.trim() + mstrPhoneNum;

                mPhoneNum.setText(mstrCountryCode + " " + mstrPhoneNum);
            }

            // 首次进入界面，开始获取验证码计时
            gainCode();
        }
    }

    /*
     * 手机号码找密码验证码上传接口
     */
    private void commitInfo(String strGlobalPhone, String strVerfyCode, String strNewPass) {
        // Ignores the tap while an earlier reset request is still pending under ACT_VERIFY_CODE.
        if (getCallback(ACT_VERIFY_CODE) != null) {
            return;
        }

        CallbackListener<Object> callback = new CallbackListener<Object>() {

            @Override
            public void callback(int statusCode, Object content) {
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
        notifyLoadStatus(false);
        add(ACT_VERIFY_CODE, callback, true);
        notifyLoadStatus(true);
        mBtnVerify.setEnabled(false);
        // The answer argument is null because this screen collects only the SMS code and the new
        // password.
        CommplatformSdk.getInstance().getBackPassword(strGlobalPhone, strVerfyCode, null, strNewPass, getContext(),
                callback);
    }

    /**
     * 获取验证码按钮回调监听器
     *
     */
    private class GetCodeListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // gainCode runs even when phoneGetCode returns early because of the send limit, a
            // missing phone or a pending request, so the countdown restarts in every case.
            phoneGetCode();
            gainCode();
        }
    }

    /**
     * 验证按钮回调监听器
     *
     */
    private class VerifyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String strVerfyCode = mFindVerifyCode.getText().toString();
            String strNewPass = mEditNewPass.getText().toString();
            // An empty code is reported before the password is checked, so the user sees one
            // problem at a time.
            if (TextUtils.isEmpty(strVerfyCode)) {
                Toast.makeText(
                        getContext(),
                        R.string.nd_account_register_error_empty_code,
                        Toast.LENGTH_SHORT).show();
            } else if (check_password(strNewPass)) {
                commitInfo(mstrGlobalPhone, strVerfyCode, strNewPass);
            }
        }
    }


    /**
     * 验证码倒计时处理器对象
     *
     *
     */
    private class WaitHandler extends Handler {
        /**
         * Tags countdown messages so handleMessage and removeMessages touch only these.
         */
        public static final int WHAT = 31314341;// 自定义消息标识

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT) {
                // Pre-decrement: with mWait at 60, this calls tickCode(59), which schedules the
                // next tick.
                tickCode(--mWait);
            }
        }
    }

    /**
     * 开启验证码倒计时
     */
    private void gainCode() {
        // Always restarts from WAIT_TIME, whatever time was left.
        tickCode(WAIT_TIME);
    }

    /**
     * 刷新倒计时显示，计时结束时恢复获取验证码按钮
     *
     * @param value 剩余秒数
     */
    private void tickCode(int value) {
        mWait = value;
        // At zero or below, the link becomes clickable again with the emphasised style, and the
        // tick chain is stopped.
        if (value <= 0) {
            mGetCodeAgain.setEnabled(true);
            mGetCodeAgain.setText(R.string.nd_account_register_button_gain_code);
            mGetCodeAgain.setTextColor(getContext().getResources().getColor(R.color.hw_verify_time_color));
            mGetCodeAgain.setTypeface(Typeface.DEFAULT_BOLD);
            mGetCodeAgain.getPaint().setUnderlineText(true);
            // 停止Handler
            if (mHandler != null) {
                mHandler.removeMessages(WaitHandler.WHAT);
                // Clearing the handler makes the next countdown create a new one, which also
                // switches the link back to plain style.
                mHandler = null;
            }
        } else {
            mGetCodeAgain.setEnabled(false);
            String strName = getContext().getString(R.string.nd_account_register_button_wait_format);
            strName = String.format(strName, value);

            String strTime = String.format("%02d", value);

            SpannableString stringTime = new SpannableString(strName);
            int ivStart = strName.indexOf(strTime);
            // The two-digit value is located so only it gets coloured. If the formatted text lacks
            // it, for example "5" where "05" is searched, the span falls back to the first two
            // characters.
            ivStart = ivStart == -1 ? 0 : ivStart;
            int ivEnd = ivStart + strTime.length();
            stringTime.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.hw_verify_time_color)), ivStart, ivEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mGetCodeAgain.setText(stringTime);
            // Only the first tick after a stop creates the handler and restyles the link; later
            // ticks reuse it.
            if (mHandler == null) {
                mHandler = new WaitHandler();
                mGetCodeAgain.setTextColor(getContext().getResources().getColor(R.color.hw_text_color));
                mGetCodeAgain.setTypeface(Typeface.DEFAULT);
                mGetCodeAgain.getPaint().setUnderlineText(false);
            }
            // One delayed message per second; handling it calls tickCode again, which sends the
            // next one until the value reaches zero.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(WaitHandler.WHAT), DateUtils.SECOND_IN_MILLIS);
        }
    }

    /*
     * 请求手机验证码接口，发送前检查发送次数限制
     */
    private void phoneGetCode() {
        if (getCallback(ACT_GETCODE) != null) {
            return;
        }

        CallbackListener<Object> callback = new CallbackListener<Object>() {

            @Override
            public void callback(int statusCode, Object content) {
                // Clears the pending entry and the loading state whatever the result; only success
                // empties and focuses the code field.
                remove(ACT_GETCODE);
                notifyLoadStatus(false);
                mBtnVerify.setEnabled(true);

                if (statusCode == 0) {
                    // 获取验证码成功，因此将验证码输入框置空
                    mFindVerifyCode.setText("");
                    mFindVerifyCode.requestFocus();
                } else {
                    HttpToast.showResponseToast(this, getContext(), statusCode);
                }
            }

        };

        // The limit is keyed by mstrPhoneNum without the country code, so an empty number is
        // rejected before any counting.
        if (TextUtils.isEmpty(mstrPhoneNum)) {
            HttpToast.showToast(getContext(), R.string.nd_phone_phone_empty);
        } else {
            // A number's first send creates a record with count 1 and the current time. Later
            // sends add 1 while the count is below ALLOC_COUNT, without moving the time. With
            // ALLOC_COUNT of N, sends 1 to N go through, and send N+1 is refused until
            // ALLOC_TIMEAREA has passed since that stored time. After that the count restarts at 1
            // with a new time.
            Limit.RegLimit limit = Limit.limits.get(mstrPhoneNum);
            if (limit == null) {
                limit = new Limit.RegLimit();
                limit.setCount(1);
                limit.setLasttime(System.currentTimeMillis());
                Limit.limits.put(mstrPhoneNum, limit);
                limit.save(getContext(), mName);
            } else {
                if (limit.getCount() < Limit.ALLOC_COUNT) {
                    limit.setCount(limit.getCount() + 1);
                    limit.save(getContext(), mName);
                } else {
                    long curtime = System.currentTimeMillis();
                    if (limit.getLasttime() + Limit.ALLOC_TIMEAREA >= curtime) {
                        Toast.makeText(getContext(), R.string.send_sms_to_much, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        limit.setCount(1);
                        limit.setLasttime(System.currentTimeMillis());
                        limit.save(getContext(), mName);
                    }
                }
            }

            // Runs only when the limit allows a send; the count is already saved before the
            // request, so failed requests still count.
            notifyLoadStatus(false);
            add(ACT_GETCODE, callback, true);

            // 请求服务器做获取验证码的动作
            notifyLoadStatus(true);
            mBtnVerify.setEnabled(false);
            // The SMS goes to mstrGlobalPhone, the trimmed country code joined to the number.
            CommplatformSdk.getInstance().sendPasswordSMSCode(mstrGlobalPhone, getContext(), callback);
        }
    }

    public static void show(ContentMessage cMsg) {
        // Displays this screen through UtilControlView and passes cMsg along.
        UtilControlView.showView(40000006, cMsg);
    }

}
