package com.nd.hwsdk.entry;

import android.content.Context;

/**
 * Start-up parameters for Commplatform.initial(). The fields are public because
 * CommplatformShell reads them directly.
 */
public class AppInfo {
	/** Activity or Service that starts the SDK */
	public Context ctx;
	/** 应用ID, 0 = not set */
	public int appId;
	/** 应用Key */
	public String appKey;

	public void setCtx(Context ctx) {
		// The Context is stored as given, so an Activity stays referenced while this object is
		// held.
		this.ctx = ctx;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}
