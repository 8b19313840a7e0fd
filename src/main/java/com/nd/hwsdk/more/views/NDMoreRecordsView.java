/*
 * Shows a record-center menu with two entries, one opening the recharge list and one the
 * consumption list. Both entries share one click listener, which tells them apart by comparing the
 * clicked view with the stored references.
 */
package com.nd.hwsdk.more.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.NdFrameInnerContent;

/**
 * 记录中心页面
 *
 */
public class NDMoreRecordsView extends NdFrameInnerContent {
    
    /**
     * Set in initView from the inflated layout. The listener compares clicked views with these by
     * identity, so they must be assigned before any click.
     */
    protected View mViewRecharges; //充值记录
    protected View mViewConsumes; //消费记录
    
    public NDMoreRecordsView(Context context) {
        super(context);
    }

    @Override
    protected void configureFrameView() {
        mTitleBarEnable = true;
        mLeftBtnEnable = true;
        mTitle = getContext().getString(R.string.nd_more_records_title);
        mRightBtnEnable = false;
        mRightBtnTxt = null;
        mRightAction = null;
        mIsBottomBarEnable = false;
        mIsContentScroll = true;
    }

    @Override
    protected View inflate(LayoutInflater inflater) {
        return inflater.inflate(R.layout.nd_more_records, null);
    }

    @Override
    protected void initView(View v) {
        ViewClickListener listener = new ViewClickListener();
        
        mViewRecharges = v.findViewById(R.id.nd_more_records_recharges);
        mViewRecharges.setOnClickListener(listener);
        
        mViewConsumes = v.findViewById(R.id.nd_more_records_consumes);
        mViewConsumes.setOnClickListener(listener);
    }

    @Override
    protected void _initContent(boolean isNew, int fromVId) {
    }

    private class ViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(v == mViewRecharges){
            	// Neither branch passes a message, so the target views get no data from here.
            	UtilControlView.showView(ConstantView.MoreRechargesView, null);
            }else if(v == mViewConsumes){
            	UtilControlView.showView(ConstantView.MoreConsumesView, null);
            }
        }
    }
    
    /**
     * 提供给SDK调用
     * @param ctx
     */
    public static void showViewFromSDK(Context ctx) {
    	// Opens this menu through the view controller with the given Context and no message.
    	UtilControlView.showView(ctx, 4, ConstantView.MoreRecordsView, null);
    }

}
