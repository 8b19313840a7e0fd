/*
 * Requests the service provider's merchant name and service phone and delivers them as an
 * AppServProInfo. req registers the handler listeners and posts a request with no parameters to
 * the getMpUrl base address. The completion listener passes the filled buffer to responseHttp,
 * which cancels the transfer, validates the reply and, on code 0, builds the result in
 * saveResponse. reqData and hashMap link each event to the buffer of the current request.
 */
package com.nd.hwsdk.term2.messageact;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.AppServProInfo;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/** 
 * 文件名称 : ND2AppServProInfoAct.java 
 * 文件描述 ：请求移动服务提供商的基本资料 
 */
public class ND2AppServProInfoAct extends BaseAct {
	/**
	 * Action code used to pick the endpoint and written into the HttpRequest.
	 */
	private final short ACT = 461;
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private MessageHandler messageHandler;
	private HttpResponse response;
	/**
	 * Id of the current transfer; listener events carrying another id are ignored.
	 */
	private int reqData;

	// *************************** 提供给外界来调用的开发者接口*****************************

	/**
	 * 移动服务提供商的基本资料
	 */
	public int req(Context ctx,
			CallbackListener<AppServProInfo> listener) {
		this.ctx = ctx;
		this.callbackListener = listener;
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}

	// **************************** 网络接口注册 start ***********************************

	private void netListener() {
		messageHandler = new MessageHandler();
		// 结束接口
		messageHandler
				.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

					public void onProcessComplete(int requestID, int transferId) {
						if (requestID == reqData) {
							responseHttp(requestID);
						}
					}
				});
		// 连接接口
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

			public void onBuildConnect(int requestID, int transferId) {
				if (transferId != 0 && requestID == reqData) {
					// Connect and error events are both reported with code -2 here, whatever the
					// nonzero transferId is.
					callBack(response, -2, null);
				}
			}
		});
		// 错误接口
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

			public void onProcessError(int requestID, int transferId, Exception e) {
				if (requestID == reqData && transferId != 0) {
					callBack(response, -2, null);
				}
			}
		});
	}

	// ************************** 返回数据处理模块 start *************************************

	/**
	 * 解析返回的消息
	 */
	private void responseHttp(int requestID) {
		// Fetched before closeHTTP, which removes the entry from the map.
		BufferData bufferData = hashMap.get(requestID);
		closeHTTP();
		if (bufferData.getByteBuffer() == null
				|| bufferData.getByteBuffer().length <= 0) {
			callBack(response, -3, null);
			return;
		}
		response = new HttpResponse(bufferData.getByteBuffer());
		// A reply whose isInvalidFlag is false is reported as -3, the same as an empty buffer.
		if (!response.isInvalidFlag()) {
			LogDebug.e(TAG, "Invalid data!", ctx);
			callBack(response, -3, null);
			return;
		}
		int errorCode = response.getErrorCode();
		switch (errorCode) {
		case 0:
			LogDebug.d(TAG, "success request data!", ctx);
			saveResponse(errorCode);
			break;
		case 2:
			LogDebug.e(TAG, "this error code is " + errorCode, ctx);
			// Code 2 clears the global login flag before reporting.
			ConstantParam.isLogin = false;
			callBack(response, errorCode, null);
			break;
		default:
			LogDebug.e(TAG, "this error code is " + errorCode, ctx);
			callBack(response, errorCode, null);
		}
	}

	private void saveResponse(int errorCode) {
		AppServProInfo appServProInfo = new AppServProInfo();
		// Only the "Merchant" and "ServicePhone" values are copied into the result.
		appServProInfo.setMerchant(response.getValueByParam("Merchant"));
		appServProInfo.setServicePhone(response
				.getValueByParam("ServicePhone"));
		callBack(response, errorCode, appServProInfo);
	}

	// ****************************************** 请求操作*********************************************

	/**
	 * 关闭链接请求
	 */
	private void closeHTTP() {
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
					messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开始请求数据
	 */
	private int reqData() {
		BufferData bufferData = new BufferData();
		AddressActUtil.getInstance();
		// This request goes to the Constant.getMpUrl() base address.
		reqData = CNetHttpTransfer.getInstance().netPostGetData(AddressActUtil.getUrlByAct(ACT, Constant.getMpUrl()),
				setReqData(), bufferData, null, messageHandler, ctx);
		hashMap.put(reqData, bufferData);
		return reqData;
	}

	private byte[] setReqData() {
		HttpRequest httpRequest = new HttpRequest((byte) 0, ACT, ctx);
		// No parameter map is built; the no-argument getHttpRequestData produces the body.
		return httpRequest.getHttpRequestData();
	}

}
