/*
 * Sends one purchase order to the pay server and reports the outcome through the inherited
 * callback. req stores the order fields, builds a fresh MessageHandler and posts a request made
 * from those fields. It returns the transfer id that the network layer assigns. The handler's
 * listeners ignore any id other than the stored reqData. Every failure or reply path records a
 * converted code for the order serial in the shared ConstantParam.payResult map before calling
 * back, and a returned Balance is cached in ConstantParam and passed on as a Double.
 */
package com.nd.hwsdk.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.ErrorCodeChange;
import com.nd.hwsdk.util.HashParam;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

public class PayAct extends BaseAct {
	private String cooOrderSerial; //商户订单号；
	private String productId; //商品ID
	private String productName; // 商品名称
	private String productPrice; // 商品价格(折扣后的）
	private String productOrginalPrice; //商品原价
	private String productCount; // 商品数量
	private String payDescription; // 支付描述
	private String CurrencyTypes; // 购买货币种类

	private MessageHandler messageHandler;
	/**
	 * Maps each transfer id to the buffer that the network layer fills with that request's reply.
	 * The entry is added in reqData and removed in closeHTTP.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	/**
	 * Id of the current transfer, which the listeners compare against incoming ids. It is
	 * overwritten on each req call.
	 */
	private int reqData; // 申请数据接口

	/**
	 * Stays null until a reply is parsed, so network and empty-buffer failures call back with null
	 * or with whatever response an earlier reply on this object left.
	 */
	private HttpResponse response;

	/**
	 * The handler must exist before reqData posts, because the transfer is registered with it.
	 */
	public int req(String cooOrderSerial, String productId, String productName, 
			String productPrice, String productOrginalPrice, String productCount, 
			String payDescription, String CurrencyTypes, Context ctx, CallbackListener callbackListener) {

		this.cooOrderSerial = cooOrderSerial;
		this.productId = productId; 
		this.productName = productName;
		this.productPrice = productPrice;
		this.productOrginalPrice = productOrginalPrice;
		this.productCount = productCount;
		this.payDescription = payDescription;
		this.CurrencyTypes = CurrencyTypes;
		this.ctx = ctx;
		this.callbackListener = callbackListener;

		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}

	private void netListener() {
		
		// A new handler per call, so listeners from an earlier req on this object stay attached
		// only to the earlier handler.
		messageHandler = new MessageHandler();
		messageHandler
				.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
					
					@Override
					public void onProcessComplete(int arg0, int arg1) {

						// arg0 is the transfer id, so only the current request's completion is
						// processed.
						if (arg0 == reqData) {
							responseHttp(arg0);
						}
					}
				});
		
		//请求数据过程中错误回调函数
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			
			@Override
			public void onBuildConnect(int arg0, int arg1) {
				// A nonzero arg1 means the connection failed, so the order is marked -2 and the
				// caller is told of a network failure.
				if (arg1 != 0) {
					if (arg0 == reqData) {
						setPayResult(-2);
						callBack(response, -2, null); //-2为网络异常
					}
				}
			}
		});
		
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			
			@Override
			public void onProcessError(int arg0, int arg1, Exception arg2) {
				if (arg0 == reqData) {
					if (arg1 != 0) {
						setPayResult(-2);
						callBack(response, -2, null); //-2为网络异常
					}
				}
			}
		});
	}
	
	private void responseHttp(int hashCode) {

		BufferData bufferData = hashMap.get(hashCode); //取出对应的请求数据
		// Runs before the data is inspected; the local bufferData reference keeps the bytes after
		// the map entry is removed.
		closeHTTP(); //关闭网络请求
		// A missing or empty body counts as a parse failure and is reported as -3.
		if (bufferData.getByteBuffer()==null || bufferData.getByteBuffer().length<=0) {
			
			setPayResult(-3);
			callBack(response, -3, null); //-3为数据解析异常
			return;
		}
		response = new HttpResponse(bufferData.getByteBuffer());
		// A false flag is treated as invalid data and reported as -3.
		if (!response.isInvalidFlag()) {
			LogDebug.e(TAG, "Invalid data!", ctx);
			setPayResult(-3);
			callBack(response, -3, null); //-3为数据解析异常
			return;
		}
		int errorCode = response.getErrorCode();
		switch (errorCode) {
		case 0:
			LogDebug.d(TAG, "success request data!", ctx);
			break;
		case 2:
			LogDebug.e(TAG, "this error code is "+errorCode, ctx);
			// Code 2 clears the shared login flag, so any code reading ConstantParam.isLogin sees
			// the user as logged out.
			ConstantParam.isLogin = false;
			break;
		default:
			LogDebug.e(TAG, "this error code is "+errorCode, ctx);
			break;
		}
		// The server code is recorded for the order whether or not it is 0.
		setPayResult(errorCode);
		// A Balance value is cached as text before it is parsed; for example "12.5" is cached and
		// then sent to the caller as 12.5.
		String balance_virtual = response.getValueByParam("Balance");
		if (balance_virtual != null) {
			ConstantParam.balance_virtual = balance_virtual;
			try {
				Double balance_virtualDouble = Double.parseDouble(balance_virtual);
				callBack(response, errorCode, balance_virtualDouble); //返回虚拟币余额
			} catch (Exception e) {
			}
		}else {
			callBack(response, errorCode, null); // 错误码
		}
	}
	
	//设置支付结果到Map
	private void setPayResult (int errorCode) {
		
		// The shared map is created on first use. Entries are keyed by order serial, so a repeated
		// serial overwrites its earlier result.
		if (ConstantParam.payResult == null) {
			ConstantParam.payResult = new HashMap<String, String>();
		}
		// Stores the code after ErrorCodeChange.getOutCode maps it, written as a decimal string.
		ConstantParam.payResult.put(cooOrderSerial, String.valueOf(ErrorCodeChange.getOutCode(errorCode)));
	}
	
	// 关闭网络请求
	private void closeHTTP() {

		try {
			// Cancels the transfer and drops its buffer; any exception is printed and swallowed so
			// the reply is still processed.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 开始请求数据
	private int reqData() {

		BufferData bufferData = new BufferData();
		// The URL comes from the pay base URL looked up for act 104, and setReqData puts the same
		// number in the request, so both must change together.
		reqData = CNetHttpTransfer
				.getInstance()
				.netPostGetData(
						AddressActUtil.getInstance().getUrlByAct(104, Constant.getPayUrl()),
						setReqData(), bufferData, null, messageHandler, ctx);
		// Registers the buffer under the returned id so that responseHttp can find it when that id
		// completes.
		hashMap.put(reqData, bufferData);

		return reqData;
	}

	// 设置请求参数
	private byte[] setReqData() {
		
		HttpRequest httpRequest = new HttpRequest((byte)2, (short) 104, ctx); //入参为协议号
		return httpRequest.getHttpRequestData(setReqParam());
	}
	//设置数据参数列表
	private HashMap<String, String> setReqParam() {

		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam<String, String> param = new HashParam<String, String>();
		// Keys are the field names sent to the server; renaming one changes the request the server
		// receives.
		param.putParam("CooOrderSerial", cooOrderSerial);
		param.putParam("ProductId", productId);
		param.putParam("ProductName", productName);
		param.putParam("ProductPrice", productPrice);
		param.putParam("ProductOrginalPrice", productOrginalPrice);
		param.putParam("ProductCount", productCount);
		param.putParam("PayDescription", payDescription);
		param.putParam("CurrencyTypes", CurrencyTypes);
		return param;
	}
}
