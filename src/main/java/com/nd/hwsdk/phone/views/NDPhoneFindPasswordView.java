/*
 * Runs the first step of password recovery: the user types an account and the screen asks the
 * platform to send a recovery message for it. initView wires the input field, its clear button,
 * the submit button and the agreement text, and a text watcher keeps the clear icon and submit
 * button in step with whether the field is empty. Submitting goes through phoneGetCode, which
 * validates the text, registers a callback under ACT_GETCODE so only one request is pending, and
 * calls sendPasswordSMSCode; the callback frees that slot and reports the result. show() passes an
 * account in a ContentMessage, which _initContent reads and removes on a new request to prefill
 * the field.
 */
package com.nd.hwsdk.phone.views;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.i18n.phonenumbers.Phonenumber;
import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.account.views.NDAccountRegisterView;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.country.Content;
import com.nd.hwsdk.dialog.AlertDialog;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.CountryInstance;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.util.Limit;
import com.nd.hwsdk.util.ND2UIUtil;
import com.nd.hwsdk.widget.NdFrameInnerContent;

import java.util.ArrayList;

public class NDPhoneFindPasswordView extends NdFrameInnerContent{
	/** 获取验证码 */
	protected static final int ACT_GETCODE = 3;
	/** name key */
	private String mName = "SENDLIMIT";
	/** 领取验证码按钮 */
	protected Button mBtnNext;
	/** 电话号码编辑框 */
	protected EditText mPhoneNumEdit;
	/** 电话号码清除按钮 */
	protected ImageView mPhoneNumClear;
	
	/**
	 * Agreement notice; initView makes either the embedded law phrase or, failing that, the whole
	 * view open the agreement screen.
	 */
	protected TextView mViewAgreement;
	
	ArrayList<Content> mListData;
	/** 手机号 */
	protected String mstrPhoneNum = "";
	Phonenumber.PhoneNumber number = null;
	/**
	 * 构造方法
	 * 
	 * @param context
	 *            Activity环境
	 */
	public NDPhoneFindPasswordView(Context context) {
		super(context);
		CountryInstance.getInstance().init(context);
		// Field initializers run once super(context) returns, so mName already holds "SENDLIMIT"
		// when it is passed to Limit here.
		Limit.initLimits(context, mName);
	}
	/**
	 * 配置界面框架
	 */
	protected void configureFrameView() {
		// Frame settings: a title bar with only the left button, no right button, no bottom bar,
		// and scrolling content.
		mTitleBarEnable = true;			// 设置是否显示标题栏
		mLeftBtnEnable = true;
		mTitle = getContext().getString(R.string.nd_find_password_title);
		mRightBtnEnable = false;			// 设置右按钮显示
		mRightBtnTxt = "";			// 设置右按钮text
		mRightAction = null;
		
		mIsBottomBarEnable = false;	// 设置是否显示菜单栏
		
		mIsContentScroll = true;
	}
	/**
	 * 创建界面布局
	 * 
	 * @param inflater
	 *           界面创建器
	 */
	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_find_password, null);
	}
	/**
	 * 功能：主要函数负责初始化界面各个控件描述：
	 */
	@Override
	protected void initView(View v) {
		mBtnNext = (Button) v.findViewById(R.id.nd_find_password_gain);
		mPhoneNumEdit = (EditText) v.findViewById(R.id.nd_find_password_phone);
		mPhoneNumClear = (ImageView) v.findViewById(R.id.nd_find_password_phone_num_clear);
		mViewAgreement = (TextView) v.findViewById(R.id.nd_account_register_phone_agreement);

		/** 设置编辑框监听 */
		mPhoneNumEdit.addTextChangedListener(new PhoneTextWatcher());
		/** 设置清除按钮 */
		mPhoneNumClear.setOnClickListener(new ClearListener());
		mBtnNext.setOnClickListener(new NextListener());

		String agreement = getContext().getString(R.string.nd_account_register_agreement);
		String law = getContext().getString(R.string.nd_account_register_agreement_law);
		
		// When the law phrase occurs inside the agreement text, only that substring becomes a
		// clickable underlined span; otherwise the plain text is shown and the whole view takes
		// the click.
		if (agreement.indexOf(law) >= 0){
			/** 带下划线 字体 */
			SpannableString msp = new SpannableString(agreement);
			int start = agreement.indexOf(law);
			int len = law.length();

			msp.setSpan(new AgreementSpan(), start, start + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			/** 文本设置为link */
			mViewAgreement.setText(msp);
			// A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
			mViewAgreement.setMovementMethod(LinkMovementMethod.getInstance());
		}else{
			/** 文本设置为link */
			mViewAgreement.setText(agreement);
			mViewAgreement.setOnClickListener(new ViewClickListener());
		}
	}
	/**
	 * 功能：对外接口，用来传参数或者初始化内容每次设置布局参数时回调的
	 * @param isNew 是否是新的请求,fromVId form id
	 * 描述：
	 */
	protected void _initContent(boolean isNew, int fromVId) {
		// Focus is cleared on every entry, but the field is prefilled only when isNew is true;
		// otherwise it keeps its current text.
		clearFocus();
		if (isNew){
			getParam();
		}
	}
	/**
	 *  功能......　横竖屏切换回调
	 *  描述......　
	 */
	public NdFrameInnerContent onConfigurationChanged(int layoutId) {
		return super.onConfigurationChanged(layoutId);
	}
	
	public boolean onKeyDown (int keyCode, KeyEvent event){
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 功能......　领取短信验证码
	 * 描述......　
	 */
	private void phoneGetCode() {
		// A listener still registered under ACT_GETCODE means a request is pending, so the click
		// does nothing until the callback removes it.
		if (super.getCallback(ACT_GETCODE) == null) {
			CallbackListener<Object> listener = new CallbackListener<Object>() {
				@Override
				public void callback(int stateCode, Object content) {
					// Frees the ACT_GETCODE slot and re-enables the button before reporting, so
					// the user can retry whatever the outcome.
					remove(ACT_GETCODE);
					notifyLoadStatus(false);
					mBtnNext.setEnabled(true);
					// Status 0 shows the success toast on mParent, -58003 opens noRegisterDialog,
					// and any other code goes to the generic response toast.
					if (stateCode == 0) {
						HttpToast.showToast(mParent, R.string.find_password_email_notify);
					}else if (-58003 == stateCode){
						noRegisterDialog();
					}else{
						HttpToast.showResponseToast(this, getContext(), stateCode);;
					}
				}
			};

			mstrPhoneNum = mPhoneNumEdit.getText().toString().trim();
			// Empty input and input that fails checkIsEmail each show a toast and send nothing;
			// the button is not disabled in either case.
			if (mstrPhoneNum.length() == 0){
				HttpToast.showToast(getContext(), R.string.nd_login_account_request);
				notifyLoadStatus(false);
			} else if (!ND2UIUtil.checkIsEmail(mstrPhoneNum)) {
				Toast.makeText(getContext(), R.string.nd_email_incorrect, Toast.LENGTH_SHORT).show();
			}else {
				notifyLoadStatus(false);
				// The listener is registered and the button disabled before the request is sent,
				// so repeat taps are blocked until the callback fires.
				add(ACT_GETCODE, listener, true);
				notifyLoadStatus(true);
				mBtnNext.setEnabled(false);

				CommplatformSdk.getInstance().sendPasswordSMSCode(mstrPhoneNum, getContext(), listener);
			}
		}
	}
	/**
	 * 功能：校验账号信息是否正确。
	 * @param strNickName
	 * @param strPassWord
	 * @return　boolean
	 */
	private boolean checkInput(String strNickName, String strPassWord) {
		// Rules, checked in order: the first argument must be non-null, every character from index
		// 1 on must be a digit, and its length must be at least 6; the second must be non-blank
		// with 6 to 12 characters. Example: "13800" passes the digit loop but fails the length
		// check, while "+138001" passes because index 0 is not checked. Each failure shows its own
		// toast and returns false.
		if (null != strNickName) {
			for (int i = 1; i < strNickName.length(); i++) {
				char ch = strNickName.charAt(i);
				if (ch < '0' || ch > '9') {
					HttpToast.showToast(getContext(), R.string.nd_regist_phone_format_incorrent);
					return false;
				}
			}

			if (strNickName.length() < 6) {
				HttpToast.showToast(getContext(), R.string.nd_91acount_check_corrent);
				return false;
			}
		} else {
			HttpToast.showToast(getContext(), R.string.nd_91acount_check);
			return false;
		}
		
		if (null != strPassWord && strPassWord.trim().length() != 0) {
			if (strPassWord.length() < 6 || strPassWord.length() >12) {
				HttpToast.showToast(getContext(), R.string.nd_password_null_corrent);
				return false;
			}
		} else {
			HttpToast.showToast(getContext(), R.string.nd_password_null);
			return false;
		}
		return true;
	}
	/**
	 * 功能：未注册对话框
	 */
	private void noRegisterDialog() {
		// The dialog's confirm action puts the trimmed field text under "PhoneNumber" in an
		// NDPhoneNumber message and opens the register view; title and message are set after
		// show().
		AlertDialog dialog = new AlertDialog(getContext());
		dialog.setListener(new AlertDialog.Callback() {
			public void onClick(View v) {
				ContentMessage cMsg = new ContentMessage(ConstantMessageId.NDPhoneNumber);
				cMsg.put("PhoneNumber", mPhoneNumEdit.getText().toString().trim());
				NDAccountRegisterView.show(cMsg, false);
			}
		});
		dialog.show();
		dialog.setTitle(getResources().getString(R.string.nd_find_password_no_register_title));
		dialog.setMessage(getResources().getString(R.string.nd_find_password_no_register_msg));
	}
	/**
	 * 功能：系统维护提示对话框。
	 */
	private void maintenacePlatformDialog(String msg) {
		// Shows msg under the same title as noRegisterDialog, with a confirm action that does
		// nothing and the cancel button hidden.
		AlertDialog dialog = new AlertDialog(getContext());
		dialog.setListener(new AlertDialog.Callback() {
			public void onClick(View v) {
			}
		});
		dialog.show();
		dialog.setTitle(getResources().getString(R.string.nd_find_password_no_register_title));
		dialog.setMessage(msg);
		dialog.hideCancel();
	}
	/**
	 * 功能......　进入找回密码界面
	 * @param account 账号
	 * 描述......　
	 */
	public static void show(String account) {
		// Queues the account under NDPhoneFindPasswordView_Params for getParam to read, then asks
		// UtilControlView to display view id 40000005.
		ContentMessage cMsg = new ContentMessage(ConstantMessageId.NDPhoneFindPasswordView_Params);
		cMsg.put("account", account);
		UtilControlView.showView(40000005, cMsg);
	}
	/**
	 * 功能：获取传入信息。
	 * 描述......　
	 */
	private void getParam () {
		// The message is removed once read, so a later new request with no fresh show() call finds
		// nothing and leaves the field unchanged.
		ContentMessage cMsg = UtilControlView.getMessage(ConstantMessageId.NDPhoneFindPasswordView_Params);
		if (null != cMsg){
			String account = (String) cMsg.get("account");
			UtilControlView.removeMessage(cMsg);
			mPhoneNumEdit.setText(account);
		}
		
	}
	/**
	 * 领取验证码按钮监听类
	 * 
	 */
	private class NextListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			phoneGetCode();
		}
	}
	/**
	 * 清除按钮监听类
	 * 
	 */
	public class ClearListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Setting empty text fires PhoneTextWatcher, which hides this icon and disables the
			// submit button.
			mPhoneNumEdit.setText("");
		}
	}
	/**
	 * 编辑框监听类
	 * 
	 */
	public class PhoneTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// Non-empty text shows the clear icon and enables submit; empty text hides the icon
			// (INVISIBLE keeps its layout space) and disables submit.
			String strNum = String.valueOf(s);
			if (strNum.length() != 0) {
				mPhoneNumClear.setVisibility(View.VISIBLE);
				mBtnNext.setEnabled(true);
			} else {
				mPhoneNumClear.setVisibility(View.INVISIBLE);
				mBtnNext.setEnabled(false);
			}
		}
	}
	
	/**
	 * Span for the law phrase: a tap opens the agreement view, and updateDrawState draws it in the
	 * agreement color with an underline.
	 */
	private class AgreementSpan extends ClickableSpan{
		@Override
		public void onClick(View widget) {
			System.out.println("AgreementSpan");
			UtilControlView.showView(ConstantView.AccountRegisterAgreementView, null);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(getContext().getResources().getColor(R.color.hw_agreement_text_color));
			ds.setUnderlineText(true);
		}
	}
	/**
	 * View响应监听
	 * 描述......　
	 */
	private class ViewClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Only taps on the agreement view are handled; any other view is ignored.
			if (v == mViewAgreement){
				UtilControlView.showView(ConstantView.AccountRegisterAgreementView, null);
			}
		}
	}
}
