/*
 * Sends a single emotion-update request and reports the outcome to the caller through the
 * inherited callBack. req stores the inputs, netListener builds a new MessageHandler with three
 * listeners, and reqData posts the encoded body and files its receive buffer under the returned
 * request number. On completion responseHttp takes that buffer, cancels the transfer, parses the
 * reply and calls back with the server's error code, or with -2 for a failed connection and -3 for
 * an empty or rejected reply. The reqData field ties these steps together, since every listener
 * ignores other request numbers.
 */
package com.nd.hwsdk.term2.accountact;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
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

/** 
 * @Description: 用户修改心情
 */

public class ModifyUserEmotionAct extends BaseAct{

	/**
	 * Action number 9 picks both the endpoint URL in reqData and the header built in setReqData.
	 */
	private final short ACT = 9;
	
	/**
	 * Receive buffers keyed by request number; closeHTTP removes the current one.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	
	private MessageHandler messageHandler;
	
	/**
	 * Request number from the latest netPostGetData call; the listeners compare against it.
	 */
	private int reqData;
	
	/**
	 * Null until this object parses a reply, so connection and empty-reply failures pass null to
	 * callBack.
	 */
	private HttpResponse response;
	
	private String emotion;
	
	public int  req(String emotion,Context context,CallbackListener callbackListener) {
		
		this.emotion = emotion;
		
		this.ctx = context;
		
		this.callbackListener = callbackListener;
		
		// Must run before reqData, which hands messageHandler to the transfer.
		netListener();
		
		LogDebug.d(TAG, "begin request data!", ctx);
		

		return reqData();
	}
	
	
	private void netListener(){
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
			
			@Override
			public void onProcessComplete(int reqno, int cmd) {

				if(reqno == reqData ){
					responseHttp(reqno);
				}
			}
		});
		
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			
			@Override
			public void onBuildConnect(int reqno, int result) {

				if(result != 0 && reqno == reqData){
					
					callBack(response, -2, null);
				}
				
			}
		});
		
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			
			@Override
			public void onProcessError(int reqno, int error, Exception result) {

				if(reqno == reqData && error != 0){
					
					callBack(response, error, null);
				}
			}
		});
	}
	
	private void responseHttp(int reqno){
		
		BufferData bufferData = hashMap.get(reqno);
		
		// Runs after the lookup above because it removes the buffer from hashMap.
		closeHTTP();
		
		if(bufferData.getByteBuffer() == null || bufferData.getByteBuffer().length <= 0){
			
			callBack(response, -3, null);
		} else {
			
			response = new HttpResponse( bufferData.getByteBuffer());
			
			// A true flag is the accepted case here; false is reported as -3.
			if(response.isInvalidFlag()){

				int errorCode = response.getErrorCode();

				switch (errorCode) {
				case 0:
					// 请求成功
					LogDebug.d(TAG, "success request data!", ctx);
					break;

				case 2:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					// Code 2 clears the global login flag before the listener is told.
					ConstantParam.isLogin = false;
					break;
				default:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					break;
				}

				// Every parsed code, including 0, reaches the listener with no result object.
				callBack(response, errorCode, null);
			} else {
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3, null);
			}
		
		}
	}
	
	private void closeHTTP(){
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private int reqData(){
		BufferData bufferData = new BufferData();
		reqData = CNetHttpTransfer.getInstance().netPostGetData(AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()),setReqData(), bufferData, null, messageHandler,ctx);
		hashMap.put(reqData, bufferData);
		return reqData;
	}
	/**
	 *   设置请求的数据
	 */
	private byte[] setReqData() {
		
		HttpRequest httpRequestHead = new HttpRequest((byte) 0, ACT,ctx);
		
		return httpRequestHead.getHttpRequestData(setReqParam());

	}
	/**
	 *  设置请求的键值对
	 */
	private HashMap<String, String> setReqParam() {
		
		LogDebug.d("TAG", "Set request parameters!", ctx);
		
		HashParam<String, String> param = new HashParam<String, String>();

		param.putParam("Emotion", emotion);

		return param;
		
	}
	
	
	

}
