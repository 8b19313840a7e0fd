/*
 * Returns a per-device identifier made from the MD5 hex of the Wi-Fi MAC address, caching it in
 * the nd_device_mac preferences so later calls reuse the stored value. If nothing is cached and no
 * MAC is available, an empty string is returned and nothing is stored.
 */
package com.nd.hwsdk.util;

import VellaLio.nd.secret.util.Md5;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class IMEIPreferences {
	private static final String fileName = "nd_device_mac";
	private static final int MODE = Context.MODE_APPEND;
	private static final String ImeiKey = "nd_imei_mac";
	
	private static SharedPreferences readPreferences(Context context) {
		return context.getSharedPreferences(fileName, MODE);
	}
	
	private static SharedPreferences.Editor editPreferences(Context context) {
		SharedPreferences settings = readPreferences(context);
		return settings.edit();
	}
	
	private static boolean setImeiMac(Context context, String Mac) {
		boolean flag = false;
		try {
			SharedPreferences.Editor editor = editPreferences(context);
			editor.putString(ImeiKey, Mac);
			editor.commit();
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	public static String getImeiMac(Context context) {
		SharedPreferences settings = readPreferences(context);
		String mac = settings.getString(ImeiKey, null);
		// A missing or whitespace-only cached value counts as absent and triggers a fresh MAC
		// lookup.
		if (mac == null || mac.trim().equals("".trim())) {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);   
	        WifiInfo wifiInfo = wifiManager.getConnectionInfo();   
	        mac = wifiInfo.getMacAddress(); 
	        if (mac != null) {
				// Only the hash is stored, never the raw address.
				mac = Md5.getMD5CodeHex(mac.getBytes());
				setImeiMac(context, mac);
			}
		}
		if (mac == null) {
			mac = "";
		}
		return mac;
	}
}
