/*
 * Fetches address data with an HTTP GET to the address base URL plus a caller-supplied suffix, and
 * returns the body as a UTF-8 string through the inherited callBack. req records the context,
 * suffix and listener, builds a MessageHandler whose listeners react only to the current request
 * id, and starts the transfer. On completion the buffered bytes are decoded. Connection or
 * transfer failures report -2, and an empty body reports -3.
 */
package com.nd.hwsdk.address.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class AddressAct extends BaseAct{
	private Context ctx;
	private MessageHandler messageHandler;
	private String urlParam;
	/**
	 * Maps each request id to the buffer the transfer fills; the entry is removed when the
	 * response is handled.
	 */
	private HashMap<Integer,BufferData> hashMap = new HashMap<Integer,BufferData>();
	/**
	 * Id of the latest request. The listeners ignore events for any other id, so an earlier
	 * request on the same instance gets no callback.
	 */
	private int reqData;
	private HttpResponse response;
	/**
	 * 请求地址接口
	 * @param activity 对象
	 * @param value 附加在地址后的参数
	 * @param httpResponse 回调对象
	 * @return 网络请求id
	 */
	public int req(Context activity,String value,CallbackListener<String> httpResponse) {
		ctx = activity;
		urlParam = value;
		this.callbackListener = httpResponse;
		// The handler must exist before reqData runs, since the transfer is started with it.
		netListener();
		LogDebug.d(TAG, "begin request data!", activity);
		return reqData();
	}
	
	/**
	 * 监听器
	 */
	private void netListener(){
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

			@Override
			public void onProcessComplete(int netid, int result) {
				if (netid == reqData) {
					responseHttp(netid);
				}
			}
		});
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			
			@Override
			public void onBuildConnect(int netId, int result) {
				if(result != 0){
					if (netId == reqData) {
						callBack(response, -2, null);
					}
				}
			}
		});
		
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {			
			@Override
			public void onProcessError(int netid, int state, Exception error) {
				if (netid == reqData) {
					if (state != 0) {
						callBack(response, -2, null);
					}
				}				
			}
		});	
	}
	/**
	 * 处理网络返回
	 * @param netid 网络请求id
	 */
	private void responseHttp(int netid) {
		// The buffer is read before closeHTTP, which removes it from the map.
		BufferData bufferData = hashMap.get(netid);
		closeHTTP();

		if (bufferData.getByteBuffer() != null
				&& bufferData.getByteBuffer().length > 0) {
			byte[] bytes = bufferData.getByteBuffer();
			String decodeStr = null;
			try {
				decodeStr = new String(bytes, "utf-8");
				callBack(response,0, decodeStr);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			// A null or zero-length body gives code -3.
			callBack(response,-3,null);
		}
	}
	
	
	/**
	 * 关闭HTTP资源
	 */
	private void closeHTTP() {
		try {
			// Cancels the transfer for the current id and drops its buffer; any exception is only
			// printed.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
					messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取地址数据
	 * 
	 * @return 网络请求id
	 */
	private int reqData() {
		BufferData inData = new BufferData();
		// The returned id is assigned by the transfer engine and is what the listeners compare
		// against.
		reqData = CNetHttpTransfer.getInstance().netGetData(
				Constant.getAddressBaseUrl() + urlParam,
				inData, null, messageHandler, ctx);
		hashMap.put(reqData, inData);
		return reqData;
	}

}
