/*
 * Fetches the details of one product from the shop server and hands them to the caller's listener
 * as a ProductInfo. req stores the context, listener and product id, installs a fresh
 * MessageHandler and posts the request. The id returned by the network engine is kept in reqData
 * and is the key of hashMap, where the engine writes the reply bytes. When the engine reports
 * completion for that id, responseHttp cancels the transfer, checks the packet and either reports
 * an error code or lets saveResponse build the ProductInfo from the response parameters. Both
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
import com.nd.hwsdk.entry.ProductInfo;
import com.nd.hwsdk.entry.VirtualCurrency;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  根据商品id获取商品详细信息
 *
 */
public class ProductInfoAct extends BaseAct {

    // 接口号
    private final short ACT = 0x262;
    
    
    // 与服务器通信的请求号
    private int reqData;
    
    /**
     * Product id sent as the only request parameter; it is set by req before the request body is
     * built.
     */
    private String productId;

    // 设置网络处理任务队列并实现相应接口
    private MessageHandler messageHandler;
    
    private HttpResponse response;

    /**
     * Maps a request id to the buffer the network engine fills with the raw reply; reqData adds
     * the entry and closeHTTP removes it.
     */
    private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
    
    public ProductInfoAct() {
    }

    /**
     * @param productId   商品id号
     */
    public int req(String productId, Context ctx, CallbackListener<ProductInfo> l) {
        // These fields must be set before netListener and reqData run, because the request body
        // and the callbacks read ctx, callbackListener and productId from them.
        this.ctx = ctx;
        this.callbackListener = l;
        
        this.productId = productId;
        
        netListener();
        LogDebug.d(TAG, "begin request data!", ctx);
        return reqData();
    }

    /**
     * 设置网络请求的回调
     */
    private void netListener() {
        // A new handler is built on each call; its listeners compare incoming ids with reqData, so
        // events for other request ids are ignored.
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
                // A zero error code means the connection was built, so only non-zero codes are
                // reported, as -2.
                if (errorCode != 0) {
                    // 网络链接错误
                    if (requestId == reqData) {
                        // response holds the reply last parsed on this instance, so it is null if
                        // no reply has been parsed yet.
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
        // The buffer is read before closeHTTP, because closeHTTP removes it from hashMap.
        BufferData bufferData = hashMap.get(requestId);
        closeHTTP();
        if (bufferData.getByteBuffer() != null && bufferData.getByteBuffer().length > 0) {
            // 绑定http响应头
            response = new HttpResponse(bufferData.getByteBuffer());
            // 判断数据是否有效
            if (!response.isInvalidFlag()) {
                // 返回没有头部信息，说明包不完整
                LogDebug.e(TAG, "Invalid data!", ctx);
                // isInvalidFlag returning false is treated as a packet without its header and is
                // reported as -3.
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
                        // Server code 2 also resets the global login flag before the error is
                        // passed on; other non-zero codes are passed on unchanged.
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
    	
    	ProductInfo productInfo = new ProductInfo();
    	
    	productInfo.setProductId(response.getValueByParam("ProductId"));
    	
    	String prodNameValue = response.getValueByParam("ProductName");
    	productInfo.setProductName(prodNameValue);
    	
    	String cateIdValue = response.getValueByParam("CateId");
    	// A blank category id is stored as null rather than as an empty string.
    	if (cateIdValue.trim().equals("".trim())) {
    		cateIdValue = null;
    	}
    	productInfo.setCateId(cateIdValue);
    	
    	String orignPriceValue = response.getValueByParam("OriginPrice");
    	// Prices are rounded to two decimals through a Locale.US format, so the decimal separator
    	// is always a dot that Double.parseDouble accepts; for example "3.456" becomes "3.46" and
    	// is stored as 3.46.
    	if (orignPriceValue != null && !orignPriceValue.trim().equals("".trim())) {
    		double ddvd = Double.parseDouble(orignPriceValue);
        	DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)); 
        	orignPriceValue = df.format(ddvd);//返回的是String类型的  
    	}
    	productInfo.setOrignPrice(Double.parseDouble(orignPriceValue));
    	
    	String salePriceValue = response.getValueByParam("SalePrice");
    	if (salePriceValue != null && !salePriceValue.trim().equals("".trim())) {
    		double ddvd = Double.parseDouble(salePriceValue);
        	DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        	salePriceValue = df.format(ddvd);//返回的是String类型的  
    	}
    	productInfo.setSalePrice(Double.parseDouble(salePriceValue));
    	
    	String checkSumValue = response.getValueByParam("CheckSum");
    	if (checkSumValue.trim().equals("".trim())) {
    		checkSumValue = null;
    	}
    	productInfo.setCheckSum(checkSumValue);
    	
    	String unit=response.getValueByParam("Unit");
        // Both a missing value and the literal text "null" become an empty unit; the description
        // below follows the same rule.
        if(unit!=null&&!"null".equals(unit.trim())){
        	productInfo.setUnit(unit);
        }else{
        	productInfo.setUnit("");
        }
        
        String desc=response.getValueByParam("GoodsDesc");
        if(desc!=null&&!"null".equals(desc.trim())){
        	productInfo.setDesc(desc);
        }else{
        	productInfo.setDesc("");
        }
    	
    	FeeInfo feeInfo = new FeeInfo();
    	
    	String feeTypeValue = response.getValueByParam("FeeType");

    	int feeType = 0 ;
    	// A missing or blank FeeType counts as 0, which sets neither the subscription bit 0x02 nor
    	// the consumable bit 0x04.
    	if (feeTypeValue != null && !feeTypeValue.trim().equals("".trim())) {
    		feeType = Integer.parseInt(feeTypeValue);
    	}
    	
		feeInfo.setFeeType(feeType);
		
    	// 商品类别
		// 0x02: 订购商品,
		// 0x04: 消耗商品,
    	if ((feeType & 2) != 0) {
    		// A JSON error is only printed, which leaves the product with whatever fee details
    		// were set before the error.
    		try {
    			JSONObject jsonFeeInfo = new JSONObject(response.getValueByParam("FeeInfo"));
    			//订购商品
    			FeeInfoSubscribe feeInfoSubscribe = new FeeInfoSubscribe();
    			feeInfoSubscribe.setAuthCntPerGoods(jsonFeeInfo.getInt("AuthCntPerGoods"));
    			
    			feeInfoSubscribe.setTimeLong(jsonFeeInfo.getInt("TimeLong"));
    			feeInfo.setFeeInfoSubscribe(feeInfoSubscribe);
    			
    			extendsFeeInfo(feeInfo, jsonFeeInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
    	// This test is independent of the 0x02 test. A type with both bits fills both sub-objects.
    	// A type without 0x04 takes the else branch, which reads Money and Limited again.
    	if ((feeType & 4) != 0) {
    		try {
    			JSONObject jsonFeeInfo = new JSONObject(response.getValueByParam("FeeInfo"));
    			//消耗商品
    			FeeInfoConsumer feeInfoConsumer = new FeeInfoConsumer();
    			feeInfoConsumer.setBuyLimitPerUser(jsonFeeInfo.getInt("BuyLimitPerUser"));
    			String limitTimePeriod = jsonFeeInfo.optString("LimitTimePeriod", null);
    			// For example, "a,b" gives the two periods "a" and "b"; a missing, empty or "null"
    			// value gives an empty array.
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
			 try {
				JSONObject jsonFeeInfo = new JSONObject(response.getValueByParam("FeeInfo"));
				extendsFeeInfo(feeInfo, jsonFeeInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		productInfo.setFeeInfo(feeInfo);
		
        // 回调业务流程
    	callBack(response, code, productInfo);
    }
    
    private void extendsFeeInfo(FeeInfo feeInfo, JSONObject jsonFeeInfo) throws JSONException{
    	// getString and getInt throw JSONException when Money or Limited is absent; the callers
    	// catch it.
    	String moneyValue = jsonFeeInfo.getString("Money");
		VirtualCurrency.VirtualCurrencyType virtualCurrencyType = VirtualCurrency.VirtualCurrencyType.BEAN91;
		// "1" selects CUSTOM; "0", a blank value or any other value keeps BEAN91.
		if (moneyValue != null && !moneyValue.trim().equals("".trim()) && !moneyValue.equals("0")) {
			if (moneyValue.equals("1")) {
				virtualCurrencyType = VirtualCurrency.VirtualCurrencyType.CUSTOM;
			}
		}else {
			virtualCurrencyType = VirtualCurrency.VirtualCurrencyType.BEAN91;
		}
		feeInfo.setVirtualCurrencyType(virtualCurrencyType);
		// Any non-zero Limited value marks the purchase as usable only on the purchasing device.
		int limited = jsonFeeInfo.getInt("Limited");
		feeInfo.setUsableOnlyOnPurchasedDevice(limited == 0 ? false : true);
    }

    /**
     * 关闭HTTP请求
     */
    private void closeHTTP() {
        try {
            // An exception from cancelling is printed and swallowed so that parsing of the reply
            // continues; in that case the map entry is not removed.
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
        // The URL is resolved from the interface number ACT and the shop base URL. The id the
        // engine returns becomes the key that the listeners and closeHTTP match against.
        reqData = CNetHttpTransfer.getInstance().netPostGetData(
                AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getShopUrl()), 
                setReqData(), 
                buffer,
                null, 
                messageHandler, 
                ctx);
        // The buffer is registered under the id after the post call returns, so responseHttp can
        // look it up when completion is reported.
        hashMap.put(reqData, buffer);
        return reqData;
    }

    /**
     * 填写请求HTTP的内容数据     
     */
    private byte[] setReqData() {
    	
        // The request header is built from ACT and the context, and getHttpRequestData appends the
        // parameters from setReqParam as the body.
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
        // Only the product id is sent, and it is put into the map exactly as given.
        quereyParams.put("ProductId", productId);
        return quereyParams;
    }
}
