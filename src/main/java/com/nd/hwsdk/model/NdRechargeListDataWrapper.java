package com.nd.hwsdk.model;

import com.nd.hwsdk.entry.ReChargingRecord;

/**
 * <p>
 * ClassName：NdRechargeListDataWrapper
 * <p>
 * Function：充值记录列表Item数据
 * 
 */
public class NdRechargeListDataWrapper {
	/**
	 * 待加载数据封装实体
	 */
	protected ReChargingRecord mData;

	/**
	 * 初始化（必须调用才能使用数据）
	 * 
	 * @param data
	 *            待加载数据封装实体
	 */
	public void init(ReChargingRecord data) {
		// Passing null is allowed, but then every getter throws until real data is set.
		mData = data;
	}

	/**
	 * 返回补充数据
	 * 
	 * @return count
	 */
	public double getCount() {
		// The amount is shown with two decimals, followed by a unit string.
		return mData.getBeanAmount();
	}

	/**
	 * 返回描述数据
	 * 
	 * @return 描述数据
	 */
	protected String getDesc() {
		// The record type is used as the description text.
		return mData.getType();
	}

	/**
	 * 返回补充时间
	 * 
	 * @return 补充时间
	 */
	protected String getTime() {
		return mData.getTime();
	}
}
