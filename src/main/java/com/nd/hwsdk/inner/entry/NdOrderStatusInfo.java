/*
 * Plain holder for the result of an order status query; each field has a getter and setter, and
 * nothing is checked or derived.
 */
package com.nd.hwsdk.inner.entry;

/**
 * 订单状态查询结果
 */
public class NdOrderStatusInfo {
	/**
	 * Boxed like goodsCount, so a value that was never set reads as null, not 0, and unboxing it
	 * into an int then throws.
	 */
	private Integer orderStatus;//订单状态
	private String goodsId;//商品ID
	private String goodsName;//商品名称
	private Integer goodsCount;//商品数量
	private String payDescription;//支付描述

	public Integer getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public Integer getGoodsCount() {
		return goodsCount;
	}
	public void setGoodsCount(Integer goodsCount) {
		this.goodsCount = goodsCount;
	}
	public String getPayDescription() {
		return payDescription;
	}
	public void setPayDescription(String payDescription) {
		this.payDescription = payDescription;
	}

}
