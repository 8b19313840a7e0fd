/*
 * Plain holder for an app referenced by an activity: its id, checksum and name strings, plus a
 * runnable flag.
 */
package com.nd.hwsdk.uap.model;

public class NdActivityApp
{
	protected String mAppId;
	protected String mAppChecksum;
	protected String mAppName;
	/**
	 * A new instance counts as runnable until setRunnable(false) is called.
	 */
	protected boolean mRunnable = true;

	public String getId() {
		return mAppId;
	}

	public void setId(String appId) {
		this.mAppId = appId;
	}

	public String getChecksum() {
		return mAppChecksum;
	}

	public void setChecksum(String appChecksum) {
		this.mAppChecksum = appChecksum;
	}

	public String getName() {
		return mAppName;
	}

	public void setName(String appName) {
		this.mAppName = appName;
	}
	
	public boolean isRunnable() {
		return mRunnable;
	}

	public void setRunnable(boolean runnable) {
		this.mRunnable = runnable;
	}

}
