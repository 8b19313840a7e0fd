/*
 * Lets the logged-in user bind a phone number to the account in two steps: request an SMS code,
 * then submit that code with the number. A phone number can be handed in by showFromLogin or
 * showFromSDK through a ContentMessage, which getParam reads once when the view is new and then
 * removes. gainSMSCode starts a 40-second countdown through handlerWait once the code is sent,
 * keeping the request button disabled meanwhile. bindPhone checks the number and code, sends them,
 * and on the result either opens the reward result view or shows a dialog from bindResultTips.
 */
package com.nd.hwsdk.phone.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.inner.entry.BindResultInfo;
import com.nd.hwsdk.phone.model.BindPhoneFlow;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.widget.NdFrameInnerContent;

/**
 * @desc SDK绑定手机号码界面
 */
public class NDPhoneBindNumberView extends NdFrameInnerContent {

	private EditText nd_bind_edit_phone_number;
	private EditText nd_bind_edit_code;
	private Button nd_bind_phone_number_gain;
	private Button nd_bind_phone_number_bind;
	private TextView nd_number_gain_text;
	private String phoneNumber;
	/**
	 * Seconds left in the resend countdown; handlerWait counts it down and sets it back to 40 once
	 * it reaches zero, so the next countdown starts full.
	 */
	private int num = 40;
	private Handler handler;
	
	public NDPhoneBindNumberView(Context context) {
		super(context);
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_bind_phone_number, null);
	}

	@Override
	protected void configureFrameView() {
		mTitleBarEnable = false;
        mLeftBtnEnable = false;
        mTitle = null;
        mRightBtnEnable = false;
        mIsBottomBarEnable = false;
        mIsContentScroll = false;
	}
	
	protected void initView(View v) {
		// 显示当前登录账号
		((TextView) findViewById(R.id.nd_account)).setText(getContext()
				.getString(R.string.nd_bind_phone_account_tips,
						CommplatformSdk.getInstance().getLoginAccount()));
		findViewById(R.id.nd_title_bar_button_left).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						 UtilControlView.showPreView(null);
					}
				});
		nd_bind_phone_number_bind = (Button) findViewById(R.id.nd_bind_phone_number_bind);
		nd_bind_phone_number_bind.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				bindPhone();
			}
		});
		nd_bind_phone_number_gain = (Button) findViewById(R.id.nd_bind_phone_number_gain);
		nd_bind_phone_number_gain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				gainSMSCode();
			}
		});
		nd_number_gain_text = (TextView) findViewById(R.id.nd_number_gain_text);
		nd_bind_edit_phone_number = (EditText) findViewById(R.id.nd_bind_edit_phone_number);
		nd_bind_edit_code = (EditText) findViewById(R.id.nd_bind_edit_code);
	}
	
	/**
	 * The prefill runs only when isNew is true, so a view that is only being shown again keeps
	 * whatever the user typed.
	 */
	protected void _initContent(boolean isNew, int fromVId) {
		clearFocus();
        if(isNew) {
            getParam();
            nd_bind_edit_phone_number.setText(phoneNumber);
        }
	}
	/**
	 * The send button is disabled while the request is pending and re-enabled by the callback,
	 * whatever the result.
	 */
	private void gainSMSCode() {
		String phoneNo = nd_bind_edit_phone_number.getText().toString();
		if (phoneNo == null || phoneNo.trim().equals("".trim())) {
			Toast.makeText(getContext(), R.string.nd_account_register_hint_phone,1).show();
		} else {
			// Hyphens are removed before counting, so "138-0013-8000" becomes 11 characters and
			// passes; this check only sets a minimum length, unlike validPhoneNo, which requires
			// exactly 11 digits.
			if (phoneNo.replace("-", "".trim()).length() < 11) {
				Toast.makeText(getContext(), R.string.nd_phone_phone_invalid,1).show();
			} else {
				// 获取焦点
				nd_bind_edit_code.requestFocus();
				nd_bind_phone_number_gain.setEnabled(false);
				CallbackListener smsCodeCallback = new CallbackListener() {
					@Override
					public void callback(int arg0, Object arg1) {
						nd_bind_phone_number_gain.setEnabled(true);
						notifyLoadStatus(false);
						switch (arg0) {
						case 0:
							Toast.makeText(getContext(),R.string.nd_sms_had_send_tip,1).show();
							handlerWait();
							break;
						default:
							HttpToast.showResponseToast(this, getContext(),
									arg0);
							break;
						}
					}
				};
				add(smsCodeCallback);
				notifyLoadStatus(true);
				CommplatformSdk.getInstance().sendBindSMSCode(phoneNo,
						getContext(), smsCodeCallback);
			}
		}
	}

	/**
	 * Each tick shows the current value, queues the next tick one second later and decrements;
	 * starting from 40, the text shows 40 down to 1, and the tick after 1 re-enables the button,
	 * hides the text and resets num.
	 */
	private void handlerWait() {
		nd_bind_phone_number_gain.setEnabled(false);
		nd_number_gain_text.setVisibility(View.VISIBLE);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (num > 0) {
					nd_number_gain_text.setText(getContext().getString(
							R.string.nd_bind_phone_number_wait_format, num));
					handler.sendMessageDelayed(new Message(), 1000);
					num--;
				} else {
					nd_bind_phone_number_gain.setEnabled(true);
					nd_number_gain_text.setVisibility(View.INVISIBLE);
					num = 40;
				}
			}
		};
		// The first message is sent with no delay, so "40" appears at once.
		handler.sendMessage(new Message());
	}

	/**
	 * 检验电话号码
	 */
	private boolean validPhoneNo(String strPhone) {
		String tmpPhone = strPhone.trim();
		if (!TextUtils.isEmpty(tmpPhone)) {
			boolean bRet = tmpPhone.length() == 11 ? true : false;
			for (int i = 0; i < tmpPhone.length(); i++) {
				if (tmpPhone.charAt(i) < '0' || tmpPhone.charAt(i) > '9') {
					bRet = false;
					break;
				}
			}
			if (!bRet) {
				HttpToast.showToast(getContext(),R.string.nd_phone_phone_invalid);
				return false;
			}
		} else {
			HttpToast.showToast(getContext(),
					R.string.nd_account_register_hint_phone);
			return false;
		}
		return true;
	}

	/**
	 * phoneNo is final because the callback uses it later to build the result text and to open the
	 * result view.
	 */
	private void bindPhone() {
		final String phoneNo = nd_bind_edit_phone_number.getText().toString();
		if (validPhoneNo(phoneNo)) {
			String verifyCode = nd_bind_edit_code.getText().toString();
			if (verifyCode == null || verifyCode.trim().equals("".trim())) {
				Toast.makeText(getContext(),
						R.string.nd_bind_phone_number_enter_code_tip,1).show();
			} else {
				nd_bind_phone_number_bind.setEnabled(false);
				CallbackListener<BindResultInfo> bindPhoneCodeCallback = new CallbackListener<BindResultInfo>() {
					@Override
					public void callback(int arg0, BindResultInfo arg1) {
						nd_bind_phone_number_bind.setEnabled(true);
						notifyLoadStatus(false);
						switch (arg0) {
						// On success BindPhoneFlow.bindSuccess runs first, and only then is the
						// result shown: the result view if the server reports a reward, otherwise
						// a dialog naming the login account and the bound number.
						case 0:
							BindPhoneFlow.bindSuccess(getContext());
							if (arg1 != null && arg1.isHasReward()) {
								NDPhoneBindNumberResultView.showNDPhoneBindNumberResultView(phoneNo);
							} else if (arg1 != null && arg1.isHasReward()
									&& arg1.getResultInfo() != null
									&& !arg1.getResultInfo().trim()
											.equals("".trim())) {
								bindResultTips(
										true,
										getContext().getString(
												R.string.nd_bind_phone_number_success),
										arg1.getResultInfo());
							} else {
								bindResultTips(
										true,
										getContext().getString(
												R.string.nd_bind_phone_number_success),
										getContext()
												.getString(
														R.string.nd_bind_phone_result_format_2,
														CommplatformSdk
																.getInstance()
																.getLoginAccount(),
														phoneNo));
							}
							break;
						default:
							// On failure a non-blank message from the server is shown in a dialog;
							// otherwise HttpToast chooses a toast from the status code.
							if (arg1 != null
									&& arg1.getResultInfo() != null
									&& !arg1.getResultInfo().trim()
											.equals("".trim())) {
								bindResultTips(false, getContext().getString(
										R.string.nd_bind_phone_failure), arg1
										.getResultInfo());
							} else {
								HttpToast.showResponseToast(this, getContext(),
										arg0);
							}
							break;
						}
					}
				};
				add(bindPhoneCodeCallback);
				notifyLoadStatus(true);
				CommplatformSdk.getInstance().bindPhoneNo(verifyCode, phoneNo,
						getContext(), bindPhoneCodeCallback);
			}
		}
	}

	/**
	 * The dialog can only be closed with its button: the back key is consumed and touches outside
	 * are ignored. Only a successful bind goes back to the previous view when the button is
	 * pressed; after a failure the user stays here to try again.
	 */
	private void bindResultTips(final boolean isSuccess, String caption,
			String tips) {
		AlertDialog.Builder ab = new AlertDialog.Builder(getContext());
		ab.setTitle(caption);
		ab.setMessage(tips);
		ab.setPositiveButton(R.string.nd_bind_phone_result_confirm,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						if (isSuccess) {
							UtilControlView.showPreView(null);
						}
					}
				});
		ab.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					return true;
				}
				return false;
			}
		});
		ab.show().setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Both this method and showFromSDK open view 4001 with the number carried in the message that
	 * getParam reads; showInner opens it with no message, so the number field stays empty.
	 */
	public static void showFromLogin(String phoneNumber) {
		ContentMessage msg = new ContentMessage(ConstantMessageId.NDPhoneBindNumberView_Params);
        msg.put("phoneNumber", phoneNumber);
        UtilControlView.showView(4001, false, msg);
	}
	
	public static void showInner() {
        // 直接展示
        UtilControlView.showView(4001, true, null);
    }
	
	public static void showFromSDK(Context ctx, String phoneNumber){
		ContentMessage msg = new ContentMessage(ConstantMessageId.NDPhoneBindNumberView_Params);
        msg.put("phoneNumber", phoneNumber);
        UtilControlView.showView(ctx, -1, 4001, msg);
    }

	/**
	 * The message is removed even when it was found, so the number fills the field only once;
	 * phoneNumber stays null if no message was queued.
	 */
	private void getParam() {
		ContentMessage msg = UtilControlView.getMessage(ConstantMessageId.NDPhoneBindNumberView_Params);
        if(msg != null) {
        	phoneNumber = (String) msg.get("phoneNumber");
        }
        UtilControlView.removeMessage(ConstantMessageId.NDPhoneBindNumberView_Params);
	}
}
