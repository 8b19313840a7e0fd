/*
 * Starts AppsFlyer tracking with the app's dev key when the activity is created, and reports named
 * events that carry a user id and a value; both go through UnityPlayer.currentActivity.
 */
package com.welvevio.ndhaiwai;

import com.appsflyer.AppsFlyerLib;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class SDKAppsFlyer {
	public void onCreate() {
		/** Init Appsflyer Key **/
		AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
		AppsFlyerLib.sendTracking(UnityPlayer.currentActivity.getApplicationContext());

	}

	public void AF_TrackEvent(String event_name, String uid, String value) {
		Map<String, Object> eventValue = new HashMap<String, Object>();
		// The keys "uid" and "eValue" both hold string values, as passed in.
		eventValue.put("uid", uid);
		eventValue.put("eValue", value);
		AppsFlyerLib.trackEvent(UnityPlayer.currentActivity, event_name, eventValue);

	}
}
