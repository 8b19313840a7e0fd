/*
 * Submits a phone number, password and verification code, plus a channel id and area code, to the
 * endpoint for action 4. It reports the server's answer through the inherited callBack. req
 * records the arguments and context, installs a fresh MessageHandler and starts the POST, then
 * stores the request id and receive buffer. When the handler reports completion for that id,
 * responseHttp parses the buffer and forwards the error code. Connection errors become -2, and
 * empty or rejected bodies become -3.
 */
package com.nd.hwsdk.bind.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.HashParam;
import com.nd.hwsdk.util.LogDebug;
import com.nd.hwsdk.util.UtilChannelId;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

public class SendPhoneNumberAndCodeAct extends BaseAct {
	private String phoneNo;
	private String password;
	private String VerifyCode;
	private String PromptQuestion;
	private String PromptAnswer;
	private String nickname;
	/**
	 * This is the id of the last transfer started. Callbacks with other ids are ignored, so an
	 * earlier request is dropped once req runs again.
	 */
	private int reqData;
	/**
	 * responseHttp is the only place that sets this, so a first request failing before a reply
	 * passes null.
	 */
	private HttpResponse response;
	private MessageHandler messageHandler;
	/**
	 * Links each request id to the buffer the engine writes into. The entry is removed in
	 * closeHTTP after the data is taken.
	 */
	private HashMap<Integer,BufferData> hashMap= new HashMap<Integer,BufferData>();
	/**
	 * Selects the URL via getUrlByAct and goes into the HttpRequest header data.
	 */
	private final short ACT=4;
	public SendPhoneNumberAndCodeAct(){
	}

	public int req(String phoneNo,String password,String verifycode,String PromptQuestion, String PromptAnswer, String nickName,Context ctx,CallbackListener callbackListener) {
		this.phoneNo=phoneNo;
		this.password=password;
		this.VerifyCode=verifycode;
		this.PromptQuestion=PromptQuestion;
		this.PromptAnswer=PromptAnswer;
		this.nickname=nickName;
		this.ctx=ctx;
		this.callbackListener=callbackListener;
		// netListener must precede reqData, since the handler it builds is the one passed to
		// netPostGetData.
		netListener();
		LogDebug.d(TAG, "begin request data!",ctx);
		return reqData();
	}
	private void netListener(){
		messageHandler = new MessageHandler();
		//http交易处理结束的提示
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
			@Override
			public void onProcessComplete(int requestId, int processResult) {
				if ((reqData == requestId)) {
					responseHttp(requestId);
				}
			}
		});

		//处理正式连接时收到的应答码。
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			@Override
			public void onBuildConnect(int requestId, int errorCode) {
				// The connection check fires only for this request and only on a nonzero code,
				// which is then replaced by -2.
				if ((0 != errorCode) && (reqData == requestId)) {
					callBack(response, -2, null);
				}
			}
		});

		//处理http交易过程中的错误
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			@Override
			public void onProcessError(int requestId, int errorCode, Exception errorMsg) {
				if (reqData == requestId) {
					if (0 != errorCode) {
						callBack(response, errorCode, null);
					}
				}
			}
		});
	}
	//接收到数据后，对数据进行解析处理
	private void responseHttp(int requestId) {
		// Fetch the buffer before closeHTTP, because that call removes this id from the map.
		BufferData responseAndErrorCode = hashMap.get(requestId);
		closeHTTP();
		if (responseAndErrorCode.getByteBuffer() == null || responseAndErrorCode.getByteBuffer().length <= 0) {
			callBack(response, -3, null);
		} else {
			response = new HttpResponse(responseAndErrorCode.getByteBuffer());
			// A false flag means the body is unusable and is reported as -3.
			if (!response.isInvalidFlag()) {
				LogDebug.e(TAG, "Invalid data!",ctx);
				callBack(response, -3, null);
			} else {
				int errCode = response.getErrorCode(); 
				switch (errCode) {
				case 0:
					LogDebug.d(TAG, "success request data!",ctx);
					break;
				case 2:
					// 未登录
					LogDebug.e(TAG, "this error code is " + errCode,ctx);
					// Code 2 resets the global login flag and session id before the callback runs.
					ConstantParam.isLogin = false;
					ConstantParam.sessionId = null;
					break;
				default:
					LogDebug.e(TAG, "this error code is " + errCode,ctx);
					break;
				}
				callBack(response, errCode, null);
			}
		}
	}

	private void closeHTTP() {
		try{
			// Exceptions from the cancel are printed and ignored so the reply is still parsed.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		}catch(Exception e){
			e.printStackTrace();
				}
	}
		
	private int reqData() {
		BufferData dataRes = new BufferData();
		reqData = CNetHttpTransfer.getInstance().netPostGetData(AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()), setReqData(),
				dataRes, null, messageHandler, ctx);
		hashMap.put(reqData, dataRes);
		return reqData;
	}

	private byte[] setReqData() {
		// Unlike the phone-number-only request, this one passes 2 as the first HttpRequest
		// argument.
		HttpRequest httpRequest = new HttpRequest((byte) 2, ACT,ctx);
		return httpRequest.getHttpRequestData(setReqParam());
	}

	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!",ctx);
		HashParam<String, String> param=new HashParam<String, String>();
		param.putParam("PhoneNo", phoneNo);
		param.putParam("Password", password);
		param.putParam("VerifyCode", VerifyCode);
	    // Read through UtilChannelId on every call, not cached here.
	    param.putParam("ChannelId", UtilChannelId.readXMLs(ctx));
	    // Read from shared state at request time. A null area code skips the stripping and is put
	    // as is.
	    String areaCode=ConstantParam.areaCode;
	    // If the code contains a plus anywhere, the first character is dropped, so "+86" is sent
	    // as "86".
	    if(areaCode!=null&&areaCode.contains("+")){
	    	areaCode=areaCode.substring(1);
	    }
	    param.putParam("AreaCode", areaCode);
		return param;
	}
}
