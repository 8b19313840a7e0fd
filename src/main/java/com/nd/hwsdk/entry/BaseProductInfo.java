package com.nd.hwsdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品基本信息: product id and purchase description. Subclasses such as ProductInfo
 * override the Parcelable methods and parcel these two fields through the getters.
 */
public class BaseProductInfo implements Parcelable {

	/** 商品ID */
	private String productId;

	/** 商品描述 / 购买说明 */
	private String desc;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	@Override
	public int describeContents() {
		// 0: the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes productId, then desc. A reader must take the two strings in this order.
		dest.writeString(productId);
		dest.writeString(desc);
	}
}
