/*
 * Fetches the login-URL configuration for a third-party platform type and hands it to the caller
 * as a ThirdPlatformConfig. req stores the inputs, builds a fresh MessageHandler, then posts the
 * request. The engine's sequence id is kept in reqData, and hashMap maps it to the buffer being
 * filled. The handler's listeners act only for that id: completion runs responseHttp, which reads
 * the buffer, cancels the transfer, parses the reply and routes it by error code, while connect or
 * process errors report -2. Every outcome reaches the caller through the inherited callBack.
 */
package com.nd.hwsdk.thirdparty;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.ThirdPlatformConfig;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.HashParam;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 客户端读取第三方平台登录URL配置协议
 */
public class GetThirdPlatformConfigAct extends BaseAct<ThirdPlatformConfig> {
	private short ACT = 32;// 协议号
	private int reqData;
	private MessageHandler messageHandler;
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private HttpResponse response;

	private String thirdplatformType;

	
	/**
	 * netListener must run before reqData, because the handler it creates is passed to
	 * netPostGetData. Each call replaces the handler and overwrites reqData, so later callbacks
	 * carrying an earlier request's id are ignored. Returns the sequence id from the network
	 * engine.
	 */
	public int req(String thirdplatformType, Context ctx, CallbackListener<ThirdPlatformConfig> callbackListener) {
		this.thirdplatformType = thirdplatformType;
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		netListener();// 设置网络监听
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();// 请求数据
	}

	/**
	 * 设置网络监听-消息处理
	 */
	private void netListener() {
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

			@Override
			public void onProcessComplete(int seqID, int status) {
				if (seqID == reqData) {
					// success code
					responseHttp(seqID);
				}
			}
		});
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			@Override
			public void onBuildConnect(int seqID, int status) {
				// A nonzero connect status for the current id is reported as -2. The response
				// passed here is whatever the last parsed reply left, which is null if no reply
				// was parsed yet.
				if (status != 0) {
					// error code
					if (seqID == reqData) {
						// 请求失败
						callBack(response, -2, null);
					}
				}
			}
		});

		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			@Override
			public void onProcessError(int seqID, int status, Exception e) {
				if (seqID == reqData) {
					if (status != 0) {
						// 请求失败
						callBack(response, -2, null);
					}
				}
			}
		});
	}

	/**
	 * 处理返回的数据
	 */
	private void responseHttp(int seqID) {
		// The buffer is read before closeHTTP removes its map entry; in the opposite order get
		// would return null.
		BufferData buffer = hashMap.get(seqID);
		closeHTTP();// 关闭请求,并关闭响应
		ThirdPlatformConfig error = null;
		// A missing or empty body is reported as -3, the same code as a reply whose isInvalidFlag
		// is false.
		if (buffer.getByteBuffer() != null && buffer.getByteBuffer().length > 0) {
			response = new HttpResponse(buffer.getByteBuffer());// 获取返回的数据
			// 无效的数据
			if (!response.isInvalidFlag()) {
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3, null);
				return;
			}
			int errorCode = response.getErrorCode();// 错误码
			switch (errorCode) {
			case 0:// 成功
				LogDebug.d(TAG, "success request data!", ctx);
				// On success saveResponse fires the callback itself, so this case adds no further
				// callBack.
				errorCode = saveResponse();
				break;
			case 2:// session过期
				LogDebug.e(TAG, "this error code is " + errorCode, ctx);
				// An expired session also clears the shared login flag and session id before the
				// error is reported.
				ConstantParam.isLogin = false;
				ConstantParam.sessionId = null;
				callBack(response, errorCode, error);
				break;
			default:// 失败
				LogDebug.e(TAG, "this error code is " + errorCode, ctx);
				callBack(response, errorCode, error);
				break;
			}

		} else {
			// 网络错误
			callBack(response, -3, null);
		}
	}

	/**
	 * 关闭请求,并关闭响应
	 */

	private void closeHTTP() {
		// Failures while cancelling are printed and swallowed, so parsing of the already-read
		// buffer still goes on.
		try {
			// 关闭
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发出请求
	 */
	private int reqData() {
		BufferData buffer = new BufferData();
		CNetHttpTransfer nw = CNetHttpTransfer.getInstance();
		reqData = (int) nw.netPostGetData(AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()), setReqData(), buffer, null,
				messageHandler, ctx);
		hashMap.put(reqData, buffer);
		return reqData;
	}

	/**
	 * 设置请求参数
	 * 
	 * @return
	 */
	private byte[] setReqData() {
		HttpRequest reqHead = new HttpRequest((byte) 0, ACT, ctx);
		return reqHead.getHttpRequestData(setReqParam());
	};

	/**
	 * 设置Http请求参数映射表
	 * 
	 * @return
	 */
	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam<String, String> param = new HashParam<String, String>();
		param.putParam("ThirdplatformType", thirdplatformType);
		// The OAuth version is fixed at "2" whatever the platform type.
		param.putParam("OAuthVersion", "2");// oauth的版本
		return param;

	}

	/**
	 * 解析第三方平台登录URL配置并回调
	 */
	private int saveResponse() {
		JSONObject jsonObject = response.getResponseJSONObject();

		// JSON keys are case-sensitive: the login URL is read as "loginUrl", while the other two
		// keys start with a capital. A missing login or backup URL becomes an empty string. A
		// missing callback URL falls back to a fixed default.
		String loginUrl = jsonObject.optString("loginUrl", "");
		String backupUrl = jsonObject.optString("BackupUrl", "");
		String callBackUrl = jsonObject.optString("CallBackUrl", "http://callback.example");

		// Once the JSON has been read, this always reports code 0.
		callBack(response, 0, new ThirdPlatformConfig(loginUrl,backupUrl,callBackUrl));
		return 0;
	}

}
