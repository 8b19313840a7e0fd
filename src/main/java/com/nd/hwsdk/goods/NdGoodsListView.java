/*
 * Screen showing a paged list of goods for one app, with the user's virtual-currency balance in a
 * list header. Launch parameters travel in a ContentMessage posted by showGoodsListView or
 * showGoodsListViewFromSdk and are read once in initIncomingParams. On a fresh open the balance is
 * fetched first, and only a successful balance reply starts the product list and the promotion
 * request, so mBalance is set before rows bind with its currency. The NdListAdapter drives paging
 * through requestPage and the item callbacks, which hand each row to an NdGoodsListItemHolder. On
 * a return visit the cached balance is shown again and the list refreshed.
 */
package com.nd.hwsdk.goods;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.entry.PageList;
import com.nd.hwsdk.entry.Pagination;
import com.nd.hwsdk.entry.ProductInfo;
import com.nd.hwsdk.entry.VirtualCurrencyBalance;
import com.nd.hwsdk.model.NdListAdapter;
import com.nd.hwsdk.model.NdListItemDataWrapper;
import com.nd.hwsdk.model.NdListItemHolder;
import com.nd.hwsdk.model.NdListPageRegWrapper;
import com.nd.hwsdk.model.NdListViewHeaderWrapper;
import com.nd.hwsdk.model.NdListViewWrapper;
import com.nd.hwsdk.model.NdUserListItemHolder;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.util.ND2UITitleUserInfo;
import com.nd.hwsdk.widget.NdFrameInnerContent;
import com.nd.hwsdk.widget.NdListBlankView;
import com.nd.hwsdk.widget.NdListViewFooter;
import com.nd.hwsdk.widget.NdUserListItem;
import com.nd.hwsdk.widget.goods.NdGoodsListItem;

import java.text.DecimalFormat;

public class NdGoodsListView extends NdFrameInnerContent implements NdListViewWrapper<ProductInfo>,
		NdListViewHeaderWrapper {

	private ListView mListView;
	private NdListBlankView mEmptyView;
	private NdListAdapter<PageList<ProductInfo>, ProductInfo> mAdapter = 
			new NdListAdapter<PageList<ProductInfo>, ProductInfo>();
	/**
	 * Paging model handed to the adapter; requestPage takes its page size from it.
	 */
	private NdListPageRegWrapper<ProductInfo> mDataMode = new NdListPageRegWrapper<ProductInfo>();

	private int mAppId 		= 0;
	private int mFeedType 	= 0;
	private String mCateId;
	private int mPackageId;
	/**
	 * Balance whose currency is passed to every bound row and to the detail view, so the price
	 * units follow it.
	 */
	private VirtualCurrencyBalance mBalance;

	public NdGoodsListView(Context context) {
		super(context);
	}

	public NdGoodsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void _initContent(boolean isNew, int lastId) {
		if(isNew) {
			initIncomingParams();
			requestBalance();
		} else {
			VirtualCurrencyBalance t = ND2UITitleUserInfo.getInstance().getVirtualCurrency();
			if(t != null) {
				mBalance = t;
			}
			showUserBalance(null);
			mAdapter.refreshList();
		}
	}
	private void requestBalance() {
		CallbackListener<VirtualCurrencyBalance> callback = new CallbackListener<VirtualCurrencyBalance>() {
			public void callback(int nResult, VirtualCurrencyBalance balance) {
				// Clears the busy state raised before the request; on an error code or a null
				// balance the chain stops here, so neither the product list nor the promotion is
				// requested.
				notifyLoadStatus(false);

				if (nResult != 0) {
					hideEmptyView();
					HttpToast.showResponseToast(this, getContext(), nResult);
					return;
				}

				if (balance == null) {
					hideEmptyView();
					return;
				}

				mBalance = balance;
				requestProductList();
				requestPromotion();
			}
		};

		notifyLoadStatus(true);
		// The callback is registered through add before the request is issued.
		add(callback);
		ND2UITitleUserInfo.getInstance().initBeanBalance(getContext(), callback, false);
	}

	private void hideEmptyView() {
		if(mEmptyView != null ) mEmptyView.setVisibility(View.INVISIBLE);
	}

	NdUserListItemHolder<VirtualCurrencyBalance> mUserHolder;
	
	/**
	 * A null view reuses the existing header holder and only reloads it; a non-null view (from
	 * onPrepareHeaderView) builds a new holder around that item.
	 */
	private void showUserBalance(NdUserListItem view) {
		if(view == null && mUserHolder != null) {
			mUserHolder.load(mBalance, false);
		} else {
			mUserHolder = new NdUserListItemHolder<VirtualCurrencyBalance>(view, new NdListItemDataWrapper<VirtualCurrencyBalance>() {
				private String mChecksum = null;
				
				@Override
				public String getChecksum() {
					return mChecksum;
				}
				@Override
				public CharSequence getContent() {
					// Builds the prefix, the balance, then the unit and name, and colours only the
					// balance digits: for a balance of 12.5 the span covers "12.50" and stops
					// before the unit.
					SpannableStringBuilder builder = new SpannableStringBuilder();
					
					String prext = getContext().getString(R.string.nd_balance_pre);
					builder.append(prext);
					int start = builder.length();
					String balance = new DecimalFormat("0.00").format(mBalance.getBalance());
					builder.append(balance);
					int end = builder.length();
					builder.append(mBalance.getCurrency().getUnit());
					builder.append(mBalance.getCurrency().getName());
					ForegroundColorSpan span = new ForegroundColorSpan(0xffff0000);
					builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					return builder;
				}
				@Override
				public String getName() {
					CommplatformSdk api	= CommplatformSdk.getInstance();
					String nickname		= api.getNickName();
					return nickname;
				}
				@Override
				public String getUin() {
					CommplatformSdk api	= CommplatformSdk.getInstance();
					String uin 			= api.getLoginUin();
					return uin;
				}
				@Override
				public void setChecksum(String checksum) {
					mChecksum = checksum;
				}
			});
			
			mUserHolder.load(mBalance, false);
		}
	}

	private void requestProductList() {
		mAdapter.setHeaderWrapper(this);
		// The header wrapper is set before init, and init comes before startToFillList, which
		// begins the page requests.
		mAdapter.init(super.getContext(), mListView, this, mDataMode);
		mAdapter.startToFillList();
	}

	private void initIncomingParams() {
		// Each value is read only when present, so absent keys leave the defaults of 0 or null;
		// the message is removed afterwards so a later open does not reuse it.
		ContentMessage message = UtilControlView
				.getMessage(ConstantMessageId.NdGoodsListView_Params);
		if (message != null) {
			Integer appId = (Integer) message.get(Key_AppId);
			if (appId != null)
				mAppId = appId.intValue();
			
			mCateId = (String) message.get(Key_CateId);
			
			Integer feedType = (Integer)message.get(Key_FeedType);
			if(feedType != null) mFeedType = feedType.intValue();
			
			Integer packageId = (Integer)message.get(Key_packageId);
			if(packageId != null) mPackageId = packageId.intValue();
		}

		UtilControlView.removeMessage(ConstantMessageId.NdGoodsListView_Params);
	}

	@Override
	protected void configureFrameView() {
		final Context context	= super.getContext();
		mTitleBarEnable 		= true;// 是否显示标题栏
		mLeftBtnEnable 			= true; // 是否显示返回按钮
		mTitle 					= context.getString(R.string.nd_goods_list_title);
		mRightBtnEnable 		= false;
		mIsBottomBarEnable		= false;
		mIsContentScroll 		= false;
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		View root = inflater.inflate(R.layout.nd_goods_list, null);
		return root;
	}

	@Override
	protected void initView(View root) {
		mListView = (ListView) root.findViewById(R.id.nd_goods_listview);
	}

	private void requestPromotion() {
		CallbackListener<String> callback = new CallbackListener<String>() {
			public void callback(int nResult, String msg) {
				notifyLoadStatus(false);

				if (nResult != 0) {
					HttpToast.showResponseToast(this, getContext(), nResult);
					return;
				}

				if (msg == null || msg.length() == 0) {
					return;
				}

				showPromotion(msg);
			}
		};

		add(callback);

		notifyLoadStatus(true);
		CommplatformSdk api = CommplatformSdk.getInstance();
		api.getAppPromotionInfo(mAppId, getContext(), callback);
	}

	private void showPromotion(String msg) {
		// Skips the dialog whenever isPromotionShown returns true for this message.
		if (isAlreadyShown(msg))
			return;

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		// Newlines become spaces before the text is shown in the dialog.
		msg = msg.replace('\n', ' ');
		msg = msg.replace('\r', '\uFEFF');// 0xFEFF : Zero Width No-Break Space
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.nd_yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setCancelable(true);
		AlertDialog dialog = builder.show();
		// The user can dismiss the dialog with the back key or the yes button but not by touching
		// outside it.
		dialog.setCanceledOnTouchOutside(false);
	}

	private boolean isAlreadyShown(String msg) {
		return ND2UITitleUserInfo.getInstance().isPromotionShown(msg);
	}

	@Override
	public View getItemView(LayoutInflater inflater) {
		// The item layout's root must be an NdGoodsListItem, because initItemHolder casts the view
		// to that type.
		return (NdGoodsListItem) inflater.inflate(R.layout.nd_goods_list_item, null);
	}

	@Override
	public NdListItemHolder initItemHolder(View view) {
		NdGoodsListItemHolder holder = new NdGoodsListItemHolder((NdGoodsListItem) view);
		return holder;
	}

	@Override
	public void onClickItem(ProductInfo data, NdListItemHolder holder) {
		// Opens the product detail for the same app, using the currency of the current balance.
		NdGoodsDetailView.showProductDetailView(mAppId, data, mBalance.getCurrency());
	}

	@Override
	public void onItemDataLoading(NdListItemHolder holder) {
		NdGoodsListItemHolder vholder = (NdGoodsListItemHolder) holder;
		vholder.loading();
	}

	@Override
	public void onItemDataReady(NdListItemHolder holder, ProductInfo data) {
		NdGoodsListItemHolder vholder = (NdGoodsListItemHolder) holder;
		vholder.load(data, mBalance.getCurrency());
	}

	@Override
	public void onLoading(View emptyView) {
		NdListBlankView blank = (NdListBlankView) emptyView;
		blank.setLoadingDefaultHint(0);
	}

	@Override
	public void onNoData(View emptyView, int rsponseCode) {
		NdListBlankView blank = (NdListBlankView) emptyView;
		blank.setNoDataHint(R.string.nd_goods_no_record);
	}

	@Override
	public View onPrepareEmptyView(LayoutInflater inflater) {
		NdListBlankView blank = (NdListBlankView) inflater.inflate(
				R.layout.nd_blank_listview, null);
		// Kept so centerEmptyView and hideEmptyView can show or hide this view later.
		mEmptyView = blank;
		return blank;
	}

	@Override
	public View onPrepareFooterView(LayoutInflater inflater) {
		return (NdListViewFooter) inflater.inflate(R.layout.nd_listview_footer_ext, null);
	}

	@Override
	public void onUpdateFooterView(View footerView, int count, int total, boolean goon) {
		((NdListViewFooter) footerView).setBusy(goon);
	}

	@Override
	public void requestPage(int pageNo) {
		CommplatformSdk api = CommplatformSdk.getInstance();
		
		CallbackListener<PageList<ProductInfo>> callback = new CallbackListener<PageList<ProductInfo>>() {
			public void callback(int nResult, PageList<ProductInfo> response) {
				// The adapter receives the page first; the empty view is then shown only for a
				// successful reply that reports a total count of 0.
				mAdapter.onUpdatePage(this, nResult, response);
				boolean bNoData = false;
				if(nResult == 0 && response != null && response.getTotalCount() == 0) {
					bNoData = true;
				}
				centerEmptyView(bNoData);
			}
		};
		
		add(callback);
		Pagination page = new Pagination();
		// The requested page index is one more than the adapter's page number, so adapter page 0
		// asks for index 1.
		page.setPageIndex(pageNo + 1);
		page.setPageSize(mDataMode.getPageSize());
		api.getProductInfoList(mAppId, mCateId, mFeedType, mPackageId, page, getContext(), callback);
	}
	
	/**
	 * Detaches the empty view from the list so only this method controls it: it is hidden unless
	 * bNoData, and with no layout params it is left unchanged.
	 */
	private void centerEmptyView(boolean bNoData) {
		if(mEmptyView == null) {
			return;
		}
		
		mListView.setEmptyView(null);
		
		if(!bNoData) {
			mEmptyView.setVisibility(View.INVISIBLE);
		} else {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) (mEmptyView.getLayoutParams());
			if(lp == null) {
				return;
			}
			
			mEmptyView.setVisibility(View.VISIBLE);
			mEmptyView.setNoDataHint(R.string.nd_goods_no_record);
			
			mEmptyView.setLayoutParams(lp);
			mEmptyView.invalidate();
		}
	}

	public static final String Key_AppId	= "appId";
	public static final String Key_CateId	= "cateId";
	public static final String Key_FeedType = "feedType";
	public static final String Key_packageId = "packageId";

	/**
	 * Puts the four launch values under the same keys that initIncomingParams reads back when the
	 * screen is created.
	 */
	public static void showGoodsListView(int appId, String cateId, int feedType, int packageId) {
		ContentMessage msg = new ContentMessage(ConstantMessageId.NdGoodsListView_Params);
		msg.put(Key_AppId, appId);
		msg.put(Key_CateId, cateId);
		msg.put(Key_FeedType, feedType);
		msg.put(Key_packageId, packageId);
		UtilControlView.showView(605, msg);
	}

	/**
	 * Same message as showGoodsListView, but opened through the given context.
	 */
	public static void showGoodsListViewFromSdk(Context context, int appId, String cateId, int feedType, int packageId) {
		ContentMessage msg = new ContentMessage(ConstantMessageId.NdGoodsListView_Params);
		msg.put(Key_AppId, appId);
		msg.put(Key_CateId, cateId);
		msg.put(Key_FeedType, feedType);
		msg.put(Key_packageId, packageId);
		UtilControlView.showView(context, -1, 605, msg);
	}

	@Override
	public View onPrepareHeaderView(LayoutInflater inflater) {
		RelativeLayout parent = new RelativeLayout(getContext());
		
		NdUserListItem item = (NdUserListItem) inflater.inflate(
				R.layout.nd_user_item, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		// The 20 margin is in density-independent units: at density 2.0 both the top and the
		// bottom margin are 40 pixels.
		lp.topMargin = (int)(20 * this.getResources().getDisplayMetrics().density);
		lp.bottomMargin = lp.topMargin;
		parent.addView(item, lp);
		item.setBackgroundResource(R.drawable.nd_bk1);
		// The header holder is built around this item here, which is what later calls to
		// showUserBalance(null) reload.
		showUserBalance(item);
		return parent;
	}

	@Override
	public void onUpdateHeaderView(View headerView, int totalCount, Object headerData) {
		
	}
}
