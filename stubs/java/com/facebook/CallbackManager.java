/*
 * Stand-in for the Facebook SDK's CallbackManager. Results here are delivered straight to the
 * registered callbacks, so onActivityResult has nothing to route: it records the call and returns.
 */
package com.facebook;

import android.content.Intent;

public class CallbackManager {
	private static volatile String lastActivityResult;

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	/**
	 * Always false here; the SDK's returns true when a registered callback handles the request
	 * code.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		lastActivityResult = "onActivityResult(" + requestCode + ", " + resultCode + ", " + data + ")";
		return false;
	}

	/** Test hook: the last onActivityResult received by any CallbackManager, or null. */
	public static String getLastActivityResult() {
		return lastActivityResult;
	}
}
