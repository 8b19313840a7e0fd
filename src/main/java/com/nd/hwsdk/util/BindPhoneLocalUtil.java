package com.nd.hwsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hwsdk.constant.ConstantParam;

/**
 * Locally saved "phone bound" flag of the logged-in account, with the time it was last saved,
 * which limits the bind tip to once a day. readBindPhoneInfo loads both for the current account.
 */
public class BindPhoneLocalUtil {
	private static final String fileName = "nd_bind_phone";
	private static final String KEY_BIND = "bind_";
	private static final String KEY_TIME = "time_";
	/** 一天 */
	private static final long SHOW_SPAN = 86400000;

	private static boolean sHasBind = false;
	private static long sSaveTime = 0;

	private static SharedPreferences readPreferences(Context context) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	private static String userKey() {
		// With no uin, the keys become plain "bind_" and "time_", which every caller without an
		// account shares.
		return ConstantParam.uin == null ? "" : ConstantParam.uin;
	}

	public static boolean hasBind() {
		return sHasBind;
	}

	/**
	 * True when the flag was never saved or was saved more than a day ago.
	 */
	public static boolean isNeedShow() {
		long now = System.currentTimeMillis();
		// now < sSaveTime covers a clock set back, so the tip shows again instead of staying
		// hidden. Example: saved at 1,000,000 ms, it shows again from 87,400,000 ms.
		return sSaveTime == 0 || now < sSaveTime || now - sSaveTime >= SHOW_SPAN;
	}

	public static void readBindPhoneInfo(Context ctx) {
		SharedPreferences settings = readPreferences(ctx);
		String user = userKey();
		// Both values are keyed by account, so switching uin and calling this again loads that
		// account's state.
		sHasBind = settings.getBoolean(KEY_BIND + user, false);
		sSaveTime = settings.getLong(KEY_TIME + user, 0);
	}

	/**
	 * Saves the flag and the current time.
	 */
	public static void saveBindFlag(Context ctx, boolean bind) {
		sHasBind = bind;
		sSaveTime = System.currentTimeMillis();
		String user = userKey();
		SharedPreferences.Editor editor = readPreferences(ctx).edit();
		editor.putBoolean(KEY_BIND + user, bind);
		editor.putLong(KEY_TIME + user, sSaveTime);
		editor.commit();
	}

	/**
	 * Saves the flag only (follows the server), keeping the saved time.
	 */
	public static void udpateBindFlag(Context ctx, boolean bind) {
		sHasBind = bind;
		SharedPreferences.Editor editor = readPreferences(ctx).edit();
		editor.putBoolean(KEY_BIND + userKey(), bind);
		editor.commit();
	}

	public static void unbind(Context ctx) {
		sHasBind = false;
		// Zero makes isNeedShow true straight away.
		sSaveTime = 0;
		String user = userKey();
		SharedPreferences.Editor editor = readPreferences(ctx).edit();
		editor.remove(KEY_BIND + user);
		editor.remove(KEY_TIME + user);
		editor.commit();
	}
}
