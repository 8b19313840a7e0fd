package com.nd.hwsdk.util.analy;

import android.util.Log;

import com.nd.hwsdk.util.LogDebug;

/**
 * Analytics log, written while the SDK log is on (LogDebug.setLogFlag).
 */
public class LogUtil {

	/**
	 * Null messages are dropped, so callers may pass unchecked strings.
	 */
	public static void log(String tag, String msg) {
		if (LogDebug.isLogFlag() && msg != null) {
			Log.d(tag, msg);
		}
	}
}
