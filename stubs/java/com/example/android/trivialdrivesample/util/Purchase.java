/*
 * Stand-in for the IAB sample helper's Purchase: one paid in-app item with its order JSON and
 * a signature string (a digest of the JSON; no real key signs it).
 */
package com.example.android.trivialdrivesample.util;

public class Purchase {
	private final String sku;
	private final String developerPayload;
	private final String originalJson;
	private final String signature;

	Purchase(String sku, String developerPayload, String originalJson, String signature) {
		this.sku = sku;
		this.developerPayload = developerPayload;
		this.originalJson = originalJson;
		this.signature = signature;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	@Override
	public String toString() {
		return "Purchase(" + originalJson + ")";
	}
}
