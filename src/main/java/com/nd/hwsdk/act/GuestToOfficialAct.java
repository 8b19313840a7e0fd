/*
 * Posts an account's user name, password, nickname, profile URL and uin, and on success records
 * the returned account as logged in and no longer a guest. req stores the inputs, builds a fresh
 * MessageHandler, then posts through CNetHttpTransfer, keeping the returned id in reqData and the
 * buffer to fill in hashMap under that id. When the handler reports completion for that id,
 * responseHttp cancels the transfer, checks and parses the reply, and saveResponse copies its
 * fields into ConstantParam, the login preferences and AccountPool before callBack reports the
 * final code. Connection or transfer failures for the same id report -2 without parsing.
 */
package com.nd.hwsdk.act;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.account.AccountPool;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.HashParam;
import com.nd.hwsdk.util.LogDebug;
import com.nd.hwsdk.util.LoginAccountPreferences;
import com.nd.hwsdk.util.Util;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/**
 * (访客升级正式用户接口)
 */

public class GuestToOfficialAct extends BaseAct{
	
	private String userName;
	private String password;
	private String nickName;
	/**
	 * Also the fallback profile URL when the reply's ProfileUrl is empty.
	 */
	private String mProfileUrl;
	
	/**
	 * Stays null until a reply buffer is parsed, so failure callbacks before that pass whatever it
	 * last held, null on a first request.
	 */
	private HttpResponse response;
	/**
	 * Request id to the buffer the transfer fills; reqData adds the entry and closeHTTP removes
	 * it.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private MessageHandler messageHandler;
	/**
	 * Action number used both to pick the URL from AddressActUtil and to build the request header.
	 */
	private final short ACT = 91;
	
	/**
	 * Id of the outstanding request; every listener ignores callbacks carrying any other id.
	 */
	private int reqData;
	private String mUin = "0";
	
	/**
	 * 访客升级请求入口函数接口
	 * @param ctx
	 * @param callback
	 * @return	请求id
	 */
	public int req(String uin,String userName, String password,String nickName,String profileUrl,Context ctx, CallbackListener callback) {
		this.userName = userName;
		this.password = password;
		this.nickName = nickName;
		this.mProfileUrl = profileUrl;
		this.mUin = uin;
		this.ctx = ctx;
		this.callbackListener = callback;
		// The handler must exist before reqData runs, because it is handed to the transfer
		// together with the request.
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}

	/**
	 * (监听联网结果的状态)
	 */
    private void netListener() {
    	messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener(){

			@Override
			public void onProcessComplete(int afRequestId, int afDownSize) {
				if (afRequestId == reqData) {
					responseHttp(afRequestId);
				}
			}
		});
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			
			@Override
			public void onBuildConnect(int afRequestId, int afTransState) {
				// A non-zero transfer state means the connection could not be set up; the caller
				// sees -2.
				if (afTransState != 0) {
					if (afRequestId == reqData ) {
						callBack(response, -2, null);
						}
				}
			}
		});
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			
			@Override
			public void onProcessError(int afRequestId, int afErrorCode, Exception e) {
				if (afRequestId == reqData ) {
					// Any non-zero engine error is reported as -2 here, not as the engine's own
					// code.
					if (afErrorCode != 0) {
						callBack(response, -2, null);
					}
				}
			}
		});
	}
    
    /**
     * (回收http链接  解析返回数据  并作其他处理)
     * @param afRequestId
     */
    private void responseHttp(int afRequestId){
    	BufferData bufferData = hashMap.get(afRequestId);
    	
    	// Cancel and drop the map entry before parsing; the local bufferData still holds the
    	// reply, so removing the entry loses nothing.
    	closeHTTP();
    	
    	// An empty or absent reply body is reported as -3.
    	if (bufferData.getByteBuffer() == null || bufferData.getByteBuffer().length <= 0) {
    		callBack(response, -3, null);
			return;
		}
    	response = new HttpResponse(bufferData.getByteBuffer());

		// A reply that fails the integrity check is reported as -3 as well.
		if (!response.isInvalidFlag()) {// 判断数据是否被修改
			LogDebug.e(TAG, "Invalid data!", ctx);
			callBack(response, -3, null);
			return;
		}
    	    		
		int error = response.getErrorCode();                      			
		switch(error){
		case 0://返回码为0时为正常请求 其他为错误
			LogDebug.d(TAG, "success request data!", ctx);
			
			// A non-zero ResultCode from saveResponse replaces the transport's 0, so the callback
			// can see, for example, 3001 for an unparsable ResultCode.
			int resultCode = saveResponse();
			if(resultCode != 0){
				error = resultCode;
			}
			callBack(response, error, null);
			return;
		case 2://用户未登录  需要重新登录
			LogDebug.e(TAG, "this error code is "+error, ctx);
			// Code 2 clears both the login flag and the session id, so a new login is needed
			// before further calls.
			ConstantParam.isLogin = false;
			ConstantParam.sessionId = null;
			callBack(response, error, null);
			break;	
		default:
			LogDebug.e(TAG, "this error code is "+error, ctx);
			callBack(response, error, null);
			break;
		}
	}
    /**
     * (解析返回值  返回给应用层和保存数据)
     * @return
     */
    private int saveResponse(){

		// A missing ResultCode counts as success; a present one is parsed, and a non-numeric value
		// keeps the preset 3001 (for example "12" gives 12, "abc" gives 3001).
		int resultCode = 0;
		String resultCodeStr = response.getValueByParam("ResultCode");
		
		if(resultCodeStr != null){
			resultCode = 3001;
			try{
				resultCode = Integer.parseInt(resultCodeStr);
			}catch(Exception e){
				
			}
		}
		if(resultCode == 0){
			
			// Copy the account fields from the reply into ConstantParam, overwriting the previous
			// values.
			ConstantParam.uin = response.getValueByParam(Util.byteDecode("AA9691"));
			ConstantParam.userName = response.getValueByParam(Util.byteDecode("AA8C9A8DB19E929A"));
			ConstantParam.nickName = response.getValueByParam(Util.byteDecode("B1969C94B19E929A"));
			ConstantParam.payUserName = response.getValueByParam(Util.byteDecode("AF9E86AA8C9A8DB19E929A"));
			ConstantParam.lastUploadContactTime = response.getValueByParam(Util.byteDecode("B39E8C8BAA8F93909E9BBC90918B9E9C8BAB96929A"));
			ConstantParam.autoLoginSign = response.getValueByParam(Util.byteDecode("BE8A8B90B390989691AC969891"));
			ConstantParam.sessionId = response.getValueByParam(Util.byteDecode("AC9A8C8C969091B69B"));
			ConstantParam.checkSum = response.getValueByParam(Util.byteDecode("BC979A9C94AC8A92"));
			ConstantParam.ProfileUrl = response.getValueByParam("ProfileUrl");
			
			//未返回头像地址时使用请求中的地址
			if(TextUtils.isEmpty(ConstantParam.ProfileUrl))
			{
				ConstantParam.ProfileUrl= mProfileUrl;
			}
			
			// The two flags are switched off, the user name and sign stored, then both switched
			// on, so both end up enabled.
			LoginAccountPreferences.setIsSavePassword(ctx, false);
			LoginAccountPreferences.setIsAutoLogin(ctx, false);
			LoginAccountPreferences.setUserName(ctx,ConstantParam.userName);
			LoginAccountPreferences.setAutoLoginSign(ctx, ConstantParam.autoLoginSign);
			LoginAccountPreferences.setIsSavePassword(ctx, true);
			LoginAccountPreferences.setIsAutoLogin(ctx, true);
			String maxUserCount = response.getValueByParam("MaxUserCount");
			
			// A blank or missing MaxUserCount keeps the previous global value.
			if (maxUserCount == null || maxUserCount.trim().equals(new String()) ) {
				
			} else {
				try {
					ConstantParam.maxUserCount = Integer.valueOf(maxUserCount.trim());
				} catch (NumberFormatException e) {
					// a count that is not a number keeps the previous one
				}
			}
		
			// Mark the session as logged in and not a guest, register the account in AccountPool,
			// then write the global preferences.
			ConstantParam.isLogin = true;
			ConstantParam.isGuestLogin = false;
			AccountPool.add(ctx, ConstantParam.userName, ConstantParam.autoLoginSign);
			LoginAccountPreferences.saveGlobalPreference(ctx);
			
			return 0;
		}
		
		// Only a non-zero ResultCode reaches here; no global state has been changed in that case.
		return resultCode;
	}
    
    /**
	 * (关闭链接 清除缓存)
	 */
	private void closeHTTP(){
		try {
			// Uses the reqData field rather than the id passed to responseHttp; they are equal
			// because the listener filters on it. If the cancel throws, the exception is printed
			// and the map entry stays.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * (请求数据)
	 * @return	请求id
	 */
	private int reqData(){
		BufferData bufferData = new BufferData();
		reqData = CNetHttpTransfer.getInstance().netPostGetData(AddressActUtil.getInstance().getUrlByAct(ACT,Constant.getUrl()),
				setReqData(), bufferData, null, messageHandler, ctx);
		// The buffer is stored under the id the transfer returned, which is the key responseHttp
		// later looks up.
		hashMap.put(reqData, bufferData);
		return reqData;
	}
	
	/**
	 * (初始化请求数据)
	 * @return	请求数据字节数组
	 */
	private byte[] setReqData(){
		HttpRequest httpRequestHead = new HttpRequest((byte)2, ACT, ctx);
		return httpRequestHead.getHttpRequestData(setReqParam());
	}
	
	/**
	 * (设置请求数据参数)
	 * @return	请求参数Hashmap,包括param
	 */
	private HashMap<String, String> setReqParam(){
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam<String, String> hashParam = new HashParam<String, String>();
		hashParam.putParam("UserName", userName);
		hashParam.putParam("Password", password);
		// AreaCode is always sent as "0".
		hashParam.putParam("AreaCode", "0");
		hashParam.putParam("NickName", nickName);
		hashParam.putParam("ProfileUrl", mProfileUrl);
		// Sent as given by req, replacing the "0" default.
		hashParam.putParam("Uin", mUin);
		return hashParam;
	}
}
