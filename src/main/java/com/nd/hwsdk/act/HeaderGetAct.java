/*
 * Posts one request carrying a photo type and passes the parsed reply's JSON object to the caller.
 * req stores the context, type and callback, creates a MessageHandler, and reqData posts the
 * request, keeping the returned id in reqData and its buffer in hashMap. Completion for that id
 * runs responseHttp, which cancels the transfer, reports an empty reply or one that fails the
 * integrity check as -3, and otherwise dispatches on the reply's error code.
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
 * (头像获取接口)
 */

public class HeaderGetAct extends BaseAct{
	
	private int PhotoType;
	
	/**
	 * Null until a reply is parsed; earlier failure callbacks pass whatever it last held.
	 */
	private HttpResponse response;
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private MessageHandler messageHandler;
	private final short ACT = 14;
	
	/**
	 * Id of the outstanding request; listeners ignore any other id.
	 */
	private int reqData;
	
	/**
	 * 头像获取请求入口函数接口
	 * @param ctx
	 * @param callback
	 * @return	请求id
	 */
	public int req(Context ctx,int PhotoType, CallbackListener callback) {
		this.ctx = ctx;
		this.PhotoType = PhotoType;
		this.callbackListener = callback;
		// The handler must exist before reqData, since the transfer is given it with the request.
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}

	/**
	 * (监听联网结果的状态)
	 */
    private void netListener() {
    	messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener(){

			@Override
			public void onProcessComplete(int afRequestId, int afDownSize) {
				if (afRequestId == reqData) {
					responseHttp(afRequestId);
				}
			}
		});
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			
			@Override
			public void onBuildConnect(int afRequestId, int afTransState) {
				// A failed connection setup is reported as -2.
				if (afTransState != 0) {
					if (afRequestId == reqData ) {
						callBack(response, -2, null);
						}
				}
			}
		});
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			
			@Override
			public void onProcessError(int afRequestId, int afErrorCode, Exception e) {
				if (afRequestId == reqData ) {
					if (afErrorCode != 0) {
						// The engine's own error code is passed through unchanged, unlike the -2
						// used for connection failures.
						callBack(response, afErrorCode, null);
					}
				}
			}
		});
	}
    
    /**
     * (回收http链接  解析返回数据  并作其他处理)
     * @param afRequestId
     */
    private void responseHttp(int afRequestId){
    	BufferData bufferData = hashMap.get(afRequestId);
    	
    	// Cancel and remove the map entry first; the local bufferData still holds the reply.
    	closeHTTP();
    	
    	if (bufferData.getByteBuffer() == null || bufferData.getByteBuffer().length <= 0) {
    		callBack(response, -3, null);
			return;
		}
    	response = new HttpResponse(bufferData.getByteBuffer());

		// A reply that fails the integrity check gives -3.
		if (!response.isInvalidFlag()) {// 判断数据是否被修改
			LogDebug.e(TAG, "Invalid data!", ctx);
			callBack(response, -3, null);
			return;
		}
    	    		
		int error = response.getErrorCode();                      			
		switch(error){
		case 0://返回码为0时为正常请求 其他为错误
			LogDebug.d(TAG, "success request data!", ctx);
			
			// On success the payload is the reply as a JSON object.
			callBack(response, error, response.getResponseJSONObject());
			break;
		case 2://用户未登录  需要重新登录
			LogDebug.e(TAG, "this error code is "+error, ctx);
			// Code 2 clears only the login flag; the session id is left as it is.
			ConstantParam.isLogin = false;
			callBack(response, error, null);
			break;	
		default:
			LogDebug.e(TAG, "this error code is "+error, ctx);
			callBack(response, error, null);
			break;
		}
	}
    
    /**
	 * (关闭链接 清除缓存)
	 */
	private void closeHTTP(){
		try {
			// Exceptions are printed and swallowed, so the map entry stays if the cancel throws.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * (请求数据)
	 * @return	请求id
	 */
	private int reqData(){
		BufferData bufferData = new BufferData();
		reqData = CNetHttpTransfer.getInstance().netPostGetData(AddressActUtil.getInstance().getUrlByAct(ACT,Constant.getUrl()),
				setReqData(), bufferData, null, messageHandler,ctx);
		// Stored under the returned id, the key responseHttp looks up.
		hashMap.put(reqData, bufferData);
		return reqData;
	}
	
	/**
	 * (初始化请求数据)
	 * @return	请求数据字节数组
	 */
	private byte[] setReqData(){
		HttpRequest httpRequestHead = new HttpRequest((byte)2, ACT, ctx);
		return httpRequestHead.getHttpRequestData(setReqParam());
	}
	
	/**
	 * (设置请求数据参数)
	 * @return	请求参数Hashmap,包括param
	 */
	private HashMap<String, String> setReqParam(){
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam<String, String> hashParam = new HashParam<String, String>();
		// The only parameter, sent as a decimal string, for example 3 becomes "3".
		hashParam.put("PhotoType", String.valueOf(PhotoType));
		return hashParam;
	}
}
