/*
 * Sends a phone-binding request with a phone number and verification code, then turns the server
 * reply into a BindResultInfo for the caller. req stores the inputs and listener, builds a fresh
 * MessageHandler and posts the request. The network engine calls back into that handler, which
 * sends completions for the current request id to responseHttp. responseHttp releases the
 * transfer, checks the packet, and either reports an error code or hands over to resutl for field
 * parsing; results go out through callBack inherited from BaseAct.
 */
package com.nd.hwsdk.bind.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.inner.entry.BindResultInfo;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.HashParam;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

public class BindPhoneAct extends BaseAct{

	/** 网络交互 */
	private MessageHandler messageHandler;

	/** 请求ID */
	private int reqData;

	/** 网络响应 */
	private HttpResponse response;
	/**
	 * Maps a request id to the BufferData the network engine fills with the reply; reqData adds
	 * the entry and closeHTTP removes it.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	/** 验证码 */
	private String verifyCode;

	/** 手机号码 */
	private String phoneNo;

	/**
	 * Action number passed to AddressActUtil.getUrlByAct to pick the URL and also written into the
	 * HttpRequest header.
	 */
	private final short ACT = 59;

	/**
	 * 请求数据
	 */
	public int req(String verifyCode, String phoneNo,
			Context ctx, CallbackListener<BindResultInfo> baListener) {
		this.verifyCode = verifyCode;
		this.phoneNo = phoneNo;
		this.ctx = ctx;
		this.callbackListener = baListener;
		// The handler has to exist before reqData runs, because reqData hands it to the transfer
		// engine.
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}

	/**
	 * 网络监听
	 */
	private void netListener() {
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
			
			@Override
			public void onProcessComplete(int reqId, int resId) {
				// Only events for the id returned by the latest post are handled; events for any
				// other id are dropped.
				if (reqId == reqData) {
					responseHttp(reqId);
				}
			}
		});
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			
			@Override
			public void onBuildConnect(int reqId, int errorCode) {
				// A failed connection is reported as -2 with null data; response is whatever reply
				// was last parsed, or null if there was none.
				if (errorCode != 0) {
                    if (reqId == reqData) {
                        callBack(response, -2,
                                 null);
                    }
                }
			}
		});
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			
			@Override
			public void onProcessError(int reqId, int errorCode, Exception e) {
				if (reqId == reqData) {
                    if (errorCode != 0) {
                        callBack(response, errorCode, null);
                    }
                }
			}
		});
	}
	
	/**
	 * 响应数据
	 */
	private void responseHttp(int reqId) {
		// The buffer is fetched before closeHTTP removes its map entry, so this local reference
		// still holds the reply bytes.
		BufferData reqData = hashMap.get(reqId);
		//关闭网络
		closeHTTP();
		if (reqData.getByteBuffer() != null
				&& reqData.getByteBuffer().length > 0) {
			response = new HttpResponse(reqData.getByteBuffer());
			
			// When isInvalidFlag() returns false the packet is treated as unusable and reported as
			// -3; only when it returns true are the header fields read.
			if (!response.isInvalidFlag()) {
				// 报文无效
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3,
						 null);
			} else {
				// 报文有效
				int errorCode = response.getErrorCode();
				switch (errorCode) {
				case 0:
					LogDebug.d(TAG, "success request data!", ctx);
					resutl();
					break;
				// Code 2 clears the shared login flag and session id in ConstantParam before
				// reporting, so other code sees the user as logged out.
				case 2:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					// 未登录，清空数据
					ConstantParam.isLogin = false;
					ConstantParam.sessionId = null;
					callBack(response, errorCode,
							 null);
					break;
				default:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					callBack(response, errorCode,
							 null);
					break;
				}
			}
		} else {
			// 数据为空
			callBack(response, -3,
					 null);
		}
	}

	
	/**
	 * 属性解析
	 */
	private void resutl() {
		// 请求成功解析response
		String resultCode = response.getValueByParam("ResultCode");
		// A missing or blank ResultCode becomes "0". For example, an empty value gives callback
		// code 0. On success the caller receives this parsed code, not the header error code.
		if (resultCode == null || resultCode.trim().equals("".trim())) {
			resultCode = 0 + "";
		}
		BindResultInfo bindResultInfo = new BindResultInfo();
		String hasReward = response.getValueByParam("HasReward");
		if (hasReward == null || hasReward.trim().equals("".trim())) {
			hasReward = 0 + "";
		}
		String resultInfo = response.getValueByParam("Result");
		// HasReward "1" gives true. A blank value defaults to "0" and gives false, as does any
		// other integer. Non-numeric text makes parseInt throw NumberFormatException.
		bindResultInfo.setHasReward(Integer.parseInt(hasReward) == 1);
		bindResultInfo.setResultInfo(resultInfo);
		callBack(response, Integer.parseInt(resultCode), bindResultInfo);
	}

	/**
	 * 关闭网络请求
	 */
	private void closeHTTP() {
		try {
			CNetHttpTransfer.getInstance()
			.netCancelTransfer(reqData,messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求数据
	 */
	private int reqData() {
		// 发送网络请求
		BufferData reqData = new BufferData();
		// netPostGetData returns the id that later callbacks carry; it is stored in the field so
		// the listeners can match it.
		this.reqData = CNetHttpTransfer.getInstance().netPostGetData(
				AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()),
				setReqData(), reqData, null,messageHandler,ctx);
		hashMap.put(this.reqData, reqData);
		return this.reqData;
	}
	
	/** 
     * 设置Head和Body的请求数据,POST接口协议
     */
    private byte[] setReqData(){
        HttpRequest httpRequest = new HttpRequest((byte) 2, ACT, ctx);
        byte[] byteBody = httpRequest.getHttpRequestData(setReqParam());
        return byteBody;
    }
	
	/**
	 * 设置请求参数
	 */
	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam<String, String> hashParam = new HashParam<String, String>();
		// The body carries exactly two parameters: the phone number and the verification code
		// passed to req.
		hashParam.putParam("PhoneNo", phoneNo);
		hashParam.putParam("VerifyCode", verifyCode);
		return hashParam;
	}


}
