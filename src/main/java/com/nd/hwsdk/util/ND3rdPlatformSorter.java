/*
 * Keeps a most-recently-used order of third-party platform types and saves it, with a use count
 * per type, to a JSON file in the app's private files directory. The constructor loads that file.
 * sort adds unseen types at the end, arranges the given platforms in the stored order and saves.
 * increase moves a type to the front and saves. Types are compared without regard to case.
 */
package com.nd.hwsdk.util;

import android.content.Context;

import com.nd.hwsdk.entry.ThirdPartyPlatform;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ND3rdPlatformSorter {
	public static final String CONFIG_FILE = "3rd_platform_config.json";
	
	/**
	 * Stored order of known platform types, where index 0 is the most recently used.
	 */
	private            Vector<Item> mVector = new Vector<Item>(5);
	
	private class Item {
		public Item(String aType, int aCount) {
			mType = aType;
			mCount = aCount;
		}
		
		public String mType;
		public int mCount;
	}
	/** 
	 * Constructor for class ND3rdPlatformSorter
	 * @param aContext
	 */
	public ND3rdPlatformSorter(Context aContext) {
		// Any load error is swallowed, keeping whatever entries were read before it; a missing
		// file leaves the order empty.
		try {
			contribute(aContext);
		}catch(Exception e) {
			
		}
	}
	
	/** 
	 * sort 
	 * @param aList
	 * @return
	 */
	public List<ThirdPartyPlatform> sort(Context aContext, List<ThirdPartyPlatform> aList) {
		//1.加入新的platform
		for(ThirdPartyPlatform itemThirdPartyPlatform : aList) {
			// New types are appended with count 0, so they rank after all known ones.
			boolean exist = false;;
			 int size = mVector.size();
			 for(int i=0; i<size; ++i) { 
				 if(mVector.elementAt(i).mType.equalsIgnoreCase(itemThirdPartyPlatform.getType())) {
					 exist = true;
					 break;
				 }
			 }
			 if(exist == false) {
				 Item item = new Item(itemThirdPartyPlatform.getType(), 0);
				 mVector.add(item);
			 }
		}
		
		// Each stored type takes the first matching platform, which is then removed from aList, so
		// the caller's list is changed. Only later duplicates of a type stay in it, and they are
		// missing from the result. The break right after remove stops the for-each loop from
		// iterating further over the changed list.
		Vector<ThirdPartyPlatform> vector = new Vector<ThirdPartyPlatform>(aList.size());
		for(int i=0; i<mVector.size(); ++i) { 
			for(ThirdPartyPlatform itemThirdPartyPlatform: aList) {
				if(itemThirdPartyPlatform.getType().equalsIgnoreCase(mVector.elementAt(i).mType)) {
					vector.add(itemThirdPartyPlatform);
					aList.remove(itemThirdPartyPlatform);
					break;
				}
			}
		}
		
		try {
			hibernate(aContext);
		}catch(Exception e) {
			e.printStackTrace();
		}

		return vector;
	}
	
	public void increase(Context aContext, String aPlatformType) {
		// The count is incremented, but order depends only on recency: the used type moves to
		// index 0. An unknown type changes nothing, yet the file is still rewritten.
		int index = -1;
		for(int i=0; i<mVector.size(); ++i) { 
			if(aPlatformType.equalsIgnoreCase(mVector.elementAt(i).mType)) {
				 mVector.elementAt(i).mCount += 1;
				 index = i;
				 break;
			 }
		}
		if(index >= 0) {
			 Item item = mVector.remove(index); 
			 mVector.insertElementAt(item, 0);	
		}
		
		try {
			hibernate(aContext);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void contribute(Context aContext) throws Exception {
		// Expects {"array":[{"type":...,"count":...}]}, the layout hibernate writes; the whole
		// file is read at once and decoded with the default charset.
		File file = aContext.getFileStreamPath(CONFIG_FILE);
		if (!file.exists()) {
			return;
		}
		int size = (int) file.length();
		byte[] data = new byte[size];
		FileInputStream fis = new FileInputStream(file);
		DataInputStream dis = new DataInputStream(fis);
		dis.readFully(data);
		JSONObject jsonObject = new JSONObject(new String(data));
		JSONArray jsonArray = jsonObject.getJSONArray("array");
		for (int i = 0; i < jsonArray.length(); ++i) {
			JSONObject obj = jsonArray.getJSONObject(i);
			String type = obj.getString("type");
			int value = obj.getInt("count");
			Item item = new Item(type, value);
			mVector.add(item);
		}
		dis.close();
		fis.close();
	}
	
	private void hibernate(Context aContext) throws Exception {
		// FileOutputStream truncates the file, so each call rewrites the full list in its current
		// order.
		File file = aContext.getFileStreamPath(CONFIG_FILE);
		file.createNewFile();
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < mVector.size(); ++i) {
			Item item = mVector.elementAt(i);
			JSONObject obj = new JSONObject();
			obj.put("type", item.mType);
			obj.put("count", item.mCount);
			jsonArray.put(obj);
		}
		jsonObject.put("array", jsonArray);
		FileOutputStream fos = new FileOutputStream(file);
		fos.write(jsonObject.toString().getBytes());
		fos.close();
	}
}
