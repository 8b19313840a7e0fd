/*
 * Keeps a most-recent-first list of Account entries and stores it in a private app file as a JSON
 * object holding an "array". The constructor loads the file once. Callers then change the list
 * through add, remove and clear, and must call save to write the changes back. Read and write
 * errors are swallowed. A missing or unreadable file leaves the list empty, and a malformed entry
 * stops loading at that point.
 */
package com.nd.hwsdk.account;

import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager {

	/**
	 * Index 0 is always the most recently added account.
	 */
	private Vector<Account> mVector = new Vector<Account>(11);
	
	public AccountManager(Context context) {
		
		load(context);
	}
	
	private void load(Context context) {
		
		try {
			
			// The list is cleared first so that reloading never duplicates entries.
			mVector.clear();
			
			FileInputStream in = context.openFileInput(pref_account);
			String source = toString(in);
			in.close();
			
			JSONObject json = new JSONObject(source);
			contribute(json);			
		} catch (FileNotFoundException e) {
		} catch (IOException e) {			
		} catch (JSONException e) {
		}
	}
	
	/**
	 * The whole file is rewritten in private mode. Errors are swallowed, so the caller cannot tell
	 * whether the write succeeded.
	 */
	public void save(Context context) {
		
		try {
			
			JSONObject json = toJson();		
			String data = json.toString();
			
			FileOutputStream out = context.openFileOutput(pref_account, Context.MODE_PRIVATE);
			out.write(data.getBytes("UTF-8"));
			out.close();										
		} catch (FileNotFoundException e) {
		} catch (UnsupportedEncodingException e) {
		} catch (IOException e) {
		} catch (JSONException e) {
		}
	}
	
	/**
	 * Returns the live backing vector, so changes made through it are what save later writes.
	 */
	public List<Account> getList() {
		
		return mVector;
	}
	
	/**
	 * Returns the first entry whose name matches exactly, or null.
	 */
	public Account obtain(String name) {
		
		for(Account account:mVector) {
			if (account.obtain(name) != null) {
				return account;
			}
		}
		
		return null;
	}
	
	/**
	 * An existing entry with the same name is replaced and moved to the front. For example, with
	 * [b, a], add("a", s) gives [a, b]. A null sign is stored as an empty string.
	 */
	public boolean add(String name, String sign) {
				
		if (TextUtils.isEmpty(name)) {
			return false;
		}		
		
		if (sign == null) {
			sign = "";
		}
		
		Account account = obtain(name);
		if (account != null) {			
			mVector.remove(account);
		}
		 
		mVector.add(0, new Account(name, sign));
		
		return true;
	}
	
	/**
	 * Unlike the other add, this does not check the name for emptiness.
	 */
	public boolean add(Account account) {
		
		Account origin = obtain(account.getName());
		if (origin != null) {			
			mVector.remove(origin);
		}
		 
		mVector.add(0, account);
		
		return true;
	}
	
	public boolean remove(String name) {
		
		Account account = obtain(name);
		if (account == null) {
			return false;
		}
		
		return mVector.remove(account);		
	}
	
	public boolean remove(Account account) {
		
		return mVector.remove(account);
	}
	
	public boolean clear() {	
		
		// Reports whether anything was removed, so callers can skip saving an already empty list.
		boolean isChanged = mVector.size() != 0;
		
		mVector.clear();
		
		return isChanged;
	}
	
	/**
	 * A missing "array" adds nothing. A non-object element throws, and load swallows it, keeping
	 * the accounts read before it.
	 */
	private void contribute(JSONObject json) throws JSONException {
		
		JSONArray jsonArray = json.optJSONArray("array");		
		if (jsonArray == null) {
			return;
		}
		
		int count = jsonArray.length();
		for(int i = 0; i < count; i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			Account account = new Account(jsonObject);
			mVector.add(account);
		}
	}
	
	private JSONObject toJson() throws JSONException {
		
		JSONArray jsonArray = new JSONArray();		
		for(Account account:mVector) {
			JSONObject jsonObject = account.toJson();
			jsonArray.put(jsonObject);
		}
		
		JSONObject json = new JSONObject();
		json.put("array", jsonArray);
		
		return json;
	}
		
	/**
	 * Reads the whole stream, growing the buffer by 1024 each time it fills. For example, for 1500
	 * bytes read in full chunks: the first 1024 fill the buffer, it grows to 2048, the next 476
	 * land at offset 1024, and -1 ends the loop.
	 */
	private static String toString(InputStream in) throws IOException {

		byte[] src = new byte[1024];
		int off = 0;

		while (true) {

			int len = in.read(src, off, src.length - off);
			if (len == -1) {
				break;
			}

			off += len;
			if (src.length == off) {

				int length = src.length + 1024;
				byte[] des = new byte[length];

				System.arraycopy(src, 0, des, 0, src.length);
				src = des;
			}
		}

		// Decodes as UTF-8, matching the encoding save writes.
		return new String(src, 0, off, "UTF-8");
	}
	
	private final static String pref_account = "nd_pref_account_140211";
}
