/*
 * Stand-in for the Facebook SDK's AppEventsConstants: only the parameter name the plug-in uses.
 */
package com.facebook.appevents;

public class AppEventsConstants {
	public static final String EVENT_PARAM_CONTENT_ID = "fb_content_id";
}
