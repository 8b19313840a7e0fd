/*
 * Full-screen page that shows a lottery prize text and the service phone number. show() packs the
 * tip text into a ContentMessage and opens view 4007; when the view is new, _initContent reads
 * that message and removes it. The back button and the exit button both return to the previous
 * view.
 */
package com.nd.hwsdk.phone.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.NdFrameInnerContent;

public class NDPhoneBindLotteryView extends NdFrameInnerContent {
	private TextView nd_lottery_tip;
	private TextView nd_server_tel;

	private String tips;

	public NDPhoneBindLotteryView(Context context) {
		super(context);
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_bind_phone_lottery, null);
	}

	@Override
	protected void configureFrameView() {
		// All frame chrome is turned off; the layout supplies its own back and exit buttons.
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
		findViewById(R.id.nd_lottery_exit).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						UtilControlView.showPreView(null);
					}
				});
		nd_lottery_tip = (TextView) findViewById(R.id.nd_lottery_tip);
		nd_server_tel = (TextView) findViewById(R.id.nd_server_tel);
	}

	@Override
	protected void _initContent(boolean isNew, int fromVId) {
		clearFocus();
		// Parameters are read only for a new view, so returning to an existing one keeps the text
		// it already shows.
		if (isNew) {
			getParam();
			nd_lottery_tip.setText(tips);
			// The platform's pay service phone is formatted into the nd_service_phone string.
			nd_server_tel.setText(getContext().getString(
					R.string.nd_service_phone,
					CommplatformSdk.getInstance().getPayServicePhone()));
		}
	}

	public static void show(String tips) {
		ContentMessage contentMessage = new ContentMessage(
				ConstantMessageId.NDPhoneBindNumberLotteryView_Params);
		contentMessage.put("tips", tips);
		UtilControlView.showView(4007,
				false, contentMessage);

	}

	/**
	 * Reads and removes the pending message; with no message, tips keeps its previous value, which
	 * is null on first use.
	 */
	private void getParam() {
		ContentMessage contentMessage = UtilControlView
				.getMessage(ConstantMessageId.NDPhoneBindNumberLotteryView_Params);
		if (contentMessage != null) {
			tips = (String) contentMessage.get("tips");
			UtilControlView.removeMessage(contentMessage);
		}
	}

}
