/*
 * Sends a user feedback report to the server as act 26 and reports the result through the
 * inherited callBack. req stores the feedback fields, context and listener, builds a fresh
 * MessageHandler, then starts an HTTP post whose handle is kept in reqData and whose reply buffer
 * is kept in hashMap under that handle. When the network engine reports completion for that
 * handle, responseHttp reads the buffer, cancels the transfer, parses the reply and passes the
 * server error code on. Connection and transfer failures go straight to callBack with their own
 * codes.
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
import com.nd.net.netengine.MessageHandler.OnBuildConnectListener;
import com.nd.net.netengine.MessageHandler.OnProcessCompleteListener;
import com.nd.net.netengine.MessageHandler.OnProcessErrorListener;

import java.util.HashMap;

/**
 * 用户反馈
 */
public class UserFeedbackAct extends BaseAct{
	
	/**
	 * Holds one reply buffer per request handle. reqData() adds the entry when the post starts,
	 * and closeHTTP removes it once the reply has been taken.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();// 用于存放消息句柄
	
	private String TypeId;
	private String Content;
	private String OSVersion;
	private String PhoneType;
	private final short ACT = 26;
	private HttpResponse response;
	private MessageHandler messageHandler; // 用来异步处理网络结果
	/**
	 * Handle of the latest request. Each listener compares an event's tag with it so that events
	 * for any other handle are ignored, and a second call to req overwrites it.
	 */
	private int reqData;

	


	/** 用户反馈
	 * @param TypeId 反馈类型
	 * @param Content 反馈内容
	 * @param OSVersion 系统版本
	 * @param PhoneType 手机型号
	 * @param context 上下文Context
	 * @param listener 接口回调
	 * @return 消息句柄
	 */
	public int req(String TypeId, String Content, String OSVersion, String PhoneType, Context context, CallbackListener listener) {
		this.TypeId = TypeId;
		this.Content = Content;
		this.OSVersion = OSVersion;
		this.PhoneType = PhoneType;
		this.ctx = context; 
		this.callbackListener = listener;
		// The handler must exist before the post starts, because reqData() hands it to the network
		// engine.
		netListener();
		LogDebug.d(TAG, "begin request data!", context);
		return reqData();
	}


	/**
	 * 网络监听
	 */
	private void netListener() {
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new OnProcessCompleteListener() {
			@Override
			public void onProcessComplete(int tag, int data) {
				if (tag == reqData) {
					responseHttp(tag);
				}
			}
		});
		
		messageHandler.setOnBuildConnectListener(new OnBuildConnectListener() {
			@Override
			public void onBuildConnect(int tag, int data) {
				// A nonzero data value means the connection failed, which is reported as -2. At
				// that point response still holds an earlier reply, or null if none has been
				// parsed.
				if (data != 0) {
					if (tag == reqData)
					callBack(response, -2, null);
				}
			}
		});
		messageHandler.setOnProcessErrorListener(new OnProcessErrorListener() {
			@Override
			public void onProcessError(int tag, int data, Exception e) {
				if (tag == reqData && data!=0) 
					callBack(response, data, null);
			}
		});
	}
	
	
	/**
	 * 解析http请求返回的数据
	 * 
	 * @param requestId 消息句柄
	 */
	private void responseHttp(int requestId) {
		BufferData bufferData = hashMap.get(requestId);
		// The buffer is read first because closeHTTP removes this handle's map entry.
		closeHTTP();
		if (bufferData.getByteBuffer() != null && bufferData.getByteBuffer().length > 0) {
			response = new HttpResponse(bufferData.getByteBuffer());
			// When isInvalidFlag() returns false the reply is treated as unusable and reported as
			// -3.
			if (!response.isInvalidFlag()) {
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3, null);
			} else {
				int errorCode = response.getErrorCode();
				switch (errorCode) {
				case 0:
					LogDebug.d(TAG, "success request data!", ctx);
					break;
				case 2:
					LogDebug.e(TAG, "this error code is "+errorCode, ctx);
					// Code 2 clears the shared login flag before the code is passed on.
					ConstantParam.isLogin = false;
					break;

				default:
					LogDebug.e(TAG, "this error code is "+errorCode, ctx);
					break;
				}
				// Every parsed code, 0 included, reaches the listener unchanged; a reply carrying
				// code 5, for example, is logged and delivered as 5.
				callBack(response, errorCode, null);
			}
		} else {
			callBack(response, -3, null);
		}
	}
	
	
	/**
	 * 关闭http连接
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
	 * 用http发送信息，并返回消息句柄 ID
	 * 
	 * @return 消息句柄
	 */
	private int reqData() {
		BufferData serverGetData = new BufferData();
		reqData = CNetHttpTransfer.getInstance().netPostGetData(AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()), setReqData(), serverGetData, null, messageHandler, ctx);
		hashMap.put(reqData, serverGetData);
		return reqData;
	}

	
	/**
	 * 构造请求数据
	 * 
	 * @return 请求数据
	 */
	private byte[] setReqData() {
		HttpRequest httpRequest = new HttpRequest((byte) 0, ACT, ctx);
		return httpRequest.getHttpRequestData(setReqParam());
	}
	
	/**
	 * 添加请求参数
	 * 
	 * @return 请求参数
	 */
	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam<String, String> hParam = new HashParam<String,String>();
		hParam.putParam("TypeId", TypeId);
		hParam.putParam("Content", Content);
		hParam.putParam("OSVersion", OSVersion);
		hParam.putParam("PhoneType", PhoneType);
		hParam.putParam("NickName", ConstantParam.nickName);
		return hParam;
	}
}
