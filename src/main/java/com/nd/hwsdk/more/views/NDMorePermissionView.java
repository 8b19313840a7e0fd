/*
 * Shows and edits the account's privacy settings: who may add the user as a friend, and whether
 * payment by pay password is allowed. On entry the current settings are fetched, and the friend
 * choice is shown by making one of three tip views visible. Tapping a row sends the new friend
 * setting at once. The pay-password switch goes through a dialog that either creates a first
 * password or verifies the existing one, and only after that succeeds is the switch turned on and
 * the change sent. Most requests register their callback with add and are wrapped in
 * notifyLoadStatus calls before the SDK call.
 */
package com.nd.hwsdk.more.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.entry.AddFriendPermission;
import com.nd.hwsdk.entry.CanPayPassword;
import com.nd.hwsdk.entry.Permission;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.util.ND2UIUtil;
import com.nd.hwsdk.widget.NdFrameInnerContent;

public class NDMorePermissionView extends NdFrameInnerContent {

	/**
	 * Clickable rows for the three friend-adding options; each one maps to the tip view of the
	 * same suffix below.
	 */
	protected View mViewCheck;
	protected View mViewYes;
	protected View mViewNo;

	/**
	 * Selection markers: the one that is VISIBLE is the current choice, and getChecked reads the
	 * choice back from visibility, so no separate field holds it.
	 */
	protected View mViewCheckTip;
	protected View mViewYesTip;
	protected View mViewNoTip;

	/**
	 * Result of getPermission; it stays null until that callback assigns it, and while it is null
	 * setPermission ignores row taps.
	 */
	private Permission mPermission;
	/**
	 * Switch for allowing payment by pay password; it is sent to the server as 1 when checked and
	 * 0 when not.
	 */
	private CompoundButton mCanPayPassword;

	/**
	 * Action ids passed to add together with each request's callback.
	 */
	private static final int ACT_GET = 1;
	private static final int ACT_MODIFY = 2;
	private static final int ACT_PASSWORD = 3;

	public NDMorePermissionView(Context context) {
		super(context);
	}

	@Override
	protected void configureFrameView() {

		mTitleBarEnable = true;
		mLeftBtnEnable = true;
		mTitle = getContext().getString(R.string.nd_more_permission_title);

		// The complete button stays hidden, though RightButtonListener is still attached to it.
		mRightBtnEnable = false;
		mRightBtnTxt = getContext().getString(R.string.nd_complete);
		mRightAction = new RightButtonListener();

		mIsBottomBarEnable = false;

		mIsContentScroll = true;

	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_more_permission, null);
	}

	@Override
	protected void initView(View v) {

		ViewClickListener listener = new ViewClickListener();
		mViewCheck = v.findViewById(R.id.nd_more_permission_check);
		mViewCheck.setOnClickListener(listener);

		mViewYes = v.findViewById(R.id.nd_more_permission_yes);
		mViewYes.setOnClickListener(listener);

		mViewNo = v.findViewById(R.id.nd_more_permission_no);
		mViewNo.setOnClickListener(listener);

		mViewCheckTip = v.findViewById(R.id.nd_more_permission_check_tip);
		mViewYesTip = v.findViewById(R.id.nd_more_permission_yes_tip);
		mViewNoTip = v.findViewById(R.id.nd_more_permission_no_tip);
		
		mCanPayPassword = (CompoundButton) v.findViewById(R.id.nd_more_permission_pay_pwd_check);
		mCanPayPassword.setOnClickListener(listener);

	}

	@Override
	protected void _initContent(boolean isNew, int fromVId) {

		// All markers are cleared before fetching, so no earlier choice shows while loading; if
		// the fetch fails, none becomes visible.
		mViewCheckTip.setVisibility(View.GONE);
		mViewYesTip.setVisibility(View.GONE);
		mViewNoTip.setVisibility(View.GONE);
		getPermission();
	}
	
	/**
	 * Sends only the pay-password flag, as CanPayPassword 1 or 0. isChecked is the requested
	 * state, so on a nonzero code the callback sets the switch to its opposite; for example, a
	 * refused request to enable leaves the switch off.
	 */
	private void setCanPayPassword(final boolean isChecked) {
		CallbackListener<Permission> callback = new CallbackListener<Permission>() {

			@Override
			public void callback(int code, Permission data) {
				notifyLoadStatus(false);
				if (code == 0) {
					HttpToast.showToast(getContext(), R.string.nd_error_code_10000);
				} else {
					// revert the switch when the server rejects the change
					mCanPayPassword.setChecked(!isChecked);
					HttpToast.showResponseToast(this, getContext(), code);
				}

			}
			
		};
		
		// Clears any earlier loading state, registers the callback under ACT_MODIFY, then shows
		// loading before the request starts.
		notifyLoadStatus(false);
		add(ACT_MODIFY, callback, true);
		notifyLoadStatus(true);
		
		CanPayPassword permission = new CanPayPassword(isChecked ? 1: 0);
		CommplatformSdk.getInstance().setCanPayPassword(permission, getContext(), callback);
	}

	/**
	 * Sends the pay-password switch to its own flow, and every other view this listener is set on
	 * (the three rows) to setPermission.
	 */
	private class ViewClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (v == mCanPayPassword){
				if(!mCanPayPassword.isChecked()){
					// The tap has already turned the button off; setCanPayPassword then sends that
					// state and its callback reverts it if the server refuses.
					mCanPayPassword.setChecked(false);
					setCanPayPassword(mCanPayPassword.isChecked());
				} else {
					// The tap has already turned the button on; show it off until the password
					// step succeeds and flips it.
					mCanPayPassword.setChecked(false);
					// With no pay password on record, the user must create one first; otherwise
					// they must enter the existing one.
					if(!CommplatformSdk.getInstance().hasSetPassword()){
						setPassword();
					} else{
						checkPassword();
					}
				}
				
			} else {
				setPermission(v);
			} 
		}

	}

	/**
	 * Saves the friend setting and the pay-password flag in one request, and on success goes back
	 * to the previous view.
	 */
	private class RightButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			View checked = getChecked();

			// Maps the visible marker to the server code: check tip gives 0, no tip gives 2, and
			// the yes tip or no marker at all gives 1.
			int permission = 1;
			if (checked == mViewCheckTip) {
				permission = 0;
			}
			if (checked == mViewNoTip) {
				permission = 2;
			}

			Permission ndPermission = new Permission();

			AddFriendPermission addFriendPermission = new AddFriendPermission();
			addFriendPermission.setCanAddFriend(permission);

			ndPermission.setAddFriendPermission(addFriendPermission);
			
			// Takes the switch's current state, so this request also rewrites the pay-password
			// setting.
			CanPayPassword canPayPwd = new CanPayPassword(mCanPayPassword.isChecked()? 1 : 0);
			ndPermission.setCanPayPassword(canPayPwd);

			CallbackListener<Permission> callback = new CallbackListener<Permission>() {

				@Override
				public void callback(int code, Permission data) {
					notifyLoadStatus(false);
					if (code == 0) {
						HttpToast.showToast(getContext(), R.string.nd_error_code_10000);
						UtilControlView.showPreView(null);
					} else {
						HttpToast.showResponseToast(this, getContext(), code);
					}
				}
			};

			notifyLoadStatus(false);
			add(ACT_MODIFY, callback, true);
			notifyLoadStatus(true);

			CommplatformSdk.getInstance().setPermission(ndPermission, getContext(), callback);
		}
	}

	private void setPermission(View v) {
		if (mPermission != null) {

			// A view other than the three rows leaves checked null, which hides every marker and
			// so sends 1 below.
			View checked = null;
			if (v == mViewCheck) {
				checked = mViewCheckTip;
			} else if (v == mViewYes) {
				checked = mViewYesTip;
			} else if (v == mViewNo) {
				checked = mViewNoTip;
			}

			setChecked(checked);

			CallbackListener<Permission> callback = new CallbackListener<Permission>() {

				@Override
				public void callback(int code, Permission data) {

					notifyLoadStatus(false);

					if (code == 0) {
						HttpToast.showToast(getContext(), R.string.nd_error_code_10000);
					} else {
						HttpToast.showResponseToast(this, getContext(), code);
					}
				}

			};

			notifyLoadStatus(false);
			add(ACT_MODIFY, callback, true);
			notifyLoadStatus(true);

			// Reads back the marker just set and uses the same mapping as RightButtonListener; for
			// example, tapping the no row sends 2.
			View checkedView = getChecked();

			int permission = 1;
			if (checkedView == mViewCheckTip) {
				permission = 0;
			}
			if (checkedView == mViewNoTip) {
				permission = 2;
			}

			Permission ndPermission = new Permission();

			AddFriendPermission addFriendPermission = new AddFriendPermission();
			addFriendPermission.setCanAddFriend(permission);

			ndPermission.setAddFriendPermission(addFriendPermission);

			CommplatformSdk.getInstance().setPermission(ndPermission, getContext(), callback);

		}
	}

	/**
	 * Hides all three markers and then shows v, so at most one is visible at a time; null leaves
	 * none visible.
	 */
	private void setChecked(View v) {
		mViewCheckTip.setVisibility(View.GONE);
		mViewYesTip.setVisibility(View.GONE);
		mViewNoTip.setVisibility(View.GONE);
		if (v != null) {
			v.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the first visible marker in check, yes, no order, or null if none is visible.
	 */
	private View getChecked() {
		View checkedView = null;
		if (mViewCheckTip.getVisibility() == View.VISIBLE) {
			checkedView = mViewCheckTip;
		} else if (mViewYesTip.getVisibility() == View.VISIBLE) {
			checkedView = mViewYesTip;
		} else if (mViewNoTip.getVisibility() == View.VISIBLE) {
			checkedView = mViewNoTip;
		}
		return checkedView;
	}

	private void getPermission() {

		CallbackListener<Permission> callback = new CallbackListener<Permission>() {

			@Override
			public void callback(int code, Permission data) {
				notifyLoadStatus(false);
				if (code == 0) {
					if (data == null) {
						return;
					}
					AddFriendPermission addFriendPermission = data.getAddFriendPermission();
					if (addFriendPermission != null) {
						// Any value other than 0 or 2 falls back to the yes marker.
						View checked = mViewYesTip;
						if (addFriendPermission.getCanAddFriend() == 0) {
							checked = mViewCheckTip;
						}
						if (addFriendPermission.getCanAddFriend() == 2) {
							checked = mViewNoTip;
						}
						setChecked(checked);
					}
					if(data.getCanPayPassword() != null){
						// Only value 1 turns the switch on; any other value turns it off.
						mCanPayPassword.setChecked(data.getCanPayPassword().value() == 1? true : false);
					}
				} else {
					HttpToast.showResponseToast(this, getContext(), code);
				}
				// Reached on a nonzero code or on success with data; a success with null data
				// returns above and leaves mPermission unchanged.
				mPermission = data;
			}

		};

		notifyLoadStatus(false);
		add(ACT_GET, callback, true);
		notifyLoadStatus(true);

		CommplatformSdk.getInstance().getPermission(getContext(), callback);

	}

	/**
	 * Dialog for creating the first pay password. On success it records that a password is set,
	 * turns the switch on and sends the change through setCanPayPassword.
	 */
	private void setPassword() {

		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		View layout = inflater.inflate(R.layout.nd_pay_password_check, null);

		TextView content = (TextView) layout.findViewById(R.id.nd_pay_password_check_text);
		content.setText(R.string.nd_pay_check_set_password);

		EditText editView = (EditText) layout.findViewById(R.id.nd_pay_password_check_edit);
		// Plain text input class, so the typed password is shown as entered.
		editView.setInputType(InputType.TYPE_CLASS_TEXT);

		final EditText edit = editView;

		AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
		builder.setView(layout);
		builder.setPositiveButton(R.string.nd_yes, new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int id) {

				final String payPassword = edit.getText().toString();

				// Empty input and input that ND2UIUtil.checkPass rejects each show a toast and
				// send nothing.
				if (payPassword == null || payPassword.length() == 0) {
					Toast toast = Toast.makeText(getContext(), getContext().getString(R.string.nd_pay_check_set_password_empty), Toast.LENGTH_SHORT);
					toast.show();
				} else if (!ND2UIUtil.checkPass(payPassword)) {
					HttpToast.showToast(getContext(), R.string.nd_error_no_password_newpsw_invalid);
				} else {
					final CallbackListener<Object> callbackListener = new CallbackListener<Object>() {

						@Override
						public void callback(int code, Object data) {
							notifyLoadStatus(false);
							if (code == 0) {
								CommplatformSdk.getInstance().setHasSetPassword(true);
								// onClick forced the switch off before this dialog opened, so this
								// flip turns it on before the change is sent.
								mCanPayPassword.setChecked(!mCanPayPassword.isChecked());
								setCanPayPassword(mCanPayPassword.isChecked());
								dialog.cancel();
							} else {
								HttpToast.showResponseToast(this, getContext(), code);
							}

						}
					};

					notifyLoadStatus(false);
					add(ACT_PASSWORD, callbackListener, true);
					notifyLoadStatus(true);
					CommplatformSdk.getInstance().changePassword(null, payPassword, getContext(), callbackListener);
				}
			}
		});

		builder.setNegativeButton(R.string.nd_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		Dialog dialog = builder.show();
		// Touching outside does not close the dialog; only its buttons do.
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Dialog for entering the existing pay password. A zero code from verifyPayPassword turns the
	 * switch on and sends the change; any other code shows a toast and leaves the switch off.
	 */
	private void checkPassword() {
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		View layout = inflater.inflate(R.layout.nd_pay_password_check, null);
		
		TextView content = (TextView) layout.findViewById(R.id.nd_pay_password_check_text);
		content.setText(R.string.nd_more_permission_verify_password);
		
		final EditText edit = (EditText) layout.findViewById(R.id.nd_pay_password_check_edit);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
		builder.setView(layout);
		builder.setPositiveButton(R.string.nd_yes, new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int id) {
				CommplatformSdk.getInstance().getLoginAccount();
				final String password = edit.getText().toString();
				if (TextUtils.isEmpty(password)) {
					Toast toast = Toast.makeText(getContext(), getContext().getString(R.string.nd_more_permission_verify_password_empty), Toast.LENGTH_SHORT);
					toast.show();
				} else {
					CallbackListener<Object> callback = new CallbackListener<Object>() {
						@Override
						public void callback(int code, Object data) {
							notifyLoadStatus(false);
							if(code == 0){
								// Same flip as after creating a password, from off to on.
								mCanPayPassword.setChecked(!mCanPayPassword.isChecked());
								setCanPayPassword(mCanPayPassword.isChecked());
								dialog.cancel();
							} else {
								HttpToast.showResponseToast(this, getContext(), code);
							}
						}
					};
					notifyLoadStatus(false);
					notifyLoadStatus(true);
					CommplatformSdk.getInstance().verifyPayPassword(password, getContext(), callback);
				}
			}
		});

		builder.setNegativeButton(R.string.nd_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		Dialog dialog = builder.show();
		dialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Entry point for opening this screen from outside, through UtilControlView under
	 * ConstantView.MorePermissionView.
	 */
	public static void showViewFromSDK(Context ctx) {
		
		UtilControlView.showView(ctx, 4, ConstantView.MorePermissionView, null);
		
	}

}
