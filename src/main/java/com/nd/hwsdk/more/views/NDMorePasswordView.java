/*
 * Lets the user change the account password: the title bar's right button checks the two fields
 * locally and then submits changePassword. On success auto-login is switched off, a success toast
 * shows and the previous view returns.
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

public class NDMorePasswordView extends NdFrameInnerContent {
	/**
	 * Key under which the password-change callback is registered with add.
	 */
	private static final int ACT_MODIFY = 1;

	protected EditText mViewOldPwd;
	protected EditText mViewNewPwd;

	public NDMorePasswordView(Context context) {
		super(context);
	}

	/*							ABS								  */
	@Override
	protected void configureFrameView() {
		mTitleBarEnable = true;
		mLeftBtnEnable = true;
		mTitle = getContext().getString(R.string.nd_more_password_title);
		mRightBtnEnable = true;
		mRightBtnTxt = getContext().getString(
				R.string.nd_more_password_button_right);
		// The right button submits the form through RightButtonListener.
		mRightAction = new RightButtonListener();
		mIsBottomBarEnable = false;
		mIsContentScroll = true;
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_more_password, null);
	}

	protected void initView(View v) {
		mViewOldPwd = (EditText) v.findViewById(R.id.nd_more_password_old);
		mViewNewPwd = (EditText) v.findViewById(R.id.nd_more_password_new);
	}

	/**
	 * Nothing to load; the fields start as inflated.
	 */
	protected void _initContent(boolean enableLoadPanel, int previousViewId) {
	}

	private class RightButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String oldPassword = mViewOldPwd.getText().toString();
			String newPassword = mViewNewPwd.getText().toString();
			// Checks run in order, old empty, new empty, then checkPass on the new password only;
			// the first failure shows its toast and nothing is sent.
			if (oldPassword == null || oldPassword.length() == 0) {
				HttpToast.showToast(getContext(), R.string.nd_error_oldpsw_empty);
			} else if (newPassword == null || newPassword.length() == 0) {
				HttpToast.showToast(getContext(), R.string.nd_error_newpsw_empty);
			} else if (!ND2UIUtil.checkPass(newPassword)) {
				HttpToast.showToast(getContext(), R.string.nd_error_newpsw_invalid);
			} else {
				
				CallbackListener<Object> callback = new CallbackListener<Object>() {
					public void callback(int flag, Object t) {
						notifyLoadStatus(false);
						if (flag == 0) {
							// Auto-login is turned off before the success toast and the return to
							// the previous view.
							CommplatformSdk.getInstance().setAutoLogin(false, getContext());
							HttpToast.showToast(getContext(), R.string.nd_error_code_5000);
							UtilControlView.showPreView(null);
						} else {
							HttpToast.showResponseToast(this, getContext(),
									flag);
						}
					}
				};
				// The indicator is shown before the request and the callback hides it first thing.
				notifyLoadStatus(false);
				add(ACT_MODIFY, callback, true);
				notifyLoadStatus(true);
				CommplatformSdk.getInstance().changePassword(oldPassword, newPassword, getContext(), callback);
			}
		}
	}
}
