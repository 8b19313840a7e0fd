/*
 * Downloads an image from a given address and returns it as a Bitmap in an Icon tagged with the
 * caller's id, through the inherited callBack. Unlike the other acts it posts no body and builds
 * no URL from an action code: src is used as is. Its MessageHandler is constructed with the
 * context's main looper, and each listener acts only on the handle saved in reqData. responseHttp
 * cancels the transfer, removes the buffer and passes the reply code to saveResponse, which
 * decodes the raw body.
 */
package com.nd.hwsdk.term2.accountact;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.Icon;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.LogDebug;
import com.nd.hwsdk.util.Util;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/**
 * Description    下载领主头像、APP ICON
 	下载领主头像、APPICON
 */
public class DownloadHeadIconAct extends BaseAct {

	/**
	 * Transfer handle to reply buffer; filled in reqData(), removed in closeHTTP().
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

	/**
	 * Full request address, passed straight to netPostGetData.
	 */
	private String src;// 地址

	private String id;// ID

	private MessageHandler messageHandler;

	private HttpResponse response;

	/**
	 * Handle of the latest transfer; events with any other handle are ignored.
	 */
	private int reqData;

	/**
	 * 请求入口
	 * 
	 * @param id
	 *            领主id
	 * @param src
	 *            地址
	 * @param ctx
	 *            上下文对象
	 * @param callbackListener
	 *            回调接口
	 * @return 请求标志
	 */
	public int req(String id, String src, Context ctx, CallbackListener callbackListener) {
		this.src = src;
		this.id = id;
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
		messageHandler = new MessageHandler(ctx.getMainLooper());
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
				// Processing errors are also reported as -2 here rather than forwarding p2.
				if (handle == reqData && p2 != 0) {
					callBack(response, -2, null);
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
					// Code 2 clears ConstantParam.isLogin; saveResponse still runs and sends an
					// Icon.
					ConstantParam.isLogin = false;
					break;
				default:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					break;
				}
				saveResponse(errorCode);
			}
		} else {
			// error
			callBack(response, -3, null);
		}
	}

	/**
	 * 返回请求结果信息
	 * 
	 * @param code
	 *            解析返回码
	 */
	private void saveResponse(int code) {
		Icon icon = new Icon();
		Bitmap img = null;
		// The image stays null unless a body is decoded below.
		icon.setCached(false);
		if (code == 0) {
			// The raw body bytes are decoded, not a Base64 field; a nonzero code or a null body
			// gives an Icon with a null image, and no dimension or checksum is set.
			byte[] b = response.getBody();
			if (b != null) {
				img = Util.getBitmapByBytes(b);
			}
		}
		icon.setId(id);
		icon.setImg(img);
		callBack(response, code, icon);
	}

	/**
	 * 关闭HTTP链接释放资源，释放请求数据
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
		// No body and a null fourth argument are passed; the returned handle keys the buffer in
		// hashMap.
		reqData = CNetHttpTransfer.getInstance().netPostGetData(src, null, bufferData, null, messageHandler, ctx);
		hashMap.put(reqData, bufferData);
		return reqData;
	}
}
