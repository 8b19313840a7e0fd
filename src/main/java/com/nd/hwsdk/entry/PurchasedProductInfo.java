/*
 * Describes one product the player has bought: its id, name, a fee-type bit mask and authorization
 * details. setFeeType keeps only the three known fee bits. writeToParcel and CREATOR serialize and
 * rebuild the object in the same order: id, name, fee type, auth info.
 */
package com.nd.hwsdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 查询玩家已购买产品接口返回的道具信息
 */
public class PurchasedProductInfo implements Parcelable {

    /**
     *计费类型
     *bit0:买断   (0x1)
     *bit1:包月   (0x2)
     *bit2:包次   (0x4)
     */
	private int feeType = 0;
	
	/**
	 * 购买的道具id
	 */
	private String productId;
	/**
	 *购买的道具名称
	 */
	private String productName;
	
	/**
	 * 道具的授权信息
	 */
	private ProductAuthInfo productAuthInfo;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getFeeType() {
		return feeType;
	}

	public void setFeeType(int feeType) {
		// Copies each of bits 0, 1 and 2 separately and drops any higher bits. An input of 6 stays
		// 6, while 9 becomes 1.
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
		// The CREATOR below reads these four values back in this exact order. A new field has to
		// be added at the same position on both sides.
		dest.writeString(productId);
		dest.writeString(productName);
		dest.writeInt(feeType);
		dest.writeParcelable(productAuthInfo, 0);
	}
	
	public static final Parcelable.Creator<PurchasedProductInfo> CREATOR = new Parcelable.Creator<PurchasedProductInfo>() {

		@Override
		public PurchasedProductInfo createFromParcel(Parcel in) {
			
			PurchasedProductInfo entry = new PurchasedProductInfo();
			entry.productId = in.readString();
			entry.productName = in.readString();
			entry.feeType = in.readInt();
			entry.productAuthInfo = (ProductAuthInfo) in.readParcelable(ProductAuthInfo.class.getClassLoader());

			return entry;
		}

		@Override
		public PurchasedProductInfo[] newArray(int size) {

			return null;
		}
	};	
}
