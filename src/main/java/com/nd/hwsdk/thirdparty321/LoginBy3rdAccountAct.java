/*
 * Logs in with a third-party account (act code 0x28), fills the global ConstantParam session
 * fields from the reply and reports through callBack. req stores the third-party type, id, token,
 * nickname and profile URL, builds the MessageHandler and posts the request. The listeners react
 * only to the current reqData id. For a valid reply, responseHttp resets ConstantParam and, on
 * code 0, calls saveResponse. saveResponse reads ResultCode, copies the account fields, stores the
 * account in AccountPool, the preferences and Pool3rd, and calls the listener itself. After that,
 * depending on IsOwner, the uploadHandle message is sent or getFriendRelationInfo runs.
 */
package com.nd.hwsdk.thirdparty321;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.account.AccountPool;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.ThirdAccountTypeInfo;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.LogDebug;
import com.nd.hwsdk.util.LoginAccountPreferences;
import com.nd.hwsdk.util.Util;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginBy3rdAccountAct extends BaseAct<ThirdAccountTypeInfo> {

	private String mThirdType;
	private String mThirdId;
	private String mThirdToken;
	private String mThirdNickName;
	private String mProfileUrl;
	/**
	 * Request id to its reply buffer; filled in reqData and emptied in closeHTTP.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private MessageHandler messageHandler;
	/**
	 * Id of the request in flight; each listener compares against it.
	 */
	private int reqData;
	private HttpResponse response;
	private short ACT = (short) 0x28;
	/**
	 * Set to true when the reply's IsOwner is "1" and never reset, so it stays true for later
	 * requests on this object.
	 */
	private boolean isNeedUploadContact = false;

	public LoginBy3rdAccountAct() {
		super();
	}

	/**
	 * Logs in with a third-party account.
	 * 
	 * @param callbackListener
	 *            result type: ThirdAccountTypeInfo
	 * @return the request id
	 */
	public int req(String thirdType, String thirdId, String thirdNickName,
			String thirdToken, String profileUrl, Context ctx,
			CallbackListener<ThirdAccountTypeInfo> callbackListener) {
		this.mThirdType = thirdType;
		this.mThirdId = thirdId;
		this.mThirdToken = thirdToken;
		this.mThirdNickName = thirdNickName;
		this.mProfileUrl = profileUrl;
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		// The handler must be built before reqData passes it to the engine.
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
		BufferData retData = hashMap.get(requestID);
		// The buffer is fetched first because closeHTTP removes it from hashMap.
		closeHTTP();
		if ((retData.getByteBuffer() != null)
				&& (retData.getByteBuffer().length > 0)) {
			response = new HttpResponse(retData.getByteBuffer());
			if (!response.isInvalidFlag()) {
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3, null);
				return;
			}
			int err = response.getErrorCode();
			// The reset runs for every valid reply before its code is examined, failure codes
			// included.
			ConstantParam.reset();
			switch (err) {
			case 0:
				LogDebug.d(TAG, "success request data!", ctx);
				// 保存返回的数据
				int errorCode = saveResponse();

				err = errorCode;
				if (errorCode == 0) {
					
					// The upload runs later through uploadHandle's message queue; otherwise
					// getFriendRelationInfo runs here directly.
					if(isNeedUploadContact){
						uploadHandle.sendEmptyMessage(0);
					}else{		
						getFriendRelationInfo();
					}
				}
				break;
			case 2:
				LogDebug.e(TAG, "this error code is " + err, ctx);
				ConstantParam.isLogin = false;
				ConstantParam.sessionId = null;
				break;
			default:
				LogDebug.e(TAG, "this error code is " + err, ctx);
				break;
			}
			// Only nonzero codes are reported here, always with null data.
			if (err != 0) {
				callBack(response, err, null);
			}
		} else {
			// A missing or empty body is reported as -3.
			callBack(response, -3, null);
		}
	}

	/*
	 * 保存返回数据
	 */
	private int saveResponse() {
		// Without ResultCode the result counts as 0; a ResultCode that is not an integer becomes
		// 2001. For example "5" gives 5 and skips the save, and "abc" gives 2001.
		int errCode = 0;
		String ErrCode = response.getValueByParam("ResultCode");
		if (ErrCode != null) {
			errCode = 2001;
			try {
				errCode = Integer.parseInt(ErrCode);
			} catch (Exception e) {
				// an unparsable result code keeps the generic error code
			}
		}
		if (errCode == 0) {
			
			// First login is judged from uin before it is overwritten below; on a first login the
			// auto-login sign is cleared.
			boolean firstLogin = TextUtils.isEmpty(ConstantParam.uin);
			JSONObject jsonObject = response.getResponseJSONObject();
			
			// Each optString keeps the current global value when the key is absent.
			ConstantParam.sessionId = jsonObject.optString("SessionId", ConstantParam.sessionId);
			ConstantParam.uin = jsonObject.optString("Uin", ConstantParam.uin);
			ConstantParam.userName = jsonObject.optString("UserName", ConstantParam.userName);
			ConstantParam.nickName = jsonObject.optString("NickName", ConstantParam.nickName);
			ConstantParam.payUserName = jsonObject.optString("PayUserName", ConstantParam.payUserName);
			ConstantParam.phoneNum = jsonObject.optString("PhoneNum",ConstantParam.phoneNum);
			ConstantParam.lastUploadContactTime = jsonObject.optString("LastUploadContactTime", ConstantParam.lastUploadContactTime);
			ConstantParam.autoLoginSign = firstLogin ? "": ConstantParam.autoLoginSign;
			String maxUserCount = response.getValueByParam("MaxUserCount");
			// A blank or non-numeric MaxUserCount keeps the previous count; " 8 " sets 8.
			if (maxUserCount != null && !maxUserCount.trim().equals("".trim())) {
				try {
					ConstantParam.maxUserCount = Integer.valueOf(maxUserCount.trim());
				} catch (NumberFormatException e) {
					// a count that is not a number keeps the previous one
				}
			}
			ConstantParam.checkSum = response.getValueByParam("CheckSum");
			String HasSetPassword = response.getValueByParam("HasSetPassword");
			// A missing HasSetPassword counts as set; otherwise only "1" (after trimming) does.
			ConstantParam.hasSetPassword = HasSetPassword == null ? true : HasSetPassword.trim().equals("1");
			ConstantParam.hasBind91 = true;
			ConstantParam.ProfileUrl = jsonObject.optString("ProfileUrl", ConstantParam.ProfileUrl);
			// hasBind91 was just set to true, so isLogin is true and the preferences below are
			// always saved.
			ConstantParam.isLogin = ConstantParam.hasBind91;

			AccountPool.add(ctx, ConstantParam.userName, "");
			if (ConstantParam.isLogin) {
				savePreferences();
			}
			
			String thirdPlatformId=jsonObject.optString("ThirdPlatformId", "");
			Pool3rd.add(ctx, mThirdType + "", thirdPlatformId);
			
			String strIsOwner = response.getValueByParam("IsOwner");
			if (strIsOwner != null) {
				if (strIsOwner.equals("1")) {
					this.isNeedUploadContact = true;
				}
			}
			
			// parseInt throws NumberFormatException if the third-party type is not a decimal
			// integer.
			ThirdAccountTypeInfo info=new ThirdAccountTypeInfo(Integer.parseInt(mThirdType), thirdPlatformId, true);
			// The listener gets the success result here, before responseHttp chooses the follow-up
			// step.
			callBack(response, errCode, info);
			
			errCode = 0;
		}

		return errCode;
	}

	private void savePreferences() {
		// Stores the user name with password saving and auto-login turned off, an empty auto-login
		// sign and the SIM IMSI, then persists them.
		LoginAccountPreferences.setIsSavePassword(ctx, false);
		LoginAccountPreferences.setIsAutoLogin(ctx, false);
		LoginAccountPreferences.setUserName(ctx, ConstantParam.userName);
		LoginAccountPreferences.setAutoLoginSign(ctx, "");
		LoginAccountPreferences.setSIMNum(ctx, Util.getSimCardIMSI(ctx));
		LoginAccountPreferences.saveGlobalPreference(ctx);
	}


	/**
	 * Any message, whatever its what value, triggers uploadContact.
	 */
	private Handler uploadHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			uploadContact();
		}
	};
	
	
	private void uploadContact() {
	}
	
	
	private void getFriendRelationInfo() {
	}
	
	private void closeHTTP() {
		// Cancels the transfer and drops its buffer; any exception is only printed.
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
					messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int reqData() {
		BufferData retBuffer = new BufferData();
		// The URL is built from the act code and the base URL; the returned id identifies this
		// request in later events.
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

	/**
	 * All five values are added as given, with no null checks.
	 */
	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ThirdType", mThirdType);
		params.put("ThirdToken", mThirdToken);
		params.put("ThirdId", mThirdId);
		params.put("ThirdNickName", mThirdNickName);
		params.put("ProfileUrl", mProfileUrl);

		return params;
	}

}
