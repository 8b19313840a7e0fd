/*
 * Stand-in for the Facebook SDK's LoggingBehavior: only the value the plug-in uses.
 */
package com.facebook;

public enum LoggingBehavior {
	APP_EVENTS
}
