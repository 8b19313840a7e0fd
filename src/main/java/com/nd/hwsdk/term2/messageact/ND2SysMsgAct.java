/*
 * Fetches the title and body of one system message by its id and delivers them as a
 * DetailSysMsgInfo. req stores the id, registers the handler listeners and posts the request;
 * setReqParam reads the stored id while the body is built. The completion listener passes the
 * filled buffer to responseHttp, which cancels the transfer, checks the reply and, on code 0,
 * builds the result in saveResponse. reqData and hashMap link each event to the buffer of the
 * current request.
 */
package com.nd.hwsdk.term2.messageact;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.DetailSysMsgInfo;
import com.nd.hwsdk.entry.MsgContent;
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
 * 文件名称 : ND2SysMsgAct.java 
 * 文件描述 ：根据消息ID号获取系统消息正文
 */
public class ND2SysMsgAct extends BaseAct {
	/**
	 * Action code that picks the endpoint and is written into the HttpRequest.
	 */
	private final short ACT = 422;

	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private MessageHandler messageHandler;
	private HttpResponse response;
	/**
	 * Id returned by netPostGetData; events for any other id are ignored.
	 */
	private int reqData;

	/** 消息ID号 */
	private String msgId;

	// *************************** 提供给外界来调用的开发者接口*****************************

	/**
	 * 根据消息ID号获取系统消息正文
	 */
	public int req(String msgId, Context ctx,
			CallbackListener<DetailSysMsgInfo> listener) {
		// The id must be stored before reqData, because setReqParam reads it while the body is
		// built.
		this.msgId = msgId;
		this.ctx = ctx;
		this.callbackListener = listener;
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}

	// **************************** 网络接口注册 start ***********************************

	private void netListener() {
		messageHandler = new MessageHandler();
		// 结束接口
		messageHandler
				.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

					public void onProcessComplete(int requestID, int transferId) {
						if (requestID == reqData) {
							responseHttp(requestID);
						}
					}
				});
		// 连接接口
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

			public void onBuildConnect(int requestID, int transferId) {
				if (transferId != 0 && requestID == reqData) {
					// Connect and error events are both reported as code -2 with no result.
					callBack(response, -2, null);
				}
			}
		});
		// 错误接口
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

			public void onProcessError(int requestID, int transferId, Exception e) {
				if (requestID == reqData && transferId != 0) {
					callBack(response, -2, null);
				}
			}
		});
	}

	// ************************** 返回数据处理模块 start *************************************

	/**
	 * 解析返回的消息
	 */
	private void responseHttp(int requestID) {
		// Read the buffer before closeHTTP removes it from the map.
		BufferData bufferData = hashMap.get(requestID);
		closeHTTP();
		if (bufferData.getByteBuffer() == null
				|| bufferData.getByteBuffer().length <= 0) {
			callBack(response, -3, null);
			return;
		}
		response = new HttpResponse(bufferData.getByteBuffer());
		// A reply whose isInvalidFlag is false is reported as -3, like an empty buffer.
		if (!response.isInvalidFlag()) {
			LogDebug.e(TAG, "Invalid data!", ctx);
			callBack(response, -3, null);
			return;
		}
		int errorCode = response.getErrorCode();
		switch (errorCode) {
		case 0:
			LogDebug.d(TAG, "success request data!", ctx);
			saveResponse(errorCode);
			break;
		case 2:
			LogDebug.e(TAG, "this error code is " + errorCode, ctx);
			// Code 2 clears ConstantParam.isLogin before the error goes to the listener.
			ConstantParam.isLogin = false;
			callBack(response, errorCode, null);
			break;
		default:
			LogDebug.e(TAG, "this error code is " + errorCode, ctx);
			callBack(response, errorCode, null);
		}
	}

	private void saveResponse(int errorCode) {
		DetailSysMsgInfo ndDetailSysMsgInfo = new DetailSysMsgInfo();
		ndDetailSysMsgInfo.setMsgId(response.getValueByParam("MsgId"));
		// Title and body are each wrapped in their own MsgContent holding only the text read from
		// the reply.
		MsgContent msgTitle = new MsgContent();
		msgTitle.setContent(response.getValueByParam("Title"));
		ndDetailSysMsgInfo.setMsgTitle(msgTitle);
		MsgContent msgContent = new MsgContent();
		msgContent.setContent(response.getValueByParam("Content"));
		ndDetailSysMsgInfo.setMsgContent(msgContent);
		
		callBack(response, errorCode,ndDetailSysMsgInfo);
	}

	// ****************************************** 请求操作 *********************************************

	/**
	 * 关闭链接请求
	 */
	private void closeHTTP() {
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
					messageHandler);
			// If the cancel throws, the map removal is skipped and the exception is only printed.
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开始请求数据
	 */
	private int reqData() {
		BufferData bufferData = new BufferData();
		AddressActUtil.getInstance();
		// The request goes to the Constant.getMpUrl() base address.
		reqData = CNetHttpTransfer.getInstance().netPostGetData(AddressActUtil.getUrlByAct(ACT, Constant.getMpUrl()),
				setReqData(), bufferData, null, messageHandler, ctx);
		hashMap.put(reqData, bufferData);
		return reqData;
	}

	private byte[] setReqData() {
		HttpRequest httpRequest = new HttpRequest((byte) 0, ACT, ctx);
		return httpRequest.getHttpRequestData(setReqParam());
	}

	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam<String, String> paramHashMap = new HashParam<String, String>();
		// The message id is the only parameter sent.
		paramHashMap.putParam("MsgId", msgId);
		return paramHashMap;
	}
}
