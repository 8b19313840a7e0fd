/*
 * Binds one payment-record row: a title chosen by record type, the amount formatted to two
 * decimals inside a string template, the product description, and the time split onto lines
 * through HTML. loading blanks every field.
 */
package com.nd.hwsdk.model;

import android.text.Html;

import com.nd.hwsdk.entry.PayRecord;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.NdPayRecordListItem;

import java.text.DecimalFormat;

/**
 * <p>
 * ClassName：NdPayRecordListItemHolder
 * <p>
 * Function：支付记录列表Item持有者
 * 
 */
public class NdPayRecordListItemHolder extends NdListItemHolder {
	/**
	 * 具体用于显示的Item View
	 */
	public NdPayRecordListItem mControl;
	/**
	 * 验证数据封装实体
	 */
	public NdPayRecordListDataWrapper mWrapper;

	/**
	 * 构造方法
	 * 
	 * @param v
	 *            具体用于显示的Item View
	 * @param wrapper
	 *            验证数据封装实体
	 */
	public NdPayRecordListItemHolder(NdPayRecordListItem v,
			NdPayRecordListDataWrapper wrapper) {
		mControl = v;
		mWrapper = wrapper;

	}

	/**
	 * 从外部加载数据到当前Item View
	 * 
	 * @param data
	 *            待加载数据
	 */
	public void load(PayRecord data) {
		// data must be non-null, since its type is read before anything else.
		int type = data.getType();
		mWrapper.init(data);

		// Type 1 means charge and type 2 means consume. Any other value leaves the title from the
		// previous binding of this reused view.
		if (type == 1) {
			mControl.mTitle.setText(mControl
					.getContext()
					.getString(R.string.nd_more_charge_item_title));
		} else if (type == 2) {
			mControl.mTitle.setText(mControl
					.getContext()
					.getString(R.string.nd_more_consumes_item_title));
		}
		// The pattern always prints two decimals: 12.5 becomes "12.50" and 3 becomes "3.00".
		DecimalFormat df = new DecimalFormat("0.00");

		mControl.mCount.setText(mControl
				.getContext()
				.getString(R.string.nd_more_consumes_item_number,
						df.format(mWrapper.getCount())));

		mControl.mDesc.setText(mWrapper.getDesc());
		String time = mWrapper.getTime();
		// Every space, not just the first, becomes a line break, so "A B" shows as two lines after
		// Html.fromHtml.
		time = time.replace(" ", "<br/>");
		mControl.mTime.setText(Html.fromHtml(time));
	}

	/**
	 * 加载进度
	 */
	public void loading() {
		// Clears the wrapper so it no longer holds the previous record.
		mWrapper.init(null);
		mControl.mTitle.setText(R.string.nd_list_item_loading);
		mControl.mCount.setText("");
		mControl.mTime.setText("");
		mControl.mDesc.setText("");
	}
}
