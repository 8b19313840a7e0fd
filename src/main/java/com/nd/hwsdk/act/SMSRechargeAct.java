/*
 * Requests an SMS recharge of a given fee and hands the caller the text and destination that the
 * server returns. req stores the fee and callback, builds a new MessageHandler and posts an
 * act-206 request to the recharge URL, keeping the returned id in reqData and the receive buffer
 * in hashMap. When that id completes, responseHttp cancels the transfer, parses the body and calls
 * back once: with the content and gateway on server code 0, otherwise with the error code.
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
 * 短信充值
 *
 */
public class SMSRechargeAct extends BaseAct {
	/**
	 * Act number used both for the URL lookup and the request header, so the two always agree.
	 */
	private final short ACT = 206;
	private	MessageHandler messageHandler;
	private String fee;
	private int reqData;
	private HttpResponse response;
	private HashMap<Integer,BufferData> hashMap=new HashMap<Integer, BufferData>();

	public SMSRechargeAct() {
	}
	/**
	 * 请求短信充值
	 *@param fee
	 *@param ctx  App上下文
	 *@param callbackListener  回调接口
	 */
	public int req(String fee,Context ctx,CallbackListener callbackListener){
		this.fee = fee;
		this.ctx = ctx;
		this.callbackListener = callbackListener; 
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		// Returns the engine's request id, which is also the id the listeners wait for.
		return reqData();
	}
	
	private void netListener(){
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
			
			@Override
			public void onProcessComplete(int reqID, int respID) {
				if(reqID==reqData)
					responseHttp(reqID);
			}
		});
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			
			@Override
			public void onBuildConnect(int reqID, int errCode) {
				if(errCode!=0 && reqID==reqData){
					// response is null here unless an earlier body was parsed.
					callBack(response, -2, null);
				}
			}
		});
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			
			@Override
			public void onProcessError(int reqID, int errCode, Exception e) {
				if((reqID==reqData) && (errCode!=0)){
					callBack(response, errCode, null);
				}
			}
		});
	}
	
	private void responseHttp(int reqID){
		BufferData bufferData=hashMap.get(reqID);
		// The buffer is taken first because closeHTTP removes it from the map.
		closeHTTP();
		if(bufferData.getByteBuffer()!=null && bufferData.getByteBuffer().length>0){
			response = new HttpResponse(bufferData.getByteBuffer());//保存返回包数据
			if(response.isInvalidFlag()){//数据正确
				int errorCode = response.getErrorCode();//错误码
				switch (errorCode) {
				case 0:
					LogDebug.d(TAG, "success request data!", ctx);
					saveResponse(errorCode);
					break;

				case 2:
					LogDebug.e(TAG, "this error code is "+errorCode, ctx);
					// Code 2 clears the login flag before reporting.
					ConstantParam.isLogin = false;
					callBack(response, errorCode,null);
					break;

				default:
					LogDebug.e(TAG, "this error code is "+errorCode, ctx);
					callBack(response, errorCode,null);
					break;
				}
			}else{//数据不正确
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3,null);
			}
		}else{
			// A missing or empty body is reported as -3.
			callBack(response, -3,null);
		}
	}
	
	private void saveResponse(int errorCode){
		String gateway = response.getValueByParam("Gateway");
		String content = response.getValueByParam("Content");
		// The array holds content at index 0 and gateway at index 1, an order the caller has to
		// rely on.
		callBack(response, errorCode,new String[]{content,gateway});
	}
	
	
	private void closeHTTP(){
		try {
			// Exceptions from cancelling are printed and swallowed, so the response is still
			// parsed.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 请求服务器
	 */
	private int reqData(){
		BufferData bufferData = new BufferData();
		reqData=CNetHttpTransfer.getInstance().netPostGetData(
				AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getRechargeUrl()), 
				setReqData(), bufferData, null, messageHandler, ctx);
		hashMap.put(reqData, bufferData);
		return reqData;
	}
	/**
	 * 组装请求数据
	 * @return
	 */
	private byte[] setReqData(){
		HttpRequest reHttpRequestHead=new HttpRequest((byte) 2, ACT, ctx);
		return reHttpRequestHead.getHttpRequestData(setReqParam());
	}
	/**
	 * 组装请求参数
	 * @return
	 */
	private HashMap<String,String> setReqParam(){
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam<String,String> hashMap=new HashParam<String, String>();
		// Fee is the only parameter and is sent as given, without checks.
		hashMap.putParam("Fee", fee);
		return hashMap;
	}
	
}
