/*
 * Fetches the list of third-party platforms together with the attention flag. req builds the
 * MessageHandler, then posts a request with an empty parameter map. The engine's request number
 * filters callbacks and keys the reply buffer. responseHttp checks the body and maps the code. On
 * code 0, saveResponse reads ThirdPlatformList into ThirdPartyPlatform objects, sets
 * ConstantParam.hasAttention and calls back with the list. Other codes call back with null, and
 * code 2 also clears isLogin.
 */
package com.nd.hwsdk.thirdparty;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.ThirdPartyPlatform;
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
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: GetThirdPartyPlatformListAct.java
 * @Description: 获取第三方平台列表信息
 */
public class GetThirdPartyPlatformListAct extends BaseAct<List<ThirdPartyPlatform>>
{
	/**
	 * Action code used to pick the URL and in the request header.
	 */
	private short ACT = 0x27;	//39
	private MessageHandler messageHandler;
	private int reqData;
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private HttpResponse response;

	public int req(Context context, CallbackListener<List<ThirdPartyPlatform>> callbackListener)
	{
		this.ctx = context;
		this.callbackListener = callbackListener;
		// The handler must exist before reqData, because it is passed to netPostGetData.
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
			// saveResponse performs the success callback, so this branch does not call back
			// itself.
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

	private void saveResponse(int errorCode) {
		
		JSONArray listObjects = response.getJSONArrayByParam("ThirdPlatformList");
		// Always created, so success delivers a list, which is empty when ThirdPlatformList is
		// absent.
		Vector<ThirdPartyPlatform> platformVector = new Vector<ThirdPartyPlatform>();
		
		if(listObjects != null)
		{
			// One try wraps the whole loop, so the first malformed entry stops parsing: if entries
			// 0 and 1 are fine and entry 2 lacks PlatformName, the list holds two platforms.
			try {
				for (int j = 0; j < listObjects.length(); j++) {
					JSONObject object = listObjects.getJSONObject(j);
					String platformType = object.getString("PlatformType");
					String platformName = object.getString("PlatformName");
					String platformCheckSum = object.getString("CheckSum");
					// 未设置第三方平台登录字段，默认为1
					int isClientLogin = object.optInt("ClientLogin", 1);
					platformVector.add(new ThirdPartyPlatform(platformType, platformName, platformCheckSum, isClientLogin));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		String hasAttention = response.getValueByParam("HasAttention");
		// A missing or blank HasAttention counts as "0"; after parsing, any nonzero integer gives
		// true, so "2" gives true and "0" gives false.
		if(hasAttention == null || hasAttention.trim().equals("".trim()))
		{
			hasAttention = "0";
		}
		ConstantParam.hasAttention = Integer.parseInt(hasAttention)==0?false:true;
		
		callBack(response, errorCode, platformVector);
	}

	/**
	 * Cancels the transfer for reqData and drops its buffer; an exception is only printed.
	 */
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
		// The returned request number is kept for the listener checks and used as the key for the
		// reply buffer.
		reqData = CNetHttpTransfer.getInstance().netPostGetData(
				AddressActUtil.getInstance().getUrlByAct(ACT,Constant.getUrl()), setReqData(), bufferdata, null,
				messageHandler, ctx);
		hashMap.put(reqData, bufferdata);
		return reqData;
	}

	private byte[] setReqData()
	{
		HttpRequest requestHead = new HttpRequest((byte) 0, ACT, ctx);
		byte[] postData = requestHead.getHttpRequestData(setReqParam());
		return postData;
	}

	private HashMap<String, String> setReqParam() 
	{
		LogDebug.d("TAG","Set request parameters!",ctx);
		HashMap<String, String> reqParam = new HashMap<String, String>();
		// No parameters are added, so the request body is built from an empty map.
		return reqParam;
	}
}
