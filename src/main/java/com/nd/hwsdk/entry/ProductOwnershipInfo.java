/*
 * Carries the result of asking whether a user owns a product. It holds the product id, an
 * ownership flag, a fee-type bit mask, an error code with a description, and authorization
 * details. The setters fill these fields, and setErrorCode folds any unknown code into
 * Error_Other. writeToParcel and CREATOR move the object across a Parcel field by field, in one
 * fixed order.
 */
package com.nd.hwsdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 查询商品（道具）是否已拥有时返回的道具信息
 */
public class ProductOwnershipInfo implements Parcelable {
	
	/**
	 * 查询成功
	 */
	public static final int Error_None = 0x0; 
	
	/**
	 * 请求的product_id不存在
	 */
	public static final int Error_Product_Not_Exist = 0x1;
	
	/**
	 * 用户没有购买该产品或该产品已过期
	 */
	public static final int Error_Product_Not_Own_Or_Expired = 0x2;
	
	/**
	 * 其它错误，具体以错误描述为准
	 */
	public static final int Error_Other = 0x3;
	
    /**
     *计费类型
     *bit0:买断   (0x1)    
     *bit1:包月   (0x2)
     *bit2:包次   (0x4)
     */
	private int mFeeType = 0;
	
	/**
	 * 道具的授权信息
	 */
	private ProductAuthInfo mAuthInfo;
	
	private String mProductId;
	
	/**
	 * 用户是否拥有该道具。true：拥有，false：没有或已过期
	 * 该字段为false的情况下，错误码参考：mErrorCode
	 */
	private boolean mCanUse = false;
	
	/**
	 * 错误码，与mCanUse字段相匹配
	 * @see #Error_None
	 * @see #Error_Other
	 * @see #Error_Product_Not_Exist
	 * @see #Error_Product_Not_Own_Or_Expired
	 */
	private int mErrorCode = 0;
	
	/**
	 * 错误描述
	 */
	private String mErrorDesc = "";
	
	public int getFeeType() {
		return mFeeType;
	}

	/**
     * 计费类型
	 * bit0:买断   (0x1)
	 * bit1:包月   (0x2)
	 * bit2:包次   (0x4)
	 * 
	 * @param feeType
	 */
	public void setFeeType(int feeType) {
		mFeeType = feeType;
	}

	public ProductAuthInfo getAuthInfo() {
		return mAuthInfo;
	}

	public void setAuthInfo(ProductAuthInfo authInfo) {
		mAuthInfo = authInfo;
	}

	public String getProductId() {
		return mProductId;
	}

	public void setProductId(String productId) {
		mProductId = productId;
	}

	public boolean hasOwnership() {
		return mCanUse;
	}

	public void setOwnership(boolean isOwn) {
		mCanUse = isOwn;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public void setErrorCode(int errorCode) {
		// Any code other than the four Error_ constants is stored as Error_Other, so getErrorCode
		// only ever returns 0 to 3. For example, setErrorCode(7) stores 3.
		switch (errorCode) {
		case Error_None:
		case Error_Other:
		case Error_Product_Not_Exist:
		case Error_Product_Not_Own_Or_Expired:
			break;
		default:
			errorCode = Error_Other;
			break;
		}
		mErrorCode = errorCode;
	}

	public String getErrorDesc() {
		return mErrorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		mErrorDesc = errorDesc;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// The write order is id, ownership, fee type, error code, description, auth info.
		// createFromParcel must read in exactly this order, or every later field lands in the
		// wrong slot.
		dest.writeString(mProductId);
		// The boolean travels as 1 or 0, and the reader treats any nonzero int as true.
		dest.writeInt(mCanUse ? 1 : 0);
		dest.writeInt(mFeeType);
		dest.writeInt(mErrorCode);
		dest.writeString(mErrorDesc);
		dest.writeParcelable(mAuthInfo, 0);
	}
	
	public static final Parcelable.Creator<ProductOwnershipInfo> CREATOR = new Parcelable.Creator<ProductOwnershipInfo>() {

		@Override
		public ProductOwnershipInfo createFromParcel(Parcel in) {
			
			ProductOwnershipInfo entry = new ProductOwnershipInfo();
			entry.mProductId = in.readString();
			entry.mCanUse = (in.readInt() != 0);
			entry.mFeeType = in.readInt();
			entry.mErrorCode = in.readInt();
			entry.mErrorDesc = in.readString();
			// Rebuilds the nested auth info with its own class loader, mirroring the
			// writeParcelable call in writeToParcel.
			entry.mAuthInfo = (ProductAuthInfo) in.readParcelable(ProductAuthInfo.class.getClassLoader());

			return entry;
		}

		@Override
		public ProductOwnershipInfo[] newArray(int size) {

			return null;
		}
	};	
}
