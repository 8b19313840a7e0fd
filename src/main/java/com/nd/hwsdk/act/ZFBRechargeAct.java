/*
 * Starts a recharge for a fee and returns a pay URL to the caller. req stores the fee, builds a
 * new MessageHandler and posts a request whose only parameter is Fee. Engine events are matched
 * against the stored request id, and completion leads to responseHttp, which parses the reply. On
 * code 0 it passes the PayUrl field to callBack. Failures reach callBack with a null payload: -2
 * for a connect error, the engine's code for a processing error, -3 for an empty or rejected body,
 * or otherwise the server's code.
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

public class ZFBRechargeAct extends BaseAct {

	private int fee;
	private MessageHandler messageHandler;

	private HttpResponse response;
	/**
	 * Action code used both to pick the URL through AddressActUtil and in the request header.
	 */
	private short ACT = 208;

	/**
	 * Id of the current request; listeners drop events carrying any other id.
	 */
	private int reqData;

	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

	/**
	 * 充值
	 * 
	 * @param fee
	 * @return 请求编号
	 */
	public int req(int fee, Context ctx, CallbackListener callback) {
		this.fee = fee;
		this.ctx = ctx;
		this.callbackListener = callback;
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}

	/**
	 * Each listener checks reqData, so events from a handler built for an earlier req call are
	 * ignored once a newer request is posted.
	 */
	private void netListener() {
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

			@Override
			public void onProcessComplete(int requestId, int state) {
				if (requestId == reqData) {
					responseHttp(requestId);
				}
			}

		});
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

			@Override
			public void onBuildConnect(int requestId, int errorCode) {
				if (errorCode != 0) {
					if (requestId == reqData) {
						callBack(response, -2, null);
					}
				}
			}
		});
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

			@Override
			public void onProcessError(int requestId, int errorCode, Exception e) {
				if (requestId == reqData
						&& errorCode != 0) {
					callBack(response, errorCode, null);
				}
			}
		});
	}

	private void responseHttp(int requestId) {
		// Read the buffer first, because closeHTTP removes its entry.
		BufferData bufferData = hashMap.get(requestId);
		closeHTTP();
		// 将服务器返回的数据转换为response
		if (bufferData.getByteBuffer() == null
				|| bufferData.getByteBuffer().length <= 0) {
			callBack(response, -3, null);
			return;
		} else {
			response = new HttpResponse(bufferData.getByteBuffer());
			// A false isInvalidFlag is reported as -3, the same code as an empty body.
			if (!response.isInvalidFlag()) {
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3, null);
				return;
			}

			int errCode = response.getErrorCode();
			switch (errCode) {
			case 0:
				LogDebug.d(TAG, "success request data!", ctx);
				saveResponse(errCode);
				break;
			case 2:
				LogDebug.e(TAG, "this error code is " + errCode, ctx);
				// Code 2 clears the shared login flag before reporting.
				ConstantParam.isLogin = false;
				callBack(response, errCode, null);
				break;
			default:
				LogDebug.e(TAG, "this error code is " + errCode, ctx);
				callBack(response, errCode, null);
			}
		}
	}

	/**
	 * The URL is null if the reply has no PayUrl; it is still reported with code 0.
	 */
	private void saveResponse(int errCode) {
		String url = response.getValueByParam("PayUrl");
		callBack(response, errCode, url);
	}

	/**
	 * Exceptions from cancelling are printed and swallowed so parsing continues.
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
	 * 请求接口
	 * 
	 * @return 请求编号
	 */
	private int reqData() {
		BufferData bufferData = new BufferData();
		reqData = CNetHttpTransfer.getInstance().netPostGetData(
				AddressActUtil.getInstance()
						.getUrlByAct(ACT, Constant.getRechargeUrl()), setReqData(), bufferData,
				null, messageHandler, ctx);
		hashMap.put(reqData, bufferData);
		return reqData;
	}

	/**
	 * 用action 构造请求数据
	 * 
	 * @return 请求数据
	 */
	private byte[] setReqData() {
		// Header byte here is 2, with the same action code as the URL lookup.
		HttpRequest httpRequestHead = new HttpRequest((byte) 2, ACT,
				ctx);
		return httpRequestHead.getHttpRequestData(setReqParam());
	}

	/**
	 * 设置请求参数
	 * 
	 * @return map
	 */
	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam<String, String> map = new HashParam<String, String>();
		// Fee goes out as its decimal string, e.g. 100 becomes "100".
		map.putParam("Fee", String.valueOf(fee));
		return map;
	}
}
