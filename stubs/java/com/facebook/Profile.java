/*
 * Stand-in for the Facebook SDK's Profile: the signed-in local test user's public profile.
 * The picture address is on example.invalid, so nothing is ever fetched.
 */
package com.facebook;

import android.net.Uri;

public final class Profile {
	private static volatile Profile current;

	private final String id;
	private final String name;

	public Profile(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public static Profile getCurrentProfile() {
		return current;
	}

	public static void setCurrentProfile(Profile profile) {
		current = profile;
	}

	public String getName() {
		return name;
	}

	public Uri getProfilePictureUri(int width, int height) {
		return Uri.parse(pictureUrl(id, width, height));
	}

	static String pictureUrl(String userId, int width, int height) {
		return "https://example.invalid/" + userId + "/picture?width=" + width + "&height=" + height;
	}
}
