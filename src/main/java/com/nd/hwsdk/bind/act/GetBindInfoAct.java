/*
 * Asks the server for the current user's phone-binding status and returns it as a BindStatusInfo.
 * req stores the context and listener, builds the MessageHandler, and posts a request that has no
 * parameter map. Replies for the current request id reach responseHttp, which releases the
 * transfer, checks the packet and clears login state on code 2. On code 0 it hands over to result,
 * which reads NeedBind, HasActivity, ActivityInfo and PhoneNo. Error outcomes are reported through
 * callBack with null data.
 */
package com.nd.hwsdk.bind.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.inner.entry.BindStatusInfo;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

public class GetBindInfoAct extends BaseAct{

	/** 网络交互 */
	private MessageHandler messageHandler;

	/** 请求ID */
	private int reqData;

	/** 网络响应 */
	private HttpResponse response;

	/**
	 * Maps a request id to the buffer the engine fills; entries are removed in closeHTTP.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	
	/**
	 * Action number used both for URL lookup and in the request header.
	 */
	private final short ACT = 55;

	/**
	 * 请求数据
	 */
	public int req(Context ctx,CallbackListener<BindStatusInfo> baListener) {
		this.ctx = ctx;
		this.callbackListener = baListener;
		// The handler must exist before reqData passes it to the transfer engine.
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
				if (reqId == reqData) {
					responseHttp(reqId);
				}
			}
		});
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			
			@Override
			public void onBuildConnect(int reqId, int errorCode) {
				if (errorCode != 0) {
                    if (reqId == reqData) {
                        // A failed connection for the current request is reported as -2.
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
		// The buffer is fetched before closeHTTP removes it from the map.
		BufferData reqData = hashMap.get(reqId);
		//关闭网络
		closeHTTP();
		if (reqData.getByteBuffer() != null
				&& reqData.getByteBuffer().length > 0) {
			response = new HttpResponse(reqData.getByteBuffer());
			
			// When isInvalidFlag() returns false the packet is unusable, and -3 is reported.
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
					// Only this branch reaches result, which passes the same code 0 on together
					// with the parsed status.
					result(errorCode);
					break;
				case 2:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					// 未登录，清空数据
					ConstantParam.isLogin = false;
					// Code 2 clears the shared login flag and session id before the error is
					// reported.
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
	private void result(int errorCode) {
		// 请求成功解析response
		BindStatusInfo bindStatusInfo = new BindStatusInfo();
		String needBind = response.getValueByParam("NeedBind");
		String hasActivity = response.getValueByParam("HasActivity");
		// A missing NeedBind defaults to "1", so an absent field reports that binding is needed.
		// Any nonzero integer gives true: "2" gives true and "0" gives false.
		if (needBind == null || needBind.trim().equals("".trim())) {
			needBind = 1 + "";
		}
		bindStatusInfo.setNeedBind(Integer.parseInt(needBind) == 0 ? false
				: true);
		// A missing HasActivity defaults to "0", so no activity is assumed; any nonzero value
		// gives true.
		if (hasActivity == null || hasActivity.trim().equals("".trim())) {
			hasActivity = 0 + "";
		}
		bindStatusInfo.setHasActivity(Integer.parseInt(hasActivity) == 0 ? false
				: true);
		// ActivityInfo is stored exactly as returned and may be null or blank.
		bindStatusInfo.setActivityInfo(response.getValueByParam("ActivityInfo"));
		String phoneNo = response.getValueByParam("PhoneNo");
		// A blank phone number becomes null, so callers check a single value for "no bound
		// number".
		if (phoneNo == null || phoneNo.trim().equals("".trim())) {
			phoneNo = null;
		}
		bindStatusInfo.setPhoneNo(phoneNo);
		callBack(response, errorCode, bindStatusInfo);
	}

	/**
	 * 关闭网络连接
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
		this.reqData = CNetHttpTransfer.getInstance().netPostGetData(
				AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()),
				setReqData(), reqData, null,messageHandler,ctx);
		hashMap.put(this.reqData, reqData);
		return this.reqData;
	}

	/** 
     * 设置Head的请求数据
     */
    private byte[] setReqData(){
        // Uses the no-argument getHttpRequestData, so no parameter map goes into the request.
        HttpRequest httpRequest = new HttpRequest((byte) 0, ACT, ctx);
        byte[] byteBody = httpRequest.getHttpRequestData();
        return byteBody;
    }
}
