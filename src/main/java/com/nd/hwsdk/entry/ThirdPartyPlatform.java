/*
 * Holds a third-party platform's type, name, server-verification checksum and login type. Only the
 * constructor sets these fields, and the no-argument constructor leaves them null or 0.
 */
package com.nd.hwsdk.entry;

/**
 * 如果是第三方应用平台，使用该类来封装信息
 */
public class ThirdPartyPlatform {

	private String mPlatformType;
	private String mPlatformName;
	private String mCheckSum;
	/**
	 * Expected to be LOGIN_BY_CLIENT (1) or LOGIN_BY_SERVER (2). The constructor stores any int as
	 * given, without checking it.
	 */
	private int mClientLogin;

	/**
	 * 通过客户端的方式登录
	 */
	public static final int LOGIN_BY_CLIENT = 1;
	/**
	 * 通过服务器的方式登录
	 */
	public static final int LOGIN_BY_SERVER = 2;
	
	/**
	 * 封装第三方平台信息
	 */
	public ThirdPartyPlatform(){}
	
	/**
	 * 封装第三方平台信息
	 * 
	 * @param type
	 *            第三方平台标识
	 * @param name
	 *            第三方平台名称
	 * @param checkSum
	 *            用于服务器验证的签名
	 * @param aLogin
	 *            登录类型
	 */
	public ThirdPartyPlatform(String type, String name, String checkSum,
			int aLogin) {
		mPlatformType = type;
		mPlatformName = name;
		mCheckSum = checkSum;
		mClientLogin = aLogin;
	}

	public String getType() {
		return mPlatformType;
	}

	public String getName() {
		return mPlatformName;
	}

	public String getCheckSum() {
		return mCheckSum;
	}

	public int getLoginType() {
		return mClientLogin;
	}
}
