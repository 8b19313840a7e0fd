/*
 * Holds the answer of one version check: the new version and its download address, whether the
 * update is forced, the texts to show and the package size. Fields are filled one by one through
 * setters and read back unchanged, with no link enforced between them.
 */
package com.nd.hwsdk.entry;

/**
 * 版本更新检查结果
 */
public class NewAppVersionInfo {
	/** 新版本号 */
	private String newVersion;
	/** 新版本下载地址, empty = no update */
	private String newVersionUrl;
	/** 1 = 强制更新 */
	private int updateType;
	private String appName;
	private String updateLog;
	/** Text to show at start-up, null = none */
	private String notify;
	/** 安装包大小 (bytes); stays -1 when the server gives none */
	private long softSize = -1;

	public String getNewVersion() {
		return newVersion;
	}

	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	public String getNewVersionUrl() {
		return newVersionUrl;
	}

	public void setNewVersionUrl(String newVersionUrl) {
		this.newVersionUrl = newVersionUrl;
	}

	public int getUpdateType() {
		return updateType;
	}

	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}

	public String getNotify() {
		return notify;
	}

	public void setNotify(String notify) {
		this.notify = notify;
	}

	public long getSoftSize() {
		return softSize;
	}

	/**
	 * Takes an int that widens into the long field, so the largest size that can be set is
	 * Integer.MAX_VALUE bytes.
	 */
	public void setSoftSize(int softSize) {
		this.softSize = softSize;
	}
}
