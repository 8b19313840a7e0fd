/*
 * Posts a device account request carrying the SIM IMSI, then passes the reply's AppName and
 * HasPhoneNum values to the callback. Listener setup must come before posting, because reqData
 * hands messageHandler to the transfer engine. Each listener ignores events whose request ID
 * differs from reqData. responseHttp decodes the body and branches on the error code, and each
 * branch issues its own callback. A 1002 reply triggers one repost after storing the public key
 * carried in that reply.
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
import com.nd.hwsdk.util.ManageEmulatorIMEI;
import com.nd.hwsdk.util.Util;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/**
 * 设备帐号登录接口
 */
public class AccountListActNoSession extends BaseAct{
	private int reqData;
	private MessageHandler messageHandler;
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private HttpResponse response;
	/**
	 * Cleared after the first 1002 reply and never set back, so an instance reposts at most once
	 * in its lifetime.
	 */
	private boolean fristReq = true;
	
	/**
	 * The request ID is discarded here; results arrive only through callbackListener.
	 */
	public void req(Context ctx, CallbackListener callbackListener){
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		//注册网络监听
		netListener();
		LogDebug.d(TAG, "begin request data!", this.ctx);
		//发起请求数据
		reqData();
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
		// Read before closeHTTP, which removes this entry from hashMap.
		BufferData byteBuff = (BufferData) hashMap.get(requestID);
		int retCode;
		closeHTTP();
		if(byteBuff.getByteBuffer() == null || byteBuff.getByteBuffer().length <= 0){
			callBack(response, -3, null);
            return;
        }
		
		response = new HttpResponse(byteBuff.getByteBuffer());
		
		// A false isInvalidFlag marks an unusable body, reported as -3 with no further parsing.
		if(!response.isInvalidFlag()){
			LogDebug.e(TAG ,"Invalid data!",ctx);
			callBack(response, -3, null);
			return;
		}
		
		retCode = response.getErrorCode();
		
		switch (retCode) {
	        case 0:
	        	LogDebug.d(TAG, "success request data!", ctx);
	        	// saveResponse issues the callback itself, so this branch does not call back
	        	// directly.
	        	saveResponse(retCode);
	            break;
	        case 2:  
	        	LogDebug.e(TAG, "this error code is " + retCode, ctx);
	        	callBack(response, retCode, null);
	            break;
	        // On the first 1002 the PubKey value is stored and the request is posted again with no
	        // callback; a second 1002 goes to the callback.
	        case 1002:
	        	//公钥失效时更新公钥并重试一次
	        	if(fristReq){
        			pukeyInvalid();
        			fristReq = false;
        		}else{
        			callBack(response, retCode, null);
        		}
        		break;
	        // Passed to the callback unchanged, without logging.
	        case 16001:
	        	callBack(response, retCode, null);
	        	break;
	        default:
	        	LogDebug.e(TAG, "this error code is " + retCode, ctx);
	        	callBack(response, retCode, null);
	            break;
	    }
	}
	
	private void pukeyInvalid(){
        LogDebug.e("Login", "Public key is invalid!", ctx);
        String pubKey = response.getValueByParam("PubKey");
        // The key is stored before reposting; the repost replaces reqData, so any late events for
        // the old ID are ignored.
        Util.setRsaPubKey(ctx,pubKey);
        
        reqData();
    }
	
	/**
	 * Called only with retCode 0; the callback data is the array {AppName, HasPhoneNum}, and
	 * either entry is null when the reply lacks it.
	 */
	private void saveResponse(int retCode){
		
		String hasPhoneNum = response.getValueByParam("HasPhoneNum");
		
		String AppName = response.getValueByParam("AppName");
		// A missing AppName leaves the previous ConstantParam.appName in place.
		if(AppName != null){
			ConstantParam.appName = AppName;
		}
		
		String[] tokenarr = {AppName, hasPhoneNum};
		
		callBack(response, retCode, tokenarr);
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

		// Action number 16 here must match the 16 passed to HttpRequest in setReqData.
		reqData = CNetHttpTransfer.getInstance().netPostGetData(
				AddressActUtil.getInstance().getUrlByAct((short)16, Constant.getUrl()), setReqData(),
				byteBuff, null, messageHandler, ctx);
		hashMap.put(reqData, byteBuff);
		return reqData;

	}
	
	private byte[] setReqData(){
		HttpRequest httpRequest = new HttpRequest((byte) 0, (short)16, ctx);
		
		return httpRequest.getHttpRequestData(setReqParam());
	}
	
	private HashMap<String,String> setReqParam(){
		final String TAG = "TAG";
		LogDebug.d(TAG, "Set request parameters!",ctx);
		HashParam<String,String> reqParamMap = new HashParam<String, String>();
		// putParam comes from HashParam; the map is returned as a plain HashMap.
		reqParamMap.putParam("IMSI", ManageEmulatorIMEI.getIMSI(ctx));
		return reqParamMap;
	} 
}
