/*
 * Fetches one page of recharge records for a given month and hands it to the inherited callBack as
 * a PageList. req stores the page number, size and month, builds a MessageHandler and posts the
 * request. The engine's request id goes into reqData and its BufferData into hashMap. When the
 * engine reports completion for that id, responseHttp reads the buffer, cancels the transfer and
 * parses an HttpResponse. It then either turns the Data field into ReChargingRecord items or
 * reports an error code, and every error still comes with a page carrying the requested
 * pagination. netListener runs before reqData so the handler exists when the request is posted.
 */
package com.nd.hwsdk.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.PageList;
import com.nd.hwsdk.entry.Pagination;
import com.nd.hwsdk.entry.ReChargingRecord;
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
import java.util.List;

/**
 * 充值记录
 * 
 */
public class VirtualRechargeRecordsAct extends BaseAct {

	private int pageNo;
	private int pageSize;
	private String month;
	private MessageHandler messageHandler;

	private HttpResponse response;
	private final short ACT = 209;

	/**
	 * Id of the in-flight request returned by the engine; every listener ignores events whose id
	 * differs, and each req call overwrites it.
	 */
	private int reqData;

	/**
	 * Request id to the buffer the engine fills; reqData adds the entry and closeHTTP removes it.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

	public int req(int pageNo, int pageSize, String month, Context ctx,
			CallbackListener callback) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.month = month;
		this.ctx = ctx;
		this.callbackListener = callback;
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}

	/**
	 * A fresh handler is created per request and its three listeners all filter on reqData. A
	 * nonzero connect error is reported as -2 and a nonzero processing error is passed through
	 * unchanged, both with an empty page from getPageList. response still holds whatever an
	 * earlier parse left, or null if none ran.
	 */
	private void netListener() {
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

			@Override
			public void onProcessComplete(int requestId, int state) {
				if (requestId == reqData) {
					responseHttp(requestId);
				}
			}

		});
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

			@Override
			public void onBuildConnect(int requestId, int errorCode) {
				if (errorCode != 0) {
					if (requestId == reqData) {
						callBack(response, -2,
								getPageList());
					}
				}
			}
		});
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

			@Override
			public void onProcessError(int requestId, int errorCode, Exception e) {
				if (requestId == reqData
						&& errorCode != 0) {
					callBack(response, errorCode, getPageList());
				}
			}
		});
	}

	private void responseHttp(int requestId) {
		// The buffer must be read before closeHTTP, which removes this id's entry from hashMap.
		BufferData bufferData = hashMap.get(requestId);
		closeHTTP();
		// 将服务器返回的数据转换为response
		if (bufferData.getByteBuffer() == null
				|| bufferData.getByteBuffer().length <= 0) {
			// -3 marks an empty body; response is not rebuilt, so the callback gets the previous
			// value.
			callBack(response, -3, getPageList());
			return;
		} else {
			response = new HttpResponse(bufferData.getByteBuffer());
			// A false isInvalidFlag is treated as unusable data and reported as -3 like an empty
			// body.
			if (!response.isInvalidFlag()) {
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3, getPageList());
				return;
			}

			int errCode = response.getErrorCode();
			switch (errCode) {
			case 0:
				LogDebug.d(TAG, "success request data!", ctx);
				saveResponse(errCode);
				break;
			case 2:
				LogDebug.e(TAG, "this error code is " + errCode, ctx);
				// Code 2 also clears the shared login flag before the caller is told.
				ConstantParam.isLogin = false;
				callBack(response, errCode, getPageList());
				break;
			default:
				LogDebug.e(TAG, "this error code is " + errCode, ctx);
				callBack(response, errCode, getPageList());
			}
		}
	}

	/**
	 * TotalCount becomes 0 when absent. Data is a semicolon-separated list of records, each with
	 * comma-separated time, serial, type and amount. For example "t1,s1,A,10.5;t2,s2,B,3" yields
	 * two records, the first with bean amount 10.5. Blank or missing Data gives an empty list,
	 * never null.
	 */
	private void saveResponse(int errCode) {
		PageList pageList = getPageList();
		String totalCount = response.getValueByParam("TotalCount");
		int count = 0;
		if (totalCount == null) {
			count = 0;
		} else {
			count = Integer.parseInt(totalCount);
		}
		pageList.setTotalCount(Integer.valueOf(count));
		String data = response.getValueByParam("Data");
		List<ReChargingRecord> beanList = new ArrayList<ReChargingRecord>();
		ReChargingRecord rechargeInfo;
		if (data != null && !data.trim().equals("".trim())) {
			String[] dataItem = data.split(";");
			for (String str : dataItem) {
				rechargeInfo = new ReChargingRecord();
				String[] item = str.split(",");
				rechargeInfo.setTime(item[0]);
				rechargeInfo.setSerial(item[1]);
				rechargeInfo.setType(item[2]);
				rechargeInfo.setBeanAmount(Double.parseDouble(item[3]));
				beanList.add(rechargeInfo);
			}
		}
		pageList.setList(beanList);
		callBack(response, errCode, pageList);
	}

	/**
	 * Builds a new page holding only the stored pageNo and pageSize, with no records or total;
	 * every error path uses this.
	 */
	private PageList getPageList() {
		PageList<ReChargingRecord> pageList = new PageList<ReChargingRecord>();
		Pagination pagination = new Pagination();
		pagination.setPageIndex(pageNo);
		pagination.setPageSize(pageSize);
		pageList.setPagination(pagination);
		return pageList;
	}

	/**
	 * Cancels the engine transfer for reqData and drops its buffer; any exception is printed and
	 * swallowed so response handling goes on.
	 */
	private void closeHTTP() {
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
					messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求接口
	 * 
	 * @return 请求编号
	 */
	private int reqData() {
		BufferData bufferData = new BufferData();
		// The address is resolved from the recharge URL and this action code; the returned id is
		// what later events are matched against.
		reqData = CNetHttpTransfer.getInstance().netPostGetData(
				AddressActUtil.getInstance()
						.getUrlByAct(ACT, Constant.getRechargeUrl()), setReqData(), bufferData,
				null, messageHandler, ctx);
		hashMap.put(reqData, bufferData);
		return reqData;
	}

	/**
	 * 用action 构造请求数据
	 * 
	 * @return 请求数据
	 */
	private byte[] setReqData() {
		// Header byte 0 plus the action code; the parameter map is encoded into the body.
		HttpRequest httpRequestHead = new HttpRequest((byte) 0, ACT,
				ctx);
		return httpRequestHead.getHttpRequestData(setReqParam());
	}

	/**
	 * 设置请求参数
	 * 
	 * @return map
	 */
	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam<String, String> map = new HashParam<String, String>();
		// PageNo and PageSize go out as decimal strings, e.g. 2 becomes "2"; QueryMonth is sent as
		// given.
		map.putParam("PageNo", String.valueOf(pageNo));
		map.putParam("PageSize", String.valueOf(pageSize));
		map.putParam("QueryMonth", month);
		return map;
	}
}
