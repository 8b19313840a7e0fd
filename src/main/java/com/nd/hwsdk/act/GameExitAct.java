/*
 * Sends one POST request for act 27 with an empty parameter set and reports the outcome to the
 * caller's listener. req stores the context and listener, builds a fresh MessageHandler whose
 * three listeners react only to the id held in reqData, then starts the transfer. The returned id
 * is kept both in reqData and as the key of the receive buffer in hashMap. When the transfer
 * completes, responseHttp takes the buffer, cancels the transfer and drops the map entry, parses
 * the reply and calls callBack with the error code and, on success, the URL parameter.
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
 * 游戏退出协议
 * */
public class GameExitAct extends BaseAct{

	/**连接*/
	private int reqData;
	/**响应*/
	private HttpResponse response;
	/**net消息处理*/
	private MessageHandler messageHandler;
	/**存放net上下文*/
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	/**当前act*/
	private final short ACT=27;

	/**
	 * netListener must run before reqData because the transfer is handed messageHandler, and ctx
	 * must be set first because setReqData passes it to HttpRequest; the return value is the
	 * transfer id.
	 */
	public int req(Context ctx,CallbackListener callbackListener){
		this.ctx=ctx;
		this.callbackListener=callbackListener;
		
		netListener();
		LogDebug.d(TAG, "begin request data!",ctx);
		
		return reqData();
	}
	
	/**net监听*/
	private void netListener() {
		messageHandler = new MessageHandler();
		messageHandler
				.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

					@Override
					public void onProcessComplete(int reqDataId,
							int arg1) {
						// Events carrying any id other than this object's current transfer are
						// ignored.
						if (reqDataId == reqData) {
							responseHttp(reqDataId);
						}
					}
				});
		messageHandler
				.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

					@Override
					public void onBuildConnect(int arg0, int arg1) {
						// A nonzero second argument for this id is reported to the caller as -2;
						// response is still null here unless an earlier reply on this object was
						// parsed.
						if (arg1 != 0) {
							if (arg0 == reqData) {
								callBack(response,-2,null);
							}
						}
					}
				});

		messageHandler
				.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

					@Override
					public void onProcessError(int reqDataId,
							int errorCode, Exception arg2) {
						if (reqDataId == reqData) {
							// An error event with code 0 is not forwarded.
							if (errorCode != 0) {
								callBack(response,errorCode,null);
							}
						}
					}
				});
	}
	/***
	 * 获取数据
	 * ***/
	private void responseHttp(int reqDataId){
		// The buffer must be read before closeHTTP, which removes the same entry from hashMap;
		// swapping the two lines would leave nBufferData null.
		BufferData nBufferData=hashMap.get(reqDataId);
		closeHTTP();
		
		// A null or empty body is reported as -3 without building a new response.
		if(nBufferData.getByteBuffer()!=null&&nBufferData.getByteBuffer().length>0){
			response=new HttpResponse(nBufferData.getByteBuffer());
			// The reply is processed only when isInvalidFlag returns true; otherwise the caller
			// gets -3.
			if(response.isInvalidFlag()){
				int code=response.getErrorCode();
				switch (code) {
				case 0:
					LogDebug.d(TAG, "success request data!",ctx);
					String URL=response.getValueByParam("URL");
					callBack(response, code,URL);
					// Returning here keeps success from also reaching the shared failure callback
					// below.
					return;
				case 2:
					LogDebug.e(TAG, "this error code is "+code,ctx);
					// Code 2 also clears the global login flag before the shared callback with
					// null data.
					ConstantParam.isLogin=false;
					break;
				default:
					LogDebug.e(TAG, "this error code is "+code,ctx);
					break;
				}
				callBack(response, code,null);
			}else{
				LogDebug.e(TAG, "Invalid data!",ctx);
				callBack(response, -3,null);
			}
		}else{
			callBack(response, -3,null);
		}
	}
	
	/***
	 * 关闭http连接
	 * ***/
	private void closeHTTP(){
		try{
			// Exceptions are printed and swallowed; if the cancel throws, the map entry is not
			// removed.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/***
	 * 请求数据
	 * ***/
	private int reqData() {
		BufferData nBufferData = new BufferData();
		// The URL is resolved from ACT and the base URL, and the body is built synchronously by
		// setReqData before the transfer starts.
		reqData = CNetHttpTransfer.getInstance().netPostGetData(
				AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()),
				setReqData(), nBufferData, null, messageHandler,ctx);
		// Keyed by the returned id so responseHttp can find this buffer when the completion event
		// arrives.
		hashMap.put(reqData, nBufferData);
		return reqData;
	}
	/***
	 * set请求数据
	 * ***/
	private byte[] setReqData(){
		HttpRequest reqHead = new HttpRequest((byte) 0,
				ACT,ctx);
		
		return reqHead.getHttpRequestData(setReqParam());
	}
	/***
	 * set请求参数
	 * ***/
	private HashMap<String,String> setReqParam(){
		LogDebug.d("TAG", "Set request parameters!",ctx);
		// No parameters are added, so the body carries only what HttpRequest builds from the
		// header values.
		HashParam<String, String> hashParam = new HashParam<String, String>();
		
		return hashParam;
	}
}
