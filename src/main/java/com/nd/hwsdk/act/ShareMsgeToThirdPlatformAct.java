/*
 * Posts a share message, optionally with an image, for a given account type to the Mp server under
 * action 431. req stores the text and account type, Base64-encodes the image bytes when there are
 * any, builds the MessageHandler in netListener and posts through reqData, keeping the engine's
 * request id in reqData and its buffer in hashMap. On completion for that id, responseHttp cancels
 * the transfer and reports the server's code with no data, and code 2 also clears the global login
 * flag.
 */
package com.nd.hwsdk.act;

import VellaLio.nd.secret.util.Base64;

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

import java.util.HashMap;

public class ShareMsgeToThirdPlatformAct extends BaseAct{
	//请求返回标识
	private int reqData;
	
	//分享内容
	private String content;
	
	//Base64编码后的图片数据
	private String imageData;
	
	//账号类型
	private String accountType;
	
	//设置net网络响应回调事件
	private MessageHandler messageHandler;

	private HttpResponse response;
		
	/**
	 * Used for both the URL path and the request header, so a single change keeps them matched.
	 */
	private final short ACT = 431;
		
	//用来管理请求数据信息
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	
	/**
	 * 请求方法
	 * @param content 分享内容
	 * @param accountType 账号类型
	 * @param data 图片数据
	 * @param ctx
	 * @param callbackListener
	 */
	public int req(String content,String accountType,byte [] data,Context ctx,CallbackListener callbackListener){
		this.accountType = accountType;
		this.content = content;
		// Null or zero-length image bytes skip encoding, and setReqParam then adds ImageData only
		// when imageData is non-null.
		if(data != null && data.length > 0){
			imageData = Base64.encodeToString(data);
		}
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		netListener();
		LogDebug.d(TAG, "begin request data!",ctx);
		return reqData();
	}
	
	/**
	 * 底层网路返回回调函数
	 */
	private void netListener() {
		messageHandler = new MessageHandler();
		
		//设置正确时回调消息
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
				
			@Override
			public void onProcessComplete(int tid, int status) {
				// Only the id of the latest request from this object is handled.
				if(tid == reqData){
					responseHttp(tid);
				}
			}
		});
		
		//设置网路连接回调状态
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			@Override
			public void onBuildConnect(int tid, int status) {
				// status非0表示网络连接出错
				if(status != 0){
					if(tid == reqData){
						callBack(response,-2, null);
					}
				}
			}
		});
		
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			@Override
			public void onProcessError(int tid, int status, Exception error) {
				if(tid == reqData){
					//设置回调错误状态
					if(status != 0){
						// A non-zero engine status becomes the result code, while a failed
						// connection is reported as -2.
						callBack(response,status, null);
					}
				}
			}
		});
	}
	
	/**
	 * 根据回调消息解析
	 * @param tid 请求标识
	 */
	private void responseHttp(int tid){
		// Fetch the buffer before closeHTTP removes its entry from hashMap.
		BufferData bufData = hashMap.get(tid);
		//关闭request响应请求
		closeHTTP();
		if(bufData.getByteBuffer() != null && bufData.getByteBuffer().length > 0){
			response = new HttpResponse(bufData.getByteBuffer());
			if(response.isInvalidFlag()){
				int retCode = response.getErrorCode();
				switch(retCode){
				// Success carries no data; the caller gets only the code and the parsed response.
				case 0:{
					LogDebug.d(TAG, "success request data!",ctx);
					callBack(response, retCode, null);
					break;
				}
				case 2:
					LogDebug.e(TAG, "this error code is " + retCode,ctx);
					//设置账号未登录状态
					ConstantParam.isLogin = false;
					callBack(response, retCode, null);
					break;
				default:
					LogDebug.e(TAG, "this error code is " + retCode,ctx);
					callBack(response, retCode, null);
					break;
				}
			}else{
				LogDebug.e(TAG,"Invalid data!",ctx);
				callBack(response, -3, null);
			}
			
		}else{
			// An empty body gives -3, the same code as a reply for which isInvalidFlag() returns
			// false.
			callBack(response, -3, null);
		}
	}

	/**
	 * 关闭并且清除request队列存放请求信息
	 */
	private void closeHTTP(){
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
				hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 封装request数据
	 */
	private int reqData(){
		BufferData bufferData = new BufferData();
		CNetHttpTransfer net = CNetHttpTransfer.getInstance();
		// The base URL comes from Constant.getMpUrl(), and the returned id replaces reqData so the
		// listeners follow this request.
		reqData = net.netPostGetData(AddressActUtil.getInstance().getUrlByAct(ACT,Constant.getMpUrl()), setReqData(), bufferData, null, messageHandler,ctx);
		hashMap.put(reqData, bufferData);
		return reqData;
	}
	
	/**
	 * 设置http的request头和参数
	 */
	private byte[] setReqData(){
		//设置请求头
		HttpRequest head = new HttpRequest((byte) 0,ACT, ctx);
		return head.getHttpRequestData(setReqParam());
	}
	
	/**
	 * 设置request传递给服务端
	 */
	private HashMap<String,String> setReqParam(){
		LogDebug.d("TAG", "Set request parameters!",ctx);
		HashParam<String, String> param = new HashParam<String, String>();
		param.putParam("AccountType", accountType);
		param.putParam("Content", content);
		// Only a non-null imageData adds the ImageData parameter; AccountType and Content are
		// always added.
		if(imageData != null){
			param.putParam("ImageData",imageData);
		}
		return param;
	}
}
