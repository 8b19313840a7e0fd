/*
 * Asks the server to bind a third-party account, given its type and name, and reports only the
 * result code. req stores the account fields, builds the MessageHandler and then posts. The
 * engine's request number filters the listener callbacks and keys the reply buffer. responseHttp
 * checks the body and ends with one callBack carrying the error code and no data; code 2 also
 * clears the login flag.
 */
package com.nd.hwsdk.thirdparty;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;
import com.nd.net.netengine.MessageHandler.OnBuildConnectListener;
import com.nd.net.netengine.MessageHandler.OnProcessCompleteListener;
import com.nd.net.netengine.MessageHandler.OnProcessErrorListener;

import java.util.HashMap;

/**
 * @ClassName: BindOtherAccountAct.java
 * @Description: 绑定第三方账号
 */
public class BindOtherAccountAct extends BaseAct<Object>
{
	/**
	 * Action code used both to pick the URL and in the request header.
	 */
	private short ACT = 0x25;
	private String accountType;
	private String accountName;
	private String accountPass;
	
	private MessageHandler messageHandler;
	private int reqData;
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private HttpResponse response;

	/**
	 * @Description: 绑定其他账号
	 */
	public int req(String accountType,String accountName,Context context, CallbackListener<Object> callbackListener)
	{
		this.accountType = accountType;
		this.accountName = accountName;
		// Cleared on each req, so a request started here sends only AccountType and AccountName.
		this.accountPass = null;
		
		this.ctx = context;
		this.callbackListener = callbackListener;
		// The handler must be built before reqData, which passes it to netPostGetData.
		netListener();
		LogDebug.d(TAG, "begin request data!",ctx);
		return reqData();
	}

	private void netListener() 
	{
		
		
		messageHandler = new MessageHandler();
		
		//http请求接收服务器结果
		messageHandler.setOnProcessCompleteListener(new OnProcessCompleteListener() 
		{
			public void onProcessComplete(int reqno, int error) 
			{
				// Callbacks for other request numbers are ignored.
				if (reqno != reqData)
				{
					return;
				}
				responseHttp(reqno);
			}
		});
		
		//http请求建立连接
		messageHandler.setOnBuildConnectListener(new OnBuildConnectListener()
		{
			public void onBuildConnect(int reqno, int error) 
			{
				// Connection and processing failures both report -2, with response still null if
				// no body has been parsed.
				if (error != 0 && reqno == reqData)
				{
					callBack(response, -2, null);
				}
			}
		});
		
		//http请求错误
		messageHandler.setOnProcessErrorListener(new OnProcessErrorListener() {
			public void onProcessError(int reqno, int responsecode,Exception err) 
			{
				if (reqno != reqData)
				{
					return;
				}
				if (responsecode != 0) 
				{
					callBack(response, -2, null);
				}
			}
		});
	}
	
	private void responseHttp(int reqno)
	{
		// The buffer is fetched before closeHTTP removes it from hashMap.
		BufferData bufferdata = hashMap.get(reqno);
		
		// 关闭本次请求HTTP
		closeHTTP();
		
		// A missing or empty body reports -3.
		if (bufferdata.getByteBuffer() == null || bufferdata.getByteBuffer().length <= 0)
		{
			callBack(response, -3, null);
			return;
		}
		
		// 有应答数据，解析
		response = new HttpResponse(bufferdata.getByteBuffer());

		// 验证是否是无效数据
		if (!response.isInvalidFlag()) 
		{
			// A response whose isInvalidFlag returns false is rejected with -3.
			LogDebug.e(TAG, "Invalid data!", ctx);
			callBack(response, -3, null);
			return;
		}
		
		// 错误码处理
		int errorCode = response.getErrorCode();

		switch (errorCode) 
		{
		case 0:
			LogDebug.d(TAG,"success request data!",ctx);
			break;
		case 2:
			LogDebug.e(TAG, "this error code is " + errorCode,ctx);
			// Code 2 clears only isLogin here.
			ConstantParam.isLogin = false;
			break;
		default:
			LogDebug.e(TAG, "this error code is " + errorCode, ctx);
			break;
		}
		// Success and every server error code end here with a null result, so the caller sees only
		// the code.
		callBack(response, errorCode, null);
	}

	private void closeHTTP()
	{
		try
		{
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,messageHandler);
			hashMap.remove(reqData);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private int reqData()
	{
		BufferData bufferdata = new BufferData();
		reqData = CNetHttpTransfer.getInstance().netPostGetData(
				AddressActUtil.getInstance().getUrlByAct(ACT,Constant.getUrl()), setReqData(), bufferdata, null,
				messageHandler, ctx);
		hashMap.put(reqData, bufferdata);
		return reqData;
	}

	private byte[] setReqData()
	{
		HttpRequest requestHead = new HttpRequest((byte) 2, ACT, ctx);
		byte[] postData = requestHead.getHttpRequestData(setReqParam());
		return postData;
	}

	private HashMap<String, String> setReqParam() 
	{
		LogDebug.d("TAG","Set request parameters!",ctx);
		HashMap<String, String> reqParam = new HashMap<String, String>();

		// A null type or name is still put as a null value, since HashMap accepts null values.
		reqParam.put("AccountType", accountType);
		reqParam.put("AccountName", accountName);
		if (accountPass != null)
		{
			reqParam.put("AccountPass", accountPass);
		}
		return reqParam;
	}
}
