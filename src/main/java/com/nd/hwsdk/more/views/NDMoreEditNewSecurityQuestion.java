/*
 * Screen for entering a new security question and answer. It inflates its layout, sets up a titled
 * scrolling frame and binds the question field, answer field and confirm button in initView. No
 * listeners are attached, and _initContent does nothing.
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

public class NDMoreEditNewSecurityQuestion extends NdFrameInnerContent {

	private EditText mSelectQuestion;
	private View mTvNewSecQuestion;
	private EditText mViewNewSecAnswer;
	private Button mButtonAnswerOk;
	public NDMoreEditNewSecurityQuestion(Context context) {
		super(context);
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_more_edit_new_pro_question, null);
	}

	@Override
	protected void configureFrameView() {
		this.mTitleBarEnable = true;
		this.mLeftBtnEnable = true;
		this.mTitle = getContext().getString(R.string.edit_pass_pro_str);
		this.mRightBtnEnable = false;
		this.mRightBtnTxt = null;
    	this.mRightAction = null;
		this.mIsBottomBarEnable = false;
		this.mIsContentScroll = true;
	}

	@Override
	protected void initView(View v) {
		mSelectQuestion = (EditText) findViewById(R.id.nd_select_question);//问题选择框
		mViewNewSecAnswer = (EditText) findViewById(R.id.nd_new_security_answer);
		mButtonAnswerOk = (Button) findViewById(R.id.btn_verify_answer_ok);
	}

	@Override
	protected void _initContent(boolean isNew, int fromVId) {

	}

	/**
	 * Static entry point that asks the control view to display this screen by its ConstantView id.
	 */
	public static void show() {
		UtilControlView.showView(ConstantView.MoreEditNewSecurityQuestion,true, null);

	}
	

}
