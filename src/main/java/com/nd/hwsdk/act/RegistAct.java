/*
 * Registers an account over the network and, on success, logs the new user in. req stores the
 * inputs, builds a fresh MessageHandler, then posts an act-3 request whose id is kept in reqData
 * and whose receive buffer is kept in hashMap under that id. The handler callbacks act only for
 * that id: a connect failure reports -2, a transfer error reports its own code, and completion
 * goes to responseHttp. responseHttp cancels the transfer, parses the body and, for server code 0,
 * lets saveResponse copy the session into ConstantParam and the saved login preferences before
 * calling back.
 */
package com.nd.hwsdk.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.account.AccountPool;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.GuestLoginUtil;
import com.nd.hwsdk.util.HashParam;
import com.nd.hwsdk.util.LogDebug;
import com.nd.hwsdk.util.LoginAccountPreferences;
import com.nd.hwsdk.util.Util;
import com.nd.hwsdk.util.UtilChannelId;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

public class RegistAct  extends BaseAct{
	 private String nickName;
	 private String userName;
	 private String password;
	 private boolean isPreRegister;//是否预注册
	 private MessageHandler messageHandler;
	 /**
	  * Id returned by the network engine for the current post; every listener compares against it,
	  * so callbacks for other ids are ignored.
	  */
	 private int reqData;
	 private HttpResponse response;
	 /**
	  * Receive buffers keyed by request id, filled by the engine between the post in reqData and
	  * the completion callback; closeHTTP removes the entry.
	  */
	 private HashMap<Integer,BufferData> hashMap=new HashMap<Integer, BufferData>();
	 /**
	  * Set by saveResponse when the server marks the user as owner; after a successful
	  * registration it chooses between uploadContact and getFriendRelationInfo.
	  */
	 private boolean isNeedUploadContact = false;
	 private boolean sendSms;
	 
	/**
	 * 注册服务初始化
	 * @param sendSms 是否发送短信
	 */
	public RegistAct(boolean sendSms) {
		this.sendSms = sendSms;
	}
	
	/**
	 * 请求服务
	 *@param userName 用户名
	 *@param password 登录密码
	 *@param nickName 昵称，为空时使用用户名
	 *@param isPreRegister 是否预注册
	 *@param ctx  App上下文
	 *@param callbackListener  回调接口
	 */
	public void req(String userName, String password, String nickName,
			boolean isPreRegister, Context ctx,
			CallbackListener callbackListener) {
		// Nothing is stored, sent or called back unless isAuthorize(5) returns true.
		if (isAuthorize(5)) {
			this.userName = userName;
			this.password = password;
			// A null, empty or whitespace-only nickname such as "  " falls back to the user name.
			if (nickName == null || nickName.trim().equals("".trim())) {
				this.nickName = userName;
			} else {
				this.nickName = nickName;
			}
			this.isPreRegister = isPreRegister;
			this.ctx = ctx;

			this.callbackListener = callbackListener;
			// The handler must exist before reqData posts, because the post hands it to the
			// network engine.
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
					public void onProcessComplete(int reqID, int respID) {
						if (reqID == reqData)
							responseHttp(reqID);
					}
				});
		messageHandler
				.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
					@Override
					public void onBuildConnect(int reqID, int errCode) {
						if (errCode != 0 && reqID == reqData) {
							// response is passed as it stands, which is null unless an earlier
							// body was parsed.
							callBack(response, -2, null);
						}
					}
				});
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			@Override
			public void onProcessError(int reqID, int errCode, Exception e) {
				if ((reqID == reqData) && (errCode != 0)) {
					callBack(response, errCode, null);
				}
			}
		});
	}

	private void responseHttp(int reqID) {
		BufferData bufferData = hashMap.get(reqID);
		// The buffer is read before closeHTTP removes it from the map and cancels the transfer.
		closeHTTP();
		if (bufferData.getByteBuffer() != null
				&& bufferData.getByteBuffer().length > 0) {
			response = new HttpResponse(bufferData.getByteBuffer());// 保存返回包数据
			if (response.isInvalidFlag()) {// 数据正确
				int errorCode = response.getErrorCode();// 错误码
				switch (errorCode) {
				case 0:
					LogDebug.d(TAG, "success request data!", ctx);
					// The callback gets saveResponse's result code rather than the zero server
					// code, so a registration rejected through ResultCode still reaches the caller
					// as a failure.
					int resultCode = saveResponse();
					if(0==resultCode){
						//检查上传通讯录
						if(isNeedUploadContact){
							 uploadContact();
						}else {
							 getFriendRelationInfo();
						}
					}
					callBack(response, resultCode,null);
					break;

				case 2:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					ConstantParam.isLogin = false;
					callBack(response, errorCode,null);
					break;

				default:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					callBack(response, errorCode,null);
					break;
				}
			} else {// 数据不正确
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3,null);
			}
		} else {
			// A missing or empty body is reported as -3, the same code as an invalid one.
			callBack(response, -3, null);
		}
	}

	private void getFriendRelationInfo() {
	}
	
	/**
	 * 解析返回的数据
	 */
	private int saveResponse() {
		// With ResultCode absent the result stays 0, so a reply without that field counts as
		// success; a non-numeric value such as "x" yields 3001, and "0" yields 0.
		int resultCodeInt = 0;
		int resultCode = 0;
		String resultCodeStr = response.getValueByParam("ResultCode");
		if (null != resultCodeStr) {
			// 无法解析的结果码按失败处理
			resultCodeInt = 3001;
			try {
				resultCodeInt = Integer.parseInt(resultCodeStr);
			} catch (Exception e) {
			}
		}

		resultCode = resultCodeInt;

		if (resultCodeInt == 0) {

			ConstantParam.uin = response.getValueByParam(Util
					.byteDecode("AA9691"));
			ConstantParam.userName = response.getValueByParam(Util
					.byteDecode("AA8C9A8DB19E929A"));
			ConstantParam.nickName = response.getValueByParam(Util
					.byteDecode("B1969C94B19E929A"));
			ConstantParam.payUserName = response.getValueByParam(Util
					.byteDecode("AF9E86AA8C9A8DB19E929A"));
			ConstantParam.lastUploadContactTime = response
					.getValueByParam(Util
							.byteDecode("B39E8C8BAA8F93909E9BBC90918B9E9C8BAB96929A"));

			ConstantParam.autoLoginSign = response
					.getValueByParam(Util
							.byteDecode("BE8A8B90B390989691AC969891"));
			ConstantParam.sessionId = response.getValueByParam(Util
					.byteDecode("AC9A8C8C969091B69B"));
			ConstantParam.checkSum = response.getValueByParam(Util
					.byteDecode("BC979A9C94AC8A92"));
			// Preferences are written in this order: both flags off, then user name and auto-login
			// sign, then both flags on, leaving saved password and auto login enabled for the new
			// account.
			LoginAccountPreferences.setIsSavePassword(ctx, false);
			LoginAccountPreferences.setIsAutoLogin(ctx, false);
			LoginAccountPreferences.setUserName(ctx, ConstantParam.userName);
			LoginAccountPreferences.setAutoLoginSign(ctx,
					ConstantParam.autoLoginSign);
			LoginAccountPreferences.setIsSavePassword(ctx, true);
			LoginAccountPreferences.setIsAutoLogin(ctx, true);

			String maxUserCount = response
					.getValueByParam("MaxUserCount");
			// A missing, blank or non-numeric MaxUserCount leaves ConstantParam.maxUserCount
			// unchanged; " 5 " is trimmed and stored as 5.
			if (maxUserCount != null && !maxUserCount.trim().equals("".trim())) {
				try {
					ConstantParam.maxUserCount = Integer.valueOf(maxUserCount.trim());
				} catch (NumberFormatException e) {
					// a count that is not a number keeps the previous one
				}
			}

			ConstantParam.isLogin = true;

			//检查上传通讯录
			 String isOwner = response.getValueByParam("IsOwner");
			// Only the exact value "1" sets the flag; nothing in this class sets it back to false.
			if (null != isOwner&&isOwner.equals("1")) {
				isNeedUploadContact = true;
			}

			AccountPool.add(ctx, ConstantParam.userName,
					ConstantParam.autoLoginSign);
			LoginAccountPreferences.saveGlobalPreference(ctx);

			// 用户登录，标记不再为游客登录，并删除保存的本地游客uin
			ConstantParam.isGuestLogin = false;
			// Registering switches the session out of guest mode, so the stored guest uin is
			// deleted.
			GuestLoginUtil.deleteGuestUin(ctx);
		} 

		return resultCode;
	}
	
	/**
	 * 上传通讯录
	 */
	 private void uploadContact() {
		//暂时不上传通讯录
	        CallbackListener uploadContactListener = new CallbackListener() {
				@Override
				public void callback(int responseCode, Object t) {
					getFriendRelationInfo();
				}
			};
	 }
	 
	private void closeHTTP() {
		try {
			// Cancels the finished transfer and drops its buffer; any exception is printed and
			// swallowed, so parsing still goes on.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
					messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 请求服务器
	 */
	private int reqData() {
		BufferData bufferData = new BufferData();
		// The act number 3 here selects the URL and must agree with the act in the request header
		// built by setReqData.
		reqData = CNetHttpTransfer.getInstance().netPostGetData(
				AddressActUtil.getInstance().getUrlByAct(
						3,
						Constant.getUrl()),
						setReqData(), bufferData, null, messageHandler, ctx);
		hashMap.put(reqData, bufferData);
		return reqData;
	}
	/**
	 * 组装请求数据
	 * @return
	 */
	private byte[] setReqData() {
		HttpRequest reHttpRequestHead = new HttpRequest((byte) 2,
				(short) 3, ctx);
		return reHttpRequestHead.getHttpRequestData(setReqParam());
	}
	/**
	 * 组装请求参数
	 * @return
	 */
	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam<String, String> hashMap = new HashParam<String, String>();
		hashMap.putParam("UserName", userName);
		hashMap.putParam("Password", password);
		hashMap.putParam("NickName", nickName);
		// The flag travels as the string "1" or "0".
		hashMap.putParam("IsPreRegister",
				isPreRegister ? "1" : "0");
		hashMap.putParam("ChannelId",
				UtilChannelId.readXMLs(this.ctx));
		String areaCode = ConstantParam.areaCode;
		// An area code containing "+" loses its first character, so "+44" is sent as "44"; one
		// without "+" is sent unchanged.
		if (areaCode.contains("+")) {
			areaCode = areaCode.substring(1);
		}
		hashMap.putParam("AreaCode", areaCode);
		return hashMap;
	}
	
}
