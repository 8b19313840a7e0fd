/*
 * Asks the account server, under act 7 and with no request parameters, for registration data, and
 * returns the reply's UserName. Listeners act only on the current transfer id. The transfer is
 * cancelled and its buffer dropped before the reply is examined. On code 0, saveResponse caches
 * the phone flag and the SMS server number in ConstantParam, then calls back with UserName. Other
 * codes call back with null, and code 2 also clears the shared login flag.
 */
package com.nd.hwsdk.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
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

public class ReadyRegistAccountAct extends BaseAct{
	
	/**
	 * Used both for the URL lookup and in the request header.
	 */
	private final short ACT = 7; //协议号
	
	private MessageHandler messageHandler;
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	/**
	 * Current transfer id; completions and errors for any other id are ignored.
	 */
	private int reqData; // 申请数据接口
	
	private HttpResponse response;
	
	public int req(Context ctx,CallbackListener callbackListener) {
		this.ctx = ctx;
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
						// The engine's arg1 is passed through as the error code.
						callBack(response, arg1, null); //请求过程出错
					}
				}
			}
		});
	}
	
	private void responseHttp(int hashCode) {

		BufferData bufferData = hashMap.get(hashCode); //取出对应的请求数据
		closeHTTP(); //关闭网络请求
		// A missing or empty body is reported as -3 after the transfer has already been cancelled.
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
			// The success path delegates so that the cached values are set before the caller is
			// notified.
			saveResponse(errorCode);
			break;
		case 2: //用户未登陆
			LogDebug.e(TAG, "this error code is "+errorCode, ctx);
			ConstantParam.isLogin = false;
			callBack(response, errorCode, null);
			break;
		default:
			LogDebug.e(TAG, "this error code is "+errorCode, ctx);
			callBack(response, errorCode, null);
			break;
		}
	}
	
	private void saveResponse(int errorCode) {
		
		String hasPhoneNum = response.getValueByParam("HasPhoneNum"); //是否有记录手机，无值时为0
		// A missing or whitespace-only HasPhoneNum stores 0.
		if (hasPhoneNum==null || hasPhoneNum.trim().equals("".trim())) {
			
			ConstantParam.hasPhoneNum = 0;
		}else {
			
			// Otherwise the text is parsed as an int, so "1" stores 1; non-numeric text makes
			// Integer.valueOf throw out of this method.
			ConstantParam.hasPhoneNum = Integer.valueOf(hasPhoneNum);
		}

		String userName = response.getValueByParam("UserName"); //用户名
		
		String smsServerPhoneNum = response.getValueByParam("SmsServerPhoneNum"); //短信服务号码
		// A missing or blank number leaves the previously cached ConstantParam.smsServerPhoneNum
		// unchanged.
		if (smsServerPhoneNum != null && !smsServerPhoneNum.trim().equals("".trim())) {
			
			ConstantParam.smsServerPhoneNum = smsServerPhoneNum;
		}
		
		// UserName is passed as is and is null when the reply lacks it.
		callBack(response, errorCode, userName); // 游戏帐号
		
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
						AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()),
						setReqData(), bufferData, null, messageHandler, ctx);
		// Registers the buffer under the returned id so the completion listener can find the
		// reply.
		hashMap.put(reqData, bufferData);

		return reqData;
	}

	// 设置请求参数
	private byte[] setReqData() {
		
		// Header byte 0 and no parameter map, because this request carries no fields.
		HttpRequest httpRequest = new HttpRequest((byte)0, ACT, ctx); //入参为协议号
		return httpRequest.getHttpRequestData();
	}
}
