/*
 * Sends Facebook App Events for the Unity activity: it marks the app active or inactive around the
 * activity's pause and resume, logs USD purchases, and logs custom events tagged with a user id.
 * Every call goes through UnityPlayer.currentActivity, so a live Unity activity must exist when
 * these methods run.
 */
package com.welvevio.ndhaiwai;

import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.unity3d.player.UnityPlayer;

import java.math.BigDecimal;
import java.util.Currency;

public class FBEvent {
	
	public void StartDebug()
	{
		LogDebuger.Log("StartDebug FB");
		FacebookSdk.setIsDebugEnabled(true);
	    FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
	}
	
	public void onResume()
    {
		AppEventsLogger.activateApp(UnityPlayer.currentActivity);
    }
	
	public void onPause()
    {
		AppEventsLogger.deactivateApp(UnityPlayer.currentActivity);
    }
	
	
	public void purchaseLog(String strContentId, double dollar)
    {
        final AppEventsLogger logger = AppEventsLogger.newLogger(UnityPlayer.currentActivity);
        // BigDecimal.valueOf uses the double's shortest string form, so 4.99 becomes exactly 4.99
        // rather than its long binary expansion.
        BigDecimal nValue = BigDecimal.valueOf(dollar);
        logger.logPurchase(nValue, Currency.getInstance("USD"));
    }
	
	public void loggerEvent(String strEvent, double dValue, String strUid)
	{
		Bundle params = new Bundle();//新建一个bundle作为参数
		// The user id is sent as the content-id parameter, while dValue is sent as the event's
		// value.
		params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, strUid);
	       
		final AppEventsLogger logger = AppEventsLogger.newLogger(UnityPlayer.currentActivity);
		logger.logEvent(strEvent, dValue, params);
	}
	
	
}
