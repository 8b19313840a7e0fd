/*
 * Security question step of phone registration: the question can only be picked from a dialog
 * listing five preset strings, and the answer is typed. Next validates both, writes them as
 * REG_PHONE_QUA and REG_PHONE_ANS into the shared NDPhoneNumber message, and passes that message
 * to NDAccountRegisterNickView.show. Tapping the question row, or pressing Next with no question
 * chosen, opens the dialog.
 */
package com.nd.hwsdk.account.views;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.widget.NdFrameInnerContent;

public class NDAccountRegisterQuaView extends NdFrameInnerContent {
	
	private Button mNextBtn;
	private EditText mEditAnster;
	/**
	 * A TextView rather than an input field: its text is set only by picking an item in the
	 * question dialog.
	 */
	private TextView mEditQuestion;
	private View qLine;
	String mQuestionStr;
	String mAnsterStr;
	
	private Dialog dialog;
    String[] items;
	
	public NDAccountRegisterQuaView(Context context) {
		super(context);
	}
	
	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_account_register_phone_question, null);
	}
	
	@Override
	protected void configureFrameView() {
		mTitleBarEnable = true;
		mLeftBtnEnable = true;
		mTitle = getContext().getString(R.string.find_title_fill_answer);
	}
	
	@Override
	protected void initView(View v) {
		mEditQuestion = (TextView) v.findViewById(R.id.nd_account_security_question);
		qLine = v.findViewById(R.id.nd_account_sec_q);
		qLine.setOnClickListener(new QuestionListener());
		mEditAnster = (EditText) v.findViewById(R.id.nd_account_secrity_answer);
		mNextBtn = (Button) v.findViewById(R.id.nd_account_register_phone_verify);
		mNextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mQuestionStr = mEditQuestion.getText().toString().trim();
				mAnsterStr = mEditAnster.getText().toString().trim();
				if (checkInput(mQuestionStr, mAnsterStr)) {
					ContentMessage contentMessage = UtilControlView.getMessage(ConstantMessageId.NDPhoneNumber);
					contentMessage.put("REG_PHONE_QUA", mQuestionStr);
					contentMessage.put("REG_PHONE_ANS", mAnsterStr);
					NDAccountRegisterNickView.show(contentMessage);
				}
			}
		});
		
		mEditAnster.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Next is enabled only while the answer is non-empty; picking a new question
				// clears the answer and so disables it again.
				if (s.length() == 0) {
					mNextBtn.setEnabled(false);
					
				} else {
					mNextBtn.setEnabled(true);
					
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		// One dialog is built per initView call and reused every time it opens.
		dialog = new Dialog(mParent, R.style.FullHeightDialog);
		
		// The five question strings are loaded only while items is still null, and their order
		// matches the list positions used in onItemClick.
		if(items==null) {
			items = new String[5];
			items[0] = mParent.getResources().getString(R.string.nd_account_q_first_phone_number);
			items[1] = mParent.getResources().getString(R.string.nd_account_q_childhood_best_friend);
			items[2] = mParent.getResources().getString(R.string.nd_account_q_first_teacher);
			items[3] = mParent.getResources().getString(R.string.nd_account_q_manager_name);
			items[4] = mParent.getResources().getString(R.string.nd_account_q_vehicle_number);
		}
		dialog.setContentView(R.layout.dialog_verify_questionlist);
		// The dialog is not cancelable, so the back key does not close it; only an item pick or
		// the cancel button does.
		dialog.setCancelable(false);
		
		ListView questionList = (ListView)dialog.findViewById(R.id.dialog_verify_questionlist);
		QuestionListAdapter adapter = new QuestionListAdapter(mParent, items);
		questionList.setAdapter(adapter);
		questionList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			// Holds the last checked radio so only one stays checked; it lives as long as the
			// listener, so the mark survives closing and reopening the dialog.
			private RadioButton preRadio;
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) 
			{
				// The radio button is the second child of the list item
				ViewGroup itemView = (ViewGroup)arg1;
				RadioButton radio = (RadioButton)itemView.getChildAt(1);
				radio.setChecked(true);
				if(preRadio!=null)
					preRadio.setChecked(false);
				preRadio = radio;
				// arg2 is the tapped position and indexes items; for example position 2 sets the
				// question to the first-teacher string.
				mEditQuestion.setText(items[arg2]);
				// The answer is cleared because it belonged to the previous question.
				mEditAnster.setText("");
				dialog.cancel();
			}
		});
		
		Button cancelBtn = (Button)dialog.findViewById(R.id.dialog_verify_questionlist_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Cancel only closes the dialog and leaves the current question text unchanged.
				dialog.cancel();
			}
			
		});
	}
	
	private boolean checkInput(String question, String answer) {
		boolean result = false;
		if (question == null
				|| question.length() <= 0) {
			// An empty question gets no toast; instead the question row's click handler runs and
			// opens the dialog so the user can pick one.
			qLine.performClick();
		} else if (answer == null || answer.length() <= 0) {
			HttpToast.showToast(getContext(), R.string.nd_account_find_password_answer_null);
		} else {
			result = true;
		}
		return result;
	}
	
	@Override
	protected void _initContent(boolean isNew, int fromVId) {
		
	}
	
	public static void show() {
		UtilControlView.showView(ConstantView.AccountRegisterQuaView, true, null);
	}
	
	public static void show(ContentMessage aMessage) {
		UtilControlView.showView(ConstantView.AccountRegisterQuaView, true, aMessage);
	}
	
	private class QuestionListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			// The isShowing check keeps repeated taps on the row from showing the dialog again
			// while it is already open.
			if(!dialog.isShowing())
				dialog.show();
		}
	}
	
}
