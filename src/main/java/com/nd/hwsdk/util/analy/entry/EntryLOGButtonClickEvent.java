package com.nd.hwsdk.util.analy.entry;

/**
 *	登录入口点击事件
 */
public class EntryLOGButtonClickEvent {

	/**
	 * 设备IMEI，如果无法获取则传递NULL（不能传全0）
	 */
	public String IMEI;
	
	/**
	 * 手机号（用于行为漏斗模型），在PC pay的无该字段
	 */
	public String PhoneNum;
	
	/**
	 * 入口名称
	 */
	public String ItemName;

	/**
	 * 发送时间，UTC时间，长整数
	 */
	public long SendTime;
}
