/*
 * Reports uncaught exceptions to the Unity side as a message. init must run first: it saves the
 * context and the prior default handler, then registers this singleton for every thread; after
 * that, each uncaught exception's message is prefixed and sent from a fresh thread.
 */
package com.welvevio.ndhaiwai;

import android.content.Context;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

public class GlobalExceptionCollect implements Thread.UncaughtExceptionHandler {
	public static final String TAG = "CrashHandler";
	// CrashHandler实例
	private static GlobalExceptionCollect INSTANCE = new GlobalExceptionCollect();
	// 程序的Context对象
	private Context mContext;
	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	
	/** 保证只有一个CrashHandler实例 */
	private GlobalExceptionCollect () {}

	/** 获取CrashHandler实例 ,单例模式 */
	public static GlobalExceptionCollect getInstance() {
		return INSTANCE;
	}


	public void init(Context ctx) {
		mContext = ctx;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler(); // 获取系统默认的UncaughtException处理器
		Thread.setDefaultUncaughtExceptionHandler(this); // 设置该CrashHandler为程序的默认处理器
	}

	
	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) 
	{
		//到这里来处理异常.

		final String res = "android exception:" + ex.getMessage();
		// The message is sent from a new thread with its own Looper, not from the thread that
		// failed.
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();		
				((MainActivity) UnityPlayer.currentActivity).SendMsgToUnity("OnExceptionSend", res);				
				// Blocks while processing this thread's message queue, so the thread stays alive
				// until its Looper is quit.
				Looper.loop();
			}
		}.start();
		
	}
}
