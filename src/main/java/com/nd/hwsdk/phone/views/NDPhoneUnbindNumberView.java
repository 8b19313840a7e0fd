/*
 * Unbinds the account's phone number using an SMS code. On entry it fetches binding info through
 * BindPhoneFlow and then shows a tip with the login account and the bound number. The user types
 * an 11-digit number and requests a code; on success a 40-second countdown blocks further
 * requests. The user then submits the code. When the unbind succeeds, the binding info is fetched
 * again, BindPhoneFlow.unbind is called once that fetch finishes, and the previous view is shown.
 * The countdown counter num is shared state between the handler's ticks.
 */
package com.nd.hwsdk.phone.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.inner.entry.BindStatusInfo;
import com.nd.hwsdk.phone.model.BindPhoneFlow;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.widget.NdFrameInnerContent;

public class NDPhoneUnbindNumberView extends NdFrameInnerContent{
	private TextView nd_unbind_phone_number_tips; //解绑提示
	private EditText mPhoneNumberEdit;	//手机号
	private TextView mTimeText;		//倒计时
	private EditText mCodeEdit;		//验证码
	private View mGainCodeBtn;		//发送验证码
	private View mUnbindBtn;			//解绑按钮
	private Handler handler;	//倒计时
	
	/**
	 * Seconds left before another code can be requested. It counts down on each tick and is set
	 * back to 40 when it reaches 0.
	 */
	private int num = 40;
	public NDPhoneUnbindNumberView(Context context) {
		super(context);
	}
	@Override
	protected void configureFrameView() {
		mTitleBarEnable = true;
		mLeftBtnEnable = true;
		mTitle = getContext().getString(R.string.nd_unbind_phone_number_title);
		mRightBtnEnable = false;
		mRightBtnTxt = "";
		mRightAction = null;
		mIsBottomBarEnable = false;
		mIsContentScroll = true;
	}
	@Override
	protected View inflate(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.nd_unbind_phone_number, null);
		return v;
	}
	@Override
	protected void initView(View v) {
		nd_unbind_phone_number_tips = (TextView) v.findViewById(R.id.nd_unbind_phone_number_tips);
		// The tip stays hidden until the binding search finishes and supplies the phone number.
		nd_unbind_phone_number_tips.setVisibility(View.GONE);
		
		mPhoneNumberEdit = (EditText)v.findViewById(R.id.nd_unbind_phone_number_bind_edit_phone_number);
		mCodeEdit = (EditText)v.findViewById(R.id.nd_unbind_phone_number_bind_edit_code);
		mGainCodeBtn = v.findViewById(R.id.nd_unbind_phone_number_gain);
		mGainCodeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gainSMSCode();
			}
		});
		mTimeText = (TextView)v.findViewById(R.id.nd_unbind_phone_number_gain_text);
		mUnbindBtn = v.findViewById(R.id.nd_unbind_phone_number_bind);
		mUnbindBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				unBindPhone();
			}
		});
	}
	@Override
	protected void _initContent(boolean isNew, int fromVId) {
		clearFocus();
		notifyLoadStatus(true);
		// The has-request flag is cleared before each search, both here and after a successful
		// unbind.
		BindPhoneFlow.setHasRequest(false);
		BindPhoneFlow.searchBindInfo(getContext(), new BindPhoneFlow.SearchListener() {
			@Override
			public void onFinish() {
				notifyLoadStatus(false);
				nd_unbind_phone_number_tips.setVisibility(View.VISIBLE);
				nd_unbind_phone_number_tips.setText(getContext().getString(
						R.string.nd_unbind_phone_tips,
						CommplatformSdk.getInstance().getLoginAccount(),
						BindPhoneFlow.getPhoneNo()));
			}
		});
	}
	@Override
	public NdFrameInnerContent onConfigurationChanged(int configMask) {
		
		return super.onConfigurationChanged(configMask);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 发送解绑验证码
	 */
	private void gainSMSCode() {
		String phoneNo = mPhoneNumberEdit.getText().toString();
		if (validPhoneNo(phoneNo)) {
			mCodeEdit.requestFocus();
			// The button is disabled during the request and re-enabled in the callback whatever
			// the result. On success, handlerWait disables it again at once.
			mGainCodeBtn.setEnabled(false);
			
			CallbackListener<BindStatusInfo> mGainCodeListener = new CallbackListener<BindStatusInfo>() {
				@Override
				public void callback(int responseCode, BindStatusInfo t) {
					mGainCodeBtn.setEnabled(true);
					notifyLoadStatus(false);
					switch (responseCode) {
					case 0:{
						Toast.makeText(getContext(),
								R.string.nd_sms_had_send_tip,
								Toast.LENGTH_LONG).show();
						handlerWait();
						break;
					}
					default:
						HttpToast.showResponseToast(this, getContext(),
								responseCode);
						break;
					}
				}
			};
			add(mGainCodeListener);
			notifyLoadStatus(true);
			CommplatformSdk.getInstance().sendUnBindSMSCode(phoneNo,
					getContext(), mGainCodeListener);
		}
	}
	
	/**
	 * 验证码重发倒计时
	 */
	private void handlerWait() {
		mGainCodeBtn.setEnabled(false);
		mTimeText.setVisibility(View.VISIBLE);
		// A new Handler is made on each call. Each message shows num, posts the next message one
		// second later, then decrements. Starting at 40, the labels read 40 down to 1 over about
		// 40 seconds; when num reaches 0 the button is re-enabled, the label is hidden and num is
		// reset.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (num > 0) {
					mTimeText.setText(getContext().getString(R.string.nd_find_password_wait_format, num));
					handler.sendMessageDelayed(new Message(), 1000);
					num--;
				} else {
					mGainCodeBtn.setEnabled(true);
					mTimeText.setVisibility(View.INVISIBLE);
					num = 40;
				}
			}
		};
		handler.sendMessage(new Message());
	}
	
	/**
	 * 解绑定手机
	 */
	private void unBindPhone() {
		String phoneNo = mPhoneNumberEdit.getText().toString();
		if (validPhoneNo(phoneNo)) {
			// The code is only checked for being non-blank; its format is left to the server.
			String code = mCodeEdit.getText().toString();
			if (validSMSCode(code)) {
				mUnbindBtn.setEnabled(false);
				CallbackListener<Boolean> mUnBindPhoneListener = new CallbackListener<Boolean>() {
					
					@Override
					public void callback(int responseCode, Boolean t) {
						mUnbindBtn.setEnabled(true);
						notifyLoadStatus(false);
						switch (responseCode) {
						case 0:

							// 解绑成功后，重新拉取一下绑定信息
							notifyLoadStatus(true);
							BindPhoneFlow.setHasRequest(false);
							BindPhoneFlow.searchBindInfo(getContext(), new BindPhoneFlow.SearchListener() {
								@Override
								public void onFinish() {
									notifyLoadStatus(false);
									
									// Unbind is called only after the fresh binding info has
									// arrived. It is followed by a return to the previous view.
									BindPhoneFlow.unbind(getContext());
									Toast.makeText(getContext(),
											R.string.nd_unbind_phone_result_success_format, Toast.LENGTH_LONG).show();
									UtilControlView.showPreView(null);
									
								}
							});
							break;
						default:
							HttpToast.showResponseToast(this, getContext(), responseCode);
							break;
						}
					}
				};
				add(mUnBindPhoneListener);
				notifyLoadStatus(true);
				CommplatformSdk.getInstance().unBindPhone(code, phoneNo, getContext(), mUnBindPhoneListener);
			}
		}
	}
	
	/**
	 * 检查验证码
	 */
	private boolean validSMSCode(String code) {
		// A code of only spaces counts as empty.
		if (TextUtils.isEmpty(code.trim())) {
			HttpToast.showToast(getContext(),
					R.string.nd_unbind_phone_number_error_empty_code);
			return false;
		}

		return true;
	}
	
	/**
	 * 检查手机号
	 */
	private boolean validPhoneNo(String number) {
		// The number is checked after trimming and must be exactly 11 ASCII digits. For example,
		// "1380013800" fails on length and "1380013800a" fails the digit scan; both show the
		// invalid-number toast, while an empty entry shows the empty-number toast.
		boolean flag = true;

		number = number.trim();
		if (!TextUtils.isEmpty(number)) {
			if (number.length() != 11) {
				flag = false;
			}
			for (int i = 0; i < number.length(); i++) {
				if (number.charAt(i) < '0' || number.charAt(i) > '9') {
					flag = false;
					break;
				}
			}

			if (!flag) {
				HttpToast.showToast(getContext(),
						R.string.nd_unbind_phone_number_error_invalid_number);
				return false;
			}
		} else {
			HttpToast.showToast(getContext(),
					R.string.nd_unbind_phone_number_error_empty_number);
			return false;
		}

		return flag;
	}
	
	public static void show() {
		// Opens this screen through the view controller under its view id.
		UtilControlView.showView(4003, null);
	}
}
