/*
 * Holds profile data, all as strings, for a user who signed in through a third-party platform:
 * third-party id and name, uin, account, avatar URL, gender and email. writeToParcel writes the
 * seven values through the getters. CREATOR reads them back through the setters in the same order,
 * so the two lists must stay aligned.
 */
package com.nd.hwsdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 如果通过第三方登录，根据平台类型，服务器会返回第三方平台提供的用户信息，返回的用户信息，
 * 需要使用该类进行封装。
 */
public class ThirdUserInfo implements Parcelable {

	/** 第三方ID */
	private String thirdId;
	/** 第三方名称 */
	private String thirdName;
	/** 用户uin */
	private String uin;
	/** 用户名 */
	private String account;
	/** 头像URL */
	private String headPicUrl;
	/** 性别 */
	private String gender;
	/** 第三方E-mail */
	private String thirdEmail;

	public String getThirdId() {
		return thirdId;
	}

	public void setThirdId(String thirdId) {
		this.thirdId = thirdId;
	}

	public String getThirdName() {
		return thirdName;
	}

	public void setThirdName(String thirdName) {
		this.thirdName = thirdName;
	}

	public String getUin() {
		return uin;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getHeadPicUrl() {
		return headPicUrl;
	}

	public void setHeadPicUrl(String headPicUrl) {
		this.headPicUrl = headPicUrl;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getThirdEmail() {
		return thirdEmail;
	}

	public void setThirdEmail(String thirdEmail) {
		this.thirdEmail = thirdEmail;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is id, name, uin, account, avatar URL, gender, email. Inserting a field here
		// but not at the matching spot in createFromParcel shifts every later value.
		dest.writeString(getThirdId());
		dest.writeString(getThirdName());
		dest.writeString(getUin());
		dest.writeString(getAccount());
		dest.writeString(getHeadPicUrl());
		dest.writeString(getGender());
		dest.writeString(getThirdEmail());
	}

	public static final Parcelable.Creator<ThirdUserInfo> CREATOR = new Parcelable.Creator<ThirdUserInfo>() {
		@Override
		public ThirdUserInfo createFromParcel(Parcel in) {
			// Each readString fills the next field in write order. A null written by writeString
			// comes back as null.
			ThirdUserInfo item = new ThirdUserInfo();
			item.setThirdId(in.readString());
			item.setThirdName(in.readString());
			item.setUin(in.readString());
			item.setAccount(in.readString());
			item.setHeadPicUrl(in.readString());
			item.setGender(in.readString());
			item.setThirdEmail(in.readString());
			return item;
		}

		@Override
		public ThirdUserInfo[] newArray(int size) {
			return null;
		}
	};

}
