/*
 * Activity record that, beyond the inherited fields, carries a list of apps, set through setApp
 * and read through getApps.
 */
package com.nd.hwsdk.uap.model;

import java.util.List;

public class NdActivityOpApp extends NdActivityAddresser
{
	protected List<NdActivityApp> mAppList;

	public List<NdActivityApp> getApps() {
		return mAppList;
	}

	public void setApp(List<NdActivityApp> app) {
		this.mAppList = app;
	}
}
