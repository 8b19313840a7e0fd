/*
 * Uploads a new profile photo and reports the server's photo URL to the caller. req stores the
 * file name, photo bytes and registration flag, builds a MessageHandler with three listeners, then
 * posts the request. setReqParam reads those stored fields while the request body is being built,
 * so they must be set first. When the transfer finishes, the completion listener hands the filled
 * BufferData to responseHttp, which cancels the transfer, parses the reply and routes its error
 * code to callBack. The fields reqData and hashMap tie each network event back to the buffer of
 * the current request.
 */
package com.nd.hwsdk.term2.accountact;

import VellaLio.nd.secret.util.Base64;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.HashParam;
import com.nd.hwsdk.util.LogDebug;
import com.nd.hwsdk.util.ND2UserIconManager;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/** 
 * 文件名称 : UploadPhotoAct.java
 * 文件描述 ：更换头像
 */
public class UploadPhotoAct extends BaseAct {

	/**
	 * Action code passed both to AddressActUtil.getUrlByAct, to choose the endpoint, and to
	 * HttpRequest when the body is built.
	 */
	private  final short ACT = 13;
	
	/**
	 * Maps a transfer's request id to the buffer the network layer fills; an entry is added in
	 * reqData and removed in closeHTTP.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
    private MessageHandler messageHandler;
    /**
     * Last parsed reply; connect and error events pass it on as it is, so before any completed
     * reply it is still null.
     */
    private HttpResponse response;
    /**
     * Id returned by netPostGetData; every listener compares the event's requestID against it and
     * ignores events for other ids.
     */
    private int reqData;
    
    /** 文件名称*/
    private String filename;
    /** 文件流*/
    private byte[] photoData;
    /** 注册上传头像的标识 是注册时上传 1为是,0为否*/
    private int isRegUpload;

    // ************************ 提供给外界来调用的开发者接口 ****************************

    /**
     * 更换头像请求
     */
    public int req(String filename, byte[] photoData, int isRegUpload,
                   Context ctx, CallbackListener listener) {

        this.filename = filename;
        this.photoData = photoData;
        this.isRegUpload = isRegUpload;
        this.ctx = ctx;
        this.callbackListener = listener;
        // The handler has to exist before reqData runs, because netPostGetData is given it to
        // deliver events.
        netListener();
        LogDebug.d(TAG, "begin request data!", ctx);
        return reqData();
    }

    // **************************** 网络接口注册 start ***********************************

    private void netListener() {
        messageHandler = new MessageHandler();
        // 结束接口
        messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

            public void onProcessComplete(int requestID, int transferId) {
                if(requestID == reqData){
                    responseHttp(requestID);
                }
            }
        });
        // 连接接口
        messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

            public void onBuildConnect(int requestID, int transferId) {
                // A connect event with a nonzero transferId is reported to the listener with code
                // -2 and no result.
                if(transferId != 0 && requestID == reqData){
                    callBack(response, -2, null);
                }
            }
        });
        // 错误接口
        messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

            public void onProcessError(int requestID, int transferId, Exception e) {
                if(requestID == reqData && transferId != 0){
                    // The nonzero transferId itself becomes the error code passed to callBack.
                    callBack(response, transferId, null);
                }
            }
        });
    }

    // ************************** 返回数据处理模块 start *************************************

    /**
     * 解析返回的消息
     */
    private void responseHttp(int requestID){
        // The buffer is fetched before closeHTTP, since closeHTTP removes it from the map.
        BufferData bufferData = hashMap.get(requestID);
        closeHTTP();
        if (bufferData.getByteBuffer() == null || bufferData.getByteBuffer().length <= 0){
            callBack(response, -3, null);
            return;
        }
        response = new HttpResponse(bufferData.getByteBuffer());
        // When isInvalidFlag returns false the reply is dropped and reported with code -3, the
        // same code as an empty buffer.
        if (!response.isInvalidFlag()){
            LogDebug.e(TAG, "Invalid data!", ctx);
            callBack(response, -3, null);
            return;
        }
        int errorCode = response.getErrorCode();
        switch (errorCode){
            case 0:
                LogDebug.d(TAG, "success request data!", ctx);
                saveResponse(errorCode, response);
                break;
            case 2:
                LogDebug.e(TAG, "this error code is " + errorCode, ctx);
                // Code 2 also clears the global login flag before the error is reported.
                ConstantParam.isLogin = false;
                callBack(response, errorCode, null);
                break;
            default:
                LogDebug.e(TAG, "this error code is " + errorCode, ctx);
                callBack(response, errorCode, null);
        }
    }

    private void saveResponse(int errorCode, HttpResponse httpResponse){
        String headerImageUrl = httpResponse.getValueByParam("ProfileUrl");

        // 记录头像
        if (isRegUpload == 0) {
            ConstantParam.ProfileUrl = headerImageUrl;
        }

        callBack(httpResponse, errorCode, headerImageUrl);
    }

    private String createTempHead(String checkSum){
        // 创建临时头像
        Bitmap bitmap = BitmapFactory.decodeByteArray(photoData, 0, photoData.length);
        ND2UserIconManager nd2UserIconManager = ND2UserIconManager.Instance();
        nd2UserIconManager.setHostDir("portrait");
        return nd2UserIconManager.makeMultiBitmap(ConstantParam.uin, checkSum, bitmap);
    }

    // ****************************************** 请求操作 *********************************************

    /**
     * 关闭链接请求
     */
    private void closeHTTP(){
        try{
            // If the cancel throws, the map removal below is skipped and the exception is only
            // printed.
            CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
            hashMap.remove(reqData);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 开始请求数据
     */
    private int reqData(){
        BufferData bufferData = new BufferData();
        AddressActUtil.getInstance();
        // The URL comes from the action code and Constant.getUrl(); the request body is built by
        // setReqData during this call.
        reqData = CNetHttpTransfer.getInstance().netPostGetData(AddressActUtil.getUrlByAct(ACT, Constant.getUrl()),
                setReqData(), bufferData, null, messageHandler, ctx);
        hashMap.put(reqData, bufferData);
        return reqData;
    }

    private byte[] setReqData(){
        HttpRequest httpRequest = new HttpRequest((byte) 0, ACT, ctx);
        return httpRequest.getHttpRequestData(setReqParam());
    }

    private HashMap<String, String> setReqParam(){
        LogDebug.d("TAG", "Set request parameters!", ctx);
        HashParam<String , String> paramHashMap = new HashParam<String, String>();
        paramHashMap.putParam("FileName", filename);
        // The Base64 photo is only sent when its size is between 1 and 1048575 bytes; for example,
        // a 2 MB photo goes out with FileName and IsRegUpload but no fileStream.
        if (photoData != null && photoData.length > 0 && photoData.length < 1024*1024){  // 小于1MB
        	paramHashMap.putParam("fileStream", new String(Base64.encode(photoData)));
        }
        paramHashMap.putParam("IsRegUpload", String.valueOf(isRegUpload));
        return paramHashMap;
    }


}
