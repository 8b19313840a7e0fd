/*
 * Password step of phone registration: once the typed password passes check_password, it is stored
 * as REG_PHONE_PASS in the shared NDPhoneNumber message and the security question view is shown
 * with that message. A checkbox switches the field between masked and plain text. The Next button
 * is enabled only while the field is not empty.
 */
package com.nd.hwsdk.account.views;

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

import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.widget.NdFrameInnerContent;

public class NDAccountRegisterPassView extends NdFrameInnerContent {
	
	private Button mNextBtn;
	private EditText mEditPassword;
	private CheckBox mCheckBox;
	String mPasswordStr;
	
	public NDAccountRegisterPassView(Context context) {
		super(context);
	}
	
	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_account_register_phone_password, null);
	}
	
	@Override
	protected void configureFrameView() {
		mTitleBarEnable = true;
		mLeftBtnEnable = true;
		mTitle = getContext().getString(R.string.find_title_fill_password);
	}
	
	@Override
	protected void initView(View v) {
		mCheckBox = (CheckBox) v.findViewById(R.id.nd_account_register_checkbox_show_password);
		mEditPassword = (EditText) v.findViewById(R.id.nd_account_login_password);
		mNextBtn = (Button) v.findViewById(R.id.nd_account_register_phone_password_next);
		mNextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input is trimmed before checking, so leading or trailing spaces are neither
				// counted nor stored.
				mPasswordStr = mEditPassword.getText().toString().trim();
				if (check_password(mPasswordStr)) {
					// The same message object is passed on, so values from earlier steps travel
					// along with the new password to later views.
					ContentMessage contentMessage = UtilControlView.getMessage(ConstantMessageId.NDPhoneNumber);
					contentMessage.put("REG_PHONE_PASS", mPasswordStr);
					NDAccountRegisterQuaView.show(contentMessage);
				}
			}
		});
		
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked shows plain text and unchecked masks it; in both cases the selection is
				// moved to the end of the text, so the cursor stays after the last character after
				// the switch.
				if(isChecked) {
					mEditPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					mEditPassword.setSelection(mEditPassword.getText().toString().length());
				} else {
					mEditPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mEditPassword.setSelection(mEditPassword.getText().toString().length());
				}
			}
		});
		
		mEditPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Next stays disabled while the field is empty; check_password still rejects input
				// made only of spaces.
				if (s.length() == 0) {
					mNextBtn.setEnabled(false);
					
				} else {
					mNextBtn.setEnabled(true);
					
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	// Password must be 6-12 characters of ASCII letters and digits only
	boolean check_password(String password) {
		boolean result = false;
		// Checks run in order and only the first failing one shows its toast: blank or all spaces,
		// then length, then characters.
		if (password == null || password.trim().length() == 0) {
			HttpToast.showToast(getContext(), R.string.nd_password_null);
		} else if (password.length() < 6 || password.length() > 12) {
			HttpToast.showToast(getContext(), R.string.nd_password_null_corrent);
		} else {
			for (int i = 0; i < password.length(); i++) {
				char c = password.charAt(i);
				// Returns at the first character outside A-Z, a-z and 0-9; for example "abc_123"
				// stops at '_' and shows the format toast.
				if ((c < 'A' || c > 'Z')
						&& (c < 'a' || c > 'z') && (c < '0' || c > '9')) {
					HttpToast.showToast(getContext(), R.string.nd_password_format_corrent);
					return result;
				}
			}
			result = true;
		}
		return result;
	}
	
	@Override
	protected void _initContent(boolean isNew, int fromVId) {
		
	}
	
	/**
	 * Both show overloads open the same password view; the one-argument form hands aMessage on to
	 * it.
	 */
	public static void show() {
		UtilControlView.showView(ConstantView.AccountRegisterPassView, true, null);
	}
	
	public static void show(ContentMessage aMessage) {
		UtilControlView.showView(ConstantView.AccountRegisterPassView, true, aMessage);
	}
	
}
