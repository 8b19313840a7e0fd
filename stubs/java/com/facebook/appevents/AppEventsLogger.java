/*
 * Stand-in for the Facebook SDK's AppEventsLogger: nothing is sent; every call is recorded
 * (and printed) as a line in events ("activateApp", "deactivateApp", "logPurchase 1.99 USD",
 * "logEvent <name> <value> {key=value, ...}").
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Turns each call into one line via record, copying logEvent parameters into a TreeMap so their
 * keys print in sorted order.
 */
public class AppEventsLogger {
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	private AppEventsLogger() {
	}

	public static void activateApp(Context context) {
		record("activateApp");
	}

	public static void deactivateApp(Context context) {
		record("deactivateApp");
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
		record("logPurchase " + purchaseAmount.toPlainString() + " " + currency.getCurrencyCode());
	}

	public void logEvent(String eventName, double valueToSum, Bundle parameters) {
		Map<String, Object> params = new TreeMap<String, Object>();
		if (parameters != null) {
			for (String key : parameters.keySet())
				params.put(key, parameters.get(key));
		}
		record("logEvent " + eventName + " " + valueToSum + " " + params);
	}

	private static void record(String event) {
		events.add(event);
		System.out.println("Facebook app events: " + event);
	}
}
