/*
 * Fetches interface 92 (ACT) for the device identifier read through ManageEmulatorIMEI, and hands
 * the parsed reply to the caller's CallbackListener. req stores the context and listener,
 * registers the MessageHandler callbacks, then posts the request; the returned session is kept in
 * reqData and every callback ignores other sessions. On completion, responseHttp takes the buffer
 * filed under that session in hashMap, cancels the transfer, validates the reply and branches on
 * its error code. On success, a comma-separated value is split into a list that is stored in
 * AccountPool and passed to the callback.
 */
package com.nd.hwsdk.act;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.account.AccountPool;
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

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Function description:
 * Used to get the account information of the product under IMEI
 */
public class IMEIAccountListAct extends BaseAct {
	/**
	 * Result</br>
	 * Response result of the container
	 */
	private HttpResponse response;
	
	/**
	 * BufferData</br>
	 * Client Byte data buffer storage session ID network request package
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	
	/**
	 * Event message processing
	 */
	private MessageHandler messageHandler;
	
	/**
	 * int</br>
	 * Returned session ID
	 */
	private int reqData;
	
	/**
	 * Whether the first call
	 */
	private boolean fristReq = true;
	
	private ManageEmulatorIMEI manageEmulatorIMEI;
	private String imei = null;
	
	/**
	 * Interface number
	 */
	private short ACT = 92;

	/**
	 *  Products account list request interface</br>
	 *  
	 * @param ctx
	 * @param callbackListener
	 */
	public void req(Context ctx,CallbackListener callbackListener){
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		manageEmulatorIMEI = new ManageEmulatorIMEI();
		imei = manageEmulatorIMEI.getIMEI(ctx);
		// With no identifier, the request is never sent; code 7 is reported with the response
		// field, which is still null before any reply has arrived.
		if(imei==null){
			callBack(response, 7, null);//Failed to get mobile IMEI
		}else{
			// The handler must exist before reqData runs, because netPostGetData receives
			// messageHandler and reports through it.
			netListener();
			LogDebug.d(TAG,"begin request data!",ctx);
			reqData();
		}
	}
	
	/**
	 *  Network listening
	 */
	private void netListener(){
		messageHandler = new MessageHandler();
		/** Success return */
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
			@Override
			public void onProcessComplete(int session, int totalLength) {
				if(session == reqData){
					responseHttp(session);
				}
			}
		});
		/** Connection failed */
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			@Override
			public void onBuildConnect(int session, int errorCode) {
				// An errorCode of 0 means the connection was built, so only nonzero codes for this
				// session end the call, reported as -2.
				if(errorCode!=0&&session == reqData){
					callBack(response,-2,null);//Network connection failed
				}
			}
		});
		/** Download or upload failed */
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			@Override
			public void onProcessError(int session, int errorCode, Exception ex) {
				if (session == reqData&&errorCode != 0) {
					callBack(response,errorCode,null);
				}
			}
		});
	}
	
	/** Handles the interface return */
	private void responseHttp(int session){
		BufferData returnData = hashMap.get(session);
		// The transfer is cancelled and the map entry dropped first, but returnData still holds
		// the buffer, so it can be read afterwards.
		closeHTTP();
		if (returnData.getByteBuffer() == null || returnData.getByteBuffer().length <= 0) {
			callBack(response,-3,null);
			return ;
		}
		response = new HttpResponse(returnData.getByteBuffer());
		// When isInvalidFlag returns false, the reply is rejected with -3 before its error code is
		// read.
		if(!response.isInvalidFlag()){
			LogDebug.e(TAG, "Invalid data!",ctx);
			callBack(response,-3,null);
			return ;
		}
		int code = response.getErrorCode();
		Log.d("accountlist code is", String.valueOf(code));
		switch (code) {
		case 0:
			LogDebug.d(TAG, "success request data!",ctx);
			saveResponse();
			break;
		case 2:
			LogDebug.e(TAG, "this error code is "+code,ctx);
			// Code 2 also clears the global login flag and session id before the failure is
			// reported.
			ConstantParam.isLogin = false;
			ConstantParam.sessionId = null;
			callBack(response,code,null);
			break;
		default:
			LogDebug.e(TAG, "this error code is "+code,ctx);
			callBack(response,code,null);
			break;
		}
	}
	
	/**
	 *  At the end of the successful processing of the interface logic
	 */
	private void saveResponse(){
		String string=response.getValueByParam(Util.byteDecode("BE9C9C908A918BB3968C8B"));
		ArrayList<String>list=new ArrayList<String>();
		// A null or empty value gives an empty list, which is still stored and reported as success
		// with code 0. Otherwise "a,,b" yields three entries, one of them empty, while "a,b,"
		// yields two, because split drops trailing empty strings.
		if(!TextUtils.isEmpty(string)){
			String[] strings=string.split(",");
			for(int i=0;i<strings.length;i++){
				list.add(strings[i]);
			}
		}
		AccountPool.setList(list);
		callBack(response, 0, list);
	}

	/**
	 *  Cancels the network request
	 */
	private void closeHTTP(){
		try{
			// Any exception from cancelling is printed and swallowed, so responseHttp always goes
			// on to inspect the buffer.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 *  Starts the network request
	 * @return
	 */
	private int reqData(){
		BufferData returnData = new BufferData();
		CNetHttpTransfer netHttpTransfer = CNetHttpTransfer.getInstance();

		reqData = netHttpTransfer.netPostGetData(AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()),setReqData(),
				returnData,
				null,
				messageHandler,
				ctx);
		// The buffer is filed under the session id so that responseHttp can find it when the
		// matching completion arrives.
		hashMap.put(reqData, returnData);
		return reqData;
	
	}
	
	/**
	 * Package request data
	 * @return
	 */
	private byte[] setReqData(){
		HttpRequest httpRequest = new HttpRequest((byte)0, ACT,ctx);
		return httpRequest.getHttpRequestData(setReqParam());
	}
	
	/**
	 * setting parameter
	 * @return
	 */
	private HashMap<String,String> setReqParam(){
		LogDebug.d("TAG", "Set request parameters!",ctx);
		HashParam<String,String> hashParam = new HashParam<String,String>();
		// Two encoded keys are sent: the first with the value from getIMSI, the second with the
		// identifier cached by req.
		hashParam.putParam(Util.byteDecode("B6B2ACB6"), ManageEmulatorIMEI.getIMSI(ctx));
		hashParam.putParam(Util.byteDecode("B6B2BAB6"), imei);
		return hashParam;
	}
	
}
