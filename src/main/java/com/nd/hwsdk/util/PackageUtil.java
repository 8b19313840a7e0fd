/*
 * Checks whether the Facebook app is installed by asking the package manager for its package.
 */
package com.nd.hwsdk.util;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PackageUtil {

	private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

	/**
	 * Whether the Facebook app is installed.
	 */
	public static boolean isInstalledFacebookClient(Activity activity) {
		if (activity == null) {
			return false;
		}
		try {
			// Throws NameNotFoundException when the package is absent, so reaching the next line
			// means it is installed.
			activity.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
