/*
 * Wraps a single UserInfo object that is set through its setter.
 */
package com.nd.hwsdk.entry;

/**
 * 当前登录用户的详细信息
 */
public class MyUserInfoDetail {
	private UserInfo userInfo;

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
