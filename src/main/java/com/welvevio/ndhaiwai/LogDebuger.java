/*
 * Android logging under the WelveVio tag, emitted only while MainActivity.m_bDebug is true.
 */
package com.welvevio.ndhaiwai;

import android.util.Log;

public class LogDebuger {
	public static void Log(String strMsg)
	{
		if(MainActivity.m_bDebug)
		{
			Log.d("WelveVio", strMsg);
		}
	}
	
	public static void LogError(String strMsg)
	{
		if(MainActivity.m_bDebug)
		{
			Log.e("WelveVio", strMsg);
		}
	}
}
