/*
 * Submits a password reset (act 11) carrying a phone number, a verification code, the new password
 * and a prompt answer, and reports the server's result code and message to a string listener. req
 * saves the four inputs, the context and the listener in fields that setReqParam reads later,
 * creates the MessageHandler, and posts the request. On completion responseHttp looks up the
 * buffer by transfer id and cancels the transfer. Only for a header code of 0 does it call
 * responseInfo, which reads ResultCode and Result from the body.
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

public class ReSetPasswordAct extends BaseAct {
	private MessageHandler messageHandler;
	private HttpResponse response;
	/**
	 * Transfer id to engine buffer; filled in reqData and cleared in closeHTTP.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private final short ACT = 11;
	private String userName;
	private String validCode;
	private String newPassword;
	private String answer;
	/**
	 * Reassigned on every req together with a new handler, so the listeners only act on events for
	 * the latest transfer.
	 */
	private int reqData;

	public int req(String userName, String validCode, String newPassword,
			String answer, Context ctx, CallbackListener<String> callback) {
		this.userName = userName;
		this.validCode = validCode;
		this.newPassword = newPassword;
		this.answer = answer;
		this.ctx = ctx;
		this.callbackListener = callback;
		// The handler must be built before reqData, which passes it to the engine.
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
						// A non-zero connect code ends the request with -2, with response still
						// null.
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
							// Only non-zero process errors are reported; a zero code produces no
							// callback.
							if (errorCode != 0) {
								callBack(response, errorCode, null);
							}
						}
					}
				});
	}

	private void responseHttp(int id) {
		BufferData bufferData = hashMap.get(id);
		// The transfer is cancelled and its map entry removed before parsing; the local bufferData
		// keeps the bytes.
		closeHTTP();
		// An empty or missing body gives -3, as an invalid response does below.
		if (!(bufferData.getByteBuffer() != null && bufferData.getByteBuffer().length > 0)) {
			callBack(response, -3, null);
		} else {
			response = new HttpResponse(bufferData.getByteBuffer());
			if (response.isInvalidFlag()) {
				int errorCode = response.getErrorCode();
				switch (errorCode) {
				case 0:
					LogDebug.d(TAG, "success request data!", ctx);
					responseInfo();
					break;
				case 2:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					// Code 2 clears the global login flag and session id before the failure is
					// reported.
					ConstantParam.isLogin = false;
					ConstantParam.sessionId = null;
					callBack(response, errorCode, null);
					break;
				default:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					callBack(response, errorCode, null);
					break;
				}
			} else {
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3, null);
			}
		}
	}

	private void responseInfo() {
		String errorCodeStr = response.getValueByParam("ResultCode");
		int errorCode;
		String errorMsg;
		if (errorCodeStr == null
				|| errorCodeStr.trim().equals("".trim())) {
			errorCodeStr = "0";
		}
		errorMsg = response.getValueByParam("Result");
		// A blank Result is passed on as null; e.g. Result "  " reaches the listener as null with
		// the parsed code.
		if (errorMsg == null
				|| errorMsg.trim().equals("".trim())) {
			errorMsg = null;
		}
		errorCode = Integer.parseInt(errorCodeStr);
		callBack(response, errorCode, errorMsg);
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
		// Type byte 2 with a parameter map, so the fields from setReqParam go into the body.
		HttpRequest req = new HttpRequest((byte) 2, ACT, ctx);
		byte[] postData = req.getHttpRequestData(setReqParam());
		return postData;
	}

	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam<String, String> param = new HashParam<String, String>();
		// The userName argument is sent under the PhoneNo key.
		param.putParam("PhoneNo", userName);
		param.putParam("validCode", validCode);
		param.putParam("NewPassword", newPassword);
		param.putParam("PromptAnswer", answer);
		return param;
	}

}
