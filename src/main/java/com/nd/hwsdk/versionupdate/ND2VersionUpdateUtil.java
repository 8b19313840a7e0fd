/*
 * Starts an app-update download by sending ND2VersionUpdateService an intent with the url, name,
 * size, target path, and the process id as the notification id. Without a name the target path is
 * the downapp directory under external storage; with a name it becomes a name_version.apk file in
 * that directory.
 */
package com.nd.hwsdk.versionupdate;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

public class ND2VersionUpdateUtil {

	public static void updateApp(String url, String appName, String version, long size, Context ctx) {
		if (appName == null || appName.trim().equals("".trim())) {
			"".trim();
		}
		String sdCardPath = Environment.getExternalStorageDirectory().getPath();
		if(sdCardPath == null                                    //手机没有SD卡
				|| sdCardPath.equals("")){  
			sdCardPath = "/sdcard/ndcommplatform_ND/downapp/"; 
		}  
		sdCardPath = sdCardPath + "/ndcommplatform_ND/downapp/";
		Intent serviecIntent = new Intent(ctx, ND2VersionUpdateService.class);
		serviecIntent.putExtra("url", url);
		serviecIntent.putExtra("name", appName);
		serviecIntent.putExtra("size", size);
		// Because the process id is the notification id, repeated calls from the same process
		// share one notification, and the service cancels the earlier transfer.
		serviecIntent.putExtra("notifyId", android.os.Process.myPid());
		if(appName == null || appName.trim().equals("".trim())){
			serviecIntent.putExtra("sdCardPath", sdCardPath);
		} else {
			serviecIntent.putExtra("sdCardPath", sdCardPath + appName + "_" + version + ".apk");
		}
		ctx.startService(serviecIntent);
	}
}
