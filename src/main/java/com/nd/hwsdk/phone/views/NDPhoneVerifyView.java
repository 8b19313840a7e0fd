/*
 * Runs the registration step that follows phone entry. It reads the country code and number passed
 * in, shows them, and starts a 60-second countdown that keeps the "get code again" link disabled.
 * Tapping the enabled link asks the SDK to send to the combined number and restarts the countdown.
 * The user then enters the code, a password, a security question picked from a dialog, and an
 * answer. checkInput validates these and, if they pass, hands them to the nickname view in a
 * ContentMessage. mWait and mHandler hold the countdown state shared by tickCode and WaitHandler.
 */
package com.nd.hwsdk.phone.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.account.views.NDAccountRegisterNickView;
import com.nd.hwsdk.account.views.QuestionListAdapter;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.widget.NdFrameInnerContent;

public class NDPhoneVerifyView extends NdFrameInnerContent {
	private Context mCtx;
	private final static int ACT_GETCODE = 3;
	private final static int ACT_VERIFY_CODE = 4;

	private String mstrPhoneNum = "";
	private String mstrCountryCode = "";
	/**
	 * Country code, trimmed, joined directly to the number with no separator. This is the form
	 * sent to the SDK and forwarded to the next view.
	 */
	private String mstrGlobalPhone = "";

	private EditText mVerifyCode,mSecurityAnswer,mPassword;
	private Button mBtnVerify;
	private TextView mGetCodeAgain,mPhoneNum,mSecurityQuestion;
	private Handler mHandler;

	private CheckBox mCheckBox;
	public NDPhoneVerifyView(Context context) {
		super(context);
		mCtx = context;
	}
	
	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_account_register_phone_verify,null);
	}

	@Override
	protected void configureFrameView() {

        // The default title comes from resources. A title-params message, when present, replaces
        // it with its "title" entry.
        ContentMessage aMessage = UtilControlView.getMessage(ConstantMessageId.AccountRegisterView_Params_Title);
		String tit = getContext().getString(R.string.nd_account_register_title);
		if(aMessage != null){
			tit = (String)aMessage.get("title");
		}
		mTitleBarEnable = true;
		mLeftBtnEnable = true;
		mTitle = tit;
	}

	@Override
	protected void initView(View v) {
		mPhoneNum = (TextView) v.findViewById(R.id.nd_account_register_phone_verify_phone_num);
		mGetCodeAgain = (TextView) v.findViewById(R.id.nd_account_register_code_again);
		mVerifyCode = (EditText)v.findViewById(R.id.nd_account_register_phone_verify_code);
		mBtnVerify = (Button) v.findViewById(R.id.nd_account_register_phone_verify);
		mSecurityQuestion = (TextView)v.findViewById(R.id.nd_account_security_question);//安全问题
		mSecurityAnswer = (EditText)v.findViewById(R.id.nd_account_secrity_answer);
		mPassword = (EditText) v.findViewById(R.id.nd_account_login_password);
		mCheckBox = (CheckBox)v.findViewById(R.id.nd_account_register_checkbox_show_password);
		mQview = v.findViewById(R.id.nd_account_sec_q);
		  //显示/隐藏密码
		mCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				 if (isChecked) {
	 	                //如果选中，显示密码
	 	               mPassword.setInputType (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ); 
	 	                } else {
	 	                   //否则隐藏密码
	 	               mPassword.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
	 	                 }
			}
		});
		// One listener instance serves both mQview and mSecurityQuestion, so both share the lazily
		// built items array. It is filled once, on the first click.
		OnClickListener qListener  = new OnClickListener() {
			String[] items;
			public void onClick(View v) {

				if(items == null){
					items = new String[5];
					items[0]=mCtx.getResources().getString(R.string.nd_account_q_first_phone_number);
					items[1]=mCtx.getResources().getString(R.string.nd_account_q_childhood_best_friend);
					items[2]=mCtx.getResources().getString(R.string.nd_account_q_first_teacher);
					items[3]=mCtx.getResources().getString(R.string.nd_account_q_manager_name);
					items[4]=mCtx.getResources().getString(R.string.nd_account_q_vehicle_number);
				}
			
				// A new dialog is built on every click. With setCancelable(false) it can close
				// only by picking a row or pressing the cancel button.
				final Dialog dialog = new Dialog(mCtx, R.style.Theme_dialog);  
				dialog.setContentView(R.layout.dialog_verify_questionlist);
				dialog.setCancelable(false); 
				ListView questionList = (ListView) dialog.findViewById(R.id.dialog_verify_questionlist);
				
				questionList.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1, 
							int arg2,long arg3) 
					{
						ViewGroup vg = (ViewGroup) arg1;
						// Assumes each row layout from QuestionListAdapter has its RadioButton as
						// child 1. The chosen row's text is copied into mSecurityQuestion before
						// the dialog closes.
						RadioButton radio = (RadioButton)vg.getChildAt(1);
						radio.setChecked(true);
						mSecurityQuestion.setText(items[arg2]);
						dialog.cancel();
					}
	        	});
				Button cancelBtn = (Button) dialog.findViewById(R.id.dialog_verify_questionlist_cancel);
				cancelBtn.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.cancel();
					}
				});

				QuestionListAdapter adapter = new QuestionListAdapter(mCtx,items);
				questionList.setAdapter(adapter);
				dialog.show();
			}
		};
		mQview.setOnClickListener(qListener);
		mSecurityQuestion.setOnClickListener(qListener);
		mGetCodeAgain.setOnClickListener(new GetCodeListener());
		mBtnVerify.setOnClickListener(new VerifyListener());
	}
	@Override
	protected void _initContent(boolean isNew, int fromVId) {
		// Only a fresh entry reads the NDPhoneNumber message and starts the countdown. gainCode
		// does not itself request a code; only the "get code again" click calls phoneGetCode.
		if (isNew) {
		
			ContentMessage contentMessage = UtilControlView.getMessage(ConstantMessageId.NDPhoneNumber);
			mstrCountryCode = contentMessage.get("CountryCode").toString();
			mstrPhoneNum = contentMessage.get("PhoneNum").toString().trim();
		
			// For example, a country code "+86 " and number "13800000000" give "+8613800000000"
			// for sending, while the label shows "+86  13800000000".
			mstrGlobalPhone = mstrCountryCode.trim() + mstrPhoneNum;
			mPhoneNum.setText(mstrCountryCode + " " + mstrPhoneNum);
			gainCode();
		}
	}
	
	public static void show(ContentMessage aMessage){
		UtilControlView.showView(4009, aMessage);
	}
	
	private void gainCode()
	{
			tickCode(60);
	}

	private final static int WAIT_TIME = 60;
	private int mWait ;
	
	/**
	 * Each call renders one second of the countdown. A positive value disables the link, shows the
	 * formatted wait text, and posts one message one second later. That message's handler calls
	 * back here with mWait decremented, so 60 runs down to 0 over about 60 seconds. Zero or less
	 * re-enables and restyles the link.
	 */
	private void tickCode(int value) {
		mWait = value;
		if (value <= 0) {
			mGetCodeAgain.setEnabled(true);
			mGetCodeAgain.setText(R.string.nd_account_register_button_gain_code);
			mGetCodeAgain.setTextColor(getContext().getResources().getColor(R.color.hw_verify_time_color));
			mGetCodeAgain.setTypeface(Typeface.DEFAULT_BOLD);
			mGetCodeAgain.getPaint().setUnderlineText(true);
			// A null mHandler means no countdown is running. Clearing pending messages here stops
			// any tick still queued.
			if (mHandler != null) {
				mHandler.removeMessages(WaitHandler.WHAT);
				mHandler = null;
			}
		} else {
			mGetCodeAgain.setEnabled(false);
			
			String strName = getContext().getString(R.string.nd_account_register_button_wait_format);
			strName = String.format(strName,  value);
			// The number is zero-padded to two digits so it can be located in the formatted text,
			// for example 5 gives "05". If that text is not found, pos falls back to 0 and the
			// first two characters are coloured instead.
			String strTime = String.format("%02d", value);
			SpannableString target = new SpannableString(strName);
			int pos = strName.indexOf(strTime);
			if(pos == -1){
				pos = 0;
			}
			int len = strTime.length();
			target.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.hw_verify_time_color)), pos, pos+len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			mGetCodeAgain.setText(target);
			// Creating the handler marks the start of a countdown. The normal-text styling is
			// applied only then, not on every tick.
			if (mHandler == null) {
				mHandler = new WaitHandler();
				mGetCodeAgain.setTextColor(getContext().getResources().getColor(R.color.hw_text_color));
				mGetCodeAgain.setTypeface(Typeface.DEFAULT);
				mGetCodeAgain.getPaint().setUnderlineText(false);
			}
			mHandler.sendMessageDelayed(mHandler.obtainMessage(WaitHandler.WHAT),
					1000);
		}
	}
	private class GetCodeListener implements OnClickListener {
		public void onClick(View v) {
			// Sends the request first, then restarts the 60-second countdown. The link is disabled
			// while counting, so this click is reachable only after a countdown has ended.
			phoneGetCode();
			gainCode();
		}
	}
	
	private class WaitHandler extends Handler {
		public static final int WHAT = 31314341;

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == WHAT) {
				// Pre-decrements the shared mWait, so each delivered message advances the
				// countdown by exactly one second.
				tickCode(--mWait);
			}
		}
	}
	
	private void phoneGetCode() {
		// A callback still registered under ACT_GETCODE means a request is in flight, so a second
		// click sends nothing.
		if (getCallback(ACT_GETCODE) == null) {
			CallbackListener<Object> callback = new CallbackListener<Object>() {
				public void callback(int responseCode, Object t) {
					// The callback unregisters itself and clears the loading state before
					// reacting. A response code of 0 clears and focuses the code field; any other
					// code is shown as a toast.
					remove(ACT_GETCODE);
					notifyLoadStatus(false);
					mBtnVerify.setEnabled(true);
					if (responseCode == 0) {
						mVerifyCode.setText("");
						mVerifyCode.requestFocus();
					} else {
						HttpToast.showResponseToast(this, getContext(), responseCode);
					}
				}
			};
			// The empty-number check happens before registration, so an early return leaves no
			// callback registered and the verify button still enabled.
			if (TextUtils.isEmpty(mstrPhoneNum)) {
				HttpToast.showToast(getContext(), R.string.nd_phone_phone_empty);
				return;
			}
			notifyLoadStatus(false);
			add(ACT_GETCODE, callback, true);
			notifyLoadStatus(true);
			// The verify button stays disabled until the callback fires, which blocks moving on
			// while the request is pending.
			mBtnVerify.setEnabled(false);
			CommplatformSdk.getInstance().sendPhoneNumber(mstrGlobalPhone,getContext(), callback);
		}
	}
	private View mQview;
	private class VerifyListener implements OnClickListener {
		public void onClick(View v) {
			goNickView();
		}
	}

	private void goNickView() {
		// strCode and verifyCode are read from the same field the same way. strCode is used only
		// for the empty check.
		String strCode = mVerifyCode.getText().toString().trim();
		if (TextUtils.isEmpty(mstrPhoneNum)) {
			HttpToast.showToast(getContext(), R.string.nd_phone_phone_empty);
		} else if(TextUtils.isEmpty(strCode)){
			HttpToast.showToast(getContext(), R.string.nd_account_register_error_empty_code);
		} else {
				String password = mPassword.getEditableText().toString().trim();
				String verifyCode = mVerifyCode.getEditableText().toString().trim();
				String securityQ = mSecurityQuestion.getText().toString().trim();
				String securityA  = mSecurityAnswer.getEditableText().toString().trim();
				if(checkInput(mstrPhoneNum, password, verifyCode, securityQ, securityA)){
					ContentMessage contentMessage = new ContentMessage(ConstantMessageId.NDPhoneNumber);
					
					// The combined number is stored under both keys, overwriting the plain number
					// the message first carried under "PhoneNum".
					contentMessage.put("PhoneNum", mstrGlobalPhone);
					contentMessage.put("mstrGlobalPhone", mstrGlobalPhone);
					contentMessage.put("Password",password);
					contentMessage.put("VerifyCode",verifyCode);
					contentMessage.put("SecurityQuestion",securityQ);
					contentMessage.put("SecurityAnswer",securityA);
					NDAccountRegisterNickView.show(contentMessage);
				}
			}
	}
	/**
	 * Checks run in a fixed order and stop at the first failure, each with its own toast. The one
	 * exception is an empty question, which only moves focus to the question field. Note that name
	 * receives mstrPhoneNum without the country code.
	 */
	private boolean checkInput(String name,String password, String verifycode,String Q,String A){
		if(name != null){
			for( int i = 0; i< name.length(); i++){
				char c = name.charAt(i);
				
				// Only digits and '+' are allowed, and the length must be at least 6. For example
				// "12345" passes the character loop but fails the length check.
				if(c != '+'){
					if(c < '0' || c > '9'){
						HttpToast.showToast(getContext(), R.string.nd_regist_phone_format_incorrent);
						return false;
					}
				}
			}
			if(name.length() < 6){
				HttpToast.showToast(getContext(), R.string.nd_91acount_check_corrent);
				return false;
			}
		} else {
			HttpToast.showToast(getContext(), R.string.nd_91acount_check);
			return false;
		}

		if(password == null || password.trim().length() == 0){
			HttpToast.showToast(getContext(),R.string.nd_password_null);
			return false;
		} else if(password.length() < 6 || password.length() > 12){
			HttpToast.showToast(getContext(),R.string.nd_password_null_corrent);
			return false;
		} else {
			for( int i = 0; i< password.length(); i++){
				char c = password.charAt(i);
				
				if((c < 'A' || c > 'Z') && (c < 'a' || c > 'z') && (c < '0' || c > '9')){
					HttpToast.showToast(getContext(), R.string.nd_password_format_corrent);
					return false;
				}
			}
		}
		if(verifycode == null || verifycode.length() <= 0){
			HttpToast.showToast(getContext(), R.string.nd_account_verify_code_check_error);
			return false;
		}
		if(Q == null || Q.length() <= 0){
			mSecurityQuestion.requestFocus();
			return false;
		}
		if( A == null || A.length() <= 0){
			HttpToast.showToast(getContext(),R.string.nd_account_find_password_answer_null);
			return false;
		} else {
			for( int i = 0; i< A.length(); i++){
				char c = A.charAt(i);
				
				// Spaces are skipped, so the answer may contain letters, digits and spaces, for
				// example "ab 12". An answer of spaces only was already trimmed to empty by the
				// caller.
				if(c != ' '){
					if((c < 'A' || c > 'Z') && (c < 'a' || c > 'z') && (c < '0' || c > '9')){
						HttpToast.showToast(getContext(),R.string.nd_account_find_password_answer_format);
						return false;
					}
				}
			}
		}
		return true;
	}
}
