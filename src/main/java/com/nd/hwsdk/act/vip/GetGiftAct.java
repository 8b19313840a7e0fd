/*
 * Claims a gift by sending the gift, project, package, game and channel ids, stored by req, as
 * request parameters. req sets up a MessageHandler and posts the request. Only engine events whose
 * id equals the stored reqData are handled. On completion responseHttp pulls the buffer from
 * hashMap, cancels the transfer and parses the reply. Every path calls callBack with a null
 * payload, so the caller learns the outcome from the code alone: the server's code, -3 for an
 * empty or rejected body, -2 for network failures.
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
 * VIP日历获取礼包接口
 * 
 */
public class GetGiftAct extends BaseAct {

	private String GiftId;
	private String ProjectId;
	private String PackageName;
	private String GameId;
	private String Channel;
	private MessageHandler messageHandler;

	private HttpResponse response;
	private final short ACT = 16;

	/**
	 * Id returned by the engine for the current request; later events are compared to it.
	 */
	private int reqData;

	/**
	 * Holds the buffer for the in-flight id from reqData until closeHTTP removes it.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

	public int req(String GiftId, String ProjectId, String PackageName,
			String GameId, String Channel, Context ctx, CallbackListener callback) {
		this.GiftId = GiftId;
		this.ProjectId = ProjectId;
		this.PackageName = PackageName;
		this.GameId = GameId;
		this.Channel = Channel;
		this.ctx = ctx;
		this.callbackListener = callback;
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}

	/**
	 * A new handler is made per req call. Each listener reads the shared reqData field, so events
	 * from an older handler are dropped once a newer request has been posted.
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
					// Processing errors are reported as -2 rather than the engine's own code.
					callBack(response, -2, null);
				}
			}
		});
	}

	private void responseHttp(int requestId) {
		// Read before closeHTTP removes the entry.
		BufferData bufferData = hashMap.get(requestId);
		closeHTTP();
		// 将服务器返回的数据转换为response
		if (bufferData.getByteBuffer() == null
				|| bufferData.getByteBuffer().length <= 0) {
			callBack(response, -3, null);
			return;
		} else {
			response = new HttpResponse(bufferData.getByteBuffer());
			// A false isInvalidFlag is treated like an empty body and reported as -3.
			if (!response.isInvalidFlag()) {
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3, null);
				return;
			}

			int errCode = response.getErrorCode();
			switch (errCode) {
			case 0:
				LogDebug.d(TAG, "success request data!", ctx);
				// Success carries no payload; code 0 alone tells the caller the claim went
				// through.
				callBack(response, errCode, null);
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
	 * Exceptions while cancelling are printed and swallowed so handling continues.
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
		// URL from Constant.getUrl and action 16; the buffer is registered under the returned id
		// right after.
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
		// Header byte 0 with this action code wraps the parameter map.
		HttpRequest httpRequestHead = new HttpRequest((byte) 0, ACT, ctx);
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
		// All five values are sent under their own names, added with put rather than putParam.
		map.put("GiftId", GiftId);
		map.put("ProjectId", ProjectId);
		map.put("PackageName", PackageName);
		map.put("GameId", GameId);
		map.put("Channel", Channel);
		return map;
	}
}
