package com.nd.hwsdk.entry;

/**
 * Short description of an application: name, id and icon checksum.
 */
public class BaseAppInfo {
	/**
	 * A plain holder: fields are null or 0 until set, and nothing is checked.
	 */
	private String appName;
	private int appId;
	/** 应用图标的校验和 */
	private String checkSum;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getCheckSum() {
		return checkSum;
	}

	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}
}
