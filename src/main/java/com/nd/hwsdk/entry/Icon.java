/*
 * Describes an image with an id, a checksum string, an optional Bitmap, a cached flag that starts
 * true, and a size code limited to four values. Two public static ints hold the avatar size
 * requested for lists and for single views, and every user of the class shares them. The object
 * round-trips through a Parcel, Bitmap included.
 */
package com.nd.hwsdk.entry;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class Icon implements Parcelable {
	public static final int ICON_DIMENSION_TINY = 0;
	public static final int ICON_DIMENSION_SMALL = 1;
	public static final int ICON_DIMENSION_MIDDLE = 2;
	public static final int ICON_DIMENSION_BIG = 3;
	
	public static final int AVATER_TYPE_BIG = 208;
	public static final int AVATER_TYPE_MIDDLE = 96;
	
	public static final int AVATER_TYPE_TINY = 64;
	public static final String CHECKSUM_null = "ffffffffffffffffffffffffffffffff";
//	默认小头像列表请求头像大小
	public static int AVATER_TYPE_CURRENT_LIST = AVATER_TYPE_MIDDLE;
//	默认头像请求头像大小
	public static int AVATER_TYPE_CURRENT = AVATER_TYPE_BIG;
	
	private String iconId;
	private String checkSum;
	private Bitmap img;
	private boolean cached = true;
	private int dimension = ICON_DIMENSION_SMALL;
	public boolean isCached() {
		return cached;
	}
	
	public void setCached(boolean cached) {
		this.cached = cached;
	}
	
	public String getId() {
		return this.iconId;
	}
	
	public void setId(String id) {
		iconId = id;
	}
	
	public String getCheckSum() {
		return this.checkSum;
	}
	
	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}
	
	public Bitmap getImg() {
		return this.img;
	}
	
	public void setImg(Bitmap img) {
		this.img = img;
	}

	public int getDimension() {
		return dimension;
	}
	
	public void setDimension(int dimension) {
		// Codes outside 0..3 hit the empty default and are ignored. The dimension then keeps its
		// previous value, which is ICON_DIMENSION_SMALL on a new object.
		switch (dimension) {
		case ICON_DIMENSION_TINY :
		case ICON_DIMENSION_SMALL :
		case ICON_DIMENSION_MIDDLE :
		case ICON_DIMENSION_BIG :
			this.dimension = dimension;
			break;
			default:
		}
	}

//--------parcelable--------------------
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(dimension);
		dest.writeString(iconId);
		dest.writeString(checkSum);
		// The Bitmap is flattened into the parcel itself with flags 0, and a null img reads back
		// as null.
		dest.writeParcelable(img, 0);
		dest.writeInt(cached?1:0);
	}
	
	public static final Parcelable.Creator<Icon> CREATOR = new Parcelable.Creator<Icon>() {
		public Icon createFromParcel(Parcel in) {
			Icon icon = new Icon();
			// Reads back in the write order and sets dimension directly, so the setDimension range
			// check is skipped.
			icon.dimension = in.readInt();
			icon.iconId = in.readString();
			icon.checkSum = in.readString();
			icon.img = (Bitmap) in.readParcelable(Bitmap.class.getClassLoader());
			icon.cached = in.readInt() == 0 ? false : true;
			return icon;
		}

		public Icon[] newArray(int size) {
			return null;
		}
	};


}
