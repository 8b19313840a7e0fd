/*
 * Stand-in for the IAB sample helper's Inventory: the purchases owned when it was queried.
 */
package com.example.android.trivialdrivesample.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	Inventory(List<Purchase> owned) {
		for (Purchase p : owned)
			purchases.put(p.getSku(), p);
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
