package com.nd.hwsdk.util.analy;

import android.content.Context;

/**
 * State of the analytics module.
 */
public class Constant {

	/** Application context, set by Analytics.init. */
	public static Context appContext = null;
}
