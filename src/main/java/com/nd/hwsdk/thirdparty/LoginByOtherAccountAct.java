/*
 * Logs in with a third-party account. It posts the account type, name, password and channel id,
 * then copies the returned user data into the shared ConstantParam fields and local preferences.
 * req records the inputs, creates a MessageHandler and posts. reqData holds the engine's sequence
 * id, and hashMap maps it to the buffer being filled. On completion responseHttp reads and
 * releases the buffer, and saveResponse parses the result and updates login state. The caller then
 * gets one callBack per reply with the final code, while connect or process errors for the current
 * id report -2. With auto-login on, failures clear the saved login preferences.
 */
package com.nd.hwsdk.thirdparty;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.account.AccountPool;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.LogDebug;
import com.nd.hwsdk.util.LoginAccountPreferences;
import com.nd.hwsdk.util.Util;
import com.nd.hwsdk.util.UtilChannelId;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 第三方账号登录91
 */
public class LoginByOtherAccountAct extends BaseAct {
 private short ACT = 21;// 协议号
 private int reqData;
 private MessageHandler messageHandler;
 private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
 private HttpResponse response;

 private int accountType;
 private String accountName;
 private String accountPass;
 /**
  * When true, a failed login or a nonzero result clears the saved login preferences.
  */
 private boolean autoLogin;

 /**
  * Listener setup must come before reqData, because the handler is passed to netPostGetData. A
  * second call replaces both the handler and the id, so replies for the earlier id are dropped.
  */
 public int req(int accountType, String accountName, String accountPass, boolean autoLogin, Context ctx, CallbackListener callbackListener) {
  this.accountType = accountType;
     this.accountName = accountName;
     this.accountPass = accountPass;
     this.autoLogin = autoLogin;
     this.ctx = ctx;
     this.callbackListener = callbackListener;
     netListener();// 设置网络监听
     LogDebug.d(TAG, "begin request data!", ctx);
     return reqData();// 请求数据
 }

 /**
  * 设置网络监听-消息处理
  */
 private void netListener() {
  messageHandler = new MessageHandler();
  messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

   @Override
   public void onProcessComplete(int seqID, int status) {
    if (seqID == reqData) {
     // success code
     responseHttp(seqID);
    }
   }
  });
  messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
   @Override
   public void onBuildConnect(int seqID, int status) {
    if (status != 0) {
     // error code
     if (seqID == reqData) {
      // 请求失败
      callBack(response, -2, null);
     }
    }
   }
  });

  messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
   @Override
   public void onProcessError(int seqID, int status, Exception e) {
    if (seqID == reqData) {
     if (status != 0) {
      // 请求失败
      callBack(response, -2, null);
     }
    }
   }
  });
 }

 /**
  * 处理返回的数据
  */
 private void responseHttp(int seqID) {
  // The buffer is fetched before closeHTTP removes it from hashMap.
  BufferData buffer = hashMap.get(seqID);
  closeHTTP();// 关闭请求,并关闭响应
  if (buffer.getByteBuffer() != null && buffer.getByteBuffer().length > 0) {
   response = new HttpResponse(buffer.getByteBuffer());// 获取返回的数据
   // 无效的数据
   if (!response.isInvalidFlag()) {
    LogDebug.e(TAG, "Invalid data!", ctx);
    callBack(response, -3, null);
   } else {
    int errorCode = response.getErrorCode();// 错误码
    switch (errorCode) {
    case 0:// 成功
     LogDebug.d(TAG, "success request data!", ctx);
     errorCode = saveResponse();
     // A nonzero result from saveResponse, taken from the body's ResultCode, replaces the
     // transport code, so the caller sees the body's code.
     if (errorCode != 0) {
      if (autoLogin) {
       LoginAccountPreferences.clear(ctx);
      }
     } else {
      // An owner flag set by saveResponse posts to uploadHandle, which defers uploadContact to the
      // handler's thread. Otherwise getFriendRelationInfo runs directly.
      if (isNeedUploadContact) {
       uploadHandle.sendEmptyMessage(0);
      } else {
       getFriendRelationInfo();
      }
     }
     break;
    case 2:// session过期
     LogDebug.e(TAG, "this error code is " + errorCode, ctx);
     // Session expiry only clears the login flag here; the session id is left as it is.
     ConstantParam.isLogin = false;
     break;
    default:// 失败
     LogDebug.e(TAG, "this error code is " + errorCode, ctx);
     if (autoLogin) {
      LoginAccountPreferences.clear(ctx);
     }
     break;
    }
    // Every reply that passes the isInvalidFlag check ends here with one callback carrying the
    // final code.
    callBack(response, errorCode, null);
   }
  } else {
   // 网络错误
   callBack(response, -3, null);
  }
 }

 /**
  * 关闭请求,并关闭响应
  */

 private void closeHTTP() {
  // Cancel errors are printed and ignored, so parsing continues.
  try {
   // 关闭
   CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
   hashMap.remove(reqData);
  } catch (Exception e) {
   e.printStackTrace();
  }
 }

 /**
  * 发出请求
  */
 private int reqData() {
  BufferData buffer = new BufferData();
  CNetHttpTransfer nw = CNetHttpTransfer.getInstance();
  reqData = (int) nw.netPostGetData(AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()), setReqData(), buffer, null, messageHandler, ctx);
  hashMap.put(reqData, buffer);
  return reqData;
 }

 /**
  * 设置请求参数
  *
  * @return
  */
 private byte[] setReqData() {
  HttpRequest reqHead = new HttpRequest((byte) 2, ACT, ctx);
  return reqHead.getHttpRequestData(setReqParam());
 }

 /**
  * 设置Http请求参数映射表
  *
  * @return
  */
 private HashMap<String, String> setReqParam() {
  LogDebug.d("TAG", "Set request parameters!", ctx);
  HashMap<String, String> param = new HashMap<String, String>();
  param.put("AccountType", String.valueOf(accountType));
  param.put("AccountName", accountName);
  param.put("ChannelId", UtilChannelId.readXMLs(ctx));
  String autoPasswordSign = LoginAccountPreferences.getAutoLoginSign(ctx);
  // Both branches send the password unchanged. AutoLogin is "1" only when the stored auto-login
  // sign equals accountPass: a stored "s1" with accountPass "s1" gives "1", and no stored sign
  // gives "0".
  if(autoPasswordSign != null && autoPasswordSign.equals(accountPass)){
      param.put("AccountPass", accountPass);
   param.put("AutoLogin", "1");
  }else{
      param.put("AccountPass", accountPass);
   param.put("AutoLogin", "0");
  }
  return param;
 }

 /**
  * 解析登录结果并保存用户信息
  */
 private int saveResponse() {
  String str = "0";
  int resultCode = 0;
  // A missing ResultCode counts as success (0). One that is present but not an integer becomes
  // 2001: for example, "x" yields 2001 and the profile is left untouched.
  String temp = response.getValueByParam("ResultCode");
  if (temp != null) {
   resultCode = 2001;
   try {
    resultCode = Integer.parseInt(temp);
   } catch (Exception e) {
   }
  }
  if (resultCode == 0) {
      // firstLogin and lastUin must be captured before uin is overwritten below; otherwise the
      // account-change test would compare the new uin with itself.
      boolean firstLogin = TextUtils.isEmpty(ConstantParam.uin);  //非空表示已经有用户登录过
      String lastUin = ConstantParam.uin;
   JSONObject jsonObject = response.getResponseJSONObject();
   // Each optString falls back to the current value, so a field absent from the reply keeps what
   // was there.
   ConstantParam.uin = jsonObject.optString("Uin", ConstantParam.uin);
   ConstantParam.userName = jsonObject.optString("UserName", ConstantParam.userName);
   ConstantParam.nickName = jsonObject.optString("NickName", ConstantParam.nickName);
   ConstantParam.payUserName = jsonObject.optString("PayUserName", ConstantParam.payUserName);
      ConstantParam.phoneNum = jsonObject.optString("PhoneNum", ConstantParam.phoneNum);
   ConstantParam.lastUploadContactTime = jsonObject.optString("LastUploadContactTime", ConstantParam.lastUploadContactTime);
   // On first login, or when another account logs in, the auto-login sign is cleared; otherwise
   // the old one is kept.
   ConstantParam.autoLoginSign = firstLogin || !ConstantParam.uin.equals(lastUin) ? "" : ConstantParam.autoLoginSign;
   // 获取最大好友数
   String maxUserCount = response.getValueByParam("MaxUserCount");
   // A null or blank count leaves the previous maximum; " 50 " is trimmed and stored as 50.
   if (maxUserCount != null && !maxUserCount.trim().equals("".trim())) {
    try {
     ConstantParam.maxUserCount = Integer.valueOf(maxUserCount.trim());
    } catch (NumberFormatException e) {
     // a count that is not a number keeps the previous one
    }
   }
   // 获取CheckSum
   ConstantParam.checkSum = response.getValueByParam("CheckSum");
   // 用于判断91通行证是否设置密码，1:已经设置密码 0:没有设置密码
   String hasSetPassword = response.getValueByParam("HasSetPassword");
   // A missing HasSetPassword means true. Only a trimmed "1" gives true; any other value gives
   // false.
   if (hasSetPassword == null) {
    ConstantParam.hasSetPassword = true;
   } else {
    str = hasSetPassword.trim();
    if (str.equals("1".trim())) {
     ConstantParam.hasSetPassword = true;
    } else {
     ConstantParam.hasSetPassword = false;
    }
   }
   // 获取hasBind91
   String hasBind91 = response.getValueByParam("HasBind91");
   // Null or blank gives false, and "1" and "0" give true and false. Any other text, such as " 1"
   // with a leading space, leaves the previous value, because it is compared without trimming.
   if (hasBind91 == null || hasBind91.trim().equals("".trim())) {
    ConstantParam.hasBind91 = false;
   } else {
    if (hasBind91.equals("1")) {
     ConstantParam.hasBind91 = true;
    } else if (hasBind91.equals("0")) {
     ConstantParam.hasBind91 = false;
    }
   }
   // 登录成功
   ConstantParam.isLogin = ConstantParam.hasBind91;
   // 将用户名及密码存入通行证池
   AccountPool.add(ctx, ConstantParam.userName, ConstantParam.autoLoginSign);
         if(ConstantParam.isLogin){
             savePreferences();
         }
   // IsOwner "1" sets isNeedUploadContact; nothing here sets it back to false.
   String isOwner = response.getValueByParam("IsOwner");
   if (isOwner != null) {
    if (isOwner.equals("1")) {
     isNeedUploadContact = true;
    }
   }
   resultCode = 0;
  }
  return resultCode;

 }

 private boolean isNeedUploadContact = false;

 /**
  * Built with the no-argument constructor, so it delivers messages on the Looper of the thread
  * that constructs this object.
  */
 private Handler uploadHandle = new Handler() {
  @Override
  public void handleMessage(Message msg) {
   super.handleMessage(msg);
   uploadContact();
  }
 };

 private void uploadContact() {
 }

 private void getFriendRelationInfo() {
 }

    /**
     * 保存本地信息
     */
    private void savePreferences() {
        // An empty sign turns off the saved-password and auto-login flags before the other values
        // are written. saveGlobalPreference runs last, after all values are set.
        if(TextUtils.isEmpty(ConstantParam.autoLoginSign)){
            LoginAccountPreferences.setIsSavePassword(ctx, false);
            LoginAccountPreferences.setIsAutoLogin(ctx, false);
        }

        LoginAccountPreferences.setUserName(ctx, ConstantParam.userName);
        LoginAccountPreferences.setAutoLoginSign(ctx, ConstantParam.autoLoginSign);
        LoginAccountPreferences.setSIMNum(ctx, Util.getSimCardIMSI(ctx));

        // 保存
        LoginAccountPreferences.saveGlobalPreference(ctx);
    }

}
