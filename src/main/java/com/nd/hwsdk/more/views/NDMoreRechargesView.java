/*
 * Shows the user's recharge records as a paged list, optionally narrowed to one month. The frame
 * base class calls configureFrameView, inflate and then _initContent; on first show _initContent
 * gives the adapter the list view, this object as the row callbacks, and the page wrapper. The
 * adapter then calls requestPage for each page and fills rows through getItemView, initItemHolder
 * and onItemDataReady. The right title button opens a dialog of the six most recent months,
 * counted back from the server's date. Choosing one goes through queryMonth, which stores the
 * zero-based year and month and reloads the adapter, so paging starts again with the new filter.
 */
package com.nd.hwsdk.more.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.entry.PageList;
import com.nd.hwsdk.entry.Pagination;
import com.nd.hwsdk.entry.ReChargingRecord;
import com.nd.hwsdk.model.NdListAdapter;
import com.nd.hwsdk.model.NdListItemHolder;
import com.nd.hwsdk.model.NdListPageRegWrapper;
import com.nd.hwsdk.model.NdListViewWrapper;
import com.nd.hwsdk.model.NdRechargeListDataWrapper;
import com.nd.hwsdk.model.NdRechargeListItemHolder;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.ND2UIUtil;
import com.nd.hwsdk.widget.NdFrameInnerContent;
import com.nd.hwsdk.widget.NdListBlankView;
import com.nd.hwsdk.widget.NdListViewFooter;
import com.nd.hwsdk.widget.NdRechargeListItem;

import java.text.DecimalFormat;
import java.util.Vector;

public class NDMoreRechargesView extends NdFrameInnerContent implements NdListViewWrapper<ReChargingRecord>{

	//动作事件
	private static final int ACT_LIST = 1;
	
	private static final String TAG = "NDMoreRechargesView";
	
	private ListView mListView;
	/**
	 * Drives paging and row binding, calling back into this view through the NdListViewWrapper
	 * methods.
	 */
	private NdListAdapter<PageList<ReChargingRecord>, ReChargingRecord> mAdapter;
	/**
	 * Paging state shared with the adapter; requestPage reads its page size for every request.
	 */
	private NdListPageRegWrapper<ReChargingRecord> mDataMode;
    
    /**
     * Two-decimal formatter, so 12.5 is written as "12.50".
     */
    protected DecimalFormat 	fmt;
    /**
     * The month is zero-based, so 0 is the first month of the year; both fields hold -1 until a
     * month is picked in the dialog.
     */
    protected int               mQueryYear;//查询年
    protected int               mQueryMonth;//查询月 

	public NDMoreRechargesView(Context context){
		super(context);
		mAdapter = new NdListAdapter<PageList<ReChargingRecord>, ReChargingRecord>();
		mDataMode = new NdListPageRegWrapper<ReChargingRecord>();
		fmt = new DecimalFormat("0.00");
		// requestPage passes the initial -1 values through to the request unchanged.
		mQueryYear = -1;
		mQueryMonth = -1;
	}
	
    @Override
    protected void configureFrameView() {
        // Flags read by the frame base class: a title bar with a back button, and a right button
        // whose listener opens the month picker.
        mTitleBarEnable = true;
        mLeftBtnEnable = true;
        mTitle = getContext().getString(R.string.nd_more_recharges_title);
        mRightBtnEnable = true;
        mRightBtnTxt = getContext().getString(R.string.nd_more_recharges_button_right);
        mRightAction = new RightButtonListener();
        mIsBottomBarEnable = false;
        // The ListView scrolls by itself, so the frame's scrolling content is turned off.
        mIsContentScroll = false;
    }
    
    @Override
    protected View inflate(LayoutInflater inflater) {
        // The template's root is the ListView itself, so it is both the content view and the
        // adapter's target.
        mListView = (ListView) inflater.inflate(R.layout.nd_listview_template, null, false);
        return mListView;
    }

	@Override
	protected void initView(View v) {
		
	}

	@Override
	protected void _initContent(boolean isNew, int fromVId) {
		// Only the first show binds the adapter and starts loading; later calls leave the list as
		// it is.
		if(isNew){
			mAdapter.init(super.getContext(), mListView, this, mDataMode);
			mAdapter.startToFillList();
		}
	}

	@Override
	public View getItemView(LayoutInflater inflater) {
		return new NdRechargeListItem(getContext());
	}

	@Override
	public NdListItemHolder initItemHolder(View row) {
		// The cast relies on rows coming from getItemView, which builds NdRechargeListItem
		// instances.
		NdListItemHolder holder = new NdRechargeListItemHolder(
				(NdRechargeListItem) row, new NdRechargeListDataWrapper());
		return holder;
	}

	@Override
	public void onClickItem(ReChargingRecord data, NdListItemHolder holder) {
		// The detail view receives the tapped record in the message under the key "record".
		ContentMessage message = new ContentMessage(ConstantMessageId.RechargeDetail);
		message.put("record", data);
		UtilControlView.showView(ConstantView.MoreRechargeDetailView, message);
	}

	@Override
	public void onItemDataLoading(NdListItemHolder holder) {
		NdRechargeListItemHolder item = (NdRechargeListItemHolder)holder;
		item.loading();
	}

	@Override
	public void onItemDataReady(NdListItemHolder holder, ReChargingRecord data) {
		NdRechargeListItemHolder item = (NdRechargeListItemHolder)holder;
		int pos = item.getPosition();
		// Rows are striped by position: even positions such as 0 and 2 get colour 1, and odd ones
		// get colour 2.
		if (pos%2 == 0) {
			item.mControl.setBackgroundColor(getContext().getResources().getColor(R.color.nd_records_time_bg_color_1));
		}else{
			item.mControl.setBackgroundColor(getContext().getResources().getColor(R.color.nd_records_time_bg_color_2));
		}
		item.load(data);
	}

	@Override
	public void onLoading(View emptyView) {
		NdListBlankView v = (NdListBlankView)emptyView;
		v.setLoadingDefaultHint(R.color.nd_list_view_item_bg_1);
	}

	@Override
	public void onNoData(View emptyView, int responseCode) {
		NdListBlankView v = (NdListBlankView)emptyView;
		// The response code is ignored, so the same no-recharge tip is shown for every empty
		// result.
		v.setNoDataHint(R.string.nd_more_recharges_no_recharge_tip);
	}

	@Override
	public View onPrepareEmptyView(LayoutInflater inflater) {
		NdListBlankView v = (NdListBlankView)inflater.inflate(R.layout.nd_blank_listview, null);
		return v;
	}

	@Override
	public View onPrepareFooterView(LayoutInflater inflater) {
		return (NdListViewFooter)inflater.inflate(R.layout.nd_listview_footer_ext, null);
	}

	/**
	 * Only the busy state follows rebuild; this footer does not show the current and maximum
	 * counts.
	 */
	@Override
	public void onUpdateFooterView(
			View footerView, int curTotal, int maxTotal,boolean rebuild) {
		((NdListViewFooter)footerView).setBusy(rebuild);
	}

	@Override
	public void requestPage(int pageNo) {
		// Each page reply goes to the adapter together with the callback instance itself.
		CallbackListener<PageList<ReChargingRecord>> callback = new CallbackListener<PageList<ReChargingRecord>>() {
            
            @Override
            public void callback(int responseCode, PageList<ReChargingRecord> t) {
                mAdapter.onUpdatePage(this, responseCode, t);
            }
        };
        // Registers the callback with the frame under ACT_LIST before the request is sent.
        add(ACT_LIST, callback, true);

        Pagination pagination = new Pagination();
        // Page numbers are shifted by one here: pageNo 0 is sent as page index 1.
        pagination.setPageIndex(pageNo+1);
        pagination.setPageSize(mDataMode.getPageSize());
        
        CommplatformSdk instance = CommplatformSdk.getInstance();
        // The stored month is zero-based, so 0 is sent as 1 and 11 as 12; the initial -1 and the
        // year are passed unchanged.
        instance.getReChargingRecords(pagination,mQueryYear,mQueryMonth >= 0 ? mQueryMonth + 1 : mQueryMonth, super.getContext(), callback);
		
	}
	
	/**
	 * 查询指定月份的交易信息
	 * @param aYear
	 * @param aMonth
	 */
	public void queryMonth(int aYear, int aMonth) {
		// 判断时间是否变动
		if (aYear != mQueryYear || aMonth != mQueryMonth) {
			// 修改成新的查询时间
			mQueryYear = aYear;
			// The adapter reload below requests pages again through requestPage, which reads these
			// new values; choosing the month already shown does nothing.
			mQueryMonth = aMonth;
			// 启动刷新列表
			mAdapter.reLoad();
		}
	}
	
	/**
	 * 查询年份
	 */
	public int getYear() {
		return mQueryYear;
	}
	
	/**
	 * 查询月份
	 */
	public int getMonth() {
		return mQueryMonth;
	}
	 
	/**
     * 点击按钮监听器
     */
    private class RightButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // 显示6个月的记录
            final int QUERY_COUNT = 6;
            // Each listed month is compared with the current selection to pick the entry that
            // starts checked. If none matches, as before any choice, entry 0 (the server's month)
            // is checked.
            int currentYear = getYear();
            int currentMonth = getMonth();
            // Months are counted back from the server's date, not from the device clock.
            int serverYear = ND2UIUtil.getServerYear();
            int serverMonth = ND2UIUtil.getServerMonth();
            int offset = 0;
            int viewYear = serverYear;
            int viewMonth = serverMonth;
            int range = 0;
            Vector<String> mStrings = new Vector<String>();
            for(; range < QUERY_COUNT; range++) {
                // Labels show a one-based month, while viewMonth stays zero-based like
                // mQueryMonth.
                mStrings.add(getContext().getString(R.string.nd_more_recharges_month_records_view_by_format, viewYear, viewMonth + 1));
                if ((currentYear == viewYear) && (currentMonth == viewMonth)) {
                    offset = range;
                }
                // Steps back one month, wrapping from 0 to 11 of the previous year. With server
                // month 1, the six entries are months 1, 0, 11, 10, 9 and 8, and the last four
                // fall in the previous year.
                viewMonth -= 1;
                if (viewMonth < 0) {
                    viewYear -= 1;
                    viewMonth = 11;
                }
            }
            // 显示月份对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // offset is the index of the entry that starts checked.
            builder = builder.setSingleChoiceItems(mStrings.toArray(new CharSequence[mStrings.size()]), offset, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int item) {
                    // The chosen month is worked out again from its index. With server month 1 and
                    // item 3, viewMonth is -2; the loop adds 12 to give 10 and lowers the year by
                    // one, which matches the fourth label.
                    int viewMonth = serverMonth - item;
                    int viewYear = serverYear;
                    while (viewMonth < 0) {
                        viewMonth += 12;
                        viewYear -= 1;
                    }
                    // queryMonth reloads only if this month differs from the current selection.
                    queryMonth(viewYear, viewMonth);
                    dialog.cancel();
                }
            });
            // Cancel only closes the dialog; setCanceledOnTouchOutside(false) on the shown dialog
            // stops taps outside it from closing it.
            builder.setNegativeButton(R.string.nd_more_recharges_month_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    dialog.cancel();
                }
            }).show().setCanceledOnTouchOutside(false);
        }
    }
	
	/**
	 * 静态方法显示
	 * @param ctx
	 */
	public static void showViewFromSDK(Context ctx) {
		// Opens the recharge list through the view controller with the given Context and no
		// message.
		UtilControlView.showView(ctx, 4, ConstantView.MoreRechargesView, null);
	}

}
