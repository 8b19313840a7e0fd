/*
 * Fetches one page of the user's purchased products for an application and delivers them as a
 * PageList through the inherited callback. req stores the app id and Pagination, creates a
 * MessageHandler whose listeners react only to the current request id, and posts AppId, PageNo and
 * PageSize. The response bytes land in a BufferData held in hashMap under that id. On completion,
 * responseHttp checks validity and the server code. On code 0, saveResponse maps each AuthList
 * entry to a PurchasedProductInfo, attaches a ProductAuthInfo chosen by FeeType bits, and wraps
 * the list with TotalCount and the caller's Pagination. Failures report -2 or -3 with a null
 * result.
 */
package com.nd.hwsdk.virtualstore.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.PageList;
import com.nd.hwsdk.entry.Pagination;
import com.nd.hwsdk.entry.ProductAuthInfo;
import com.nd.hwsdk.entry.PurchasedProductInfo;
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
 * Description: 获取用户已购产品列表-黑白名单产品和多次性产品。
 */

public class PurchasedProductInfoListAct extends BaseAct {
	/* Define the task ID of the action. */
	private final short ACT = 606;
	/* Save the connection request data cache. */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

	/**
	 * Id of the request in flight. Listeners compare callback ids with this field when they run,
	 * so ids from an earlier req on this object are ignored.
	 */
	private int reqData;

	private MessageHandler messageHandler;
	private HttpResponse response;
	/* Application ID. */
	private int appId;
	/* Paging parameters. */
	private Pagination pagination;


	// ------------------------------------------------------------------
	// Public Methods
	// ------------------------------------------------------------------
	/**
	 * 获取用户已购产品列表-黑白名单产品和多次性产品。
	 * @param appId application ID
	 * @param pagination Paging parameters
	 * @param ctx context
	 * @param coordinate return results，封装在PageList的List中返回
	 * @return ID of the request
	 */
	public int req(int appId, Pagination pagination, Context ctx, CallbackListener<PageList<PurchasedProductInfo>> coordinate) {
		this.ctx = ctx;
		this.callbackListener = coordinate;

		this.appId = appId;
		// pagination must be non-null. setReqParam reads its page index and size while req sends
		// the request, and getPageList attaches it to the result.
		this.pagination = pagination;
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
				// Only a non-zero status on the current request is treated as a connection failure
				// and reported with -2.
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
		// Read before closeHTTP, which removes this id's buffer from hashMap.
		BufferData bufferData = hashMap.get(requestId);
		/* 关闭请求数据连接 */
		closeHTTP();

		if (bufferData.getByteBuffer() != null && bufferData.getByteBuffer().length > 0) {
			/* 解析结果为合法数据 */
			response = new HttpResponse(bufferData.getByteBuffer());

			// A false isInvalidFlag result is treated as invalid data and reported with -3,
			// without reading the error code.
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
					// Code 2 also sets ConstantParam.isLogin to false before the code is passed
					// on.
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
			callBack(response, -3, null); /* sdk define error code */
		}
	}

	/** 处理返回的数据（response） ResponseParam */
	private void saveResponse(int statecode) {
		// This list is always created, so a missing or empty AuthList yields an empty page rather
		// than null.
		List<PurchasedProductInfo> purchasedProductInfos = new ArrayList<PurchasedProductInfo>();
		JSONArray authListJSONArray = response.getJSONArrayByParam("AuthList");
		if(authListJSONArray!=null  && authListJSONArray.length()>0){
			int length = authListJSONArray.length();
			for(int i=0; i<length; i++){
				try {
					JSONObject json2 = authListJSONArray.getJSONObject(i);
					PurchasedProductInfo purchasedProduct = new PurchasedProductInfo();
					// ProductId, ProductName and FeeType are required. A missing one throws
					// JSONException, which is caught below, and the whole entry is skipped.
					purchasedProduct.setProductId(json2.getString("ProductId"));
					purchasedProduct.setProductName(json2.getString("ProductName"));
					int feeType = json2.getInt("FeeType");
					purchasedProduct.setFeeType(feeType);
					// The FeeType bits are tested in the order 2, 4, 1, and only the first match
					// builds auth info. So 6 takes this duration branch, 5 the count branch and 1
					// the list branch, while a value with none of these bits, such as 8, leaves
					// the product without auth info.
					if((feeType & 2)!=0) {  //时长型

						// Because of this inner catch, a missing AuthInfo, RemainCnt or Limited
						// still adds the product, only without auth info, since setProductAuthInfo
						// comes after those reads.
						try {
							JSONObject authInfoJson = json2.getJSONObject("AuthInfo");
							ProductAuthInfo authInfo = new ProductAuthInfo();

			    			/* 剩余时长 */
							String remainCntStr = authInfoJson.getString("RemainCnt");
							// A blank RemainCnt leaves the count unset; any other text is parsed
							// as an int.
							if(remainCntStr!=null && !remainCntStr.trim().equals("".trim())){
								authInfo.setRemainCnt(Integer.parseInt(remainCntStr));
							}

							/* 开始时间 */
							String startTime = authInfoJson.optString("StartTime", null);
							// A missing time, or the text null, is left unset rather than stored.
							if (startTime!=null && !"null".equals(startTime.trim())) {
								authInfo.setStartTime(startTime);
							}

							/* 结束时间 */
							String endTime = authInfoJson.optString("EndTime", null);
							if (endTime!=null && !"null".equals(endTime.trim())) {
								authInfo.setEndTime(endTime);
							}

							//是否支持本机使用
							extendsAuthInfo(authInfo,  authInfoJson);

							purchasedProduct.setProductAuthInfo(authInfo);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else if ((feeType & 4)!=0) { //次数型
						try {
							JSONObject authInfoJson = json2.getJSONObject("AuthInfo");

							ProductAuthInfo authInfo = new ProductAuthInfo();
			    			/* 剩余次数 */
							String remainCntStr = authInfoJson.getString("RemainCnt");
							if(remainCntStr!=null && !remainCntStr.trim().equals("".trim())){
								authInfo.setRemainCnt(Integer.parseInt(remainCntStr));
							}

							//是否支持本机使用
							extendsAuthInfo(authInfo,  authInfoJson);

							purchasedProduct.setProductAuthInfo(authInfo);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}else if ((feeType & 1) !=0) {  // 黑白名单
						// There is no inner try here, so a missing AuthInfo or Limited throws to
						// the outer catch and this entry is dropped from the list.
						JSONObject authInfoJson = json2.getJSONObject("AuthInfo");

						ProductAuthInfo authInfo = new ProductAuthInfo();
						// List-type products carry no count, so -1 is stored as the remaining
						// count.
						authInfo.setRemainCnt(-1);

						//是否支持本机使用
						extendsAuthInfo(authInfo,  authInfoJson);

						purchasedProduct.setProductAuthInfo(authInfo);
					}

					purchasedProductInfos.add(purchasedProduct);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// A missing or blank TotalCount counts as 0; for example, "" gives a total of 0. Otherwise
		// the value must parse as an int.
		String totalCount = response.getValueByParam("TotalCount");
		if(totalCount==null || totalCount.trim().equals("".trim())){
			totalCount="0";
		}
		//创建PageList对象
		PageList<PurchasedProductInfo> ndpageList = getPageList();
		ndpageList.setTotalCount(Integer.parseInt(totalCount));

		ndpageList.setList(purchasedProductInfos);
		// The result code passed on here is always 0, since saveResponse runs only from the code 0
		// case.
		callBack(response, statecode,  ndpageList);
	}

	/**
	 * 获取消费产品列表的PageList
	 * Get expenditure product lists of PageList.
	 * @return 用来封装List产品列表
	 */
	private PageList getPageList() {
		// The page carries the Pagination given to req, not values read from the response.
		PageList<PurchasedProductInfo> ndpageList = new PageList<PurchasedProductInfo>();
		ndpageList.setPagination(pagination);
        return ndpageList;
	}

	/**
	 * 解析 authInfoJson 中的 Limited 字段，
	 * 设置是否支持本机使用
	 */
	private void extendsAuthInfo(ProductAuthInfo authInfo, JSONObject authInfoJson) throws JSONException {

		//是否支持本机使用0:不能1:可以
		int limited = authInfoJson.getInt("Limited");
		// Any non-zero Limited marks the product usable on this device. The field is required, and
		// getInt throws JSONException if it is absent.
		authInfo.setUsableOnCurrentDevice(limited!=0);
	}

	/**
	 * 关闭用户的HTTP请求数据连接
	 */
	private void closeHTTP() {
		// Cancels the transfer for reqData and drops its buffer; exceptions are only printed.
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
					messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 请求数据Requested data. */
	private int reqData() {
		BufferData bufferData = new BufferData();
		// The returned id is both stored as reqData for the listeners and used as the hashMap key
		// for the buffer.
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
		reqParam.put("AppId", String.valueOf(appId));
		// PageNo and PageSize come straight from Pagination, with no range check here.
		reqParam.put("PageNo", String.valueOf(pagination.getPageIndex()));
		reqParam.put("PageSize", String.valueOf(pagination.getPageSize()));
		return reqParam;
	}
}
