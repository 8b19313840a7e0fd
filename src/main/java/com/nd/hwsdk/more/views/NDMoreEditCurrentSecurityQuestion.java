/*
 * Frame screen that asks for the answer to the current security question; its Next button opens
 * the new-question screen without reading the answer, and _initContent does nothing.
 */
package com.nd.hwsdk.more.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.NdFrameInnerContent;

/**
 * 验证当前密保问题
 */
public class NDMoreEditCurrentSecurityQuestion extends NdFrameInnerContent {

	private View mCurSecQuestion;
	private EditText mViewCurSecAnswer;
	private Button mButtonAnswerNext;
	private View mForgetProQuestion;
	private View mTvCurSecQuestion;

	public NDMoreEditCurrentSecurityQuestion(Context context) {
		super(context);
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_more_edit_cur_pro_question, null);
	}

	@Override
	protected void configureFrameView() {
		// Shows a title bar with a back button and lets the content scroll.
		mTitleBarEnable = true;
		mLeftBtnEnable = true;
		mTitle = getContext().getString(R.string.edit_pass_pro_str); 
		mRightBtnEnable = false;
		mRightBtnTxt = null;
		mRightAction = null;
		mIsBottomBarEnable = false;
		mIsContentScroll = true;
	}

	@Override
	protected void initView(View v) {
		mCurSecQuestion = findViewById(R.id.nd_current_security_question);
		mViewCurSecAnswer = (EditText) findViewById(R.id.nd_current_security_answer);
		mButtonAnswerNext = (Button) findViewById(R.id.btn_verify_answer_next);
		mForgetProQuestion = findViewById(R.id.nd_forget_prompt_question);
		// The click handler only calls NDMoreEditNewSecurityQuestion.show(); the text in
		// mViewCurSecAnswer is not read anywhere here.
		mButtonAnswerNext.setOnClickListener(new NewSecurityQuestion());
	}

	@Override
	protected void _initContent(boolean isnewCreator, int fromVId) {
	}

	private class NewSecurityQuestion implements OnClickListener {
		@Override
		public void onClick(View v) {
			NDMoreEditNewSecurityQuestion.show();
		}
	}

	public static void show() {
		// Opens this screen through the control center with no message, so nothing is passed in.
		UtilControlView.showView(ConstantView.MoreEditCurrentSecurityQuestion, true, null);
	}
}
