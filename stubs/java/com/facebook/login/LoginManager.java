/*
 * Stand-in for the Facebook SDK's LoginManager. Sign-in is local: it signs in the one test
 * user given by the system properties facebook.user.id / facebook.user.name (defaults
 * "1000001" / "Test User"), read at each sign-in. As with the real flow, which comes back
 * later through onActivityResult, the result is delivered on the main looper to the callback
 * last registered. facebook.login.result = "cancel" or "error" takes those paths instead.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.Collection;

public class LoginManager {
	private static final LoginManager instance = new LoginManager();
	private static int tokenCounter;

	private volatile FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	/**
	 * Activity and permissions are ignored here; the SDK's opens a login screen and asks for them.
	 */
	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				finishLogin();
			}
		});
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
		Profile.setCurrentProfile(null);
	}

	private void finishLogin() {
		FacebookCallback<LoginResult> cb = callback;
		String outcome = System.getProperty("facebook.login.result", "");
		if ("cancel".equals(outcome)) {
			if (cb != null)
				cb.onCancel();
			return;
		}
		if ("error".equals(outcome)) {
			if (cb != null)
				cb.onError(new FacebookException("Facebook login failed"));
			return;
		}
		String id = System.getProperty("facebook.user.id", "1000001");
		String name = System.getProperty("facebook.user.name", "Test User");
		AccessToken token;
		synchronized (LoginManager.class) {
			token = new AccessToken("token_" + (++tokenCounter), id);
		}
		AccessToken.setCurrentAccessToken(token);
		Profile.setCurrentProfile(new Profile(id, name));
		if (cb != null)
			cb.onSuccess(new LoginResult(token));
	}
}
