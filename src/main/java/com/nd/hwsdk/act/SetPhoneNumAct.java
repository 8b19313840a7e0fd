/*
 * Sends the user's phone number to the server and reports back the CanPayType value from the
 * reply. req stores the number, context and listener, builds a fresh MessageHandler in netListener
 * and posts through reqData with action 6; the engine's request id is kept in reqData and its
 * receive buffer in hashMap. On completion for that id, responseHttp cancels the transfer and
 * decodes the reply; on success it marks the phone number as set in ConstantParam and passes
 * CanPayType to the caller as an Integer.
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

/**
 * 设置手机号接口
 */
public class SetPhoneNumAct extends BaseAct{
	private String phoneNum;
	
	private int reqData;
	
	private MessageHandler messageHandler;

	private HttpResponse response;
	
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	
	/**
	 * Returns the engine's request id; the outcome arrives later on callbackListener as an Integer
	 * on success or null otherwise.
	 */
	public int req(String phoneNum ,Context ctx,CallbackListener<Integer> callbackListener){
		this.phoneNum = phoneNum;
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		netListener();
		LogDebug.d(TAG, "begin request data!",ctx);
		return reqData();
	}
	
	/**
	 * 底层网路返回回调函数
	 */
	private void netListener(){
			messageHandler = new MessageHandler();
			//对应reqId有响应时，回调
			messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
					
					@Override
					public void onProcessComplete(int reqId, int arg1) {
						// Only the id of this object's latest request is handled; other ids
						// sharing the engine are ignored.
						if(reqId == reqData){
							responseHttp(reqId);
						}
					}
			});
			//网络连接状态
			messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

					@Override
					public void onBuildConnect(int reqId, int arg1) {
						if(arg1 != 0){
							if(reqId == reqData){
								// -2 marks a failed connection.
								callBack(response,-2, null);
							}
						}
					}
				
			});
			//网络错误
			messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

					@Override
					public void onProcessError(int reqId, int arg1, Exception arg2) {
						// Unlike a connection failure, a transfer error passes the engine's own
						// non-zero status to the caller as the result code.
						if(reqId == reqData){
							if(arg1 != 0){
								callBack(response,arg1, null);
							}
						}
					}
			});
	}
	
	/**
	 * 网络返回数据解析
	 * @param reqId 请求标识
	 */
	private void responseHttp(int reqId){
		// Read the buffer before closeHTTP removes its entry from hashMap.
		BufferData bufData = hashMap.get(reqId);
		closeHTTP();
		if(bufData.getByteBuffer() != null && bufData.getByteBuffer().length > 0){
			//存放响应数据
			response = new HttpResponse(bufData.getByteBuffer());
			
			if(response.isInvalidFlag()){
				int retCode = response.getErrorCode();
				switch(retCode){
					case 0:{
						LogDebug.d(TAG, "success request data!",ctx);
						String canPayType = response.getValueByParam("CanPayType");
						
						// A missing or blank CanPayType becomes "0", so the caller receives 0 in
						// that case.
						if(canPayType == null || canPayType.trim().equals("".trim())){
							canPayType = "0";
						}
						// The global phone-number flag is set only on code 0.
						ConstantParam.hasPhoneNum = 1;
						callBack(response, retCode, Integer.valueOf(canPayType));
						break;
					}
					// Code 2 clears the login flag only; the session id is left as it is.
					case 2:
						LogDebug.e(TAG, "this error code is " + retCode,ctx);
						//修改logout登录状态
						ConstantParam.isLogin = false;
						callBack(response, retCode, null);
						break;
					default:
						LogDebug.e(TAG, "this error code is " + retCode,ctx);
						callBack(response, retCode, null);
						break;
				}
			}else{
				LogDebug.e(TAG,"Invalid data!",ctx);
				callBack(response, -3, null);
			}
			
		}else{
			// -3 covers both an empty body and a reply for which isInvalidFlag() returns false.
			callBack(response, -3, null);
		}
	}
	
	/**
	 *  关闭底层网络请求返回标志
	 */
	private void closeHTTP(){
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 封装request数据
	 */
	private int reqData(){
		BufferData bufferData = new BufferData();
		CNetHttpTransfer net = CNetHttpTransfer.getInstance();
		// Action 6 picks the URL under Constant.getUrl() here and is also written into the request
		// header in setReqData, so the two must change together.
		reqData = net.netPostGetData(AddressActUtil.getInstance().getUrlByAct(6,Constant.getUrl()), setReqData(), bufferData, null, messageHandler,ctx);
		//存储引用
		hashMap.put(reqData, bufferData);
		return reqData;
	}
	
	/**
	 * 设置http的request头和参数
	 */
	private byte[] setReqData(){
		//设置请求头
		HttpRequest head = new HttpRequest((byte) 0,(short) 6 ,ctx);
		//设置请求参数，并且返回身体数据
		return head.getHttpRequestData(setReqParam());
	}
	
	/**
	 * 设置request传递给服务端
	 */
	private HashMap<String,String> setReqParam(){
		LogDebug.d("TAG", "Set request parameters!",ctx);
		// A HashParam is returned where setReqData expects a HashMap, with PhoneNum added through
		// putParam.
		HashParam<String, String> reqParam = new HashParam<String, String>();
		reqParam.putParam("PhoneNum",phoneNum);
		return reqParam;
	}
}
