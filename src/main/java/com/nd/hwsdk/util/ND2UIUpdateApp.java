/*
 * Downloads an app package through ND2DownApp while a progress dialog is shown, then on success
 * offers to open the file with the system package installer. Outcomes reach the caller as
 * callback(0, code), using the UPDATESTATUS constants plus 2 or 3 when the dialog's button cancels
 * the transfer. The dialog and progress listener are static fields that every updateApp call
 * replaces. The download callback closes whichever dialog is current when it fires.
 */
package com.nd.hwsdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.dialog.ND2DownLoadDialog;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.versionupdate.ND2DownApp;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.io.File;

public class ND2UIUpdateApp {
	static ND2DownLoadDialog downLoadDialog;
	
	public static final int UPDATESTATUS_SUCCESS = 7;//下载完成
	public static final int UPDATESTATUS_DOWN_FAILURE = 8;//下载失败
	public static final int UPDATESTATUS_CANCEL_RECOMMEND_INSTALL = 9;//推荐更新，取消安装
	public static final int UPDATESTATUS_INSTALL_FAILURE = 10;//安装失败
	public static final int UPDATESTATUS_CANCEL_FORCE_INSTANL = 11;//强制更新，取消安装
	
	/*
	 * 提供下载进度的接口回调
	 */
	public static interface OnCallBackUpdateListener{
		/*
		 * 状态回调
		 */
		public void onCallBackUpdateListener(int state,long down,long total);
		
		/*
		 * 网络连接状态
		 */
		public void onCallBackConnectionStatusListener(int requestCode,int status);
		
		/*
		 * 下载完成回调
		 */
		public void onCallBackDownloadComplete(int status,int result);
	
	}
	
	private static  OnCallBackUpdateListener onCallBackUpdateListener;
	
	/**
	 * Writes the static field through an instance, so all instances share it, and the next
	 * updateApp call overwrites it with the dialog's listener.
	 */
	public void setOnCallBackUpdateListener(OnCallBackUpdateListener temp) {
		this.onCallBackUpdateListener = temp;
	}
	public OnCallBackUpdateListener getOnCallBackUpdateListener() {
		return this.onCallBackUpdateListener;
	}
	
	
	public static void updateApp(final boolean forceUpdate, final boolean selfApp,String url,final Context ctx, String appName, final int appId,String fileName,final CallbackListener<Integer> callback) {
		// The unmodified arguments are kept because the cancel button deletes the file only when
		// both were originally null.
		String appNameTemp = appName;
		String fileNameTemp = fileName;
		// A null or blank name is replaced so that String.format and the dialog get a non-null
		// value.
		if(appName == null || appName.trim().equals("".trim())){
			appName = "".trim();
		}
		final String fAppName = appName;
		
		ND2DownApp nd2DownApp = new ND2DownApp();
		
		final CallbackListener<String> callBack = new CallbackListener<String>() {

			public void callback(int status, String saveFullFilePath) {

				// Any non-zero status reports UPDATESTATUS_DOWN_FAILURE; both forceUpdate branches
				// send the same code.
				if (status != 0) {

						if (forceUpdate) {
						if (callback != null) {
							callback.callback(0, UPDATESTATUS_DOWN_FAILURE);
						} 
					} else {
						if (callback != null){
							callback.callback(0, UPDATESTATUS_DOWN_FAILURE);
						}
							
					}
					
				} else {
					try {
						// The install prompt is shown only for a non-blank path. A blank path goes
						// straight to the success callback.
						if (saveFullFilePath != null && !saveFullFilePath.trim().equals("".trim())) {
						
						String format = ctx.getString(R.string.nd_downapp_finish_instant);
						String content = String.format(format, fAppName);
						new AlertDialog.Builder(ctx).setTitle(
								R.string.nd_downapp_install_confirm_title).setMessage(content).setPositiveButton(R.string.nd_instant,
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,int which) {
										try {
											Uri packageUri = Uri.fromFile(new File(saveFullFilePath));
											// FLAG_ACTIVITY_NEW_TASK lets startActivity work when
											// ctx is not an Activity.
											Intent promptInstall = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											promptInstall.setDataAndType(packageUri,"application/vnd.android.package-archive");
											ctx.startActivity(promptInstall);
										} catch (Exception e) {
											if (callback != null) {
												callback.callback(0, UPDATESTATUS_INSTALL_FAILURE);
											}
										}
									}
								}).setNegativeButton(R.string.nd_cancel,
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										// 应用名和文件名都未指定时删除下载的文件
										if (fileNameTemp == null && appNameTemp == null) {
											File savefile = new File(
													saveFullFilePath);
											if (savefile.exists()) {
												savefile.delete();
											}
										}
										if (callback != null) {
											if (forceUpdate) {
												callback.callback(0, UPDATESTATUS_CANCEL_FORCE_INSTANL);
											} else {
												callback.callback(0, UPDATESTATUS_CANCEL_RECOMMEND_INSTALL);
											}
										}
									}
								}).show().setCanceledOnTouchOutside(false);
						}
					} catch (Exception e) {
					}
					

					// This runs right after the prompt is shown, not after the user answers, so a
					// caller can receive 7 followed by 9, 10 or 11.
					if (callback != null){
						callback.callback(0, UPDATESTATUS_SUCCESS);
					}

				}
				if (downLoadDialog.isShowing()) {
					downLoadDialog.cancel();
				}
				
			}
		};
		
		// Falls back to a fixed root when the external storage path is empty, then appends the
		// download subdirectory.
		String downAppPath = Environment.getExternalStorageDirectory().getPath();
		if (downAppPath == null || downAppPath.equals(""))
		{
			downAppPath = "/sdcard";
		}
		downAppPath += "/ndcommplatform_ND/downapp/";
		
		
		downLoadDialog = new ND2DownLoadDialog(appName, ctx);
		// The dialog's own listener is passed to req so the dialog receives download progress.
		onCallBackUpdateListener = downLoadDialog.getOnCallBackUpdateListener();
		final int tempNetReqSessionId;
		// A usable file name gives a full file path; otherwise only the directory is passed.
		if (fileNameTemp != null && !fileNameTemp.trim().equals("".trim())) {
			tempNetReqSessionId = nd2DownApp.req(appId, url, downAppPath + fileNameTemp, ctx, callBack,onCallBackUpdateListener);
		} else {
			tempNetReqSessionId = nd2DownApp.req(appId, url, downAppPath, ctx, callBack,onCallBackUpdateListener);
		}

		downLoadDialog.setOnClickBtnListener(new ND2DownLoadDialog.OnClickBtnListener() {

			// Cancels the transfer by the session id returned from req, then reports 2 for a
			// forced update or 3 otherwise.
			public void onClickListener() {
				CNetHttpTransfer.getInstance().netCancelTransfer(tempNetReqSessionId, new MessageHandler());
				if (callback != null) {
					if (forceUpdate) {
						callback.callback(0, 2);
					}else{
						callback.callback(0, 3);
					}
				}
			}
			
		});
		downLoadDialog.show();
	}

	
}
