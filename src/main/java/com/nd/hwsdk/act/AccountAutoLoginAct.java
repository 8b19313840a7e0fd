/*
 * Sends an auto-login request carrying the channel id and debug flag, and on a successful reply
 * copies the account fields into ConstantParam and the saved login preferences. req builds the
 * MessageHandler first and only then posts, because reqData hands that handler to
 * CNetHttpTransfer. Each listener acts only when the event's request ID equals the stored reqData.
 * A reply flows from onProcessComplete into responseHttp, which decodes the buffer, branches on
 * the error code and ends in exactly one callBack. A failed connection reports -2, and an empty or
 * invalid body reports -3.
 */
package com.nd.hwsdk.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.LogDebug;
import com.nd.hwsdk.util.LoginAccountPreferences;
import com.nd.hwsdk.util.Util;
import com.nd.hwsdk.util.UtilChannelId;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/**
 * 91账号自动登录接口
 */
public class AccountAutoLoginAct extends BaseAct<Object>{	
	
	/**
	 * Action number given both to getUrlByAct and to the HttpRequest constructor, so the URL and
	 * the request body use the same value.
	 */
	private final short ACT = 95;
	/**
	 * Holds the response buffer under its request ID from posting until closeHTTP removes it.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private MessageHandler messageHandler;
	/**
	 * Request ID returned by netPostGetData; it is overwritten on each post, so only the latest
	 * request's events are acted on.
	 */
	private int reqData;
	/**
	 * Stays null until a body has been decoded, so -2 and error callbacks raised before any reply
	 * pass null.
	 */
	private HttpResponse response;
	
	/**
	 * Returns the request ID from the transfer engine; the outcome arrives later through
	 * callbackListener.
	 */
	public int req(Context ctx, CallbackListener<Object> callbackListener){
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		//注册网络监听
		netListener();
		LogDebug.d(TAG, "begin request data!", this.ctx);
		//发起请求数据
		return reqData();
	}
	
	/*
	 * 网络监听
	 */
	private void netListener(){
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {			
			@Override
			public void onProcessComplete(int requestID, int result) {
				if (requestID == reqData) {
					responseHttp(requestID);
				}
			}
		});
				
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {	
			@Override
			public void onBuildConnect(int requestID, int result) {
				// A zero result is treated as a successful connection and ignored; any other
				// result is reported as -2.
				if(result == 0)
					return;
				
				if(requestID == reqData){
					callBack(response, -2, null);
				}
			}
		});
		
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {	
			@Override
			public void onProcessError(int requestID, int errorCode,
					Exception ex) {
				if(requestID == reqData){
					if(errorCode == 0)
						return;
					callBack(response, errorCode, null);
				}
			}
		});
	}
	
	private void responseHttp(int requestID){
		// The buffer must be read before closeHTTP, which removes this entry from hashMap.
		BufferData byteBuff = (BufferData) hashMap.get(requestID);
		int retCode;
		closeHTTP();
		if(byteBuff.getByteBuffer() == null || byteBuff.getByteBuffer().length <= 0){
			callBack(response, -3, null);
			return;
		}
		
		response = new HttpResponse(byteBuff.getByteBuffer());
		// isInvalidFlag returns true for a usable body; false is reported as -3.
		if(!response.isInvalidFlag()){
			LogDebug.e(TAG ,"Invalid data!",ctx);
			callBack(response, -3, null);
			return;
		}
		
		retCode = response.getErrorCode();

		switch (retCode) {
	        case 0:
	        	LogDebug.d(TAG, "success request data!", ctx);
	        	// On code 0 the value from saveResponse replaces retCode, so a non-zero ResultCode
	        	// both reaches the callback and clears the saved login preferences.
	        	retCode = saveResponse();
	        	if(retCode != 0){
	        		LoginAccountPreferences.clear(ctx);
	        		break;
	        	}
	        	getFriendRelationInfo();
	            break;
	        // Code 2 marks the user as logged out but keeps the saved preferences, unlike the
	        // default branch.
	        case 2: 
	        	LogDebug.e(TAG, "this error code is " + retCode, ctx);
	        	ConstantParam.isLogin = false;
	            break;
	        default:
	        	LogDebug.e(TAG, "this error code is " + retCode, ctx);
	        	LoginAccountPreferences.clear(ctx);
	            break;
	    }

		callBack(response, retCode, null);
	}
	
	private int saveResponse() {
		// No ResultCode gives 0; a non-numeric one gives 2001; otherwise the parsed value is used,
		// e.g. "7" returns 7 and no account fields are stored.
		int retCode = 0;
		String str = response.getValueByParam("ResultCode");
		
		if(str != null){
			retCode = 2001;
			try{
				retCode = Integer.parseInt(str);
			}catch(Exception ex){
				
			}			
		}
		
		 if(retCode != 0){
			 return retCode;
		 }
		 
		 ConstantParam.uin = response.getValueByParam("Uin");
		 ConstantParam.userName = response.getValueByParam("UserName");
		 ConstantParam.nickName = response.getValueByParam("NickName");
		 ConstantParam.checkSum = response.getValueByParam("CheckSum");
		 str = response.getValueByParam("HasSetPassword");
		 // A missing HasSetPassword counts as set; otherwise only "1" after trimming is true, so "
		 // 1" gives true and "0" gives false.
		 ConstantParam.hasSetPassword = str == null ? true : str.trim().equals("1");
		 ConstantParam.hasBind91 = true;
		 ConstantParam.isLogin = true;
		 
		 // Runs after the ConstantParam fields are filled because savePreferences reads
		 // ConstantParam.userName.
		 savePreferences();
		 return 0;
	}

	private void savePreferences() {
		LoginAccountPreferences.setUserName(ctx, ConstantParam.userName);
		LoginAccountPreferences.setSIMNum(ctx, Util.getSimCardIMSI(ctx));
		LoginAccountPreferences.saveGlobalPreference(ctx);		
	}

	private void getFriendRelationInfo() {
	}
	
	private void closeHTTP(){
        // Exceptions from cancelling are printed and swallowed, so responseHttp still goes on to
        // parse the buffer it already fetched.
        try {
        	CNetHttpTransfer.getInstance().netCancelTransfer(
                    reqData, messageHandler);
            hashMap.remove(reqData);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	private int reqData() {
		BufferData byteBuff = new BufferData();

		reqData = CNetHttpTransfer.getInstance().netPostGetData(
				AddressActUtil.getInstance()
						.getUrlByAct(ACT, Constant.getUrl()), setReqData(),
				byteBuff, null, messageHandler, ctx);
		// Stored after posting because the key is the ID that netPostGetData returns.
		hashMap.put(reqData, byteBuff);
		return reqData;

	}
	
	private byte[] setReqData(){
		HttpRequest httpRequest = new HttpRequest((byte) 2, ACT, ctx);
		
		return httpRequest.getHttpRequestData(setReqParam());
	}
	
	private HashMap<String,String> setReqParam(){
		final String TAG = "TAG";
		LogDebug.d(TAG, "Set request parameters!",ctx);
		HashMap<String,String> reqParamMap = new HashMap<String, String>();
		
		reqParamMap.put("ChannelId", UtilChannelId.readXMLs(ctx));
		reqParamMap.put("IsDebug",ConstantParam.isDebug?"1":"0");
		
		return reqParamMap;
	} 
}
