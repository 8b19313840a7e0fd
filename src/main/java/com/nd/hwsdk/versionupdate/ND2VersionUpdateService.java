/*
 * Service entry point for app-update downloads. Each start reads the url, target path, name, size
 * and notifyId from the intent, initialises Commplatform, and cancels any transfer already
 * recorded for that notifyId. It then posts work to the main looper, where a new
 * ND2VersionUpdateAct starts the download and its session id is stored in sessionMap under
 * notifyId. sessionMap is static and shared with ND2VersionUpdateNotify, which removes entries
 * when the notification is clicked.
 */
package com.nd.hwsdk.versionupdate;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.nd.hwsdk.Commplatform;
import com.nd.hwsdk.entry.AppInfo;
import com.nd.net.netengine.CNetHttpTransfer;

import java.util.HashMap;

public class ND2VersionUpdateService extends Service {

	private Handler reqHandler;
	/**
	 * The key is the notifyId and the value is the engine session id, so a restart with the same
	 * notifyId finds the earlier session here.
	 */
	public static HashMap<Integer, Integer> sessionMap = new HashMap<Integer, Integer>();
    static final Object mStartingServiceSync = new Object(); 
    static final String APP_KEY = "YOUR_APP_KEY";
    static final int APP_ID = 0;
	
	@Override
	public void onCreate() {
		
		super.onCreate();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		try {
			String url = intent.getStringExtra("url");
			String path = intent.getStringExtra("sdCardPath");
			String appName = intent.getStringExtra("name");
			long size = intent.getLongExtra("size", 0);
			// Defaults to -1 when the extra is missing.
			int notifyId = intent.getIntExtra("notifyId", -1);
			AppInfo appInfo = new AppInfo();
			appInfo.setCtx(this);
	        appInfo.setAppId(APP_ID);
	        appInfo.setAppKey(APP_KEY);
	        Commplatform.getInstance().initial(0, appInfo);
			this.cancelPreDown(this, notifyId);
			this.runReq(url, path, appName, size, notifyId, startId, this);
		} catch (Exception e) {
			// Any exception while reading the extras or starting the request stops the service.
			this.stopSelf();
		}
	}
	
	private void cancelPreDown(Context ctx, int notifyId) {
		Log.d("cancelPreDown", String.valueOf(notifyId));
		// Only non-null, non-zero session ids are cancelled; missing entries are skipped.
		if (sessionMap != null && !sessionMap.isEmpty() && sessionMap.get(notifyId) != null && sessionMap.get(notifyId) != 0) {
			CNetHttpTransfer.getInstance().netCancelTransfer(sessionMap.get(notifyId), null);
		}
	}
	
	private void runReq(final String url, final String path, final String appName, final long size, final int notifyId, final int startId, final Context ctx) {
		this.initReq(url, path, appName, size, notifyId, startId, ctx);
		Message m = reqHandler.obtainMessage();
		reqHandler.sendMessage(m);
	}

	private void initReq(final String url, final String path, final String appName, final long size, final int notifyId, final int startId, final Context ctx) {
		// Each start replaces reqHandler, and the closure captures that start's arguments, so the
		// posted message runs with them.
		reqHandler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ND2VersionUpdateAct versionUpdateAct = new ND2VersionUpdateAct();
               	int session = versionUpdateAct.req(url, path, appName, size, notifyId, startId, ND2VersionUpdateService.this);
        		sessionMap.put(notifyId, session);
			}
		}; 
	}
	public static void finishStartingService(Service service, int startId) {
		// stopSelfResult stops the service only if startId is the most recent start. The lock
		// serialises callers, and any exception is ignored.
		synchronized (mStartingServiceSync) {
			try {
				service.stopSelfResult(startId);
			} catch (Exception e) {
			}
        }
    }
}
