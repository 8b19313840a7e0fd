/*
 * Binds one reused goods list row to a product: load fills price, name and description and starts
 * an icon fetch, while loading shows a placeholder row. Both first release any icon callback kept
 * from the row's previous binding, so each fetch belongs to the product bound at that moment. A
 * status badge is chosen from stock, time-limit and price data before the icon request is sent.
 */
package com.nd.hwsdk.goods;

import android.graphics.Bitmap;
import android.text.method.HideReturnsTransformationMethod;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.entry.FeeInfo;
import com.nd.hwsdk.entry.FeeInfoConsumer;
import com.nd.hwsdk.entry.Icon;
import com.nd.hwsdk.entry.ProductInfo;
import com.nd.hwsdk.entry.VirtualCurrency;
import com.nd.hwsdk.model.NdListItemHolder;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.goods.NdGoodsListItem;

import java.text.DecimalFormat;

public class NdGoodsListItemHolder extends NdListItemHolder {
	/**
	 * The row view whose child widgets (head image, flag badge, name, price, content) this holder
	 * writes into.
	 */
	private NdGoodsListItem mControl;
	/**
	 * Badge codes returned by getGoodsFlag and mapped to drawables in asyncLoadImage; NONE clears
	 * the badge.
	 */
	private static final int GOODS_FLAG_NONE		= 0;
	private static final int GOODS_FLAG_NO_STOCK	= 1;
	private static final int GOODS_FLAG_LIMIT_COUNT	= 2;
	private static final int GOODS_FLAG_LIMIT_TIME	= 3;
	private static final int GOODS_FLAG_CUT_DOWN_PRICE = 4;
	private ProductInfo mProduct;
	private VirtualCurrency mCurrency;
	/**
	 * Callback of the icon request in flight, kept so cancelPendingRequest can destroy it when the
	 * row is rebound.
	 */
	private CallbackListener<Icon> mAsyncCallback;
	public NdGoodsListItemHolder(NdGoodsListItem item) {
		mControl = item;
	}
	/**
	 * A null product blanks every field instead of fetching, so the row never shows values left
	 * over from a recycled binding.
	 */
	public void load(ProductInfo info, VirtualCurrency unit) {
		cancelPendingRequest();
		mProduct = info;
		mCurrency = unit;
		if(mProduct != null) {
			// Without a currency the price goes through a format resource; with one it is joined
			// directly, for example 3 becomes "3.00" followed by the unit and the name.
			if(mCurrency == null) {
				String fmt = mControl.getContext().getString(R.string.nd_goods_price_fmt);
				mControl.mPrice.setText(String.format(fmt, 
						new DecimalFormat("0.00").format(mProduct.getSalePrice())));
			} else {
				String price = new DecimalFormat("0.00").format(mProduct.getSalePrice());
				String u = mCurrency.getUnit();
				String n = mCurrency.getName();
				
				mControl.mPrice.setText(price + u + n);
			}
			
			mControl.mContent.setText(mProduct.getDesc());
			// Hides carriage returns in the description as the text is shown.
			mControl.mContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			mControl.mName.setText(mProduct.getProductName());
			asyncLoadImage();
		} else {
			mControl.mHead.setImageResource(R.drawable.nd_goods_default);
			mControl.mFlag.setImageBitmap(null);
			mControl.mName.setText("");
			mControl.mPrice.setText("");
			mControl.mContent.setText("");
		}
	}
	public void loading() {
		cancelPendingRequest();
		mProduct = null;
		mControl.mHead.setImageResource(R.drawable.nd_goods_default);
		mControl.mFlag.setImageBitmap(null);
		mControl.mName.setText(R.string.nd_list_item_loading);
		mControl.mPrice.setText("");
		mControl.mContent.setText("");
	}
	private void asyncLoadImage() {
		// The default picture is set before any early return, so a product without an id still
		// replaces the image from the row's earlier binding.
		mControl.mHead.setImageResource(R.drawable.nd_goods_default);
		if(mProduct == null) return;
		String productId = mProduct.getProductId();
		if(productId == null) return;
		String checksum = mProduct.getCheckSum();
		// A missing checksum is sent as an empty string.
		if(checksum == null) checksum = "";
		
		int flag = getGoodsFlag(mProduct);
		
		switch (flag) {
		case GOODS_FLAG_NO_STOCK:
			mControl.mFlag.setImageResource(R.drawable.nd_goods_no_stock);
			break;
		case GOODS_FLAG_LIMIT_COUNT:
			mControl.mFlag.setImageResource(R.drawable.nd_goods_limit_stock);
			break;
		case GOODS_FLAG_LIMIT_TIME:
			mControl.mFlag.setImageResource(R.drawable.nd_goods_limit_time);
			break;
		case GOODS_FLAG_CUT_DOWN_PRICE:
			mControl.mFlag.setImageResource(R.drawable.nd_goods_price_down);
			break;
		case GOODS_FLAG_NONE:
		default:
			mControl.mFlag.setImageBitmap(null);
			break;
		}
		
		CommplatformSdk api = CommplatformSdk.getInstance();
		mAsyncCallback = new CallbackListener<Icon>() {
			@Override
			public void callback(int nResult, Icon response) {
				// The reply only applies when a bitmap came back and a product is still bound; its
				// checksum is saved on the product and sent with the next request for that
				// product's icon.
				if(response != null) {
					Bitmap pic = response.getImg();
					if(pic != null && mProduct != null) {
						mProduct.setCheckSum(response.getCheckSum());
						mControl.mHead.setImageBitmap(pic);
					}
				}
			}
		};
		api.getVirtualGoodsIcon(productId, checksum, 1, mControl.getContext(), mAsyncCallback);
	}
	private void cancelPendingRequest() {
		if(mAsyncCallback != null) {
			mAsyncCallback.destroy();
			mAsyncCallback = null;
		}
	}
	/**
	 * Stock is checked first: 0 gives NO_STOCK, any positive count gives LIMIT_COUNT, and a
	 * negative count falls through to the time-period check.
	 */
	private int getGoodsFlag(ProductInfo info) {
		int flag = GOODS_FLAG_NONE;
		FeeInfo fees = info.getFeeInfo();
		if(fees != null) {
			FeeInfoConsumer consumer = fees.getFeeInfoConsumer();
			if(consumer != null) {
				int stock = consumer.getStockCount();
				if(stock == 0) {
					flag = GOODS_FLAG_NO_STOCK;
				} else if(stock > 0) {
					flag = GOODS_FLAG_LIMIT_COUNT;
				} else {
					String[] times = consumer.getLimitTimePeriod();
					if(times != null && times.length > 0) {
						flag = GOODS_FLAG_LIMIT_TIME;
					}
				}
			}
		}
		
		// The price-cut badge is only tried when no stock or time badge applies; original 10.00
		// and sale 8.50 differ by 1.5, which passes the 0.001 threshold.
		if(flag == GOODS_FLAG_NONE) {
			double org = info.getOrignPrice();
			double now = info.getSalePrice();
			
			if(org - now >= 0.001f) {
				flag = GOODS_FLAG_CUT_DOWN_PRICE;
			}
		}
		
		return flag;
	}
}
