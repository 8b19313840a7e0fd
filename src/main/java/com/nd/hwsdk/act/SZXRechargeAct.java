/*
 * Submits a prepaid card recharge and reports the server's verdict. req stores the fee, card
 * number, password and serial, builds a new MessageHandler and posts an act-207 request to the
 * recharge URL; the returned id goes into reqData and the receive buffer into hashMap under it.
 * When that id completes, responseHttp cancels the transfer, parses the body and makes one
 * callback with the server code and no data. Connect failures report -2, transfer errors their own
 * code, and empty or invalid bodies -3.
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
 * 神州行点卡充值
 *
 */
public class SZXRechargeAct extends BaseAct {
	/**
	 * Shared by the URL lookup in reqData and the header in setReqData.
	 */
	private final short ACT = 207;
	private	MessageHandler messageHandler;
	private String fee;
	private String cardNo;
	private String cardPass;
	private String cardId;
	/**
	 * Listeners ignore any request id other than this one.
	 */
	private int reqData;
	private HttpResponse response;
	private HashMap<Integer,BufferData> hashMap=new HashMap<Integer, BufferData>();

	public SZXRechargeAct() {
	}

	/**
	 * 请求点卡充值
	 * 
	 * @param fee
	 *            充值的卡面值
	 * @param ctx
	 *            游戏的上下文环境
	 * @param callbackListener
	 *            回调方法接口
	 * 
	 * @param cardNo
	 *            充值的卡号
	 * @param cardPass
	 *            充值的卡密码
	 * @param cardId
	 *            充值卡的序列号
	 */
	public int req(String fee,String cardNo,String cardPass,String cardId,Context ctx,CallbackListener callbackListener){
		this.fee = fee;
		this.cardNo = cardNo;
		this.cardPass = cardPass;
		this.cardId = cardId;
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		// Returns the request id handed out by the engine.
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
		// The buffer is read first because closeHTTP removes it from the map.
		closeHTTP();
		if(bufferData.getByteBuffer()!=null && bufferData.getByteBuffer().length>0){
			response = new HttpResponse(bufferData.getByteBuffer());//保存返回包数据
			if(response.isInvalidFlag()){//数据正确
				int errorCode = response.getErrorCode();//错误码
				switch (errorCode) {
				case 0:
					LogDebug.d(TAG, "success request data!", ctx);
					break;

				case 2:
					LogDebug.e(TAG, "this error code is "+errorCode, ctx);
					// Code 2 additionally clears the login flag.
					ConstantParam.isLogin = false;
					break;

				default:
					LogDebug.e(TAG, "this error code is "+errorCode, ctx);
					break;
				}
				
				// Every valid body, success or not, ends in this single callback with the server
				// code and null data, for example code 0 on success.
				callBack(response, errorCode,null);
			}else{//数据不正确
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3,null);
			}
		}else{
			callBack(response, -3,null);
		}
	}
	
	private void closeHTTP(){
		try {
			// Exceptions from cancelling are printed and swallowed, so the body is still handled.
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
		HashParam<String,String> hashMap=new HashParam<String, String>() ;
		// All four card values go in as given; no field is checked or trimmed.
		hashMap.putParam("Fee", fee);
		hashMap.putParam("CardNo", cardNo);
		hashMap.putParam("CardPass", cardPass);
		hashMap.putParam("CardId", cardId);
		return hashMap;
	}
	
}
