/*
 * Shows the user's pay records as a paged list inside a framed screen with a title bar and back
 * button. The frame config turns off the right button, bottom bar and outer scrolling. inflate
 * builds the ListView, which _initContent then hands to the adapter together with this view as the
 * callback for items, footer, empty view and pages, and with the page-state model. The adapter
 * asks for each page through requestPage, which fetches records from the SDK and feeds them back
 * through onUpdatePage. inflate must run before _initContent, since the adapter needs mListView.
 */
package com.nd.hwsdk.more.views;

import android.content.Context;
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
import com.nd.hwsdk.entry.PayRecord;
import com.nd.hwsdk.model.NdListAdapter;
import com.nd.hwsdk.model.NdListItemHolder;
import com.nd.hwsdk.model.NdListPageRegWrapper;
import com.nd.hwsdk.model.NdListViewWrapper;
import com.nd.hwsdk.model.NdPayRecordListDataWrapper;
import com.nd.hwsdk.model.NdPayRecordListItemHolder;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.NdFrameInnerContent;
import com.nd.hwsdk.widget.NdListBlankView;
import com.nd.hwsdk.widget.NdListViewFooter;
import com.nd.hwsdk.widget.NdPayRecordListItem;

public class NDMoreConsumesView  extends NdFrameInnerContent implements NdListViewWrapper<PayRecord> {

	/**
	 * The adapter fills mListView page by page and calls back into this view, while mDataMode
	 * keeps the paging state and supplies the page size used in requestPage.
	 */
	private NdListAdapter<PageList<PayRecord>, PayRecord> mAdapter = new NdListAdapter<PageList<PayRecord>, PayRecord>();
	private NdListPageRegWrapper<PayRecord> mDataMode = new NdListPageRegWrapper<PayRecord> ();
	private ListView mListView ;
	
	public NDMoreConsumesView(Context context) {
		super(context);
	}

	@Override
	protected void configureFrameView() {
		//标题栏
		mTitleBarEnable = true;
		mLeftBtnEnable = true;
		mTitle = getContext().getString(R.string.nd_more_consumes_title);
		//右侧按钮
		mRightBtnEnable = false;
		mRightBtnTxt 	= null;
		mRightAction 	= null;
		//下边按钮
		mIsBottomBarEnable = false;
		//滚动条
		mIsContentScroll = false;
	}
	@Override
	protected View inflate(LayoutInflater inflater) {
		// The template's root must be a ListView for this cast to work, and it is kept so
		// _initContent can hand it to the adapter.
		mListView = (ListView)inflater.inflate(R.layout.nd_listview_template,null,false);
		return mListView;
	}
	@Override
	protected void initView(View v) {}
	
	@Override
	protected void _initContent(boolean isNew,int action) {
		// The adapter is set up and the first fill started only when the content is new, so
		// returning to the screen does not fetch the list again.
		if(isNew) {
			mAdapter.init(super.getContext(), mListView, this, mDataMode);
			mAdapter.startToFillList();
		}
	}	

	public static void showViewFromSDK(Context fromContext) {
		UtilControlView.showView(fromContext, 4
						, ConstantView.MoreConsumesView, null);
	}

	@Override
	public View getItemView(LayoutInflater inflater) {
		return new NdPayRecordListItem(this.getContext());
	}
	@Override
	public NdListItemHolder	initItemHolder(View v) {
		return new NdPayRecordListItemHolder((NdPayRecordListItem)v, new NdPayRecordListDataWrapper());
	}

	private static final int ACT_LIST = 1;
	public void onClickItem(PayRecord rd,NdListItemHolder itemHolder) {
		ContentMessage mCm = new ContentMessage(ConstantMessageId.ConsumeDetail);
		mCm.put("record", rd);
		// The detail screen reads the clicked record from the message under the key "record".
		UtilControlView.showView(ConstantView.MoreConsumeDetailView, mCm);
	}
	public void onItemDataLoading(NdListItemHolder item) {
		NdPayRecordListItemHolder h = (NdPayRecordListItemHolder)item;
		h.loading();
	}
	public void onItemDataReady(NdListItemHolder item, PayRecord rd) {
		NdPayRecordListItemHolder cur = (NdPayRecordListItemHolder)item;
		// Rows alternate background by position: 0, 2, 4 take color 1 and 1, 3, 5 take color 2. It
		// is set on every data load, so a reused row view gets the right color for its new
		// position.
		if(cur.getPosition() % 2 == 0) {
			cur.mControl.setBackgroundColor(getContext().getResources().getColor(R.color.nd_records_time_bg_color_1));			
		} else {
			cur.mControl.setBackgroundColor(getContext().getResources().getColor(R.color.nd_records_time_bg_color_2));			
		}
		cur.load(rd);
	}

	public void onLoading(View emptyView) {
		NdListBlankView v = ((NdListBlankView)emptyView);
		v.setLoadingDefaultHint(R.color.nd_list_view_item_bg_1);
	}
	public void onNoData(View emptyView,int errorCode) {
		NdListBlankView v = ((NdListBlankView)emptyView);
		v.setNoDataHint(R.string.nd_more_consumes_no_consume_tip);
	}
	public View onPrepareEmptyView(LayoutInflater inflater) {
		return (NdListBlankView) inflater.inflate(R.layout.nd_blank_listview,null);
	}
	public View onPrepareFooterView(LayoutInflater inflater) {
		return (NdListViewFooter)inflater.inflate(R.layout.nd_listview_footer_ext,null);
	}
	public void onUpdateFooterView(View footerView, int start, int loadSize, boolean isBusy) {
		((NdListViewFooter)footerView).setBusy(isBusy);
	}	
	public void requestPage(int index) {
		CallbackListener<PageList<PayRecord>> callback = new CallbackListener<PageList<PayRecord>>() {
			@Override
			public void callback(int resultCode, PageList<PayRecord> data) {
				// The listener itself is passed along with the result code and page, so the
				// adapter gets the result together with the listener that asked for it.
				mAdapter.onUpdatePage(this,resultCode, data);
			}
		};
		add(1, callback, true);
		
		Pagination pi = new Pagination();
		// The adapter's index starts at zero while Pagination counts from one, so index 0 requests
		// page 1.
		pi.setPageIndex(index + 1);
		pi.setPageSize(mDataMode.getPageSize());
		CommplatformSdk sdk = CommplatformSdk.getInstance();
		sdk.getPayRecord(pi, getContext(), callback);		
	}
}
