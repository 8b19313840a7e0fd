/*
 * Posts a password-reset request with a phone number, SMS code and new password, and reports only
 * a status code to the caller. req saves the inputs, builds the MessageHandler and posts the
 * request. The handler sends completions for the current request id to responseHttp, and sends
 * connection or processing errors straight to callBack. responseHttp frees the transfer and its
 * buffer entry, checks the packet, and reports the header error code with no result object.
 */
package com.nd.hwsdk.bind.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.HashParam;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

public class GetBackPasswordAct extends BaseAct{

	/** 网络交互 */
	private MessageHandler messageHandler;

	/** 请求ID */
	private int reqData;

	/** 网络响应 */
	private HttpResponse response;
	/**
	 * Maps a request id to its reply buffer; reqData fills it and closeHTTP clears it.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

	/** 答案 */
	private String answer;
	/** 验证码 */
	private String verifyCode;

	/** 新密码 */
	private String password;

	/** 手机号码 */
	private String phoneNo;

	/**
	 * Action number that selects the URL through getUrlByAct and is written into the request
	 * header.
	 */
	private final short ACT = 11;

	/**
	 * Every callBack in this class passes null as data, so the listener only ever receives a code.
	 */
	public int req(String phoneNo, String verifyCode, String answer,
			String password, Context ctx, CallbackListener listener) {
		this.answer = answer;
		this.verifyCode = verifyCode;
		this.phoneNo = phoneNo;
		this.password = password;
		this.ctx = ctx;
		this.callbackListener = listener;
		// This has to run before reqData, which passes messageHandler to the engine.
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}

	/**
	 * 网络监听
	 */
	private void netListener() {
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
			
			@Override
			public void onProcessComplete(int reqId, int resId) {
				if (reqId == reqData) {
					responseHttp(reqId);
				}
			}
		});
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			
			@Override
			public void onBuildConnect(int reqId, int errorCode) {
				// Connection failures map to -2 whatever the engine's own code is.
				if (errorCode != 0) {
                    if (reqId == reqData) {
                        callBack(response, -2,
                                 null);
                    }
                }
			}
		});
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			
			@Override
			public void onProcessError(int reqId, int errorCode, Exception e) {
				if (reqId == reqData) {
                    if (errorCode != 0) {
                        // Processing errors pass the engine's errorCode through unchanged; a zero
                        // code produces no callback.
                        callBack(response, errorCode, null);
                    }
                }
			}
		});
	}
	
	/**
	 * 响应数据
	 */
	private void responseHttp(int reqId) {
		// The buffer is read before closeHTTP drops the map entry.
		BufferData reqData = hashMap.get(reqId);
		//关闭网络
		closeHTTP();
		if (reqData.getByteBuffer() != null
				&& reqData.getByteBuffer().length > 0) {
			response = new HttpResponse(reqData.getByteBuffer());
			
			// When isInvalidFlag() returns false the packet is unusable and is reported as -3.
			if (!response.isInvalidFlag()) {
				// 报文无效
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3,
						 null);
			} else {
				// 报文有效
				int errorCode = response.getErrorCode();
				switch (errorCode) {
				case 0:
					LogDebug.d(TAG, "success request data!", ctx);

					break;
				// Code 2 clears the ConstantParam login flag and session id, then reaches the
				// shared callback below.
				case 2:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					// 未登录，清空数据
					ConstantParam.isLogin = false;
					ConstantParam.sessionId = null;
					break;
				default:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					break;
				}
				// This line is reached for every code from a readable packet, so the caller can
				// tell success only by code 0.
				callBack(response, errorCode,
						 null);
			}
		} else {
			// 数据为空
			callBack(response, -3,
					 null);
		}

	}

	/**
	 * 关闭网络
	 */
	private void closeHTTP() {
		try {
			CNetHttpTransfer.getInstance()
			.netCancelTransfer(reqData,messageHandler);
			// Removing by the field id matches reqId, since responseHttp only runs for the current
			// id.
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求数据
	 */
	private int reqData() {
		// 发送网络请求
		BufferData reqData = new BufferData();
		this.reqData = CNetHttpTransfer.getInstance().netPostGetData(
				AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()),
				setReqData(), reqData, null,messageHandler,ctx);
		hashMap.put(this.reqData, reqData);
		return this.reqData;
	}

	/** 
     * 设置Head和Body的请求数据,POST接口协议
     */
    private byte[] setReqData(){
        HttpRequest httpRequest = new HttpRequest((byte) 2, ACT, ctx);
        byte[] byteBody = httpRequest.getHttpRequestData(setReqParam());
        return byteBody;
    }
	
	/**
	 * 设置请求参数
	 */
	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", this.ctx);
		HashParam<String, String> hashParam = new HashParam<String, String>();
		hashParam.putParam("PhoneNo", phoneNo);
		// The verification code is sent under SmsValidCode and the new password under newPwd.
		hashParam.putParam("SmsValidCode", verifyCode);
		hashParam.putParam("newPwd", password);
		return hashParam;
	}


}
