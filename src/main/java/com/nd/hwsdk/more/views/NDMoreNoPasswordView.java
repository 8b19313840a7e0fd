/*
 * Sets a password on an account that has none, using two fields whose contents must match.
 * Submission runs from the title bar's right button. The two entries must be equal and pass
 * ND2UIUtil.checkPass before changePassword is called with a null old password. On success the
 * account is marked as having a password, auto-login is turned off and the previous view returns.
 */
package com.nd.hwsdk.more.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.util.ND2UIUtil;
import com.nd.hwsdk.widget.NdFrameInnerContent;

public class NDMoreNoPasswordView extends NdFrameInnerContent {

	/**
	 * Key under which the pending request's callback is stored with add.
	 */
	private final static int ACT_MODIFY = 1;

	protected EditText mViewOldPwd;
	protected EditText mViewNewPwd;
	
	public NDMoreNoPasswordView(Context context) {
		super(context);
	}

	@Override
	protected void configureFrameView() {
		mTitleBarEnable = true;

		mLeftBtnEnable = true;

		mTitle = getContext().getString(R.string.nd_more_no_password_title);

		// The right title-bar button carries the submit action; its listener reads both fields.
		mRightBtnEnable = true;
		mRightBtnTxt = getContext().getString(R.string.nd_more_password_button_right);
		mRightAction = new RightButtonListener();

		mIsBottomBarEnable = false;
		mIsContentScroll = true;
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_more_no_password, null);
	}
	
	@Override
	protected void initView(View v) {
		// Fields are looked up on the inflated view passed in, not through this frame.
		mViewOldPwd = (EditText)v.findViewById(R.id.nd_more_no_password_old);
		mViewNewPwd = (EditText)v.findViewById(R.id.nd_more_no_password_new);
	}
	
	@Override
	protected void _initContent(boolean isNew, int fromVId) {

	}
	
	private class RightButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String oldPassword = mViewOldPwd.getText().toString();
			oldPassword = oldPassword == null ? "" : oldPassword;
			
			String newPassword = mViewNewPwd.getText().toString();
			newPassword = newPassword == null ? "" : newPassword;
			
			// Equality is checked first: entering "abc1" and then "abc2" shows the mismatch toast
			// and returns before checkPass runs.
			if(!newPassword.equals(oldPassword)) {
				HttpToast.showToast(getContext(), R.string.nd_error_no_password_no_equal);
				return;
			} 
			
			// When checkPass returns false, a toast shows that the new password is invalid and no
			// request is sent.
			if (!ND2UIUtil.checkPass(newPassword)) {
				HttpToast.showToast(getContext(), R.string.nd_error_no_password_newpsw_invalid);
				return;
			}

			CallbackListener<Object> callback = new CallbackListener<Object>() {

				@Override
				public void callback(int resultCode, Object data) {
					// Loading is hidden first so it ends whatever the result code.
					notifyLoadStatus(false);
					if (resultCode == 0) {
						// Marks the account as now having a password and turns off auto-login
						// before the toast and the return to the previous view.
						CommplatformSdk.getInstance().setHasSetPassword(true);
						CommplatformSdk.getInstance().setAutoLogin(false, getContext());
						HttpToast.showToast(getContext(), R.string.nd_error_no_password_code_5000);
						UtilControlView.showPreView(null);
					} else {
						HttpToast.showResponseToast(this, getContext(), resultCode);
					}
				}
			};
			notifyLoadStatus(false);
			add(ACT_MODIFY, callback, true);
			notifyLoadStatus(true);
			// The old password is passed as null, since the account has none to verify.
			CommplatformSdk.getInstance().changePassword(null, newPassword, getContext(), callback);
		}
	}

}
