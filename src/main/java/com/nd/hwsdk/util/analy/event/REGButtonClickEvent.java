/*
 * Uploads buffered register-entry click records as one batch. buildUploadPayload copies IMEI,
 * PhoneNum, ItemName and SendTime of each entry in NdBufferData's register list into the
 * MRegisterBehaviorInfo array. consumeDownloadPayload passes the reply to the parent class, then
 * clears the buffered register records.
 */
package com.nd.hwsdk.util.analy.event;

import android.content.Context;

import com.nd.hwsdk.util.analy.NdBufferData;
import com.nd.hwsdk.util.analy.NdProtocol;
import com.nd.hwsdk.util.analy.entry.EntryREGButtonClickEvent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册入口点击
 */
public class REGButtonClickEvent extends NdProtocol{

	private static final int ACTION_ID = 1;
	
	public REGButtonClickEvent(Context context) {
		super(context);
		
		mActionId = ACTION_ID;
		
		mEncryptType = 2;
		
		mUrl = "http://stats.example/Api.ashx";
	}

	@Override
	protected String buildUploadPayload() {
		JSONObject json = new JSONObject();
		
		try {
			List<EntryREGButtonClickEvent> event = NdBufferData.getREGButtonClickEvent();
			
			// With nothing buffered, the payload is "{}" and has no MRegisterBehaviorInfo key.
			if(event == null || event.size() <= 0){
				return json.toString();
			}
			
			JSONArray array = new JSONArray();
			
			// The copy happens under the list's own lock, so other code that synchronizes on the
			// same list cannot change it mid-loop.
			synchronized (event) {//同步获取本次要发送的数据
				
				if(event != null){
					int size = event.size();
					
					for(int i = 0;i < size;i++){
						EntryREGButtonClickEvent a = event.get(i);
						
						JSONObject jaccount = new JSONObject();
						jaccount.put("IMEI", a.IMEI);
						jaccount.put("PhoneNum", a.PhoneNum);
						jaccount.put("ItemName", a.ItemName);
						jaccount.put("SendTime", a.SendTime);
						
						array.put(jaccount);
					}
				}
			}
			json.put("MRegisterBehaviorInfo", array);
		} catch (JSONException e) {
			// Errors are logged only, and whatever JSON exists at that point is returned.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return json.toString();
	}
	
	@Override
	protected void consumeDownloadPayload(String payload) {
		super.consumeDownloadPayload(payload);
		
		// Removes the buffered register records after the parent has processed the reply.
		NdBufferData.delREGButtonClickEvent();
	}
}
