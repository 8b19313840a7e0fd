/*
 * Sends one POST reporting the device IMEI, fixed platform values and the channel id from
 * UtilChannelId, then passes the reply's result code to the inherited callBack with no payload.
 * req stores the context and listener, builds a fresh MessageHandler and starts the transfer. The
 * handle the transfer returns is kept in reqData and keys the reply buffer in hashMap. Each of the
 * handler's three listeners acts only on events whose handle equals reqData, so netListener must
 * run before reqData(). responseHttp cancels the transfer and drops the buffer before it judges
 * the reply.
 */
package com.nd.hwsdk.term2.accountact;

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
import com.nd.hwsdk.util.Util;
import com.nd.hwsdk.util.UtilChannelId;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/**
 * Description    推广渠道
 	上报设备IMEI、平台信息和渠道ID
 */
public class ChannelAct extends BaseAct {

	/**
	 * Maps a transfer handle to the buffer the network engine fills; entries are put in reqData()
	 * and removed by closeHTTP() under the current reqData.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

	/**
	 * Action code that selects the URL through getUrlByAct and is also written into the request
	 * header.
	 */
	private final short ACT = 0x61;

	private MessageHandler messageHandler;

	private HttpResponse response;

	/**
	 * Handle of the latest transfer; any event carrying a different handle is ignored by the
	 * listeners.
	 */
	private int reqData;

	public int req(Context ctx, CallbackListener callbackListener) {
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}

	/**
	 * 监听
	 */
	private void netListener() {
		// 实例化回调对象
		messageHandler = new MessageHandler();
		// 解析完成后回调
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
			public void onProcessComplete(int handle, int p2) {
				// Completion for the current handle goes to responseHttp, which reads the filled
				// buffer.
				if (handle == reqData)
					responseHttp(handle);
			}
		});
		// 连接回调
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			public void onBuildConnect(int handle, int p2) {
				// A nonzero p2 on connect is reported as -2; response is whatever an earlier reply
				// left, null on a first request.
				if (p2 != 0 && handle == reqData) {
					callBack(response, -2, null);
				}
			}
		});

		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			public void onProcessError(int handle, int p2, Exception p3) {
				// Processing errors forward p2 itself as the result code.
				if (handle == reqData && p2 != 0) {
					callBack(response, p2, null);
				}
			}
		});
	}

	/**
	 * 响应
	 * 
	 * @param handle
	 */
	private void responseHttp(int handle) {
		BufferData bufferData = hashMap.get(handle);
		// The buffer is fetched before this call because closeHTTP removes it from hashMap.
		closeHTTP();// 关闭HTTP连接并移除请求数据
		// A missing or zero-length body is reported as -3.
		if (bufferData.getByteBuffer() != null && bufferData.getByteBuffer().length > 0) {// 当有返回
			response = new HttpResponse(bufferData.getByteBuffer());// 实例化响应对象
			// When isInvalidFlag() returns false the reply is rejected with -3 and its error code
			// is never read.
			if (!response.isInvalidFlag()) {
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3, null);
			} else {
				int errorCode = response.getErrorCode();// 获取响应返回码
				switch (errorCode) {
				case 0:
					LogDebug.d(TAG, "success request data!", ctx);
					break;
				case 2:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					// Code 2 clears the shared login flag in ConstantParam before the code is
					// forwarded.
					ConstantParam.isLogin = false;
					break;
				default:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					break;
				}
				// Every parsed code, 0 included, is forwarded unchanged with no payload.
				callBack(response, errorCode, null);
			}
		} else {
			// error
			callBack(response, -3, null);
		}
	}

	/**
	 * 关闭HTTP连接
	 */
	private void closeHTTP() {
		// An exception from the cancel is printed and swallowed so responseHttp carries on; the
		// map entry then stays, since remove is skipped.
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求数据
	 * 
	 * @return 请求标志
	 */
	private int reqData() {
		BufferData bufferData = new BufferData();
		// netPostGetData returns the handle stored into reqData; the buffer is put into hashMap
		// under that handle right after.
		reqData = CNetHttpTransfer.getInstance().netPostGetData(
				AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()), setReqData(), bufferData, null,
				messageHandler, ctx);
		hashMap.put(reqData, bufferData);
		return reqData;
	}

	private byte[] setReqData() {
		HttpRequest httpRequestHead = new HttpRequest((byte) 0x0, ACT, ctx);// 实例化请求头对象
		return httpRequestHead.getHttpRequestData(setReqParam());
	}

	/**
	 * 设置请求参数
	 * 
	 * @return 请求参数内容
	 */
	@SuppressWarnings("unchecked")
	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam<String, String> map = new HashParam<String, String>();
		map.putParam("IMEI", Util.getDeviceIMEI(ctx));
		map.putParam("Platform", "8");
		map.putParam("PlatformVersion", "1.1.0.0");
		map.putParam("ChannelId", UtilChannelId.readXMLs(ctx));
		return map;
	}
}
