/*
 * Downloads an image on a background thread and reports back through a Handler: downbinfile reads
 * the whole HTTP response into memory, turns the bytes into a Bitmap, wraps it with the caller's
 * id in an Icon, and posts it as a message that NofifyHandler hands to the Callback. Because
 * mHandler is built along with the object, the callback runs on the thread that constructed
 * ImageDownload, which must have a Looper.
 */
package com.nd.hwsdk.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.nd.hwsdk.entry.Icon;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageDownload {
	/**
	 * Size in bytes of each read chunk; it bounds a single read, not the image, since chunks pile
	 * up in a ByteArrayOutputStream.
	 */
	private int MAX_BUFFER_LEN = 40960;

	private Callback callback;
	private Handler mHandler = new NofifyHandler();
	public static interface Callback {
		/**
		 * 
		 * @param status: 0--success, 1--failure
		 * @param icon
		 */
		public void callback(final int status, final Icon icon);
	}

	/**
	 * Turns the message code into the status given to the callback: 0 on success with the filled
	 * Icon, 1 on failure with a null Icon, because failure messages carry no obj.
	 */
	private class NofifyHandler extends Handler {
		public static final int NOTIFY_WHAT_SUCCESS = 0;
		public static final int NOTIFY_WHAT_FAILURE = 1;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NOTIFY_WHAT_SUCCESS:
				callback.callback(0, (Icon) msg.obj);
				break;
			case NOTIFY_WHAT_FAILURE:
				callback.callback(1, (Icon) msg.obj);
				break;
			}
			super.handleMessage(msg);
		}
	}

	public ImageDownload(Callback callback) {
		this.callback = callback;
	}

	/**
	 * Returns at once and starts a new thread per call, so several downloads may finish in any
	 * order and the id is what lets the caller match them.
	 */
	public void downbinfile(final String id, final String url) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				byte[] tmpbuf = new byte[MAX_BUFFER_LEN];
				BufferedInputStream input = null;
				ByteArrayOutputStream out = new ByteArrayOutputStream();

				try {
					URL u = new URL(url);

					HttpURLConnection conn = (HttpURLConnection) u
							.openConnection();

					input = new BufferedInputStream(conn.getInputStream());

					int readnum = -1;
					while ((readnum = input.read(tmpbuf)) != -1) {
						out.write(tmpbuf, 0, readnum);
					}

					Icon icon = new Icon();
					icon.setId(id);
					Bitmap bitmap = Util.getBitmapByBytes(out.toByteArray());
					icon.setImg(bitmap);
					Message msg = mHandler.obtainMessage();
					msg.what = NofifyHandler.NOTIFY_WHAT_SUCCESS;
					msg.obj = icon;
					mHandler.sendMessage(msg);

				} catch (MalformedURLException e) {
					Message msg = mHandler.obtainMessage();
					msg.what = NofifyHandler.NOTIFY_WHAT_FAILURE;
					mHandler.sendMessage(msg);
					e.printStackTrace();
				} catch (IOException e) {
					Message msg = mHandler.obtainMessage();
					msg.what = NofifyHandler.NOTIFY_WHAT_FAILURE;
					mHandler.sendMessage(msg);
					e.printStackTrace();
				} finally {
					try {
						if (input != null) {
							input.close();
						}
						if (out != null) {
							out.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
		thread.start();
	}
}
