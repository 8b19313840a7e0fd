/*
 * Fetches the list of third-party accounts bound to the current user. req builds the
 * MessageHandler, then posts a request that has no parameter map. The engine's request number
 * filters callbacks and keys the reply buffer. responseHttp checks the body and maps the code:
 * code 0 goes to saveResponse, which parses AccountList into ThirdAccountTypeInfo objects, keeps
 * one per account type and calls back. Other codes call back with null, and code 2 also clears
 * isLogin.
 */
package com.nd.hwsdk.thirdparty;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.ThirdAccountTypeInfo;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: GetBindedThirdAccountListAct.java
 * @Description: 获取已绑定第三方账号列表
 */
public class GetBindedThirdAccountListAct extends BaseAct<List<ThirdAccountTypeInfo>>
{
	/**
	 * Action code used to pick the URL and in the request header.
	 */
	private final short ACT = 0x26;
	private MessageHandler messageHandler;
	private int reqData;
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private HttpResponse response;

	public int req(Context context, CallbackListener<List<ThirdAccountTypeInfo>> callbackListener)
	{
		this.ctx = context;
		this.callbackListener = callbackListener;
		// The handler must be built before reqData, because it is passed to netPostGetData.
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
				// Only the reply to the request started by reqData is handled.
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
				// Connection and processing failures both report -2.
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
		// The buffer is read before closeHTTP removes it from hashMap.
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
			// saveResponse makes the success callback itself, so this branch does not call back.
			saveResponse(errorCode);
			break;
		case 2:
			LogDebug.e(TAG, "this error code is " + errorCode,ctx);
			ConstantParam.isLogin = false;
			callBack(response, errorCode, null);
			break;
		default:
			LogDebug.e(TAG, "this error code is " + errorCode, ctx);
			callBack(response, errorCode, null);
			break;
		}
	}

	private void saveResponse(int errorCode)
	{
		// Stays null when AccountList is missing or empty, so on success the caller gets null
		// rather than an empty list.
		List<ThirdAccountTypeInfo> objects = null;
		
		JSONArray jsonArray = response.getJSONArrayByParam("AccountList");
		if (jsonArray != null && jsonArray.length() > 0)
		{
			objects = new ArrayList<ThirdAccountTypeInfo>();
			int size = jsonArray.length();
			for (int i = 0; i < size; i++)
			{
				try
				{
					// A JSONException on one entry, such as a missing AccountType or AccountName,
					// skips only that entry and the loop goes on.
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					ThirdAccountTypeInfo object = new ThirdAccountTypeInfo();
					
					object.setAccountType(jsonObject.getInt("AccountType"));
					object.setAccountName(jsonObject.getString("AccountName"));
					// A missing HasAccessToken defaults to 1, which marks the account validated;
					// any other value marks it not validated.
					int hasAccessToken = jsonObject.optInt("HasAccessToken", 1);
					object.setValidated(hasAccessToken == 1);
					
					boolean isAdd = true;
					// Duplicate account types keep the first entry: for (type 3, "a") followed by
					// (type 3, "b"), only "a" is added.
					for (ThirdAccountTypeInfo accountTypeInfo : objects)
					{
						if (accountTypeInfo.getAccountType() == object.getAccountType())
						{
							isAdd = false;
							break;
						}
					}
					if (isAdd)
					{
						objects.add(object);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		callBack(response, errorCode, objects);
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
		HttpRequest requestHead = new HttpRequest((byte) 0, ACT, ctx);
		// No parameter map is passed; the body comes from the no-argument getHttpRequestData.
		byte[] postData = requestHead.getHttpRequestData();
		return postData;
	}
}
