/*
 * Stand-in for the AppsFlyer SDK's AppsFlyerLib (static API): nothing is sent anywhere; each
 * call is recorded as a line in calls (and printed) for the tests and the console.
 */
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {
	/** "setAppsFlyerKey <key>", "sendTracking <package>", "trackEvent <name> {k=v, ...}" */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	public static void setAppsFlyerKey(String key) {
		record("setAppsFlyerKey " + key);
	}

	public static void sendTracking(Context context) {
		record("sendTracking " + context.getPackageName());
	}

	public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		// sorted so the line does not depend on the map's order
		record("trackEvent " + eventName + " "
				+ (eventValues == null ? "{}" : new TreeMap<String, Object>(eventValues).toString()));
	}

	private static void record(String call) {
		calls.add(call);
		System.out.println("AppsFlyer: " + call);
	}
}
