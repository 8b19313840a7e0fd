/*
 * Holds an in-app resource page's info text, address and date as strings set through setters.
 */
package com.nd.hwsdk.entry;

/**
 * 应用内资源页地址
 */
public class ResPageInfo {
	private String appInfo;
	private String appUrl;
	private String dateTime;

	public void setAppInfo(String appInfo) {
		this.appInfo = appInfo;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
}
