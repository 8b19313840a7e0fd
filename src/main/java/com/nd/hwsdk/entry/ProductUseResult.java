/*
 * Carries the result of consuming one use of a product: a success flag, a description, a fee-type
 * bit mask and authorization details. isSuccess and setSuccess read and write the canUse field.
 * The object travels through a Parcel via writeToParcel and CREATOR in one fixed field order.
 */
package com.nd.hwsdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消耗道具使用次数时返回的道具使用信息
 */


public class ProductUseResult implements Parcelable{

	/**
	 * 请求是否成功
	 */
	private boolean canUse;
	
	/**
	 * 计费类型
	 * bit0:买断   (0x1)
	 * bit1:包月   (0x2)
	 * bit2:包次   (0x4)
	 */
	private int feeType = 0;
	
	/**
	 * 道具使用返回结果
	 */
	private ProductAuthInfo productAuthInfo;
	
	/**
	 * 请求结果的信息描述
	 */
	private String errDesc;

	public boolean isSuccess() {
		return canUse;
	}

	public void setSuccess(boolean successful) {
		this.canUse = successful;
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
		// Masks the input to bits 0 to 2, so 0xFF becomes 7 and 8 becomes 0.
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
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// The order here is flag, description, fee type, auth info. It must mirror
		// createFromParcel, or values are read into the wrong fields.
		dest.writeInt(canUse ? 1 : 0);
		dest.writeString(errDesc);
		dest.writeInt(feeType);
		dest.writeParcelable(productAuthInfo, 0);
	}
	
	public static final Parcelable.Creator<ProductUseResult> CREATOR = new Parcelable.Creator<ProductUseResult>() {

		@Override
		public ProductUseResult createFromParcel(Parcel in) {
			
			ProductUseResult entry = new ProductUseResult();
			entry.canUse = (in.readInt() != 0);
			entry.errDesc = in.readString();
			entry.feeType = in.readInt();
			// Uses the auth info's class loader so the nested Parcelable can be rebuilt.
			entry.productAuthInfo = (ProductAuthInfo) in.readParcelable(ProductAuthInfo.class.getClassLoader());

			return entry;
		}

		@Override
		public ProductUseResult[] newArray(int size) {

			return null;
		}
	};	
}
