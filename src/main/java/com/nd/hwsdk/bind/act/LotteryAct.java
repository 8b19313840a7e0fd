/*
 * Sends one lottery request (act 63) with no parameters, waits for the network engine to report
 * back, and hands the server's prize and result to the caller's listener. req stores the context
 * and listener, builds a fresh MessageHandler whose three listeners all filter on the current
 * transfer id, and then posts the request. When the transfer completes, responseHttp reads the
 * buffer registered for that id, cancels and forgets the transfer, and maps the response to an
 * error code. Only a header code of 0 reaches resutl, which fills a LotteryResultInfo.
 */
package com.nd.hwsdk.bind.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.inner.entry.LotteryResultInfo;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

public class LotteryAct extends BaseAct {
	private MessageHandler messageHandler;
	/**
	 * Maps each transfer id returned by the engine to the buffer the engine writes into; entries
	 * are added in reqData and removed in closeHTTP.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private final short ACT = 63;
	/**
	 * Id of the transfer in flight; listener events carrying any other id are ignored.
	 */
	private int reqData;
	/**
	 * Stays null until a non-empty body arrives, so connection and transport failures report with
	 * a null response.
	 */
	private HttpResponse response;

	public int req(Context ctx, CallbackListener<LotteryResultInfo> lis) {
		this.ctx = ctx;
		this.callbackListener = lis;
		// The handler must exist before reqData runs, because it is handed to the engine together
		// with the request.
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
						// A zero code from the connect step means success and is ignored; any
						// other code ends the request with -2.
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
		// Cancelling before parsing drops the map entry, but the local bufferData still holds the
		// bytes, so parsing continues from it.
		closeHTTP();
		// An absent or zero-length body is reported as -3, the same code used for a response that
		// fails its validity check.
		if (!(bufferData.getByteBuffer() != null && bufferData.getByteBuffer().length > 0)) {
			callBack(response, -3, null);
		} else {
			response = new HttpResponse(bufferData.getByteBuffer());
			if (response.isInvalidFlag()) {
				int errorCode = response.getErrorCode();
				switch (errorCode) {
				case 0:
					LogDebug.d(TAG, "success request data!", ctx);
					resutl();
					break;
				case 2:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					// Server code 2 also clears the global login flag and session id before
					// reporting, so later code sees the user as logged out.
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

	private void resutl() {
		LotteryResultInfo info = new LotteryResultInfo();
		String errorCodeStr = response.getValueByParam("ResultCode");
		int errorCode;
		// A missing or blank ResultCode counts as 0; e.g. ResultCode "" with Result "1" reports
		// code 0 together with the filled info.
		if (errorCodeStr == null
				|| errorCodeStr.trim().equals("".trim())) {
			errorCodeStr = "0";
		}
		String result = response.getValueByParam("Result");
		String prize = response.getValueByParam("Prize");
		info.setPrize(prize);
		info.setResult(result);
		errorCode = Integer.parseInt(errorCodeStr);
		// The listener gets the body's ResultCode, not the header code that led here.
		callBack(response, errorCode, info);
	}

	private void closeHTTP() {
		// Exceptions from cancelling are printed and swallowed, so responseHttp still goes on to
		// report a result.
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
		// The returned id is what later identifies this transfer in the listener callbacks; the
		// buffer is registered under it right after.
		reqData = CNetHttpTransfer.getInstance().netPostGetData(
				AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()),
				setReqData(), bufferData, null, messageHandler, ctx);
		hashMap.put(reqData, bufferData);
		return reqData;
	}

	private byte[] setReqData() {
		// Type byte 0 and the no-argument getHttpRequestData mean no request parameters are sent.
		HttpRequest req = new HttpRequest((byte) 0, ACT, ctx);
		byte[] postData = req.getHttpRequestData();
		return postData;
	}

	

}
