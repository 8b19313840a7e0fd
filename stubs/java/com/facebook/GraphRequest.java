/*
 * Stand-in for the Facebook SDK's GraphRequest: answers locally, on the main looper.
 * "me" is the signed-in local test user (id, name, email, picture); the friend lists are
 * empty. Without an access token the response carries a FacebookRequestError.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each factory fills one of the two callback fields, and executeAsync queues execute, which calls
 * whichever callback is set.
 */
public class GraphRequest {

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	public interface GraphJSONArrayCallback {
		void onCompleted(JSONArray objects, GraphResponse response);
	}

	private final AccessToken accessToken;
	private final GraphJSONObjectCallback objectCallback;
	private final GraphJSONArrayCallback arrayCallback;

	private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback objectCallback,
			GraphJSONArrayCallback arrayCallback) {
		this.accessToken = accessToken;
		this.objectCallback = objectCallback;
		this.arrayCallback = arrayCallback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		return new GraphRequest(accessToken, callback, null);
	}

	public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
		return new GraphRequest(accessToken, null, callback);
	}

	public static GraphRequest newMyInvitableFriendsRequest(AccessToken accessToken,
			GraphJSONArrayCallback callback) {
		return new GraphRequest(accessToken, null, callback);
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				execute();
			}
		});
	}

	private void execute() {
		if (accessToken == null) {
			GraphResponse response = new GraphResponse(new FacebookRequestError("An active access token must be used"));
			if (objectCallback != null)
				objectCallback.onCompleted(null, response);
			if (arrayCallback != null)
				arrayCallback.onCompleted(null, response);
			return;
		}
		GraphResponse response = new GraphResponse(null);
		if (objectCallback != null)
			objectCallback.onCompleted(me(), response);
		if (arrayCallback != null)
			arrayCallback.onCompleted(new JSONArray(), response);
	}

	private JSONObject me() {
		String id = accessToken.getUserId();
		Profile profile = Profile.getCurrentProfile();
		JSONObject json = new JSONObject();
		try {
			json.put("id", id);
			json.put("name", profile != null ? profile.getName() : "");
			// Unlike the SDK, which reads the email from the user's account, this stub takes it
			// from the system property facebook.user.email or a fixed fallback.
			json.put("email", System.getProperty("facebook.user.email", "test.user@example.com"));
			JSONObject data = new JSONObject();
			data.put("url", Profile.pictureUrl(id, 100, 100));
			json.put("picture", new JSONObject().put("data", data));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json;
	}
}
