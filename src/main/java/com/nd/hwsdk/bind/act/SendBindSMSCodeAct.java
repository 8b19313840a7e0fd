/*
 * Asks the server (act 56) to send a binding SMS code to a phone number and reports only the
 * resulting code to the listener. req stores the phone number, context and listener, builds the
 * MessageHandler, and posts the request with the phone number as its single parameter. When the
 * transfer completes, responseHttp finds the buffer by transfer id, cancels the transfer, and for
 * a valid response logs and adjusts login state by header code. It then makes one callback with
 * that code.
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

public class SendBindSMSCodeAct extends BaseAct {
	private MessageHandler messageHandler;
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private final short ACT = 56;
	private String phoneNo;
	/**
	 * Id of the transfer in flight; listener events with another id are ignored.
	 */
	private int reqData;
	private HttpResponse response;

	/**
	 * Every callback this class makes carries null as data, so the listener only needs the error
	 * code.
	 */
	public int req(String phoneNo, Context ctx, CallbackListener lis) {
		this.phoneNo = phoneNo;
		this.ctx = ctx;
		this.callbackListener = lis;
		// The handler has to exist before reqData hands it to the engine.
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}

	private void netListener() {
		messageHandler = new MessageHandler();
		messageHandler
				.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
					@Override
					public void onProcessComplete(int id, int arg) {
						if (id == reqData) {
							responseHttp(id);
						}
					}
				});
		messageHandler
				.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
					@Override
					public void onBuildConnect(int id, int errorCode) {
						// A non-zero connect code ends the request with -2.
						if (errorCode != 0) {
							if (id == reqData) {
								callBack(response, -2, null);
							}
						}
					}
				});
		messageHandler
				.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
					@Override
					public void onProcessError(int id, int errorCode,
							Exception arg2) {
						if (id == reqData) {
							if (errorCode != 0) {
								callBack(response, errorCode, null);
							}
						}
					}
				});
	}

	private void responseHttp(int id) {
		BufferData bufferData = hashMap.get(id);
		// The transfer is cancelled before parsing; the local bufferData still holds the body.
		closeHTTP();
		// A missing or empty body is reported as -3.
		if (!(bufferData.getByteBuffer() != null && bufferData.getByteBuffer().length > 0)) {
			callBack(response, -3, null);
		} else {
			response = new HttpResponse(bufferData.getByteBuffer());
			if (response.isInvalidFlag()) {
				int errorCode = response.getErrorCode();
				// The switch only logs and adjusts login state; the single callback after it
				// reports the header code, 0 included, without reading any body fields.
				switch (errorCode) {
				case 0:
					LogDebug.d(TAG, "success request data!", ctx);
					break;
				case 2:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					// Code 2 clears the global login flag and session id.
					ConstantParam.isLogin = false;
					ConstantParam.sessionId = null;
					break;
				default:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					break;
				}
				callBack(response, errorCode, null);
			} else {
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3, null);
			}
		}
	}

	private void closeHTTP() {
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
					messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int reqData() {
		BufferData bufferData = new BufferData();
		reqData = CNetHttpTransfer.getInstance().netPostGetData(
				AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()),
				setReqData(), bufferData, null, messageHandler, ctx);
		hashMap.put(reqData, bufferData);
		return reqData;
	}

	private byte[] setReqData() {
		// Type byte 2 with a parameter map carrying the phone number.
		HttpRequest req = new HttpRequest((byte) 2, ACT, ctx);
		byte[] postData = req.getHttpRequestData(setReqParam());
		return postData;
	}

	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam<String, String> param = new HashParam<String, String>();
		param.putParam("PhoneNo", phoneNo);
		return param;
	}

}
