/*
 * Sends a second verification request for a third-party account and reports to the inherited
 * callBack whether the server says the account has verification. req stores the inputs, and
 * netListener builds a MessageHandler whose three listeners react only to the current request id.
 * reqData then posts the body built by setReqData and setReqParam, and keeps the receive buffer in
 * hashMap under the returned id. On completion, responseHttp reads that buffer, cancels the
 * transfer and maps the outcome to a code: -2 for connect or network errors, -3 for empty or
 * invalid data, the server's error code otherwise, and 0 with the HasVerify value on success.
 */
package com.nd.hwsdk.thirdparty;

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

import org.json.JSONObject;

public class ReverifyThirdPlatformOAuthAct extends BaseAct<Integer> {

	private String mAccountType;
	private String mToken;
	private String mAccountName;
	private String mAccountPass;
	private boolean mAutoLogin;

	/**
	 * The same ACT value picks the URL through AddressActUtil and goes into the HttpRequest
	 * header.
	 */
	private short ACT = (short) 0x1f;

	private MessageHandler messageHandler;
	/**
	 * Holds the id returned by netPostGetData, and every listener compares against it. Because
	 * each req overwrites it, callbacks for an earlier request are ignored.
	 */
	private int reqData;
	private HttpResponse response;

	/**
	 * Maps a request id to the buffer the transfer fills; reqData adds the entry and closeHTTP
	 * removes it.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

	/**
	 * 发起二次验证请求
	 * 
	 * @return 请求ID
	 */
	public int req(String accountType, String token, String accountName, String accountPass, boolean autoLogin, Context ctx, CallbackListener<Integer> callbackListener) {
		this.mAccountType = accountType;
		this.mToken = token;
		this.mAccountName = accountName;
		this.mAccountPass = accountPass;
		this.mAutoLogin = autoLogin;
		this.ctx = ctx;
		this.callbackListener = callbackListener;

		// netListener must run before reqData, because messageHandler is passed to netPostGetData.
		netListener();
		LogDebug.d(TAG, "begin request data!",ctx);
		return reqData();
	}

	private void netListener() {
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
			@Override
			public void onProcessComplete(int arg0, int arg1) {
				if (arg0 == reqData) {
					responseHttp(arg0);
				}
			}
		});

		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			@Override
			public void onBuildConnect(int arg0, int arg1) {
				// A nonzero arg1 is treated as a failed connection and reported as -2 with a null
				// result.
				if (arg1 != 0) {
					if (arg0 == reqData) {
						// 发消息给主界面显示正常或异常
						callBack(response, -2, null);
					}
				}
			}
		});

		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

			@Override
			public void onProcessError(int reqId, int statusCode, Exception e) {
				if (reqId == reqData) {
					if (statusCode != 0) {
						// 发消息给主界面显示正常或异常
						callBack(response, -2, null);
					}
				}
			}
		});
	}

	/**
	 * 返回请求的结果
	 * 
	 * @param reqId 请求ID
	 */
	private void responseHttp(int reqId) {

		// The buffer is fetched before closeHTTP, which removes its entry from hashMap.
		BufferData bData = hashMap.get(reqId);
		closeHTTP();
		if (bData.getByteBuffer() == null || bData.getByteBuffer().length <= 0) {
			callBack(response, -3, null);

		} else {
			response = new HttpResponse(bData.getByteBuffer());
			// A false isInvalidFlag is logged as invalid data and reported as -3, like an empty
			// buffer.
			if (!response.isInvalidFlag()) {
				LogDebug.e(TAG, "Invalid data!",ctx);
				callBack(response, -3, null);

			} else {
				int ErrorCode = response.getErrorCode();
				switch (ErrorCode) {
				case 0:
					LogDebug.d(TAG, "success request data!",ctx);
					saveResponse();// 保存结果，做后继的处理
					break;
				// Code 2 also clears ConstantParam.isLogin before the code is passed on.
				case 2:
					LogDebug.e(TAG, "this error code is " + ErrorCode,ctx);
					// 用户SESSION无效过期
					ConstantParam.isLogin = false;
					callBack(response, ErrorCode, null);
					break;
				default:
					LogDebug.e(TAG, "this error code is " + ErrorCode,ctx);
					callBack(response, ErrorCode, null);
					break;
				}
			}
		}

	}

	/**
	 * 对请求的结果进行分类处理
	 * 
	 * @return 错误码
	 */
	private int saveResponse() {
		JSONObject j = response.getResponseJSONObject();
		// HasVerify defaults to 0 when absent; for example, {"HasVerify":1} leads to
		// callBack(response, 0, 1).
		int hasVerify = j.optInt("HasVerify", 0);
		int ErrorCode = 0;
		callBack(response, ErrorCode, hasVerify);
		return ErrorCode;
	}

	private void closeHTTP() {
		try {
			// Exceptions are printed and swallowed, so responseHttp still goes on to handle the
			// buffer.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求数据
	 * 
	 * @return 请求的ID号
	 */
	private int reqData() {
		BufferData bData = new BufferData();
		reqData = CNetHttpTransfer.getInstance().netPostGetData(AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()), setReqData(), bData, null,
				messageHandler, ctx);
		hashMap.put(reqData, bData);
		return reqData;
	}

	/**
	 * 把请求的头部准备好
	 * 
	 * @return http请求包
	 */
	private byte[] setReqData() {
		HttpRequest httpRequestHead = new HttpRequest((byte) 0, ACT, ctx);

		// 参数设置
		byte[] httpRequestData = httpRequestHead.getHttpRequestData(setReqParam());

		return httpRequestData;
	}

	/**
	 * 设置请求参数
	 * 
	 * @return 请求参数
	 */
	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!",ctx);
		HashMap<String, String> paramList = new HashMap<String, String>();
		paramList.put("AccountType", mAccountType);
		// Optional fields are sent only when non-null. AutoLogin goes as "1" or "0" only when both
		// name and password are present, so a token-only call carries just AccountType and Token.
		if (mToken != null) {
			paramList.put("Token", mToken);
		}
		if (mAccountName != null) {
			paramList.put("AccountName", mAccountName);
		}
		if (mAccountPass != null) {
			paramList.put("AccountPass", mAccountPass);
		}
		
		if (mAccountName != null && mAccountPass != null) {
			paramList.put("AutoLogin", mAutoLogin ? "1" : "0");
		}

		return paramList;
	}

}
