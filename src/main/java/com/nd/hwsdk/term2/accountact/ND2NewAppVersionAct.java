/*
 * Asks the server whether a newer build of the app exists and hands the caller a
 * NewAppVersionInfo. req stores the package name, OS version and app version, netListener creates
 * the MessageHandler, and reqData posts the request and records its buffer under the returned
 * request number. When that request completes, responseHttp parses the reply; code 0 goes to
 * saveResponse, which fills the info object from named reply values and calls back with it, while
 * other codes call back with null. Connection failures report -2, and empty or rejected replies
 * -3.
 */
package com.nd.hwsdk.term2.accountact;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.NewAppVersionInfo;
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

/** 
 * @Description: ND2NewAppVersionAct 版本更新操作
 */
public class ND2NewAppVersionAct extends BaseAct{

/**
 * Action number 15 selects the endpoint and the request header.
 */
private final short ACT = 15;
	
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	
	private MessageHandler messageHandler;
	
	private int reqData;
	
	private HttpResponse response;
	
	private String packageName;
	
	private String osVersion;
	
	private String appVersion;
	
	

	public int  req(String packageName, String osVersion ,String appVersion ,
							Context ctx, CallbackListener<NewAppVersionInfo> callbackListener) {
		
		this.packageName = packageName;
		
		this.osVersion = osVersion;
		
		this.appVersion = appVersion;
		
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

				// Any non-zero connect result for this request is reported as -2.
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
		
		// Empty or missing reply data is reported as -3 with no info object.
		if(bufferData.getByteBuffer() == null || bufferData.getByteBuffer().length <= 0){
			
			callBack(response, -3, null);
		} else {
			response = new HttpResponse( bufferData.getByteBuffer());
			if(response.isInvalidFlag()){

				int errorCode = response.getErrorCode();

				// Unlike the other branches, case 0 leaves the callback to saveResponse, so each
				// parsed reply still triggers exactly one callBack.
				switch (errorCode) {
				case 0:
					// 请求成功
					LogDebug.d(TAG, "success request data!", ctx);
					//解析服务器返回结果
					saveResponse(errorCode);
					break;

				case 2:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					ConstantParam.isLogin = false;
					callBack(response, errorCode, null);
					break;
				default:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					callBack(response, errorCode, null);
					break;
				}

			} else {
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3, null);
			}
		}
	}

	/**
	 * Reads reply values by key into a new NewAppVersionInfo; response must already hold the
	 * parsed reply, which responseHttp sets before calling here.
	 */
	private void saveResponse(int errorCode) {
		NewAppVersionInfo newAppVersionInfo = new NewAppVersionInfo();
		
		newAppVersionInfo.setNewVersion(response.getValueByParam("AppVersion"));
		
		newAppVersionInfo.setNewVersionUrl(response.getValueByParam("UpdateUrl"));
		
		String updateType = response.getValueByParam("MustUpdate");
		// A missing or blank MustUpdate is treated as 0 before parsing, so "  " becomes update
		// type 0.
		if(updateType == null || updateType.trim().equals("".trim())){
			updateType = "0";
		}
		newAppVersionInfo.setUpdateType(Integer.parseInt(updateType));
		
		newAppVersionInfo.setAppName(response.getValueByParam("AppName"));
		
		newAppVersionInfo.setUpdateLog(response.getValueByParam("UpdateLog"));
		
		String notify = response.getValueByParam("Notify");
		// Blank notify text is normalised to null, so a reply of "  " sets no notice text.
		if(notify == null || notify.trim().equals("".trim())){
			notify = null;
		}
		newAppVersionInfo.setNotify(notify);
		
		String softSize = response.getValueByParam("SoftSize");
		// SoftSize is set only when present and non-empty; otherwise setSoftSize is never called.
		if(softSize != null && softSize.length() > 0){
			
			newAppVersionInfo.setSoftSize(Integer.parseInt(softSize));
		}
		
		callBack(response,errorCode,newAppVersionInfo);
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
		
		HttpRequest httpRequestHead = new HttpRequest((byte) 0, ACT,ctx);
		
		return httpRequestHead.getHttpRequestData(setReqParam());

	}
	/**
	 *  设置请求的键值对
	 */
	private HashMap<String, String> setReqParam() {
		
		LogDebug.d("TAG", "Set request parameters!", ctx);
		
		HashParam<String, String> param = new HashParam<String, String>();
		
		// Platform is always sent as "8".
		param.putParam("Platform","8");
		
		param.putParam("AppIdentifier",this.packageName);
		
		param.putParam("OsVersion",this.osVersion);
		
		param.putParam("AppVersion",this.appVersion);
		
		// IsDebug=1 is added when either debug flag is on; otherwise the key is absent.
		if(ConstantParam.isDebug || ConstantParam.isVersionUpdateDebug){
			param.putParam("IsDebug","1");
		}
		
		// Channel id is read through UtilChannelId.readXMLs with the current context.
		param.putParam("ChannelId",UtilChannelId.readXMLs(ctx));
		
		// A fixed platform version string is sent with every check.
		param.putParam("PlatformVersion","1.1.0.0");
		
		return param;
		
	}
	

}
