/*
 * Second step of password recovery by phone: asks the security question tied to the number and
 * takes the answer with a new password. When the view is new, _initContent reads the country code
 * and number from the shared NDPhoneNumber message and fetches the question for them. The verify
 * button is enabled only while both the answer and password fields contain text. A tap stores the
 * trimmed answer in the same message, and commit checks the password and rereads the number, SMS
 * code and answer from it. phoneVerifyCode then sends the recovery request and opens the login
 * view on success.
 */
package com.nd.hwsdk.phone.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
  * 功能描述: 找回密码回答密保界面
  *
  */
public class NDPhoneFindPasswordQuestionView extends NdFrameInnerContent{

	private CheckBox 	mToggleShowPass;

	private EditText 	mEditTextAns;
	private TextView  	mQuestion;
	private EditText 	mEditNewPass;
	private Button 		mBtnVerify;

	private String  mstrPhoneNum = "";
	private String  mstrCountryCode = "";
	/**
	 * Country code and number joined with no separator, e.g. "86" and "13800138000" become
	 * "8613800138000"; this is the form sent to the server.
	 */
	private String  mstrGlobalPhone = "";
	
	/**
	 * Key under which the pending recovery callback is registered, so phoneVerifyCode can tell
	 * whether a request is already in progress.
	 */
	private static final int ACT_VERIFY_CODE				= 4;

	String mPassword;
	String mVerifyCode;
	String mAnswer;

	public NDPhoneFindPasswordQuestionView(Context context) {
		super(context);
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_find_password_question, null);
	}

	protected void configureFrameView() {
		mTitleBarEnable = true;
        mLeftBtnEnable = true;
        mTitle = getContext().getString(R.string.find_password_title_password);
        mRightBtnEnable = false;
        mRightBtnTxt = "";
        mRightAction = null;
        mIsBottomBarEnable = false;
        mIsContentScroll = true;
	}
	
	@Override
	protected void initView(View v) {
		mEditTextAns			= (EditText)v.findViewById(R.id.txt_setting_pass);
		mQuestion				= (TextView)v.findViewById(R.id.nd_find_propt_question);
		mEditNewPass			= (EditText)v.findViewById(R.id.txt_setting_newpass);
		mToggleShowPass			= (CheckBox)v.findViewById(R.id.nd_edit_password_show_password); 

		// Each of the two watchers checks its own new text against the other field, so the button
		// state depends on both fields whichever one changes.
		mEditTextAns.addTextChangedListener(new TextWatcher() {			
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String strNum = String.valueOf(s);
				if (strNum.length() != 0 && mEditNewPass.getText().length()!=0)
				{
					mBtnVerify.setEnabled(true);
				}
				else
				{
					mBtnVerify.setEnabled(false);
				}							
			}			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});

		
		mToggleShowPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mEditNewPass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					// Putting the cursor back at the end keeps the caret after the last character
					// once the input type has changed.
					mEditNewPass.setSelection(mEditNewPass.getText().toString().length());
				} else {
					mEditNewPass.setInputType(InputType.TYPE_CLASS_TEXT  | InputType.TYPE_TEXT_VARIATION_PASSWORD );
					mEditNewPass.setSelection(mEditNewPass.getText().toString().length());
				}
			}
		});
		
		
		Button btnVerify = (Button)v.findViewById(R.id.btn_save_pass);
		mBtnVerify = btnVerify;
		btnVerify.setOnClickListener(new VerifyListener());
		
		mEditNewPass.addTextChangedListener(new TextWatcher() {			
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String strNum = String.valueOf(s);
				if (strNum.length() != 0 && mEditTextAns.getText().length()!=0)
				{
					mBtnVerify.setEnabled(true);
				}
				else
				{
					mBtnVerify.setEnabled(false);
				}							
			}			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	@Override
	protected void _initContent(boolean isNew, int formVId) {
		if(isNew) {
			// The message is only read here, not removed, because commit reads the same entries
			// again later; with no message the question stays blank and no request is sent.
			ContentMessage cMsg = UtilControlView.getMessage(ConstantMessageId.NDPhoneNumber);
			if (cMsg == null) 
				return;
			
			mstrCountryCode = (String) cMsg.get("REG_PHONE_COUNTRY");
			mstrPhoneNum = (String) cMsg.get("REG_PHONE_NUMBER");
			mstrGlobalPhone = mstrCountryCode+mstrPhoneNum;
			CallbackListener<Object> callback = new CallbackListener<Object>() {
				@Override
				public void callback(int stat, Object data) {
					notifyLoadStatus(false);
					if (stat == 0) {
						String question="";
						try {
							// The response is treated as a JSON string; if parsing fails or the
							// field is missing, the question label is set to an empty string.
							JSONObject jb = new JSONObject((String)data);
							Object pq   = jb.get("PromptQuestion");
							if(pq!=null)
								question = (String)jb.get("PromptQuestion");
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						mQuestion.setText(question);						
					} else {
						HttpToast.showResponseToast(this, getContext(), stat);
					}
				}
			};
			notifyLoadStatus(true);
			CommplatformSdk.getInstance().getPromptQuestion(mstrGlobalPhone, getContext(), callback);
		}
	}
	
	private class VerifyListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			String answer = mEditTextAns.getText().toString().trim();
			if (TextUtils.isEmpty(answer)) {
				Toast.makeText(getContext(), R.string.nd_account_security_question_text, Toast.LENGTH_SHORT).show();
			} else {
				// The answer is sent through the shared message rather than a field, and commit
				// reads it back; if the message has gone, the tap does nothing.
				ContentMessage cMsg = UtilControlView.getMessage(ConstantMessageId.NDPhoneNumber);
				if (cMsg != null) {
					cMsg.put("REG_PHONE_ANS", answer);
					commit();
				}
			}
		}
	}
	
	private void commit()
	{
	    mPassword = mEditNewPass.getText().toString();
	    if (!check_password(mPassword)) 
	    {
	        return;
	    }
	    ContentMessage cMsg = UtilControlView.getMessage(ConstantMessageId.NDPhoneNumber);
	    if (cMsg != null) {
	    	String countrycode =  (String) cMsg.get("REG_PHONE_COUNTRY");
	    	String phonenum =  (String) cMsg.get("REG_PHONE_NUMBER");
	    	mstrGlobalPhone = countrycode+phonenum;
	    	mVerifyCode = (String) cMsg.get("REG_PHONE_CODE");
	    	mAnswer		= (String) cMsg.get("REG_PHONE_ANS");
	    	phoneVerifyCode();	    	
	    }
	    
	}
	
	/**
	 * Length is checked on the untrimmed text, so it must be 6 to 12 characters, all ASCII letters
	 * or digits: "abc12" fails on length, "abc 123" fails on the space, and a string of only
	 * spaces gets the empty-password toast.
	 */
	boolean check_password(String password) {
	    if (password != null && password.trim().length() != 0) {
	        if (password.length() < 6 || password.length() > 12) {
	        	HttpToast.showToast(this.getContext(), R.string.nd_password_null_corrent);
	        	//  密码长度为6-12位
	            return false;
	        }
	        for (int i = 0; i < password.length(); i++) {
	            char temp = password.charAt(i);
	            if ((temp >= 'A' && temp <= 'Z') || (temp >= 'a' && temp <= 'z') || (temp >= '0' && temp <= '9')) {
	                continue;
	            } else {
	            	HttpToast.showToast(this.getContext(), R.string.nd_password_format_corrent);  
	                // 密码只支持字母和数字
	                return false;
	            }
	        }
	    } else {
	    	HttpToast.showToast(this.getContext(), R.string.nd_password_null);
	        // 密码不能为空
	        return false;
	    }
	    return true;
	}
	
	private void phoneVerifyCode()
	{
		// While an earlier request is still registered under ACT_VERIFY_CODE, further taps send
		// nothing; the callback removes itself so that a later attempt can go through.
		if  ( getCallback(ACT_VERIFY_CODE) == null) {
			CallbackListener<Object> callback = new CallbackListener<Object>() {
				@Override
				public void callback(int stat, Object data) {
					remove(ACT_VERIFY_CODE);
					notifyLoadStatus(false);
					mBtnVerify.setEnabled(true);
					if (stat == 0) {
						// A success toast is shown and the login view opens; on failure the button
						// is enabled again so the user can retry.
						HttpToast.showToast(mParent, R.string.find_notify_success);
						NDAccountLoginView.show();
					} else {
						HttpToast.showResponseToast(this, getContext(), stat);
					}
				}
			};
			notifyLoadStatus(false);
			add(ACT_VERIFY_CODE, callback, true);
			notifyLoadStatus(true);
			mBtnVerify.setEnabled(false);
			CommplatformSdk.getInstance().getBackPassword(mstrGlobalPhone,mVerifyCode, mAnswer, mPassword, getContext(), callback);
		}
	}

	/**
	 * Opens view 40000007 with the message that carries the country code, number and SMS code this
	 * view reads.
	 */
	public static void show(ContentMessage cMsg) {
		UtilControlView.showView(40000007, cMsg);
	}
}
