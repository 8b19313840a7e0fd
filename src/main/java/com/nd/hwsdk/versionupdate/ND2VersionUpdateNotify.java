/*
 * Handles clicks on the download notification. For the matching action it cancels the engine
 * transfer for the session, removes the notification and drops the entry from
 * ND2VersionUpdateService.sessionMap. If the intent marks the download as finished and carries a
 * non-blank file path, it opens that file with the package-archive MIME type so the system
 * installer can take over.
 */
package com.nd.hwsdk.versionupdate;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.net.netengine.CNetHttpTransfer;

import java.io.File;

public class ND2VersionUpdateNotify extends BroadcastReceiver {
	private Context ctx;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		ctx = context.getApplicationContext();
		if (intent.getAction().equals("android.intent.nd.sns.commplatform.versionupdate.notify")) {
			NotificationManager nm = (NotificationManager) ctx
					.getSystemService(Context.NOTIFICATION_SERVICE);
			int nofityId = 0;
			int snssessionid = 0;
			boolean nd2downfinishFlag = false;
			String nd2appFilePath = null;
			try {
				nofityId = intent.getIntExtra("nd2snsNotifyId", 0);
				snssessionid = intent.getIntExtra("nd2snsSessionid", 0);
				nd2downfinishFlag = intent.getBooleanExtra("nd2downfinishFlag", false);
				nd2appFilePath = intent.getStringExtra("nd2appFilePath");
			} catch (Exception ex) {
			}
			// An id of 0 means the extra was missing or could not be read, so nothing is
			// cancelled.
			if (nofityId != 0) {
				CNetHttpTransfer.getInstance().netCancelTransfer(snssessionid,
						null);
				nm.cancel(nofityId);
				if (nd2downfinishFlag) {
					if(nd2appFilePath != null && !nd2appFilePath.trim().equals("".trim())){ 
						Uri packageUri = Uri.fromFile(new File(nd2appFilePath));
						Intent stallIntent = new Intent(Intent.ACTION_VIEW);
						// This flag is needed because the activity is started from a receiver's
						// context, which has no task of its own.
						stallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						stallIntent.setDataAndType(packageUri,"application/vnd.android.package-archive");
						ctx.startActivity(stallIntent);
					}
				} 
				ND2VersionUpdateService.sessionMap.remove(nofityId);
				System.gc();
			}

		}
	}
}
