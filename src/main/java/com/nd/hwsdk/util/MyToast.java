package com.nd.hwsdk.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class MyToast {

	private WindowManager wdm;

	private WindowManager.LayoutParams params;

	private Timer timer;

	private View mView;

	private double time;

	private MyToast(Context context, String text, double time) {

		wdm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		timer = new Timer();
		// A standard Toast is built only to borrow its view; the Toast itself is never shown.
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		params = new WindowManager.LayoutParams();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.format = PixelFormat.TRANSLUCENT;
		toast.getView().getAnimation();
		// -1 leaves the window with no entry or exit animation.
		params.windowAnimations = -1;
		params.type = WindowManager.LayoutParams.TYPE_TOAST;
		params.setTitle("Toast");
		// The window takes neither focus nor touches, so input keeps going to the app underneath
		// it.
		params.flags =  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		params.y = 30;

		mView = toast.getView();

		this.time = time;
	}

	/**
	 * 
	* MyToast.java
	* @function 
	* @TODO 创建提示窗口 
	* @param context
	* @param text
	* @param time 显示秒数
	* @return 
	 */
	public static MyToast makeText(Context context, String text, double time) {
		MyToast myToast = new MyToast(context, text, time);
		return myToast;
	}

	/**
	 * 
	* MyToast.java
	* @function 
	* @TODO  直接显示 提示窗口
	 */
	public void showToast() {
		wdm.addView(mView, params);
	}
	
	/**
	 * 
	* MyToast.java
	* @function 
	* @TODO  定时消失 提示窗口
	 */
	public void show() {
		wdm.addView(mView, params);

		timer.schedule(new TimerTask() {

			@Override
			public void run() {

				// This runs on the Timer's own thread; the view is removed on the UI thread that
				// added it, unless cancel() has removed it already.
				mView.post(new Runnable() {
					@Override
					public void run() {
						if (mView.getParent() != null) {
							wdm.removeView(mView);
						}
					}
				});

			}

		}, (long) (time * 1000));
	}

	/**
	 * 
	* MyToast.java
	* @function 
	* @TODO  取消提示窗口
	 */
	public void cancel() {
		// A view that is not shown (never shown, or already removed by show()'s timer) has no
		// parent and is left alone.
		if (mView.getParent() != null) {
			wdm.removeView(mView);
		}
		timer.cancel();
	}
}
