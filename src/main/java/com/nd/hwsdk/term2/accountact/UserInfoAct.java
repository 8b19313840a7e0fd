/*
 * Fetches a user's profile and delivers it as a UserInfo object. req stores the uin and the three
 * flags, registers the handler listeners and posts the request through CNetHttpTransfer. The
 * completion listener then passes the filled buffer to responseHttp, which cancels the transfer
 * and checks the reply. On code 0, saveResponse copies the reply's named fields into a UserInfo.
 * reqData links each network event to the buffer stored in hashMap for that request.
 */
package com.nd.hwsdk.term2.accountact;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.Sex;
import com.nd.hwsdk.entry.UserInfo;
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
 * 文件名称 : UserInfoAct.java
 * 文件描述 ：请求基本资料
 */
public class UserInfoAct extends BaseAct {

	/**
	 * Action code that selects the endpoint through getUrlByAct and is written into the
	 * HttpRequest.
	 */
	private final short ACT = 12;
	
	/**
	 * Maps a request id to the buffer the transfer fills; reqData adds the entry and closeHTTP
	 * removes it.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
    private MessageHandler messageHandler;
    private HttpResponse response;
    /**
     * Id returned by netPostGetData; listener events whose requestID differs from it are ignored.
     */
    private int reqData;
    
    /** 用户uin*/
    private String uin;
    /** 是否获取基本资料*/
    private String getBaseInfo = "1";
    /** 是否获取积分*/
    private String getPoint = "1";
    /** 是否获取心情*/
    private String getEmotion = "1";

    // *************************** 提供给外界来调用的开发者接口 *****************************

    /**
     * 请求用户资料
     */
    public int req(String uin, String getBaseInfo, String getPoint, String getEmotion,
                   Context ctx, CallbackListener<UserInfo> listener) {

        this.uin = uin;
        if (getBaseInfo != null){
            this.getBaseInfo = getBaseInfo;
        }
        if (getPoint != null){
            this.getPoint = getPoint;
        }
        if (getEmotion != null){
            this.getEmotion = getEmotion;
        }
        this.ctx = ctx;
        this.callbackListener = listener;
        // Listeners are registered before reqData because the handler is handed to netPostGetData.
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
                if(transferId != 0 && requestID == reqData){
                    // A connect event with a nonzero transferId is reported as code -2 with a null
                    // result.
                    callBack(response, -2, null);
                }
            }
        });
        // 错误接口
        messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

            public void onProcessError(int requestID, int transferId, Exception e) {
                if(requestID == reqData && transferId != 0){
                    // The transferId is passed on as the error code.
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
        // Read the buffer first; closeHTTP removes it from the map.
        BufferData bufferData = hashMap.get(requestID);
        closeHTTP();
        // A null or zero-length buffer is reported as code -3 without parsing.
        if (bufferData.getByteBuffer() == null || bufferData.getByteBuffer().length <= 0){
            callBack(response, -3, null);
            return;
        }
        response = new HttpResponse(bufferData.getByteBuffer());
        // A reply whose isInvalidFlag is false is also reported as -3.
        if (!response.isInvalidFlag()){
            LogDebug.e(TAG, "Invalid data!", ctx);
            callBack(response, -3, null);
            return;
        }
        int errorCode = response.getErrorCode();
        switch (errorCode){
            case 0:
                LogDebug.d(TAG, "success request data!", ctx);
                saveResponse(errorCode);
                break;
            case 2:
                LogDebug.e(TAG, "this error code is " + errorCode, ctx);
                // Code 2 clears ConstantParam.isLogin before the error goes to the listener.
                ConstantParam.isLogin = false;
                callBack(response, errorCode, null);
                break;
            default:
                LogDebug.e(TAG, "this error code is " + errorCode, ctx);
                callBack(response, errorCode, null);
        }
    }

    private void saveResponse(int errorCode){
        UserInfo userInfo = new UserInfo();
        // Each field is read from the parsed reply by parameter name; the photo URL comes from
        // "PhotoUrl" and is stored as the header image URL.
        userInfo.setUin(response.getValueByParam("Uin"));
        userInfo.setNickName(response.getValueByParam("NickName"));
        userInfo.setBornYear(response.getValueByParam("BornYear"));
        userInfo.setBornMonth(response.getValueByParam("BornMonth"));
        userInfo.setBornDay(response.getValueByParam("BornDay"));
        userInfo.setHeaderImageUrl(response.getValueByParam("PhotoUrl"));
        String strSex = response.getValueByParam("Sex");
        // Sex starts as Sex.NULL and becomes Male for "1" or Female for "2"; any other value, such
        // as "0", or a missing one leaves it NULL.
        Sex sex = Sex.NULL;
        if (strSex != null) {
			if(strSex.equals("1")){
				sex = Sex.Male;
			} else if (strSex.equals("2")){
				sex = Sex.Female;
			}
		}        
        userInfo.setSex(sex);
        userInfo.setProvince(response.getValueByParam("Province"));
        userInfo.setCity(response.getValueByParam("City"));
        userInfo.setTrueName(response.getValueByParam("TrueName"));
        userInfo.setPoint(response.getValueByParam("Point"));
        userInfo.setEmotion(response.getValueByParam("Emotion"));
        userInfo.setCheckSum(response.getValueByParam("CheckSum"));
        // The filled UserInfo reaches the listener together with code 0.
        callBack(response, errorCode, userInfo);
    }

    // ****************************************** 请求操作 *********************************************

    /**
     * 关闭链接请求
     */
    private void closeHTTP(){
        try{
            // If the cancel throws, the entry stays in the map and the exception is only printed.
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
        // The endpoint is built from the action code and Constant.getUrl().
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
        return paramHashMap;
    }
}
