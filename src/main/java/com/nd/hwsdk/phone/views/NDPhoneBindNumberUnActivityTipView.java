/*
 * Binding prompt used when no campaign is active, so it shows no activity text. The bind button
 * opens NDPhoneBindNumberView with the phone number passed in, and the leave and back buttons
 * return to the previous view. showFromBindPhoneFlow removes view 1004, posts the phone number and
 * opens view 4008; _initContent reads that message only for a new view.
 */
package com.nd.hwsdk.phone.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.NdFrameInnerContent;

public class NDPhoneBindNumberUnActivityTipView extends NdFrameInnerContent {
	private String phoneNumber;
	public NDPhoneBindNumberUnActivityTipView(Context context) {
		super(context);
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_bind_phone_number_unactivity_tip, null);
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
	protected void initView(View v) {
		findViewById(R.id.nd_title_bar_button_left).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						UtilControlView
								.showPreView(null);

					}
				});
		// Bind passes the stored phoneNumber, which is null when the view was opened from
		// BindPhoneFlow.
		findViewById(R.id.nd_bind).setOnClickListener(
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

		
	}

	@Override
	protected void _initContent(boolean isNew, int fromVId) {
		// Only a new view reads the message; a reused view keeps its earlier phone number.
		if(isNew){
			getParam();
		}
		
	}

	public static void showFromBindPhoneFlow(Context ctx, String phoneNumber) {
		UtilControlView.removeView(1004);
		ContentMessage msg = new ContentMessage(
				ConstantMessageId.NDPhoneBindNumberUnActivityTipView_Params);
		msg.put("phoneNumber", phoneNumber);
		// Opened under id 4008 after view 1004 has been removed.
		UtilControlView.showView(ctx, -1,
				4008, false, msg);
	}
	private void getParam() {
		ContentMessage msg = UtilControlView
				.getMessage(ConstantMessageId.NDPhoneBindNumberUnActivityTipView_Params);
		if (msg != null) {
			phoneNumber = (String) msg.get("phoneNumber");
			
		}
		// The message is removed by id even when it was missing, so the next show starts from a
		// clean slate.
		UtilControlView.removeMessage(ConstantMessageId.NDPhoneBindNumberUnActivityTipView_Params);
	}
}
