/*
 * Parses an ampersand-separated download parameter string, asks the user in a dialog whether to
 * fetch the app, and on confirmation hands the download to ND2UIUpdateApp. downApp stores the
 * context and frame content in fields that the dialog text builder, the network check and the
 * confirm callback read later, so it must run first. The confirmation text shows name, version and
 * a readable size, plus an extra tip when the package is large and the device is not on Wi-Fi.
 */
package com.nd.hwsdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.NdFrameInnerContent;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.HashMap;

public class DownAppUtil {
	private Context ctx;
	private NdFrameInnerContent frameInnerContent;
	/**
	 * Default appID passed on when the appID parameter is missing or not an integer.
	 */
	private int INVALID_APP_ID = -1;

	/**
	 * 下载应用
	 * 
	 * @param ctx
	 * @param url 下载参数串
	 * @return 始终返回 true
	 */
	public boolean downApp(NdFrameInnerContent ndframeInnerContent, Context ctx, String url) {
		frameInnerContent = ndframeInnerContent;
		this.ctx = ctx;
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			long packageSize = 0;
			int appID = INVALID_APP_ID;
			String version = null;
			// A key is matched anywhere in a parameter and the first matching branch wins; the
			// value is what follows the key, e.g. "appID=12" gives 12.
			String[] paramsArray = url.split("&");
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			String appName = null;
			String downloadUrl = null;
			String packageName = null;
			for (String param : paramsArray) {
				if (param.indexOf("name=") != -1) {
					String[] spArray = param.split("name=");
					paramsMap.put("name", spArray.length > 1 ? spArray[1] : "");
				} else if (param.indexOf("url=") != -1) {
					String[] spArray = param.split("url=");
					paramsMap.put("url", spArray.length > 1 ? spArray[1] : "");
				} else if (param.indexOf("package=") != -1) {
					String[] spArray = param.split("package=");
					paramsMap.put("package", spArray.length > 1 ? spArray[1] : "");
				} else if (param.indexOf("appID=") != -1) {
					String[] spArray = param.split("appID=");
					try {
						appID = Integer.parseInt(spArray[1]);
					} catch (Exception e) {
					}
				} else if (param.indexOf("packagesize=") != -1) {
					String[] spArray = param.split("packagesize=");
					try {
						// Parse failures leave the default; sizes beyond the int range also stay
						// 0, which the dialog shows as "--".
						packageSize = Integer.parseInt(spArray[1]);
					} catch (Exception e) {
					}
				} else if (param.indexOf("version=") != -1) {
					String[] spArray = param.split("version=");
					try {
						version = spArray[1];
					} catch (Exception e) {
					}
				}

			}

			appName = paramsMap.get("name");
			if ((appName != null) && !(appName.trim().equals("".trim()))) {
				appName = URLDecoder.decode(appName);
			}
			downloadUrl = paramsMap.get("url");
			if (downloadUrl != null) {
				downloadUrl = URLDecoder.decode(downloadUrl);
			}
			// Without a download URL no dialog is shown, yet the method still reports true like
			// every other path.
			if ((downloadUrl == null) || (downloadUrl.trim().equals("".trim()))) {
				return true;
			}
			packageName = paramsMap.get("package");
			
			final String downloadUrlFinal = downloadUrl;
			final String appFormalName = appName;
			final String packageNameFinal = packageName;
			final int appFinalId = appID;
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this.ctx);
			// The dialog cannot be dismissed by back press or outside touch; only confirm starts
			// the download.
			builder.setTitle(R.string.nd_app_download_title_tip).setCancelable(false)
					.setPositiveButton(R.string.nd_app_download_confirm, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							downloadAppPkg(downloadUrlFinal, appFormalName, packageNameFinal, appFinalId);
						}
					}).setNegativeButton(R.string.nd_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
			builder.setMessage(Html.fromHtml(getDownloadConfirmDialogText(appFormalName, version, packageSize)));
			AlertDialog dialog = builder.show();
			dialog.setCanceledOnTouchOutside(false);
		} else {
			
			Toast.makeText(this.ctx, R.string.nd_unmounted_sdcard, Toast.LENGTH_LONG).show();

		}

		return true;

	}

	/**
	 * 获取下载确认对话框中显示的文字。
	 */
	private String getDownloadConfirmDialogText(String appName , String version, long size) {
		StringBuilder builder = new StringBuilder();
		long MB = 1024 * 1024;
		long KB = 1024;
		DecimalFormat df = new DecimalFormat("##.##");
		// Comparisons are strict: 1536 gives "1.5KB", exactly 1048576 stays "1024KB", 500 gives
		// "500B", and 0 or less gives "--".
		if (size > MB) {
			builder.append(df.format(((double) size / (double) MB)));
			builder.append("MB");
		} else if (size > KB) {
			builder.append(df.format(((double) size / (double) KB)));
			builder.append("KB");
		} else if (size <= 0) {
			builder.append("--");
		} else {
			builder.append(size);
			builder.append("B");
		}

		if (version == null) {
			version = "--";
		}

		StringBuilder builder2 = new StringBuilder(ctx.getString(R.string.nd_app_download_too_big_tip));
		if (isAppPkgTooBig(size)) {
			// 应用大小达到20M且当前不是WiFi时追加提示
			builder2.append(ctx.getString(R.string.nd_app_download_too_big_tip_1));
		}
		// Values are HTML-escaped because the result goes through Html.fromHtml; the resource
		// string receives name, version and size text in that order.
		String htmlAppName = (appName == null) ? null : TextUtils.htmlEncode(appName);
		String tip = String.format(builder2.toString(), htmlAppName, TextUtils.htmlEncode(version), builder.toString());
		return tip;
	}

	/**
	 * 判断应用包是否达到需要使用WiFi下载的大小且当前不是WiFi网络。
	 */
	private boolean isAppPkgTooBig(long size) {
		// 20 * 1024 * 1024 is 20971520 bytes; only a "wifi" result from getNetWorkType suppresses
		// the tip.
		boolean isTooBigLimit = size >= 20 * 1024 * 1024;
		if (isTooBigLimit) {
			String netWorkType = getNetWorkType();
			if (!netWorkType.equalsIgnoreCase("wifi")) {
				return true;
			}
			return false;
		}
		return false;
	}

	private String getNetWorkType() {

		String mNetWorkType = "other";

		ConnectivityManager mConnMgra = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfowifi = mConnMgra.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Wi-Fi wins when connected; otherwise a connected mobile network is named by its radio
		// type, and anything else is "other".
		if (networkInfowifi != null && networkInfowifi.isAvailable() && networkInfowifi.isConnected()) {
			mNetWorkType = "wifi";
		} else {
			NetworkInfo networkInfo = mConnMgra.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
				TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
				mNetWorkType = getNetworkTypeName(tm.getNetworkType());
			} else {
				mNetWorkType = "other";
			}
		}
		return mNetWorkType;

	}

	private static String getNetworkTypeName(int netWorkType) {
		String typeName = "other";
		switch (netWorkType) {
		// Only GPRS gets its own name; other mobile types collapse to "other", which
		// isAppPkgTooBig treats like any non-Wi-Fi network.
		case TelephonyManager.NETWORK_TYPE_GPRS:
			typeName = "GPRS";
			break;
		default:
			typeName = "other";
		}

		return typeName;
	}

	private void downloadAppPkg(String downloadUrl, String name, String packageName, int appID) {
		CallbackListener<Integer> listener = new CallbackListener<Integer>() {

			@Override
			public void callback(int status, Integer i) {
				switch (status) {
				
				// Only status 0 with value 8 reports a failure to the user; other statuses are
				// ignored.
				case 0:
					if (i == 8) {
						Toast.makeText(ctx, R.string.nd_downapp_failure, Toast.LENGTH_LONG).show();
					}
					break;
				default:
					break;
				}
			}
		};

		// The same listener is handed to the frame content as well as to updateApp.
		frameInnerContent.add(listener);

		ND2UIUpdateApp.updateApp(false, false, downloadUrl, ctx, name, appID, packageName, listener);

	}
}
