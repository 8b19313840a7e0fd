package com.nd.hwsdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.constant.ConstantParam;

/**
 * Registered for SMS_RECEIVED while a phone binding is pending (CommplatformSdk.bindPhoneNumber
 * texts the account id to the binding number). The reply naming the account completes the
 * binding: the receiver unregisters itself, marks the phone bound and reports
 * callback(0, ConstantParam.hasPhoneNum).
 */
public class ND2BindPhoneBroadReceiver extends BroadcastReceiver {

	private static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

	private String mAccountId;
	private CallbackListener<Integer> mCallback;
	// The context the receiver was registered on, needed to unregister it
	private Context mContext;
	private boolean mDone = false;

	public ND2BindPhoneBroadReceiver(String accountId, CallbackListener<Integer> callback, Context ctx) {
		mAccountId = accountId;
		mCallback = callback;
		mContext = ctx;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// mDone drops broadcasts that arrive after the match, so the callback fires once.
		if (mDone || intent == null || !SMS_RECEIVED.equals(intent.getAction())) {
			return;
		}
		// An empty account id would match every body, since indexOf("") is 0.
		if (mAccountId == null || mAccountId.length() == 0) {
			return;
		}
		SmsMessage[] messages = null;
		try {
			messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (messages == null) {
			return;
		}
		for (SmsMessage msg : messages) {
			String body = msg == null ? null : msg.getMessageBody();
			// Any message in the batch that contains the account id anywhere in its body counts.
			if (body != null && body.indexOf(mAccountId) != -1) {
				finish();
				return;
			}
		}
	}

	private void finish() {
		mDone = true;
		try {
			// Unregistered on the stored context. A failure is only logged, and the binding still
			// completes.
			mContext.unregisterReceiver(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ConstantParam.hasPhoneNum = 1;
		if (mCallback != null && !mCallback.isDestroy()) {
			mCallback.callback(0, ConstantParam.hasPhoneNum);
		}
	}
}
