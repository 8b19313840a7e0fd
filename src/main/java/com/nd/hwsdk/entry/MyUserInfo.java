/*
 * Wraps a single MyBaseInfo for the logged-in account and carries it across a Parcel as one nested
 * Parcelable.
 */
package com.nd.hwsdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 当前帐号登录用户的用户信息
 */
public class MyUserInfo implements Parcelable {
	/**获取用户基本信息*/
	public MyBaseInfo getMyBaseInfo() {
		return ndMyBaseInfo;
	}
	/**设置用户基本信息*/
	public void setMyBaseInfo(MyBaseInfo myBaseInfo) {
		this.ndMyBaseInfo = myBaseInfo;
	}
	
	private MyBaseInfo ndMyBaseInfo;

//============================ Parcelable (序列化)===============================//
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(ndMyBaseInfo, 0);
	}
	
	public static final Parcelable.Creator<MyUserInfo> CREATOR = new Parcelable.Creator<MyUserInfo>() {
		public MyUserInfo createFromParcel(Parcel in) {
			MyUserInfo userinfo = new MyUserInfo();
			// Passing MyBaseInfo's class loader lets Parcel find that type's CREATOR. A value
			// written as null reads back as null.
			userinfo.ndMyBaseInfo = in.readParcelable(MyBaseInfo.class.getClassLoader());
			return userinfo;
		}

		public MyUserInfo[] newArray(int size) {
			return null;
		}
	};
}
