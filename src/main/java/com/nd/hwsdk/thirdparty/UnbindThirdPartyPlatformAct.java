/*
 * Asks the server to unbind a third-party account, sending the account type and the given account
 * name as ThirdId, and hands the account type back to the listener. req stores the inputs,
 * netListener wires a MessageHandler filtered on the current request id, and reqData posts the
 * request and keeps its receive buffer in hashMap. When the transfer completes, responseHttp
 * parses the buffer. Connect and network errors give -2, and empty or invalid data gives -3. Any
 * parsed response, whatever its error code, ends in one callBack carrying accountType.
 */
package com.nd.hwsdk.thirdparty;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/**
 * 第三方账号解绑
 */

public class UnbindThirdPartyPlatformAct extends BaseAct<String> {

	private String accountType;
	private String accountName;

	/**
	 * This value selects the URL through AddressActUtil and is also written into the request
	 * header.
	 */
	private short ACT = (short) 0x23;

	private MessageHandler messageHandler;
	private int reqData;// 请求ID
	private HttpResponse response;// 回应数据

	/**
	 * Keyed by request id; filled in reqData, then read and cleared in responseHttp and closeHTTP.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

	/**
	 * 请求解绑
	 * 
	 * @return 请求ID
	 */
	public int req(String accountType, String accountName, Context ctx, CallbackListener<String> callbackListener) {
		this.accountType = accountType;
		this.accountName = accountName;
		this.ctx = ctx;
		this.callbackListener = callbackListener;

		// The handler has to exist before reqData passes it to netPostGetData.
		netListener();
		LogDebug.d(TAG, "begin request data!",ctx);
		return reqData();
	}

	/**
	 * 网络数据接口监听
	 */
	private void netListener() {
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
			// 请求数据完成后发送消息的监听
			@Override
			public void onProcessComplete(int arg0, int arg1) {
				if (arg0 == reqData) {
					responseHttp(arg0);
				}
			}
		});

		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			// HTTP建立连接的监听
			@Override
			public void onBuildConnect(int arg0, int arg1) {
				if (arg1 != 0) {
					// 发消息给主界面显示正常或异常
					if (arg0 == reqData) {
						callBack(response, -2, null);
					}
				}
			}
		});

		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			// 网络错误监听
			@Override
			public void onProcessError(int reqId, int statusCode, Exception e) {

				if (reqId == reqData) {
					if (statusCode != 0) {
						// 发消息给主界面显示正常或异常
						callBack(response, -2, null);
					}
				}
			}
		});
	}

	/**
	 * 发送消息后返回
	 * 
	 * @param reqId 请求ID
	 */
	private void responseHttp(int reqId) {

		// Read before closeHTTP, since closeHTTP removes this id's buffer from hashMap.
		BufferData bData = hashMap.get(reqId);
		closeHTTP();
		if (bData.getByteBuffer() == null || bData.getByteBuffer().length <= 0) {
			callBack(response, -3, null);

		} else {
			response = new HttpResponse(bData.getByteBuffer());
			// When isInvalidFlag returns false, the data counts as invalid and -3 is reported.
			if (!response.isInvalidFlag()) {
				LogDebug.e(TAG, "Invalid data!",ctx);
				callBack(response, -3, null);

			} else {
				int ErrorCode = response.getErrorCode();

				// The switch only logs and, for code 2, clears ConstantParam.isLogin. The single
				// callBack below then reports every code, so success gives callBack(response, 0,
				// accountType).
				switch (ErrorCode) {
				case 0:
					LogDebug.d(TAG, "success request data!",ctx);
					break;
				case 2:
					LogDebug.e(TAG, "this error code is " + ErrorCode,ctx);
					// 用户SESSION无效过期
					ConstantParam.isLogin = false;
					break;
				default:
					LogDebug.e(TAG, "this error code is " + ErrorCode,ctx);
					break;
				}

				// accountType is returned even on failure, so the listener can tell which binding
				// the code refers to.
				callBack(response, ErrorCode, accountType);
			}

		}
	}

	/**
	 * 关闭http请求
	 */
	private void closeHTTP() {
		try {
			// 取消网络请求
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求数据
	 * 
	 * @return 请求的ID号
	 */
	private int reqData() {
		BufferData bData = new BufferData();
		reqData = CNetHttpTransfer.getInstance().netPostGetData(AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()), setReqData(), bData, null,
				messageHandler, ctx);
		hashMap.put(reqData, bData);
		return reqData;
	}

	/**
	 * 创建请求的头部
	 * 
	 * @return 接口请求包
	 */
	private byte[] setReqData() {

		// 1.*设置http头部
		HttpRequest httpRequestHead = new HttpRequest((byte) 0, ACT, ctx);

		// 2.参数设置
		byte[] httpRequestData = httpRequestHead.getHttpRequestData(setReqParam());

		return httpRequestData;
	}

	/**
	 * *设置请求的参数
	 * 
	 * @return 请求的参数
	 */
	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!",ctx);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("AccountType", accountType);
		// The accountName argument is sent under the key ThirdId, not AccountName.
		param.put("ThirdId", accountName);
		return param;
	}

}
