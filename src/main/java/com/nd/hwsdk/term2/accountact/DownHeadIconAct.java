/*
 * Fetches an owner's avatar by uin, photo type and checksum, decodes the Base64 PhotoData in the
 * reply into a Bitmap, and returns it in an Icon through the inherited callBack. req stores the
 * arguments, creates a MessageHandler whose listeners act only on the handle saved in reqData, and
 * posts a request built from those fields. On completion responseHttp cancels the transfer, drops
 * the buffer, vets the reply and passes its code to saveResponse. saveResponse also turns
 * photoType into the icon's dimension.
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
 * Description    领主头像下载
 	 获取领主头像，返回值为base64字符串
 */
public class DownHeadIconAct extends BaseAct {

	/**
	 * Transfer handle to reply buffer; filled in reqData(), removed in closeHTTP().
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

	private String uin;// 领主id

	/**
	 * Sent as PhotoType and later parsed with Integer.parseInt, so when not null it must be a
	 * decimal integer string.
	 */
	private String photoType;// 图片分辨率

	private String checkSum;

	private MessageHandler messageHandler;

	private HttpResponse response;

	private final short ACT = 0xd;

	/**
	 * Handle of the latest transfer; events with any other handle are ignored.
	 */
	private int reqData;

	/**
	 * 请求入口
	 * 
	 * @param uin
	 *            领主id
	 * @param ctx
	 *            上下文对象
	 * @param callbackListener
	 *            回调接口
	 * @return 请求标志
	 */
	public int req(String uin, String photoType, String checksum, Context ctx, CallbackListener callbackListener) {
		this.uin = uin;
		this.photoType = photoType;
		this.checkSum = checksum;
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
				// Processing errors forward p2 itself as the code.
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
	 * 领主头像结果
	 * 
	 * @param code
	 *            解析返回码
	 */
	private void saveResponse(int code) {
		Icon icon = new Icon();
		Bitmap img = null;
		// The image is set only at the end, so it stays null unless decoding ran.
		icon.setCached(false);
		if (code == 0) {
			// Only code 0 reads PhotoData and CheckSum; other codes leave the icon without a
			// checksum.
			String photoData = response.getValueByParam("PhotoData");
			String checkSum = response.getValueByParam("CheckSum");
			// A null CheckSum or the all-f value skips decoding, but the checksum is still stored
			// on the icon.
			if (checkSum != null && !checkSum.equals("ffffffffffffffffffffffffffffffff")) {
				// Blank or whitespace-only PhotoData also leaves the image null.
				if (photoData != null && !photoData.trim().equals("".trim())) {
					img = Util.getBitmapByBytes(Base64.decode(photoData));
				}
			}
			icon.setCheckSum(checkSum);
		}
		// For example photoType "2" gives dimension 2 and null gives 1; a non-numeric string
		// throws NumberFormatException here, before callBack runs.
		if (photoType != null) {
			int temp = Integer.parseInt(photoType);
			icon.setDimension(temp);// 图片分辨率
		} else {
			icon.setDimension(1);// 图片分辨率
		}
		// The icon id is the uin passed to req.
		icon.setId(uin);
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
		map.putParam("Uin", uin);
		map.putParam("PhotoType", photoType);
		map.putParam("CheckSum", checkSum);
		return map;
	}
}
