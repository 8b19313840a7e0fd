/*
 * Holds the result of checking whether a product may be used: a usage flag, error text, a fee-type
 * bit mask and authorization details, all set and read through plain accessors.
 */
package com.nd.hwsdk.entry;

public class ProductUseInfo {

	/**
	 *计费类型
	 *bit0:买断   (0x1)
	 *bit1:包月   (0x2)
	 *bit2:包次   (0x4)
	 */
	private int feeType = 0;
	
	/**
	 * 道具的授权信息
	 */
	private ProductAuthInfo productAuthInfo;
	
	/**
	 * 是否有使用资格
	 */
	private boolean canUse;
	
	/**
	 * 错误描述
	 */
	private String errDesc;

	public boolean isCanUse() {
		return canUse;
	}

	public void setCanUse(boolean canUse) {
		this.canUse = canUse;
	}

	public String getErrDesc() {
		return errDesc;
	}

	public void setErrDesc(String errDesc) {
		this.errDesc = errDesc;
	}

	public int getFeeType() {
		return feeType;
	}

	public void setFeeType(int feeType) {
		// Keeps only the low three bits. For example, 13 (binary 1101) is stored as 5, because bit
		// 3 is dropped.
		int regType = 0 ;
		if ((feeType &  1) != 0) {regType |= 1;}
		if ((feeType &  2) != 0) {regType |= 2;}
		if ((feeType &  4) != 0) {regType |= 4;}
		this.feeType = regType;
	}

	public ProductAuthInfo getProductAuthInfo() {
		return productAuthInfo;
	}

	public void setProductAuthInfo(ProductAuthInfo productAuthInfo) {
		this.productAuthInfo = productAuthInfo;
	}
	
	
}
