/*
 * Drives the second recovery step: it shows the phone number passed in an NDPhoneNumber message,
 * fetches the account's prompt question, and submits a verification code together with an answer.
 * On a new request _initContent joins the country code and number into mstrGlobalPhone, which
 * every server call uses, and starts a 60-second countdown that keeps the resend link disabled.
 * The countdown runs through tickCode and WaitHandler, each tick posting the next one a second
 * later until the count reaches zero. Resend and verify each hold a callback slot (ACT_GETCODE,
 * ACT_VERIFY_CODE) while pending, and the verify button stays disabled until that callback
 * returns.
 */
package com.nd.hwsdk.phone.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.account.views.NDAccountLoginView;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.widget.NdFrameInnerContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号找回密码View
 * 描述......
 */
public class NDPhoneGetCodeView extends NdFrameInnerContent{
	/** 获取验证码 */
	private static final int ACT_GETCODE = 3;
	/** 验证 */
	private static final int ACT_VERIFY_CODE = 4;
	/** 等待时间 */
	private static final int WAIT_TIME = 60;
	/** 手机号 */
	private TextView mPhoneNum;
	/** 重获验证码 */
	private TextView mGetCodeAgain;
	
	/**
	 * Shows the prompt question from getPromptQuestion; set to empty text when the response cannot
	 * be read.
	 */
	private TextView mQuestion;
	/** 验证码 */
	private EditText mVerifyCode;
	/** 验证按钮 */
	private Button mBtnVerify;
	/** 回答问题 */
	private EditText mEditTextAns;
	/** 手机号 */
	private String mstrPhoneNum = "";
	/** 国家区号 */
	private String mstrCountryCode = "";
	/** 电话带区号 */
	private String mstrGlobalPhone = "";
	/** 请求等待 */
	private int mWait;
	/** 倒计时 */
	private Handler mHandler;
	
	private String mAnswer = "";
	
	/**
	 * 构造方法
	 * 
	 * @param context
	 *            Activity环境
	 */
	public NDPhoneGetCodeView(Context context) {
		super(context);
	}
	/**
	 * 创建界面布局
	 * 
	 * @param inflater
	 *           界面创建器
	 */
	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_find_password_verify, null);
	}
	/**
	 * 配置界面框架
	 */
	protected void configureFrameView() {
		mTitleBarEnable = true;			// 设置是否显示标题栏
		mLeftBtnEnable = true;
		mTitle = getContext().getString(R.string.nd_find_password_title);
		mRightBtnEnable = false;			// 设置右按钮显示
		mRightBtnTxt = "";			// 设置右按钮text
		mRightAction = null;
		
		mIsBottomBarEnable = false;	// 设置是否显示菜单栏
		
		mIsContentScroll = true;
	}
	/**
	 * 功能：主要函数负责初始化界面各个控件描述：
	 */
	protected void initView(View v) {
		mPhoneNum = (TextView) v.findViewById(R.id.nd_find_password_verify_phone_num);
		mGetCodeAgain = (TextView) v.findViewById(R.id.nd_find_password_verify_code_again);
		mVerifyCode = (EditText) v.findViewById(R.id.nd_find_password_verify_code);
		mBtnVerify = (Button) v.findViewById(R.id.nd_find_password_verify);
		mEditTextAns = (EditText) v.findViewById(R.id.txt_setting_pass);
		mQuestion = (TextView) v.findViewById(R.id.nd_find_propt_question);
		
		mGetCodeAgain.setOnClickListener(new GetCodeListener());
		mBtnVerify.setOnClickListener(new VerifyListener());
	}
	/**
	 * 功能：对外接口，用来传参数或者初始化内容每次设置布局参数时回调的
	 * @param isNew 是否是新的请求,fromVId form id
	 * 描述：
	 */
	protected void _initContent(boolean isNew, int fromVId) {
		if (isNew) {
			//获取传入电话号码
			ContentMessage cMsg = UtilControlView.getMessage(ConstantMessageId.NDPhoneNumber);
			if (null != cMsg){
				// The message must carry CountryCode and PhoneNum. Example: "+86" and "
				// 13800000000 " give mstrPhoneNum "13800000000", mstrGlobalPhone "+8613800000000"
				// and the label "+86 13800000000".
				mstrCountryCode = cMsg.get("CountryCode").toString();
				mstrPhoneNum = cMsg.get("PhoneNum").toString().trim();
				mstrGlobalPhone = mstrCountryCode.trim()+mstrPhoneNum;
				mPhoneNum.setText(mstrCountryCode + " "+ mstrPhoneNum);
				// Removing the message means a later new request without a fresh message skips
				// this block, though it still restarts the countdown.
				UtilControlView.removeMessage(ConstantMessageId.NDPhoneNumber);
				CallbackListener<Object> listener = new CallbackListener<Object>() {
					public void callback(int stateCode, Object content) {
						notifyLoadStatus(false);
						if(stateCode == 0) {
							String str = "";
							try {	
								// Content is parsed as a JSON string; a missing PromptQuestion
								// key, malformed JSON or a non-string value is caught and leaves
								// str empty, which clears the question label.
								JSONObject object = new JSONObject((String)content);
								Object t = object.get("PromptQuestion");
								if (t != null)
								str = (String)(object.get("PromptQuestion"));
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							} 
							mQuestion.setText(str);
						} else {
							HttpToast.showResponseToast(this, getContext(), stateCode);
						}
							
					}
				};
				
				notifyLoadStatus(true);
				CommplatformSdk.getInstance().getPromptQuestion(mstrGlobalPhone,getContext(), listener);
			}
			// The countdown starts on every new request, even when no phone message was found.
			gainCode();
		}
	}
	/**
	 * 功能..... 发起倒计时
	 */
	private void gainCode() {
		tickCode(WAIT_TIME);
	}
	/**
	 * 功能：倒计时
	 * wait　秒数
	 */
	private void tickCode(int wait) {
		// mWait holds the remaining seconds, which WaitHandler decrements on each tick.
		mWait = wait;
		// At zero or below, the resend link is enabled and styled bold and underlined, and any
		// queued tick is removed; dropping mHandler makes the next countdown create a new one and
		// restore the plain style.
		if (wait <= 0) {
			mGetCodeAgain.setEnabled(true);
			mGetCodeAgain.setText(R.string.nd_account_register_button_gain_code);
			mGetCodeAgain.setTextColor(getContext().getResources().getColor(R.color.hw_verify_time_color));
			mGetCodeAgain.setTypeface(Typeface.DEFAULT_BOLD);
			mGetCodeAgain.getPaint().setUnderlineText(true);
			
			if (mHandler != null) {
				mHandler.removeMessages(WaitHandler.WHAT);
				mHandler = null;
			}
		} else {
			mGetCodeAgain.setEnabled(false);
			String strName = getContext().getString(R.string.nd_account_register_button_wait_format);
			strName = String.format(strName, wait);
			// The seconds are highlighted by finding their two-digit form in the formatted label.
			// If that form is absent, for example when the format prints 5 as "5" rather than
			// "05", start falls back to 0 and the first two characters are colored instead.
			String strTime = String.format("%02d", wait);
			SpannableString msp = new SpannableString(strName);
			int start = strName.indexOf(strTime);
			if (start == -1) start = 0;
			int len = strTime.length();
			
			/** 字体高亮显示  */
			msp.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.hw_verify_time_color)), start, start+len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mGetCodeAgain.setText(msp);
			
			// Plain color, default typeface and no underline are applied only when a countdown
			// begins, not on each tick.
			if (mHandler == null) {
				mHandler = new WaitHandler();
				mGetCodeAgain.setTextColor(getContext().getResources().getColor(R.color.hw_text_color));
				mGetCodeAgain.setTypeface(Typeface.DEFAULT);
				mGetCodeAgain.getPaint().setUnderlineText(false);
			}
			// Schedules the next tick one second later.
			mHandler.sendMessageDelayed(mHandler.obtainMessage(WaitHandler.WHAT), 1000);
		}
	}
	/**
	 * 领取按钮监听类
	 * 
	 */
	private class GetCodeListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The countdown restarts at WAIT_TIME after every tap, including when phoneGetCode
			// sends nothing because a request is pending or the number is empty.
			phoneGetCode();
			gainCode();
		}
	}
	/**
	 * 验证按钮监听类
	 * 
	 */
	private class VerifyListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			phoneVerifyCode();
		}
	}
	/**
	 * 功能：重新获取短信验证码
	 * 描述......　
	 */
	private void phoneGetCode() {
		// Does nothing while a resend is pending; the callback frees ACT_GETCODE and re-enables
		// verify whatever the status.
		if (super.getCallback(ACT_GETCODE) == null) {
			CallbackListener<Object> listener = new CallbackListener<Object>() {
				@Override
				public void callback(int stateCode, Object content) {
					remove(ACT_GETCODE);
					notifyLoadStatus(false);
					mBtnVerify.setEnabled(true);
					if (stateCode == 0) {
						// On success the code field is emptied and focused, ready for the new
						// code.
						mVerifyCode.setText("");
						mVerifyCode.requestFocus();
					}else{
						HttpToast.showResponseToast(this, getContext(), stateCode);;
					}
				}
			};

			if (TextUtils.isEmpty(mstrPhoneNum)) {
				HttpToast.showToast(getContext(), R.string.nd_phone_phone_empty);
			} else {
				notifyLoadStatus(false);
				add(ACT_GETCODE, listener, true);
				notifyLoadStatus(true);
				mBtnVerify.setEnabled(false);
				
				// The request uses the combined mstrGlobalPhone, while the empty check above tests
				// only mstrPhoneNum.
				CommplatformSdk.getInstance().sendPasswordSMSCode(mstrGlobalPhone, getContext(), listener);
			}
		}
	}
	/**
	 * 功能：提交验证码和问题回答，找回密码
	 * 描述......　
	 */
	private void phoneVerifyCode() {
		// Same single-pending guard as phoneGetCode, keyed by ACT_VERIFY_CODE.
		if (super.getCallback(ACT_VERIFY_CODE) == null) {
			CallbackListener<Object> listener = new CallbackListener<Object>() {
				@Override
				public void callback(int stateCode, Object content) {
					remove(ACT_VERIFY_CODE);
					notifyLoadStatus(false);
					mBtnVerify.setEnabled(true);
					// On success a toast is shown on mParent and the login view is opened.
					if (stateCode == 0) {
						HttpToast.showToast(mParent, R.string.find_notify_success);
						//返回登录界面
						NDAccountLoginView.show();
					}else{
						HttpToast.showResponseToast(this, getContext(), stateCode);;
					}
				}
			};

			String strCode = mVerifyCode.getText().toString().trim();
			
			// 问题回答
			String answer = mEditTextAns.getText().toString().trim();
			// Phone and code must be non-empty; the answer is sent even when empty, with an empty
			// string as the fourth argument.
			if (TextUtils.isEmpty(mstrPhoneNum)) {
				HttpToast.showToast(getContext(), R.string.nd_phone_phone_empty);
			} else if (TextUtils.isEmpty(strCode)) {
				HttpToast.showToast(getContext(), R.string.nd_account_register_error_empty_code);
			} else {
				notifyLoadStatus(false);
				add(ACT_VERIFY_CODE, listener, true);
				notifyLoadStatus(true);
				mBtnVerify.setEnabled(false);
				
				CommplatformSdk.getInstance().getBackPassword(mstrGlobalPhone, strCode, answer, "", getContext(), listener);
			}
		}
	}
	/**
	 * 功能......　倒计时
	 * 描述......　
	 */
	private class WaitHandler extends Handler {
		public static final int WHAT = 31314341;

		@Override
		public void handleMessage(Message msg) {
			// mWait -= 1 decrements the field and passes the new value, so a count of 60 ticks
			// down as 59, 58 and so on until 0.
			if (msg.what == WHAT)
				tickCode(mWait -= 1);
		}
	}
	/**
	 * 功能......　进入界面
	 * @param cMsg 传递进来的手机号
	 * 描述......　
	 */
	public static void show (ContentMessage cMsg){
		// Opens view id 4010 with cMsg; _initContent expects CountryCode and PhoneNum in the
		// NDPhoneNumber message.
		UtilControlView.showView(4010, cMsg);
	}
}
