/*
 * Sends a phone number and verification code to the endpoint for action 60 and reports the
 * server's reply through the inherited callBack. req stores both values and the context, creates a
 * fresh MessageHandler, then posts the request and keeps its id and receive buffer. When
 * completion arrives for that id, responseHttp parses the bytes into an HttpResponse and forwards
 * its error code. A failed connection gives -2, and an empty or rejected body gives -3.
 */
package com.nd.hwsdk.bind.act;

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

public class UnbindPhoneAct  extends BaseAct{
	
	private String verifyCode;
	private String phoneNo;
	/**
	 * The id of the transfer now in flight. Listeners drop callbacks with any other id, so a
	 * repeated req call orphans the earlier one.
	 */
	private int reqData;
	/**
	 * Only responseHttp assigns this, so connect or transfer errors on a first request pass null.
	 */
	private HttpResponse response;
	private MessageHandler messageHandler;
	/**
	 * Request id to receive buffer. Filled by reqData and cleared by closeHTTP.
	 */
	private HashMap<Integer,BufferData> hashMap= new HashMap<Integer,BufferData>();
	/**
	 * Determines the URL via getUrlByAct and is written into the HttpRequest.
	 */
	private final short ACT=60;
	public UnbindPhoneAct(){
	}

	public int req(String verifyCode,String phoneNo,Context ctx,CallbackListener<Boolean> callbackListener) {
		this.verifyCode=verifyCode;
		this.phoneNo=phoneNo;
		this.ctx=ctx;
		this.callbackListener=callbackListener;
		// The listeners must be in place before the POST, since the same handler object is passed
		// to the engine.
		netListener();
		LogDebug.d(TAG, "begin request data!",ctx);
		return reqData();
	}

	private void netListener(){
		messageHandler = new MessageHandler();
		//http交易处理结束的提示
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
			@Override
			public void onProcessComplete(int requestId, int processResult) {
				if ((reqData == requestId)) {
					responseHttp(requestId);
				}
			}
		});

		//处理正式连接时收到的应答码。
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			@Override
			public void onBuildConnect(int requestId, int errorCode) {
				// A nonzero connect code for this request is reported as -2.
				if ((0 != errorCode) && (reqData == requestId)) {
					callBack(response, -2, null);
				}
			}
		});

		//处理http交易过程中的错误
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			@Override
			public void onProcessError(int requestId, int errorCode, Exception errorMsg) {
				if (reqData == requestId) {
					// Only nonzero transfer errors reach the callback, and they carry the engine's
					// own code.
					if ( 0 != errorCode) {
						callBack(response, errorCode, null);
					}
				}
			}
		});
	}

	private void responseHttp(int requestId) {
		// Take the buffer before closeHTTP, which removes the map entry for this id.
		BufferData bufferData = hashMap.get(requestId);
		closeHTTP();
		if (bufferData.getByteBuffer() == null || bufferData.getByteBuffer().length <= 0) {
			callBack(response, -3, null);
		} else {
			response = new HttpResponse(bufferData.getByteBuffer());
			// A false flag counts as invalid data and is reported with -3.
			if (!response.isInvalidFlag()) {
				LogDebug.e(TAG, "Invalid data!",ctx);
				callBack(response, -3, null);
			} else {
				int errCode = response.getErrorCode(); 
				switch (errCode) {
				case 0:
					LogDebug.d(TAG, "success request data!",ctx);
					break;
				case 2:
					// 未登录
					LogDebug.e(TAG, "this error code is " + errCode,ctx);
					// Code 2 resets the shared login state in ConstantParam.
					ConstantParam.isLogin = false;
					ConstantParam.sessionId = null;
					break;
				default:
					LogDebug.e(TAG, "this error code is " + errCode,ctx);
					break;
				}
				// All parsed replies reach the callback with their server code, including 0 for
				// success.
				callBack(response, errCode, null);
			}
		}
	}

	private void closeHTTP() {
		try{
			// Cancel errors are printed only, so the parse still runs.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		}catch(Exception e){
			e.printStackTrace();
				}
	}
		
	private int reqData() {
		BufferData dataRes = new BufferData();
		reqData = CNetHttpTransfer.getInstance().netPostGetData(AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()), setReqData(),
				dataRes, null, messageHandler, ctx);
		hashMap.put(reqData, dataRes);
		return reqData;
	}

	private byte[] setReqData() {
		HttpRequest httpRequest = new HttpRequest((byte) 2, ACT,ctx);
		return httpRequest.getHttpRequestData(setReqParam());
	}

	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!",ctx);
		HashParam<String, String> param=new HashParam<String, String>();
		// Both values are sent exactly as passed to req, without trimming or checks.
		param.putParam("PhoneNo", phoneNo);
		param.putParam("VerifyCode", verifyCode);
		return param;
	}
}
