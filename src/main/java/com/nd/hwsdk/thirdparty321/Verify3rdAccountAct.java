/*
 * Sends a third-party account verification request (act code 0x2B) and reports only a result code
 * through callBack, always with null data. req stores the platform type and OAuth parameters,
 * fixes the version at "2", creates the MessageHandler and posts the request. The engine's id is
 * kept in reqData and keys the reply buffer in hashMap. Listeners ignore events for other ids, and
 * completion leads to responseHttp, which cancels the transfer and validates the reply. Nothing
 * from the reply is stored, except that code 2 clears the login state.
 */
package com.nd.hwsdk.thirdparty321;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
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

public class Verify3rdAccountAct extends BaseAct<Object> {

	private String mThirdPlatformType;
	private String mOAuthParams;
	private String mOAuthVersion;

	/**
	 * Request id to its reply buffer; reqData adds the entry and closeHTTP removes it.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private MessageHandler messageHandler;
	/**
	 * Id of the current request; a later req on this object makes events for the earlier id be
	 * ignored.
	 */
	private int reqData;
	/**
	 * Null until a reply is parsed, so early connection errors pass null to callBack.
	 */
	private HttpResponse response;
	private short ACT = (short) 0x2B;

	public Verify3rdAccountAct() {
		super();
	}

	/**
	 * Verifies a third-party account.
	 * 
	 * @param callbackListener
	 *            result is always null
	 * @return the request id
	 */
	public int req(String thirdPlatformType, String oAuthParams, Context ctx,
			CallbackListener<Object> callbackListener) {
		this.mThirdPlatformType = thirdPlatformType;
		this.mOAuthParams = oAuthParams;
		this.mOAuthVersion = "2";
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		// The handler must exist before reqData passes it to the transfer engine.
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}

	private void netListener() {

		messageHandler = new MessageHandler();
		messageHandler
				.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

					@Override
					public void onProcessComplete(int requestID, int dataLen) {
						if (requestID == reqData) {
							responseHttp(requestID);
						}
					}
				});

		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

			@Override
			public void onBuildConnect(int requestID, int Error) {
				// A nonzero Error while connecting is reported as -2.
				if (Error != 0 && requestID == reqData) {
					callBack(response, -2, null);
				}
			}
		});

		messageHandler
				.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

					@Override
					public void onProcessError(int requestID, int Error,
							Exception e) {
						if (requestID == reqData && Error != 0) {
							callBack(response, -2, null);
						}
					}
				});
	}

	private void responseHttp(int requestID) {
		// The buffer is read before closeHTTP removes it from hashMap.
		BufferData retData = hashMap.get(requestID);
		closeHTTP();
		if ((retData.getByteBuffer() != null)
				&& (retData.getByteBuffer().length > 0)) {
			response = new HttpResponse(retData.getByteBuffer());
			// A reply for which isInvalidFlag returns false is reported as -3.
			if (!response.isInvalidFlag()) {
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3, null);
				return;
			}
			int err = response.getErrorCode();
			switch (err) {
			case 0:
				LogDebug.d(TAG, "success request data!", ctx);
				break;
			case 2:
				LogDebug.e(TAG, "this error code is " + err, ctx);
				// Code 2 clears the global login flag and session id.
				ConstantParam.isLogin = false;
				ConstantParam.sessionId = null;
				break;
			default:
				LogDebug.e(TAG, "this error code is " + err, ctx);
				break;
			}
			// Every server code, success included, is passed on unchanged with no data.
			callBack(response, err, null);
		} else {
			// A missing or empty body is reported as -3.
			callBack(response, -3, null);
		}
	}

	private void closeHTTP() {
		try {
			// Cancels the transfer and drops its buffer; any exception is only printed.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
					messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int reqData() {
		BufferData retBuffer = new BufferData();
		// The URL comes from the act code and the base URL, and the engine's returned id is what
		// later events carry.
		reqData = CNetHttpTransfer.getInstance().netPostGetData(
				AddressActUtil.getInstance().getUrlByAct(ACT,
						Constant.getUrl()), setReqData(), retBuffer, null,
				messageHandler, ctx);
		hashMap.put(reqData, retBuffer);
		return reqData;
	}

	/**
	 * 设置所需参数
	 * 
	 * @return the encoded request body
	 */
	private byte[] setReqData() {
		HttpRequest httpRequestHead = new HttpRequest((byte) 0, ACT, ctx);
		byte[] reqData;
		reqData = httpRequestHead.getHttpRequestData(setReqParam());
		return reqData;
	}

	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ThirdPlatformType", mThirdPlatformType);
		params.put("OAuthParams", mOAuthParams);
		// req always sets the version to "2", so requests started by req include it.
		if(mOAuthVersion!=null){
			params.put("OAuthVersion", mOAuthVersion);
		}
		return params;
	}

}
