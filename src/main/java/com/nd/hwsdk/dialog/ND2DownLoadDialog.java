/*
 * Shows download progress for a named app in an AlertDialog and turns download events into size
 * text and a progress bar. The constructor inflates the layout, fills placeholders and builds an
 * ND2UIUpdateApp.OnCallBackUpdateListener. The code running the download obtains that listener
 * from getOnCallBackUpdateListener, and through it drives the dialog. The cancel button, the back
 * key and a failed connection all end the same way: the optional OnClickBtnListener runs first,
 * then the dialog is cancelled.
 */
package com.nd.hwsdk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.ND2UIUpdateApp;

import java.text.DecimalFormat;

/**
 * Class name: ND2DownLoadDialog.java<br>
 * Function:下载Dialog<br>
 * 
 */
public class ND2DownLoadDialog extends AlertDialog {

	private String mAppName;

	private LayoutInflater inflater;
	private LinearLayout dialogView;

	private Button enterButton;
	private ProgressBar progressBarHorizontal;
	private TextView mDownloadTip;
	private TextView mDownLoadSizeTip;
	private Button mCancelBtn;
	private Context ctx;

	private OnClickBtnListener onClickBtnListener;

	public interface OnClickBtnListener {
		/**
		 * 
		 * 功能描述：点击事件
		 */
		public void onClickListener();
	}

	public ND2DownLoadDialog(String appName, Context context) {
		super(context);
		ctx = context;
		mAppName = appName;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout preLayout = (LinearLayout) inflater.inflate(
				R.layout.nd_progressbar, null);

		progressBarHorizontal = (ProgressBar) preLayout
				.findViewById(R.id.nd_progressBarHorizontal);
		// The bar holds a percentage, matching the 0 to 100 value computed in
		// onCallBackUpdateListener.
		progressBarHorizontal.setMax(100);

		mDownloadTip = (TextView) preLayout
				.findViewById(R.id.nd_softwareName_txt);
		mDownLoadSizeTip = (TextView) preLayout
				.findViewById(R.id.nd_softwaredownloadpercent_txt);
		// Both sizes show "--" until the first progress event arrives.
		initDownloadSizeTip();

		// 初始化下载监听,此处为更新下载监听
		initCallBackUpdateListener();

		mCancelBtn = (Button) preLayout.findViewById(R.id.nd_cancle_download);
		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClickBtnListener != null) {
					onClickBtnListener.onClickListener();
				}
				cancel();
			}
		});

		setDownloadSoftwareName();
		this.setView(preLayout);
	}

	/**
	 * 
	 * 功能描述：初始化下载进度Tip
	 */
	private void initDownloadSizeTip() {
		String fmt = ctx.getResources().getString(
				R.string.nd_app_download_progress_1);
		String tip = String.format(fmt, "--", "--");
		mDownLoadSizeTip.setText(tip);
	}

	/**
	 * 
	 * 功能描述：设置下载软件名称Tip
	 */
	private void setDownloadSoftwareName() {
		if (mDownloadTip != null) {

			String fmt = ctx.getResources().getString(
					R.string.nd_version_update_download_percent);
			mDownloadTip.setText(String.format(fmt, mAppName));
		}
	}

	/**
	 * 下载进度监听
	 */
	private ND2UIUpdateApp.OnCallBackUpdateListener callBackUpdateListener;

	private void initCallBackUpdateListener() {
		callBackUpdateListener = new ND2UIUpdateApp.OnCallBackUpdateListener() {

			@Override
			public void onCallBackUpdateListener(int sessionId, long downCount,
					long fileSize) {

				// A zero fileSize is skipped entirely, which keeps the percentage below from
				// dividing by zero.
				if (0L != fileSize) {

					final long s1 = 1024L;// 1024*1
					final long s2 = 1024L * s1;// 1024*1024

					String tip = null;
					DecimalFormat df = new DecimalFormat("##.##");
					// Sizes below 1 MiB (1048576 bytes) are shown in KiB, larger ones in MiB, with
					// up to two decimals; downCount 512000 and fileSize 2097152 take the second
					// branch and give "500" and "2". A downloaded count of 1 MiB or more with a
					// smaller file size matches no branch, so tip stays null and the old text
					// remains.
					if (downCount < s2 && fileSize < s2) {
						String fmt = ctx.getResources().getString(
								R.string.nd_app_download_progress_1);
						tip = String.format(fmt, df.format(downCount
								/ (double) s1), df.format(fileSize
								/ (double) s1));
					} else if (downCount < s2 && fileSize >= s2) {
						String fmt = ctx.getResources().getString(
								R.string.nd_app_download_progress_2);
						tip = String.format(fmt, df.format(downCount
								/ (double) s1), df.format(fileSize
								/ (double) s2));
					} else if (downCount >= s2 && fileSize >= s2) {
						String fmt = ctx.getResources().getString(
								R.string.nd_app_download_progress_3);
						tip = String.format(fmt, df.format(downCount
								/ (double) s2), df.format(fileSize
								/ (double) s2));
					}

					if (tip != null) {
						mDownLoadSizeTip.setText(tip);
					}
					// The product is computed in long before dividing, so 100 * 512000 / 2097152
					// truncates to 24.
					progressBarHorizontal
							.setProgress((int) (100 * downCount / fileSize));
				}
			}

			@Override
			public void onCallBackConnectionStatusListener(int sessionId,
					int statusCode) {
				// 失败或取消下载
				if (statusCode < 200 || statusCode > 299) {
					// 失败且不是重定向
					if (statusCode != 301 && statusCode != 302) {
						// Any status outside 200 to 299, other than the 301 and 302 redirects,
						// shows the toast and then clicks the cancel button, which runs the same
						// listener-then-cancel path as a manual tap.
						Toast.makeText(ctx, R.string.nd_downapp_failure,
								Toast.LENGTH_SHORT).show();
						if (mCancelBtn != null) {
							mCancelBtn.performClick();
						}
					}
				}
			}

			@Override
			public void onCallBackDownloadComplete(int sessionId, int appId) {

			}

		};
	}

	public ND2UIUpdateApp.OnCallBackUpdateListener getOnCallBackUpdateListener() {
		return callBackUpdateListener;
	}

	public void setOnClickBtnListener(OnClickBtnListener onClickBtnListener) {
		this.onClickBtnListener = onClickBtnListener;
	}

	/**
	 * The back key takes the cancel path too: the listener runs, the dialog is cancelled and false
	 * is returned; every other key goes to AlertDialog.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (onClickBtnListener != null) {
				onClickBtnListener.onClickListener();
			}
			cancel();
			return false;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
