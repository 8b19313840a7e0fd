/*
 * Binds one recharge-record row: a fixed title, the amount to two decimals followed by a unit
 * string, the type text as description, and the time broken onto lines through HTML. loading
 * blanks every field.
 */
package com.nd.hwsdk.model;

import android.text.Html;

import com.nd.hwsdk.entry.ReChargingRecord;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.NdRechargeListItem;

import java.text.DecimalFormat;

/**
 * <p>
 * ClassName：NdRechargeListItemHolder
 * <p>
 * Function：充值记录列表Item持有者
 * 
 */
public class NdRechargeListItemHolder extends NdListItemHolder {
	/**
	 * 具体用于显示的Item View
	 */
	public NdRechargeListItem mControl;
	/**
	 * 验证数据封装实体
	 */
	public NdRechargeListDataWrapper mWrapper;

	/**
	 * 构造方法
	 * 
	 * @param v
	 *            具体用于显示的Item View
	 * @param wrapper
	 *            验证数据封装实体
	 */
	public NdRechargeListItemHolder(NdRechargeListItem v,
			NdRechargeListDataWrapper wrapper) {
		mControl = v;
		mWrapper = wrapper;

	}

	/**
	 * 从外部加载数据到当前Item View
	 * 
	 * @param data
	 *            待加载数据
	 */
	public void load(ReChargingRecord data) {
		mWrapper.init(data);
		DecimalFormat df = new DecimalFormat("0.00");

		mControl.mTitle.setText(mControl.getContext().getString(
				R.string.nd_more_recharges_item_title));
		// The unit is appended after formatting, so 3 shows as "3.00" followed by the unit text.
		mControl.mCount.setText(df.format(mWrapper.getCount())
				+ mControl.getContext().getString(
						R.string.nd_more_recharges_item_unit));

		mControl.mDesc.setText(mWrapper.getDesc());
		String time = mWrapper.getTime();
		// Each space is turned into a break tag and rendered by Html.fromHtml, giving one line per
		// space-separated part.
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
