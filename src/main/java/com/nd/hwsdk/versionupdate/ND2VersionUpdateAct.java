/*
 * Runs one app-update download for a Service and mirrors its progress in a status-bar
 * notification. req records the request, cancels any notification already shown under notifyId,
 * and builds the notification layout, a main-looper Handler and the engine listeners before
 * starting netGetFile. Engine callbacks become Handler messages whose arg1 is the kind (1
 * progress, 2 finished, -1 failure) and whose arg2 is a percent, so all RemoteViews and
 * NotificationManager work happens on the main looper. On completion the transfer is closed and
 * the click intent is rewritten to carry the finished flag and file path for
 * ND2VersionUpdateNotify.
 */
package com.nd.hwsdk.versionupdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.ND2UIUtil;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.Date;

public class ND2VersionUpdateAct {
	private final String TAG = "ND2VersionUpdateAct";
	private final short ACT = -2099;
	/**
	 * Total size in bytes from the caller. A value of 0 means unknown and selects the shorter
	 * progress text.
	 */
	private long size;
	/**
	 * Estimated bytes so far, derived from size and the last percent rather than counted from the
	 * stream.
	 */
	private long downloadSize;

	private String url = null;
	private String path = null;
	private MessageHandler messageHandler;
	private int reqData;

	private Context ctx;
	private int notifyId;
	private int startId;
	/**
	 * One Notification object is reused and re-posted under notifyId for every update.
	 */
	private Notification n = new Notification();
	private NotificationManager nm;
	private Handler myHandler;
	private Intent clickIntent;
	private RemoteViews remoteViews;
	private String appName;
	private Service service;

	public int req(String url, String path, String appName, long size,
			int notifyId, int startId, Service service) {
		// A null url returns -1 before any field, handler or notification is set up.
		if (url == null) {
			return -1;
		} else {
			this.url = url;
			this.path = path;
			this.appName = appName;
			this.size = size;
			this.ctx = service.getApplicationContext();
			this.notifyId = notifyId;
			this.startId = startId;
			Log.d(TAG + "'s serviceId", String.valueOf(startId));
			this.service = service;
			nm = (NotificationManager) ctx
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Clears any earlier notification with the same id before a new one is posted.
			nm.cancel(notifyId);
			// The remote views and myHandler must exist before reqData, because reqData posts the
			// first progress message right away.
			this.getRemoteViews(ctx);
			this.downLoadHandler();
			this.netListener();
			Log.d(TAG, "begins request data!");
			return this.reqData();
		}
	}

	/**
	 * myHandler must already have been built by downLoadHandler. The type goes in arg1 and the
	 * percent in arg2.
	 */
	private void setHandler(final int type, final int persent) {
		Message msg = myHandler.obtainMessage();
		msg.arg1 = type;
		msg.arg2 = persent;
		myHandler.sendMessage(msg);
	}

	private void netListener() {
		messageHandler = new MessageHandler();
		messageHandler
				.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
					public void onProcessComplete(int sessionId, int nResultCode) {
						if (sessionId == reqData) {
							// Type 2 posts the finished state, and the handler does not read its
							// percent; the message is queued before the transfer is closed.
							setHandler(2, 100);
							responseHttp(sessionId);
						}
					}
				});

		messageHandler
				.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
					public void onBuildConnect(int sessionId, int conResultCode) {
						/*
						 * 当sessionId为本次请求ID且连接失败时，取消通知
						 */
						if (conResultCode != 0) {
							if (sessionId == reqData) {
								// A connection failure for this session posts -1, which removes
								// the notification.
								setHandler(-1, 0);
							}
						}
					}
				});

		messageHandler
				.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
					public void onProcessError(int sessionId,
							int nResultCode, Exception e) {
						if (sessionId == reqData) {
							if (nResultCode != 0) {
								setHandler(-1, 0);
							}
						}
					}
				});

		messageHandler
				.setOnProcessUpdateListener(new MessageHandler.OnProcessUpdateListener() {
					public void onProcessUpdate(int sessionId, int nResultCode) {
						if (sessionId == reqData) {
							// The engine's update code is passed through as the percent and drawn
							// on a bar whose maximum is 100.
							setHandler(1, nResultCode);
						}
					}
				});
	}

	/**
	 * 关闭通道，处理请求返回事件
	 */
	private void responseHttp(int sessionId) {
		// Completion only closes the channel here; the user-facing handling is in the handler's
		// type 2 branch and in the receiver.
		closeHTTP();
	}

	/**
	 * 关闭HTTP
	 */
	private void closeHTTP() {
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
					messageHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int reqData() {
		reqData = CNetHttpTransfer.getInstance().netGetFile(url, path, false,
				null, messageHandler, ctx);
		// Shows the notification at 0 percent as soon as the transfer has been started.
		this.setHandler(1, 0);
		return reqData;
	}

	private Handler downLoadHandler() {
		myHandler = new Handler(Looper.getMainLooper()) {
			@Override
            public void handleMessage (Message msg) {
                super.handleMessage(msg);
                int id = msg.arg1;
				if(id == 1){
                	// Multiplying before dividing keeps integer precision. For example, a size of
                	// 2,000,000 and arg2 of 45 gives 90,000,000 / 100 = 900,000 bytes.
                	downloadSize=size*msg.arg2/100;
					updateDownloadTip(ctx);
                	remoteViews.setProgressBar(R.id.nd_version_update, 100, msg.arg2, false);
                	// The click intent and notification fields are built only on first use, and
                	// later calls keep them.
                	getClickIntent();
        			// When the engine holds no connection for the session, the notification is
        			// cancelled instead of posted.
        			if(CNetHttpTransfer.getInstance().getHttpURLConnectionByMap(reqData) == null){
        				nm.cancel(notifyId);
        			} else {
        				nm.notify(notifyId, n);
        			}            
                }else if(id == -1){
                	nm.cancel(notifyId);
                	Log.d(TAG, "stop service");
                }else if(id == 2){
                	// In the finished state the title switches to the loaded text, the bar is full
                	// and the size tip is hidden.
                	remoteViews.setTextViewText(R.id.nd_title, ctx.getString(R.string.nd_version_update_loaded, appName==null?"":appName));
                	remoteViews.setProgressBar(R.id.nd_version_update, 100, 100, false);
                	remoteViews.setViewVisibility(R.id.nd_progress_tip, View.GONE);
                	getClickIntent();
        			// The extras on the shared intent are rewritten with the finished flag set and
        			// the file path added, so a click now leads the receiver into its install
        			// branch.
        			clickIntent.putExtra("nd2snsNotifyId", notifyId);
        			clickIntent.putExtra("nd2snsSessionid", reqData);
        			clickIntent.putExtra("nd2downfinishFlag", true);
        			clickIntent.putExtra("nd2startId", startId);
        			clickIntent.putExtra("nd2appFilePath", CNetHttpTransfer.getInstance().getFilePath(reqData));
        			// Using notifyId as the request code together with FLAG_UPDATE_CURRENT
        			// replaces the extras of the pending intent created for the in-progress state.
        			n.contentIntent = PendingIntent.getBroadcast(ctx, notifyId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        			n.icon = android.R.drawable.stat_sys_download_done;
        			n.flags = 16;  
        			nm.notify(notifyId, n);
                }
            }
		};
		return myHandler;
	}

	private void getClickIntent() {
		if (clickIntent == null) {
			// The broadcast targets ND2VersionUpdateNotify, and the action must match the one that
			// receiver checks.
			clickIntent = new Intent(ctx, ND2VersionUpdateNotify.class);
			clickIntent.setAction("android.intent.nd.sns.commplatform.versionupdate.notify");
			clickIntent.putExtra("nd2snsNotifyId", notifyId);
			clickIntent.putExtra("nd2snsSessionid", reqData);
			// Until completion, a click only cancels the download and clears the notification.
			clickIntent.putExtra("nd2downfinishFlag", false);
			clickIntent.putExtra("nd2startId", startId);
			n.contentIntent = PendingIntent.getBroadcast(ctx, notifyId,
					clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			n.contentView = remoteViews;
			n.icon = android.R.drawable.stat_sys_download;
			n.flags = 16; 
		}
	}

	private RemoteViews getRemoteViews(Context ctx) {
		// Built once per instance with the loading title, a hidden size tip, an empty bar and a
		// timestamp.
		if (remoteViews == null) {
			remoteViews = new RemoteViews(ctx.getPackageName(), R.layout.nd_version_update);
			remoteViews.setTextViewText(R.id.nd_title,
					ctx.getString(R.string.nd_version_update_loading, appName==null?"":appName));
			remoteViews.setViewVisibility(R.id.nd_progress_tip, View.GONE);
			remoteViews.setProgressBar(R.id.nd_version_update, 100, 0, false);
			String str = null;
			// The timestamp is taken when the layout is first built and is formatted with the
			// device's own time or date format.
			long time = System.currentTimeMillis();
			Date date = new Date(time);
			if (DateUtils.isToday(time)) {
				str = DateFormat.getTimeFormat(ctx).format(date);
			} else {
				str = DateFormat.getDateFormat(ctx).format(date);
			}
			remoteViews.setTextViewText(R.id.nd_time, str);
		}
		return remoteViews;
	}
	
	private void updateDownloadTip(Context ctx) {
		String msg = null;
		// When the total is unknown, only the downloaded amount is shown; otherwise both the
		// downloaded amount and the total are shown.
		if (size == 0) {
			msg = String.format(ctx.getString(R.string.nd_version_download_progress_2),
						ND2UIUtil.formatSize(downloadSize));
		} else {
			msg = String.format(ctx.getString(R.string.nd_version_download_progress),
					ND2UIUtil.formatSize(downloadSize), ND2UIUtil.formatSize(size));
		}
		remoteViews.setViewVisibility(R.id.nd_progress_tip, View.VISIBLE);
		remoteViews.setTextViewText(R.id.nd_progress_tip, msg);
	}
}
