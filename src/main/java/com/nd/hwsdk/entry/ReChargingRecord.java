/*
 * One top-up record with its time, order serial, method and amount; the method is kept as text and
 * the amount as a double.
 */
package com.nd.hwsdk.entry;

/**
 * 充值记录
 */
public class ReChargingRecord {
	/** 充值时间 */
	private String time;
	/** 订单号 */
	private String serial;
	/** 充值方式 */
	private String type;
	/** 充值金额 */
	private double beanAmount;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public double getBeanAmount() {
		return beanAmount;
	}

	public void setBeanAmount(double beanAmount) {
		this.beanAmount = beanAmount;
	}
}
