/*
 * Fetches one gift's details by GiftId through a POST request and hands the caller a filled
 * VipGiftInfo. req stores the id, context and callback, then netListener creates the
 * MessageHandler that reqData passes to the transfer. The id returned by the transfer is kept in
 * reqData and its buffer in hashMap. When the transfer completes, responseHttp takes the buffer,
 * cancels the transfer and checks the reply. On code 0 it parses the GiftDetail value into a
 * VipGiftInfo. Failed connections give -2, empty or unusable replies give -3, and other server
 * codes are passed on with null data.
 */
package com.nd.hwsdk.act.vip;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.VipGiftInfo;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.HashParam;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftDetailAct extends BaseAct {

    private String GiftId;

    private HttpResponse response;

    private MessageHandler messageHandler;
    /**
     * Id of the current transfer. Every listener ignores callbacks whose id differs, so only the
     * latest req on this instance is answered.
     */
    private int reqData;
    /**
     * Receive buffer per request id. reqData adds the entry and closeHTTP removes it after the
     * reply is read.
     */
    private HashMap<Integer, BufferData> hashMap = new HashMap<>();

    /**
     * Act number for this request; it selects the URL and is written into the request header.
     */
    private final short ACT = 20;

    /**
     * 请求
     */
    public int req(String GiftId, Context ctx,
                   CallbackListener<VipGiftInfo> callback) {
        this.GiftId = GiftId;
        this.ctx = ctx;
        this.callbackListener = callback;

        // Creates the handler before reqData, which hands it to netPostGetData.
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

                if (result != 0) {

                    // A failed connection reports -2 with whatever response holds from an earlier
                    // reply, or null if none has been parsed.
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
        // Taken before closeHTTP, which deletes this buffer's entry.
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
        // A false isInvalidFlag means the reply cannot be used, and -3 is reported.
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

                // 获取GiftDetail
                String giftInfoJson = response.getValueByParam("GiftDetail");
                // Created outside the try so that it is still delivered with code 0 if parsing
                // throws JSONException. In that case it holds only the fields set before the
                // failure.
                VipGiftInfo gift_info = new VipGiftInfo();
                try {
                    JSONObject json = new JSONObject(giftInfoJson);
                    JSONObject gInfo = json;
                    // optString fills any missing key. giftID defaults to "0" and every other
                    // field to an empty string, so a GiftDetail of {"giftName":"A"} yields giftID
                    // "0", giftName "A" and blanks elsewhere.
                    gift_info.setGiftID(gInfo.optString("giftID", "0"));
                    gift_info.setGiftBriefDesc(gInfo.optString("giftBriefDesc",
                            ""));
                    gift_info.setIcon(gInfo.optString("icon", ""));
                    gift_info.setGiftName(gInfo.optString("giftName", ""));
                    gift_info.setProjectID(gInfo.optString("projectID", ""));
                    gift_info.setAvailableNumber(gInfo.optString(
                            "availableNumber", ""));
                    gift_info.setGiftDetailedDesc(gInfo.optString(
                            "giftDetailedDesc", ""));
                    gift_info.setGameName(gInfo.optString("gameName", ""));
                    gift_info.setPackageName(gInfo.optString("packageName", ""));
                    gift_info.setStartTime((gInfo.optString("startTime", "")));
                    gift_info.setEndTime(gInfo.optString("endTime", ""));
                    // The JSON key is userHasGet, and the reply must use that spelling for the
                    // value to be set.
                    gift_info.setUserhasget(gInfo.optString("userHasGet", ""));
                    gift_info.setGetNums(gInfo.optString("getNums", ""));
                    gift_info.setGameId(gInfo.optString("gameId", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callBack(response, code, gift_info);
                break;

            // 需要重新登录
            case 2:
                // Code 2 also sets ConstantParam.isLogin to false, so shared login state is reset
                // before the caller is told.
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
            // Cancels using the stored id, which matches the completed one because responseHttp is
            // only reached for that id. Exceptions are printed and ignored.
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
        // The instance is discarded; the call matters only for its side effect before getUrlByAct.
        AddressActUtil.getInstance();
        // The returned id becomes the filter for all listeners and is also returned to req's
        // caller.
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
        // Byte 0 and ACT form the header. getHttpRequestData adds the parameter map, and the bytes
        // it returns are posted.
        HttpRequest head = new HttpRequest((byte) 0, ACT,
                ctx);
        return head.getHttpRequestData(setReqParam());
    }

    /**
     * 设置请求参数
     */
    private HashMap<String, String> setReqParam() {
        LogDebug.d("TAG", "Set request parameters!", ctx);

        HashParam<String, String> hashParam = new HashParam<>();

        // 设置请求参数
        hashParam.put("GiftId", GiftId);

        return hashParam;
    }
}
