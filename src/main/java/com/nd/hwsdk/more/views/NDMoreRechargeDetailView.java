/*
 * Shows one recharge record's time, type and amount. The record arrives in a ContentMessage under
 * ConstantMessageId.RechargeDetail with the key "record". The view reads it only when shown as
 * new, then drops the message so it is read once.
 */
package com.nd.hwsdk.more.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.entry.ReChargingRecord;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.NdFrameInnerContent;

import java.text.DecimalFormat;

public class NDMoreRechargeDetailView extends NdFrameInnerContent {

	protected TextView mViewDate;
	protected TextView mViewType;
	protected TextView mViewMoney;

	public NDMoreRechargeDetailView(Context context) {
		super(context);
		
	}

	@Override
	protected void configureFrameView() {
		
		mTitleBarEnable = true;
		mLeftBtnEnable = true;
		mTitle = getContext().getString(R.string.nd_more_recharge_detail_title);
		
		mRightBtnEnable = false;
		mRightBtnTxt = null;
		mRightAction = null;
		
		mIsBottomBarEnable = false;
		
		mIsContentScroll = true;

	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_more_recharge_detail, null);
	}

	@Override
	protected void initView(View v) {
		mViewDate = (TextView) v.findViewById(R.id.nd_more_recharge_detail_item_date);
		mViewType = (TextView) v.findViewById(R.id.nd_more_recharge_detail_item_type);
		mViewMoney = (TextView) v.findViewById(R.id.nd_more_recharge_detail_item_money);
		
	}

	@Override
	protected void _initContent(boolean isNew, int fromVId) {
		
		// Only a new display reads the message; when the view is shown again, the fields keep
		// their earlier text.
		if (isNew) {
			ContentMessage cMsg = UtilControlView.getMessage(ConstantMessageId.RechargeDetail);
			if (cMsg != null) {
				ReChargingRecord record = (ReChargingRecord) cMsg.remove("record");
				
				if (record != null) {
					
					// Prints the amount with two decimals; for example, 12.5 becomes 12.50 and 3
					// becomes 3.00.
					DecimalFormat df = new DecimalFormat("0.00");
					
					mViewDate.setText(record.getTime());
					mViewType.setText(record.getType());
					mViewMoney.setText(df.format(record.getBeanAmount()));
					
					// Runs only after a record was found; a message without a record stays
					// registered.
					UtilControlView.removeMessage(ConstantMessageId.RechargeDetail);
					
				}
			}
		}

	}

}
