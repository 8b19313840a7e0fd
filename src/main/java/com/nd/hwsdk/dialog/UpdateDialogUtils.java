/*
 * Checks the server for a newer build of the running app and walks the user through confirming,
 * downloading and installing it. updateDialogFlow asks CommplatformSdk.applicationUpdate for the
 * latest release and compares it with the installed version; showUpdateDialog asks for
 * confirmation, updatingdialog shows progress and starts downloadApk, and mHandler receives
 * progress and completion on the thread that created this object. Fields carry state between these
 * steps, and mHandler reads mContext, so updateDialogFlow must run first. An APK reaches the
 * system installer only when its package name and signatures match the installed app.
 */
package com.nd.hwsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.ND2UIUpdateApp;
import com.nd.hwsdk.versionupdate.ND2DownApp;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class UpdateDialogUtils {
	private Context mContext;
	private int netReqSessionId;
	private ProgressBar mProgress;
	private TextView tvProgress;
	private int progress;

	private static final int DOWN_UPDATE = 1;

	private static final int DOWN_OVER = 2;
	
	private String finSavePath;
	
	private Dialog updateingdialog;
	
	private boolean interceptFlag = false;
	
	public void updateDialogFlow(final Context ctx) {
		mContext = ctx;
		CommplatformSdk.getInstance().applicationUpdate(ctx,
				new CallbackListener<HashMap<String, Object>>() {
					public void callback(int responseCode,
							HashMap<String, Object> t) {
						// On success with a body the release fields are read; a non-zero code
						// shows the result text as a toast with duration 1, which is
						// Toast.LENGTH_LONG.
						if (responseCode == 0) {
							if (t != null) {
								String gameName =  (String)t.get("GameName"); 
								String versionName = (String)t.get("VersionName"); 
								Boolean isForceUpdate = (Boolean)t.get("IsForceUpdate"); 
								String downloadUrl = (String)t.get("DownloadUrl"); 
								String packetSize = (String)t.get("PacketSize"); 
								String updateLog = (String)t.get("UpdateLog");
								
								String versionCode = (String)t.get("VersionCode"); 
								
								// update is true when no newer version exists. Debug builds
								// compare the installed versionName with the dotted VersionCode
								// field, release builds compare the integer versionCode, and only
								// false leads to the dialog.
								boolean update;
								if (ConstantParam.isDebug) {
									String curVerName = getVersionName(ctx);
									update = compareVersionEqu(curVerName,versionCode);
								} else {
									int curVerCode = getVersionCode(ctx);
									update = compareVerisonCodeEqu(curVerCode,versionCode);
								}
								if(!update){
									int size = 0;
									try {
										// A missing or non-integer PacketSize leaves size at 0;
										// size later serves as the denominator of the progress
										// percentage.
										size = Integer.parseInt(packetSize);
									} catch (Exception e) {
									}
									showUpdateDialog(updateLog,downloadUrl,size,isForceUpdate,ctx);
								}
								
							}
						} else {
							Toast.makeText(ctx, getResult(), 1).show();
						}
					}

					
					
				});
	}

	private void showUpdateDialog(final String content,final String url,final int size,
			final boolean force, final Context ctx) {
		final Dialog dialog = new Dialog(ctx, R.style.Theme_dialog);
		dialog.setContentView(R.layout.dialog_force_update_hint);// 界面的layout的id
		// Not cancelable, so the dialog closes only through its two buttons; with force set,
		// declining ends the process through System.exit.
		dialog.setCancelable(false);
		// 显示更新提示
		TextView tv_update_hint = (TextView) dialog
				.findViewById(R.id.tv_update_hint);
		tv_update_hint.setText(content);

		// 监听cancel点击事件
		View update_cancel_dialog = dialog.findViewById(R.id.update_cancel_dialog);
		View btn_ok_dialog = dialog.findViewById(R.id.update_ok_dialog);
		update_cancel_dialog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (force) {
					System.exit(0);
				} else {
					dialog.cancel();
				}
			}
		});

		// 监听ok点击事件
		btn_ok_dialog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The progress dialog is built and the download started before this dialog is
				// dismissed.
				updatingdialog(url,force,size,ctx);
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
	private void updatingdialog(final String url,final boolean force,final int size,Context ctx){
		updateingdialog = new Dialog(ctx, R.style.Theme_dialog);
		updateingdialog.setContentView(R.layout.dialog_updating);// 界面的layout的id
		updateingdialog.setCancelable(false);
		// 监听cancel点击事件
		View updating_cancel_dialog = updateingdialog.findViewById(R.id.updating_cancel_dialog);
		
		mProgress = (ProgressBar) updateingdialog
				.findViewById(R.id.notification_view_progress);
		mProgress.setMax(100);
		tvProgress = (TextView) updateingdialog
				.findViewById(R.id.tvProgress);
		
		updating_cancel_dialog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Dropping all queued handler messages first stops a pending progress update or
				// DOWN_OVER from reaching the closed dialog or the installer; the transfer is then
				// cancelled by the session id saved in downloadApk.
				interceptFlag = true;
				mHandler.removeCallbacksAndMessages(null);
				
				CNetHttpTransfer.getInstance().netCancelTransfer(netReqSessionId, new MessageHandler());
				if (force) {
					System.exit(0);
				}
				updateingdialog.dismiss();
			}
		});
		
		updateingdialog.show();
		downloadApk(ctx,url,size);
	}
	

	
	/**
	 * size is the server-reported PacketSize, not a length reported by the download.
	 */
	private void downloadApk(Context ctx,String url, long size) {

		// 设置下载路径
		String savePath = generateSavePath(ctx);
		// 保存的文件名
		String apkFile = null;

		int lastSeq = url.lastIndexOf("/");
		if (lastSeq != -1) {
			apkFile = url.substring(lastSeq + 1);
		}

		// 文件保存的路径
		finSavePath = savePath + File.separator + apkFile;

		try {
			File tmpDelFile = new File(finSavePath);
			// Any file already at that path is removed before the download starts; a failed delete
			// is only logged.
			if (tmpDelFile.exists()) {
				tmpDelFile.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		ND2UIUpdateApp.OnCallBackUpdateListener onCallBackUpdateListener = new ND2UIUpdateApp.OnCallBackUpdateListener() {

			@Override
			public void onCallBackConnectionStatusListener(int sessionId,
					int statusCode) {

			}

			@Override
			public void onCallBackDownloadComplete(int sessionId, int appId) {
				
				mHandler.sendEmptyMessage(DOWN_OVER);
			}

			@Override
			public void onCallBackUpdateListener(int sessionId, long downCount,
					long fileSize) {
				
				// Percentage against the server size: downCount 3000000 of size 6000000 gives 50.
				// Reaching exactly size also posts DOWN_OVER, in addition to
				// onCallBackDownloadComplete.
				progress = (int) (((float)downCount/size)*100);
				mHandler.sendEmptyMessage(DOWN_UPDATE);

				// 下载完成
				if (downCount == size) {
					mHandler.sendEmptyMessage(DOWN_OVER);
				}
			}
		};

		CallbackListener<String> callback = new CallbackListener<String>() {

			@Override
			public void callback(int responseCode, String t) {

			}
		};

		ND2DownApp nd2DownApp = new ND2DownApp();
		// The returned session id is kept so the cancel button can stop this transfer.
		netReqSessionId = nd2DownApp.req(0, url, savePath,ctx,callback,
				onCallBackUpdateListener);

	}

	/**
	 * Listener callbacks only post message codes, and the UI work happens here on the handler's
	 * thread; DOWN_UPDATE shows the stored progress as the progress label followed by, e.g., "
	 * 50%".
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 正在下载
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				tvProgress.setText(mContext.getResources().getString(
						R.string.nd_download_progress)
						+ " " + progress + "%");
				break;
			// 下载完成
			case DOWN_OVER:

				// Clearing the queue first means a second DOWN_OVER already pending from the other
				// completion path does not dismiss and install twice.
				mHandler.removeCallbacksAndMessages(null);
				updateingdialog.dismiss();
				
				// 调用系统安装器安装apk
				installApk();

				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Returns true when no update is needed: a null or empty new code, or a new code not above
	 * curCode. An unparsable code counts as 0, so for a non-negative current code it never asks
	 * for an update; curCode 5 with "6" gives false.
	 */
	private boolean compareVerisonCodeEqu(int curCode,String newCodeStr){
		boolean result = true;
		if( newCodeStr!=null && !newCodeStr.equals("")){
			int newCode = 0;
			try{
				newCode = Integer.parseInt(newCodeStr);
			}catch(Exception e){}

			if(newCode <= curCode)
				result = true;
			else
				result = false;
		}
		
		return result;
	}

	
	/**
	 * Compares dotted numbers part by part across the new version's parts and returns false only
	 * when the new one is higher. "1.2" against "1.2.1" gives false for the extra part, and "1.3"
	 * against "1.2.9" gives true at the second part. Equal versions, a shorter new version with
	 * matching parts, any non-numeric part or a null argument give true.
	 */
	private boolean compareVersionEqu(String curVerison,String newVersion){
		boolean result = true;
		if(curVerison!=null && newVersion!=null && !newVersion.equals("")){
			String[] curVs = curVerison.split("\\.");
			String[] newVs = newVersion.split("\\.");
			int curLen = curVs.length;
			int newLen = newVs.length;
			for(int i=0;i<newLen;++i){
				if(i >= curLen){
					result = false;
					break;
				}else{
					try{
						int curVis = Integer.parseInt(curVs[i]);
						int newVis = Integer.parseInt(newVs[i]);
						if (newVis < curVis) {
							result = true;
							break;
		                } else if (newVis == curVis) {
		                	continue;
		                } else {
		                	result = false;
		                	break;
		                }	
					}catch(Exception e){
						result = true;
						break;
					}	
				}
			}

		}else{
			result=true;
		}

		return result;
	}

	/**
	 * 功能描述：获取版本号
	 * 
	 * @return 当前版本号
	 */
	private String getVersionName(Context ctx) {
		// Empty when the package isn't found; compareVersionEqu then fails to parse the empty part
		// and reports no update.
		String verName = "";
		try {
			verName = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0).versionName;

		} catch (PackageManager.NameNotFoundException e) {

		}

		return verName;
	}
	
	/**
	 * 获取版本号
	 * @return 当前应用的版本号
	 */
	private int getVersionCode(Context ctx) {    
        // 0 when the package isn't found, so any higher positive server code counts as an update.
        int versionCode = 0;    
        try {    
        	versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;    
        } catch (PackageManager.NameNotFoundException e) {
        }    
        return versionCode;    
	}
	
	private String generateSavePath(Context ctx) {
		// Prefers the external cache dir, then the internal files dir, and returns "" when both
		// are null.
		File cacheFile = ctx.getExternalCacheDir();
		if (cacheFile == null) {
			cacheFile = ctx.getFilesDir();
		}
		return cacheFile == null ? "" : cacheFile.getAbsolutePath();
	}
	
	private void installApk() {
		File apkfile = new File(finSavePath);
		// A file that fails the signature check is deleted and reported as a failed download
		// instead of being installed.
		if (!isSignedLikeCurrentApp(apkfile)) {
			try {
				apkfile.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Toast.makeText(mContext, R.string.nd_downapp_failure,
					Toast.LENGTH_SHORT).show();
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		mContext.startActivity(i);
	}

	/**
	 * True only when the archive parses, declares this app's package name and has a signature set
	 * equal to the installed one, compared as sets so order doesn't matter; missing or empty
	 * signatures on either side, or any exception, give false.
	 */
	private boolean isSignedLikeCurrentApp(File apk) {
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null
					|| !mContext.getPackageName().equals(archive.packageName)
					|| archive.signatures == null
					|| archive.signatures.length == 0) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(
					mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (Exception e) {
			return false;
		}
	}

}
