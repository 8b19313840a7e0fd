/*
 * Sends the caller's third-party IDs to the server as one comma-joined list along with a type
 * code, then matches the server's entries back onto the caller's ThirdUserInfo objects. req stores
 * its inputs and builds the MessageHandler, then reqData posts the request and keeps its ID and
 * the buffer the engine fills. When the engine reports completion for that ID, responseHttp reads
 * the buffer, cancels the transfer and parses the "List" array into the result passed to callBack.
 * A connection failure reports -2, a transfer error reports the engine's reason, and an empty or
 * rejected body reports -3.
 */
package com.nd.hwsdk.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.entry.ThirdUserInfo;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Check whether the third-party account has been registered
 * 
 */
public class CheckThirdPlatformAccountAct extends BaseAct<List<ThirdUserInfo>>{
	private int thirdType;
	/**
	 * ID returned by netPostGetData for the request in flight; every listener compares the
	 * incoming reqID with it, so events for other transfers are ignored.
	 */
	private int reqData;
	private HttpResponse response;
	private MessageHandler messageHandler;
	private final short ACT = 41;
	/**
	 * Entries found in the reply get their account set in place and are returned, so the callback
	 * list holds these same objects.
	 */
	private List<ThirdUserInfo> thirdUserList;
	/**
	 * Request ID to buffer filled by the network engine; filled in reqData, read in responseHttp
	 * and emptied in closeHTTP.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	
	public int req(List<ThirdUserInfo> thirdUserList, int thirdType, Context ctx, CallbackListener<List<ThirdUserInfo>> callbackListener) {
		this.thirdUserList = thirdUserList;
		this.thirdType = thirdType;
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		// The handler must exist before reqData runs, because reqData passes it into
		// netPostGetData.
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}
	
	private void netListener() {
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
			public void onProcessComplete(int reqID, int result) {
				if (reqID == reqData) {
					responseHttp(reqID);
				}
			}
		});
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener(){
			public void onBuildConnect(int reqID, int reason) {
				// A zero reason is not treated as a failure, so nothing is reported for it.
				if(reason != 0 && reqID == reqData) {
					callBack(response, -2, null);
				}
			}
		});
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			public void onProcessError(int reqID, int reason, Exception e) {
				if (reqID == reqData && reason != 0) {
					callBack(response, reason, null);
				}
			}
		});
	}
	
	private void responseHttp(int reqID) {
		// The buffer is read before closeHTTP, which removes it from the map.
		BufferData buffer = hashMap.get(reqID);
		closeHTTP();
		if (buffer.getByteBuffer() != null && buffer.getByteBuffer().length > 0) {
			response = new HttpResponse(buffer.getByteBuffer());
			// The body is parsed only when isInvalidFlag() returns true; otherwise -3 is reported.
			if (response.isInvalidFlag()) {
				List<ThirdUserInfo> lstUser = new ArrayList<ThirdUserInfo>();
				int errorCode = response.getErrorCode();
				// A non-zero code still calls back with an empty list rather than null.
				if (errorCode == 0) {
					JSONArray jsonArr = response.getJSONArrayByParam("List");
					if (jsonArr != null && jsonArr.length() > 0) {
						for (int i = 0; i < jsonArr.length(); i++) {
							try {
								JSONObject json = jsonArr.getJSONObject(i);
								if (json != null) {
									// IDs that the server returns but the caller never sent are
									// skipped, and a JSONException skips only that entry. Example:
									// the caller sends "a" and "b" and the server returns "a" and
									// "c"; the result holds only "a", with its UserName.
									ThirdUserInfo user = getThirdUserItem(json.getString("ThirdId"));
									if (user != null) {
										user.setAccount(json.getString("UserName"));
										lstUser.add(user);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
				callBack(response, errorCode, lstUser);
			} else {
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3, null);
			}
		} else {
			callBack(response, -3, null);
		}
	}

	/**
	 * Use the third party ID to retrieve the corresponding account information from the cache
	 */
	private ThirdUserInfo getThirdUserItem(String id) {
		if (thirdUserList != null) {
			for (ThirdUserInfo userInfo : thirdUserList) {
				// The first match wins, so if an ID appears twice only its first entry gets the
				// account.
				if (userInfo.getThirdId().equals(id)) {
					return userInfo;
				}
			}
		}
		return null;
	}
	
	private void closeHTTP() {
		try {
			// Exceptions are only printed, so responseHttp still goes on to parse and call back.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int reqData() {
		BufferData buffer = new BufferData();
		reqData = CNetHttpTransfer.getInstance().netPostGetData(AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()), setReqData(), buffer, null, messageHandler, ctx);
		hashMap.put(reqData, buffer);
		return reqData;
	}

	private byte[] setReqData() {
		HttpRequest request = new HttpRequest((byte) 2, ACT, ctx);
		return request.getHttpRequestData(setReqParam());
	}

	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashMap<String, String> param = new HashMap<String, String>();
		String idList = "";
		// Example: IDs "11", "22", "33" give "11,22,33"; a null or empty list sends an empty
		// string.
		if (thirdUserList != null && thirdUserList.size() > 0) {
			for (ThirdUserInfo user : thirdUserList) {
				if (idList.length() > 0) {
					idList += ",";
				}
				idList += user.getThirdId();
			}
		}
		param.put("ThirdIdList", idList);
		param.put("ThirdType", String.valueOf(thirdType));
		return param;
	}
	
}
