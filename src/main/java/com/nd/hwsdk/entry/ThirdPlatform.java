/*
 * Lists the supported third-party login platforms, each carrying a fixed integer value.
 */
package com.nd.hwsdk.entry;

/**
 * 支持的第三方平台
 */
public enum ThirdPlatform {

	// 第三方登录平台
	FACEBOOK(1);

	private int mValue = 0;

	private ThirdPlatform(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}

}
