/*
 * Stand-in for the Facebook SDK's FacebookSdk: no network; it only remembers that it was
 * initialized and the debug settings it was given.
 */
package com.facebook;

import android.content.Context;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public final class FacebookSdk {
	private static volatile boolean initialized;
	private static volatile boolean debugEnabled;
	private static final Set<LoggingBehavior> loggingBehaviors =
			Collections.synchronizedSet(EnumSet.noneOf(LoggingBehavior.class));

	/**
	 * The context is ignored here; the SDK's reads the application id through it.
	 */
	public static void sdkInitialize(Context context) {
		initialized = true;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static void setIsDebugEnabled(boolean enabled) {
		debugEnabled = enabled;
	}

	public static void addLoggingBehavior(LoggingBehavior behavior) {
		loggingBehaviors.add(behavior);
	}

	/** Test hook: the value last given to setIsDebugEnabled. */
	public static boolean isDebugEnabled() {
		return debugEnabled;
	}

	/** Test hook: the behaviours added with addLoggingBehavior. */
	public static Set<LoggingBehavior> getLoggingBehaviors() {
		Set<LoggingBehavior> copy = EnumSet.noneOf(LoggingBehavior.class);
		synchronized (loggingBehaviors) {
			copy.addAll(loggingBehaviors);
		}
		return copy;
	}
}
