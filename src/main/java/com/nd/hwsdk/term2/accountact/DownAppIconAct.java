/*
 * Requests an application icon by app id and known checksum, decodes the Base64 IconData in the
 * reply into a Bitmap, and returns it wrapped in an Icon through the inherited callBack. req
 * stores the arguments, builds a MessageHandler whose listeners react only to the handle kept in
 * reqData, then posts the request. responseHttp cancels the transfer, checks the reply and hands
 * its code to saveResponse. The request parameters are read from the appId and checkSum fields, so
 * req must set them before reqData() builds the body.
 */
package com.nd.hwsdk.term2.accountact;

import VellaLio.nd.secret.util.Base64;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.Icon;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.HashParam;
import com.nd.hwsdk.util.LogDebug;
import com.nd.hwsdk.util.Util;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/**
 * Description    应用icon下载
 	 根据应用ID获取base64编码的应用图标
 */

public class DownAppIconAct extends BaseAct {

	/**
	 * Transfer handle to reply buffer; filled in reqData(), emptied in closeHTTP().
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

	/**
	 * Action code that selects the URL and goes into the request header.
	 */
	private final short ACT = 0xe;

	private MessageHandler messageHandler;

	private HttpResponse response;

	private String appId;// 应用ID

	private String checkSum;// AppIcon标识符

	/**
	 * Handle of the latest transfer; listeners ignore events with any other handle.
	 */
	private int reqData;

	/**
	 * 请求入口
	 * 
	 * @param appId
	 *            应用ID
	 * @param checkSum
	 *            AppIcon标识符
	 * @param ctx
	 *            上下文对象
	 * @param callbackListener
	 *            回调接口
	 * @return 请求标志
	 */
	public int req(String appId, String checkSum, Context ctx, CallbackListener callbackListener) {
		this.appId = appId;
		this.checkSum = checkSum;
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
				if (handle == reqData)
					responseHttp(handle);
			}
		});
		// 连接回调
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			public void onBuildConnect(int handle, int p2) {
				// Connection failure (nonzero p2) for this handle is reported as -2 with no Icon.
				if (p2 != 0 && handle == reqData) {
					callBack(response, -2, null);
				}
			}
		});

		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			public void onProcessError(int handle, int p2, Exception p3) {
				// Processing errors forward p2 itself as the code, again with no Icon.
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
		// The buffer was read first because closeHTTP removes it from hashMap.
		closeHTTP();// 关闭HTTP连接并移除请求数据
		if (bufferData.getByteBuffer() != null && bufferData.getByteBuffer().length > 0) {// 当有返回
			response = new HttpResponse(bufferData.getByteBuffer());// 实例化响应对象
			// When isInvalidFlag() returns false the reply gives -3 and no Icon.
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
					// Code 2 clears ConstantParam.isLogin, yet saveResponse still runs and an Icon
					// is still sent.
					ConstantParam.isLogin = false;
					break;
				default:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					break;
				}
				// Every parsed code, not just 0, reaches the listener with an Icon payload.
				saveResponse(errorCode);
			}
		} else {
			// error
			callBack(response, -3, null);
		}
	}

	/**
	 * 处理响应数据
	 * 
	 * @param code
	 *            响应返回码
	 */
	private void saveResponse(int code) {
		// The Icon starts with a null image, so any path that decodes nothing delivers an Icon
		// without a bitmap.
		Icon icon = new Icon();
		Bitmap img = null;
		icon.setImg(img);
		// Only code 0 reads IconData and CheckSum; other codes send an Icon with just dimension
		// and id set.
		if (code == 0) {
			String iconData = response.getValueByParam("IconData");
			String checkSum = response.getValueByParam("CheckSum");
			// A null CheckSum or the all-f value skips decoding, yet the checksum is still stored
			// below; for example the all-f value with IconData present yields a null image
			// carrying that checksum.
			if (checkSum != null && !checkSum.equals("ffffffffffffffffffffffffffffffff")) {
				// Blank or whitespace-only IconData also leaves the image null.
				if (iconData != null && !iconData.trim().equals("".trim())) {
					img = Util.getBitmapByBytes(Base64.decode(iconData));
					icon.setImg(img);
				}
			}
			icon.setCheckSum(checkSum);
		}
		// Dimension is fixed at 1 here, and the id is the appId given to req.
		icon.setDimension(1);
		icon.setId(appId);
		callBack(response, code, icon);
	}

	/**
	 * 关闭HTTP连接
	 */
	private void closeHTTP() {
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
		reqData = CNetHttpTransfer.getInstance().netPostGetData(
				AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()), setReqData(), bufferData, null,
				messageHandler, ctx);
		hashMap.put(reqData, bufferData);
		return reqData;
	}

	/**
	 * 设置请求信息
	 * 
	 * @return 需要发送的请求
	 */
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
		map.putParam("CheckSum", checkSum);
		map.putParam("AppId", appId);
		return map;
	}
}
