/*
 * Requests the category list for an application and delivers it through the callback inherited
 * from BaseAct. req stores the context, callback and app id, builds a fresh MessageHandler whose
 * listeners react only to the current request id, and then posts the request. The response bytes
 * are collected into a BufferData kept in hashMap under that id. On completion, responseHttp takes
 * the buffer, cancels the transfer, and checks validity and the server error code; on code 0,
 * saveResponse turns the CateList array into CateInfo objects. Connection and processing failures
 * report -2, and empty or invalid data reports -3.
 */
package com.nd.hwsdk.virtualstore.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.CateInfo;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 请求产品分类列表
 */

public class ProductTypeListAct extends BaseAct {
	/* Define the task ID of the action. */
	private final short ACT = 601;
	/* Save the connection request data cache. */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

	/**
	 * Id returned by netPostGetData for the request in flight. Every listener compares the
	 * callback's id with this field when it runs, so after another req on the same object,
	 * callbacks carrying an earlier id are ignored.
	 */
	private int reqData;

	private MessageHandler messageHandler;
	/**
	 * Last parsed response, handed to callBack on every path. It stays null until a response has
	 * been parsed.
	 */
	private HttpResponse response;
	/* Application ID. */
	private int appId;


	// ------------------------------------------------------------------
	// Public Methods
	// ------------------------------------------------------------------
	/**
	 * 请求产品分类列表
	 * @param appId application ID
	 * @param ctx context
	 * @param coordinate return results
	 * @return the request ID
	 */
	public int req(int appId, Context ctx, CallbackListener<List<CateInfo>> coordinate) {
		// Context and callback are stored on BaseAct fields before the request is built, since
		// setReqData and the listener callbacks read them.
		this.ctx = ctx;
		this.callbackListener = coordinate;

		this.appId = appId;

		/* 初始化net相关内容 */
		netListener();

		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}

	
	// ------------------------------------------------------------------
	// Private Methods
	// ------------------------------------------------------------------
	
	/**
	 * 初始化net模块的相关操作
	 */
	private void netListener() {
		// A new handler is made on each call. Its three listeners route completion to responseHttp
		// and send failures straight to callBack with -2.
		messageHandler = new MessageHandler();

		/* Save results callback. */
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

			@Override
			public void onProcessComplete(int requestId, int status) {
				if (requestId == reqData) {
					responseHttp(requestId);
				}
			}
		});

		/* Results connection callback failed. */
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

			@Override
			public void onBuildConnect(int requestId, int status) {
				// Only a non-zero status counts as a failed connection; status 0 leaves the
				// outcome to the completion or error listener.
				if (status != 0 && requestId == reqData) {
					callBack(response, -2, null); /* sdk define error code */
				}
			}
		});

		/* Results processing error callback. */
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

			@Override
			public void onProcessError(int requestId, int errorCode, Exception e) {
				if (requestId == reqData && errorCode != 0) {
					callBack(response, -2, null); /* sdk define error code */
				}
			}
		});
	}

	/**
	 * 初始化响应受到的数据HTTP
	 * @param requestId 请求Id
	 */
	private void responseHttp(int requestId) {
		// The buffer must be fetched before closeHTTP, because closeHTTP removes this id's entry
		// from hashMap.
		BufferData bufferData = hashMap.get(requestId);
		/* 关闭请求数据连接 */
		closeHTTP();

		if (bufferData.getByteBuffer() != null && bufferData.getByteBuffer().length > 0) {
			/* 解析结果为合法数据 */
			response = new HttpResponse(bufferData.getByteBuffer());

			// When isInvalidFlag returns false, the payload is treated as invalid and reported
			// with -3. Only a true result goes on to the server error code.
			if (!response.isInvalidFlag()) { /* 数据非法，无需后续操作 */
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3, null); /* sdk define error code */
			} else {
				int statecode = response.getErrorCode();
				switch (statecode) {
					case 0: {
						LogDebug.d(TAG, "success request data!", ctx);
						/* 请求数据成功 */
						saveResponse(statecode);
						break;
					}
					// Server code 2 also clears the global login flag before reporting, so
					// ConstantParam.isLogin reads false afterwards.
					case 2: {
						LogDebug.e(TAG, "this error code is " + statecode, ctx);
						/* 将登陆状态置为false */
						ConstantParam.isLogin = false;
						callBack(response, statecode, null);
						break;
					}
					default: {
						LogDebug.e(TAG, "this error code is " + statecode, ctx);
						callBack(response, statecode, null);
						break;
					}
				}
			}
		} else {
			// A null or zero-length body also reports -3 with no parsed result.
			callBack(response, -3, null); /* sdk define error code */
		}
	}


	/** Response returned data to be processed. */
	private void saveResponse(int statecode) {
		// Stays null when CateList is missing or empty, so the callback then receives null rather
		// than an empty list.
		List<CateInfo> cateList = null;

        JSONArray cateListJsonArray = response.getJSONArrayByParam("CateList");
		if(cateListJsonArray!=null  && cateListJsonArray.length()>0){
			cateList = new ArrayList<CateInfo>();
			int length = cateListJsonArray.length();
			for(int i=0; i<length; i++){

				// An entry that is not a JSON object is printed and skipped; the remaining entries
				// are still parsed.
				try {
					JSONObject cateJsonObject = cateListJsonArray.getJSONObject(i);

					CateInfo cateInfo = new CateInfo();
					cateInfo.setCateId(cateJsonObject.optString("CateId", null));

					String cateName = cateJsonObject.optString("CateName", null);
					// A missing name, or the text null with spaces trimmed, becomes an empty
					// string. For example, {"CateId":"7","CateName":" null "} yields id 7 and name
					// "". A missing CateId stays null.
					if(cateName!=null && !cateName.trim().equals("null")){
						cateInfo.setCateName(cateName);
					}else{
						cateInfo.setCateName("");
					}
					cateList.add(cateInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		callBack(response, statecode,  cateList);
	}

	/**
	 * 关闭用户的HTTP请求数据连接
	 */
	private void closeHTTP() {
		// Cancels the transfer for reqData on this handler and drops its buffer. Any exception is
		// only printed, so response handling continues.
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
					messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Requested data. */
	private int reqData() {
		BufferData bufferData = new BufferData();
		// setReqData builds the body before the post is made. The returned id becomes reqData and
		// keys the buffer that the network layer fills.
		reqData = CNetHttpTransfer.getInstance().netPostGetData(
				AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getShopUrl()), setReqData(),
				bufferData, null, messageHandler, ctx);
		hashMap.put(reqData, bufferData);

		return reqData;
	}

	/** Request packet. */
	private byte[] setReqData() {
		HttpRequest request = new HttpRequest((byte) 0,
				ACT, ctx);
		return request.getHttpRequestData(setReqParam());
	}

	/**
	 * Set the request parameters.
	 * 
	 */
	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashMap<String, String> reqParam = new HashMap<String, String>();
		// AppId is the only parameter for this request.
		reqParam.put("AppId", String.valueOf(appId));
		return reqParam;
	}
}
