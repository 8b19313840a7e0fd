package com.nd.hwsdk.util.analy.entry;

/**
 * 注册入口点击
 */
public class EntryREGButtonClickEvent {

	/**
	 * 设备IMEI
	 */
	public String IMEI;
	
	/**
	 * 手机号（用于行为漏斗模型）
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
