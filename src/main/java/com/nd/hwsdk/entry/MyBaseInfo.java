/*
 * Holds the logged-in user's id, nickname and avatar checksum, filled through setters, and carries
 * them between components as a Parcelable. writeToParcel writes the three strings, and CREATOR
 * reads them back in the same order into a fresh instance.
 */
package com.nd.hwsdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 当前登录用户的基本信息
 */
public class MyBaseInfo implements Parcelable {
	private String uin;
	private String nickName;
	/** 头像校验和 */
	private String checkSum;

	public void setUin(String uin) {
		this.uin = uin;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}

//============================ Parcelable (序列化)===============================//
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uin);
		dest.writeString(nickName);
		dest.writeString(checkSum);
	}

	public static final Parcelable.Creator<MyBaseInfo> CREATOR = new Parcelable.Creator<MyBaseInfo>() {
		// The order must match writeToParcel; reading out of order would swap values, for example
		// putting the nickname into uin.
		public MyBaseInfo createFromParcel(Parcel in) {
			MyBaseInfo info = new MyBaseInfo();
			info.uin = in.readString();
			info.nickName = in.readString();
			info.checkSum = in.readString();
			return info;
		}

		public MyBaseInfo[] newArray(int size) {
			return new MyBaseInfo[size];
		}
	};
}
