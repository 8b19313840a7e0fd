/*
 * Shared part of the Facebook share dialog stand-ins (ShareDialog, AppInviteDialog,
 * GameRequestDialog): show() answers on the main looper with onSuccess, or onCancel / onError
 * when the system property share.result is "cancel" / "error". Nothing is shown or posted.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

abstract class DialogStub<CONTENT, RESULT> {
	private volatile FacebookCallback<RESULT> callback;

	DialogStub(Activity activity) {
	}

	/**
	 * Ignores callbackManager, unlike the SDK, which delivers results through it.
	 */
	public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
		this.callback = callback;
	}

	public void show(CONTENT content) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				FacebookCallback<RESULT> cb = callback;
				if (cb == null)
					return;
				String outcome = System.getProperty("share.result", "");
				if ("cancel".equals(outcome))
					cb.onCancel();
				else if ("error".equals(outcome))
					cb.onError(new FacebookException("Facebook dialog failed"));
				else
					cb.onSuccess(newResult());
			}
		});
	}

	abstract RESULT newResult();
}
