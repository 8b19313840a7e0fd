/*
 * Asks the server whether the gift named by GiftId can still be claimed and reports the answer to
 * the callback as a Boolean. req stores the id, installs a new MessageHandler whose listeners
 * react only to the current request id, and posts the request. responseHttp later takes the filled
 * buffer from hashMap, cancels the transfer and parses the reply. Code 0 yields true or false from
 * the IsGet field, while every failure yields a null payload with a code.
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
 * VIP日历查询礼包是否可领取接口
 * 
 */
public class CheckGiftAct extends BaseAct {

	private String GiftId;
	private MessageHandler messageHandler;

	private HttpResponse response;
	private final short ACT = 17;

	/**
	 * Engine request id of the last posted request; all three listeners compare against it.
	 */
	private int reqData;

	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

	public int req(String GiftId, Context ctx, CallbackListener callback) {
		this.GiftId = GiftId;
		this.ctx = ctx;
		this.callbackListener = callback;
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}

	/**
	 * Connect and processing failures are filtered by reqData and a nonzero error code.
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
					// Processing errors are reported as -2 whatever code the engine gave, the same
					// as connect failures.
					callBack(response, -2, null);
				}
			}
		});
	}

	private void responseHttp(int requestId) {
		// Taken before closeHTTP, which removes this id from hashMap.
		BufferData bufferData = hashMap.get(requestId);
		closeHTTP();
		// 将服务器返回的数据转换为response
		if (bufferData.getByteBuffer() == null
				|| bufferData.getByteBuffer().length <= 0) {
			// Empty body gives -3; response keeps any earlier value.
			callBack(response, -3, null);
			return;
		} else {
			response = new HttpResponse(bufferData.getByteBuffer());
			if (!response.isInvalidFlag()) {
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3, null);
				return;
			}

			int errCode = response.getErrorCode();
			switch (errCode) {
			case 0:
				LogDebug.d(TAG, "success request data!", ctx);
				// IsGet 为空或 "0" 时表示礼包尚未领取
				String isGet = response.getValueByParam("IsGet");
				// The comparison is exact: "0" or no field gives true, while "1" or any other
				// text, such as " 0", gives false.
				if (isGet == null || isGet.equals("0")) {
					callBack(response, errCode, true);
				} else {
					callBack(response, errCode, false);
				}
				break;
			case 2:
				LogDebug.e(TAG, "this error code is " + errCode, ctx);
				// Code 2 also clears the shared login flag.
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
	 * Cancels the transfer for reqData and forgets its buffer; failures are only printed.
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
		// The address comes from Constant.getUrl combined with action 17; the returned id is
		// stored so later events can be matched.
		reqData = CNetHttpTransfer.getInstance().netPostGetData(
				AddressActUtil.getInstance().getUrlByAct(ACT,
						Constant.getUrl()), setReqData(), bufferData, null,
				messageHandler, ctx);
		hashMap.put(reqData, bufferData);
		return reqData;
	}

	/**
	 * 用action 构造请求数据
	 * 
	 * @return 请求数据
	 */
	private byte[] setReqData() {
		// Header byte 2 with this action code; the parameters become the body.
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
		// GiftId is the only parameter, added with put rather than putParam.
		map.put("GiftId", GiftId);
		return map;
	}
}
