/*
 * Requests one page of products matching an app id, category, fee type and package from the shop
 * server, and returns them to the caller's listener as a PageList of ProductInfo. req stores the
 * filter and the Pagination, installs a fresh MessageHandler and posts the request. The engine's
 * id is kept in reqData and maps, in hashMap, to the buffer that receives the reply. On
 * completion, responseHttp cancels the transfer, validates the packet and either reports an error
 * code or lets saveResponse parse the ProductList array and TotalCount into a PageList. Both
 * results and failures reach the listener through callBack.
 */
package com.nd.hwsdk.virtualstore.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.FeeInfo;
import com.nd.hwsdk.entry.FeeInfoConsumer;
import com.nd.hwsdk.entry.FeeInfoSubscribe;
import com.nd.hwsdk.entry.PageList;
import com.nd.hwsdk.entry.Pagination;
import com.nd.hwsdk.entry.ProductInfo;
import com.nd.hwsdk.entry.VirtualCurrency;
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
 * 根据条件获取商品列表信息接口实现类
 *
 */
public class ProductInfoListAct  extends BaseAct {
	
    // 接口号
    private final short ACT = 0x25B;
    
    
    // 与服务器通信的请求号
    private int reqData;

    // 设置网络处理任务队列并实现相应接口
    private MessageHandler messageHandler;
    
    /**
     * Filter values copied from req; setReqParam reads them later to build the request body.
     */
    private int appId; 
    private String cateId;
    private int feeType;
    private int packageId;
    /**
     * Must be non-null, because setReqParam reads its page index and size and getPageList attaches
     * it to the result.
     */
    private Pagination pagination;
    
    private HttpResponse response;

    /**
     * Maps a request id to the buffer the network engine fills with the reply; reqData adds the
     * entry and closeHTTP removes it.
     */
    private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
    
    public ProductInfoListAct() {
    }

    public int req(int appId, String cateId, int feeType, int packageId, Pagination pagination,Context ctx, CallbackListener<PageList<ProductInfo>> l) {
        // All inputs are stored in fields first, because the request body and the listeners read
        // them from there rather than from parameters.
        this.ctx = ctx;
        this.callbackListener = l;
        
        this.appId = appId;
        this.cateId = cateId;
        this.feeType = feeType;
        this.packageId = packageId;
        this.pagination = pagination;
        
        netListener();
        LogDebug.d(TAG, "begin request data!", ctx);
        return reqData();
    }

    /**
     * 设置网络请求的回调
     */
    private void netListener() {
        // Each call builds a new handler; the listeners filter on reqData, so only this request's
        // events are handled.
        messageHandler = new MessageHandler();
        messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
            public void onProcessComplete(int requestId, int netType) {
                if (requestId == reqData) {
                    // 业务流程完成
                    responseHttp(requestId);
                }
            }
        });
        messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
            public void onBuildConnect(int requestId, int errorCode) {
                // Only a non-zero connection error is reported, mapped to -2.
                if (errorCode != 0) {
                    // 网络链接错误
                    if (requestId == reqData) {
                        callBack(response, -2, null);
                    } 
                }
            }
        });
        messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
            public void onProcessError(int requestId, int errorCode, Exception e) {
                if (requestId == reqData) {
                    // An error event with code 0 produces no callback.
                    if (errorCode == 0) {
                        return;
                    }
                    // 请求过程错误
                    callBack(response, -2, null);
                } 
            }
        });
    }
    
    /**
     * 解析请求返回的数据
     */
    private void responseHttp(int requestId) {
        // The buffer must be fetched before closeHTTP removes it from the map.
        BufferData bufferData = hashMap.get(requestId);
        closeHTTP();
        if (bufferData.getByteBuffer() != null && bufferData.getByteBuffer().length > 0) {
            // 绑定http响应头
            response = new HttpResponse(bufferData.getByteBuffer());
            // 判断数据是否有效
            if (!response.isInvalidFlag()) {
                // 返回没有头部信息，说明包不完整
                LogDebug.e(TAG, "Invalid data!", ctx);
                // A false isInvalidFlag is treated as an incomplete packet and reported as -3.
                callBack(response, -3, null);
            }else {
                int code = response.getErrorCode();
                switch (code) {
                case 0:
                    LogDebug.d(TAG, "success request data!", ctx);
                    saveResponse(code);
                    break;
                case 2:
                    LogDebug.e(TAG, "this error code is "+ code, ctx);
                    // Code 2 also clears the global login flag; any other non-zero code is passed
                    // to the listener unchanged.
                    ConstantParam.isLogin = false;
                    callBack(response, code, null);
                    break;
                default:
                    LogDebug.e(TAG, "this error code is "+ code, ctx);
                    callBack(response, code, null);
                    break;
                }
            }
           
        } else {
            // 返回包内容为空
            callBack(response, -3, null);
        }
    }
    
    /**
     * 解析请求的头部和内容数据
     */
    private void saveResponse(int code) {
    	
    	List<ProductInfo> list = new ArrayList<ProductInfo>();
    	
    	// A missing or empty ProductList gives an empty list, but TotalCount is still read below.
    	JSONArray jx = response.getJSONArrayByParam("ProductList");
		if (jx != null && jx.length() > 0) {
			int size = jx.length();

	        for (int jxa = 0; jxa < size; ++jxa){
	            JSONObject json;
				try {
					// Each item has its own try block. If a required field such as ProductId,
					// OriginPrice or FeeType is missing, the item is skipped and the loop moves on
					// to the next one.
					json = jx.getJSONObject(jxa);
					
					ProductInfo productInfo = new ProductInfo();
					productInfo.setProductId(json.getString("ProductId"));
					productInfo.setProductName(json.getString("ProductName"));
					// CateId and CheckSum are optional and become null when absent, unlike
					// OriginPrice and SalePrice, which must be present as numbers.
					productInfo.setCateId(json.optString("CateId", null));
					productInfo.setOrignPrice(json.getDouble("OriginPrice"));
					productInfo.setSalePrice(json.getDouble("SalePrice"));
					productInfo.setCheckSum(json.optString("CheckSum", null));
					
					String unit=json.optString("Unit", null);
		            // Both a missing value and the literal text "null" become an empty unit; the
		            // description follows the same rule.
		            if(unit!=null&&!"null".equals(unit.trim())){
		            	productInfo.setUnit(unit);
		            }else{
		            	productInfo.setUnit("");
		            }
		            
		            String desc=json.optString("GoodsDesc", null);
		            if(desc!=null&&!"null".equals(desc.trim())){
		            	productInfo.setDesc(desc);
		            }else{
		            	productInfo.setDesc("");
		            }
					
					FeeInfo feeInfo = new FeeInfo();
					int feeType = json.getInt("FeeType");
					feeInfo.setFeeType(feeType);
			    	// 商品类别
					// 0x02: 订购商品,
					// 0x04: 消耗商品,
			    	if ((feeType & 2) != 0) {
			    		// Unlike the single-product parser, the fee branches here are exclusive.
			    		// Bit 0x02 wins when both 0x02 and 0x04 are set, so such a product gets
			    		// only subscription details. A JSON error inside a branch is printed, and
			    		// the product is still added with partial fee data.
			    		try {
			    			JSONObject jsonFeeInfo = json.getJSONObject("FeeInfo");
			    			//订购商品
			    			FeeInfoSubscribe feeInfoSubscribe = new FeeInfoSubscribe();
			    			feeInfoSubscribe.setAuthCntPerGoods(jsonFeeInfo.getInt("AuthCntPerGoods"));
			    			
			    			feeInfoSubscribe.setTimeLong(jsonFeeInfo.getInt("TimeLong"));
			    			feeInfo.setFeeInfoSubscribe(feeInfoSubscribe);
			    			
			    			extendsFeeInfo(feeInfo, jsonFeeInfo);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else if ((feeType & 4) != 0) {
			    		try {
			    			JSONObject jsonFeeInfo = json.getJSONObject("FeeInfo");
			    			//消耗商品
			    			FeeInfoConsumer feeInfoConsumer = new FeeInfoConsumer();
			    			feeInfoConsumer.setBuyLimitPerUser(jsonFeeInfo.getInt("BuyLimitPerUser"));
			    			String limitTimePeriod = jsonFeeInfo.optString("LimitTimePeriod", null);
			    			// For example, "a,b" gives the periods "a" and "b"; a missing, empty
			    			// or "null" value gives an empty array.
			    			if (limitTimePeriod != null && limitTimePeriod.length() > 0 && !"null".equals(limitTimePeriod.trim())) {
			    				String[] item = limitTimePeriod.split(",");
			    				feeInfoConsumer.setLimitTimePeriod(item);
			    			} else {
			    				feeInfoConsumer.setLimitTimePeriod(new String[0]);
			    			}
			    			feeInfoConsumer.setStockCount(jsonFeeInfo.getInt("StockCount"));
			    			feeInfo.setFeeInfoConsumer(feeInfoConsumer);
			    			
			    			extendsFeeInfo(feeInfo, jsonFeeInfo);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else {
						 // When neither bit is set, only the currency type and the device limit
						 // are read from FeeInfo.
						 try {
							JSONObject jsonFeeInfo = json.getJSONObject("FeeInfo");
							extendsFeeInfo(feeInfo, jsonFeeInfo);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					productInfo.setFeeInfo(feeInfo);
					list.add(productInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		String totalCountStr = response.getValueByParam("TotalCount");
		// A missing or blank total is taken as 0.
		if (totalCountStr == null || totalCountStr.trim().equals("".trim())) {
			totalCountStr = "0";
		}
    	
    	// The page combines the Pagination given to req, the server's TotalCount and the parsed
    	// items. For example, with 4 entries of which 3 parse, the list holds 3 items while
    	// TotalCount keeps the server's value.
    	PageList<ProductInfo> ndpageList = (PageList<ProductInfo>) getPageList();
    	ndpageList.setTotalCount(Integer.parseInt(totalCountStr));
    	ndpageList.setList(list);
    	
        // 回调业务流程
    	callBack(response, code, ndpageList);
    	
    }
    
    private PageList<ProductInfo> getPageList() {
    	// Attaches the Pagination passed to req rather than paging data read from the reply.
    	PageList<ProductInfo> ndpageList = new PageList<ProductInfo>();
    	ndpageList.setPagination(pagination);
    	return ndpageList;
    }
    
    private void extendsFeeInfo(FeeInfo feeInfo, JSONObject jsonFeeInfo) throws JSONException{
    	// Money and Limited are required; if either is absent a JSONException is thrown, which
    	// each fee branch catches.
    	String moneyValue = jsonFeeInfo.getString("Money");
		VirtualCurrency.VirtualCurrencyType virtualCurrencyType = VirtualCurrency.VirtualCurrencyType.BEAN91;
		// "1" selects CUSTOM; "0", a blank value or any other value leaves BEAN91.
		if (moneyValue != null && !moneyValue.trim().equals("".trim()) && !moneyValue.equals("0")) {
			if (moneyValue.equals("1")) {
				virtualCurrencyType = VirtualCurrency.VirtualCurrencyType.CUSTOM;
			}
		}else {
			virtualCurrencyType = VirtualCurrency.VirtualCurrencyType.BEAN91;
		}
		feeInfo.setVirtualCurrencyType(virtualCurrencyType);
		int limited = jsonFeeInfo.getInt("Limited");
		// Any non-zero Limited value restricts use to the purchasing device.
		feeInfo.setUsableOnlyOnPurchasedDevice(limited == 0 ? false : true);
    }

    /**
     * 关闭HTTP请求
     */
    private void closeHTTP() {
        try {
            // A failure while cancelling is printed and swallowed; in that case the map entry is
            // not removed.
            CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
            hashMap.remove(reqData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 请求数据
     */
    private int reqData() {
        BufferData buffer = new BufferData();
        // The URL comes from ACT and the shop base URL. The returned id is the key that the
        // listeners and closeHTTP match against.
        reqData = CNetHttpTransfer.getInstance().netPostGetData(
                AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getShopUrl()), 
                setReqData(), 
                buffer,
                null, 
                messageHandler, 
                ctx);
        // The buffer is registered after the post call returns, so responseHttp can find it by id.
        hashMap.put(reqData, buffer);
        return reqData;
    }

    /**
     * 填写请求HTTP的内容数据     
     */
    private byte[] setReqData() {
    	
        // getHttpRequestData appends the parameters from setReqParam to a header built from ACT
        // and the context.
        HttpRequest httpRequestHead = new HttpRequest((byte) 0, ACT, ctx);
        
        // 填写请求HTTP头部的请求body部分的内容数据
        return httpRequestHead.getHttpRequestData(setReqParam());
    }

    /**
     * 设置请求参数
     */
    private HashMap<String, String> setReqParam() {
        LogDebug.d("TAG", "Set request parameters!", ctx);
        HashMap<String, String> quereyParams = new HashMap<String, String>();
        quereyParams.put("AppId", String.valueOf(appId));
        // CateId is sent only when given, so a null category leaves it out of the filter; the
        // other values are always sent as decimal strings.
        if (cateId != null) {
        	quereyParams.put("CateId", cateId);
        }
        quereyParams.put("FeeType", String.valueOf(feeType));
        // PageNo is taken from the pagination's page index as is, with no offset applied.
        quereyParams.put("PageNo", String.valueOf(pagination.getPageIndex()));
        quereyParams.put("PageSize", String.valueOf(pagination.getPageSize()));
        quereyParams.put("PackageId", String.valueOf(packageId));
        return quereyParams;
    }
}
