package com.nd.hwsdk.entry;

/**
 * 性别
 */
public enum Sex {
	
	/**
	 * 空
	 */
	NULL,
	
	/**
	 * 男
	 */
	Male,
	
	/**
	 * 女
	 */
	Female,
}
