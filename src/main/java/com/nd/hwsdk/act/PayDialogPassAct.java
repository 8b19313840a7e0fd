/*
 * Sends the entered payment password to the pay server under act 101 and reports the reply through
 * the inherited callback. req stores the context, password and listener, builds a fresh
 * MessageHandler and posts the request. The handler's listeners act only on the current transfer
 * id. On completion the buffered reply is parsed and its server code passed on. Unlike PayAct,
 * nothing is written to ConstantParam.payResult, and process errors report the engine's arg1
 * rather than -2.
 */
package com.nd.hwsdk.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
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

public class PayDialogPassAct extends BaseAct {
	
	/**
	 * Used both for the URL lookup and in the request header.
	 */
	private final short ACT = 101; //协议号
	
	/**
	 * Sent as the only request parameter, PayPassword.
	 */
	private String PayPassword;
	
	private MessageHandler messageHandler;
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private int reqData; // 申请数据接口
	
	private HttpResponse response;
	
	public int req(Context ctx,String payPassword,CallbackListener<Object> callbackListener) {
		this.ctx = ctx;
		this.PayPassword=payPassword;
		this.callbackListener = callbackListener;
		
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}

	private void netListener() {
		
		messageHandler = new MessageHandler();
		messageHandler
				.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
					
					@Override
					public void onProcessComplete(int arg0, int arg1) {

						if (arg0 == reqData) {
							responseHttp(arg0);
						}
					}
				});
		
		//请求数据过程中错误回调函数
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			
			@Override
			public void onBuildConnect(int arg0, int arg1) {
				if (arg1 != 0) {
					if (arg0 == reqData) {
						// -2 marks a connection failure; response is still null unless an earlier
						// reply on this object set it.
						callBack(response, -2, null); //-2为网络异常
					}
				}
			}
		});
		
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			
			@Override
			public void onProcessError(int arg0, int arg1, Exception arg2) {
				if (arg0 == reqData) {
					if (arg1 != 0) {
						// The engine's arg1 is passed through as the error code, so the caller can
						// receive codes other than -2 and -3.
						callBack(response, arg1, null); //请求过程出错
					}
				}
			}
		});
	}
	
	private void responseHttp(int hashCode) {

		BufferData bufferData = hashMap.get(hashCode); //取出对应的请求数据
		// Cancels the transfer before the body is checked; the local reference keeps the buffer
		// after its map entry is removed.
		closeHTTP(); //关闭网络请求
		// A missing or empty body is reported as -3.
		if (bufferData.getByteBuffer()==null || bufferData.getByteBuffer().length<=0) {
			
			callBack(response, -3, null); //-3为数据解析异常
			return;
		}
		response = new HttpResponse(bufferData.getByteBuffer());
		if (!response.isInvalidFlag()) {
			LogDebug.e(TAG, "Invalid data!", ctx);
			callBack(response, -3, null); //-3为数据解析异常
			return;
		}
		int errorCode = response.getErrorCode();
		switch (errorCode) {
		case 0:
			LogDebug.d(TAG, "success request data!", ctx);
			// On success the extra value is always 1, which the caller takes as the default that
			// the password must still be verified.
			int needCheckPass=1; //默认需要验证
			callBack(response, errorCode, needCheckPass);
			
			break;
		case 2: //用户未登陆
			LogDebug.e(TAG, "this error code is "+errorCode, ctx);
			// Clears the shared login flag before reporting code 2.
			ConstantParam.isLogin = false;
			callBack(response, errorCode, null);
			break;
		default:
			LogDebug.e(TAG, "this error code is "+errorCode, ctx);
			callBack(response, errorCode, null);
			break;
		}
	}
	
	// 关闭网络请求
	private void closeHTTP() {

		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 开始请求数据
	private int reqData() {

		BufferData bufferData = new BufferData();
		reqData = CNetHttpTransfer
				.getInstance()
				.netPostGetData(
						AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getPayUrl()),
						setReqData(), bufferData, null, messageHandler, ctx);
		// Registers the buffer under the returned id so the completion listener can find the
		// reply.
		hashMap.put(reqData, bufferData);

		return reqData;
	}

	// 设置请求参数
	private byte[] setReqData() {
		
		HttpRequest httpRequest = new HttpRequest((byte)2, ACT, ctx); //入参为协议号
		return httpRequest.getHttpRequestData(setReqParam());
	}
	//设置数据参数列表
	private HashMap<String, String> setReqParam() {

		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam<String, String> param = new HashParam<String, String>();
		
		param.putParam("PayPassword", PayPassword);
		
		return param;
	}
	
}
