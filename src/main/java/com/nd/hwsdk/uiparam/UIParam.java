/*
 * Process-wide static slot for the current UserInfo, readable and writable through the accessors
 * or the public field directly.
 */
package com.nd.hwsdk.uiparam;

import com.nd.hwsdk.entry.UserInfo;

public class UIParam {
	public static UserInfo getUserInfo() {
		return userInfo;
	}
	
	public static void setUserInfo(UserInfo userInfo) {
		UIParam.userInfo = userInfo;
	}

	public static UserInfo userInfo;

}
