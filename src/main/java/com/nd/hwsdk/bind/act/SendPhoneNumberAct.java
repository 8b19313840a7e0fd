/*
 * Sends a phone number to the server endpoint for action 3 and hands the outcome to the inherited
 * callBack. req stores the number, creates a new MessageHandler with completion, connect and error
 * listeners, then posts the request and keeps its id and receive buffer. When the transfer
 * completes, responseHttp turns the buffer into an HttpResponse and reports its error code.
 * Connection failures give -2, and a missing or rejected body gives -3.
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

public class SendPhoneNumberAct	extends BaseAct {
	private String phoneNo;
	/**
	 * Listeners compare incoming ids with this one. Because a new req call overwrites it, only the
	 * most recent transfer is handled.
	 */
	private int reqData;
	/**
	 * This stays null until a body is parsed, so early connection or transfer errors pass null.
	 */
	private HttpResponse response;
	private MessageHandler messageHandler;
	/**
	 * Keys are request ids and values are the buffers handed to netPostGetData. closeHTTP removes
	 * the entry once the result has been read.
	 */
	private HashMap<Integer,BufferData> hashMap= new HashMap<Integer,BufferData>();
	/**
	 * Used for both the URL lookup and the HttpRequest built in setReqData.
	 */
	private final short ACT=3;;
	public SendPhoneNumberAct(){
	}

	public int req(String phoneNo,Context ctx,CallbackListener<Object> callbackListener) {
		this.phoneNo=phoneNo;
		this.ctx=ctx;
		this.callbackListener=callbackListener;
		// The handler has to exist before reqData, because it is passed to the engine along with
		// the request.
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
				// The processResult argument is not examined. Completion always leads to parsing,
				// and an empty buffer is what signals failure.
				if ((reqData == requestId)) {
					responseHttp(requestId);
				}
			}
		});

		//处理正式连接时收到的应答码。
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			@Override
			public void onBuildConnect(int requestId, int errorCode) {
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
					if (0 != errorCode) {
						// Nonzero engine codes pass straight through, so they can collide with
						// server codes from responseHttp.
						callBack(response, errorCode, null);
					}
				}
			}
		});
	}
	//接收到数据后，对数据进行解析处理
	private void responseHttp(int requestId) {
		// Read the buffer first, because closeHTTP deletes the map entry for this id.
		BufferData responseAndErrorCode = hashMap.get(requestId);
		closeHTTP();
		if (responseAndErrorCode.getByteBuffer() == null || responseAndErrorCode.getByteBuffer().length <= 0) {
			callBack(response, -3, null);
		} else {
			response = new HttpResponse(responseAndErrorCode.getByteBuffer());
			// A parsed body whose flag is false is reported with the same -3 as an empty one.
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
					ConstantParam.isLogin = false;
					ConstantParam.sessionId = null;
					break;
				default:
					LogDebug.e(TAG, "this error code is " + errCode,ctx);
					break;
				}
				// Every parsed body reaches the callback with the server's own code, 0 on success.
				callBack(response, errCode, null);
			}
		}
	}

	private void closeHTTP() {
		try{
			// Cancel failures are only printed, so the response is still parsed.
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
		HttpRequest httpRequest = new HttpRequest((byte) 0, ACT,ctx);
		return httpRequest.getHttpRequestData(setReqParam());
	}

	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!",ctx);
		HashParam<String, String> param=new HashParam<String, String>();
		param.putParam("PhoneNo", phoneNo);
		return param;
	}

}
