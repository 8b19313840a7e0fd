/*
 * Sends a request to use a quantity of an already purchased product and turns the shop server's
 * reply into a ProductUseResult for the caller's listener. req stores the arguments in fields,
 * builds a fresh MessageHandler with its three listeners, then posts the request. The returned
 * transfer id is kept in reqData and keys the BufferData in hashMap. When the transfer completes,
 * responseHttp cancels and forgets the transfer and checks the reply; on code 0, saveResponse
 * parses the usage and authorisation fields, sends a follow-up confirmation when a UseSign is
 * present, and calls back. Because reqData and response are single fields, an instance follows
 * only its latest request.
 */
package com.nd.hwsdk.virtualstore.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.ProductAuthInfo;
import com.nd.hwsdk.entry.ProductUseResult;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用已购买道具/服务
 */
public class UsePurchasedProductAct extends BaseAct{

    /**
     * Maps a transfer id to the buffer the network layer fills; an entry is added in reqData() and
     * removed in closeHTTP().
     */
    private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
    private MessageHandler messageHandler;
    
    private int appId;
    private String productId;
    private int useCnt;
    private String extParam;
    
    /**
     * Transfer id of the current request; every listener ignores events carrying any other id.
     */
    private int reqData;
    /**
     * Assigned only in responseHttp, so on the error paths of a first request the callbacks pass
     * it on as null.
     */
    private HttpResponse response;
    /**
     * Action code used both to look up the request URL and to build the request header.
     */
    private final short ACT = 608;
    
    /**
     * Starts one request and returns its transfer id; the result reaches callbackListener later,
     * not through this return value.
     */
    public int req(int appId, String productId, int useCnt, String extParam, Context ctx,
            CallbackListener<ProductUseResult> callbackListener) {
        this.ctx = ctx;
        this.callbackListener = callbackListener;
        this.appId = appId;
        this.productId = productId;
        this.useCnt = useCnt;
        this.extParam = extParam;
        
        // The handler must exist before reqData() posts, because it is handed to the transfer
        // along with the request.
        netListener();
        
        LogDebug.d(TAG, "begin request data!", ctx);
        return reqData();
    }

    /**
     * Replaces messageHandler on each call; completion of reqData leads to parsing, while a
     * non-zero error code on connect or during processing reports -2 with a null result.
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
        // The buffer is read before closeHTTP() removes its entry from the map.
        BufferData bufferdata = hashMap.get(reqId);
        closeHTTP();
        // A missing or empty body reports -3 without building an HttpResponse.
        if (bufferdata.getByteBuffer() == null || bufferdata.getByteBuffer().length <= 0) {
            callBack(response, -3, null);
            return;
        }
        response = new HttpResponse(bufferdata.getByteBuffer());

        // When isInvalidFlag() returns false the reply is unusable and is reported as -3.
        if (!response.isInvalidFlag()) {
            LogDebug.e(TAG, "Invalid data!", ctx);
            callBack(response, -3, null);
            return;
        }

        int errorCode = response.getErrorCode();
        // Code 0 goes on to parsing; 2 also clears ConstantParam.isLogin before reporting; any
        // other server code reaches the listener with a null result.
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
        
        ProductUseResult productUseResult = new ProductUseResult();
        
        // 是否使用成功
        String canUse = response.getValueByParam("CanUse");
        // CanUse "1" sets success and "0" sets failure; a missing, blank or other value leaves
        // ProductUseResult's default.
        if (canUse != null && !canUse.trim().equals("".trim())) {
            if (canUse.equals("1")) {
                productUseResult.setSuccess(true);
            } else if (canUse.equals("0")) {
                productUseResult.setSuccess(false);
            }
        }
        
        // 若没有正常使用，获取错误的描述信息
        if (!productUseResult.isSuccess()) {
            productUseResult.setErrDesc(response.getValueByParam("ErrDesc"));
        }
        
        // 计费方式
        String feeTypeString = response.getValueByParam("FeeType");
        // FeeType is a bit set; missing or blank means 0, so no AuthInfo is read, and a
        // non-numeric value makes parseInt throw NumberFormatException, which is not caught here.
        int feeType = 0;
        if (feeTypeString != null && !feeTypeString.trim().equals("".trim())) {
            feeType = Integer.parseInt(feeTypeString);
        }
        productUseResult.setFeeType(feeType);
        
        // Bits are tested in the order 2, 4, 1, so only one branch runs: FeeType 6 takes the bit-2
        // branch with start and end times, FeeType 5 takes the bit-4 branch, and FeeType 1 alone
        // reaches the last.
        if ((feeType & 2) != 0) {
            try {
                // A JSONException, such as a missing AuthInfo, RemainCnt or Limited, drops the
                // whole auth info, but the confirmation and callback still run.
                JSONObject authInfo = response.getResponseJSONObject().getJSONObject("AuthInfo");
                ProductAuthInfo productAuthInfo = new ProductAuthInfo();
                
                // 剩余次数
                String remainCntStr = authInfo.getString("RemainCnt");
                if (remainCntStr != null && !remainCntStr.trim().equals("".trim())) {
                    productAuthInfo.setRemainCnt(Integer.parseInt(remainCntStr));
                }
                
                // 开始时间
                String startTime = authInfo.optString("StartTime", null);
                // A JSON null comes back from optString as the text "null", so it is filtered here
                // and the start time stays unset.
                if (startTime != null && !"null".equals(startTime.trim())) {
                    productAuthInfo.setStartTime(startTime);
                }
                
                // 结束时间
                String endTime = authInfo.optString("EndTime", null);
                if (endTime != null && !"null".equals(endTime.trim())) {
                    productAuthInfo.setEndTime(endTime);
                }
                
                // 客户端使用限制
                extendsAuthInfo(productAuthInfo, authInfo);
                
                productUseResult.setProductAuthInfo(productAuthInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
        }
        else if ((feeType & 4) != 0) {
            try {

                // Same parsing as the bit-2 branch but without start and end times.
                JSONObject authInfo = response.getResponseJSONObject().getJSONObject("AuthInfo");
                ProductAuthInfo productAuthInfo = new ProductAuthInfo();
                
                // 剩余次数
                String remainCntStr = authInfo.getString("RemainCnt");
                if (remainCntStr != null && !remainCntStr.trim().equals("".trim())) {
                    productAuthInfo.setRemainCnt(Integer.parseInt(remainCntStr));
                }
                
                // 客户端使用限制
                extendsAuthInfo(productAuthInfo, authInfo);
                
                productUseResult.setProductAuthInfo(productAuthInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if ((feeType & 1) != 0) {
            try {

                JSONObject authInfo = response.getResponseJSONObject().getJSONObject("AuthInfo");
                // Only Limited is read from AuthInfo here; RemainCnt is fixed to -1 instead of
                // being taken from the reply.
                ProductAuthInfo productAuthInfo = new ProductAuthInfo();
                
                // 没有剩余次数
                productAuthInfo.setRemainCnt(-1);
                
                // 客户端使用限制
                extendsAuthInfo(productAuthInfo, authInfo);

                productUseResult.setProductAuthInfo(productAuthInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        // The confirmation is sent before the listener is called and whether or not CanUse
        // reported success, as long as a UseSign is present.
        confirmUseProduct();

        callBack(response, errorCode, productUseResult);
    }
    
    private void extendsAuthInfo(ProductAuthInfo productAuthInfo, JSONObject authInfo) throws JSONException {
        // Limited 0 means usable on any device and any other value binds it to the current device;
        // a missing key throws JSONException into the caller's catch.
        int limited = authInfo.getInt("Limited");
        boolean onlyUsedInCurrentDevice = true;
        if (limited == 0) {
            onlyUsedInCurrentDevice = false;
        } else {
            onlyUsedInCurrentDevice = true;
        }
        productAuthInfo.setUsableOnCurrentDevice(onlyUsedInCurrentDevice);
    }
    
    
    /**
     * 调用确认使用道具
     */
    private void confirmUseProduct( ) {
        String useSign = response.getValueByParam("UseSign");
        // A missing or blank UseSign means there is nothing to confirm.
        if( useSign == null || useSign.trim().equals("".trim()) ) {
            return;
        }
        
        // The confirmation's outcome is not reported to this act's listener.
        ConfirmUseProductAct confirmUseProductAct = new ConfirmUseProductAct();
        // 这里没用callbackListener
        confirmUseProductAct.req(useSign, ctx, null);
    }

    
    /**
     * Cancels the transfer and drops its buffer; exceptions are only printed so the reply handling
     * can go on.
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
        // setReqData() is evaluated before posting, so the body is built from the fields set in
        // req().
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
        map.put("AppId", String.valueOf(appId));
        map.put("ProductId", productId);
        map.put("UseCnt", String.valueOf(useCnt));
        // ExtParam is left out entirely when null rather than sent empty.
        if(extParam != null) {
            map.put("ExtParam", extParam);
        }
        return map;
    }

}
