/*
 * Fetches one page of payment records for an app and delivers them as a PageList of PayRecord with
 * its pagination attached. req stores the app, page number and size, builds the MessageHandler,
 * then posts to the pay URL, keeping the request ID and response buffer. On completion,
 * responseHttp cancels the transfer and checks the code. Code 0 goes to saveResponse, which parses
 * "TotalCount" and the semicolon and comma separated "Data" string before calling back. Every
 * failure path also calls back with an empty PageList carrying the requested page number and size.
 */
package com.nd.hwsdk.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.PageList;
import com.nd.hwsdk.entry.Pagination;
import com.nd.hwsdk.entry.PayRecord;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.HashParam;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Get consumption records
 * 
 */
public class ConsumRecordsAct extends BaseAct {

	/**
	 * The page number and size are sent to the server and also copied into every returned
	 * PageList's pagination.
	 */
	private int appId;
	private int pageNo;
	private int pageSize;
	private int reqData;
	private HttpResponse response;
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private MessageHandler messageHandler;

	public int req(int appId, int pageNo, int pageSize, Context ctx, CallbackListener cbListener) {
		this.appId = appId;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.ctx = ctx;
		this.callbackListener = cbListener;
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}

	private void netListener() {
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
			public void onProcessComplete(int reqID, int result) {
				if (reqID == reqData) {
					responseHttp(reqID);
				}
			}
		});
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			public void onBuildConnect(int reqID, int reason) {
				if (reason != 0 && reqID == reqData) {
					// Both connection and transfer errors report -2 here, not the engine's reason,
					// and still pass an empty page.
					callBack(response, -2, getPageList());
				}
			}
		});
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			public void onProcessError(int reqID, int reason, Exception e) {
				if (reqID == reqData && reason != 0) {
					callBack(response, -2, getPageList());
				}
			}
		});
	}

	private void responseHttp(int reqID) {
		BufferData buffer = hashMap.get(reqID);
		closeHTTP();
		if (buffer.getByteBuffer() != null && buffer.getByteBuffer().length > 0) {
			response = new HttpResponse(buffer.getByteBuffer());
			if (response.isInvalidFlag()) {
				int errorCode = response.getErrorCode();
				switch (errorCode) {
				case 0:
					LogDebug.d(TAG, "success request data!", ctx);
					// On success the callback is made inside saveResponse, so this branch does not
					// call back itself.
					saveResponse(errorCode);
					break;
				case 2:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					// Code 2 clears only the login flag; the session ID is left as it is.
					ConstantParam.isLogin = false;
					callBack(response, errorCode, getPageList());
					break;
				default:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					callBack(response, errorCode, getPageList());
					break;
				}
			} else {
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3, getPageList());
			}
		} else {
			callBack(response, -3, getPageList());
		}
	}

	/**
	 * Parse the returned data into a PageList
	 */
	private void saveResponse(int errorCode) {
		PageList<PayRecord> list = getPageList();
		String totalCountStr = response.getValueByParam("TotalCount");
		// A missing TotalCount counts as 0.
		int totalCount = 0;
		if(totalCountStr == null) {
			totalCount = 0;
		}else {
			totalCount = Integer.valueOf(totalCountStr);
		}
		list.setTotalCount(totalCount);
		String strData = response.getValueByParam("Data");

		ArrayList<PayRecord> prList = new ArrayList<PayRecord>();
		// A null or blank Data string leaves the list empty, but the callback still runs.
		if (strData != null && !strData.trim().equals("".trim())) {
			String[] arrDatas = strData.split(";");
			for (String strItem : arrDatas) {
				
				// Records are split on ";" and fields on ",". An entry is kept only if it has
				// exactly 8 fields. String.split drops trailing empty fields, so an entry whose
				// last field is empty gives fewer than 8 parts and is skipped.
				String[] itemDetail = strItem.split(",");//Parse each entry
				if (itemDetail.length == 8 && itemDetail != null) {
					
					PayRecord payRecord = new PayRecord();
					// The field order is serial, appName, time, productName, count, gold, desc,
					// type. Example: "s,app,t,p,3,,d,1" gives count 3, gold 0.0 and type 1.
					payRecord.setSerial(itemDetail[0]);
					payRecord.setProductName(itemDetail[3]);
					payRecord.setTime(itemDetail[2]);
					payRecord.setCount(Integer.parseInt(itemDetail[4]));
					String payGoldStr = itemDetail[5];
					// An empty gold field is read as 0.
					if (payGoldStr.equals("")) {
						payGoldStr = "0";
					}
					payRecord.setPayWaktiGold(Double.parseDouble(payGoldStr));
					payRecord.setDec(itemDetail[6]);
					payRecord.setType(Integer.parseInt(itemDetail[7]));
					payRecord.setAppName(itemDetail[1]);
					prList.add(payRecord);
				}
			}
		}

		list.setList(prList);
		callBack(response, errorCode, list);
	}
	
	/**
	 * Build an empty PageList carrying the current pagination
	 */
	private PageList getPageList(){
		// Each call builds a new object, so the failure callbacks never share a list with
		// saveResponse.
		PageList<PayRecord> pageList = new  PageList();
		Pagination paginationObj = new Pagination();
		paginationObj.setPageIndex(pageNo);
		paginationObj.setPageSize(pageSize);
		pageList.setPagination(paginationObj);
		return pageList;
	}
	
	private void closeHTTP() {
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int reqData() {
		BufferData buffer = new BufferData();
		reqData = CNetHttpTransfer.getInstance().netPostGetData(AddressActUtil.getInstance()
				.getUrlByAct(11, Constant.getPayUrl()), setReqData(), buffer, null, messageHandler, ctx);
		hashMap.put(reqData, buffer);
		return reqData;
	}

	private byte[] setReqData() {
		HttpRequest request = new HttpRequest((byte) 0, (short) 105, ctx);
		return request.getHttpRequestData(setReqParam());
	}

	/**
	 * All three values are sent as decimal strings through HashParam.putParam.
	 */
	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam<String, String> param = new HashParam<String, String>();
		param.putParam("AppId", String.valueOf(appId));
		param.putParam("PageNo", String.valueOf(pageNo));
		param.putParam("PageSize", String.valueOf(pageSize));
		return param;
	}
}
