/*
 * Runs Google Play in-app billing through IabHelper. initGoogleBilling must come first: its async
 * setup sets iap_is_ok and then queries the inventory, re-reporting owned purchases of SKUs
 * registered with SetSkuList. Each purchase, whether new or restored, is kept in mPurchases, and
 * its JSON, signature and SKU are sent to Unity's GameApp as SendRechargeToServer. A purchase is
 * consumed only when ConsumPurchase is later called with its SKU. Failures show an alert dialog,
 * and onDestroy disposes the helper and sets it to null, so pending callbacks return early.
 */
package com.welvevio.ndhaiwai;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SDKGooglePay {
	// The helper object
	private IabHelper mHelper;
	// Debug tag, for logging
	static final String TAG = "WelveVio";

	/**
	 * Becomes true only after a successful setup; DoPurchase and DoRestoreOrder do nothing until
	 * then.
	 */
	private boolean iap_is_ok = false;
	/**
	 * This is the only list scanned when restoring owned purchases from the inventory.
	 */
	private List<String> sku_list = new ArrayList();
	private List<String> sku_list_managed=new ArrayList();
	private List<String> sku_list_unmanaged = new ArrayList();
	/**
	 * Holds purchases already reported to Unity that are waiting for ConsumPurchase; it is emptied
	 * at each inventory query and refilled from that query.
	 */
	private List<Purchase> mPurchases= new ArrayList();

	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10001;

	String base64EncodedPublicKey = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";

	// Callback for IAB. We're using a callback so we can get the results of
	// consumption
	// operations (e.g., onConsumeFinished).
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			LogDebuger.Log("GooglePaySdk:Consumption finished. Purchase: " + purchase + ", result: " + result);
			if (mHelper == null)
				return;
			// On success this only logs; the purchase was already reported to Unity before
			// consumption.
			if (result.isSuccess()) {
				LogDebuger.Log("GooglePaySdk:Consumption successful. Provisioning.");

			} else {
				complain("Error while consuming: " + result);
			}
			LogDebuger.Log("GooglePaySdk:End consumption flow.");
		}
	};

	// Listener that's called when a purchase flow finishes
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			LogDebuger.Log("GooglePaySdk:Purchase finished: " + result + ", purchase: " + purchase);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;

			if (result.isFailure()) {
				complain("Error purchasing: " + result);
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				complain("Error purchasing. Authenticity verification failed.");
				return;
			}

			LogDebuger.Log("GooglePaySdk:Purchase successful.");

			// The purchase is reported but not consumed, so it stays owned until ConsumPurchase is
			// called with its SKU.
			GetGoodsFormService(purchase);

		}
	};

	// Listener that's called when we finish querying the items and subscriptions we
	// own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener;
	{
		mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
			public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
				LogDebuger.Log("GooglePaySdk:Query inventory finished.");

				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null)
					return;

				// Is it a failure?
				if (result.isFailure()) {
					complain("Failed to query inventory: " + result);
					return;
				}

				// Cleared before re-adding, so a restore replaces earlier entries instead of
				// duplicating them.
				mPurchases.clear();
				LogDebuger.Log("GooglePaySdk:Query inventory was successful.");
				
				for(int i=0;i<sku_list.size();i++){
					// getPurchase yields null for a SKU that is not owned, so that SKU is skipped.
					Purchase purchase =inventory.getPurchase(sku_list.get(i));
					if(purchase!=null && verifyDeveloperPayload(purchase))
					{
						GetGoodsFormService(purchase);
					}
				}

			}
		};
	}

	public void onDestroy() {
		LogDebuger.Log("GooglePaySdk onDestroy");
		if (mHelper != null) {
			mHelper.dispose();
		}
		// Set to null unconditionally, so the mHelper check in every listener stops callbacks that
		// arrive after destruction.
		mHelper = null;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mHelper != null) {
			// A false result means the request was not the billing purchase; a true result means
			// IabHelper has completed the flow and called mPurchaseFinishedListener.
			if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
				LogDebuger.Log("GooglePaySdk Failed onActivityResult handled by IABUtil.");
			} else {
				LogDebuger.Log("GooglePaySdk onActivityResult handled by IABUtil.");
			}
		}

	}

	public void initGoogleBilling() {
		// Bound to the current Unity activity and to the Base64 Play public key, which is used for
		// purchase signature checks.
		mHelper = new IabHelper(UnityPlayer.currentActivity, base64EncodedPublicKey);
		mHelper.enableDebugLogging(false);
		LogDebuger.Log("GooglePaySdk initGoogleBilling startSetup");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				LogDebuger.Log("GooglePaySdk initGoogleBilling finished");
				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					complain("Problem setting up in-app billing: " + result);
					// Returning here leaves iap_is_ok false, so purchases and restores stay
					// blocked.
					return;
				}

				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null)
					return;
				iap_is_ok = true;
				LogDebuger.Log("GooglePaySdk initGoogleBilling Setup successful");
				// Querying right after setup reports any owned purchases of registered SKUs to
				// Unity.
				DoRestoreOrder();
			}
		});
		LogDebuger.Log("GooglePaySdk initGoogleBilling finish");
	}

	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();
		return true;
	}

	public void DoPurchase(final String sku) {
		// Posted to the main thread because launching the purchase flow starts an activity,
		// whichever thread the caller is on.
		android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				try {
					if (iap_is_ok && mHelper != null && mPurchaseFinishedListener != null && sku != null) {
						String payload = "";
						// RC_REQUEST (10001) is the request code that handleActivityResult later
						// matches in onActivityResult; the developer payload is empty.
						mHelper.launchPurchaseFlow(UnityPlayer.currentActivity, sku, RC_REQUEST,
								mPurchaseFinishedListener, payload);
					} else {
						LogDebuger.Log("GooglePaySdk:DoPurchase fail!");
					}
				}catch(Exception e)
				{
					// The exception is only logged through LogError, which prints nothing unless
					// debug is on.
					LogDebuger.LogError("GooglePaySdk:DoPurchase fail! Exception = "+e.getMessage());
				}
			}
		});
	}

	
	
	public void GetGoodsFormService(Purchase purchase){
		if(purchase!=null)
		{
			String jsonStr = purchase.getOriginalJson();
			mPurchases.add(purchase);
			// The pieces are joined without separators: JSON {...}, signature abc and SKU gem_100
			// become "{...}Signature:abctransactionId:gem_100", so the receiver must split on the
			// labels; the value labelled transactionId is the SKU.
			SendRechargeToServer(jsonStr + "Signature:" + purchase.getSignature() + "transactionId:" 
					+ purchase.getSku());
		}
	}
	
	public void ConsumPurchase(String transactionId) {
		Iterator<Purchase> it = mPurchases.iterator();
		while(it.hasNext()){
			Purchase purchase = (Purchase) it.next();
			// The argument is compared with each purchase's SKU; only the first match is consumed
			// and removed, and if nothing matches, nothing happens.
			if(purchase.getSku().equals(transactionId))
			{
				LogDebuger.Log("GooglePaySdk:ConsumPurchase, suc! transactionId="+transactionId);
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				it.remove();
				break;
			}
			
		}
	}
	
	public void DoRestoreOrder() {

		if (iap_is_ok) {
			if(mGotInventoryListener!= null)
			{
				LogDebuger.Log("GooglePaySdk:queryInventoryAsync! mGotInventoryListener get");
			}
			mHelper.queryInventoryAsync(mGotInventoryListener);
		} else {
			Log.d(TAG, "DoRestoreOrder fail!");
		}

	}

	void SendRechargeToServer(String purchasedata) {
		// Targets the same GameApp object and string-message channel as
		// MainActivity.SendUnityMessage.
		UnityPlayer.UnitySendMessage("GameApp", "SendRechargeToServer", purchasedata);
	}
	
	public void SetSkuList(String sku){	
		
		// Duplicates are ignored through equals, so registering "gem_100" twice keeps a single
		// entry.
		if(!sku_list.contains(sku)){
			sku_list.add(sku);
		}
	}
	
	public void SetManagedSkuList(String sku){	
		
		if(!sku_list_managed.contains(sku)){
			sku_list_managed.add(sku);
		}
	}
	
	public void SetUnManagedSkuList(String sku){	
		
		if(!sku_list_unmanaged.contains(sku)){
			sku_list_unmanaged.add(sku);
		}
	}

	void complain(String message) {
		LogDebuger.Log("**** GooglePay Error: " + message);
		alert("Error: " + message);
	}

	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(UnityPlayer.currentActivity);
		bld.setMessage(message);
		// A null listener on the OK button just dismisses the dialog.
		bld.setNeutralButton("OK", null);
		LogDebuger.Log("Showing alert dialog: " + message);
		// The dialog is built on UnityPlayer.currentActivity, so an activity must exist when an
		// error is reported.
		bld.create().show();
	}

}
