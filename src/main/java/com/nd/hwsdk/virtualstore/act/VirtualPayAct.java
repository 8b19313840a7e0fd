/*
 * Pays for a product with virtual currency: posts the product id, quantity and optional
 * description to the shop server and reports a VirtualPayResult. req stores the arguments and
 * listener, netListener builds handlers that act only on reqData, reqData posts and records the
 * buffer, and responseHttp checks the reply before saveResponse builds the result. saveResponse
 * also overwrites ConstantParam.balance_virtual with the raw Balance string from the reply.
 */
package com.nd.hwsdk.virtualstore.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.VirtualPayResult;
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

/**
 * 虚拟货币支付
 * 
 *
 */
public class VirtualPayAct extends BaseAct{

    private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
    private MessageHandler messageHandler;
    
    private String productId;
    /**
     * Sent to the server as ProductCount.
     */
    private int buyCount;
    private String payDescription;
    
    /**
     * Transfer id of the current request; every listener ignores events carrying any other id.
     */
    private int reqData;
    private HttpResponse response;
    private final short ACT = 622;
    
    /**
     * Returns the transfer id at once; the payment result reaches callbackListener later.
     */
    public int req(String productId, int buyCount, String payDescription,
            Context ctx, CallbackListener<VirtualPayResult> callbackListener) {
        this.ctx = ctx;
        this.callbackListener = callbackListener;
        this.productId = productId;
        this.buyCount = buyCount;
        this.payDescription = payDescription;
        
        netListener();
        
        LogDebug.d(TAG, "begin request data!", ctx);
        return reqData();
    }

    /**
     * A non-zero error code on connect or during processing reports -2 with a null result;
     * completion leads to responseHttp.
     */
    private void netListener() {
        messageHandler = new MessageHandler();
        messageHandler.setOnProcessCompleteListener(new OnProcessCompleteListener() {

            @Override
            public void onProcessComplete(int id, int size) {
                if (id == reqData) {
                    responseHttp(id);
                }
            }

        });

        messageHandler.setOnBuildConnectListener(new OnBuildConnectListener() {

            @Override
            public void onBuildConnect(int id, int nErrorCode) {
                if (nErrorCode == 0) {
                    return;
                }
                if (id == reqData) {
                    callBack(response, -2, null);
                }
            }
        });

        messageHandler.setOnProcessErrorListener(new OnProcessErrorListener() {

            @Override
            public void onProcessError(int id, int nErrorCode, Exception e) {
                if (id == reqData) {
                    if (nErrorCode == 0) {
                        return;
                    }
                    callBack(response, -2, null);
                }
            }
        });
    }
    
    private void responseHttp(int reqId) {
        // The buffer is read before closeHTTP() removes its entry; an empty body or a false
        // isInvalidFlag() reports -3.
        BufferData bufferdata = hashMap.get(reqId);
        closeHTTP();
        if (bufferdata.getByteBuffer() == null || bufferdata.getByteBuffer().length <= 0) {
            callBack(response, -3, null);
            return;
        }
        response = new HttpResponse(bufferdata.getByteBuffer());

        if (!response.isInvalidFlag()) {
            LogDebug.e(TAG, "Invalid data!", ctx);
            callBack(response, -3, null);
            return;
        }

        int errorCode = response.getErrorCode();
        // Code 0 parses the payment result, 2 also clears ConstantParam.isLogin, and any other
        // code reaches the listener with a null result.
        switch (errorCode) {
            case 0:
                LogDebug.d(TAG, "success request data!", ctx);
                saveResponse(errorCode);
                break;
            case 2:
                LogDebug.e(TAG, "this error code is " + errorCode, ctx);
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
        
        VirtualPayResult virtualPayResult = new VirtualPayResult();
        
        // 是否可以购买
        String canBuy = response.getValueByParam("CanBuy");
        // Starts false, so only a CanBuy of exactly "1" marks the purchase as allowed.
        virtualPayResult.setCanBuy(false);
        if (canBuy != null && !canBuy.trim().equals("".trim())) {
            if (canBuy.equals("1")) {
                virtualPayResult.setCanBuy(true);
            } else if (canBuy.equals("0")) {
                virtualPayResult.setCanBuy(false);
            }
        }
        
        // 若不能购买，获取错误的描述信息
        if (!virtualPayResult.isCanBuy()) {
            virtualPayResult.setErrDesc(response.getValueByParam("ErrDesc"));
            // A missing or non-numeric ErrCode is caught here, leaving the result's default error
            // code.
            try {
                virtualPayResult.setErrorCode(Integer.parseInt(response.getValueByParam("ErrCode")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 虚拟货币余额
        String balance = response.getValueByParam("Balance");
        // Unlike the balance query, the value is stored unformatted and may be null.
        ConstantParam.balance_virtual = balance;
        if (balance != null && balance.length() > 0) {
        }
        
        // 订单
        String orderSerial = response.getValueByParam("OrderSerial");
        // A missing OrderSerial becomes empty, so the listener never receives null for it.
        if(orderSerial == null) {
            orderSerial = "";
        }
        virtualPayResult.setOrderSerial(orderSerial);
        
        // The callback carries code 0 even when CanBuy is false; the purchase outcome is in the
        // result itself.
        callBack(response, errorCode, virtualPayResult);
    }
    
    /**
     * Cancels the transfer and drops its buffer; exceptions are only printed.
     */
    private void closeHTTP() {
        try {
            CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
            hashMap.remove(reqData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int reqData() {
        BufferData bufferData = new BufferData();
        // setReqData() is evaluated before posting, so the body uses the fields set in req().
        reqData = CNetHttpTransfer.getInstance().netPostGetData(
                AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getShopUrl()), setReqData(), bufferData, null,
                messageHandler, ctx);
        hashMap.put(reqData, bufferData);
        return reqData;
    }

    private byte[] setReqData() {
        HttpRequest head = new HttpRequest((byte) 2, ACT, ctx);

        return head.getHttpRequestData(setReqParam());
    }

    private HashMap<String, String> setReqParam() {
        LogDebug.d("TAG", "Set request parameters!", ctx);
        HashMap<String, String> map = new HashMap<>();
        map.put("ProductId", productId);
        map.put("ProductCount", String.valueOf(buyCount));
        // PayDescription is left out entirely when null.
        if(payDescription != null) {
            map.put("PayDescription", payDescription);
        }
        return map;
    }

}
