/*
 * Success screen shown after a payment completes; it has its own title bar inside the layout
 * instead of the frame's. Back and the left title button both return to the internal pay
 * workflow's original view when that workflow is active, and otherwise exit. The "goto consumes"
 * link opens the consumption list, and the exit link always exits.
 */
package com.nd.hwsdk.virtual91pay.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.InternalPayProcess;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.NdFrameInnerContent;

public class ND91PaySuccessView extends NdFrameInnerContent {

	protected View mViewLeftButton;
	protected View mViewRightButton;

	public ND91PaySuccessView(Context context) {
		super(context);
	}

	/**
	 * Back is always consumed here, so it never falls through to the frame's default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isEat = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			isEat = true;
			if (InternalPayProcess.isInternalPayWorkflowState()) {
				InternalPayProcess.showInternalPayWorkflowOrgView();
			} else {
				UtilControlView.exit();
			}
			break;
		default:
			isEat = super.onKeyDown(keyCode, event);
			break;
		}
		return isEat;
	}

	@Override
	protected void configureFrameView() {
		// 设置是否显示标题栏
		mTitleBarEnable = false;
		// 设置是否显示左按钮
		mLeftBtnEnable = false;
		// 设置标题栏显示的标题（为null时不显示）
		mTitle = null;
		// 设置是否显示右按钮（用户自定义按钮，如“充值”或“确定”按钮）
		mRightBtnEnable = false;
		// 设置右按钮显示的文字
		mRightBtnTxt = null;
		// 设置右按钮的实现类
		mRightAction = null;

		// 设置是否显示底部栏
		mIsBottomBarEnable = false;

		/**
		 * 设置正文部分是否封装在ScrollView中
		 */
		mIsContentScroll = false;
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		// The layout carries its own title bar, so configureFrameView turns off the frame's title
		// bar.
		ViewGroup ret = (ViewGroup) inflater.inflate(R.layout.nd_pay_pass, null);
		return ret;
	}

	@Override
	protected void initView(View v) {

		TextView viewTitle = (TextView) v
				.findViewById(R.id.nd_title_bar_title);
		viewTitle.setText(getContext().getString(
				R.string.nd_pay_success));

		mViewLeftButton = v
				.findViewById(R.id.nd_title_bar_button_left);
		mViewLeftButton
				.setBackgroundResource(R.drawable.nd_title_bar_return_btn_xml);
		((Button) mViewLeftButton).setText(R.string.nd_more_consume_detail_button_left);
		mViewLeftButton.setOnClickListener(new LeftButtonListener());

		mViewRightButton = v
				.findViewById(R.id.nd_title_bar_button_right);
		((Button) mViewRightButton)
				.setText(R.string.nd_pay_button_view_consumes);
		mViewRightButton.setOnClickListener(new RightButtonListener());
		// The right title button is wired up but then hidden, so only the
		// nd_pay_pass_goto_consumes link below opens the consumption list.
		v.findViewById(R.id.nd_title_bar_button_right).setVisibility(View.GONE);
		
		TextView nd3_pay_pass_goto_consumes = (TextView) v
				.findViewById(R.id.nd_pay_pass_goto_consumes);
		nd3_pay_pass_goto_consumes.setOnClickListener(new RightButtonListener());
		TextView nd_pay_success_tips = (TextView) v
				.findViewById(R.id.nd_pay_success_tips);
		SpannableStringBuilder style = new SpannableStringBuilder(getContext().getString(
				R.string.nd_pay_success_tips));
		// Colours characters 10 to 13 of the tips text. The string must be at least 14 characters
		// long, or setSpan throws an IndexOutOfBoundsException.
		style.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(
				R.color.nd_orchid_color)), 10, 14,Spanned.SPAN_EXCLUSIVE_INCLUSIVE );
		nd_pay_success_tips.setText(style);
		TextView nd3_pay_pass_exit = (TextView) v
				.findViewById(R.id.nd_pay_pass_exit);
		nd3_pay_pass_exit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UtilControlView.exit();
				
			}
		});
	}

	/**
	 * All content is set up in initView, so nothing depends on isNew or the source view.
	 */
	@Override
	protected void _initContent(boolean isNew, int formVId) {

	}

	/**
	 * Same choice as the back key in onKeyDown, so both ways out behave alike.
	 */
	private class LeftButtonListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (InternalPayProcess.isInternalPayWorkflowState()) {
				InternalPayProcess.showInternalPayWorkflowOrgView();
			} else {
				UtilControlView.exit();
			}
		}
	}

	/**
	 * Used by both the hidden right title button and the visible consumption link.
	 */
	private class RightButtonListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			UtilControlView.showView(ConstantView.MoreConsumesView,
					null);
		}
	}

}
