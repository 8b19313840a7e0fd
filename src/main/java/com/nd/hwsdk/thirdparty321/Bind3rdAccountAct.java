/*
 * Sends a third-party account binding request (act code 0x2A) and reports the result through the
 * inherited callBack. req stores the platform type and OAuth parameters, fixes the OAuth version
 * at "2", builds a fresh MessageHandler and posts the encoded body. The transfer engine returns a
 * request id, which is kept in reqData and keys the response buffer in hashMap. Each listener
 * ignores events for any other id. Completion leads to responseHttp, which cancels the transfer,
 * parses the buffer and, on success, records the returned platform id in Pool3rd.
 */
package com.nd.hwsdk.thirdparty321;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.ThirdAccountTypeInfo;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

import org.json.JSONObject;

public class Bind3rdAccountAct extends BaseAct<ThirdAccountTypeInfo> {

	private String mThirdPlatformType;
	private String mOAuthParams;
	private String mOAuthVersion;
	/**
	 * Request id to the buffer the engine fills with the reply; reqData adds the entry and
	 * closeHTTP removes it.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private MessageHandler messageHandler;
	/**
	 * Id of the request in flight; after a second req on the same object, events for the earlier
	 * id are ignored.
	 */
	private int reqData;
	/**
	 * Stays null until a reply is parsed, so an error reported before that passes null to
	 * callBack; after an earlier request it still holds that older reply.
	 */
	private HttpResponse response;
	private short ACT = (short) 0x2A;

	public Bind3rdAccountAct() {
		super();
	}

	/**
	 * Binds a third-party account.
	 * 
	 * @param callbackListener
	 *            result type: ThirdAccountTypeInfo
	 * @return the request id
	 */
	public int req(String thirdPlatformType, String oAuthParams, Context ctx,
			CallbackListener<ThirdAccountTypeInfo> callbackListener) {
		this.mThirdPlatformType = thirdPlatformType;
		this.mOAuthParams = oAuthParams;
		this.mOAuthVersion = "2";
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		// The handler must exist before reqData hands it to the transfer engine.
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
				// A nonzero Error during connection setup is reported as -2.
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
		// The buffer is read before closeHTTP removes its entry from hashMap.
		BufferData retData = hashMap.get(requestID);
		closeHTTP();
		if ((retData.getByteBuffer() != null)
				&& (retData.getByteBuffer().length > 0)) {
			response = new HttpResponse(retData.getByteBuffer());
			// A reply for which isInvalidFlag returns false is treated as unusable and reported as
			// -3.
			if (!response.isInvalidFlag()) {
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3, null);
				return;
			}
			ThirdAccountTypeInfo info = null;
			int err = response.getErrorCode();
			switch (err) {
			case 0:
				LogDebug.d(TAG, "success request data!", ctx);
				info = saveResponse();
				break;
			// Code 2 clears the global login flag and session id before the code is passed on.
			case 2:
				LogDebug.e(TAG, "this error code is " + err, ctx);
				ConstantParam.isLogin = false;
				ConstantParam.sessionId = null;
				break;
			default:
				LogDebug.e(TAG, "this error code is " + err, ctx);
				break;
			}
			// info is non-null only for code 0; every other server code reaches the listener with
			// null.
			callBack(response, err, info);
		} else {
			// A missing or empty body is reported as -3.
			callBack(response, -3, null);
		}
	}

	/*
	 * 保存返回数据
	 */
	private ThirdAccountTypeInfo saveResponse() {
		JSONObject jsonObject = response.getResponseJSONObject();
		
		// A missing ThirdPlatformId is stored and returned as an empty string.
		String thirdPlatformId=jsonObject.optString("ThirdPlatformId", "");
		Pool3rd.add(ctx, mThirdPlatformType + "", thirdPlatformId);
		
		// parseInt throws NumberFormatException if the platform type is not a decimal integer.
		ThirdAccountTypeInfo info=new ThirdAccountTypeInfo(Integer.parseInt(mThirdPlatformType), thirdPlatformId, true);
		
		return info;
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
		// The URL is derived from the act code and the base URL, and the engine returns the id
		// that later events carry.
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
		// req always sets the version to "2", so for requests started by req this parameter is
		// sent.
		if(mOAuthVersion!=null){
			params.put("OAuthVersion", mOAuthVersion);
		}
		return params;
	}

}
