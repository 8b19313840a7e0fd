/*
 * Checks a pay password against the pay server as act 101 and reports the server code. req stores
 * the password, context and listener, sets up a MessageHandler that filters on the current
 * transfer id, and posts the password as the PayPassword parameter. On completion the buffer is
 * read, the transfer cancelled and the reply checked; code 0 refreshes
 * ConstantParam.needCheckPayPassword. Every parsed code, success included, reaches the listener
 * with a null object. Network failures and invalid replies arrive as error codes.
 */
package com.nd.hwsdk.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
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

/**
 * 检查支付密码的act
 */
public class CheckPayPasswordAct extends BaseAct {
    /**
     * Set by req and read by setReqParam while the body is built.
     */
    private String payPassword;

    private MessageHandler messageHandler;
    /**
     * Stays null until a reply is parsed, so an early error callback passes null.
     */
    private HttpResponse response;
    private int reqData;
    // 发送过的请求 存放
    private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

    /**
     * Listeners must exist before reqData hands over the handler; the value returned is the
     * transfer id.
     */
    public int req(String payPassword, Context context,
                   CallbackListener callbackListener) {
        this.payPassword = payPassword;
        this.ctx = context;
        this.callbackListener = callbackListener;
        // 网络通信协议回调 监听
        netListener();

        LogDebug.d(TAG, "begin request data!", ctx);

        // 请求网络数据
        return reqData();
    }

    // 布置网络回调监听
    private void netListener() {
        messageHandler = new MessageHandler();

        messageHandler
                .setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

                    @Override
                    public void onProcessComplete(int arg0, int arg1) {

                        // 分别判断返回的网络请求
                        if (arg0 == reqData) {
                            responseHttp(arg0);
                        }
                    }
                });
        // 连接建立
        messageHandler
                .setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

                    @Override
                    public void onBuildConnect(int arg0, int arg1) {

                        // 判断连接异常 返回错误信息
                        if (arg1 != 0) {
                            if (arg0 == reqData) {
                                // -2 for a non-zero connection status on the current transfer.
                                callBack(response,
                                        -2, null);
                            }
                        }
                    }
                });

        // 过程中异常
        messageHandler
                .setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

                    @Override
                    public void onProcessError(int arg0, int arg1,
                                               Exception arg2) {

                        if (arg0 == reqData) {
                            if (arg1 != 0) {
                                // The engine's error code is passed on as is.
                                callBack(response, arg1, null);
                            }
                        }
                    }
                });
    }

    // 返回解析过的数据
    private void responseHttp(int arg0) {
        // Must be read before closeHTTP removes it.
        BufferData bufferData = hashMap.get(arg0);
        closeHTTP();
        if (bufferData.getByteBuffer() != null
                && bufferData.getByteBuffer().length > 0) {
            response = new HttpResponse(bufferData.getByteBuffer());

            // 判断数据是否合法
            if (!response.isInvalidFlag()) {
                LogDebug.e(TAG, "Invalid data!", ctx);
                callBack(response, -3, null);
                return;
            }
            // 判断错误代码
            int code = response.getErrorCode();
            // The switch only does side work; the single callBack after it reports every code,
            // e.g. 0 for an accepted password or the server's error code otherwise.
            switch (code) {
                case 0:
                    // 成功
                    LogDebug.d(TAG, "success request data!", ctx);
                    saveResponse();
                    break;
                // Falls into default: code 2 clears isLogin, and callBack then resets the session.
                case 2:
                    // 会话失效

                default:
                    // 返回网络错误
                    LogDebug.e(TAG, "this error code is " + code, ctx);

                    if (code == 2) {
                        ConstantParam.isLogin = false;
                    }
                    break;
            }
            callBack(response, code, null);
        } else {
            callBack(response, -3, null);
        }

    }

    private void saveResponse() {
        ConstantParam.needCheckPayPassword = response
                .getValueByParam("NeedCheckPayPassword");
    }

    private void closeHTTP() {
        try {
            // 关闭本次的http连接
            CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
                    messageHandler);
            // Not reached if cancelling throws, so the entry then stays in the map.
            hashMap.remove(reqData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送数据请求
     */
    private int reqData() {
        BufferData bufferData = new BufferData();
        CNetHttpTransfer transfer = CNetHttpTransfer.getInstance();
        AddressActUtil.getInstance();
        // Act 101 is posted to the pay URL.
        reqData = transfer.netPostGetData(AddressActUtil.getUrlByAct(
                101,Constant.getPayUrl()), setReqData(),
                bufferData, null, messageHandler, ctx);
        hashMap.put(reqData, bufferData);
        return reqData;
    }

    /**
     * 设置请求数据
     */
    private byte[] setReqData() {
        // The header carries type 2 and act 101; the body carries the map from setReqParam.
        HttpRequest httpRequest = new HttpRequest(
                (byte) 2, (short) 101, ctx);
        return httpRequest.getHttpRequestData(setReqParam());
    }

    /**
     * 设置请求参数
     */
    private HashMap<String, String> setReqParam() {
        LogDebug.d("TAG", "Set request parameters!", ctx);
        HashParam<String, String> params = new HashParam<String, String>();
        params.putParam("PayPassword", payPassword);
        return params;
    }
}
