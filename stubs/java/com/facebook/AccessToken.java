/*
 * Stand-in for the Facebook SDK's AccessToken: the signed-in local test user's token.
 * LoginManager sets it on sign-in and clears it on log-out.
 */
package com.facebook;

public final class AccessToken {
	private static volatile AccessToken current;

	private final String token;
	private final String userId;

	public AccessToken(String token, String userId) {
		this.token = token;
		this.userId = userId;
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	/**
	 * The token is only held in memory here; the SDK's also caches it across app restarts.
	 */
	public static void setCurrentAccessToken(AccessToken accessToken) {
		current = accessToken;
	}

	public String getUserId() {
		return userId;
	}

	@Override
	public String toString() {
		return "AccessToken(user " + userId + ", " + token + ")";
	}
}
