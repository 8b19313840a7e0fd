/*
 * Performs a guest login through act 90 with an empty parameter set and stores the resulting
 * account and session in the global ConstantParam fields. req stores context and listener, builds
 * a MessageHandler filtered on the id in reqData, and starts the transfer, whose buffer is kept in
 * hashMap under that id. On completion responseHttp parses the reply. Code 0 runs result, which
 * fills ConstantParam, writes LoginAccountPreferences and adds the account to AccountPool. Code 2
 * clears the login flag and session id, and 90002 clears the login flag and keeps only the user
 * name. Every parsed reply ends in a callback with null data, so callers read the login state from
 * ConstantParam.
 */
package com.nd.hwsdk.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.account.AccountPool;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.HashParam;
import com.nd.hwsdk.util.LogDebug;
import com.nd.hwsdk.util.LoginAccountPreferences;
import com.nd.hwsdk.util.Util;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/**
 * 游客登录协议
 * */

public class GuestLoginAct extends BaseAct {
	/**连接*/
	private int reqData;
	/**响应*/
	private HttpResponse response;
	/**net消息处理*/
	private MessageHandler messageHandler;
	/**存放net上下文*/
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	/**当前act*/
	private final short ACT=90;

	/**
	 * netListener runs before reqData because the transfer is given messageHandler; the transfer
	 * id is returned.
	 */
	public int req(Context ctx,CallbackListener callbackListener){
		this.ctx=ctx;
		this.callbackListener=callbackListener;
		
		netListener();
		LogDebug.d(TAG, "begin request data!",ctx);
		
		return reqData();
	}
	
	/**net监听*/
	private void netListener() {
		messageHandler = new MessageHandler();
		messageHandler
				.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

					@Override
					public void onProcessComplete(int reqDataId,
							int arg1) {
						// Events for other transfer ids are ignored.
						if (reqDataId == reqData) {
							responseHttp(reqDataId);
						}
					}
				});
		messageHandler
				.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

					@Override
					public void onBuildConnect(int arg0, int arg1) {
						// A nonzero second argument for this id is reported as -2.
						if (arg1 != 0) {
							if (arg0 == reqData) {
								callBack(response,-2,null);
							}
						}
					}
				});

		messageHandler
				.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

					@Override
					public void onProcessError(int reqDataId,
							int errorCode, Exception arg2) {
						if (reqDataId == reqData) {
							// Error code 0 is not passed on.
							if (errorCode != 0) {
								callBack(response,errorCode,null);
							}
						}
					}
				});
	}
	/***
	 * 获取数据
	 * ***/
	private void responseHttp(int reqDataId){
		// Fetched before closeHTTP removes the same map entry.
		BufferData nBufferData=hashMap.get(reqDataId);
		closeHTTP();
		
		// An absent or empty body gives -3.
		if(nBufferData.getByteBuffer()!=null&&nBufferData.getByteBuffer().length>0){
			response=new HttpResponse(nBufferData.getByteBuffer());
			// Only when isInvalidFlag returns true is the reply decoded; otherwise -3.
			if(response.isInvalidFlag()){
				int code=response.getErrorCode();
				switch (code) {
				case 0:
					LogDebug.d(TAG, "success request data!",ctx);
					result(code);
					break;
				case 2:
					LogDebug.e(TAG, "this error code is "+code,ctx);
					ConstantParam.isLogin=false;
					// Besides the login flag, the stored session id is cleared.
					ConstantParam.sessionId=null;
					break;
				case 90002:
					LogDebug.e(TAG, "this error code is "+code,ctx);
					ConstantParam.isLogin=false;
					// The login flag is cleared, yet the user name from the reply is still kept in
					// ConstantParam.
					hasRelvAccount();
					break;
				default:
					LogDebug.e(TAG, "this error code is "+code,ctx);
					break;
				}
				// Every valid-reply branch, including success after result, ends here with null
				// data.
				callBack(response, code,null);
			}else{
				LogDebug.e(TAG, "Invalid data!",ctx);
				callBack(response, -3,null);
			}
		}else{
			callBack(response, -3,null);
		}
	}
	
	/**登录成功基本赋值*/
	private void result(int code){
		// Parameter names are passed through Util.byteDecode before lookup; each value is stored
		// as returned.
		ConstantParam.uin=response.getValueByParam(Util.byteDecode("AA9691"));
		ConstantParam.userName=response.getValueByParam(Util.byteDecode("AA8C9A8DB19E929A"));
		ConstantParam.nickName = response.getValueByParam(Util
				.byteDecode("B1969C94B19E929A"));



		ConstantParam.payUserName = response.getValueByParam(Util
				.byteDecode("AF9E86AA8C9A8DB19E929A"));
		ConstantParam.lastUploadContactTime = response.getValueByParam(Util
				.byteDecode("B39E8C8BAA8F93909E9BBC90918B9E9C8BAB96929A"));

		ConstantParam.autoLoginSign=response.getValueByParam(Util.byteDecode("BE8A8B90B390989691AC969891"));
		ConstantParam.sessionId=response.getValueByParam(Util.byteDecode("AC9A8C8C969091B69B"));
		ConstantParam.checkSum=response.getValueByParam(Util.byteDecode("BC979A9C94AC8A92"));
		ConstantParam.ProfileUrl=response.getValueByParam("ProfileUrl");//头像URL
		
		// Both flags are first written false and later written true after the user name and sign,
		// so the stored end state is true.
		LoginAccountPreferences.setIsSavePassword(ctx, false);
		LoginAccountPreferences.setIsAutoLogin(ctx, false);
		
		LoginAccountPreferences.setUserName(ctx, ConstantParam.userName);
		LoginAccountPreferences.setAutoLoginSign(ctx, ConstantParam.autoLoginSign);
		LoginAccountPreferences.setIsSavePassword(ctx, true);
		LoginAccountPreferences.setIsAutoLogin(ctx, true);

		// For example " 5 " trims to "5" and sets maxUserCount to 5.
		String MaxUser=response.getValueByParam("MaxUserCount");
		// MaxUserCount is applied only when present and not blank.
		if(!(MaxUser==null||MaxUser.trim().equals("".trim()))){
			try {
				ConstantParam.maxUserCount = Integer.valueOf(MaxUser.trim());
			} catch (NumberFormatException e) {
				// a count that is not a number keeps the previous one
			}
		}
		
		// The login flags are set only after all account fields have been copied.
		ConstantParam.isLogin=true;
		ConstantParam.isGuestLogin=true;
		// The pool receives the same name and sign that were just written to preferences.
		AccountPool.add(ctx, ConstantParam.userName, ConstantParam.autoLoginSign);
		
		// Saved last, after every preference setter above has run.
		LoginAccountPreferences.saveGlobalPreference(ctx);
	}

	/**返回关联账号信息*/
	private void hasRelvAccount() {
		// Uses the same decoded key as result, so only the user name changes on this path.
		ConstantParam.userName=response.getValueByParam(Util.byteDecode("AA8C9A8DB19E929A"));
	}
	
	/***
	 * 关闭http连接
	 * ***/
	private void closeHTTP(){
		try{
			// A throwing cancel is printed and swallowed, and the map entry then stays.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/***
	 * 请求数据
	 * ***/
	private int reqData() {
		BufferData nBufferData = new BufferData();
		reqData = CNetHttpTransfer.getInstance().netPostGetData(
				AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()),
				setReqData(), nBufferData, null, messageHandler,ctx);
		// Keyed by the returned id so responseHttp can find the buffer.
		hashMap.put(reqData, nBufferData);
		return reqData;
	}
	/***
	 * set请求数据
	 * ***/
	private byte[] setReqData(){
		HttpRequest reqHead = new HttpRequest((byte) 0,
				ACT,ctx);
		
		return reqHead.getHttpRequestData(setReqParam());
	}
	/***
	 * set请求参数
	 * ***/
	private HashMap<String,String> setReqParam(){
		LogDebug.d("TAG", "Set request parameters!",ctx);
		// No parameters are added for this act.
		HashParam<String, String> hashParam = new HashParam<String, String>();
		
		return hashParam;
	}
}
