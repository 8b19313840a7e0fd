/*
 * Sends an activation code and activity name under action 29 and reports the server's error code
 * to the caller. The two strings are stored in req ahead of netListener and reqData, because
 * setReqParam reads them when the request body is built. Each listener compares the event's
 * request ID with reqData. Every decoded reply, successful or not, reaches the callback with null
 * data. A failed connection reports -2, and an empty or invalid body reports -3.
 */
package com.nd.hwsdk.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.HashParam;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

public class ActivationCodeSyncReceiveAct extends BaseAct{
	private int reqData;
	private MessageHandler messageHandler;
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private HttpResponse response;
	
	/**
	 * Used for both the URL lookup and the HttpRequest, keeping the two on the same action.
	 */
	private final short ACT = 29;
	/**
	 * Filled by req and read only when setReqParam builds the parameters.
	 */
	private String ActivationCode;
	private String ActivityName;
	
	/**
	 * Returns the ID of the posted request; the server result is delivered later through
	 * callbackListener.
	 */
	public int req(String ActivationCode, String ActivityName, Context ctx, CallbackListener callbackListener){
		this.ActivationCode = ActivationCode;
		this.ActivityName = ActivityName;
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		
		netListener();
		LogDebug.d(TAG, "begin request data!", this.ctx);
		
		return reqData();
	}
	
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
				// Only a non-zero connection result is reported, as -2.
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
		// Fetched before closeHTTP because that call removes the buffer from hashMap.
		BufferData byteBuff = (BufferData) hashMap.get(requestID);
		int retCode;
		closeHTTP();
		if(byteBuff.getByteBuffer() == null || byteBuff.getByteBuffer().length <= 0){
			callBack(response, -3, null);
			return;
		}
		
		response = new HttpResponse(byteBuff.getByteBuffer());
		// isInvalidFlag must be true for a usable body; otherwise -3 is reported.
		if(!response.isInvalidFlag()){
			LogDebug.e(TAG ,"Invalid data!",ctx);
			callBack(response, -3, null);
			return;
		}
		
		retCode = response.getErrorCode();

		switch (retCode) {
	        case 0:
	        	LogDebug.d(TAG, "success request data!", ctx);
	            break;
	        case 2: 
	        	LogDebug.e(TAG, "this error code is " + retCode, ctx);
	        	// Code 2 resets the login flag; other non-zero codes are just logged.
	        	ConstantParam.isLogin = false;
	            break;
	        default:
	        	LogDebug.e(TAG, "this error code is " + retCode, ctx);
	            break;
	    }

		// Single callback for all decoded replies, with the HttpResponse and the raw error code.
		callBack(response, retCode, null);
	}
	
	private void closeHTTP(){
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
				AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()), setReqData(),
				byteBuff, null, messageHandler, ctx);
		// The buffer is mapped to the new request ID so responseHttp can retrieve it on
		// completion.
		hashMap.put(reqData, byteBuff);
		return reqData;

	}
	
	private byte[] setReqData(){
		HttpRequest httpRequest = new HttpRequest((byte) 0, ACT, ctx);
		
		return httpRequest.getHttpRequestData(setReqParam());
	}
	
	private HashMap<String,String> setReqParam(){
		final String TAG = "TAG";
		LogDebug.d(TAG, "Set request parameters!",ctx);
		HashParam<String,String> reqParamMap = new HashParam<String, String>();
		
		reqParamMap.putParam("ActivationCode", ActivationCode);
		// Values are placed in the request as received by req.
		reqParamMap.putParam("ActivityName", ActivityName);
		
		return reqParamMap;
	} 
}
