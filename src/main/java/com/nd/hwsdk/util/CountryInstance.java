package com.nd.hwsdk.util;

import android.content.Context;

import com.nd.hwsdk.country.Content;
import com.nd.hwsdk.country.PullXmlParser;
import com.nd.hwsdk.r.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Country list, read once from the raw resource "country" and kept for the process.
 */
public class CountryInstance {

	private static CountryInstance instance = null;

	// Always an ArrayList: callers cast the result of getData()
	private ArrayList<Content> mData = new ArrayList<Content>();

	private CountryInstance() {
	}

	public static synchronized CountryInstance getInstance() {
		if (instance == null) {
			instance = new CountryInstance();
		}
		return instance;
	}

	/**
	 * Loads the list unless it is already loaded; on a read error the list stays empty.
	 */
	public synchronized void init(Context context) {
		// A filled list turns repeat calls into no-ops. A failed load leaves it empty, so a later
		// call reads the resource again.
		if (!mData.isEmpty() || context == null) {
			return;
		}
		InputStream is = null;
		try {
			is = context.getResources().openRawResource(R.raw.country);
			List<Content> list = new PullXmlParser().parse(is);
			if (list != null) {
				// Only a parsed list is added, so the list stays empty on a null result.
				mData.addAll(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public List<Content> getData() {
		// This is the live shared list, not a copy.
		return mData;
	}
}
