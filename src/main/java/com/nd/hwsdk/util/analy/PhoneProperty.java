/*
 * Collects device, network and application details from Android system services reached through
 * Constant.appContext, which must be set before most of these methods are called. Each method is
 * an independent static query. Only getNoColonMac() keeps state, caching the MAC address in a
 * static field that getIMEI() also falls back to when no device id is available. Version strings
 * from the system are cut to 50 characters. Network state is reported either as booleans or as the
 * numeric codes of getNetMode().
 */
package com.nd.hwsdk.util.analy;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

public class PhoneProperty {

    // 存放macid,防止重复循环获取
    private static String NO_COLON_MAC = null;

    // 获取版本信息
    public static String getAppVersion() {
        // Returned when the package has no version name or cannot be found.
        String versionname = "0.0";
        Context mContext = Constant.appContext;
        PackageInfo pi;
        try {
            PackageManager pm = mContext.getPackageManager();
            pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            if (pi.versionName != null) {
                versionname = pi.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 最多存储50byte
        if (versionname.length() > 50) {
            // Counts characters, not encoded bytes: a 60-character name keeps its first 50.
            versionname = versionname.substring(0, 50);
        }
        return versionname;
    }


    // 获得设备的IMEI值,否则传macid
    public static String getIMEI() {
        // Falls back to the colon-free MAC when there is no telephony service or the device id is
        // null or empty. The result can then be an empty string.
        String ret="";
        TelephonyManager telephonyManager = ((TelephonyManager) Constant.appContext.getSystemService(Context.TELEPHONY_SERVICE));
        if (telephonyManager == null) {
             ret = getNoColonMac();
        } else {
            String deviceId = telephonyManager.getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                 ret = getNoColonMac();
            }else{
                ret=deviceId;
            }
        }
        return ret;
    }

    // 求出设备的无冒号mac地址
    public static String getNoColonMac() {

        if (!TextUtils.isEmpty(NO_COLON_MAC)) {
            return NO_COLON_MAC;
        }

        final WifiManager wifi = ((WifiManager) Constant.appContext.getSystemService(Context.WIFI_SERVICE));
        if (wifi != null) {
            final WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                 NO_COLON_MAC = info.getMacAddress();
                if (!TextUtils.isEmpty(NO_COLON_MAC)) {
                    // Removes every colon, so 00:11:22:33:44:55 becomes 001122334455.
                    NO_COLON_MAC = NO_COLON_MAC.replaceAll(":", "");
                }
            }
        }
        // Never null: a missing Wi-Fi service, connection info or address gives an empty string.
        return NO_COLON_MAC == null ? "" : NO_COLON_MAC;
    }

    // 设备系平台版本
    public static String getOsVersion() {
        // Returns the API level as text, for example "19", not the release name returned by
        // getRomVersion().
        return String.valueOf(android.os.Build.VERSION.SDK_INT);
    }


    // 设备系型号
    public static String getModel() {
        return android.os.Build.MODEL;
    }


    // 获得手机系统的版本号
    public static String getRomVersion() {
        String version = android.os.Build.VERSION.RELEASE;
        // 最多存储50byte
        if (version.length() > 50) {
            // Cuts the release string to its first 50 characters when it is longer.
            version = version.substring(0, 50);
        }
        return version;
    }

    //获得时区
    public static long getTimeZone() {
        // Gives the raw offset in minutes, ignoring daylight saving: UTC+8 gives 28800000 / 60000
        // = 480.
        return TimeZone.getDefault().getRawOffset() / (60 * 1000);
    }

    //获得语言
    public static String getLanguage() {
        // Joins language and country with a hyphen, for example "zh-CN". An empty country leaves a
        // trailing hyphen.
        return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    }

    // 获得当前网络类型
    public static int getNetMode() {

        // Returned codes: 0 when there is no context or the network is neither Wi-Fi nor mobile, 1
        // when nothing is connected, 10 for Wi-Fi, and 30 for mobile.
        final int UNKOWN       = 0x00;
        final int WIFI         = 0x0A;
        final int NOT_AVAIABLE = 0x01;

        final int TYPE_MOBILE  = 0x1E;

        Context context        = Constant.appContext;
        int ret                = UNKOWN;

        if (context != null) {
            final ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo net = con.getActiveNetworkInfo();

            if (net == null) {
                ret = NOT_AVAIABLE;
            } else if (!net.isConnected()) {
                ret = NOT_AVAIABLE;
            } else {
                int nType = net.getType();
                if (nType == ConnectivityManager.TYPE_WIFI) {
                    ret = WIFI;
                } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                    ret = TYPE_MOBILE;
                }
            }
        }
        return ret;
    }


    // 网络是否连接
    public static boolean isNetConnected() {
        boolean bRet = false;
        final ConnectivityManager con = (ConnectivityManager) Constant.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (con != null) {
            NetworkInfo net = con.getActiveNetworkInfo();

            if (net != null) {
                // Only a connected active network counts. A null service or no active network
                // gives false.
                bRet = net.isConnected();
            }
        }
        return bRet;
    }

    // 当前网络是否为Wifi
    public static boolean isWifiConnected() {

        boolean ret = false;
        final ConnectivityManager con = (ConnectivityManager) Constant.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (con != null) {
            NetworkInfo net = con.getActiveNetworkInfo();
            if (net != null && net.isConnected()) {
                int nType = net.getType();
                if (nType == ConnectivityManager.TYPE_WIFI) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    // 帮助函数：检测是否存在su文件
    public static  boolean hasRootPermission() {
        // True when su exists at either path. An exception from the file checks, such as a
        // SecurityException, gives false.
        boolean rooted = true;
        try {
            rooted = new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
            return rooted;
        } catch (Exception e) {
            return false;
        }
    }

}
