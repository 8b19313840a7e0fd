/*
 * Prompt shown when the server reports a binding campaign. It displays the activity text cached in
 * BindPhoneFlow, the join button opens NDPhoneBindNumberView with the phone number passed in, and
 * the leave and back buttons return to the previous view. showFromBindPhoneFlow removes view 1004,
 * posts the phone number in a ContentMessage and opens this view; a new view reads that message in
 * _initContent.
 */
package com.nd.hwsdk.phone.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.phone.model.BindPhoneFlow;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.NdFrameInnerContent;

public class NDPhoneBindNumberTipView extends NdFrameInnerContent {
	private TextView nd_activityinfo;
	private String phoneNumber;
	public NDPhoneBindNumberTipView(Context context) {
		super(context);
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

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_bind_phone_number_tip, null);
	}

	@Override
	protected void initView(View v) {
		findViewById(R.id.nd_title_bar_button_left).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						UtilControlView
								.showPreView(null);

					}
				});
		// Join hands the stored phoneNumber to the binding view, which may be null because
		// BindPhoneFlow passes null.
		findViewById(R.id.nd_join).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						//参加（绑定）
						NDPhoneBindNumberView.showFromLogin(phoneNumber);
					}
				});
		findViewById(R.id.nd_leave).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						UtilControlView.showPreView(null);
					}
				});
		nd_activityinfo = (TextView)findViewById(R.id.nd_activityinfo);
		
	}

	@Override
	protected void _initContent(boolean isNew, int fromVId) {
		if(isNew){
			// The text comes from the static BindPhoneFlow field, so it reflects the last
			// bindPhone or searchBindInfo response or setActivityInfo call.
			nd_activityinfo.setText(BindPhoneFlow.getActivityInfo());
			getParam();
		}
		
	}
	
	@Override
	public NdFrameInnerContent onConfigurationChanged(int newConfig) {
		return super.onConfigurationChanged(newConfig);
	}

	public static void showFromBindPhoneFlow(Context ctx, String phoneNumber) {
		// View 1004 is removed before this view is shown.
		UtilControlView.removeView(1004);
		ContentMessage msg = new ContentMessage(
				ConstantMessageId.NDPhoneBindNumberTipView_Params);
		msg.put("phoneNumber", phoneNumber);
		UtilControlView.showView(ctx, -1,
				ConstantView.NDPhoneBindNumberTipView, false, msg);
	}
	private void getParam(){
		ContentMessage msg = UtilControlView
				.getMessage(ConstantMessageId.NDPhoneBindNumberTipView_Params);
		if (msg != null) {
			phoneNumber = (String) msg.get("phoneNumber");
		}
		// The message id is cleared whether or not a message was found, so a stale phone number
		// cannot reach a later instance.
		UtilControlView.removeMessage(ConstantMessageId.NDPhoneBindNumberTipView_Params);
	}
}
