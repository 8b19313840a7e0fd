/*
 * Final step of phone registration: reads the password, verification code, security question and
 * answer, phone number and country code that earlier steps left in the shared NDPhoneNumber
 * message. It takes a nickname, or the phone number when the user skips, and submits everything
 * through sendPhoneNumberAndCode. A successful registration tags the GUESTTOREGIST message, if
 * there is one, and then logs in with the joined phone number and the password. If that login
 * succeeds the flow closes; if it fails the login view opens.
 */
package com.nd.hwsdk.account.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.Commplatform;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.util.NDProcessResult;
import com.nd.hwsdk.widget.NdFrameInnerContent;

public class NDAccountRegisterNickView extends NdFrameInnerContent
{
	private Context mCtx;
	String password;
	String phone;
	String verifyCode;
	String securityQ;
	String securityA;
	String nickname;
	
	private EditText mUserName;
	private ImageView mUserNameClear;
	private TextView mSkip;
	private Button mConfirm;
	protected static final int ACT_PRE_REGISTER_ACCOUNT = 1;
	private final static int ACT_REGISTER = 5;
	private boolean guestRegist;

	String countryCode;
	String globalPhone;
	
	public NDAccountRegisterNickView(Context context) {
		super(context);
		mCtx = context;
	}
	
	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_account_register_nick, null);
	}
	
	@Override
	protected void configureFrameView() {
		mTitleBarEnable = true;
		mLeftBtnEnable = true;
		mTitle = getContext().getString(R.string.reg_title_fill_answer);
	}

	@Override
	protected void initView(View v) {
		ViewClickListener listener = new ViewClickListener();
		mUserName = (EditText)v.findViewById(R.id.nd_account_user_name);
		mUserNameClear = (ImageView)v.findViewById(R.id.nd_phone_user_name_clear);
		mSkip = (TextView)v.findViewById(R.id.nd_account_reg_skip_nick);
		mConfirm = (Button)v.findViewById(R.id.nd_account_register_confirm);
		mUserNameClear.setOnClickListener(listener);
		mConfirm.setOnClickListener(listener);

		// Skipping registers with the phone number as the nickname
		mSkip.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				CommitInfo(phone);
			}
		});
		
		mUserName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Confirm is enabled only while the field holds at least one character; the clear
				// button sets the text to "", which disables it again here.
				if (s.length() == 0) {
					mConfirm.setEnabled(false);
					
				} else {
					mConfirm.setEnabled(true);
					
				}
			}
			
			@Override
			public void beforeTextChanged(
					CharSequence s,
					int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
	}

	@Override
	protected void _initContent(boolean isNew, int fromVId) {
		// Values are read only when the view is newly created, so an existing instance keeps what
		// it read the first time.
		if(isNew) {
			ContentMessage contentMessage = UtilControlView.getMessage(ConstantMessageId.NDPhoneNumber);
			this.password = (String)contentMessage.get("REG_PHONE_PASS");
			this.verifyCode = (String)contentMessage.get("REG_PHONE_CODE");
			this.securityQ = (String)contentMessage.get("REG_PHONE_QUA");
			this.securityA = (String)contentMessage.get("REG_PHONE_ANS");
			this.phone = (String)contentMessage.get("REG_PHONE_NUMBER");
			this.countryCode = (String)contentMessage.get("REG_PHONE_COUNTRY");
			// Country code and number are joined as plain strings, e.g. "86" and "123456" give
			// "86123456"; both registration and auto-login send this joined form.
			this.globalPhone = countryCode + phone;

		}
	}

	public static void show() {
		UtilControlView.showView(ConstantView.AccountRegisterNickView, true, null);
	}

	public static void show(ContentMessage aMessage) {
		UtilControlView.showView(ConstantView.AccountUserPasswordView, true, aMessage);
	}

	private boolean inputCheck(String nick)
	{
		boolean result = false;
		// Null and out-of-range nicknames get the same toast; accepted lengths are 4 to 30
		// inclusive, so "abc" (3) fails and a 30-character name passes.
		if(nick==null)
		{
			HttpToast.showToast(mCtx, R.string.nd_account_nick_length_error);
		}
		else if (nick.length() < 4 || nick.length() > 30) {
			HttpToast.showToast(mCtx, R.string.nd_account_nick_length_error);
		} else {
			result = true;
		}
		return result;
	}

	private void CommitInfo(String nick)
	{
		// Submission goes ahead only while getCallback returns nothing for ACT_REGISTER; the
		// response handler removes ACT_REGISTER before doing anything else.
		if(getCallback(ACT_REGISTER)==null) {
			// nickname is stored before validation, so it holds the last attempted value even when
			// inputCheck rejects it.
			nickname = nick;
			if(inputCheck(nickname))
			{
				CallbackListener<Object> callback = new CallbackListener<Object>() {
					@Override
					public void callback(int responseCode, Object data) {
						// Whatever the result, loading is hidden and both buttons are re-enabled,
						// so a failed attempt can be retried.
						remove(ACT_REGISTER);
						notifyLoadStatus(false);
						mConfirm.setEnabled(true);
						mSkip.setEnabled(true);
						if (responseCode == 0) {
							HttpToast.showToast(mParent, R.string.reg_notify_success);

							// When a GUESTTOREGIST message is present it is tagged
							// ACCOUNT=SUCCESS; when it is absent this step is skipped.
							ContentMessage aMessage = UtilControlView.getMessage(ConstantMessageId.GUESTTOREGIST);
							if(aMessage!=null)
							{
								aMessage.put("ACCOUNT", "SUCCESS");
							}
							
							// Log in automatically with the newly registered account
							CallbackListener<Object> autologinCallback = new CallbackListener<Object>() {
								@Override
								public void callback(int responseCode, Object data) {
									notifyLoadStatus(false);
									// On login success the process result is set to (1, 0) and the
									// whole view stack exits; on failure the account is already
									// registered and the user lands on the login view.
									if(responseCode==0) {
										NDProcessResult.setResult(1, 0);
										UtilControlView.exit();
									}
									else {
										NDAccountLoginView.show();
									}
								}
							};

							// Loading is shown again for the login request, and autologinCallback
							// hides it.
							notifyLoadStatus(true);
							Commplatform.getInstance().FirstLogin(mCtx, globalPhone, password, autologinCallback, null);
						} else {
							// Any nonzero code is shown as a toast through showResponseToast, and
							// the user stays on this view.
							HttpToast.showResponseToast(this, getContext(), responseCode);
						}
					}
				};
				
				// Both buttons are disabled while the request runs, so a second tap cannot send a
				// duplicate registration.
				notifyLoadStatus(true);
				mConfirm.setEnabled(false);
				mSkip.setEnabled(false);

				CommplatformSdk.getInstance().sendPhoneNumberAndCode(globalPhone, password, verifyCode, securityQ, securityA, nickname, getContext(), callback);
			}
		}
	}

	private class ViewClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			if (v == mUserNameClear) {
				mUserName.setText("");
				return;
			}
			// The trimmed text is what gets validated, so surrounding spaces don't count toward
			// the 4 to 30 length.
			String nick = mUserName.getEditableText().toString().trim();
			CommitInfo(nick);
		}
	}
}
