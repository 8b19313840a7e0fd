/*
 * Reports whether a network is connected and finds this device's address for request parameters.
 * getAvailableNetworkType wraps getLocalIp, which scans interfaces that are up and not loopback
 * and prefers IPv4. Both public methods turn exceptions into fallback values instead of throwing.
 */
package com.nd.net.netengine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;

/**
 * Network state for request parameters.
 */
public class NetChoose {

	/** True when a network is connected. */
	public static boolean getNetworkAvailable(Context ctx) {
		try {
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A missing ConnectivityManager or no active network both give false.
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			return info != null && info.isConnected();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Never null; "Ip" = this device's address (IPv4 preferred), or "" when there is none. */
	public static HashMap<String, String> getAvailableNetworkType(Context ctx) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Ip", getLocalIp());
		return map;
	}

	private static String getLocalIp() {
		String other = "";
		try {
			Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
			while (nis != null && nis.hasMoreElements()) {
				NetworkInterface ni = nis.nextElement();
				if (!ni.isUp() || ni.isLoopback()) {
					continue;
				}
				Enumeration<InetAddress> addrs = ni.getInetAddresses();
				while (addrs.hasMoreElements()) {
					InetAddress addr = addrs.nextElement();
					if (addr.isLoopbackAddress() || addr.isLinkLocalAddress()) {
						continue;
					}
					// The first IPv4 address returns at once, even over an IPv6 address kept from
					// an earlier interface.
					if (addr instanceof Inet4Address) {
						return addr.getHostAddress();
					}
					// Only the first non-IPv4 address is kept, with its zone cut off; e.g.
					// "2001:db8::1%wlan0" becomes "2001:db8::1".
					if (other.length() == 0) {
						other = addr.getHostAddress();
						int scope = other.indexOf('%');
						if (scope >= 0) {
							other = other.substring(0, scope);
						}
					}
				}
			}
		} catch (Exception e) {
			// A failure partway through the scan still returns any address kept so far, else "".
			e.printStackTrace();
		}
		return other;
	}
}
