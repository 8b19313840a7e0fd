package com.nd.hwsdk.model;

import com.nd.hwsdk.entry.PayRecord;

/**
 * <p>
 * ClassName：NdPayRecordListDataWrapper
 * <p>
 * Function：支付记录列表Item数据
 * 
 */
public class NdPayRecordListDataWrapper {
	/**
	 * 待加载数据封装实体
	 */
	protected PayRecord mData;

	/**
	 * 初始化（必须调用才能使用数据）
	 * 
	 * @param data
	 *            待加载数据封装实体
	 */
	public void init(PayRecord data) {
		// A null value is accepted here, but the getters below then throw, so after loading() they
		// must not be called before init gets real data.
		mData = data;
	}

	/**
	 * 返回补充数据
	 * 
	 * @return count
	 */
	public double getCount() {
		// This value is shown with two decimals by the holder.
		return mData.getPayWaktiGold();
	}

	/**
	 * 返回描述数据
	 * 
	 * @return 描述数据
	 */
	protected String getDesc() {
		return mData.getProductName();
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
