/*
 * Fetches the user's virtual-currency balance from the pay server and reports it as a Double. req
 * wires a new MessageHandler and posts act 103 to the pay URL with no parameters; the transfer id
 * goes to reqData and maps to the BufferData that the transfer fills. On completion for that id,
 * responseHttp reads the buffer, cancels the transfer and checks validity and the server code. On
 * code 0, saveResponse copies the pay-password flags and the balance into ConstantParam before
 * calling back. Other codes and network failures go to BaseAct.callBack with no value.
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
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

public class Bean91BalanceAct extends BaseAct<Double> {


    private MessageHandler messageHandler;
    /**
     * Null until the first reply is parsed; saveResponse reads from it, so it is always set before
     * saveResponse runs.
     */
    private HttpResponse response;
    /**
     * The listeners compare event ids with this value, so only the most recent request is handled.
     */
    private int reqData;
    // 发送过的请求 存放
    private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

    /**
     * netListener must run before reqData hands the handler to the transfer; the value returned is
     * the transfer id.
     */
    public int req(Context context, CallbackListener<Double> callbackListener) {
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
                                // A failure to build the connection is reported as -2.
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
                                callBack(response, arg1, null);
                            }
                        }
                    }
                });
    }

    // 返回解析过的数据
    private void responseHttp(int arg0) {
        // Read before closeHTTP removes this id from the map.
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
            // Code 2 falls through into default, where it clears ConstantParam.isLogin;
            // BaseAct.callBack then restarts the session for it.
            switch (code) {
                case 0:
                    // 成功
                    LogDebug.d(TAG, "success request data!", ctx);
                    saveResponse(code);
                    break;
                case 2:
                    // 会话失效

                default:
                    // 返回网络错误
                    LogDebug.e(TAG, "this error code is " + code, ctx);
                    if (code == 2) {
                        ConstantParam.isLogin = false;
                    }
                    callBack(response, code, null);
                    break;
            }
        } else {
            callBack(response, -3, null);
        }

    }

    private void saveResponse(int code) {
        ConstantParam.needCheckPayPassword = response
                .getValueByParam("NeedCheckPayPassword");
        String hasSetPassword = response
                .getValueByParam("HasPassword");
        // A missing HasPassword counts as set; otherwise only "1" after trimming means set, e.g. "
        // 1 " gives true and "0" gives false.
        ConstantParam.hasSetPassword = hasSetPassword == null ? true
                : hasSetPassword.trim().equals("1");
        String balance = response
                .getValueByParam("Balance");
        // Stored as the raw string as received.
        ConstantParam.balance_virtual = balance;
        if (balance != null && balance.length() > 0) {
            // E.g. a Balance of "12.50" reaches the listener as 12.5 with code 0.
            callBack(response, code, Double.parseDouble(balance));
        }
    }

    private void closeHTTP() {
        try {
            // 关闭本次的http连接
            CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
                    messageHandler);
            // Skipped if cancelling throws, because control jumps to the catch.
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
        // Act 103 is posted to the pay URL, not the base URL.
        reqData = transfer.netPostGetData(AddressActUtil.getUrlByAct(
                103,Constant.getPayUrl()), setReqData(), bufferData,null,
                messageHandler, ctx);
        hashMap.put(reqData, bufferData);
        return reqData;
    }
    /**
     * 设置请求数据
     */
    private byte[] setReqData() {
        // The header carries type 1 and act 103; getHttpRequestData is called without a map, so no
        // parameters are added here.
        HttpRequest httpRequest = new HttpRequest(
                (byte) 1, (short) 103, ctx);
        return httpRequest.getHttpRequestData();
    }
}
