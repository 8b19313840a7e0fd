/*
 * Binds a phone number without a signed-in session, sending the device IMSI and the number
 * encrypted with the app key. req stores its inputs, builds the MessageHandler in netListener and
 * posts through reqData with action 17; the latest request id is kept in reqData and its buffer in
 * hashMap. responseHttp cancels the finished transfer and decodes the reply, and code 1002 makes
 * pukeyInvalid store the PubKey from the reply and post again, at most once per instance, because
 * fristReq is cleared after the first retry. req returns nothing, so every result arrives on
 * callbackListener with null data.
 */
package com.nd.hwsdk.act;

import VellaLio.nd.secret.util.DESede;
import VellaLio.nd.secret.util.Hex;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.HashParam;
import com.nd.hwsdk.util.LogDebug;
import com.nd.hwsdk.util.ManageEmulatorIMEI;
import com.nd.hwsdk.util.Util;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 绑定手机接口
 */
public class SetPhoneNumActNoLogin extends BaseAct{
	private String phoneNum;
	
	private int reqData;
	
	private MessageHandler messageHandler;

	private HttpResponse response;
	
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	
	/**
	 * True until the first 1002 reply; after that, a further 1002 is passed to the caller instead
	 * of starting another retry.
	 */
	private boolean fristReq = true;
	
	public void req(String phoneNum ,Context ctx,CallbackListener callbackListener){
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		this.phoneNum = phoneNum;
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		reqData();
	}
	
	/**
	 * 底层网路返回回调函数
	 */
	private void netListener() {
		messageHandler = new MessageHandler();
		
		//请求完成
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
				
				@Override
				public void onProcessComplete(int tid, int appID) {
					// After a retry reqData holds the new id, so only the retried request's
					// completion is handled.
					if(tid == reqData){
						responseHttp(tid);
					}
				}
				
		});
		
		//网络连接状态
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

				@Override
				public void onBuildConnect(int arg0, int arg1) {
					if(arg1 != 0){
						if(arg0 == reqData){
							callBack(response,-2, null);
						}
					}
				}
			
		});
		
		//网络错误
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

				@Override
				public void onProcessError(int arg0, int arg1, Exception arg2) {
					if(arg0 == reqData){
						if(arg1 != 0){
							// The engine's non-zero status is passed on as the result code, while
							// connection failures use -2.
							callBack(response,arg1, null);
						}
					}
				}
		});
	}
	
	/**
	 * 网络返回数据解析
	 * @param tid 请求标识
	 */
	private void responseHttp(int tid){
		// Read the buffer before closeHTTP removes its entry from hashMap.
		BufferData bufData = hashMap.get(tid);
		closeHTTP();
		if(bufData.getByteBuffer() != null && bufData.getByteBuffer().length > 0){
			//存放响应数据
			response = new HttpResponse(bufData.getByteBuffer());
			
			if(response.isInvalidFlag()){
				int retCode = response.getErrorCode();
				switch(retCode){
					case 0:{
						LogDebug.d(TAG, "success request data!",ctx);
						callBack(response, retCode, null);
						break;
					}
					case 2:
						LogDebug.e(TAG, "this error code is " + retCode,ctx);
						callBack(response, retCode, null);
						break;
					// Example: a first reply of 1002 stores the returned PubKey, clears fristReq
					// and posts again without calling back; if that second reply is also 1002, the
					// caller receives 1002.
					case 1002:
						//公钥无效时仅重试一次
						if(fristReq){
							pukeyInvalid();
							fristReq = false;
						}else{
							callBack(response, retCode, null);
						}
						break;
					// 17001 and 17002 are reported the same way as the default case, only without
					// the error log.
					case 17001:
						callBack(response, retCode, null);
						break;
					case 17002:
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
			callBack(response, -3, null);
		}
	}
	
	/**
	 *  公钥无效时需要会带公钥，并且存储，同时再次请求数据
	 */
	private void pukeyInvalid(){
		LogDebug.e("Login","Public key is invalid!",ctx);
		String pukey = response.getValueByParam("PubKey");
		// The key is stored before reqData runs, so anything that reads it while the retry is
		// being built already sees the new value.
		Util.setRsaPubKey(ctx, pukey);
		reqData();
	}
	
	/**
	 *  关闭底层网络请求返回标志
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
		// Action 17 appears here and again in the header built by setReqData; both must stay in
		// step.
		reqData = net.netPostGetData(AddressActUtil.getInstance().getUrlByAct(17,Constant.getUrl()), setReqData(), bufferData, null, messageHandler,ctx);
		
		//存储引用获得请求应答
		hashMap.put(reqData, bufferData);
		
		return reqData;
	}
	
	/**
	 * 设置request头，并且返回request数据
	 */
	private byte[] setReqData(){
		HttpRequest head = new HttpRequest((byte) 0,(short) 17 ,ctx);
		return head.getHttpRequestData(setReqParam());
	}
	
	/**
	 * 设置request传递给服务端
	 */
	private HashMap<String,String> setReqParam(){
		LogDebug.d("TAG", "Set request parameters!",ctx);
		//初始化request参数
		HashParam<String, String> reqParam = new HashParam<String, String>();
		//获取手机IMSI
		reqParam.putParam("IMSI",ManageEmulatorIMEI.getIMSI(ctx));
		//手机号码以加密后的值传递
		reqParam.putParam("PhoneNum",encryptPhoneNum());
		// The map holds IMSI and the hex ciphertext of the phone number, never the plain number.
		return reqParam;
	}
	
	/**
	 * DESede加密手机号
	 * @return 十六进制密文，失败时为null
	 */
	private String encryptPhoneNum(){
		// The app key is kept as hex text and decoded to raw bytes for the DESede key; the
		// ciphertext is returned as hex.
		String appKeyByHex = ConstantParam.appKey;
		byte[] appKey = Hex.hex2byte(appKeyByHex);
		DESede des = new DESede(appKey);
		// Every exception is only printed and null is returned, so the request is still sent, with
		// null passed to putParam for PhoneNum.
		try {
			byte[] result = des.encryptStr(phoneNum);
			return Hex.byte2hex(result);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
		
	}
}
