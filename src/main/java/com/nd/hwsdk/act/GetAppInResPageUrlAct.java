/*
 * Requests act 19 to get a resource page address, sending platform, OS version, package name, app
 * version code, resource type and resource id, and hands a ResPageInfo to the listener on success.
 * req stores the resource fields, context and listener, then builds a MessageHandler whose
 * listeners react only to the id in reqData before starting the transfer. On completion
 * responseHttp takes the buffer stored in hashMap under that id, cancels the transfer, parses the
 * reply and reports either the filled ResPageInfo or the error code with null data. Connection
 * failures reach the listener as -2, and empty or unusable replies as -3.
 */
package com.nd.hwsdk.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.ResPageInfo;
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

/**
 * 获取应用内网络分享资源页面地址URL
 * */
public class GetAppInResPageUrlAct extends BaseAct{

	/**连接*/
	private int reqData;
	/**响应*/
	private HttpResponse response;
	/**net消息处理*/
	private MessageHandler messageHandler;
	/**存放net上下文*/
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	/**当前act*/
	private final short ACT=19;
	/**资源类型  默认是1*/
	private int infoType=1;
	/**资源ID*/
	private String infoId;
	
	/**
	 * infoType and infoId are stored first because setReqParam reads them while reqData builds the
	 * body; infoType's default of 1 is always overwritten here.
	 */
	public int req(int infoType,String infoId,Context ctx,CallbackListener<ResPageInfo> callbackListener){
		this.infoType=infoType;
		this.infoId=infoId;
		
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
						// Only events for this object's current transfer id are handled.
						if (reqDataId == reqData) {
							responseHttp(reqDataId);
						}
					}
				});
		messageHandler
				.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

					@Override
					public void onBuildConnect(int arg0, int arg1) {
						// A nonzero second argument for this id becomes -2, passed with the
						// response from any earlier reply or null.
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
							// Error events with code 0 are dropped.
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
		// Read before closeHTTP, which removes this id's entry from hashMap.
		BufferData nBufferData=hashMap.get(reqDataId);
		closeHTTP();
		
		// A missing or zero-length body yields -3 with no new response built.
		if(nBufferData.getByteBuffer()!=null&&nBufferData.getByteBuffer().length>0){
			response=new HttpResponse(nBufferData.getByteBuffer());
			// Only a reply for which isInvalidFlag returns true is decoded; otherwise the caller
			// receives -3.
			if(response.isInvalidFlag()){
				int code=response.getErrorCode();
				switch (code) {
				case 0:
					LogDebug.d(TAG, "success request data!",ctx);
					// saveResponse makes the success callback itself; there is no shared callback
					// after this switch, so each branch reports on its own.
					saveResponse(code);
					break;
				case 2:
					LogDebug.e(TAG, "this error code is "+code,ctx);
					// Code 2 also clears the global login flag.
					ConstantParam.isLogin=false;
					callBack(response, code,null);
					break;
				default:
					LogDebug.e(TAG, "this error code is "+code,ctx);
					callBack(response, code,null);
					break;
				}
				
			}else{
				LogDebug.e(TAG, "Invalid data!",ctx);
				callBack(response, -3,null);
			}
		}else{
			callBack(response, -3,null);
		}
	}
	/**保存并返回数据*/
	private void saveResponse(int code){
		// The three values are copied as returned by getValueByParam, with no check for absent
		// keys.
		ResPageInfo resPageInfo=new ResPageInfo();
		resPageInfo.setAppInfo(response.getValueByParam("AppInfo"));
		resPageInfo.setAppUrl(response.getValueByParam("AppUrl"));
		resPageInfo.setDateTime(response.getValueByParam("DateTime"));
		
		// The response, its code and the filled object all go to the listener.
		callBack(response, code,resPageInfo);
	}
	/***
	 * 关闭http连接
	 * ***/
	private void closeHTTP(){
		try{
			// Failures are printed and swallowed; a throwing cancel skips the map removal.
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
		// The buffer is registered under the returned id so the completion handler can look it up.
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
		HashParam<String, String> hashParam = new HashParam<String, String>();
		// Platform is sent as a fixed string.
		hashParam.putParam("Platform", "8");
		hashParam.putParam("OsVersion", Util.getDeviVersion());
		hashParam.putParam("AppIdentifier", ctx.getPackageName());
		// The numeric version code is sent in decimal text, for example 12 becomes "12".
		hashParam.putParam("AppVersion", String.valueOf(Util.getAppVersionCode(ctx)));
		hashParam.putParam("InfoType", String.valueOf(infoType));
		// infoId is sent exactly as the caller passed it.
		hashParam.putParam("InfoId", infoId);
		
		return hashParam;
	}

}
