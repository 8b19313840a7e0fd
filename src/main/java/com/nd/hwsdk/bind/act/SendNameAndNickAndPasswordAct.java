/*
 * Submits an area code, user name, password, nickname and profile URL (act 4) and, on success,
 * turns the response into the global logged-in session. req goes ahead only when isAuthorize(5)
 * passes; it then stores the inputs, builds the MessageHandler, and posts the request. When the
 * transfer completes, responseHttp checks the header code. On 0, saveResponse reads ResultCode
 * and, when that is also 0, copies the session fields into ConstantParam, records the account and
 * login preferences, and ends any guest state. Every callback passes null data with the resolved
 * code.
 */
package com.nd.hwsdk.bind.act;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.account.AccountPool;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.inner.entry.BindStatusInfo;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.GuestLoginUtil;
import com.nd.hwsdk.util.HashParam;
import com.nd.hwsdk.util.LogDebug;
import com.nd.hwsdk.util.LoginAccountPreferences;
import com.nd.hwsdk.util.Util;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

public class SendNameAndNickAndPasswordAct extends BaseAct {
	private MessageHandler messageHandler;
	private HttpResponse response;
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private final short ACT = 4;
	private String CountryCode;
	private String UserName;
	private String Password;
	private String NickName;
	private String mProfileUrl;
	private int reqData;
	private boolean isNeedUploadContact = false;

	public void req(String CountryCode, String UserName, String Password,
			String NickName, String profileUrl, Context ctx, CallbackListener<BindStatusInfo> callback) {
		// When isAuthorize(5) fails, nothing is stored, no request is sent and this method makes
		// no callback.
		if (isAuthorize(5)) {
			this.CountryCode = CountryCode;
			this.UserName = UserName;
			this.Password = Password;
			this.NickName = NickName;
			this.mProfileUrl = profileUrl;
			this.ctx = ctx;
			this.callbackListener = callback;
			netListener();
			LogDebug.d(TAG, "begin request data!", ctx);
			reqData();
		}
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
		// The transfer is cancelled and its map entry dropped before parsing; the local bufferData
		// keeps the bytes.
		closeHTTP();
		// A missing or empty body is reported as -3.
		if (!(bufferData.getByteBuffer() != null && bufferData.getByteBuffer().length > 0)) {
			callBack(response, -3, null);
		} else {
			response = new HttpResponse(bufferData.getByteBuffer());
			if (response.isInvalidFlag()) {
				int errorCode = response.getErrorCode();
				switch (errorCode) {
				case 0:
					LogDebug.d(TAG, "success request data!", ctx);
					// A non-zero code from saveResponse replaces the header's 0; e.g. ResultCode
					// "5" reports 5, and ResultCode "abc" reports 3001.
					int code = saveResponse();
					if (code != 0) {
						errorCode = code;
					}
					break;
				case 2:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					// Code 2 clears the global login flag and session id before the callback
					// below.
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

	private int saveResponse() {
		int errorCode = 0;
		String errorCodeStr = response.getValueByParam("ResultCode");
		// An absent ResultCode means success. A present one is preset to 3001, which stays when
		// parseInt throws on a non-numeric value.
		if (errorCodeStr != null) {
			errorCode = 3001;
			try {
				errorCode = Integer.parseInt(errorCodeStr);
			} catch (Exception e) {}
		}
		// Session state is written only when the body's code is 0; any other code leaves
		// ConstantParam untouched.
		if (errorCode == 0) {
			// These fields are filled before isLogin is set and before AccountPool and
			// savePreferences run, because those calls read userName and autoLoginSign from
			// ConstantParam.
			ConstantParam.uin = response.getValueByParam(Util.byteDecode("AA9691"));
			ConstantParam.userName = response.getValueByParam(Util.byteDecode("AA8C9A8DB19E929A"));
			ConstantParam.nickName = response.getValueByParam(Util.byteDecode("B1969C94B19E929A"));
			ConstantParam.payUserName = response.getValueByParam(Util.byteDecode("AF9E86AA8C9A8DB19E929A"));
			ConstantParam.lastUploadContactTime = response
					.getValueByParam(Util.byteDecode("B39E8C8BAA8F93909E9BBC90918B9E9C8BAB96929A"));
			ConstantParam.autoLoginSign = response.getValueByParam(Util.byteDecode("BE8A8B90B390989691AC969891"));
			ConstantParam.sessionId = response.getValueByParam(Util.byteDecode("AC9A8C8C969091B69B"));
			ConstantParam.ProfileUrl = response.getValueByParam("ProfileUrl");
			ConstantParam.checkSum = response.getValueByParam(Util.byteDecode("BC979A9C94AC8A92"));
			// A blank ProfileUrl from the server falls back to the URL passed to req.
			if (TextUtils.isEmpty(ConstantParam.ProfileUrl)) {
				ConstantParam.ProfileUrl = mProfileUrl;
			}
			// MaxUserCount is read only on success; an absent, blank or non-numeric value keeps
			// the current maxUserCount.
			String maxUserCountStr = response.getValueByParam("MaxUserCount");
			// maxUserCount changes only when the field is present and not blank.
			if (maxUserCountStr != null
					&& !maxUserCountStr.trim().equals("".trim())) {
				try {
					ConstantParam.maxUserCount = Integer.valueOf(maxUserCountStr.trim());
				} catch (NumberFormatException e) {
					// a count that is not a number keeps the previous one
				}
			}
			ConstantParam.isLogin = true;
			AccountPool.add(ctx, ConstantParam.userName,
					ConstantParam.autoLoginSign);
			// Writes the user name and auto-login sign set above into the login preferences.
			savePreferences();
			String isOwner = response.getValueByParam("IsOwner");
			// isNeedUploadContact becomes true only for IsOwner exactly "1"; an absent or other
			// value leaves it unchanged.
			if (isOwner != null) {
				if (isOwner.equals("1")) {
					this.isNeedUploadContact = true;
				}
			}
			// Success ends guest state: the flag is cleared and the stored guest uin for this
			// context is deleted.
			ConstantParam.isGuestLogin = false;
			GuestLoginUtil.deleteGuestUin(ctx);
			// A non-zero code skips the block above and returns unchanged.
			errorCode = 0;
		}
		return errorCode;
	}

	private void savePreferences() {
		// Turns on password saving and auto-login, stores user name, auto-login sign and SIM IMSI,
		// and calls saveGlobalPreference after all the setters.
		LoginAccountPreferences.setIsSavePassword(ctx, true);
		LoginAccountPreferences.setIsAutoLogin(ctx, true);
		LoginAccountPreferences.setUserName(ctx, ConstantParam.userName);
		LoginAccountPreferences.setAutoLoginSign(ctx,
				ConstantParam.autoLoginSign);
		LoginAccountPreferences.setSIMNum(ctx, Util.getSimCardIMSI(ctx));
		LoginAccountPreferences.saveGlobalPreference(ctx);
	}

	private void uploadContact() {
		new CallbackListener() {

			@Override
			public void callback(int errorCode, Object object) {
				getFriendRelationInfo();
			}
		};
	}

	private void getFriendRelationInfo() {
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
		// Type byte 2 with the parameter map from setReqParam.
		HttpRequest req = new HttpRequest((byte) 2, ACT, ctx);
		byte[] postData = req.getHttpRequestData(setReqParam());
		return postData;
	}

	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam<String, String> param = new HashParam<String, String>();
		// The CountryCode argument is sent under the AreaCode key.
		param.putParam("AreaCode", CountryCode);
		param.putParam("UserName", UserName);
		param.putParam("Password", Password);
		param.putParam("NickName", NickName);
		// ProfileUrl goes in through HashMap.put rather than putParam, which the other four keys
		// use.
		param.put("ProfileUrl", mProfileUrl);
		return param;
	}

}
