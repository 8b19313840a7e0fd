/*
 * Stand-in for the IAB sample helper (IabHelper) over Google Play billing. No store is
 * reached; all callbacks come later on the main looper, as the store's would.
 * - startSetup succeeds.
 * - A purchase flow ends unpaid (response 1, null purchase) unless a test has called
 *   markPaid(sku) first: then that one flow creates a Purchase, which stays owned until
 *   consumed. Owned purchases belong to the "store account", so they outlive a helper.
 * - queryInventoryAsync lists the owned purchases; consumeAsync removes one.
 * - handleActivityResult finishes and claims only the pending flow's request code.
 */
package com.example.android.trivialdrivesample.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IabHelper {
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	private static final String TAG = "IabHelper";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	// store-side state, shared by all helpers; guarded by IabHelper.class
	private static final Set<String> paidSkus = new HashSet<String>();
	private static final List<Purchase> owned = new ArrayList<Purchase>();
	private static int orderCounter;

	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mDebugLog;
	private volatile boolean mDisposed;
	private PendingFlow mPending;

	private static class PendingFlow {
		final String sku;
		final int requestCode;
		final OnIabPurchaseFinishedListener listener;
		final String payload;

		PendingFlow(String sku, int requestCode, OnIabPurchaseFinishedListener listener, String payload) {
			this.sku = sku;
			this.requestCode = requestCode;
			this.listener = listener;
			this.payload = payload;
		}
	}

	/**
	 * The key is ignored and no signature is checked here, while the sample helper verifies each
	 * purchase against it.
	 */
	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
	}

	/** For tests only: the next purchase flow of this sku is paid. */
	public static synchronized void markPaid(String sku) {
		paidSkus.add(sku);
	}

	/** For tests only: forget paid marks and owned purchases. */
	public static synchronized void reset() {
		paidSkus.clear();
		owned.clear();
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		logDebug("Starting in-app billing setup.");
		post(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		});
	}

	/**
	 * A second flow replaces the pending one here; the sample helper throws IllegalStateException
	 * while another async operation is in progress.
	 */
	public void launchPurchaseFlow(android.app.Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		logDebug("Launching purchase flow for " + sku);
		final PendingFlow flow = new PendingFlow(sku, requestCode, listener, extraData);
		synchronized (this) {
			mPending = flow;
		}
		post(new Runnable() {
			public void run() {
				finishFlow(flow);
			}
		});
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		PendingFlow flow;
		synchronized (this) {
			flow = mPending;
		}
		if (flow == null || flow.requestCode != requestCode)
			return false;
		finishFlow(flow);
		return true;
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		final Inventory inv;
		synchronized (IabHelper.class) {
			inv = new Inventory(owned);
		}
		post(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(
						new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inv);
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		synchronized (IabHelper.class) {
			owned.remove(purchase);
		}
		post(new Runnable() {
			public void run() {
				listener.onConsumeFinished(purchase,
						new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
			}
		});
	}

	public void dispose() {
		logDebug("Disposing.");
		mDisposed = true;
		synchronized (this) {
			mPending = null;
		}
	}

	// Ends a purchase flow once, whichever of handleActivityResult and the posted run comes first.
	private void finishFlow(PendingFlow flow) {
		synchronized (this) {
			if (mPending != flow || mDisposed)
				return;
			mPending = null;
		}
		Purchase purchase = null;
		synchronized (IabHelper.class) {
			if (paidSkus.remove(flow.sku)) {
				purchase = newPurchase(flow.sku, flow.payload);
				owned.add(purchase);
			}
		}
		if (flow.listener == null)
			return;
		if (purchase == null) {
			// An unpaid flow reports response 1 here; the sample helper reports a user cancel as
			// IABHELPER_USER_CANCELLED (-1005).
			flow.listener.onIabPurchaseFinished(
					new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled: purchase not paid"), null);
		} else {
			flow.listener.onIabPurchaseFinished(
					new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		}
	}

	private Purchase newPurchase(String sku, String payload) {
		int n = ++orderCounter;
		JSONObject json = new JSONObject();
		try {
			json.put("orderId", "GPA.0000-" + n);
			json.put("packageName", mContext.getPackageName());
			json.put("productId", sku);
			json.put("purchaseTime", System.currentTimeMillis());
			json.put("purchaseState", 0);
			json.put("developerPayload", payload);
			json.put("purchaseToken", "token-" + sku + "-" + n);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		String originalJson = json.toString();
		return new Purchase(sku, payload, originalJson, digest(originalJson));
	}

	private static String digest(String text) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(d, Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private void post(final Runnable r) {
		mHandler.post(new Runnable() {
			public void run() {
				if (!mDisposed)
					r.run();
			}
		});
	}

	private void logDebug(String msg) {
		if (mDebugLog)
			Log.d(TAG, msg);
	}
}
