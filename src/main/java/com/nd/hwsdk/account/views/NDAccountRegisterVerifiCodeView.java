/*
 * Drives the phone-registration step where the user enters the SMS verification code and a
 * password. Two text watchers keep the next button enabled only while both fields are non-empty;
 * on submit the password is validated, then the phone, password and code are sent, and on success
 * the account is logged in. When the view is shown again, the phone number is read from the
 * NDPhoneNumber message and a 60-second countdown starts on the resend link. Each resend is
 * throttled by per-number counters kept in Limit and saved under the "SENDLIMIT" name, and the
 * countdown is driven by a Handler that ticks once a second.
 */
package com.nd.hwsdk.account.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.Commplatform;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.util.Limit;
import com.nd.hwsdk.util.NDProcessResult;
import com.nd.hwsdk.util.analy.Analytics;
import com.nd.hwsdk.widget.NdFrameInnerContent;

public class NDAccountRegisterVerifiCodeView extends NdFrameInnerContent {
	/**
	 * 获取验证码的间隔时间
	 */
	private static final int WAIT_TIME = 60;	
	
	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_account_register_phone_verify, null);
	}
	
	public NDAccountRegisterVerifiCodeView(Context context) {
		super(context);
		
		// Field initializers run before this line, so mName already holds "SENDLIMIT", the name
		// under which the send limits are loaded here and saved later.
		Limit.initLimits(context, mName);	
	}
	

	private EditText mEditPassword;
	private Button mNextBtn;
	private Handler mHandler;
	private static final int ACT_REGISTER = 5;
	private TextView mDisplayText;
	private TextView mGetCodeAgain;
	private EditText mEditVerifiCode;
	/**
	 * Request id for code sending: phoneGetCode registers its callback with add under this id and
	 * the callback removes it, so a second call while a request is pending returns early.
	 */
	private static final int ACT_GETCODE = 3;
	private String mName = "SENDLIMIT";
	private boolean guestRegist;
	/**
	 * hasPass and hasCode record whether each field is non-empty; both watchers recompute the
	 * button state from them.
	 */
	boolean hasPass;
	boolean hasCode;
	String mPhoneNumStr;
	String mPasswordStr;
	String mVerifyCodeStr;
	String mCountryStr;
	/**
	 * Country prefix joined with the phone number; it is both the key into Limit.limits and the
	 * number sent to the server.
	 */
	String mGlobalStr;

	@Override
	protected void configureFrameView() {
		this.mTitleBarEnable = true;
		this.mLeftBtnEnable = true;
		this.mTitle = getContext().getString(R.string.find_title_fill_verify_code);
		this.mLeftAction = new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The back button returns to the previous view without sending anything.
				UtilControlView.showPreView(null);
			}
			
		};
		
	}
	
	/**
	 * Sends code and password for the joined number with the button disabled; the callback
	 * re-enables it and hides loading, and on nRet 0 flags any GUESTTOREGIST message with
	 * ACCOUNT=SUCCESS, then logs in with the same number and password.
	 */
	private   void CommitInfo(String code, final String password) {	   
		if (getCallback(ACT_REGISTER) != null) {
			return;
		}
		mNextBtn.setEnabled(false);
		final CallbackListener<Object> cc = new CallbackListener<Object>() {
			public void callback(int nRet, Object data) {
				NDAccountRegisterVerifiCodeView.this.remove(NDAccountRegisterVerifiCodeView.ACT_REGISTER);
				mNextBtn.setEnabled(true);
				notifyLoadStatus(false);			
				if (nRet == 0) {				
					HttpToast.showToast(mParent, R.string.reg_notify_success);
					ContentMessage accountResult = UtilControlView
							.getMessage(ConstantMessageId.GUESTTOREGIST);
					if (accountResult != null) {
						accountResult.put("ACCOUNT", "SUCCESS");
					}
										
					CallbackListener<Object> loginCB = new CallbackListener<Object>(){

						@Override
						public void callback(int nRet, Object data) {
							notifyLoadStatus(false);
							// A successful login records result (1, 0) and leaves the SDK views; a
							// failed one falls back to the login screen, so the registered account
							// is not lost.
							if (0 == nRet) {
								NDProcessResult.setResult(1, 0);
								UtilControlView.exit();
							} else {
								NDAccountLoginView.show();
							}
						}						
					};

					// Loading is shown again for the login request; loginCB hides it.
					notifyLoadStatus(true);
					Commplatform.getInstance().FirstLogin(getContext(),
							mGlobalStr, password, loginCB, null);
				} else {
					HttpToast.showResponseToast(this, getContext(), nRet);	
				}
			}
		};
		notifyLoadStatus(true);
		CommplatformSdk.getInstance().sendPhoneNumberAndCode(
				mGlobalStr, password, code, null,
				null, null,getContext(), cc);
	}
	
	@Override
	protected void initView(View contentView) {
		mDisplayText = (TextView)contentView.findViewById(R.id.nd_account_register_phone_verify_phone_num);

		mEditVerifiCode = (EditText)contentView.findViewById(R.id.nd_account_register_phone_verify_code);
		mEditPassword = (EditText)contentView.findViewById(R.id.nd_account_login_password);
		
		mNextBtn = (Button)contentView.findViewById(R.id.nd_account_register_phone_verify);
		mNextBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramAnonymousView) {
				Analytics.getInstance().REGButtonClickEvent(mParent, "010403");
				// Both inputs are trimmed before checking, so a code of only spaces counts as
				// empty.
				NDAccountRegisterVerifiCodeView.this.mVerifyCodeStr = mEditVerifiCode.getText().toString().trim();
				NDAccountRegisterVerifiCodeView.this.mPasswordStr = mEditPassword.getText().toString().trim();
				if (TextUtils.isEmpty(mVerifyCodeStr)){
					Toast.makeText(getContext(), R.string.nd_account_register_error_empty_code, Toast.LENGTH_SHORT).show();					
				}else{
					// check_password shows its own toast on each failure, so nothing is shown here
					// when it returns false.
					if (check_password(NDAccountRegisterVerifiCodeView.this.mPasswordStr)) {
						NDAccountRegisterVerifiCodeView.this.CommitInfo(NDAccountRegisterVerifiCodeView.this.mVerifyCodeStr, NDAccountRegisterVerifiCodeView.this.mPasswordStr);
					}
				}
			}
		});

		mGetCodeAgain = (TextView)contentView.findViewById(R.id.nd_account_register_code_again);
		mGetCodeAgain.setOnClickListener(new GetCodeListener());
		
		mEditVerifiCode.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// For example, code "1234" with an empty password leaves hasPass false and the
				// button disabled until a password character is typed.
				if(s.length() == 0){
					hasCode = false;
				}else{
					hasCode = true;
				}
				
				if(hasCode && hasPass){
					mNextBtn.setEnabled(true);
				}else{
					mNextBtn.setEnabled(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {				
			}
			
		});
		
		mEditPassword.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(s.length() == 0){
					hasPass = false;
				}else{
					hasPass = true;
				}
				
				if(hasCode && hasPass){
					mNextBtn.setEnabled(true);
				}else{
					mNextBtn.setEnabled(false);
				}		
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
		});
	}
	
	@Override
	protected void _initContent(boolean isReActive, int oldId) {
		Analytics.getInstance().REGButtonClickEvent(mParent, "010401");
		
		// Only on reactivation is the number reloaded; e.g. country "+86" and phone "1380000" give
		// mGlobalStr "+861380000".
		if (isReActive) {
			ContentMessage curMsg = UtilControlView
					.getMessage(ConstantMessageId.NDPhoneNumber);
			mPhoneNumStr = (String) curMsg
					.get("REG_PHONE_NUMBER");
			mCountryStr = (String) curMsg
					.get("REG_PHONE_COUNTRY");
			mGlobalStr = mCountryStr + mPhoneNumStr;
			
			mDisplayText.setText(mGlobalStr);
			// Starts the countdown at once so the resend link stays disabled for the first 60
			// seconds.
			gainCode();
		}
	}
	
	/**
	 * Throttles resends per number: the first send stores count 1 with the current time; below
	 * ALLOC_COUNT the count grows but the time is kept, so the window runs from the first send of
	 * a batch; at the cap a send is allowed only after ALLOC_TIMEAREA has passed, which resets
	 * count and time, otherwise a toast is shown and nothing is sent.
	 */
	private class GetCodeListener implements View.OnClickListener {
		public void onClick(View paramAnonymousView) {
			Analytics.getInstance().REGButtonClickEvent(mParent, "010402");
			String mstrPhoneNum = mGlobalStr;
			Limit.RegLimit mlimit = Limit.limits.get(mstrPhoneNum);
			if(null == mlimit){
				mlimit = new Limit.RegLimit();
				mlimit.setCount(1);
				mlimit.setLasttime(System.currentTimeMillis());
				Limit.limits.put(mstrPhoneNum, mlimit);
				mlimit.save(getContext(), NDAccountRegisterVerifiCodeView.this.mName);
			}else if(mlimit.getCount() < Limit.ALLOC_COUNT){
				mlimit.setCount(mlimit.getCount() + 1);
				mlimit.save(getContext(),NDAccountRegisterVerifiCodeView.this.mName);
			}else{		
				long curtime = System.currentTimeMillis();
				if((mlimit.getLasttime() + Limit.ALLOC_TIMEAREA) < curtime){
					mlimit.setCount(1);
					mlimit.setLasttime(System.currentTimeMillis());
					mlimit.save(getContext(), NDAccountRegisterVerifiCodeView.this.mName);
				}else{
					Toast.makeText(getContext(), R.string.send_sms_to_much, Toast.LENGTH_SHORT).show();
					return;
				}		
			}
													
			// The countdown restarts after phoneGetCode even when that call returns early because
			// a request is pending or the phone is empty.
			phoneGetCode();
			gainCode();
		}
	}
	
	/**
	 * Requests a new SMS code; on success the callback clears the code field and focuses it for
	 * the new code, otherwise it shows the server's error toast.
	 */
	private void phoneGetCode() {
		if(getCallback(3)!= null ){
			return;
		}		
		
		CallbackListener<Object> cc = new CallbackListener<Object>() {
			public void callback(int nRet, Object data) {
				NDAccountRegisterVerifiCodeView.this.remove(ACT_GETCODE);
				notifyLoadStatus(false);
				
				mNextBtn.setEnabled(true);
				
				if(nRet == 0){
					mEditVerifiCode.setText("");
					mEditVerifiCode.requestFocus();
				}else{
					HttpToast.showResponseToast(this, getContext(), nRet);	
				}
			}
		};
		// The empty check is on the bare phone number, not the joined string, so a country prefix
		// alone does not pass.
		if (TextUtils.isEmpty(mPhoneNumStr)) {
			HttpToast.showToast(getContext(), R.string.nd_phone_phone_empty);
		} else {
			notifyLoadStatus(false);
			add(ACT_GETCODE, cc, true);
			notifyLoadStatus(true);
			
			mNextBtn.setEnabled(false);
			CommplatformSdk.getInstance().sendPhoneNumber(
					mGlobalStr, getContext(), cc);
		}
	}
	
	/**
	 * Seconds left in the countdown; WaitHandler decrements it before each tick.
	 */
	private int mWait;

	private void gainCode() {
		tickCode(WAIT_TIME);
	}
	
	/**
	 * At zero or below, the link is re-enabled with its bold underlined label and any pending tick
	 * is removed; otherwise it is disabled and shows the formatted wait text.
	 */
	private void tickCode(int count) {
		mWait = count;
		if (mWait <= 0) {
			mGetCodeAgain.setEnabled(true);
			String btnStr = getContext()
					.getString(R.string.nd_account_register_button_gain_code);
			mGetCodeAgain.setText(btnStr);
			mGetCodeAgain.setTextColor(getContext().getResources().getColor(
					R.color.hw_verify_time_color));
			mGetCodeAgain.setTypeface(Typeface.DEFAULT_BOLD);
			mGetCodeAgain.getPaint().setUnderlineText(true);
			if (mHandler != null) {
				mHandler.removeMessages(WaitHandler.WHAT);	
				mHandler = null;
			}

		} else {
			mGetCodeAgain.setEnabled(false);
			String btnStrFmt = getContext().getString(
					R.string.nd_account_register_button_wait_format);
			String btnStr = String.format(btnStrFmt, count);

			String countStr = String.format("%02d", count);
			SpannableString spannableStr = new SpannableString(btnStr);

			// Highlight the countdown number inside the button text
			int start = btnStr.indexOf(countStr);
			if (start == -1) {
				start = 0;
			}
			int end = countStr.length();
			spannableStr.setSpan(
					new ForegroundColorSpan(getContext().getResources()
							.getColor(R.color.hw_verify_time_color)), start,
					start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			mGetCodeAgain.setText(spannableStr);
			// The handler exists only while a countdown runs, so the plain non-underlined style is
			// applied once on the first tick and later ticks reuse the handler.
			if (mHandler == null) {
				mHandler = new WaitHandler();				
				mGetCodeAgain.setTextColor(getContext().getResources().getColor(R.color.hw_text_color));
				mGetCodeAgain.setTypeface(Typeface.DEFAULT);
				mGetCodeAgain.getPaint().setUnderlineText(false);
			}

			// Each tick posts exactly one delayed message, and handling it calls tickCode again,
			// so the chain stops only when the count reaches zero.
			mHandler.sendMessageDelayed(
					mHandler.obtainMessage( WaitHandler.WHAT),
					1000);
		}
	}
	
	private class WaitHandler extends Handler {
        public static final int WHAT = 31314341;
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == WHAT) {
				// Pre-decrement: starting from 60 the ticks pass 59, 58 … 1, and tickCode(0)
				// restores the link about 60 seconds after the start.
				tickCode(--mWait);
			}
		}
	}

	/**
	 * Accepts 6 to 12 characters, each an ASCII letter or digit, e.g. "Abc12345"; "abc12" fails on
	 * length and "abc_123" fails at '_', each with its own toast.
	 */
	boolean check_password(String password) {
		if (password == null || password.trim().length() == 0) {
			HttpToast.showToast(getContext(), R.string.nd_password_null);
			} else if (password.length() < 6 || password.length() > 12) {
			HttpToast.showToast(getContext(), R.string.nd_password_null_corrent);
			} else {
				for (int i = 0; i <password.length(); i++) {
					char curChar = password.charAt(i);
					if (((curChar < 'A') || (curChar > 'Z')) && ((curChar < 'a') || (curChar > 'z'))
							&& ((curChar < '0') || (curChar > '9')) ) {
							HttpToast.showToast(getContext(), R.string.nd_password_format_corrent);						
						return false;
					}
				}
				return true;
			}
		return false;
	}
	
	
	
	
	/**
	 * Opens this view without a message; the overload below passes one through to UtilControlView.
	 */
	public static void show() {
		UtilControlView.showView(ConstantView.AccountRegisterVerifiCodeView, true, null);
	}
	
	public static void show(ContentMessage msg) {
		UtilControlView.showView(ConstantView.AccountRegisterVerifiCodeView, true, msg);
	}
}
