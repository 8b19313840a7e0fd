/*
 * Holds the reply to a purchase request: whether the purchase may go ahead, an error description,
 * an order serial, and an error code that defaults to 0. Unlike its Parcelable neighbours, it has
 * only plain getters and setters.
 */
package com.nd.hwsdk.entry;

/**
 * 请求购买的结果信息
 */

public class ReqPurchaseResultInfo {
	
	/**
	 * 能否购买
	 */
	private boolean canBuy;
	
	/**
	 * 错误描述
	 */
	private String errDesc;
	
	/**
	 * 返回订单号
	 */
	private String orderSerial;
	
	/**
	 * 返回错误码
	 */
	private int errorCode = 0;

	public boolean isCanBuy() {
		return canBuy;
	}

	public void setCanBuy(boolean canBuy) {
		this.canBuy = canBuy;
	}

	public String getErrDesc() {
		return errDesc;
	}

	public void setErrDesc(String errDesc) {
		this.errDesc = errDesc;
	}

	public String getOrderSerial() {
		return orderSerial;
	}

	public void setOrderSerial(String orderSerial) {
		this.orderSerial = orderSerial;
	}

	public int getErrCode() {
		return errorCode;
	}

	public void setErrCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
	
}
