/*
 * Requests the VIP recharge address from the server and reports the outcome through the inherited
 * callBack. req stores the inputs, builds a fresh MessageHandler with three listeners, then posts
 * a request for ACT 15 carrying the single "ct" parameter. Each listener acts only when its
 * message id equals reqData, the id returned for the latest post. On completion the buffered body
 * is parsed: code 0 passes the "RechargeUrl" value, -3 means unusable data, -2 a dropped
 * connection or error, and any other server code is passed through.
 */
package com.nd.hwsdk.act.vip;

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

/**
 * 获取VIP信息接口类
 */
public class VipOrderAct extends BaseAct{
	//请求数据index
	private int reqData;
	//请求方法
	private final short ACT = 15;
	//响应结果
	private HttpResponse response;
	private String ct;

	//消息处理器
	private MessageHandler messageHandler;

	//缓存请求结果
	private HashMap<Integer, BufferData > hashMap = new HashMap<Integer, BufferData>();
	
	/** 
	* @Description: 请求接口，这个为外部可调用接口
	* @Param @return
	* @Return int 返回发出的消息id
	* @Throws 
	*/
	public int req(String ct,Context ctx,CallbackListener callbackListener){
		// These fields must be set before the request is built, because setReqParam reads ct and
		// HttpRequest is built with ctx.
		this.ct = ct;
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		// Runs before reqData() because the new messageHandler is handed to netPostGetData and
		// must already carry its listeners.
		netListener();
		LogDebug.d(TAG, "begin request data!",ctx);
		return reqData();
	}
	private void netListener(){
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
				@Override
				public void onProcessComplete(int msgId, int statusCode) {
					if(msgId == reqData){			//网络发送成功
						responseHttp(msgId);
					}
				}
			});
			
			messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
				@Override
				public void onBuildConnect(int msgId, int statusCode) {
					// A non-zero status is treated as a lost connection; response here is null
					// until a first reply has been parsed, or holds the previous reply.
					if(statusCode != 0){			//连接断开
						if(msgId == reqData){
							callBack(response, -2 , null);
						}
					}
				}
			});
			
			messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

				@Override
				public void onProcessError(int msgid, int errorsource, Exception ex) {	//未知错误
					if(msgid == reqData && errorsource != 0){
						callBack(response, -2 , null);
					}
				}
			});
	}
	/**
	 * 
	* @Params: msgid 消息ID；回调码 0为成功，-3为返回数据无效，其他为服务端错误码
	*/
	private void responseHttp(int msgid){
		// The buffer is read before closeHTTP, since closeHTTP removes the reqData entry from
		// hashMap.
		BufferData bufferData = hashMap.get(msgid);
		closeHTTP();
		if(bufferData.getByteBuffer() != null && bufferData.getByteBuffer().length>0){
			response = new HttpResponse(bufferData.getByteBuffer());
			// When isInvalidFlag() returns false the reply is reported as -3 and no error code is
			// read.
			if(!response.isInvalidFlag()){
				LogDebug.e(TAG, "Invalid data!",ctx);
				callBack(response, -3 , null);
				return;
			}
			int flag = response.getErrorCode();
			String rechargeUrl; 
			switch (flag) {
			case 0:
				LogDebug.d(TAG, "success request data!",ctx);
				rechargeUrl = response.getValueByParam("RechargeUrl");
				callBack(response, flag , rechargeUrl);
				break;
			case 2:	//登录状态失效
				LogDebug.e(TAG, "this error code is " + flag,ctx);
				// Code 2 also marks the user as logged out in the shared ConstantParam flag before
				// the callback runs.
				ConstantParam.isLogin = false;
				callBack(response, flag, null);
				break;
			default:	//其他错误返回
				LogDebug.e(TAG, "this error code is " + flag,ctx);
				callBack(response, flag, null);
				break;
			}
		}else{
			// An empty or missing body is reported as -3 with whatever response the field still
			// holds.
			callBack(response, -3,null);
		}
	}	

	/**
	 * Exceptions from cancelling are caught and printed so a completed request still reaches its
	 * callback.
	 */
	private void closeHTTP(){
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private int reqData(){
		BufferData bufferData = new BufferData();
		CNetHttpTransfer instance = CNetHttpTransfer.getInstance();
		AddressActUtil.getInstance();
		reqData =  instance.netPostGetData(AddressActUtil.getUrlByAct(ACT, Constant.getUrl()), setReqData(), bufferData, null, messageHandler, ctx);
		// The buffer is stored under the returned id so responseHttp can find the bytes the
		// transfer wrote into it.
		hashMap.put(reqData, bufferData);
		return reqData;
	}
	
	private byte[] setReqData(){
		HttpRequest httpRequestHead = new HttpRequest((byte) 0, ACT, ctx);
		return httpRequestHead.getHttpRequestData(setReqParam());
	}
	
	private HashMap<String,String> setReqParam(){
		LogDebug.d("TAG", "Set request parameters!",ctx);
		HashParam<String, String> hashMap = new HashParam<String, String>();
		hashMap.put("ct", ct);
		return hashMap;
	}
}
