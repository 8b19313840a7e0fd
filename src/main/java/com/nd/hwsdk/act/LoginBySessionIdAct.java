/*
 * Logs in with a third-party session id and an optional channel id instead of a password, then
 * copies the reply into the shared ConstantParam state and a few saved preferences. req stores the
 * inputs, builds a MessageHandler whose listeners act only on the current request id, and posts an
 * act-99 request through reqData. The completion listener calls responseHttp, which reads the
 * buffer, cancels the transfer, and on server success lets saveResponse fill the session values.
 * The listener receives -2 for a failed connection, -3 for an empty or unusable packet, a transfer
 * error code unchanged, or otherwise the server or result code.
 */
package com.nd.hwsdk.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.LogDebug;
import com.nd.hwsdk.util.LoginAccountPreferences;
import com.nd.hwsdk.util.Util;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

public class LoginBySessionIdAct extends BaseAct {

    /**
     * Id of the request in flight. Events carrying any other id are ignored.
     */
    private int reqData;
    private String mThirdSessionId;
    private String mChannelId;
    private MessageHandler messageHandler;
    /**
     * Request id to reply buffer. reqData fills it, responseHttp reads it and closeHTTP removes
     * the entry.
     */
    private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
    private HttpResponse response;

    /**
     * 向服务器请求数据
     *
     * @param strSessionId     第三方sessionId
     * @param strChannelId     渠道id
     * @param ctx              上下文
     * @param callbackListener 回调接口
     * @return 请求id
     */
    public int req(String strSessionId, String strChannelId, Context ctx, CallbackListener<Object> callbackListener) {
        this.mThirdSessionId = strSessionId;
        this.mChannelId = strChannelId;
        this.ctx = ctx;
        this.callbackListener = callbackListener;
        // The handler has to exist before reqData, because reqData passes it to the transfer.
        netListener();
        LogDebug.d(TAG, "begin request data!", ctx);
        return reqData();
    }

    /**
     * 网络监听
     */
    private void netListener() {
        messageHandler = new MessageHandler();
        messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

            @Override
            public void onProcessComplete(int requestID, int responseCode) {
                if ((requestID == reqData)) {
                    responseHttp(requestID);
                }
            }
        });

        messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

            @Override
            public void onBuildConnect(int requestID, int connectStatus) {
                // A nonzero connectStatus means the connection failed, and it is reported as -2.
                if (!(connectStatus == 0)) {
                    if ((requestID == reqData)) {
                        callBack(response, -2, null);
                    }
                }
            }
        });

        messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
            @Override
            public void onProcessError(int requestID, int errorCode, Exception errorMsg) {
                // Nonzero transfer errors go to the listener with their own code.
                if ((requestID == reqData) && (!(errorCode == 0))) {
                    callBack(response, errorCode, null);
                }
            }
        });
    }

    /*
     * 响应http请求,处理相应请求返回的数据
     */
    private void responseHttp(int requestId) {
        BufferData bufferData = hashMap.get(requestId);
        // The buffer is read before this call because closeHTTP removes its map entry.
        closeHTTP();
        int errorCode = 0;
        // A missing or empty buffer is reported as -3.
        if (bufferData.getByteBuffer() != null && bufferData.getByteBuffer().length > 0) {
            response = new HttpResponse(bufferData.getByteBuffer());
            if (response.isInvalidFlag()) { // 判断是否是无效数据包
                errorCode = response.getErrorCode(); // 获取返回码
                // Unlike the password login, ConstantParam.reset is not called here. Outside
                // success, only server code 2 changes state, by clearing isLogin.
                switch (errorCode) {
                    case 0: // 返回成功，保存对应的值
                        LogDebug.d(TAG, "success request data!", ctx);
                        // The ResultCode from saveResponse replaces the server code in the
                        // callback.
                        errorCode = saveResponse();
                        break;
                    default:
                        // 错误码类型处理
                        LogDebug.e(TAG, "this error code is " + errorCode, ctx);
                        if (errorCode == 2) {
                            ConstantParam.isLogin = false;
                        }
                        break;
                }
                callBack(response, errorCode, null);
            } else {
                // 无效数据包处理
                LogDebug.e(TAG, "Invalid data!", ctx);
                callBack(response, -3, null);
            }
        } else { // 无效数据包处理
            callBack(response, -3, null);
        }
    }

    /*
     * 保存回应数据
     */
    private int saveResponse() {

        int resultCode = 0;

        // A missing ResultCode leaves 0, which counts as success. A value that cannot be parsed
        // becomes 99002.
        String value = response.getValueByParam("ResultCode");
        if (value != null) {
            resultCode = 99002;
            try {
                resultCode = Integer.parseInt(value);
            } catch (Exception e) {
                resultCode = 99002;
            }
        }

        if (resultCode == 0) {
            // The session id stored for later requests is the ThirdSessionId echoed in the reply.
            ConstantParam.sessionId = response.getValueByParam("ThirdSessionId");
            ConstantParam.uin = response.getValueByParam("Uin");
            ConstantParam.userName = response.getValueByParam("UserName");
            ConstantParam.nickName = response.getValueByParam("NickName");
            ConstantParam.payUserName = response.getValueByParam("PayUserName");
            ConstantParam.phoneNum = response.getValueByParam("PhoneNum");
            ConstantParam.lastUploadContactTime = response.getValueByParam("LastUploadContactTime");
            ConstantParam.autoLoginSign = response.getValueByParam("AutoLoginSign");
            ConstantParam.checkSum = response.getValueByParam("CheckSum");

            String value2 = response.getValueByParam("MaxUserCount");
            if (value2 != null && !value2.trim().equals("".trim())) {
                try {
                    ConstantParam.maxUserCount = Integer.valueOf(value2.trim());
                } catch (NumberFormatException e) {
                    // a count that is not a number keeps the previous one
                }
            }

            // A missing HasBind91 counts as "0". Only "1", after trimming, sets hasBind91 to true.
            value = response.getValueByParam("HasBind91");
            if (value == null) {
                value = "0";
            }

            ConstantParam.hasBind91 = value.trim().equals("1");

            value = response.getValueByParam("HasSetPassword");
            // A missing HasSetPassword defaults to true. When the field is present, only "1" gives
            // true.
            ConstantParam.hasSetPassword = value == null ? true : value.trim().equals("1");
            ConstantParam.isLogin = true;
            // Runs only after every field above is set, because savePreferences reads userName and
            // autoLoginSign from ConstantParam.
            savePreferences();
        }

        return resultCode;
    }

    /**
     * 保存相关数据
     */
    private void savePreferences() {
        // Stores only the user name, the auto-login sign and the SIM IMSI. The remember-password
        // choice, the auto-login flag, the area code and the flag file that the password login
        // writes are left unchanged here.
        LoginAccountPreferences.setUserName(ctx, ConstantParam.userName);
        LoginAccountPreferences.setAutoLoginSign(ctx, ConstantParam.autoLoginSign);
        LoginAccountPreferences.setSIMNum(ctx, Util.getSimCardIMSI(ctx));
        LoginAccountPreferences.saveGlobalPreference(ctx);
    }

    /**
     * 关闭http请求
     */
    private void closeHTTP() {
        try {
            CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
            hashMap.remove(reqData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求已经设置好的数据
     *
     * @return 请求id
     */
    private int reqData() {
        int requestId = 0;
        BufferData bufferData = new BufferData();
        // Posts asynchronously to the act-99 URL. The reply fills bufferData, and events go to
        // messageHandler.
        requestId = CNetHttpTransfer.getInstance().netPostGetData(AddressActUtil.getInstance().getUrlByAct(99, Constant.getUrl()), // url
                setReqData(), // unsigned char* binput - 请求数据
                bufferData, // BufferData& boutput - 响应数据
                null, // TransferEventListener* listener -
                // 异步请求时监听器
                messageHandler, // MessageHandler* messageHandler -
                ctx);// 消息通知Handler，使用系统的通知机制：可在UI线程回调
        this.reqData = requestId;
        hashMap.put(requestId, bufferData);
        return requestId;
    }

    /**
     * 设置REQ_DATA的值
     */
    private byte[] setReqData() {
        // 对应的第二个参数是动作码，代表请求的具体数据是什么
        HttpRequest httpRequestHead = new HttpRequest((byte) 0, (short) 99, ctx); // 设置请求头信息
        // The header's act 99 matches the URL act used in reqData.
        return httpRequestHead.getHttpRequestData(setReqParam());
    }

    /**
     * 设置参数
     */
    private HashMap<String, String> setReqParam() {
        LogDebug.d("TAG", "Set request parameters!", ctx);

        HashMap<String, String> param = new HashMap<String, String>();

        param.put("ThirdSessionId", mThirdSessionId);
        // ChannelId is sent only when it is non-null and non-empty, so null or "" leaves it out.
        if (mChannelId != null && mChannelId.length() > 0) {
            param.put("ChannelId", mChannelId);
        }

        return param;
    }
}
