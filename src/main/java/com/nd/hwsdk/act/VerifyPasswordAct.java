/*
 * Asks the server, as act 98, to check a user name and password, and reports the outcome through
 * the inherited callBack. req stores the credentials, context and listener, registers listeners on
 * a new MessageHandler, then posts the request; the returned handle is kept in reqData and keys
 * the reply buffer in hashMap. On completion responseHttp takes the buffer, cancels the transfer
 * and parses the reply. A success header is then refined by the ErrorCode field of the reply's
 * JSON body, while connection and transfer failures are reported directly.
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
import com.nd.net.netengine.MessageHandler.OnBuildConnectListener;
import com.nd.net.netengine.MessageHandler.OnProcessCompleteListener;
import com.nd.net.netengine.MessageHandler.OnProcessErrorListener;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 验证密码
 */
public class VerifyPasswordAct extends BaseAct<Object> {

    /**
     * Maps each request handle to the buffer that receives its reply. reqData() adds the entry and
     * closeHTTP removes it.
     */
    private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();// 用于存放消息句柄

    private String mUserName;
    private String mPassword;
    private HttpResponse response;
    private MessageHandler messageHandler; // 用来异步处理网络结果
    /**
     * Handle returned by the network engine. Listener events whose tag differs from it are
     * dropped.
     */
    private int reqData;
    
    /**
     * 验证密码
     * 
     * @param userName
     *            用户名
     * @param password
     *            密码
     * @param context
     *            上下文Context
     * @param listener
     *            接口回调
     * 
     * @return 消息句柄
     */
    public int req(String userName, String password, Context context, CallbackListener listener) {
        this.mUserName = userName;
        this.mPassword = password;
        this.ctx = context;
        this.callbackListener = listener;
        // Listeners are set up before posting, since reqData() passes this handler to the engine.
        netListener();
        LogDebug.d(TAG, "begin request data!", context);
        return reqData();
    }

    /**
     * 网络监听
     */
    private void netListener() {
        messageHandler = new MessageHandler(); 
        messageHandler.setOnProcessCompleteListener(new OnProcessCompleteListener() {
            @Override
            public void onProcessComplete(int tag, int data) {
                if (tag == reqData) {
                    responseHttp(tag);
                }
            }
        });
          
        messageHandler.setOnBuildConnectListener(new OnBuildConnectListener() {
            @Override
            public void onBuildConnect(int tag, int data) {
                // A nonzero data value marks a failed connection, reported as -2 together with
                // whatever response the instance last parsed, possibly null.
                if (data != 0) {
                    if (tag == reqData)
                        callBack(response, -2, null);
                }
            }
        });
        messageHandler.setOnProcessErrorListener(new OnProcessErrorListener() {
            @Override
            public void onProcessError(int tag, int data, Exception e) {
                // Transfer errors forward the engine's nonzero data value as the error code, and a
                // value of 0 is ignored.
                if (tag == reqData && data != 0)
                    callBack(response, data, null);
            }
        });
    }

    /**
     * 解析http请求返回的数据
     * 
     * @param requestId 消息句柄
     */
    private void responseHttp(int requestId) {
        BufferData bufferData = hashMap.get(requestId);
        // The buffer is fetched before closing because closeHTTP deletes the map entry for this
        // handle.
        closeHTTP();
        if (bufferData.getByteBuffer() != null && bufferData.getByteBuffer().length > 0) {
            response = new HttpResponse(bufferData.getByteBuffer());
            // A false isInvalidFlag() counts as unreadable data and gives -3.
            if (!response.isInvalidFlag()) {
                LogDebug.e(TAG, "Invalid data!", ctx);
                callBack(response, -3, null);
            } else {
                int errorCode = response.getErrorCode();
                switch (errorCode) {
                case 0:
                    LogDebug.d(TAG, "success request data!", ctx);
                    // 这里解析的是该协议特有的数据
                    JSONObject data = response.getResponseJSONObject();
                    // When the header reports success, the listener gets the ErrorCode from the
                    // JSON body instead. optInt returns 0 when the key is absent, so a body
                    // without ErrorCode is delivered as 0.
                    int returnCode = data.optInt("ErrorCode", 0);
                    callBack(response, returnCode, null);
                    break;
                case 2:
                    LogDebug.e(TAG, "this error code is " + errorCode, ctx);
                    // Code 2 clears the shared login flag and is then delivered as 2.
                    ConstantParam.isLogin = false;
                    callBack(response, errorCode, null);
                    break;

                default:
                    LogDebug.e(TAG, "this error code is " + errorCode, ctx);
                    callBack(response, errorCode, null);
                    break;
                }
            }
        } else {
            // An empty or missing body gives -3, and response keeps any earlier reply.
            callBack(response, -3, null);
        }
    }

    /**
     * 关闭http连接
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
     * 用http发送信息，并返回消息句柄 ID
     * 
     * @return 消息句柄
     */
    private int reqData() {
        BufferData serverGetData = new BufferData();
        // Act 98 picks the URL here and also goes into the request header in setReqData, so both
        // numbers have to change together.
        reqData = CNetHttpTransfer.getInstance().netPostGetData(
                AddressActUtil.getInstance().getUrlByAct(98, Constant.getUrl()), setReqData(),
                serverGetData, null, messageHandler, ctx);
        hashMap.put(reqData, serverGetData);
        return reqData;
    }

    /**
     * 构造请求数据
     * 
     * @return 请求数据
     */
    private byte[] setReqData() {
        // Unlike the other acts in this package, this header is built with 2 as its first
        // argument.
        HttpRequest httpRequest = new HttpRequest((byte) 2, (short) 98, ctx);
        return httpRequest.getHttpRequestData(setReqParam());
    }

    /**
     * 添加请求参数
     * 
     * @return 请求参数
     */
    private HashMap<String, String> setReqParam() {
        LogDebug.d("TAG", "Set request parameters!", ctx);
        HashParam<String, String> hParam = new HashParam<String, String>();
        // Only the user name and password are sent, as UserName and Password.
        hParam.putParam("UserName", mUserName);
        hParam.putParam("Password", mPassword);
        return hParam;
    }
}
