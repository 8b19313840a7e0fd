/*
 * Holds the result of one payment: order and goods details, the order status and a success flag,
 * each set independently through its own setter.
 */
package com.nd.hwsdk.entry;

/**
 * 支付结果, built from the order status of one order serial.
 */
public class PayResultInfo {
	private String orderSerial;
	private String goodsId;
	private String goodsName;
	/**
	 * A boxed Integer, so a count that was never set stays null rather than 0.
	 */
	private Integer goodsCount;
	private String payDescription;
	/** 订单状态 */
	private int orderStatus;
	/**
	 * Not derived from orderStatus; the two are set separately.
	 */
	private boolean success;

	public void setOrderSerial(String orderSerial) {
		this.orderSerial = orderSerial;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsCount(Integer goodsCount) {
		this.goodsCount = goodsCount;
	}

	public void setPayDescription(String payDescription) {
		this.payDescription = payDescription;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
