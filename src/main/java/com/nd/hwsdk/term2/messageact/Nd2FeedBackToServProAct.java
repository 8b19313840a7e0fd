/*
 * Sends a feedback message, along with device and app details, to the server and reports only the
 * outcome code through callBack, with a null result in every case. req stores the type, content,
 * phone number, context and listener, creates the MessageHandler, then posts the request. The
 * completion event runs responseHttp, which closes the transfer and checks the reply. reqData and
 * hashMap carry the request id and receive buffer between sending and the asynchronous callbacks.
 */
package com.nd.hwsdk.term2.messageact;

import android.content.Context;
import android.content.pm.PackageManager;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.AppServProInfo;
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

public class Nd2FeedBackToServProAct extends BaseAct {
	
	/**
	 * Id of the pending request; listeners act only on events carrying this id.
	 */
	private int reqData;
	
	private MessageHandler messageHandler;
	
	/**
	 * Request id to receive buffer; filled when sending, cleared by closeHTTP.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	
	private HttpResponse response;
	
	private final short ACT = 0x01CE;
	
	private int type;
	
	private String content;
	
	private String phoneNum;

	/**
	 * Constructor
	 */
	public Nd2FeedBackToServProAct(){
		super();
	}
	
	/**
	 * Returns the engine's request id; the outcome arrives later through callbackListener with a
	 * null payload.
	 */
	public int req(int type, String content, String phoneNum, Context ctx, CallbackListener<AppServProInfo> callbackListener) {
		this.type = type;
		this.content = content;
		this.phoneNum = phoneNum;
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		
		netListener();

		LogDebug.d(TAG, "begin request data!", ctx);

		return reqData();
	}
	
	private void netListener() {
		messageHandler = new MessageHandler();

		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

			public void onProcessComplete(int reqId, int len) {
				if (reqId == reqData) {
					responseHttp(reqId);
				}
			}
		});

		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

			public void onBuildConnect(int reqId, int connResult) {
				// A nonzero connection result is reported as -2.
				if(connResult != 0) {
					if (reqId == reqData) {
						callBack(response, -2, null);
					}
				}
			}
		});

		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

			public void onProcessError(int reqId, int errorCode, Exception error) {
				if (reqId == reqData) {
					if(errorCode != 0) {
						callBack(response, -2, null);
					}
				}
			}
		});
	}
	
	private void responseHttp(int reqId) {

		// Read the buffer before closeHTTP removes its entry.
		BufferData bufferData = hashMap.get(reqId);
		closeHTTP();

		// An empty or absent body, or a reply failing the validity check, is reported as -3.
		if (bufferData.getByteBuffer() == null || bufferData.getByteBuffer().length <= 0) {
			callBack(response, -3, null);
			return;
		}
		response = new HttpResponse(bufferData.getByteBuffer());
		if(!response.isInvalidFlag()) {
			LogDebug.e(TAG, "Invalid data!", ctx);
			callBack(response, -3, null);
			return;
		}
		int errorCode = response.getErrorCode();
		// Every reply that passes the check falls through to one callBack carrying the server's
		// code; code 2 also clears the global login flag first.
		switch (errorCode) {
		case 0:
			LogDebug.d(TAG, "success request data!", ctx);
			break;
		case 2:
			LogDebug.e(TAG, "this error code is " + errorCode, ctx);
			ConstantParam.isLogin = false;
			break;
		default:
			LogDebug.e(TAG, "this error code is " + errorCode, ctx);
			break;
		}
		callBack(response, errorCode, null);
	}
	
	/**
	 * Cancels the transfer and drops its buffer; exceptions are only printed.
	 */
	private void closeHTTP() {
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private int reqData() {

		BufferData revData = new BufferData();

		CNetHttpTransfer instance = CNetHttpTransfer.getInstance();
		AddressActUtil.getInstance();

		// The URL is derived from the action code and base address; revData is stored under the
		// returned id so the completion handler can find it.
		reqData = instance.netPostGetData(AddressActUtil.getUrlByAct(ACT, Constant.getMpUrl()), setReqData(), revData, null, messageHandler,
				ctx);
		hashMap.put(reqData, revData);
		return reqData;
	}
	
	private byte[] setReqData() {
		// Header uses type byte 1 with this class's action code.
		HttpRequest httpRequestHead = new HttpRequest((byte) 1, ACT, ctx);
		return httpRequestHead.getHttpRequestData(setReqParam());
	}
	
	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);

		HashParam<String, String> paramList = new HashParam<String, String>();

		paramList.putParam("Type", String.valueOf(type));

		paramList.putParam("Content", content);

		// Platform is always sent as the fixed value "8".
		paramList.putParam("Platform", "8");

		paramList.putParam("PhoneType", Util.getDeviModel());	//手机型号，字符串类型
		
		paramList.putParam("PlatformVersion", String.valueOf(Util.getSDKVersion())); //平台版本号，整形
		
		paramList.putParam("OsVersion", Util.getDeviVersion());		//操作系统版本号, 字符串类型
		
		paramList.putParam("AppIdentifier", ctx.getPackageName());	//应用标识, 字符串类型
		
		// If the package manager cannot find this app's own package, AppVersion falls back to 0.
		int appVersion = 0;
		try {
			appVersion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		paramList.putParam("AppVersion", String.valueOf(appVersion));		// 应用版本号
		
		// The caller's phone number is sent as given, after the device and app fields.
		paramList.putParam("PhoneNum", phoneNum);	// 联系电话

		return paramList;
	}
	
	

}
