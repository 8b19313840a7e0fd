/*
 * One consumption record with its order, application, time, product, quantity, amount and payment
 * method. Every value is set and read as given; the time stays text and the amount is a double.
 */
package com.nd.hwsdk.entry;

/**
 * 消费记录
 */
public class PayRecord {
	/** 订单号 */
	private String serial;
	private String appName;
	/** 消费时间 */
	private String time;
	private String productName;
	/** 购买数量 */
	private int count;
	/** 消费金额 */
	private double payWaktiGold;
	/** 描述 */
	private String dec;
	private int type;
	/** 支付方式 */
	private int chargeType;
	/**
	 * Text form of the payment method, set separately from chargeType; nothing in this class keeps
	 * the two in step.
	 */
	private String chargeTypeStr;

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public double getPayWaktiGold() {
		return payWaktiGold;
	}

	public void setPayWaktiGold(double payWaktiGold) {
		this.payWaktiGold = payWaktiGold;
	}

	public void setDec(String dec) {
		this.dec = dec;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setChargeType(int chargeType) {
		this.chargeType = chargeType;
	}

	public void setChargeTypeStr(String chargeTypeStr) {
		this.chargeTypeStr = chargeTypeStr;
	}
}
