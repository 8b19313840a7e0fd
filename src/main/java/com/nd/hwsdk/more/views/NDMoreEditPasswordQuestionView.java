/*
 * Collects the current password in one field and sends it for verification when the next button is
 * pressed. A clear icon and a show-password checkbox with its label act on that field through a
 * shared click listener, and a text watcher keeps the clear icon in step with the field's
 * contents. On a zero result code the current security question screen opens; any other code is
 * shown as a response toast.
 */
package com.nd.hwsdk.more.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.Commplatform;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.widget.NdFrameInnerContent;

/**
 * Screen that asks for the current password before the security question can be edited; the
 * server checks the typed password before the next screen opens.
 */
public class NDMoreEditPasswordQuestionView extends NdFrameInnerContent {
	/**
	 * Password entry field whose text is sent, exactly as typed, to verifyPassword.
	 */
	private EditText mViewVerifyPwd;
	private CheckBox mCheckVerifyPwd;
	private Button mButtonNext;
	private View mVerifyPassword;
	
	/**
	 * Clear icon, visible only while the password field holds at least one character.
	 */
	private View mViewPwdClear;
	
	/**
	 * Label beside the checkbox; tapping it flips the checkbox, so it acts like tapping the box.
	 */
	private View mViewShowVerifyPwd;
	
	public NDMoreEditPasswordQuestionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NDMoreEditPasswordQuestionView(Context context) {
		super(context);
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_more_edit_pro_verify_password, null);
	}

	@Override
	protected void configureFrameView() {
		// Title bar with only the back button and the edit-question title, no right button and no
		// bottom bar, and scrolling content.
		mTitleBarEnable = true;

		mLeftBtnEnable = true;

		mTitle = getContext().getString(R.string.edit_pass_pro_str);

		mRightBtnEnable = false;
		mRightBtnTxt = null;
		mRightAction = null;

		mIsBottomBarEnable = false;
		mIsContentScroll = true;

	}
	
	@Override
	protected void initView(View v) {
		
		mVerifyPassword = findViewById(R.id.nd_verify_password);
		
		mViewVerifyPwd = (EditText) findViewById(R.id.nd_account_login_verify_password);
		mCheckVerifyPwd = (CheckBox) findViewById(R.id.nd_edit_password_show_verify_password);
		mViewShowVerifyPwd = findViewById(R.id.nd_edit_password_show_verify_password_txt);
		mButtonNext = (Button) findViewById(R.id.btn_verify_pass_next);

		mViewPwdClear = findViewById(R.id.img_verify_pwd_clear);
		// One listener serves the clear icon, the checkbox and its label, telling them apart by
		// comparing the clicked view's identity.
		final ViewListener listener = new ViewListener(); 
		mViewVerifyPwd.addTextChangedListener(new PwdTextWatcher());
		mViewPwdClear.setOnClickListener(listener);
		mCheckVerifyPwd.setOnClickListener(listener);
		mViewShowVerifyPwd.setOnClickListener(listener);
		// The next button opens the security question screen once the password is verified.
		mButtonNext.setOnClickListener(new CurrentSecurityQuestion());

	}
	
	@Override
	protected void _initContent(boolean isResume, int fromVId) {
		
	}

	private class PwdTextWatcher implements TextWatcher{
		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2,
				int arg3) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			// INVISIBLE rather than GONE keeps the icon's space, so the field does not shift as
			// the icon appears or disappears.
			String strNum = String.valueOf(s);
			if(strNum.length() != 0){
				mViewPwdClear.setVisibility(View.VISIBLE);
			}else{
				mViewPwdClear.setVisibility(View.INVISIBLE);
			}
		}
		
	}
	
	public class ViewListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The label only flips the checkbox here and then falls through to the same branch as
			// a direct checkbox tap, so both paths apply the new checked state.
			if (v == mViewShowVerifyPwd) {
				mCheckVerifyPwd.setChecked(!mCheckVerifyPwd.isChecked());
			}
			
			if (v == mViewShowVerifyPwd || v == mCheckVerifyPwd) {
				if (mCheckVerifyPwd.isChecked()) {
					
					// Checked shows the text in plain form and unchecked masks it; either way the
					// cursor is put back at the end so typing continues after the last character.
					mViewVerifyPwd.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
					mViewVerifyPwd.setSelection(mViewVerifyPwd.getText().toString().length());
				}else {
					mViewVerifyPwd.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					mViewVerifyPwd.setSelection(mViewVerifyPwd.getText().toString().length());

				}
			}else if(v == mViewPwdClear){
				// Clearing the text triggers onTextChanged with an empty string, which hides the
				// clear icon again.
				mViewVerifyPwd.setText("");
			}
		}
	}
	

	private class CurrentSecurityQuestion implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			CallbackListener<Object> callback = new CallbackListener<Object>() {
				@Override
				public void callback(int code, Object data) {
					// The loading indicator is turned off before branching, so it ends on success
					// and on failure alike.
					notifyLoadStatus(false);
					if (code == 0) {
						NDMoreEditCurrentSecurityQuestion.show();
					} else {
						HttpToast.showResponseToast(this, getContext(), code);
					}
				}
			};
			add(callback);
			notifyLoadStatus(true);
			// No local check is made, so an empty field is still sent and the result code alone
			// decides what follows.
			Commplatform.getInstance().verifyPassword(getContext(), mViewVerifyPwd.getText().toString(), callback);
		}
		
	}
	
}
