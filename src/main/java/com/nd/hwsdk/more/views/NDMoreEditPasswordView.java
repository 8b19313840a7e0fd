/*
 * Lets the user change the password by entering the old and new ones. Each field has a clear icon
 * that the text watchers show only while it holds text, and one checkbox (or its label) reveals or
 * masks both fields together. Saving requires a non-empty old password and a new one that
 * ND2UIUtil.checkPass accepts. It then disables the button, shows loading and calls
 * changePassword. The callback re-enables the button, removes the pending entry, hides loading and
 * acts on the result code.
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
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.util.ND2UIUtil;
import com.nd.hwsdk.widget.NdFrameInnerContent;

public class NDMoreEditPasswordView extends NdFrameInnerContent {

	/**
	 * Key under which the pending change-password callback is stored with add and later removed
	 * with remove.
	 */
	private final static int ACT_MODIFY = 1;

	private EditText mViewOldPwd;
	private EditText mViewNewPwd;
	private Button mButtonSave;
	private CheckBox mCheckPwd;
	private View mViewOldClear;
	private View mViewNewClear;
	/**
	 * Label next to the show-password checkbox; tapping it flips the checkbox.
	 */
	private View mViewShowPwd;

	public NDMoreEditPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NDMoreEditPasswordView(Context context) {
		super(context);
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_more_edit_password, null);
	}

	@Override
	protected void configureFrameView() {
		// Title bar with only the back button, no right button or bottom bar, and scrolling
		// content; saving is done with the in-layout button instead.
		mTitleBarEnable = true;

		mLeftBtnEnable = true;

		mTitle = getContext().getString(R.string.edit_pass_str);

		mRightBtnEnable = false;
		mRightBtnTxt = null;
		mRightAction = null;

		mIsBottomBarEnable = false;
		mIsContentScroll = true;
	}

	@Override
	protected void initView(View v) {
		mViewOldPwd = (EditText) findViewById(R.id.txt_setting_pass);
		mViewNewPwd = (EditText) findViewById(R.id.txt_setting_newpass);
		mButtonSave = (Button) findViewById(R.id.btn_save_pass);
		mViewOldClear = findViewById(R.id.img_old_pwd_clear);
		mViewNewClear = findViewById(R.id.img_new_pwd_clear);
		mCheckPwd = (CheckBox) findViewById(R.id.nd_edit_password_show_password);
		mViewShowPwd = findViewById(R.id.nd_edit_password_show_password_txt);

		// A single click listener handles both clear icons, the checkbox and its label, telling
		// them apart by comparing the view's identity.
		ViewListener listener = new ViewListener();
		mViewNewPwd.addTextChangedListener(new NewPwdTextWatcher());
		mViewOldPwd.addTextChangedListener(new OldPwdTextWatcher());
		mViewNewClear.setOnClickListener(listener);
		mViewOldClear.setOnClickListener(listener);
		mCheckPwd.setOnClickListener(listener);
		mViewShowPwd.setOnClickListener(listener);

		mButtonSave.setOnClickListener(new SaveButtonListener());
	}

	@Override
	protected void _initContent(boolean isResume, int fromVId) {

	}

	public class NewPwdTextWatcher implements TextWatcher {
		
		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

			String strNum = String.valueOf(s);
			// The icon stays INVISIBLE rather than GONE while the field is empty, so the layout
			// keeps its space.
			if (strNum.length() != 0) {
				mViewNewClear.setVisibility(View.VISIBLE);
			} else {
				mViewNewClear.setVisibility(View.INVISIBLE);
			}
		}

	}

	public class OldPwdTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

			String strNum = String.valueOf(s);
			if (strNum.length() != 0) {
				mViewOldClear.setVisibility(View.VISIBLE);
			} else {
				mViewOldClear.setVisibility(View.INVISIBLE);

			}
		}
	}

	private class SaveButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			String oldPassword = mViewOldPwd.getText().toString();
			String newPassword = mViewNewPwd.getText().toString();

			// Only emptiness of the old password is checked here; the new password's rules are
			// left to checkPass, and when it returns false nothing further happens in this method.
			if (oldPassword == null || oldPassword.length() == 0) {
				HttpToast.showToast(getContext(), R.string.nd_error_oldpsw_empty);
			} else {
				if (ND2UIUtil.checkPass(getContext(), newPassword)) {

					CallbackListener<Object> callback = new CallbackListener<Object>() {

						@Override
						public void callback(int resultCode, Object data) {
							// These steps run before the result branches, so after any result the
							// button is usable again, the stored callback is gone and loading is
							// hidden.
							mButtonSave.setEnabled(true);
							remove(ACT_MODIFY);
							notifyLoadStatus(false);

							if (resultCode == 0) {
								// After a successful change, auto-login is turned off, a success
								// toast appears and the previous view is shown.
								CommplatformSdk.getInstance().setAutoLogin(
										false, getContext());
								HttpToast.showToast(getContext(),
										R.string.nd_error_code_5000);
								UtilControlView.showPreView(null);
							} else if (resultCode == 2) {
								// Result code 2 leaves the whole control view through
								// UtilControlView.exit instead of showing a message.
								UtilControlView.exit();
							} else if (resultCode == -5004) {
								// wrong old password
								HttpToast.showToast(getContext(),
										R.string.nd_account_password_error);
							} else {
								// Any code other than 0, 2 or -5004 goes to the generic response
								// toast.
								HttpToast.showResponseToast(this, getContext(),
										resultCode);
							}
						}
					};

					// Loading is reset, the callback is stored under ACT_MODIFY, and only then are
					// loading turned on and the button disabled, so a second tap cannot start
					// another request while one is pending.
					notifyLoadStatus(false);
					add(ACT_MODIFY, callback, true);
					notifyLoadStatus(true);
					mButtonSave.setEnabled(false);
					CommplatformSdk.getInstance().changePassword(oldPassword,
							newPassword, getContext(), callback);
				}
			}
		}
	}

	public class ViewListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == mViewShowPwd) {
				mCheckPwd.setChecked(!mCheckPwd.isChecked());
			}

			if (v == mViewShowPwd || v == mCheckPwd) {
				if (mCheckPwd.isChecked()) {

					// Both fields switch together, so the old and new passwords are always shown
					// or masked alike, and each cursor is moved to the end of its text.
					mViewOldPwd
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					mViewNewPwd
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					mViewOldPwd.setSelection(mViewOldPwd.getText().toString()
							.length());
					mViewNewPwd.setSelection(mViewNewPwd.getText().toString()
							.length());
				} else {
					mViewOldPwd
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					mViewNewPwd
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					mViewOldPwd.setSelection(mViewOldPwd.getText().toString()
							.length());
					mViewNewPwd.setSelection(mViewNewPwd.getText().toString()
							.length());
				}
			} else if (v == mViewNewClear) {
				// Setting empty text fires that field's watcher, which hides its clear icon.
				mViewNewPwd.setText("");
			} else if (v == mViewOldClear) {
				mViewOldPwd.setText("");
			}
			
		}
	}

}
