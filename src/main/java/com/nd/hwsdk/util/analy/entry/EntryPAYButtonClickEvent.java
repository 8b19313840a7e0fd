package com.nd.hwsdk.util.analy.entry;

/**
 *	支付行为
 */
public class EntryPAYButtonClickEvent {

	/**
	 * 设备IMEI，如果无法获取则传递NULL（不能传全0）
	 */
	public String IMEI;
	
	/**
	 * 手机号（用于行为漏斗模型），在PC pay的无该字段
	 */
	public String PhoneNum;
	
	/**
	 * 商品名称，设置该项请根据充值列表的值填入，如：888_ND金币_50_25，等
	 */
	public String ItemName;
	
	/**供测试使用，如果为空不统计该条记录*/
	public String sender;

	/**
	 * 发送时间，UTC时间，长整数
	 */
	public long SendTime;
}
