/*
 * Sends one bind request for the default account and, on success, turns the server's reply into
 * logged-in session state. req builds a fresh MessageHandler and then posts the request. The
 * request number the engine returns is kept in reqData and keys the reply buffer in hashMap. The
 * completion for that number flows through responseHttp, which checks the body and maps the error
 * code. On code 0 it hands off to saveResponse, which fills the shared ConstantParam fields,
 * records the account and preferences, and calls back with a ThirdAccountTypeInfo.
 */
package com.nd.hwsdk.thirdparty;

import android.content.Context;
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
import com.nd.net.netengine.MessageHandler.OnBuildConnectListener;
import com.nd.net.netengine.MessageHandler.OnProcessCompleteListener;
import com.nd.net.netengine.MessageHandler.OnProcessErrorListener;

import java.util.HashMap;

/**
 * @ClassName: BindDefault91AccountAct.java
 * @Description: 绑定默认91账号
 */
public class BindDefault91AccountAct extends BaseAct<ThirdAccountTypeInfo> 
{
	/**
	 * Action code used both by AddressActUtil to pick the URL and by the HttpRequest header.
	 */
	private short ACT = 0x22;
	private MessageHandler messageHandler;
	private int reqData;
	/**
	 * Maps an engine request number to the buffer the engine fills with the reply; only the
	 * current request's entry is put here, and closeHTTP removes it.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private HttpResponse response;
	
	//是否需要上传通讯录列表
	private boolean isNeedUploadContact = false;

	/**
	 * @Description: 请求绑定91账号接口
	 */
	public int req(Context context, CallbackListener<ThirdAccountTypeInfo> callbackListener)
	{
		this.ctx = context;
		this.callbackListener = callbackListener;
		// The handler must exist before reqData runs, because it is passed into netPostGetData.
		netListener();
		LogDebug.d(TAG, "begin request data!",ctx);
		return reqData();
	}

	private void netListener() 
	{
		
		
		messageHandler = new MessageHandler();
		
		//http请求接收服务器结果
		messageHandler.setOnProcessCompleteListener(new OnProcessCompleteListener() 
		{
			public void onProcessComplete(int reqno, int error) 
			{
				// Callbacks for any other request number are ignored, so only the reply to the
				// request started by reqData is handled.
				if (reqno != reqData)
				{
					return;
				}
				responseHttp(reqno);
			}
		});
		
		//http请求建立连接
		messageHandler.setOnBuildConnectListener(new OnBuildConnectListener()
		{
			public void onBuildConnect(int reqno, int error) 
			{
				// Connection and processing failures both report -2; response is whatever the
				// field holds, null until a body has been parsed.
				if (error != 0 && reqno == reqData)
				{
					callBack(response, -2, null);
				}
			}
		});
		
		//http请求错误
		messageHandler.setOnProcessErrorListener(new OnProcessErrorListener() {
			public void onProcessError(int reqno, int responsecode,Exception err) 
			{
				if (reqno != reqData)
				{
					return;
				}
				if (responsecode != 0) 
				{
					callBack(response, -2, null);
				}
			}
		});
	}
	
	private void responseHttp(int reqno)
	{
		// The buffer is read before closeHTTP, because closeHTTP removes it from hashMap.
		BufferData bufferdata = hashMap.get(reqno);
		
		// 关闭本次请求HTTP
		closeHTTP();
		
		// A missing or empty body reports -3 without any parsing.
		if (bufferdata.getByteBuffer() == null || bufferdata.getByteBuffer().length <= 0)
		{
			callBack(response, -3, null);
			return;
		}
		
		// 有应答数据，解析
		response = new HttpResponse(bufferdata.getByteBuffer());

		// 验证是否是无效数据
		if (!response.isInvalidFlag()) 
		{
			// A response whose isInvalidFlag returns false is rejected with -3.
			LogDebug.e(TAG, "Invalid data!", ctx);
			callBack(response, -3, null);
			return;
		}
		
		// 错误码处理
		int errorCode = response.getErrorCode();

		switch (errorCode) 
		{
		case 0:
			LogDebug.d(TAG,"success request data!",ctx);
			// saveResponse returns 0 only after it has already called back with the account, so
			// returning here keeps to a single callback; a nonzero ResultCode falls through and is
			// reported by the callBack below.
			int ret = saveResponse();
			// 成功时saveResponse中已回调
			if (ret == 0)
				return;
			errorCode = ret;
			break;
		case 2:
			Log.d("BindDefault91AccountAct", "true");
			LogDebug.e(TAG, "this error code is " + errorCode,ctx);
			// Code 2 also clears the login flag and session id before the error is reported.
			ConstantParam.isLogin = false;
			ConstantParam.sessionId = null;
			break;
		default:
			LogDebug.e(TAG, "this error code is " + errorCode, ctx);
			break;
		}
		callBack(response, errorCode, null);
	}

	private int saveResponse()
	{
		int errorCode = 0;

		// ResultCode decides the result: when absent it stays 0, a number such as "5" gives 5, and
		// non-numeric text such as "x" keeps 2001.
		String code = response.getValueByParam("ResultCode");
		
		if (code != null)
		{
			errorCode = 2001;
			try
			{
				errorCode = Integer.parseInt(code);
			}
			catch (Exception e)
			{
			}
		}

		if (0 == errorCode)
		{
			// These values must be set before AccountPool.add and savePreferences, which read
			// userName and autoLoginSign from ConstantParam.
			ConstantParam.uin = response.getValueByParam("Uin");
			ConstantParam.userName = response.getValueByParam("UserName");
			ConstantParam.nickName = response.getValueByParam("NickName");
			ConstantParam.payUserName = response.getValueByParam("PayUserName");
			ConstantParam.lastUploadContactTime = response.getValueByParam("LastUploadContactTime");
			ConstantParam.autoLoginSign = response.getValueByParam("AutoLoginSign");
			
			String maxUserCount = response.getValueByParam("MaxUserCount");
			// A blank or non-numeric MaxUserCount leaves the previous ConstantParam.maxUserCount
			// in place.
			if (maxUserCount != null && !maxUserCount.trim().equals("".trim()))
			{
				try {
					ConstantParam.maxUserCount = Integer.valueOf(maxUserCount.trim());
				} catch (NumberFormatException e) {
					// a count that is not a number keeps the previous one
				}
			}
			
			ConstantParam.checkSum = response.getValueByParam("CheckSum");
			String hasBind91 = response.getValueByParam("HasBind91");
			// A missing HasBind91 counts as "0", so not bound, while a missing HasSetPassword
			// below counts as set; otherwise only the trimmed text "1" gives true.
			if (hasBind91 == null)hasBind91="0";
			ConstantParam.hasBind91 = hasBind91.trim().equals("1");
			String hasSetPassword = response.getValueByParam("HasSetPassword");
			ConstantParam.hasSetPassword = (hasSetPassword==null)?true:hasSetPassword.trim().equals("1");
			
			ConstantParam.isLogin = true;
			ConstantParam.isGuestLogin = false;
			
			AccountPool.add(ctx, ConstantParam.userName, ConstantParam.autoLoginSign);
			
			savePreferences();
			
			//需要判断是否需要上传通讯录列表
			String isOwner = response.getValueByParam("IsOwner");
			// Only IsOwner exactly equal to "1" sets the contact upload flag.
			if(isOwner != null && isOwner.equals("1"))
			{
				this.isNeedUploadContact = true;
			}
			
			String accountType = response.getValueByParam("AccountType");
			String accountName = response.getValueByParam("AccountName");
			// The account type and name come from the reply, and the third argument is always true
			// here.
			ThirdAccountTypeInfo object = new ThirdAccountTypeInfo(Integer.parseInt(accountType), accountName, true);
			callBack(response, errorCode, object);
			
			errorCode = 0;
		}
		
		return errorCode;
	}

	private void savePreferences()
	{
		// Turns off saved password and auto login, then stores the user name, auto-login sign and
		// SIM IMSI; saveGlobalPreference runs after all of the setters.
		LoginAccountPreferences.setIsSavePassword(ctx, false);
		LoginAccountPreferences.setIsAutoLogin(ctx, false);
		LoginAccountPreferences.setUserName(ctx, ConstantParam.userName);
		LoginAccountPreferences.setAutoLoginSign(ctx, ConstantParam.autoLoginSign);

		String simNum = Util.getSimCardIMSI(ctx);
		LoginAccountPreferences.setSIMNum(ctx,simNum);
		LoginAccountPreferences.saveGlobalPreference(ctx);
	}

	private void closeHTTP()
	{
		try
		{
			// Cancels the transfer for reqData and drops its buffer; an exception here is only
			// printed, so response handling goes on.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,messageHandler);
			hashMap.remove(reqData);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private int reqData()
	{
		BufferData bufferdata = new BufferData();
		// The request number the engine returns is stored for the listener checks and is also used
		// as the buffer key.
		reqData = CNetHttpTransfer.getInstance().netPostGetData(
				AddressActUtil.getInstance().getUrlByAct(ACT,Constant.getUrl()), 
				setReqData(), bufferdata, null,messageHandler, ctx);
		hashMap.put(reqData, bufferdata);
		return reqData;
	}

	private byte[] setReqData()
	{
		HttpRequest requestHead = new HttpRequest((byte) 0, ACT, ctx);
		byte[] postData = requestHead.getHttpRequestData(setReqParam());
		return postData;
	}

	private HashMap<String, String> setReqParam() 
	{
		LogDebug.d("TAG","Set request parameters!",ctx);
		// No parameters are added, so the request body is built from an empty map.
		HashMap<String, String> reqParam = new HashMap<String, String>();

		return reqParam;
	}
}
