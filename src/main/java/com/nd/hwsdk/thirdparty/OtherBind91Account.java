/*
 * Binds another account using a user name and password and, on success, installs the returned user
 * as the logged-in, bound user. req stores the inputs, creates a MessageHandler and posts. The
 * returned sequence id in reqData keys the buffer in hashMap. On completion responseHttp reads the
 * buffer and cancels the transfer. For error code 0, saveResponse overwrites the shared
 * ConstantParam profile, adds the account to AccountPool and saves preferences. Each reply that
 * passes the isInvalidFlag check yields one callBack with the final code, while connect or process
 * errors for the current id report -2.
 */
package com.nd.hwsdk.thirdparty;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.account.AccountPool;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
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

/**
 * 绑定其他账号 到 91
 */
public class OtherBind91Account extends BaseAct<Object> {
	private short ACT = 36;// 协议号
	private int reqData;
	private MessageHandler messageHandler;
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private HttpResponse response;

	private String userName;
	private String password;

	/**
	 * The handler must exist before reqData posts. Repeat calls replace the handler and the id,
	 * and later callbacks for the old id are ignored.
	 */
	public int req(String userName, String password, Context ctx, CallbackListener<Object> callbackListener) {
		this.userName = userName;
		this.password = password;
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		netListener();// 设置网络监听
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();// 请求数据
	}

	/**
	 * 设置网络监听-消息处理
	 */
	private void netListener() {
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

			@Override
			public void onProcessComplete(int seqID, int status) {
				if (seqID == reqData) {
					// success code
					responseHttp(seqID);
				}
			}
		});
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			@Override
			public void onBuildConnect(int seqID, int status) {
				// The response passed here is still null if no reply has been parsed yet.
				if (status != 0) {
					// error code
					if (seqID == reqData) {
						// 请求失败
						callBack(response, -2, null);
					}
				}
			}
		});

		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			@Override
			public void onProcessError(int seqID, int status, Exception e) {
				if (seqID == reqData) {
					if (status != 0) {
						// 请求失败
						callBack(response, -2, null);
					}
				}
			}
		});
	}

	/**
	 * 处理返回的数据
	 */
	private void responseHttp(int seqID) {
		// The buffer is read before closeHTTP removes its entry from hashMap.
		BufferData buffer = hashMap.get(seqID);
		closeHTTP();// 关闭请求,并关闭响应
		if (buffer.getByteBuffer() != null && buffer.getByteBuffer().length > 0) {
			response = new HttpResponse(buffer.getByteBuffer());// 获取返回的数据
			// 无效的数据
			if (!response.isInvalidFlag()) {
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3, null);
			} else {
				int errorCode = response.getErrorCode();// 错误码
				switch (errorCode) {
				case 0:// 成功
					LogDebug.d(TAG, "success request data!", ctx);
					// The code from saveResponse replaces the transport code, so a nonzero
					// ResultCode in the body reaches the caller.
					errorCode = saveResponse();
					if (errorCode == 0) {
						if (isNeedUploadContact) {
							uploadHandle.sendEmptyMessage(0);
						} else {
							getFriendRelationInfo();
						}
					}
					break;
				case 2:// session过期
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					// Session expiry clears only the login flag; the other profile fields stay as
					// they were.
					ConstantParam.isLogin = false;
					break;
				default:// 失败
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					break;
				}
				callBack(response, errorCode, null);
			}
		} else {
			// 网络错误
			callBack(response, -3, null);
		}
	}

	/**
	 * 解析绑定结果并保存用户信息
	 */
	private int saveResponse() {
		String str = "0";
		int resultCode = 0;
		// A missing ResultCode counts as 0. A non-integer one becomes 2001 and skips the profile
		// update.
		String temp = response.getValueByParam("ResultCode");
		if (temp != null) {
			resultCode = 2001;
			try {
				resultCode = Integer.parseInt(temp);
			} catch (Exception e) {
			}
		}
		if (resultCode == 0) {
			// Unlike the fallback reads in LoginByOtherAccountAct, each field is assigned straight
			// from the reply. A field absent from the reply therefore replaces the previous value
			// with whatever getValueByParam returns for it.
			ConstantParam.uin = response.getValueByParam("Uin");
			ConstantParam.userName = response.getValueByParam("UserName");
			ConstantParam.nickName = response.getValueByParam("NickName");
			ConstantParam.payUserName = response.getValueByParam("PayUserName");
			ConstantParam.lastUploadContactTime = response.getValueByParam("LastUploadContactTime");
			ConstantParam.autoLoginSign = response.getValueByParam("AutoLoginSign");
			// 获取最大好友数
			String maxUserCount = response.getValueByParam("MaxUserCount");
			// A blank or null count keeps the old maximum; " 50 " is trimmed and stored as 50.
			if (maxUserCount != null && !maxUserCount.trim().equals("".trim())) {
				try {
					ConstantParam.maxUserCount = Integer.valueOf(maxUserCount.trim());
				} catch (NumberFormatException e) {
					// a count that is not a number keeps the previous one
				}
			}
			// 获取CheckSum
			ConstantParam.checkSum = response.getValueByParam("CheckSum");
			// 用于判断91通行证是否设置密码，1:已经设置密码 0:没有设置密码
			String hasSetPassword = response.getValueByParam("HasSetPassword");
			// A missing HasSetPassword gives true, and so does a trimmed "1"; anything else gives
			// false.
			if (hasSetPassword == null) {
				ConstantParam.hasSetPassword = true;
			} else {
				str = hasSetPassword.trim();
				if (str.equals("1".trim())) {
					ConstantParam.hasSetPassword = true;
				} else {
					ConstantParam.hasSetPassword = false;
				}
			}
			// 登录成功
			ConstantParam.isLogin = true;
			ConstantParam.hasBind91 = true;
			// 将用户名及密码存入通行证池
			AccountPool.add(ctx, ConstantParam.userName, ConstantParam.autoLoginSign);
			// Preferences are saved on every success here, whereas LoginByOtherAccountAct saves
			// them only for bound accounts.
			savePreferences();
			String isOwner = response.getValueByParam("IsOwner");
			if (isOwner != null) {
				if (isOwner.equals("1")) {
					// Once set, the owner flag is not cleared within this object.
					isNeedUploadContact = true;
				}
			}
			resultCode = 0;
		}
		return resultCode;

	}

	/**
	 * 保存本地信息
	 */
	private void savePreferences() {
		// Save-password and auto-login are always turned off while the new user name, auto-login
		// sign and SIM IMSI are stored. saveGlobalPreference runs after all the setters.
		LoginAccountPreferences.setIsSavePassword(ctx, false);
		LoginAccountPreferences.setIsAutoLogin(ctx, false);
		LoginAccountPreferences.setUserName(ctx, ConstantParam.userName);
		LoginAccountPreferences.setAutoLoginSign(ctx, ConstantParam.autoLoginSign);
		LoginAccountPreferences.setSIMNum(ctx, Util.getSimCardIMSI(ctx));

		// 保存
		LoginAccountPreferences.saveGlobalPreference(ctx);
	}

	/**
	 * 关闭请求,并关闭响应
	 */

	private void closeHTTP() {
		// Cancel errors are printed and ignored, so response handling continues.
		try {
			// 关闭
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发出请求
	 */
	private int reqData() {
		BufferData buffer = new BufferData();
		CNetHttpTransfer nw = CNetHttpTransfer.getInstance();
		reqData = (int) nw.netPostGetData(AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()), setReqData(), buffer, null,
				messageHandler, ctx);
		hashMap.put(reqData, buffer);
		return reqData;
	}

	/**
	 * 设置请求参数
	 * 
	 * @return
	 */
	private byte[] setReqData() {
		HttpRequest reqHead = new HttpRequest((byte) 2, ACT, ctx);
		return reqHead.getHttpRequestData(setReqParam());
	};

	/**
	 * 设置Http请求参数映射表
	 * 
	 * @return
	 */
	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashMap<String, String> param = new HashMap<String, String>();
		// The request carries only the user name and password; no channel id or auto-login flag is
		// added.
		param.put("UserName", userName);
		param.put("Password", password);
		return param;
	}

	private boolean isNeedUploadContact = false;

	/**
	 * This handler is bound to the Looper of the constructing thread, and an empty message 0 runs
	 * uploadContact there.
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
}
