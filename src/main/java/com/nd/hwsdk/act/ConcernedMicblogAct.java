/*
 * Posts a request with no parameters for action 40 and passes only the server's result code to the
 * callback, with null data in every case. req builds the MessageHandler and then posts through
 * CNetHttpTransfer, storing the request ID in reqData and the engine's buffer in hashMap. When the
 * transfer completes, responseHttp cancels the transfer, reads the code and logs it. It clears the
 * login state on code 2 and always calls back once. A connection failure reports -2, an engine
 * error reports its reason, and an empty or rejected body reports -3.
 */
package com.nd.hwsdk.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/**
 * Focus on Weibo
 * 
 */
public class ConcernedMicblogAct extends BaseAct {

	/**
	 * Request ID from netPostGetData; the listeners use it to filter out events from other
	 * transfers.
	 */
	private int reqData;
	private HttpResponse response;
	private MessageHandler messageHandler;
	private final short ACT = 40;
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

	public int req(Context ctx, CallbackListener cbListener) {
		this.ctx = ctx;
		this.callbackListener = cbListener;
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}

	private void netListener() {
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
			public void onProcessComplete(int reqID, int result) {
				// The result argument is not used; success or failure is read from the response
				// body.
				if (reqID == reqData) {
					responseHttp(reqID);
				}
			}
		});
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			public void onBuildConnect(int reqID, int reason) {
				if (reason != 0
						&& reqID == reqData) {
					callBack(response, -2, null);
				}
			}
		});
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			public void onProcessError(int reqID, int reason, Exception e) {
				if (reqID == reqData && reason != 0) {
					callBack(response, reason, null);
				}
			}
		});
	}

	private void responseHttp(int reqID) {
		// The buffer is fetched before closeHTTP removes it from hashMap.
		BufferData buffer = hashMap.get(reqID);
		closeHTTP();
		if (buffer.getByteBuffer() != null && buffer.getByteBuffer().length > 0) {
			response = new HttpResponse(buffer.getByteBuffer());
			if (response.isInvalidFlag()) {
				int errorCode = response.getErrorCode();
				switch (errorCode) {
				case 0:
					LogDebug.d(TAG, "success request data!", ctx);
					break;
				case 2:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					// Code 2 also resets the global login flag and session ID, so later calls see
					// no logged-in session.
					ConstantParam.isLogin = false;
					ConstantParam.sessionId = null;
					break;
				default:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					break;
				}
				// Every valid body, including one with code 0, ends here with null data; callers
				// rely only on the code.
				callBack(response, errorCode, null);
			} else {
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3, null);
			}
		} else {
			callBack(response, -3, null);
		}
	}

	private void closeHTTP() {
		try {
			// Exceptions here are printed and swallowed, so response handling still runs.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
					messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int reqData() {
		BufferData buffer = new BufferData();
		reqData = CNetHttpTransfer.getInstance().netPostGetData(
				AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()),
				setReqData(), buffer, null, messageHandler, ctx);
		hashMap.put(reqData, buffer);
		return reqData;
	}

	private byte[] setReqData() {
		HttpRequest request = new HttpRequest(
				(byte) 0, ACT, ctx);
		// No parameters are passed; the request carries only its header fields.
		return request.getHttpRequestData();
	}
}
