package com.nd.hwsdk.util;

import com.nd.hwsdk.MiscCallbackListener;

/**
 * UI settings and state shared by the SDK screens. All fields are static and mutable.
 */
public class ND2UIConstant {

	/**
	 * Prefix of the action links in the web pay/recharge pages; a link is the prefix followed by
	 * the action name (BackToClient, SmsSend?SPNo=..&Text=.., ...). The web views intercept these
	 * links and never load them.
	 */
	public static String webActionUrl = "ndaction://";

	/** 0 portrait, 1 landscape, 2 follows the sensor. */
	public static int screen_setting_orientation = 2;

	/** Default icon type, -1 until ND2UIUtil.getDefaultIconType decides it (then 1 or 2). */
	public static int iconType = -1;

	/** App id of the game centre, which always uses the small icon type; 0 = none. */
	public static int gameCenterAppId = 0;

	/** Told when the platform screens go to the background. */
	public static MiscCallbackListener.OnPlatformBackground onPlatformBackground = null;

	// Page addresses, read from the debug URL file (ActAppCenterUrl, ActBBSUrl, ActSecretSetUrl,
	// ActSecretFindUrl)
	public static String appCenterUrl = null;
	/**
	 * All four stay null until assigned; null means no address was set.
	 */
	public static String BBSUrl = null;
	public static String secretSetUrl = null;
	public static String secretFindUrl = null;
}
