/*
 * Shows one payment record: order number, time, app, product, count and amount. The record arrives
 * through the control center's ConsumeDetail message under the key "record". It is read once on
 * first show and the message is then removed, so a later show finds nothing and leaves the fields
 * as they are.
 */
package com.nd.hwsdk.more.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.entry.PayRecord;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.NdFrameInnerContent;

import java.text.DecimalFormat;

public class NDMoreConsumeDetailView extends NdFrameInnerContent {
    protected TextView mViewOrder;
    protected TextView mViewDate;
    protected TextView mViewApp;
    protected TextView mViewProduct;
    protected TextView mViewNumber;
    protected TextView mViewMoney;

    public NDMoreConsumeDetailView(Context context) {
        super(context);
    }

    @Override
    protected void configureFrameView() {
        mTitleBarEnable = true;
        mLeftBtnEnable = true;
        mTitle = getContext().getString(R.string.nd_more_consume_detail_title);
        mRightBtnEnable = false;
        mRightBtnTxt = null;
        mRightAction = null;
        mIsBottomBarEnable = false;
        mIsContentScroll = true;
    }

    @Override
    protected View inflate(LayoutInflater inflater) {
        return inflater.inflate(R.layout.nd_more_consume_detail, null);
    }

    @Override
    protected void initView(View v) {
        mViewOrder = (TextView) v.findViewById(R.id.nd_more_consume_detail_item_order);
        mViewDate = (TextView) v.findViewById(R.id.nd_more_consume_detail_item_date);
        mViewApp = (TextView) v.findViewById(R.id.nd_more_consume_detail_item_app);
        mViewProduct = (TextView) v.findViewById(R.id.nd_more_consume_detail_item_product);
        mViewNumber = (TextView) v.findViewById(R.id.nd_more_consume_detail_item_number);
        mViewMoney = (TextView) v.findViewById(R.id.nd_more_consume_detail_item_money);
    }

    @Override
    protected void _initContent(boolean isNew, int fromVId) {
        // A returning show keeps the fields filled on first show.
        if (!isNew) {
            return;
        }
        ContentMessage message = UtilControlView.getMessage(ConstantMessageId.ConsumeDetail);
        if (message == null) {
            return;
        }
        // remove takes the record out of the message as it reads it.
        PayRecord record = (PayRecord) message.remove("record");
        if (record == null) {
            return;
        }
        // Two fixed decimals: an amount of 12.5 shows as 12.50, and 3 shows as 3.00.
        DecimalFormat df = new DecimalFormat("0.00");
        mViewOrder.setText(record.getSerial());
        mViewDate.setText(record.getTime());
        mViewApp.setText(record.getAppName());
        mViewProduct.setText(record.getProductName());
        mViewNumber.setText(record.getCount() + "");
        mViewMoney.setText(df.format(record.getPayWaktiGold()));

        // The whole message is dropped after use, so the record is not shown again from a stale
        // message.
        UtilControlView.removeMessage(ConstantMessageId.ConsumeDetail);
    }
}
