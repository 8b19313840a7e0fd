/*
 * Carries one purchase order (serial, product, prices, quantity and description) between screens
 * as a Parcelable. writeToParcel and CREATOR move the seven fields in one fixed order. The
 * currency is not among them, because getCurrencyTypes reads the global setting each time it is
 * called.
 */
package com.nd.hwsdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.hwsdk.constant.ConstantParam;

/**
 * 购买订单信息, passed to the pay views as the Intent extra "productInfo".
 */
public class BuyInfo implements Parcelable {

	/** 订单号 */
	private String serial;

	private String productId;

	private String productName;

	/** 商品售价 */
	private double productPrice;

	/** 商品原价, 0 = not set */
	private double productOrginalPrice;

	/** 购买数量 */
	private int count;

	/** 支付描述 */
	private String description;

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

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

	public double getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	public double getProductOrginalPrice() {
		return productOrginalPrice;
	}

	public void setProductOrginalPrice(double productOrginalPrice) {
		this.productOrginalPrice = productOrginalPrice;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getDescription() {
		return description;
	}

	// Spelling kept as the callers use it.
	public void setDesription(String description) {
		this.description = description;
	}

	/** 购买货币种类: the currency set through Commplatform.setCarrencyType() */
	public String getCurrencyTypes() {
		// The currency is not stored in the instance and so is not parcelled; a BuyInfo reports
		// whatever currency is set when this is called, not when it was created.
		return ConstantParam.carrencyType;
	}

//============================ Parcelable (序列化)===============================//
	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as createFromParcel reads.
		dest.writeString(serial);
		dest.writeString(productId);
		dest.writeString(productName);
		dest.writeDouble(productPrice);
		dest.writeDouble(productOrginalPrice);
		dest.writeInt(count);
		dest.writeString(description);
	}

	public static final Parcelable.Creator<BuyInfo> CREATOR = new Parcelable.Creator<BuyInfo>() {
		public BuyInfo createFromParcel(Parcel in) {
			// The Creator builds an instance with the no-argument constructor and fills the
			// private fields directly, bypassing the setters. A new field must take the same slot
			// here and in writeToParcel, or every later value shifts into the wrong field.
			BuyInfo info = new BuyInfo();
			info.serial = in.readString();
			info.productId = in.readString();
			info.productName = in.readString();
			info.productPrice = in.readDouble();
			info.productOrginalPrice = in.readDouble();
			info.count = in.readInt();
			info.description = in.readString();
			return info;
		}

		public BuyInfo[] newArray(int size) {
			// Required by Parcelable.Creator for typed arrays; the entries start as null.
			return new BuyInfo[size];
		}
	};
}
