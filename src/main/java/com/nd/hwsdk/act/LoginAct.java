/*
 * Sends a password login to the server, then turns the reply into shared ConstantParam session
 * values, an account-pool entry and saved preferences before reporting a code to the caller's
 * listener. req stores the inputs, builds a MessageHandler whose listeners act only on the current
 * request id, and posts the request through reqData. The completion listener hands the reply to
 * responseHttp, which reads the buffered bytes, cancels the transfer, and on success calls
 * saveResponse. A failed connection is reported as -2, an empty or unusable packet as -3, and a
 * transfer error with its own code.
 */
package com.nd.hwsdk.act;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.account.AccountPool;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.LoginConfig;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.GuestLoginUtil;
import com.nd.hwsdk.util.LogDebug;
import com.nd.hwsdk.util.LoginAccountPreferences;
import com.nd.hwsdk.util.Util;
import com.nd.hwsdk.util.UtilChannelId;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

public class LoginAct extends BaseAct {

    /**
     * Id of the request in flight. Each listener ignores events for any other id, so a second req
     * on the same object makes the earlier request's events be ignored.
     */
    private int reqData;
    private String userName;
    private String password;
    private boolean autoLogin;
    private MessageHandler messageHandler;
    /**
     * Maps a request id to the buffer the network layer fills with the reply. reqData adds the
     * entry, responseHttp reads it and closeHTTP removes it.
     */
    private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
    /**
     * Parsed reply. It stays null until a reply with bytes arrives, so -2 and transfer-error
     * callbacks sent before that pass null, or an earlier reply if this object is reused.
     */
    private HttpResponse response;
    private boolean isRemeberPassword;
    /**
     * Set by saveResponse when the reply's IsOwner is "1". After a successful login it chooses the
     * uploadHandle path instead of calling getFriendRelationInfo directly.
     */
    private boolean isNeedUploadContact = false;

    /**
     * 向服务器请求数据
     *
     * @param userName         用户名
     * @param password         用户密码
     * @param isAutoLogin      是否为自动登陆
     * @param isRemeberPwd     是否记住密码
     * @param ctx              上下文
     * @param callbackListener 回调接口
     * @return 请求id
     */
    public int req(String userName, String password, boolean isAutoLogin, boolean isRemeberPwd, Context ctx, CallbackListener callbackListener) {
        this.userName = userName;
        this.password = password;
        this.autoLogin = isAutoLogin;
        this.isRemeberPassword = isRemeberPwd;
        this.ctx = ctx;
        this.callbackListener = callbackListener;
        // The handler must exist before reqData runs, because reqData passes it to the transfer so
        // that events can be posted to it.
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
                // Any connectStatus other than 0 is treated as a failed connection and reported as
                // -2 without reading a reply.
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
                // A transfer error code of 0 is ignored. Any other code goes to the listener
                // unchanged.
                if ((requestID == reqData) && (!(errorCode == 0))) {
                    callBack(response, errorCode, null);
                }
            }
        });
    }

    /**
     * 响应http请求,处理相应请求返回的数据
     */
    private void responseHttp(int requestId) {
        BufferData bufferData = hashMap.get(requestId);
        // The buffer is read before this call because closeHTTP removes its map entry.
        closeHTTP();
        int errorCode = 0;
        // A missing or zero-length buffer counts as an invalid packet and gives -3.
        if (bufferData.getByteBuffer() != null && bufferData.getByteBuffer().length > 0) {
            response = new HttpResponse(bufferData.getByteBuffer());
            // When isInvalidFlag returns true the packet is processed. When it returns false, the
            // packet is logged as invalid and reported as -3.
            if (response.isInvalidFlag()) { // 判断是否是无效数据
                errorCode = response.getErrorCode(); // 获取返回值
                // Called for every processed packet, whether it succeeded or failed, and always
                // before saveResponse writes the new values.
                ConstantParam.reset();
                switch (errorCode) {
                    case 0: // 返回成功，保存相应返回值
                        LogDebug.d(TAG, "success request data!", ctx);
                        // Server code 0 only means the packet was accepted. The ResultCode that
                        // saveResponse returns replaces errorCode and is what the listener
                        // receives.
                        errorCode = saveResponse();
                        if (errorCode == 0) {
                            if (isNeedUploadContact) {
                                uploadHandle.sendEmptyMessage(0);//通过Handler异步处理
                            } else {
                                this.getFriendRelationInfo();
                            }
                        } else {
                            // For result 2002, 2003 or 2006 the account is removed from the pool,
                            // and the third argument is true only for 2002. Any nonzero result
                            // also clears the saved login preferences.
                            if (errorCode == 2002 || errorCode == 2003 || errorCode == 2006) {
                                AccountPool.delete(ctx, userName, errorCode == 2002);
                            }
                            LoginAccountPreferences.clear(ctx);
                        } //error
                        break;
                    case 2:
                        LogDebug.e(TAG, "this error code is " + errorCode, ctx);
                        // Server code 2 marks the session as logged out.
                        ConstantParam.isLogin = false;
                        break;
                    default:
                        // 错误码类型处理
                        LogDebug.e(TAG, "this error code is " + errorCode, ctx);
                        // For other server codes, only an automatic login clears the saved login
                        // preferences.
                        if (autoLogin) {
                            LoginAccountPreferences.clear(ctx);
                        }
                        break;
                }
                // This check uses the final errorCode, which is either the server code or the
                // ResultCode that saveResponse returned.
                if (errorCode == 2002 || errorCode == 2003 || errorCode == 2006) {
                    AccountPool.delete(ctx, userName, errorCode != 2002 ? false : true);
                }
                // The listener gets the final code together with the parsed response.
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

    /**
     * 保存返回的数据
     */
    private int saveResponse() {
        // If the reply has no ResultCode, resultCode stays 0 and the login counts as a success. A
        // value that is present is parsed, and one that cannot be parsed becomes 2001. For
        // example, "0" gives 0 and "abc" gives 2001.
        int resultCode = 0;
        String value;
        //获取返回值
        value = response.getValueByParam("ResultCode");
        if (value != null) {
            resultCode = 2001;
            try {
                resultCode = Integer.parseInt(value);
            } catch (Exception e) {
                resultCode = 2001;
            }
        }
        if (resultCode == 0) {
            //获取对应的数据封装到对象中
            ConstantParam.uin = response.getValueByParam(Util.byteDecode("AA9691"));
            ConstantParam.userName = response.getValueByParam(Util.byteDecode("AA8C9A8DB19E929A"));
            ConstantParam.nickName = response.getValueByParam(Util.byteDecode("B1969C94B19E929A"));
            ConstantParam.payUserName = response.getValueByParam(Util.byteDecode("AF9E86AA8C9A8DB19E929A"));
            ConstantParam.phoneNum = response.getValueByParam(Util.byteDecode("AF9790919AB18A92"));
            ConstantParam.lastUploadContactTime = response.getValueByParam(Util.byteDecode("B39E8C8BAA8F93909E9BBC90918B9E9C8BAB96929A"));
            ConstantParam.autoLoginSign = response.getValueByParam(Util.byteDecode("BE8A8B90B390989691AC969891"));
            String value2 = response.getValueByParam(Util.byteDecode("B29E87AA8C9A8DBC908A918B"));
            // The count is parsed only when the value is not blank.
            if (value2 != null && !value2.trim().equals("".trim())) {
                try {
                    ConstantParam.maxUserCount = Integer.valueOf(value2.trim());
                } catch (NumberFormatException e) {
                    // a count that is not a number keeps the previous one
                }
            }
            ConstantParam.ProfileUrl = response.getValueByParam("ProfileUrl");
            ConstantParam.sessionId = response.getValueByParam(Util.byteDecode("AC9A8C8C969091B69B"));
            //从返回值获取检验码
            ConstantParam.checkSum = response.getValueByParam("CheckSum");
            // These three flags are set on every successful login, whatever the reply contains.
            ConstantParam.hasBind91 = true;
            ConstantParam.isLogin = true;
            ConstantParam.isalmanac = true;
            String isDebug = response.getValueByParam("IsDebug");
            // Only "1", after trimming spaces, turns debug on. Any other value, or no value, turns
            // it off. setReqParam sends this flag with the next login.
            if (isDebug != null && isDebug.trim().equals("1")) {
                ConstantParam.isDebug = true;
            } else {
                ConstantParam.isDebug = false;
            }
            String strLoginType = response.getValueByParam("LoginType");
            if (strLoginType != null) {
                // Only a LoginType of exactly "12" counts as a guest login. Any other value, or no
                // value, counts as non-guest.
                if (strLoginType.equals("12")) {
                    ConstantParam.isGuestLogin = true;
                } else {
                    ConstantParam.isGuestLogin = false;
                }
            } else {
                ConstantParam.isGuestLogin = false;
            }

            // Uses the userName and autoLoginSign assigned just above, so this must stay after
            // those assignments.
            AccountPool.add(ctx, ConstantParam.userName, ConstantParam.autoLoginSign);
            savePreferences();
            value = response.getValueByParam("IsOwner");
            if (value != null && value.equals("1")) {
                this.isNeedUploadContact = true;
            }

            // For a non-guest login, the stored guest uin is deleted.
            if (!ConstantParam.isGuestLogin) {
                GuestLoginUtil.deleteGuestUin(ctx);
            }
        }

        return resultCode;
    }

    /**
     * 保存相关数据
     */
    private void savePreferences() {
        // Stores the remember-password choice, the user name, the area code, the auto-login sign
        // and the SIM IMSI, then calls saveGlobalPreference and has the SDK write its auto-login
        // flag file.
        LoginAccountPreferences.setIsSavePassword(ctx, isRemeberPassword);
        // Auto login is switched on after every successful login, whatever the autoLogin field
        // holds.
        LoginAccountPreferences.setIsAutoLogin(ctx, true);
        LoginAccountPreferences.setUserName(ctx, ConstantParam.userName);
        LoginAccountPreferences.setAreaCode(ctx, ConstantParam.areaCode);
        LoginAccountPreferences.setAutoLoginSign(ctx, ConstantParam.autoLoginSign);
        LoginAccountPreferences.setSIMNum(ctx, Util.getSimCardIMSI(ctx));
        LoginAccountPreferences.saveGlobalPreference(ctx);
        CommplatformSdk.getInstance().setAutoLoginFlagFile(ctx);
    }

    /**
     * The no-argument Handler is bound to the Looper of the thread that creates this object, so
     * message 0 from responseHttp runs uploadContact on that thread's queue.
     */
    private Handler uploadHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            uploadContact();
        }
    };

    /**
     * 上传通讯录
     */
    @SuppressWarnings("rawtypes")
    private void uploadContact() {
        CallbackListener uploadCallbackListener = new CallbackListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void callback(int responseCode, Object obj) {
                // When called, this listener moves on to loading the friend relations.
                getFriendRelationInfo();
            }
        };
    }

    /**
     * 获取好友关系
     */
    private void getFriendRelationInfo() {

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
     * Builds the request body first, then posts it asynchronously to the act-2 URL. The reply
     * bytes arrive in bufferData, and events go to messageHandler.
     */
    protected int reqData() {
        int requestId = 0;
        BufferData bufferData = new BufferData();
        requestId = CNetHttpTransfer
                .getInstance()
                .netPostGetData(
                        AddressActUtil.getInstance().getUrlByAct(2, Constant.getUrl()), // url
                        setReqData(), // unsigned char* binput - 请求数据
                        bufferData, // BufferData& boutput - 响应数据
                        null, // TransferEventListener* listener -
                        // 异步请求时监听器
                        messageHandler, // MessageHandler* messageHandler -
                        // 消息通知Handler，使用系统的通知机制：可在UI线程回调
                        ctx);
        // The returned id lets the listeners and closeHTTP match events, and the buffer is stored
        // under it for responseHttp.
        this.reqData = requestId;
        hashMap.put(requestId, bufferData);
        return requestId;
    }

    /**
     * 设置REQ_DATA的值
     */
    private byte[] setReqData() {
        // 对应的第二个参数是动作码，代表请求的具体数据是什么
        HttpRequest httpRequestHead = new HttpRequest((byte) 2, (short) 2, ctx); // 设置请求头信息
        // The header carries act 2, the same act reqData uses for the URL. The parameter map
        // becomes the body.
        return httpRequestHead.getHttpRequestData(setReqParam());
    }

    /**
     * 设置参数
     */
    private HashMap<String, String> setReqParam() {
        LogDebug.d("TAG", "Set request parameters!", ctx);

        HashMap<String, String> param = new HashMap<String, String>();
        // 填入对应的参数
        param.put("UserName", userName);
        // Password is written here and then written again by whichever branch below applies.
        param.put("Password", password);
        //用自动登陆标志
        String autoLoginSign = LoginAccountPreferences.getAutoLoginSign(ctx);
        //如果自动登陆标志不为空且自动登陆标志等他当前的密码
        if (autoLoginSign != null && autoLoginSign.equals(password)) {
            // When the stored auto-login sign equals the given password, that sign is sent as the
            // password and AutoLogin "1" is added.
            param.put("Password", autoLoginSign);
            param.put("AutoLogin", "1");
        }
        //如果是执行自动登陆操作
        else if (autoLogin) {
            // An explicit automatic login also adds AutoLogin "1" and sends the password as given.
            param.put("Password", password);
            param.put("AutoLogin", "1");
        } else {
            param.put("Password", password);
        }
        String channelId = UtilChannelId.readXMLs(ctx);
        // The channel id comes from UtilChannelId.readXMLs and is sent on every login.
        param.put("ChannelId", channelId);
        String isDebug = "";
        // Sends "1" or "0" depending on ConstantParam.isDebug, which the IsDebug field of the
        // previous successful login set.
        if (ConstantParam.isDebug) {
            isDebug = "1";
        } else {
            isDebug = "0";
        }
        param.put("IsDebug", isDebug);
        // The area code comes from ConstantParam.areaCode, or else from the last LoginConfig. A
        // value containing "+" loses its first character, so "+86" becomes "86", and if no code is
        // found, "0" is sent.
        String areaCode = ConstantParam.areaCode;
        if (areaCode == null) {
            LoginConfig config = CommplatformSdk.getInstance().getLastLoginCfg(ctx);
            if (config != null){
                areaCode = config.getAreaCode();
            }
        }
        if (areaCode != null && areaCode.contains("+")) {
            areaCode = areaCode.substring(1);
        }
        if (areaCode == null) {
            areaCode = "0";
        }
        param.put("AreaCode", areaCode);
        return param;
    }
}
