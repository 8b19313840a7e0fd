/*
 * Asks the server to send a password SMS code for a user name, using action 11, and reports the
 * result through the inherited callBack. req saves the inputs, builds a fresh MessageHandler and
 * starts the POST, recording the returned request id and its receive buffer. On completion for
 * that id, responseHttp reads the buffer, cancels the transfer, parses the bytes and passes the
 * server's error code on. Connection errors become -2, and empty or rejected bodies become -3.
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

public class SendPasswordSMSCodeAct extends BaseAct {
	private String userName;
	/**
	 * Holds only the latest transfer id. After a second req call, callbacks for the earlier
	 * transfer no longer match and are ignored.
	 */
	private int reqData;
	/**
	 * Only responseHttp assigns this, so errors reported before any parse hand null to the
	 * callback.
	 */
	private HttpResponse response;
	private MessageHandler messageHandler;
	/**
	 * Maps a request id to the buffer the engine fills. The entry is added when the POST starts
	 * and dropped in closeHTTP.
	 */
	private HashMap<Integer,BufferData> hashMap= new HashMap<Integer,BufferData>();
	/**
	 * Chooses the endpoint through getUrlByAct and is also written into the HttpRequest body.
	 */
	private final short ACT=11;
	public SendPasswordSMSCodeAct(){
	}
			
	public int req(String userName,Context ctx,CallbackListener<Object> callbakListener) {
		this.userName=userName;
		this.ctx=ctx;
		this.callbackListener=callbakListener;
		// This must run before reqData, because netPostGetData is given this handler and its
		// listeners are what deliver the result.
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
				// Any nonzero connection code is reported as -2, so the engine's own code is lost.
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
					// A zero error code is ignored here, and any other code reaches the callback
					// unchanged.
					if (0 != errorCode) {
						callBack(response, errorCode, null);
					}
				}
			}
		});
	}
	//接收到数据后，对数据进行解析处理
	private void responseHttp(int requestId) {
		// The buffer must be fetched before closeHTTP, which removes its map entry.
		BufferData responseAndErrorCode = hashMap.get(requestId);
		closeHTTP();
		if (responseAndErrorCode.getByteBuffer() == null || responseAndErrorCode.getByteBuffer().length <= 0) {
			callBack(response, -3, null);
		} else {
			response = new HttpResponse(responseAndErrorCode.getByteBuffer());
			// A false flag is handled like an empty body and reported as -3.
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
					// This clears the shared login state that other code reads from ConstantParam.
					ConstantParam.isLogin = false;
					ConstantParam.sessionId = null;
					break;
				default:
					LogDebug.e(TAG, "this error code is " + errCode,ctx);
					break;
				}
				callBack(response, errCode, null);
			}
		}
	}

	private void closeHTTP() {
		try{
			// Exceptions are printed and swallowed, so parsing still goes ahead.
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
		param.putParam("UserName", userName);
		return param;
	}

}
