/*
 * Fetches the user's virtual currency details and balance from the shop server and reports them as
 * a VirtualCurrencyBalance. req stores the context and listener, builds the MessageHandler
 * listeners and posts a request that carries only a header; the transfer id in reqData keys the
 * buffer in hashMap. On completion responseHttp checks the reply and, for code 0, saveResponse
 * also writes the password flags and the formatted balance into ConstantParam statics, where other
 * code can read them without this callback.
 */
package com.nd.hwsdk.virtualstore.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.VirtualCurrency;
import com.nd.hwsdk.entry.VirtualCurrencyBalance;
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

/**
 * 获取我的虚拟账户余额
 * 
 *
 */
public class VirtualBalanceAct extends BaseAct{
    
    /**
     * 按请求id保存BufferData，用于获取返回数据与关闭http
     */
    private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
    private MessageHandler messageHandler;
    
    /**
     * Transfer id of the current request; every listener ignores events carrying any other id.
     */
    private int reqData;
    /**
     * Assigned only in responseHttp, so error callbacks of a first request pass it on as null.
     */
    private HttpResponse response;
    private final short ACT = 621;
    
    /**
     * Returns the transfer id at once; the balance reaches callbackListener later.
     */
    public int req(Context ctx, CallbackListener<VirtualCurrencyBalance> callbackListener) {
        this.ctx = ctx;
        this.callbackListener = callbackListener;
        
        netListener();
        
        LogDebug.d(TAG, "begin request data!", ctx);
        return reqData();
    }

    /**
     * A non-zero error code on connect or during processing reports -2; completion leads to
     * responseHttp.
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
        // Code 0 parses the balance, 2 also clears ConstantParam.isLogin, and any other code
        // reaches the listener with a null result.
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
        // 是否需要密码验证
        String temp = response.getValueByParam("NeedCheckPayPassword");
        // Stored as the raw string, which may be null.
        ConstantParam.needCheckPayPassword = temp;

        // 是否设置过支付密码
        temp = response.getValueByParam("HasPassword");
        // A missing HasPassword counts as set; otherwise only "1", after trimming, means set.
        ConstantParam.hasSetPassword = (temp == null ? true : temp.trim().equals("1"));
        
        VirtualCurrencyBalance virtualCurrencyBalance = new VirtualCurrencyBalance();
        
        // 虚拟货币类型
        String name = response.getValueByParam("Name");
        String ratio = response.getValueByParam("Ratio");
        String unit = response.getValueByParam("Unit");
        String money = response.getValueByParam("Money");
        // Money missing, blank or "0" gives BEAN91, "1" gives CUSTOM, and any other value keeps
        // the BEAN91 default.
        VirtualCurrency.VirtualCurrencyType type = VirtualCurrency.VirtualCurrencyType.BEAN91;
        if (money == null || money.trim().equals("".trim()) || money.equals("0")) {// 91豆
            type = VirtualCurrency.VirtualCurrencyType.BEAN91;
        } else if (money.equals("1")) { // 自定义
            type = VirtualCurrency.VirtualCurrencyType.CUSTOM;
        }
        VirtualCurrency virtualCurrency = new VirtualCurrency();
        virtualCurrency.setType(type);
        virtualCurrency.setName(name);
        // Ratio must be an integer string; parseInt throws NumberFormatException otherwise, and
        // nothing here catches it.
        virtualCurrency.setRatio(Integer.parseInt(ratio));
        virtualCurrency.setUnit(unit);
        
        virtualCurrencyBalance.setCurrency(virtualCurrency);
        
        // 虚拟货币余额
        String balance = response.getValueByParam("Balance");
        // The balance is rewritten with two decimals in a US-locale format so the separator is a
        // dot, e.g. "3" becomes "3.00" and "12.5" becomes "12.50".
        if (balance != null && !balance.trim().equals("".trim())) {
            double balanceDouble = Double.parseDouble(balance);
            DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            balance = decimalFormat.format(balanceDouble);
        }
        // The formatted text, or a null or blank value as received, is published before the result
        // is built.
        ConstantParam.balance_virtual = balance;

        // Parsing the formatted string means the stored double carries the two-decimal rounding.
        if (balance != null && balance.length() > 0) {
            virtualCurrencyBalance.setBalance(Double.parseDouble(balance));
        }

        callBack(response, errorCode, virtualCurrencyBalance);
    }
    
    /**
     * Cancels the transfer and drops its buffer; exceptions are only printed so parsing can go on.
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
        reqData = CNetHttpTransfer.getInstance().netPostGetData(
                AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getShopUrl()), setReqData(), bufferData, null,
                messageHandler, ctx);
        hashMap.put(reqData, bufferData);
        return reqData;
    }

    private byte[] setReqData() {
        // Only a header is sent; getHttpRequestData() takes no parameter map here.
        HttpRequest head = new HttpRequest((byte) 0, ACT, ctx);

        return head.getHttpRequestData();
    }

}
