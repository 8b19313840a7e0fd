/*
 * Lets the user set a new password at the end of a phone-based recovery flow. On first display it
 * takes the phone number, validation code and answer from the message stored under
 * ConstantMessageId.NDPhoneNumber, then removes that message. On confirm it checks the stored
 * number and the typed password, then sends all four values to CommplatformSdk.reSetPassword. On
 * success it returns to the account login view and passes the phone number back in a new message.
 * A checkbox, or a tap on its label, switches the password field between hidden and visible text.
 */
package com.nd.hwsdk.phone.views;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.widget.NdFrameInnerContent;

public class NDPhoneSetNewPassWord extends NdFrameInnerContent {

	private EditText mNewPassword;

	private CheckBox mcheckBox;

	private Button mSetPasswordOK;

	private TextView mtvShow;

	private TextView mShowPhone;

	private String mstrPhoneNum;

	private String mValidCode;

	private String mAnster;

	public NDPhoneSetNewPassWord(Context context) {
		super(context);
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.nd_set_new_password, null);
		return v;
	}

	@Override
	protected void configureFrameView() {
		mTitleBarEnable = true;
		mLeftBtnEnable = true;

		mTitle = getContext().getString(R.string.nd_find_password_title);

		mRightBtnEnable = false;
		mRightBtnTxt = "";
		mRightAction = null;

		mIsBottomBarEnable = false;
		mIsContentScroll = true;
	}

	@Override
	protected void initView(View v) {
		ViewClickListener listener = new ViewClickListener();
		mNewPassword = (EditText) v.findViewById(R.id.nd_input_new_password);
		mcheckBox = (CheckBox) v
				.findViewById(R.id.nd_find_password_show_password);
		mSetPasswordOK = (Button) v.findViewById(R.id.nd_find_password_confirm);
		mtvShow = (TextView) v.findViewById(R.id.nd_find_password_show_password_txt);
		mShowPhone = (TextView) v.findViewById(R.id.nd_find_password_verify_phone_num);

		mcheckBox.setOnClickListener(listener);
		mSetPasswordOK.setOnClickListener(listener);
		mtvShow.setOnClickListener(listener);
	}

	@Override
	protected void _initContent(boolean isNew, int fromVId) {
		// Parameters are read only when the view is new, so coming back to an existing instance
		// keeps the number already loaded.
		clearFocus();
		if (isNew)
		{
			getParam();
		}
	}

	/**
	 * The name may hold only digits and underscores, and the part after its first underscore must
	 * be at least 6 characters; for example "12_345678" splits into ["12","345678"] and passes.
	 * With no underscore, split returns one element and the name is rejected; because limit 0
	 * drops trailing empty strings, "12_" is rejected too. Each failure shows its own toast and
	 * returns false.
	 */
	private boolean checkInput(String name, String password)
	{
 		if(name != null)
 		{
 			for (int i = 0; i < name.length(); i++) {
				char c = name.charAt(i);
				if((c == '_') || ((c >= '0') && (c <= '9')))
				{
					continue;
				}
				else
				{
					// 通行证帐号格式不正确
					HttpToast.showToast(getContext(), R.string.nd_regist_phone_format_incorrent);
					return false;
				}
			}
 			
 			String[] splitStr = name.split("_", 0);
 			if(splitStr != null && splitStr.length >= 2)
 			{
 				if(splitStr[1].length() >= 6)
 				{
 				}
 				else
 				{
					// 您输入的91账号格式不正确
					HttpToast.showToast(getContext(), R.string.nd_91acount_check_corrent);
	 				return false;
 				}
 			}
 			else
 			{
				// 您输入的91账号最小长度为6
				HttpToast.showToast(getContext(), R.string.nd_91acount_check);
 				return false;
 			}
 			
 			if(password != null && password.trim().length() != 0)
 			{
 				// The length counts the untrimmed text, so spaces count toward the 6 to 12 limit,
 				// but a password of only spaces is rejected above.
 				if(password.length() < 6 || password.length() > 12)
 				{
	 				// 密码长度应该为6-12
 					HttpToast.showToast(getContext(), R.string.nd_password_null_corrent);
	 				return false;
 				}
 			}
 			else
 			{
 				// 密码不能为空
 				HttpToast.showToast(getContext(), R.string.nd_password_null);
 				return false;
 			}
 		}
 		else
 		{
			// 您输入的91账号最小长度为6
			HttpToast.showToast(getContext(), R.string.nd_91acount_check);
 			return false;
 		}
		return true;
	}
	
	private void submit()
	{
		String password = mNewPassword.getText().toString();
		if (checkInput(mstrPhoneNum, password)) {
			CallbackListener<String> mSetPasswordListener = new CallbackListener<String>()
			{

				@Override
				public void callback(int code, String dataString) {
					// The loading indicator is cleared before either outcome is handled.
					notifyLoadStatus(false);
					switch (code) {
					case 0:
						Toast.makeText(getContext(), R.string.nd_find_password_reset_success,
									   Toast.LENGTH_LONG)
								.show();
						ContentMessage cMsg = new ContentMessage(ConstantMessageId.NDPhoneNumber);
						cMsg.put("PhoneNum", mstrPhoneNum);
						UtilControlView.showPreView(ConstantView.AccountLoginView, cMsg);
						break;
						
					default:
						if (dataString != null) {
							Toast.makeText(getContext(), dataString, Toast.LENGTH_LONG)
							.show();
						}
						else
						{
							// With no server text, the message is chosen from the response code.
							HttpToast.showResponseToast(this, getContext(), code);
						}
						break;
					}
				}
				
			};
			
			notifyLoadStatus(false);
			add(mSetPasswordListener);
			// The loading indicator is shown before the request starts, and the callback hides it
			// again.
			notifyLoadStatus(true);
			CommplatformSdk.getInstance().reSetPassword(mstrPhoneNum, mValidCode, password, mAnster, getContext(), mSetPasswordListener);
		}
	}

	// 监听
	private class ViewClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// A tap on the label flips the checkbox first and then falls into the same branch as a
			// tap on the checkbox itself.
			if (v == mtvShow) {
				mcheckBox.setChecked(!mcheckBox.isChecked());
			}
			if (v == mcheckBox || v == mtvShow) {
				if (mcheckBox.isChecked()) {
					// 显示明文密码
					mNewPassword
							.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					mNewPassword
							.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			} else if (v == mSetPasswordOK) {
				submit();
			}
		}
	}

	public static void show(ContentMessage cMsg) {
		UtilControlView.showView(5000, false, cMsg);
	}

	/**
	 * The message must carry all three keys, since each value is read with toString. It is removed
	 * after reading, so the same values are not picked up again.
	 */
	private void getParam()
	{
		ContentMessage msg = UtilControlView.getMessage(ConstantMessageId.NDPhoneNumber);
		if(msg != null)
		{
			mstrPhoneNum = msg.get("PhoneNum").toString().trim();
			mValidCode   = msg.get("ValidCode").toString().trim();
			mAnster      = msg.get("Answer").toString().trim();

			mShowPhone.setText(mstrPhoneNum);
			
			UtilControlView.removeMessage(msg);
		}
	}
}
