/*
 * Downloads one icon image for a given id, icon type and size, and hands the caller an Icon
 * through its listener. req stores the request values, builds a MessageHandler, then posts act 52
 * through the shared CNetHttpTransfer engine. The session id the engine returns is kept in
 * reqData, and every listener ignores events from other sessions. When a transfer completes,
 * responseHttp parses the buffered reply and passes the server code to saveResponse, which builds
 * the Icon. Connection failures and transfer errors reach the callback with no Icon.
 */
package com.nd.hwsdk.act;

import VellaLio.nd.secret.util.Base64;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.Icon;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.HashParam;
import com.nd.hwsdk.util.LogDebug;
import com.nd.hwsdk.util.Util;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/**
 * 类描述：下载头像
 */
public class DownIconAct extends BaseAct {

    /** 发送报文记录，key:sessionId，value:BufferData */
    private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
    /**
     * Session id of the request in flight; it is overwritten on each reqData call, so only the
     * latest request's events are handled.
     */
    private int reqData;
    private MessageHandler messageHandler;
    /**
     * Holds null until a reply has been parsed, so early failure callbacks pass null here.
     */
    private HttpResponse response;
    /** 所要下载头像的ID */
    private String id;
    /** 哪一种类型的头像 */
    private int iconType;
    /** 头像的校验码 */
    private String checksum;
    /** 所要保存头像的尺寸 */
    private int dimension;
    /** 请求的Act值 */
    private final short ACT = 52;

    /**
     * 请求网络获取数据
     * 
     * @param iconType
     * @param id
     * @param checkSum
     * @param dimension
     * @param context
     * @param callbackListener
     */
    public int req(int iconType, String id, String checkSum, int dimension, Context context,
            CallbackListener<Icon> callbackListener) {
        // These fields are read later by setReqParam and saveResponse, so they must be set before
        // reqData builds the body.
        this.id = id;
        this.iconType = iconType;
        this.checksum = checkSum;
        this.dimension = dimension;
        this.ctx = context;
        this.callbackListener = callbackListener;
        // The handler must exist before reqData, because it is passed to the engine along with the
        // request.
        netListener(); // 网络监听参数配置
        LogDebug.d(TAG, "begin request data!", ctx);
        return reqData(); // 请求服务器
    }

    /** 网络监听参数配置 */
    private void netListener() {
        messageHandler = new MessageHandler();
        messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
            @Override
            public void onProcessComplete(int sessionId, int type) {
                if (sessionId == reqData) {
                    responseHttp(sessionId);
                }
            }
        });
        // 网络连接状态的监听
        messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
            @Override
            public void onBuildConnect(int sessionId, int state) {
                // Any nonzero connect state is reported as code -2 with no icon.
                if (state != 0) {
                    if (sessionId == reqData) {
                        callBack(response, -2, null);
                    }
                }
            }
        });

        // 网络异常的监听
        messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
            @Override
            public void onProcessError(int sessionId, int iErrorCode, Exception exception) {
                if (sessionId == reqData) {
                    // An error code of 0 is ignored, so it produces no callback.
                    if (iErrorCode != 0) { // 不等于0才代表错误
                        callBack(response, iErrorCode, null);
                    }
                }
            }
        });
    }

    // 响应服务器
    private void responseHttp(int id) {
        // The buffer is taken before closeHTTP, because closeHTTP removes it from the map.
        BufferData bufferData = hashMap.get(id);
        closeHTTP();

        // A missing or zero-length body is reported as -3.
        if (bufferData.getByteBuffer() != null && bufferData.getByteBuffer().length > 0) {
            response = new HttpResponse(bufferData.getByteBuffer());
            // When isInvalidFlag returns false, the reply is logged as invalid and reported as -3
            // without reaching saveResponse.
            if (!response.isInvalidFlag()) {
                LogDebug.e(TAG, "Invalid data!", ctx);
                callBack(response, -3, null);
            } else {
                int code = response.getErrorCode();
                switch (code) {
                    case 0:
                        LogDebug.d(TAG, "success request data!", ctx);
                        break;
                    case 2:
                        LogDebug.e(TAG, "this error code is " + code, ctx);
                        // Code 2 clears the global login flag, but the icon is still built and
                        // returned by saveResponse below.
                        ConstantParam.isLogin = false;
                        break;
                    default:
                        LogDebug.e(TAG, "this error code is " + code, ctx);
                        break;
                }
                // Every parsed code goes on to saveResponse, so the listener receives an Icon
                // object whatever the server code is.
                saveResponse(code);
            }
        } else {
            callBack(response, -3, null);
        }
    }

    /**
     * 数据分析
     * 
     * @param code
     */
    private void saveResponse(int code) {
        // The id, dimension and cached=false are always set, and the checksum and image stay unset
        // unless the steps below fill them.
        Icon ndicon = new Icon(); // 构造一个空的头像
        ndicon.setDimension(dimension);
        ndicon.setCached(false);
        ndicon.setId(id);
        // 状态码为0说明是成功的
        if (code == 0) {
            String photoData = response.getValueByParam("IconData");
            String checkSum = response.getValueByParam("CheckSum");
            // A missing CheckSum, or one equal to this fixed string, leaves both checksum and
            // image unset even when the code is 0.
            if (checkSum != null && !checkSum.equals("ffffffffffffffffffffffffffffffff")) {
                ndicon.setCheckSum(checkSum);
                // The image is decoded only for non-blank IconData, so a valid checksum with empty
                // data gives an Icon with a checksum but no bitmap.
                if (photoData != null && !photoData.trim().equals("".trim())) {
                    byte[] decode = Base64.decode(photoData);
                    Bitmap bm = Util.getBitmapByBytes(decode);
                    ndicon.setImg(bm);
                }
            }
        }
        callBack(response, code, ndicon);
    }

    // 关闭连接
    private void closeHTTP() {
        try {
            // Cancels the session and drops its buffer, and any exception is printed and swallowed
            // so reply handling goes on.
            CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
            hashMap.remove(reqData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 请求服务器
    private int reqData() {
        BufferData bufferData = new BufferData();
        // The URL for act 52 comes from the base address, and the engine fills bufferData, which
        // is stored under the returned session id for responseHttp.
        reqData = CNetHttpTransfer.getInstance().netPostGetData(
                AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()), setReqData(), bufferData, null,
                messageHandler, ctx);
        hashMap.put(reqData, bufferData);
        return reqData;
    }

    // 设定上传的报文
    private byte[] setReqData() {
        // Header byte 0 with act 52, and the parameter map becomes the body.
        HttpRequest httpRequestHead = new HttpRequest((byte) 0, ACT, ctx);
        return httpRequestHead.getHttpRequestData(setReqParam());
    }

    // 设定请求参数
    private HashMap<String, String> setReqParam() {
        LogDebug.d("TAG", "Set request parameters!", ctx);
        HashParam<String, String> map = new HashParam<String, String>();
        map.putParam("Id", id); 
        map.putParam("IconType", String.valueOf(iconType));  
        map.putParam("PhotoType", String.valueOf(dimension)); // 尺寸
        map.putParam("CheckSum", checksum); 
        return map;
    }
}
