/*
 * Sends one POST request carrying ProjectId, PackageName, PageIndex and PageSize, and reports the
 * outcome through the callback that req stores. req saves the arguments, builds a fresh
 * MessageHandler in netListener, then starts the transfer in reqData. reqData keeps the returned
 * request id in the reqData field and the receive buffer in hashMap. The handler's listeners act
 * only on that id: a completed transfer goes to responseHttp, which reads the buffer, cancels the
 * transfer and passes on the server's error code and JSON reply. Connection or processing errors
 * report -2, and empty or unusable replies report -3.
 */
package com.nd.hwsdk.act.vip;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.HashParam;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

public class GiftClaimListAct extends BaseAct {

    private String ProjectId;
    private String PackageName;
    private String PageIndex;
    private String PageSize;

    private HttpResponse response;

    private MessageHandler messageHandler;
    /**
     * Id of the transfer started last. Every listener compares incoming request ids against it, so
     * calling req again on the same instance makes callbacks for the earlier transfer be ignored.
     */
    private int reqData;
    /**
     * Receive buffers keyed by request id. reqData adds an entry and closeHTTP removes it once the
     * reply has been read.
     */
    private HashMap<Integer, BufferData> hashMap = new HashMap<>();

    /**
     * Act number used twice: getUrlByAct picks the URL with it, and it goes into the request
     * header.
     */
    private final short ACT = 22;

    /**
     * 请求
     */
    public int req(String ProjectId, String PackageName,
                   String PageIndex, String PageSize,
                   Context ctx, CallbackListener callback) {
        this.ProjectId = ProjectId;
        this.PackageName = PackageName;
        this.PageIndex = PageIndex;
        this.PageSize = PageSize;
        this.ctx = ctx;
        this.callbackListener = callback;

        // Must run before reqData, because netPostGetData receives the handler that this call
        // creates.
        netListener();
        LogDebug.d(TAG, "begin request data!", ctx);
        return reqData();
    }

    private void netListener() {

        messageHandler = new MessageHandler();
        messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

            @Override
            public void onProcessComplete(int requestId, int result) {
                if (requestId == reqData) {

                    responseHttp(requestId);
                }
            }
        });

        messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

            @Override
            public void onBuildConnect(int requestId, int result) {

                // A nonzero result means the connection could not be built. response still holds
                // the last parsed reply, or null if none has been parsed yet, and is passed on
                // with -2.
                if (result != 0) {

                    if (requestId == reqData) {
                        callBack(response, -2,
                                null);
                    }
                }
            }
        });

        messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

            @Override
            public void onProcessError(int requestId, int result, Exception e) {
                if (requestId == reqData) {
                    if (result != 0) {
                        callBack(response, -2,
                                null);
                    }
                }
            }
        });


    }

    private void responseHttp(int requestId) {
        // Read before closeHTTP runs, because closeHTTP removes this entry from hashMap.
        BufferData data = hashMap.get(requestId);
        // 关闭连接
        closeHTTP();

        // 判断返回是否为空
        if (data.getByteBuffer() == null || data.getByteBuffer().length <= 0) {
            callBack(response, -3,
                    null);
            return;
        }

        // 解析返回数据
        response = new HttpResponse(data.getByteBuffer());
        // When isInvalidFlag returns false the bytes are not used, and the caller gets -3.
        if (!response.isInvalidFlag()) {
            LogDebug.e(TAG, "Invalid data!", ctx);
            callBack(response, -3,
                    null);
            return;
        }

        int code = response.getErrorCode();
        switch (code) {

            // 成功
            case 0:
                LogDebug.d(TAG, "success request data!", ctx);

                // On success the caller receives the reply's JSON object as it is, with no further
                // parsing here.
                callBack(response, code, response.getResponseJSONObject());
                break;

            // 需要重新登录
            case 2:
                // Code 2 also sets ConstantParam.isLogin to false before the callback runs, so
                // shared login state reads as logged out.
                LogDebug.e(TAG, "this error code is " + code, ctx);
                // 设置登录方式为未登录
                ConstantParam.isLogin = false;
                callBack(response, code, null);
                break;

            // 其余的错误
            default:
                LogDebug.e(TAG, "this error code is " + code, ctx);
                callBack(response, code, null);
                break;
        }
    }

    private void closeHTTP() {
        try {
            // Cancels by the stored id. This equals the id passed to responseHttp, because
            // onProcessComplete only calls it when they match. Any exception is only printed.
            CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
                    messageHandler);
            hashMap.remove(reqData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发起数据请求
     */
    private int reqData() {
        BufferData bufferData = new BufferData();
        CNetHttpTransfer instance = CNetHttpTransfer.getInstance();
        // The returned instance is not kept; only the call's side effect counts before the static
        // getUrlByAct.
        AddressActUtil.getInstance();
        // The id returned here is what later callbacks are matched against, and req also returns
        // it to its caller.
        reqData = instance.netPostGetData(
                AddressActUtil.getUrlByAct(ACT, Constant.getUrl()),
                setReqData(), bufferData, null, messageHandler, ctx);
        hashMap.put(reqData, bufferData);
        return reqData;
    }

    /**
     * 设置发送数据
     */
    private byte[] setReqData() {
        // Byte 0 and ACT go into the request header. getHttpRequestData combines it with the
        // parameter map, and the result becomes the POST body.
        HttpRequest head = new HttpRequest((byte) 0, ACT,
                ctx);
        return head.getHttpRequestData(setReqParam());
    }

    /**
     * 设置请求参数
     */
    private HashMap<String, String> setReqParam() {
        LogDebug.d("TAG", "Set request parameters!", ctx);

        // The values are put in unchecked, so a null argument to req reaches the map as it is,
        // unlike the Uin default in GiftListAct.
        HashParam<String, String> hashParam = new HashParam<>();

        // 设置请求参数
        hashParam.put("ProjectId", ProjectId);
        hashParam.put("PackageName", PackageName);
        hashParam.put("PageIndex", PageIndex);
        hashParam.put("PageSize", PageSize);

        return hashParam;
    }
}
