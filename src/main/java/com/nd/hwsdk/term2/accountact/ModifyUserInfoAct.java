/*
 * Sends the user's profile fields to the server as one request and reports the outcome through the
 * inherited callBack. req stores the UserInfo, context and listener; netListener must then create
 * the MessageHandler that reqData passes to the transfer. The returned request number is kept in
 * reqData so the listeners only react to this request. responseHttp reads and releases the buffer,
 * parses the reply, and calls back with no result object: -3 for an empty or rejected reply,
 * otherwise the server's code. Success also updates the cached nickname; code 2 clears the login
 * flag.
 */
package com.nd.hwsdk.term2.accountact;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.Sex;
import com.nd.hwsdk.entry.UserInfo;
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
 * @Description: 修改用户信息
 */

public class ModifyUserInfoAct extends BaseAct{

	/**
	 * Action number 8 selects the endpoint and the request header.
	 */
	private final short ACT = 8;
	
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	
	private MessageHandler messageHandler;
	
	private int reqData;
	
	private HttpResponse response;
	
	/**
	 * Read both when building parameters and after a successful reply.
	 */
	private UserInfo userInfo;
	
	
	
	public int  req(UserInfo userInfo ,Context ctx, CallbackListener callbackListener) {
		
		this.userInfo = userInfo;
		
		this.ctx = ctx;
		
		this.callbackListener = callbackListener;
		
		netListener();
		
		LogDebug.d(TAG, "begin request data!", ctx);
		

		return reqData();
	}
	
	
	private void netListener(){
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
			
			@Override
			public void onProcessComplete(int reqno, int cmd) {

				if(reqno == reqData ){
					responseHttp(reqno);
				}
			}
		});
		
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			
			@Override
			public void onBuildConnect(int reqno, int result) {

				if(result != 0 && reqno == reqData){
					
					callBack(response, -2, null);
				}
				
			}
		});
		
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			
			@Override
			public void onProcessError(int reqno, int error, Exception result) {

				if(reqno == reqData && error != 0){
					
					callBack(response, error, null);
				}
			}
		});
	}
	
	private void responseHttp(int reqno){
		
		BufferData bufferData = hashMap.get(reqno);
		
		closeHTTP();
		
		// A missing or zero-length buffer counts as an invalid reply, code -3.
		if(bufferData.getByteBuffer() == null || bufferData.getByteBuffer().length <= 0){
			
			callBack(response, -3, null);
		} else {
			response = new HttpResponse( bufferData.getByteBuffer());
			// A true flag is the accepted case here; false is reported as -3.
			if(response.isInvalidFlag()){

				int errorCode = response.getErrorCode();

				switch (errorCode) {
				case 0:
					// 请求成功
					LogDebug.d(TAG, "success request data!", ctx);
					// Only a non-null nickname replaces ConstantParam.nickName, so sending null
					// leaves the cached name unchanged.
					if(this.userInfo.getNickName() != null)
					ConstantParam.nickName = this.userInfo.getNickName();
					break;

				case 2:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					ConstantParam.isLogin = false;
					break;
				default:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					break;
				}

				// Runs for every parsed code, including 0 and 2, after the switch.
				callBack(response, errorCode, null);
			} else{
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3, null);
			}
		}
	}
	
	private void closeHTTP(){
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private int reqData(){
		BufferData bufferData = new BufferData();
		reqData = CNetHttpTransfer.getInstance().netPostGetData(AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()),setReqData(), bufferData, null, messageHandler,ctx);
		hashMap.put(reqData, bufferData);
		return reqData;
	}
	/**
	 *   设置请求的数据
	 */
	private byte[] setReqData() {
		
		// Header type byte 0 with ACT; setReqParam supplies the key-value body.
		HttpRequest httpRequestHead = new HttpRequest((byte) 0, ACT,ctx);
		
		return httpRequestHead.getHttpRequestData(setReqParam());

	}
	/**
	 *  设置请求的键值对
	 */
	private HashMap<String, String> setReqParam() {
		
		LogDebug.d("TAG", "Set request parameters!", ctx);
		
		HashParam<String, String> param = new HashParam<String, String>();

		param.putParam("NickName", userInfo.getNickName());
		param.putParam("BornYear", userInfo.getBornYear());
		param.putParam("BornMonth", userInfo.getBornMonth());
		param.putParam("BornDay", userInfo.getBornDay());

		// Sex is sent only when set: Male gives "1", Female "2" and any other value "0"; a null
		// Sex omits the key.
		Sex sex = userInfo.getSex();
		if (sex != null) {
			String tmpSex = "0";
			if (Sex.Male == sex) {
				tmpSex = "1";
			} else if (Sex.Female == sex) {
				tmpSex = "2";
			}
			param.putParam("Sex", tmpSex);
		}

		param.putParam("Province", userInfo.getProvince());
		param.putParam("City", userInfo.getCity());
		param.putParam("TrueName", userInfo.getTrueName());
		
		return param;
		
	}

}
