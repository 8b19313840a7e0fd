/*
 * Queries the status of one order by its serial and delivers the result as an NdOrderStatusInfo.
 * req stores the serial, context and listener. netListener then builds a MessageHandler, and
 * reqData posts to the pay base URL through it. Only events for the stored transfer id are
 * handled. On code 0, saveResponse reads five reply fields and passes the filled object to the
 * listener; every other outcome passes null. Code 2 clears both the login flag and the session id.
 */
package com.nd.hwsdk.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.inner.entry.NdOrderStatusInfo;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/**
 * Typed with NdOrderStatusInfo so callBack can hand the listener the parsed order.
 */
public class OrderStatusSearchAct extends BaseAct<NdOrderStatusInfo> {
    /**
     * Id from netPostGetData for the current transfer; the listeners compare against it.
     */
    private int reqData;
    private HttpResponse response;
    private MessageHandler messageHandler;
    private String mOrderSerial;
    /**
     * Action number for the URL lookup and the request header.
     */
    private short ACT = 108;
    /**
     * Buffer per transfer id, filled by the network layer and removed in closeHTTP.
     */
    private HashMap<Integer, BufferData> hashMap = new HashMap<>();

    public int req(String orderSerial, Context ctx, CallbackListener<NdOrderStatusInfo> listener) {
        this.mOrderSerial = orderSerial;
        this.ctx = ctx;
        this.callbackListener = listener;
        // The handler must exist before reqData passes it to netPostGetData.
        netListener();
        LogDebug.d(TAG, "begin request data!", ctx);
        return reqData();
    }

    private void netListener() {
        messageHandler = new MessageHandler();
        messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
            @Override
            public void onProcessComplete(int aIndex, int aLength) {
                if (aIndex == reqData) {
                    responseHttp(aIndex);
                }
            }
        });

        messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
            @Override
            public void onBuildConnect(int aIndex, int type) {
                // A nonzero connect type is reported as -2 with no order data.
                if (type != 0 && aIndex == reqData) {
                    callBack(response, -2, null);
                }
            }
        });

        messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
            @Override
            public void onProcessError(int aIndex, int aProcessID, Exception aException) {
                // Nonzero process ids are passed through as the code; 0 is ignored.
                if (aIndex == reqData && aProcessID != 0) {
                    callBack(response, aProcessID, null);
                }
            }
        });
    }

    private void responseHttp(int aIndex) {
        // Taken before closeHTTP removes the entry from hashMap.
        BufferData bufferData = hashMap.get(aIndex);
        closeHTTP();
        // A null or empty body gives -3.
        if (bufferData.getByteBuffer() != null && bufferData.getByteBuffer().length > 0) {
            response = new HttpResponse(bufferData.getByteBuffer());
            if (response.isInvalidFlag()) {
                int errorCode = response.getErrorCode();
                switch (errorCode) {
                    case 0:
                        LogDebug.d(TAG, "success request data!", ctx);
                        /*
                         * 保存结果
                         */
                        saveResponse(errorCode);
                        break;
                    case 2:
                        LogDebug.e(TAG, "this error code is " + errorCode, ctx);
                        // Code 2 drops the login flag and the session id before reporting.
                        ConstantParam.isLogin = false;
                        ConstantParam.sessionId = null;
                        callBack(response, errorCode, null);
                        break;
                    default:
                        LogDebug.e(TAG, "this error code is " + errorCode, ctx);
                        callBack(response, errorCode, null);
                        break;
                }
            } else {
                LogDebug.e(TAG, "Invalid data!", ctx);
                callBack(response, -3, null);
            }
        } else {
            callBack(response, -3, null);
        }
    }

    /**
     * Builds the order object from the parsed reply and delivers it, so it must only run after
     * response is set.
     */
    private void saveResponse(int errorCode) {
        NdOrderStatusInfo info = new NdOrderStatusInfo();

        String orderStatus = response.getValueByParam("OrderStatus");
        // A missing or blank status defaults to "0". For example, "  " trims to "", becomes "0"
        // and is stored as 0.
        if (orderStatus == null || orderStatus.trim().equals("".trim())) {
            orderStatus = "0";
        }

        String goodId = response.getValueByParam("GoodsId");

        String goodName = response.getValueByParam("GoodsInfo");

        String count = response.getValueByParam("GoodsCount");
        // GoodsCount gets the same default, so a missing count is stored as 0.
        if (count == null || count.trim().equals("".trim())) {
            count = "0";
        }

        String payDesc = response.getValueByParam("PayDescription");

        // Both numeric fields go through Integer.valueOf, so their values must be decimal
        // integers. GoodsId, GoodsInfo and PayDescription are stored as received, possibly null.
        info.setOrderStatus(Integer.valueOf(orderStatus));
        info.setGoodsId(goodId);
        info.setGoodsName(goodName);
        info.setGoodsCount(Integer.valueOf(count));
        info.setPayDescription(payDesc);

        // The only callback that carries order data; every other path passes null.
        callBack(response, errorCode, info);
    }

    private void closeHTTP() {
        try {
            // Cancels by the current id and drops its buffer; any exception is only printed.
            CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
            hashMap.remove(reqData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int reqData() {
        BufferData bufferData = new BufferData();
        // Uses the pay base URL with ACT; the returned id is stored before the buffer is
        // registered under it.
        reqData = CNetHttpTransfer.getInstance().netPostGetData(
                AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getPayUrl()), setReqData(), bufferData,
                null, messageHandler, ctx);
        hashMap.put(reqData, bufferData);
        return reqData;
    }

    private byte[] setReqData() {
        // Header with type byte 2 and ACT, followed by the single parameter from setReqParam.
        HttpRequest httpRequestHead = new HttpRequest((byte) 2, ACT, ctx);
        return httpRequestHead.getHttpRequestData(setReqParam());
    }

    private HashMap<String, String> setReqParam() {
        LogDebug.d("TAG", "Set request parameters!", ctx);
        HashMap<String, String> params = new HashMap<String, String>();
        // The serial is sent under CooOrderSerial as given, even when null.
        params.put("CooOrderSerial", this.mOrderSerial);
        return params;
    }
}
