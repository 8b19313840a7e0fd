/*
 * Sends an activation code and an activity name to the server as act 30 and reports the outcome.
 * req stores both strings plus the context and listener, wires a MessageHandler, and posts.
 * Completion for the current transfer id parses the reply. Code 0 calls back with false, code
 * 29002 with true, and any other code or network failure with null.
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
 * 激活码兑换
 *
 */
public class CheckActivationCodeAct extends BaseAct {
	private MessageHandler messageHandler;
	private HttpResponse response;
	/**
	 * Events for any other transfer id are ignored.
	 */
	private int reqData;
	// 发送过的请求 存放
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private final short ACT = 30;

	/**
	 * Both strings are stored in fields that setReqParam reads while reqData builds the body, so
	 * they must be set before reqData runs.
	 */
	public int req(String ActivationCode, String ActivityName, Context context,
			CallbackListener callbackListener) {
		this.ActivationCode = ActivationCode;
		this.ActivityName = ActivityName;
		this.ctx = context;
		this.callbackListener = callbackListener;
		// 网络通信协议回调 监听
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		// 请求网络数据
		return reqData();
	}

	// 布置网络回调监听
	private void netListener() {
		messageHandler = new MessageHandler();
		messageHandler
				.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
					@Override
					public void onProcessComplete(int arg0, int arg1) {
						// 分别判断返回的网络请求
						if (arg0 == reqData) {
							responseHttp(arg0);
						}
					}
				});
		// 连接建立
		messageHandler
				.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
					@Override
					public void onBuildConnect(int arg0, int arg1) {
						// 判断连接异常 返回错误信息
						if (arg1 != 0) {
							if (arg0 == reqData) {
								// A connection failure is reported as -2.
								callBack(response, -2,
										null);
							}
						}
					}
				});
		// 过程中异常
		messageHandler
				.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
					@Override
					public void onProcessError(int arg0, int arg1,
							Exception arg2) {
						if (arg0 == reqData) {
							if (arg1 != 0) {
								callBack(response, arg1, null);
							}
						}
					}
				});
	}

	// 返回解析过的数据
	private void responseHttp(int arg0) {
		// Fetched before closeHTTP drops this entry from the map.
		BufferData bufferData = hashMap.get(arg0);
		closeHTTP();
		if (bufferData.getByteBuffer() != null
				&& bufferData.getByteBuffer().length > 0) {
			response = new HttpResponse(bufferData.getByteBuffer());

			// 判断数据是否合法
			if (response.isInvalidFlag()) {
				// 判断错误代码
				int code = response.getErrorCode();
				// Only 0 and 29002 carry a non-null object, false and true respectively; 29002
				// still passes its own code through ErrorCodeChange.
				switch (code) {
				case 0:
					// 成功
					LogDebug.d(TAG, "success request data!", ctx);
					callBack(response, code, false);
					break;
				case 29002:
					callBack(response, code, true);
					break;
				// Falls through: default clears isLogin for code 2, and BaseAct then restarts the
				// session.
				case 2:
					// 会话失效

				default:
					// 返回网络错误
					LogDebug.e(TAG, "this error code is " + code, ctx);
					if (code == 2) {
						ConstantParam.isLogin = false;
					}
					callBack(response, code, null);
					break;
				}
			} else {
				LogDebug.e(TAG, "Invalid data!", ctx);
				// -3 for a reply that fails the check; BaseAct turns it into -2 if no JSON object
				// was parsed.
				callBack(response, -3, null);
			}
		} else {
			callBack(response, -3, null);
		}
	}

	private void closeHTTP() {
		try {
			// 关闭本次的http连接
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
					messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送数据请求
	 */
	private int reqData() {
		BufferData bufferData = new BufferData();
		CNetHttpTransfer transfer = CNetHttpTransfer.getInstance();
		AddressActUtil.getInstance();
		// Posts to the base URL for act 30; the id is mapped to the buffer only after the post
		// returns.
		reqData = transfer.netPostGetData(
				AddressActUtil.getUrlByAct(ACT, Constant.getUrl()),
				setReqData(), bufferData, null, messageHandler, ctx);
		hashMap.put(reqData, bufferData);
		return reqData;
	}

	/**
	 * 设置请求数据
	 */
	private byte[] setReqData() {
		HttpRequest httpRequest = new HttpRequest((byte) 2, ACT,
				ctx);
		return httpRequest.getHttpRequestData(setReqParam());
	}

	private String ActivationCode;
	private String ActivityName;

	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam<String, String> params = new HashParam<String, String>();
		params.put("ActivityName", ActivityName);
		params.put("ActivationCode", ActivationCode);
		return params;
	}
}
