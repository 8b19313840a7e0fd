/*
 * Fetches one page of the user's payment records and turns the reply into a PageList of PayRecord.
 * req stores the page number and size, builds a new MessageHandler and posts an act-112 request to
 * the pay URL, keeping the id in reqData and the receive buffer in hashMap. When that id
 * completes, responseHttp cancels the transfer and parses the body. Server code 0 leads to
 * saveResponse, which reads TotalCount and the Data text into records and calls back with the
 * page; code 2 also clears login state. Connect and transfer failures both report -2, and empty or
 * invalid bodies -3.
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
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 查询所有订单
 *
 */
public class SearchAllOrderStatusAct extends BaseAct<PageList<PayRecord>> {
	/**
	 * Act number for both the pay URL lookup and the request header.
	 */
	private short ACT = 112;
	private MessageHandler messageHandler;
	private int pageNo;
	private int pageSize;
	/**
	 * Id of the pending post; callbacks for any other id are ignored.
	 */
	private int reqData;
	private HttpResponse response;
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

	/**
	 * 当前页码和每页记录数
	 * 
	 * @param pageNo
	 *            当前页码
	 * @param pageSize
	 *            每页记录数
	 * @param ctx
	 *            游戏的上下文环境
	 * @param callbackListener
	 *            回调方法接口
	 */
	public int req(Context ctx,int pageNo, int pageSize,
			CallbackListener callbackListener) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}

	private void netListener() {
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

			@Override
			public void onProcessComplete(int reqID, int respID) {
				if (reqID == reqData)
					responseHttp(reqID);
			}
		});
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

			@Override
			public void onBuildConnect(int reqID, int errCode) {
				if (errCode != 0 && reqID == reqData) {
					callBack(response, -2, null);
				}
			}
		});
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

			@Override
			public void onProcessError(int reqID, int errCode, Exception e) {
				if ((reqID == reqData) && (errCode != 0)) {
					// Transfer errors are reported as -2 here, not with the engine's code.
					callBack(response, -2, null);
				}
			}
		});
	}

	private void responseHttp(int reqID) {
		BufferData bufferData = hashMap.get(reqID);
		// The buffer is read before closeHTTP removes it from the map.
		closeHTTP();
		if (bufferData.getByteBuffer() != null
				&& bufferData.getByteBuffer().length > 0) {
			response = new HttpResponse(bufferData.getByteBuffer());// 保存返回包数据
			if (response.isInvalidFlag()) {// 数据正确
				int errorCode = response.getErrorCode();// 错误码
				switch (errorCode) {
				case 0:
					LogDebug.d(TAG, "success request data!", ctx);
					saveResponse(errorCode);
					break;

				case 2:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					ConstantParam.isLogin = false;
					// Code 2 clears the session id as well as the login flag.
					ConstantParam.sessionId=null;
					callBack(response, errorCode, null);
					break;

				default:
					LogDebug.e(TAG, "this error code is " + errorCode, ctx);
					callBack(response, errorCode, null);
					break;
				}
			} else {// 数据不正确
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3, null);
			}
		} else {
			// A missing or empty body is reported as -3.
			callBack(response, -3, null);
		}
	}

	/**
	 * 解析返回的数据
	 * 
	 * @param errorCode
	 */
	private void saveResponse(int errorCode) {
		// The pagination echoes the requested page number and size, not values from the reply.
		PageList<PayRecord> pageList = getPageList();

		String totalCount = response
				.getValueByParam("TotalCount");
		// A missing TotalCount counts as 0.
		int totalCountInt = null == totalCount ? 0 : Integer
				.valueOf(totalCount);
		pageList.setTotalCount(totalCountInt);

		String data = response.getValueByParam("Data");
		ArrayList<PayRecord> list = new ArrayList<PayRecord>();
		if (data != null && !data.trim().equals("".trim())) {
			// 记录以分号分隔，字段以逗号分隔
			String[] lineDatas = data.split(";");
			for (String content : lineDatas) {
				String[] fields = content.split(",");
				// Records with fewer than nine fields are skipped; because String.split drops
				// trailing empty strings, a record whose last field is blank also ends up here and
				// is skipped.
				if (null == fields || fields.length < 9)
					continue;
				PayRecord payRecord = new PayRecord();
				payRecord.setSerial(fields[0]);
				payRecord.setAppName(fields[1]);
				payRecord.setTime(fields[2]);
				payRecord.setProductName(fields[3]);
				payRecord.setCount(Integer.parseInt(fields[4]));
				String waktiBean = fields[5];
				// An empty gold field in the middle of a record survives split as "" and is read
				// as zero.
				if (null == waktiBean || waktiBean.equals("")) {
					waktiBean = "0";
				}
				payRecord.setPayWaktiGold(Double.parseDouble(waktiBean));
				payRecord.setDec(fields[6]);

				payRecord.setType(Integer.parseInt(fields[7]));
				payRecord.setChargeType(Integer.parseInt(fields[8]));

				list.add(payRecord);
			}
		}

		// An absent or blank Data gives an empty list, still delivered with code 0.
		pageList.setList(list);
		callBack(response, errorCode, pageList);
	}

	private PageList getPageList() {
		PageList<PayRecord> pageList = new PageList<PayRecord>();
		Pagination page = new Pagination();
		page.setPageIndex(pageNo);
		page.setPageSize(pageSize);
		pageList.setPagination(page);
		return pageList;
	}

	private void closeHTTP() {
		try {
			CNetHttpTransfer.getInstance()
					.netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			// Exceptions from cancelling are printed and swallowed, so the body is still parsed.
			e.printStackTrace();
		}
	}

	/**
	 * 请求服务器
	 */
	private int reqData() {
		BufferData bufferData = new BufferData();
		reqData = CNetHttpTransfer.getInstance()
				.netPostGetData(
						AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getPayUrl()),
						setReqData(), bufferData, null, messageHandler, ctx);
		hashMap.put(reqData, bufferData);
		return reqData;
	}

	/**
	 * 组装请求数据
	 * 
	 * @return
	 */
	private byte[] setReqData() {
		HttpRequest reHttpRequestHead = new HttpRequest((byte) 2,
				ACT, ctx);
		return reHttpRequestHead.getHttpRequestData(setReqParam());
	}

	/**
	 * 组装请求参数
	 * 
	 * @return
	 */
	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// Page values are sent as decimal strings, so page 1 with size 10 becomes "1" and "10".
		hashMap.put("PageNo", String.valueOf(pageNo));
		hashMap.put("PageSize",
				String.valueOf(pageSize));
		return hashMap;
	}

}
