/*
 * Sends a purchase request for one billing point of an application and reports, through the
 * inherited callback, whether the purchase may go ahead. req stores the app id, product id, count
 * and optional extra parameter, builds a MessageHandler whose listeners react only to the current
 * request id, and posts the request. The response bytes are collected in a BufferData kept in
 * hashMap. On completion, responseHttp checks validity and the server code. On code 0,
 * saveResponse reads CanBuy and fills a ReqPurchaseResultInfo with either the order serial or the
 * error description and code. Connection or processing failures report -2, and empty or invalid
 * data reports -3.
 */
package com.nd.hwsdk.virtualstore.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.ReqPurchaseResultInfo;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/**
 * Description: 请求购买计费点的产品
 */

public class ReqPurchaseProductAct extends BaseAct {
    /**
     * Define the task ID of the action.
     */
    private final short ACT = 604;

    /**
     * Save the connection request data cache.
     */
    private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
    /**
     * Id of the request in flight, set by reqData and compared against each callback's id when the
     * listener runs.
     */
    private int reqData;
    private MessageHandler messageHandler;
    /**
     * Parsed response, passed to callBack on every path, including the -2 failures.
     */
    private HttpResponse response;
    /**
     * Application ID.
     */
    private int appId;
    /**
     * 计费点ID
     */
    private String productId;
    /**
     * 购买个数
     */
    private int buyCount;

    /**
     * 计费点参数
     */
    private String extParam;


    // ------------------------------------------------------------------
    // Public Methods
    // ------------------------------------------------------------------

    public ReqPurchaseProductAct() {
        super();
    }

    /**
     * 根据从文档中定义的计费点接口向计费系统发送定购请求。
     *
     * @param appId      application ID
     * @param productId  计费点ID
     * @param buyCount   购买个数
     * @param extParam   计费点参数
     * @param ctx        context
     * @param callback   return results
     * @return the request ID
     */
    public int req(int appId, String productId, int buyCount, String extParam, Context ctx, CallbackListener<ReqPurchaseResultInfo> callback) {
        // Stored before netListener and reqData, which read ctx and callbackListener.
        this.ctx = ctx;
        this.callbackListener = callback;

        this.appId = appId;
        this.productId = productId;
        this.buyCount = buyCount;
        // All four values are kept in fields because setReqParam reads them when reqData builds
        // the body.
        this.extParam = extParam;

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
                // A non-zero status on the current request means the connection failed, and -2 is
                // reported.
                if (status != 0 && requestId == reqData) {
                    callBack(response, -2, null); /* sdk define error code */
                }
            }
        });

        /* Results processing error callback. */
        messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

            @Override
            public void onProcessError(int requestId, int errorCode, Exception e) {

                // Both a matching id and a non-zero error code are needed to report -2; errorCode
                // 0 is ignored.
                if (requestId == reqData && errorCode != 0) {
                    callBack(response, -2, null); /* sdk define error code */
                }
            }
        });
    }

    /**
     * 初始化响应受到的数据HTTP
     *
     * @param requestId 请求Id
     */
    private void responseHttp(int requestId) {
        // Taken before closeHTTP, which removes the entry for this id.
        BufferData bufferData = hashMap.get(requestId);
        /* 关闭请求数据连接 */
        closeHTTP();

        if (bufferData.getByteBuffer() != null && bufferData.getByteBuffer().length > 0) {
            /* 解析结果为合法数据 */
            response = new HttpResponse(bufferData.getByteBuffer());

            // When isInvalidFlag returns false, the data is treated as invalid and -3 is reported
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
                    // Code 2 marks the user logged out in ConstantParam.isLogin before passing the
                    // code on.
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
            // A null or empty body reports -3.
            callBack(response, -3, null); /* sdk define error code */
        }
    }


    /**
     * Response returned data to be processed.
     */
    private void saveResponse(int statecode) {
        ReqPurchaseResultInfo reqPurchaseResultInfo = new ReqPurchaseResultInfo();

        String canBuy = response.getValueByParam("CanBuy");

        // canBuy starts false, so a missing, blank or unrecognised CanBuy such as "2" is read as
        // not buyable. Only the exact text 1 sets it true.
        reqPurchaseResultInfo.setCanBuy(false);
        if (canBuy != null && !canBuy.trim().equals("".trim())) {
            if (canBuy.equals("1")) {
                reqPurchaseResultInfo.setCanBuy(true);
            } else if (canBuy.equals("0")) {
                reqPurchaseResultInfo.setCanBuy(false);
            }
        }

        /* 错误码 */
        if (!reqPurchaseResultInfo.isCanBuy()) {
            // When buying is refused, ErrDesc is copied as given and ErrCode is parsed. A missing
            // or non-numeric ErrCode is printed and leaves the code unset.
            reqPurchaseResultInfo.setErrDesc(response.getValueByParam("ErrDesc"));
            try {
                reqPurchaseResultInfo.setErrCode(Integer.parseInt(response.getValueByParam("ErrCode")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only an allowed purchase gets an order serial. For example, CanBuy "1" with OrderSerial
        // "A1" yields canBuy true, serial A1 and no error fields.
        if (reqPurchaseResultInfo.isCanBuy()) {
            reqPurchaseResultInfo.setOrderSerial(response.getValueByParam("OrderSerial"));
        }

        // The callback still gets code 0 when CanBuy is refused, so callers must check isCanBuy
        // rather than the code.
        callBack(response, statecode, reqPurchaseResultInfo);
    }

    /**
     * 关闭用户的HTTP请求数据连接
     */
    private void closeHTTP() {
        // Cancels the transfer for reqData and removes its buffer; exceptions are only printed.
        try {
            CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
                    messageHandler);
            hashMap.remove(reqData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requested data.
     */
    private int reqData() {
        BufferData bufferData = new BufferData();
        // The returned id keys the buffer in hashMap and is what the listeners match against.
        reqData = CNetHttpTransfer.getInstance().netPostGetData(
                AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getShopUrl()), setReqData(),
                bufferData, null, messageHandler, ctx);
        hashMap.put(reqData, bufferData);

        return reqData;
    }

    /**
     * Request packet.
     */
    private byte[] setReqData() {
        // This request is built with a first argument of 2, where the two listing acts in this
        // package pass 0.
        HttpRequest request = new HttpRequest((byte) 2,
                ACT, ctx);
        return request.getHttpRequestData(setReqParam());
    }

    /**
     * Set the request parameters.
     */
    private HashMap<String, String> setReqParam() {
        LogDebug.d("TAG", "Set request parameters!", ctx);
        HashMap<String, String> reqParam = new HashMap<String, String>();
        reqParam.put("AppId", String.valueOf(appId));
        // ProductId is put even when null, while ExtParam is added only when non-null, so a null
        // extParam leaves that key out entirely.
        reqParam.put("ProductId", productId);
        reqParam.put("BuyCount", String.valueOf(buyCount));
        if (extParam != null) reqParam.put("ExtParam", extParam);
        return reqParam;
    }

}
