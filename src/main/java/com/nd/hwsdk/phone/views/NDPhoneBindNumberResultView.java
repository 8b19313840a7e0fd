/*
 * Page that confirms a phone binding with the login account and phone number and offers a lottery
 * draw. showNDPhoneBindNumberResultView posts the phone number in a ContentMessage and opens view
 * 4002; _initContent reads it only for a new view. lottery() disables the button, shows the
 * loading indicator and asks the platform for a draw. Its callback re-enables the button and hides
 * the loader, then opens NDPhoneBindLotteryView with the prize on code 0 or shows an error toast
 * otherwise.
 */
package com.nd.hwsdk.phone.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.inner.entry.LotteryResultInfo;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.widget.NdFrameInnerContent;

public class NDPhoneBindNumberResultView extends NdFrameInnerContent {
	private TextView nd_bind_phone_result;

	private Button nd_bind_phone_lottery;
	private String phoneNo;

	public NDPhoneBindNumberResultView(Context context) {
		super(context);
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_bind_phone_number_result, null);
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
		
		nd_bind_phone_lottery = (Button) findViewById(R.id.nd_bind_phone_lottery);
		nd_bind_phone_lottery.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				lottery();
			}
		});
		nd_bind_phone_result = (TextView) findViewById(R.id.nd_bind_phone_result);
	}

	@Override
	protected void _initContent(boolean isNew, int fromVId) {
		clearFocus();
		if (isNew) {
			getParam();
			// The format string receives two arguments, the account and then the phone number;
			// phoneNo stays null if no message was posted.
			nd_bind_phone_result.setText(getContext().getString(
					R.string.nd_bind_phone_result_success_format,
					new String[] { CommplatformSdk.getInstance()
							.getLoginAccount(), phoneNo }));
		}
	}
	
	public static void showNDPhoneBindNumberResultView(final String phoneNo){
		ContentMessage contentMessage = new ContentMessage(
				ConstantMessageId.NDPhoneBindNumberResultView_Params);
		contentMessage.put("phoneNo", phoneNo);
		UtilControlView.showView(4002,
				false, contentMessage);
	}

	/**
	 * The message is removed after reading so the same phone number is not picked up again by a
	 * later instance.
	 */
	private void getParam() {
		ContentMessage contentMessage = UtilControlView
				.getMessage(ConstantMessageId.NDPhoneBindNumberResultView_Params);
		if (contentMessage != null) {
			phoneNo = (String) contentMessage.get("phoneNo");
			UtilControlView.removeMessage(contentMessage);
		}
	}

	private void lottery() {
		// The button stays disabled until the callback runs, which blocks repeated draw requests.
		nd_bind_phone_lottery.setEnabled(false);
		CallbackListener<LotteryResultInfo> callback = new CallbackListener<LotteryResultInfo>() {

			@Override
			public void callback(int responseCode, LotteryResultInfo t) {
				nd_bind_phone_lottery.setEnabled(true);
				notifyLoadStatus(false);
				switch (responseCode) {
				case 0:
					NDPhoneBindLotteryView.show(t.getPrize());
					break;
				default:
					// The server's result text is shown when it is not blank; for example a result
					// of "  " trims to empty, so the generic HttpToast message for responseCode is
					// used instead.
					if(t.getResult()!= null && !t.getResult().trim().equals("".trim())){
						Toast.makeText(getContext(), t.getResult(), Toast.LENGTH_LONG).show();
					}else{
						HttpToast.showResponseToast(this, getContext(), responseCode);
					}
					break;
				}

			}
		};
		add(callback);
		notifyLoadStatus(true);
		// Loading is shown before the request, and the callback hides it whatever the response
		// code.
		CommplatformSdk.getInstance().lottery(getContext(), callback);
	}
}
