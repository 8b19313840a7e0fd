/*
 * Asks the server to delete one stored account by user name. On success it also removes that
 * account from the local AccountPool, or clears the whole pool when no name was given. req stores
 * the name and callback, builds the MessageHandler and posts the request, keeping the request ID
 * and the engine's buffer. When the transfer completes, responseHttp cancels the transfer, acts on
 * the code and calls back once with null data. A connection failure reports -2, an engine error
 * reports its reason, and an empty or rejected body reports -3.
 */
package com.nd.hwsdk.act;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.account.AccountPool;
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
 * Delete an account
 * 
 */
public class DeleteAccountAct extends BaseAct{
	/**
	 * Sent as UserName. A null or empty value makes a successful reply clear every stored account
	 * instead of deleting one.
	 */
	private String accountName;
	/**
	 * ID of the request in flight; listener events with any other ID are ignored.
	 */
	private int reqData;
	private HttpResponse response;
	private MessageHandler messageHandler;
	private final short ACT = 18;
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

	public int req(String accountName, Context ctx, CallbackListener callbackListener) {
		this.accountName = accountName;
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}

	private void netListener() {
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
			public void onProcessComplete(int reqID, int result) {
				if (reqID == reqData) {
					responseHttp(reqID);
				}
			}
		});
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			public void onBuildConnect(int reqID, int reason) {
				if (reason != 0 && reqID == reqData) {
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
		// The buffer is read before closeHTTP removes it from the map.
		BufferData buffer = hashMap.get(reqID);
		closeHTTP();
		if (buffer.getByteBuffer() != null && buffer.getByteBuffer().length > 0) {
			response = new HttpResponse(buffer.getByteBuffer());
			if (response.isInvalidFlag()) {
				int errorCode = response.getErrorCode();
				switch (errorCode) {
				case 0:
					// The local pool is changed only after the server returns 0, so a failed
					// request leaves local accounts untouched.
					if (TextUtils.isEmpty(accountName)) {
						AccountPool.clear(ctx);
					} else {
						AccountPool.delete(ctx, accountName, true);
					}
					LogDebug.d(TAG, "success request data!", ctx);
					break;
				case 2:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					// Code 2 clears the global login flag; the local accounts are kept.
					ConstantParam.isLogin = false;
					break;
				default:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					break;
				}
				// Every valid body reports its code here with null data, after any local cleanup
				// is done.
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
			// Exceptions are printed, so responseHttp continues even if the cancel fails.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int reqData() {
		BufferData buffer = new BufferData();
		// The handler passed here must already have its listeners set, which req does first.
		reqData = CNetHttpTransfer.getInstance().netPostGetData(AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()),setReqData(), buffer, null, messageHandler, ctx);
		hashMap.put(reqData, buffer);
		return reqData;
	}

	private byte[] setReqData() {
		HttpRequest request = new HttpRequest((byte) 0, ACT, ctx);
		return request.getHttpRequestData(setReqParam());
	}

	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("UserName", accountName);
		return param;
	}
}
