/*
 * Verifies a third-party OAuth token with the server. On success it loads the returned user fields
 * into the shared ConstantParam state, adds the account to AccountPool, saves login preferences
 * and delivers a ThirdAccountTypeInfo. req stores type and token, netListener wires a
 * MessageHandler filtered on the current request id, and reqData posts the request and keeps its
 * buffer in hashMap. responseHttp maps connect and network errors to -2 and empty or invalid data
 * to -3. Server code 2 clears isLogin and sessionId. For code 0 it defers to saveResponse, which
 * checks ResultCode and calls back by itself on success.
 */
package com.nd.hwsdk.thirdparty;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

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

public class VerifyThirdPlatformOAuthAct extends BaseAct<ThirdAccountTypeInfo> {

	private String mAccountType;
	private String mToken;

	private short ACT = (short) 0x21;

	private MessageHandler messageHandler;
	private int reqData;
	private HttpResponse response;
	/**
	 * Set to true when the response's IsOwner equals "1"; this class never sets it back to false.
	 */
	private boolean isNeedUploadContact = false;

	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

	/**
	 * 第三方验证请求
	 * 
	 * @param accountType 第三方平台账号类型
	 * @param token 第三方平台给予的验证码
	 * @return 请求ID
	 */
	public int req(String accountType, String token, Context ctx, CallbackListener<ThirdAccountTypeInfo> callbackListener) {
		this.mAccountType = accountType;
		this.mToken = token;
		this.ctx = ctx;
		this.callbackListener = callbackListener;

		netListener();
		LogDebug.d(TAG, "begin request data!",ctx);
		return reqData();
	}

	/**
	 * 网络监听
	 */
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
			public // 建立连接
			void onBuildConnect(int arg0, int arg1) {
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
						callBack(response, -2, null);
					}
				}
			}
		});
	}

	/**
	 * 返回的处理结果
	 * 
	 * @param reqId
	 *            请求ID
	 */
	private void responseHttp(int reqId) {

		// Fetched before closeHTTP, because closeHTTP removes the entry for reqData.
		BufferData bData = hashMap.get(reqId);
		closeHTTP();
		if (bData.getByteBuffer() == null || bData.getByteBuffer().length <= 0) {
			callBack(response, -3, null);

		} else {
			response = new HttpResponse(bData.getByteBuffer());
			if (!response.isInvalidFlag()) {
				LogDebug.e(TAG, "Invalid data!",ctx);
				callBack(response, -3, null);

			} else {
				int ErrorCode = response.getErrorCode();

				switch (ErrorCode) {
				case 0:
					LogDebug.d(TAG, "success request data!",ctx);
					// On success saveResponse has already called callBack, so only a nonzero
					// ResultCode is reported here; this keeps a success from being reported twice.
					int code = saveResponse();// 保存结果，做后继的处理
					if (code != 0) {
						ErrorCode = code;
						callBack(response, ErrorCode, null);
					}
					break;
				case 2:
					LogDebug.e(TAG, "this error code is " + ErrorCode,ctx);
					// 用户SESSION无效过期
					ConstantParam.isLogin = false;
					ConstantParam.sessionId = null;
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
	 * 保存请求的数据
	 * @return 错误码
	 */
	private int saveResponse() {
		int errCode = 0;// 默认不错误
		// A missing ResultCode leaves errCode at 0, a non-numeric one gives 2001, and "5" gives 5,
		// which is returned without touching ConstantParam.
		String stResultCode = response.getValueByParam("ResultCode");

		if (stResultCode != null) {
			try {
				errCode = Integer.parseInt(stResultCode);
			} catch (Exception e) {
				errCode = 2001;
			}
		}

		// 当没有返回错误码时说明登录成功
		if (errCode == 0) {

			// Checked before uin is overwritten below. An empty previous uin resets autoLoginSign
			// to "".
			boolean isFristLogin = TextUtils.isEmpty(ConstantParam.uin);// 如果Uin为空说明上次没登录
			JSONObject j = response.getResponseJSONObject();

			String strUin = j.optString("Uin", null);// 未登录 uin为null

			// isGuestLogin and isLogin change only when Uin is non-blank; otherwise they keep
			// their previous values.
			if (strUin != null && !strUin.trim().equals("".trim())) {
				ConstantParam.isGuestLogin = false;// 判断是否为游客
				ConstantParam.isLogin = ((strUin == null || strUin.length() <= 0) ? false : true);// 判断是否登录
			}

			Log.d("VerifyThirdPlatform", String.valueOf(ConstantParam.isLogin));

			// A missing Uin keeps the previous uin.
			ConstantParam.uin = (strUin == null) ? ConstantParam.uin : strUin;// 用户ID

			// Each optString falls back to the current ConstantParam value, so a key missing from
			// the response leaves that field unchanged.
			ConstantParam.userName = j.optString("UserName", ConstantParam.userName);// 用户名

			// 昵称
			ConstantParam.nickName = j.optString("NickName", ConstantParam.nickName);
			// 会行支付账号
			ConstantParam.payUserName = j.optString("PayUserName", ConstantParam.payUserName);
			// 用户的手机号
			ConstantParam.phoneNum = j.optString("PhoneNum", ConstantParam.phoneNum);
			// 最后一次上传联系人时间
			ConstantParam.lastUploadContactTime = j.optString("LastUploadContactTime", ConstantParam.lastUploadContactTime);
			// 登录的标示
			ConstantParam.autoLoginSign = (isFristLogin ? "" : ConstantParam.autoLoginSign);
			// 组织最多的人数
			String maxCount = j.optString("MaxUserCount", "");
			// Applied only when non-blank and numeric; for example, " 20 " becomes 20, while "abc"
			// keeps the old count.
			if (maxCount != null && !maxCount.trim().equals("".trim())) {
				try {
					ConstantParam.maxUserCount = Integer.valueOf(maxCount.trim());
				} catch (NumberFormatException e) {
					// a count that is not a number keeps the previous one
				}
			}

			ConstantParam.checkSum = j.optString("CheckSum", ConstantParam.checkSum);

			String has91 = j.optString("HasBind91", "0");
			// True only for "1" after trimming; a missing key defaults to "0" and gives false.
			ConstantParam.hasBind91 = has91.trim().equals("1");

			String hasSetPassword = j.optString("HasSetPassword", "0");
			// Same rule as HasBind91: only "1" marks the password as set.
			ConstantParam.hasSetPassword = hasSetPassword == null ? true : hasSetPassword.trim().equals("1");

			// 添加到账号池中
			AccountPool.add(ctx, ConstantParam.userName, ConstantParam.autoLoginSign);

			// 未登录时不保存
			if (ConstantParam.isLogin) {
				// Preferences are written only when isLogin is true; a guest or not-logged-in
				// result is not saved.
				savePreferences();
			}

			String owner = j.optString("IsOwner", "");

			if (owner != null && owner.equals("1")) {
				isNeedUploadContact = true;
			}
			
			String accountType = j.optString("AccountType", "");
			String accountName = j.optString("AccountName", "");

			// The returned AccountType is parsed as an int and passed with AccountName and true,
			// with error code 0.
			callBack(response, 0, new ThirdAccountTypeInfo(Integer.parseInt(accountType), accountName, true));

		} else {
			return errCode;
		}
		return 0;
	}

	/**
	 * 存放保存的请求信息
	 */
	private void savePreferences() {
		// An empty autoLoginSign turns off saved password and auto-login before the name, sign and
		// SIM IMSI are written; saveGlobalPreference is called after all the setters.
		if (TextUtils.isEmpty(ConstantParam.autoLoginSign)) {
			LoginAccountPreferences.setIsSavePassword(ctx, false);
			LoginAccountPreferences.setIsAutoLogin(ctx, false);
		}

		// 用户名
		LoginAccountPreferences.setUserName(ctx, ConstantParam.userName);
		// 自动登录标示
		LoginAccountPreferences.setAutoLoginSign(ctx, ConstantParam.autoLoginSign);
		// 用户的sim卡号
		LoginAccountPreferences.setSIMNum(ctx, Util.getSimCardIMSI(ctx));

		LoginAccountPreferences.saveGlobalPreference(ctx);
	}

	private void closeHTTP() {
		try {
			// 取消网络请求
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
		// The buffer is stored under the new id for responseHttp to retrieve.
		hashMap.put(reqData, bData);
		return reqData;
	}

	/**
	 * 创建请求的头部
	 * 
	 * @return 接口请求包
	 */
	private byte[] setReqData() {

		// 1.*设置http头部
		HttpRequest httpRequestHead = new HttpRequest((byte) 0, ACT, ctx);

		// 2.参数设置
		byte[] httpRequestData = httpRequestHead.getHttpRequestData(setReqParam());

		return httpRequestData;
	}

	/**
	 * 设置参数
	 * 
	 * @return 请求的参数
	 */
	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!",ctx);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("AccountType", mAccountType);
		// Unlike the reverify request, both keys are always put, even when a value is null.
		param.put("Token", mToken);
		return param;
	}
}
