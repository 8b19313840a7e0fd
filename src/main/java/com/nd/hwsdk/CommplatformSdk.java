package com.nd.hwsdk;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.nd.hwsdk.act.AccountListActNoSession;
import com.nd.hwsdk.act.ActivationCodeAsyncReceiveAct;
import com.nd.hwsdk.act.ActivationCodeSyncReceiveAct;
import com.nd.hwsdk.act.ApplicationUpdateAct;
import com.nd.hwsdk.act.Bean91BalanceAct;
import com.nd.hwsdk.act.CheckActivationCodeAct;
import com.nd.hwsdk.act.CheckPayPasswordAct;
import com.nd.hwsdk.act.ConcernedMicblogAct;
import com.nd.hwsdk.act.ConsumRecordsAct;
import com.nd.hwsdk.act.DeleteAccountAct;
import com.nd.hwsdk.act.DeviceActiveAct;
import com.nd.hwsdk.act.GameExitAct;
import com.nd.hwsdk.act.GuestLoginAct;
import com.nd.hwsdk.act.GuestToOfficialAct;
import com.nd.hwsdk.act.HeaderGetAct;
import com.nd.hwsdk.act.HeaderGetListAct;
import com.nd.hwsdk.act.HeaderSetAct;
import com.nd.hwsdk.act.IMEIAccountListAct;
import com.nd.hwsdk.act.InitTransportAisleAct;
import com.nd.hwsdk.act.LoginAct;
import com.nd.hwsdk.act.LoginBySessionIdAct;
import com.nd.hwsdk.act.LogoutAct;
import com.nd.hwsdk.act.ModifyLoginPasswordAct;
import com.nd.hwsdk.act.ModifyNickNameAct;
import com.nd.hwsdk.act.ModifyPromptQuestionAct;
import com.nd.hwsdk.act.OrderStatusSearchAct;
import com.nd.hwsdk.act.PayAct;
import com.nd.hwsdk.act.PayDialogPassAct;
import com.nd.hwsdk.act.ReadyRegistAccountAct;
import com.nd.hwsdk.act.RegCheckVerifiCodeAct;
import com.nd.hwsdk.act.RegistAct;
import com.nd.hwsdk.act.SearchAllOrderStatusAct;
import com.nd.hwsdk.act.SearchAllOrderStatusExAct;
import com.nd.hwsdk.act.ShareMsgeToThirdPlatformAct;
import com.nd.hwsdk.act.UserFeedbackAct;
import com.nd.hwsdk.act.VerifyPasswordAct;
import com.nd.hwsdk.act.VerifyPromptQuestionAct;
import com.nd.hwsdk.act.VerifySmsCodeAct;
import com.nd.hwsdk.act.VirtualRechargeRecordsAct;
import com.nd.hwsdk.act.vip.CheckGiftAct;
import com.nd.hwsdk.act.vip.GetGiftAct;
import com.nd.hwsdk.act.vip.GiftClaimListAct;
import com.nd.hwsdk.act.vip.GiftDetailAct;
import com.nd.hwsdk.act.vip.GiftListAct;
import com.nd.hwsdk.act.vip.VipDetailAct;
import com.nd.hwsdk.act.vip.VipOrderAct;
import com.nd.hwsdk.bind.act.BindPhoneAct;
import com.nd.hwsdk.bind.act.GetBackPasswordAct;
import com.nd.hwsdk.bind.act.GetBindInfoAct;
import com.nd.hwsdk.bind.act.GetPromptQuestionAct;
import com.nd.hwsdk.bind.act.LotteryAct;
import com.nd.hwsdk.bind.act.ReSetPasswordAct;
import com.nd.hwsdk.bind.act.SendBindSMSCodeAct;
import com.nd.hwsdk.bind.act.SendNameAndNickAndPasswordAct;
import com.nd.hwsdk.bind.act.SendPasswordSMSCodeAct;
import com.nd.hwsdk.bind.act.SendPhoneNumberAct;
import com.nd.hwsdk.bind.act.SendPhoneNumberAndCodeAct;
import com.nd.hwsdk.bind.act.SendUnBindSMSCodeAct;
import com.nd.hwsdk.bind.act.UnbindPhoneAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.AddFriendPermission;
import com.nd.hwsdk.entry.AppServProInfo;
import com.nd.hwsdk.entry.BuyInfo;
import com.nd.hwsdk.entry.CanPayPassword;
import com.nd.hwsdk.entry.CateInfo;
import com.nd.hwsdk.entry.DetailSysMsgInfo;
import com.nd.hwsdk.entry.Icon;
import com.nd.hwsdk.entry.LoginConfig;
import com.nd.hwsdk.entry.LoginStatus;
import com.nd.hwsdk.entry.MyBaseInfo;
import com.nd.hwsdk.entry.MyUserInfo;
import com.nd.hwsdk.entry.NewAppVersionInfo;
import com.nd.hwsdk.entry.PageList;
import com.nd.hwsdk.entry.Pagination;
import com.nd.hwsdk.entry.PayRecord;
import com.nd.hwsdk.entry.Permission;
import com.nd.hwsdk.entry.ProductInfo;
import com.nd.hwsdk.entry.ProductOwnershipInfo;
import com.nd.hwsdk.entry.ProductUseResult;
import com.nd.hwsdk.entry.PurchasedProductInfo;
import com.nd.hwsdk.entry.ReChargingRecord;
import com.nd.hwsdk.entry.ReqPurchaseResultInfo;
import com.nd.hwsdk.entry.SysMsgInfo;
import com.nd.hwsdk.entry.ThirdAccountTypeInfo;
import com.nd.hwsdk.entry.ThirdPartyPlatform;
import com.nd.hwsdk.entry.ThirdPlatformConfig;
import com.nd.hwsdk.entry.UserInfo;
import com.nd.hwsdk.entry.VipGiftInfo;
import com.nd.hwsdk.entry.VirtualCurrencyBalance;
import com.nd.hwsdk.entry.VirtualPayResult;
import com.nd.hwsdk.inner.entry.BindResultInfo;
import com.nd.hwsdk.inner.entry.BindStatusInfo;
import com.nd.hwsdk.inner.entry.LotteryResultInfo;
import com.nd.hwsdk.inner.entry.NdOrderStatusInfo;
import com.nd.hwsdk.term2.accountact.ChannelAct;
import com.nd.hwsdk.term2.accountact.DownloadHeadIconAct;
import com.nd.hwsdk.term2.accountact.ModifyUserEmotionAct;
import com.nd.hwsdk.term2.accountact.ModifyUserInfoAct;
import com.nd.hwsdk.term2.accountact.ND2NewAppVersionAct;
import com.nd.hwsdk.term2.accountact.SetFriendsAddPermisionAct;
import com.nd.hwsdk.term2.accountact.UploadPhotoAct;
import com.nd.hwsdk.term2.accountact.UserInfoAct;
import com.nd.hwsdk.term2.messageact.ND2AppServProInfoAct;
import com.nd.hwsdk.term2.messageact.ND2SysMsgAct;
import com.nd.hwsdk.term2.messageact.ND2SysMsgListAct;
import com.nd.hwsdk.term2.messageact.Nd2FeedBackToServProAct;
import com.nd.hwsdk.thirdparty.BindDefault91AccountAct;
import com.nd.hwsdk.thirdparty.BindOtherAccountAct;
import com.nd.hwsdk.thirdparty.GetBindedThirdAccountListAct;
import com.nd.hwsdk.thirdparty.GetThirdPartyPlatformListAct;
import com.nd.hwsdk.thirdparty.GetThirdPlatformConfigAct;
import com.nd.hwsdk.thirdparty.LoginByOtherAccountAct;
import com.nd.hwsdk.thirdparty.OtherBind91Account;
import com.nd.hwsdk.thirdparty.ReverifyThirdPlatformOAuthAct;
import com.nd.hwsdk.thirdparty.UnbindThirdPartyPlatformAct;
import com.nd.hwsdk.thirdparty.VerifyThirdPlatformOAuthAct;
import com.nd.hwsdk.thirdparty321.Bind3rdAccountAct;
import com.nd.hwsdk.thirdparty321.LoginBy3rdAccountAct;
import com.nd.hwsdk.thirdparty321.Pool3rd;
import com.nd.hwsdk.thirdparty321.Verify3rdAccountAct;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.GlobalAccountPreferences;
import com.nd.hwsdk.util.LoginAccountPreferences;
import com.nd.hwsdk.util.ND2AppIconManager;
import com.nd.hwsdk.util.ND2BindPhoneBroadReceiver;
import com.nd.hwsdk.util.ND2IconPersistence;
import com.nd.hwsdk.util.ND2UserIconManager;
import com.nd.hwsdk.util.Nd3rdPlatformIconManager;
import com.nd.hwsdk.util.NdGoodsIconManager;
import com.nd.hwsdk.util.ParamCoder;
import com.nd.hwsdk.util.Util;
import com.nd.hwsdk.virtualstore.act.AppPromotionInfoAct;
import com.nd.hwsdk.virtualstore.act.BuyProductStatusAct;
import com.nd.hwsdk.virtualstore.act.ProductInfoAct;
import com.nd.hwsdk.virtualstore.act.ProductInfoListAct;
import com.nd.hwsdk.virtualstore.act.ProductTypeListAct;
import com.nd.hwsdk.virtualstore.act.PurchasedProductInfoListAct;
import com.nd.hwsdk.virtualstore.act.ReqPurchaseProductAct;
import com.nd.hwsdk.virtualstore.act.UsePurchasedProductAct;
import com.nd.hwsdk.virtualstore.act.VirtualBalanceAct;
import com.nd.hwsdk.virtualstore.act.VirtualPayAct;
import com.nd.net.netengine.CNetHttpTransfer;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Entry point of the SDK. Almost every method creates a fresh request object per call and hands
 * over the callback. Login, session and configuration state lives in static ConstantParam fields,
 * so every instance method reads and writes that shared state.
 */
public class CommplatformSdk {
	/**
	 * Bit values 1, 2 and 4, combined with | in getUserInfo's flag argument.
	 */
	public static final int USER_BASE_INFO = 0x01;
	public static final int USER_POINT = 0x01 << 1;
	public static final int USER_EMOTION = 0x01 << 2;
	
	public static final int Account_Type_SinaMicroBlog = 1;
	
	public static final int TYPE_SMS = 2;//短信支付
	public static final int TYPE_RECHARGE_CARD = 4;//充值卡支付
	public static final int TYPE_ALI = (0x01 << 3);//支付宝快捷支付
	
	public static final int TYPE_UPDATE_HEAD = 1001;//更换头像
	public static final int TYPE_UPDATE_EMOTION = 1002;//更新心情
	public static final int TYPE_ADD_FRIEND = 1003;//加为好友
	public static final int TYPE_DOWNLOAD_APP = 1004;//下载应用
	public static final int TYPE_RECOMMEND_APP = 1005;//推荐应用
	public static final int TYPE_COMMENT_APP = 1000;//评论应用
	
	// 图标类型
	/**
	 * 徽章图标
	 */
	public static final int Icon_Type_Achievement = 1;
	/**
	 * 第三方图标
	 */
	public static final int Icon_Type_3rd_Platform = 2;
	/**
	 * 虚拟商品图标
	 */
	public static final int Icon_Type_Goods = 8;

	/**
	 * 排行榜图标
	 */
	public static final int Icon_Type_Leaderboard = 0;

	/**
	 * The icon managers use these directory names, and checkPlatformStorage uses them for expiry
	 * checks.
	 */
	private static final String sAppDirName = "app";
	private static final String sPortraitDirName = "portrait";
	private static final String sAchievementDirName = "achievement";
	private static final String s3rdPlatformDirName = "3rd_platform";
	private static final String sLeaderboardDirName = "leaderboard";
	private static final String sGoodsDirName = "goods";
	
	/**
	 * checkPayResult can also report -1, which means no status was found.
	 */
	public static final int ORDER_STATUS_UNREQ = 0;
	public static final int ORDER_STATUS_REQ = 1;
	public static final int ORDER_STATUS_RECHARGED = 2;
	public static final int ORDER_STATUS_SUCCESS = 3;
	public static final int ORDER_STATUS_RECHARGE_FAILURE = 4;
	
	public static final int PAY_STATUS_FAILURE = 10;
	public static final int PAY_STATUS_SUCCESS = 11;

	//代付状态码定义
	/**
	 * 充值失败
	 */
	public static final int SUBSTITUTE_PAY_FAILURE = 22;
	/**
	 * 订单无效
	 */
	public static final int SUBSTITUTE_PAY_INVALID = 23;
	/**
	 * 已取消
	 */
	public static final int SUBSTITUTE_PAY_CANCEL = 24; 
	/**
	 * 处理中
	 */
	public static final int SUBSTITUTE_PAY_UNDEAL = 20; 
	/**
	 * 充值成功
	 */
	public static final int SUBSTITUTE_PAY_SUCCESS = 21; 
	
	private static CommplatformSdk singleton = null;

	/**
	 * 是否初始化了app基本信息
	 */
	private boolean isInitAppInfo = false;

	private CommplatformSdk() {
	}

	/**
	 * Resets the cached login preferences and ConstantParam before anything else. The language
	 * flag is stored after the reset, so the reset cannot wipe it. Language mapping: "en" and "zh"
	 * give 0, "ar" gives 2, "fa" gives 5, and any other language also gives 0. Finally
	 * checkAutoLoginFlagFile runs, which switches global auto-login off when the flag file is
	 * missing.
	 */
	public void initAppInfo(final Context ctx){
		Log.d("SDK version", "1.1.0.0");
		LoginAccountPreferences.sPref = null;
		ConstantParam.reset();		
		byte languageFlag = 0;
		String language = ctx.getResources().getConfiguration().locale.getLanguage();		
		if(language!=null){	
			language=language.toLowerCase();
			if(language.equals("en")){
				languageFlag = 0;
			}else if(language.equals("zh")){
				languageFlag = 0;
			}else if (language.equals("ar")) {
				languageFlag = 2;
			}else if (language.equals("fa")) {
				languageFlag = 5;
			}			
		}		
		ConstantParam.languageFlag = languageFlag;
		checkAutoLoginFlagFile(ctx);
		
	}

	
	/**
	 * Packs app id, app key, current session and DES key into one byte token. When not logged in,
	 * the session part is null.
	 */
	public byte[] getToken(){
		ParamCoder.Token token = new ParamCoder.Token();
		token.appid = getAppId();
		token.appKey = getInstance().getAppKey();
		token.session = getSessionId();
		token.deskey = getInstance().getDesKey();
		byte[] tokenByte = ParamCoder.boxToken(token);
		return tokenByte;
	}
	
	/**
	 * Lazy singleton. The first call does all the setup work: it stops the shared HTTP transfer
	 * from caching header fields, runs initialize(), and removes the login user's contact
	 * directory. Later calls return the same object and repeat none of this. Any failure in the
	 * cleanup is printed and swallowed, so getInstance still returns the instance.
	 */
	public static CommplatformSdk getInstance() {
		if (singleton == null) {
			CNetHttpTransfer.getInstance().setCacheHeaderFields(false);
			singleton = new CommplatformSdk();
			singleton.initialize();

			try {
				// File.delete removes a directory only when it is empty. So the directory's direct
				// children are deleted one by one before the directory itself. listFiles can
				// return null on an I/O error; in that case the directory delete is still
				// attempted.
				File file = new File(ConstantParam.getLoginUserContactPath());
				if (file.isDirectory()) {
					File[] files = file.listFiles();
					if (files != null) {

						// 删除通讯录目录下所有文件
						for (File fileChile : files) {
							fileChile.delete();
						}
					}
					// 删除目录
					file.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}



		}
		return singleton;
	}

	/** 设置AppID */
	public void setAppId(int nAppId) {
		ConstantParam.appId = nAppId;
	}

	/**
	 * 返回AppId；
	 * @return
	 */
	public int getAppId(){
		return ConstantParam.appId;
	}
	
	/** 设置AppKey */
	public void setAppKey(String strAppKey) {
		ConstantParam.appKey = strAppKey;
	}

	/**
	 * 获取AppKey;
	 * @return
	 */
	public String getAppKey() {
		return ConstantParam.appKey;
	}
	
	public byte[] getDesKey(){
		return ConstantParam.desKey;
	}

	/** 初始化 */
	public int init() {
		return 0;
	}

	/** 获取版本号 */
	public String getVersion() {
		return "1.1.0.0";
	}

	/** 获取应用名称 */
	public String getAppName() {
		return ConstantParam.appName;
	}

	/**
	 * 获取支付客服电话
	 * 
	 * @return 没有登录时，返回 null
	 */
	public String getPayServicePhone() {
		String retStr = null;
		if (isLogined()) {
			retStr = ConstantParam.servicePhone;
		}
		return retStr;
	}

	/**
	 * [快速接口_短信充值,url传参,HasSimCard为"1"则含sim卡,为"0"则不含sim卡] 返回 ActID=-1对应的url
	 * 
	 * @param  ctx android context
	 * @return 
	 */
	public String getReChargingURL(Context ctx) {
		// HasSimCard is "1" only when the device reports a subscriber id and Util.isSMSPermission
		// passes; otherwise it is "0". The session id is concatenated directly, so a caller who is
		// not logged in gets the text "SessionId=null". Example result: "<act -1
		// url>?SessionId=abc&HasSimCard=1&Language=0".
		TelephonyManager telphonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		String hasSimCard;
		String imsi = telphonyManager.getSubscriberId();//取出iMSI 判断一次 用于sim卡有，但是没有开启短信交易
		if(imsi == null){
			hasSimCard = "0";
		}else{
			hasSimCard = "1";
		}
		
		
		if(!Util.isSMSPermission(ctx)){
			hasSimCard = "0"; 
		}

		String retStr=AddressActUtil.getInstance().getUrlByAct(-1,Constant.getWebPayUrl());
		retStr = retStr + "?SessionId=" + getSessionId() + "&HasSimCard="
				+ hasSimCard + "&Language=" + ConstantParam.languageFlag;

		return retStr;
	}

	/**
	 * [快速接口_虚拟币充值,url传参,HasSimCard为"1"则含sim卡,为"0"则不含sim卡] 返回 ActID=-3对应的url
	 * 
	 * @param  ctx android context
	 * 
	 */
	public String getVirtualReChargingURL(Context ctx) {
		// Same SIM and permission rule as getReChargingURL, but for act id -3 and with
		// CurrencyTypes appended after Language.
		TelephonyManager telphonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		String hasSimCard;
		String imsi = telphonyManager.getSubscriberId();//取出iMSI 判断一次 用于sim卡有，但是没有开启短信交易
		if(imsi == null){
			hasSimCard = "0";
		}else{
			hasSimCard = "1";
		}
		if(!Util.isSMSPermission(ctx)){
			hasSimCard = "0"; 
		}

		String retStr=AddressActUtil.getInstance().getUrlByAct(-3,Constant.getWebPayUrl());
		retStr = retStr + "?SessionId=" + getSessionId() + "&HasSimCard="
		+ hasSimCard + "&Language=" + ConstantParam.languageFlag + "&CurrencyTypes=" + ConstantParam.carrencyType;
		return retStr;
	}

	/**
	 * [快速接口_91贝充值,返回带sessionid的91贝充值URL，以及是否含sim卡] 返回ActID=-3对应的url
	 * 
	 * @param  ctx android context
	 * 
	 */
	public String getWebPayURL(Context ctx) {
		// Identical to getVirtualReChargingURL except that it appends "&Ver=1". Both use act id
		// -3.
		TelephonyManager telphonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		String hasSimCard;
		String imsi = telphonyManager.getSubscriberId();//取出iMSI 判断一次 用于sim卡有，但是没有开启短信交易
		if(imsi == null){
			hasSimCard = "0";
		}else{
			hasSimCard = "1";
		}
		if(!Util.isSMSPermission(ctx)){
			hasSimCard = "0"; 
		}

		String retStr=AddressActUtil.getInstance().getUrlByAct(-3,Constant.getWebPayUrl());
		retStr = retStr + "?SessionId=" + getSessionId() + "&HasSimCard="
		+ hasSimCard + "&Language=" + ConstantParam.languageFlag + "&CurrencyTypes=" + ConstantParam.carrencyType
		+ "&Ver=" + 1;
		return retStr;
	}
	
	/**
	 * [本地支付密码校验] 返回支付密码是否正确
	 * 
	 * @param ctx android context
	 * @param password 输入密码
	 * @param callbak 回调函数
	 * 
	 */
	public void checkPayPassword(Context ctx, String password, CallbackListener<Object> callbak){
		PayDialogPassAct reqAct = new PayDialogPassAct();
		reqAct.req(ctx, password, callbak);
	}

	/**
	 * [自定义虚拟币充值,返回带sessionid的URL] 返回ActID=-2对应的url
	 * 
	 * @param  ctx android context
	 * 
	 */
	public String getCustomVirtualReChargingURL(Context ctx) {
		// Act id -2 and only the session id are used. No SIM or SMS-permission check is made here.
		String retStr=AddressActUtil.getInstance().getUrlByAct(-2,Constant.getWebPayUrl());

		retStr = retStr + "?SessionId=" + getSessionId();
		return retStr;
	}
	
	/** 获取 SessionId */
	public String getSessionId() {
		String sSessionId = null;
		if (LoginStatus.NotLogin != getLoginStatus()) {
			sSessionId = ConstantParam.sessionId;
		}
		return sSessionId;
	}

	/**
	 * 初始化传输通道，已初始化时直接回调成功；初始化成功后进行设备激活。
	 * 
	 * @param  ctx android context
	 * @param callback 回调函数
	 * 
	 */
	public void initTransportAisle(final Context ctx, final CallbackListener<Object> callback) {
		if (ConstantParam.isInitTransPort) {
			
			if(callback != null){
				callback.callback(0, null);
			}
			return;
		} else {
			CallbackListener<Object> warpListener = new CallbackListener<Object>() {

				@Override
				public void callback(int retCode, Object obj) {
					if(callback != null){
						callback.callback(retCode, obj);
					}
					if (retCode == 0) {
						deviceActive(ctx, null);
					}
				}
			};
			InitTransportAisleAct reqAct = new InitTransportAisleAct();
			reqAct.req(ctx, warpListener);
		}
	}

	/**
	 * 设备激活
	 * 
	 * @param ctx
	 *            android context
	 * @param callback
	 *            回调函数
	 * 
	 */
	public void deviceActive(Context ctx, CallbackListener<?> callback) {
		DeviceActiveAct reqAct = new DeviceActiveAct();
		reqAct.req(ctx, callback);
	}
	
	/**
	 * 获取本设备上登陆过的帐号信息，回调中可获得一个账号列表
	 * 
	 * @param  ctx android context
	 * @param callback 回调函数
	 * 
	 */
	public void getImeiAccountList(Context ctx, CallbackListener<ArrayList<String>> callback){
		IMEIAccountListAct act = new IMEIAccountListAct();
		act.req(ctx, callback);
	}	

	/**
	 * 是否已登录
	 * 
	 * @return 是否已登录
	 */
	public boolean isLogined() {
		return ConstantParam.isLogin;
	}

	/**
	 * [帐号登录]
	 * 
	 * @param cfg 登陆配置
	 * @param  ctx android context
	 * @param callback 回调函数
	 * @param onLoginProcessListener 登录过程监听
	 * 
	 */
	public boolean login(LoginConfig cfg, Context ctx,
			CallbackListener<?> callback,
			MiscCallbackListener.OnLoginProcessListener onLoginProcessListener) {
		if (onLoginProcessListener != null) {
			MiscCallbackListener.setOnLoginProcessListener(onLoginProcessListener);
		}
		return loginReq(cfg, ctx, callback);
	}

	/**
	 * [登录注销]
	 * 
	 * @param  ctx android context
	 * @param callback 回调函数
	 * 
	 */
	public void logout(Context ctx, CallbackListener<?> callback) {
		if (!isLogined()) {

			if(callback != null){
				callback.callback(0, null);
			}
			return;
		}
		LogoutAct reqAct = new LogoutAct();
		reqAct.req(ctx, callback);
		ConstantParam.reset();
		ConstantParam.sessionId = null;
		getInstance().cancelAutoLogin(ctx);
	}

	/**
	 * 重置内存中的参数
	 */
	public void reset(){
		ConstantParam.reset();
	}
	
	/**
	 * 内部用的登录请求
	 * 
	 * @param cfg 登录配置
	 * @param  ctx android context
	 * @param callback 回调函数
	 * 
	 */
	private boolean loginReq(LoginConfig cfg, Context ctx,
			CallbackListener<?> callback) {	
		LoginAct reqAct = new LoginAct();
		reqAct.req(cfg.getUserName(), cfg.getPassword(), cfg.isAutoLogin(),
				cfg.isSavePassword(), ctx, callback);
		return true;
	}

	/**
	 * 首次登陆
	 * 
	 * @param strUserName 帐号
	 * @param strPassword 密码
	 * @param ctx android context
	 * @param callback 回调函数
	 * @param onLoginProcessListener 登录过程监听
	 */
	public boolean firstLoginReq(String strUserName, String strPassword,
			Context ctx, CallbackListener<?> callback,
			MiscCallbackListener.OnLoginProcessListener onLoginProcessListener) {
		if (onLoginProcessListener != null) {
			MiscCallbackListener.setOnLoginProcessListener(onLoginProcessListener);
		}
		LoginAct reqAct = new LoginAct();
		reqAct.req(strUserName, strPassword, false, true, ctx, callback);
		return true;
	}

	/**
	 * 获取最后一次登录的配置
	 * 
	 * @param  ctx android context
	 *
	 * @return 登陆配置
	 * 
	 */
	public LoginConfig getLastLoginCfg(Context ctx) {
		//获取手机sim卡的IMSI信息
		String operatorName = Util.getSimCardIMSI(ctx);
		LoginConfig cfg = new LoginConfig();
		
		String globalUserName = "";
		boolean globalAutoLogin = false;
		GlobalAccountPreferences pref = new GlobalAccountPreferences(null);
		if (pref.loadPreferences()) {

			globalUserName = pref.getUserName();
			globalAutoLogin = pref.getIsAutoLogin();
			
			String lastOperatorName = pref.getSIMNum();
			//如果sim两次获取的imsi不一致
			if (operatorName != null && lastOperatorName != null
					&& !operatorName.equals(lastOperatorName)) {
				return null;
			}
			
			if(globalUserName == null){
				return null;
			}
			
			// A non-empty global user name wins outright, and the per-app store is never
			// consulted. An empty one falls through to the per-app store below.
			if (pref.getUserName().length() > 0) {
				cfg.setUserName(pref.getUserName());
				cfg.setAreaCode(pref.getAreaCode());
				boolean isAutoLogin = pref.getIsAutoLogin();
				boolean isSetSavePassword = pref.getIsSavePassword();
				if (isAutoLogin || isSetSavePassword) {
					// The password field gets the fixed placeholder "********", never the stored
					// sign. That is enough to show a saved credential in the UI. autoLogin and
					// lastPasswordLogin put the real sign back in before sending.
					String sign = pref.getAutoLoginSign();
					if (sign != null && !sign.equals("")) {
						cfg.setPassword("********");
					}
				}
				cfg.setAutoLogin(isAutoLogin);
				cfg.setSavePassword(isSetSavePassword);
				return cfg;
			}
		}

		String lastOperatorName = LoginAccountPreferences.getSIMNum(ctx);
		//如果sim两次获取的imsi不一致
		if (operatorName != null && lastOperatorName != null
				&& !operatorName.equals(lastOperatorName)) {
			return null;			
		}

		String userName = LoginAccountPreferences.getUserName(ctx);
		
		if(userName == null){
			return null;
		}
		String areaCode = LoginAccountPreferences.getAreaCode(ctx);
		cfg.setAreaCode(areaCode);
		
		cfg.setUserName(userName);
		boolean isAutoLogin = LoginAccountPreferences.getIsAutoLogin(ctx);
		if(globalUserName.length() > 0 ){
			if(!globalAutoLogin){
				isAutoLogin = false;
			}
		}
		
		boolean isSetSavePassword = LoginAccountPreferences.getIsSavePassword(ctx);
		if (isAutoLogin || isSetSavePassword) {
			String sign = LoginAccountPreferences.getAutoLoginSign(ctx);
			if(sign != null && !sign.equals("")){
				// 占位密码，表示已保存登录凭证
				cfg.setPassword("********");
			}
		}
		cfg.setAutoLogin(isAutoLogin);
		cfg.setSavePassword(isSetSavePassword);
		return cfg;
	}

	/**
	 * [做内部自动登录用]
	 * 
	 * @param ctx android context
	 * @param callback 回调函数
	 * @param onLoginProcessListener 登录过程监听
	 * 
	 */
	public boolean autoLogin(final Context ctx, final CallbackListener<?> callback,
			MiscCallbackListener.OnLoginProcessListener onLoginProcessListener) {
		boolean retFlag = false;
		final LoginConfig cfg = getLastLoginCfg(ctx);

		if (cfg != null && cfg.isValid() && cfg.isAutoLogin()) {
			String autoLoginSign = LoginAccountPreferences.getAutoLoginSign(ctx);
			if(autoLoginSign != null && !autoLoginSign.equals("")){
				cfg.setPassword(autoLoginSign);
			}else{
				return false;
			}
			
			final Context context = ctx;
			final CallbackListener<?> callbackListener = callback;
			if (onLoginProcessListener != null) {
				MiscCallbackListener.setOnLoginProcessListener(onLoginProcessListener);
			}
			
			// The transport aisle is initialised first, and the login request goes out only when
			// that reports 0. Any other code goes straight to the caller's callback with a null
			// result.
			CallbackListener<Object> callback1 = new CallbackListener<Object>() {

				@Override
				public void callback(int retCode, Object obj) {
					if (retCode == 0) {
						loginReq(cfg, context, callbackListener);	
					}else{
						callbackListener.callback(retCode, null);	
					}						
				}
			};
			initTransportAisle(ctx, callback1);
			retFlag = true;
		}
		return retFlag;
	}

	/**
	 * [做内部最后用户名密码登录用]
	 * 
	 * @param ctx android context
	 * @param callback 回调函数
	 * @param onLoginProcessListener 登录过程监听
	 * 
	 */
	public boolean lastPasswordLogin(String username, boolean ispassworded,
			boolean isautologined, Context ctx,
			final CallbackListener<?> callback,
			MiscCallbackListener.OnLoginProcessListener onLoginProcessListener) {

		boolean retFlag = false;
		final LoginConfig cfg = getLastLoginCfg(ctx);
		if (cfg == null) {
			return retFlag;
		}
		if (cfg.isValid() && cfg.isSavePassword()) {
			
			String autoLoginSign = LoginAccountPreferences.getAutoLoginSign(ctx);
			if(autoLoginSign != null && !autoLoginSign.equals("")){
				cfg.setUserName(username);
				cfg.setPassword(autoLoginSign);
				cfg.setAutoLogin(isautologined);
				cfg.setSavePassword(ispassworded);
			}else{
				return false;
			}

			if (onLoginProcessListener != null) {
				MiscCallbackListener.setOnLoginProcessListener(onLoginProcessListener);
			}
			
			retFlag = loginReq(cfg, ctx, callback);
		}
		return retFlag;
	}

	/**
	 * 获取当前登录的帐号，即登录用户名
	 * 
	 * @return 当前帐号名称
	 */
	public String getLoginAccount() {
		String retStr = null;
		if (isLogined()) {
			retStr = ConstantParam.userName;
		}
		return retStr;
	}

	/** 返回当前登录的Uin */
	public String getLoginUin() {
		String retStr = null;
		if (isLogined()) {
			retStr = ConstantParam.uin;
		}

		return retStr;
	}

	/**
	 * 获取当前登录用户的昵称
	 * 
	 * @return 当前用户昵称
	 */
	public String getNickName() {
		String retStr = null;
		if (isLogined()) {
			retStr = ConstantParam.nickName;
		}
		return retStr;
	}

	/**
	 * 是否已绑定91
	 * 
	 * @return 是否已绑定91
	 */
	public boolean hasBind91() {
		return ConstantParam.hasBind91;
	}

	/**
	 * 是否已设置密码
	 * 
	 * @return 是否密码已设置
	 */
	public boolean hasSetPassword() {
		return ConstantParam.hasSetPassword;
	}

	/**
	 * 设置是否已经设置了密码。参数：true有密码，false为没有密码
	 * 
	 * @param aValue 是否有密码
	 */
	public void setHasSetPassword(boolean aValue) {
		ConstantParam.hasSetPassword = aValue;
	}

	/** 获取个人信息 url */
	public String getProfileUrl() {
		return ConstantParam.ProfileUrl;
	}

	/**
	 * 获取一个预注册账号--自动生成的账号
	 * 
	 * @param ctx
	 *            android context
	 * @param callback
	 *            回调函数
	 * 
	 */
	public void getPreRegisterAccount(Context ctx,
			CallbackListener<String> callback) {
		ReadyRegistAccountAct reqAct = new ReadyRegistAccountAct();
		reqAct.req(ctx, callback);
	}

	/**
	 * 用户注册
	 * 
	 * @param strUserName 用户名
	 * @param strPassword 密码
	 * @param strNickName 昵称
	 * @param strICode 是否是预注册
	 * @param bValidate 是否发送SMS请求
	 * @param  ctx android context
	 * @param callback 回调函数
	 */
	public void register(String strUserName, String strPassword,
			String strNickName, boolean strICode, boolean bValidate,
			Context ctx, CallbackListener<?> callback) {
		RegistAct reqAct = new RegistAct(bValidate);
		reqAct.req(strUserName, strPassword, strNickName, strICode, ctx,
				callback);
	}

	/**
	 * 更换个人昵称
	 * 
	 * @param strNickName 昵称
	 * @param ctx android context
	 * @param callback 回调函数
	 */
	public void changeNickName(String strNickName, Context ctx,
			CallbackListener<String> callback) {
		ModifyNickNameAct reqAct = new ModifyNickNameAct();
		reqAct.req(strNickName, ctx, callback);
	}

	/**
	 * 修改密码
	 * 
	 * @param strOldPassword
	 *            旧密码
	 * @param strNewPassword
	 *            新密码
	 * @param ctx
	 *            android context
	 * @param callback
	 *            回调函数
	 */
	public void changePassword(String strOldPassword, String strNewPassword,
			Context ctx, CallbackListener<?> callback) {
		ModifyLoginPasswordAct reqAct = new ModifyLoginPasswordAct();
		reqAct.req(strOldPassword, strNewPassword, ctx, callback);
	}

	/**
	 * 获取是否注册手机
	 * 
	 * @return 是否已注册
	 */
	public boolean hasRegisterPhoneNumber() {
		// Any non-zero value counts as registered.
		return ConstantParam.hasPhoneNum == 0 ? false : true;
	}

	/**
	 * 绑定手机号码, 利用短信将手机号码与账户号绑定。
	 * 
	 * @param mobileNum 手机号码
	 * @param nd91AccountId 用于发送的内容
	 * @param ctx android context
	 * @param callback 回调函数
	 */
	public void bindPhoneNumber(String mobileNum, String nd91AccountId, Context ctx, CallbackListener<Integer> callback) {

		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		mIntentFilter.setPriority(1000);

		ND2BindPhoneBroadReceiver nd2BindPhoneBroadReceiver = new ND2BindPhoneBroadReceiver(nd91AccountId, callback, ctx);
		ctx.registerReceiver(nd2BindPhoneBroadReceiver, mIntentFilter);

		Util.sendSMS(mobileNum, nd91AccountId, ctx);		
		
	}

	/**
	 * [获取是否自动登陆标识]
	 * 
	 * @param ctx android context
	 * 
	 * @return true自动登陆 false手动登陆
	 */
	public boolean isAutoLogin(Context ctx) {
		LoginConfig cfg = getLastLoginCfg(ctx);
		return (cfg != null && cfg.isValid()) ? cfg.isAutoLogin() : false;
	}

	/**
	 * [设置是否自动登陆标志]
	 * 
	 * @param flag 是否自动登录标志
	 * @param ctx android context
	 */
	public void setAutoLogin(boolean flag, Context ctx) {
		if(!flag){
			LoginAccountPreferences.clear(ctx);
		}else{
			LoginAccountPreferences.setIsAutoLogin(ctx, flag);
		}
		
		LoginAccountPreferences.saveGlobalPreference(ctx);		
	}

	/**
	 * [设置用户信息]
	 */
	public void setUserInfo(UserInfo userInfo, Context ctx,
			CallbackListener<?> callbak) {
		ModifyUserInfoAct reqAct = new ModifyUserInfoAct();
		reqAct.req(userInfo, ctx, callbak);
	}

	/**
	 * [获取用户基本信息]
	 * 
	 * @param strUin
	 *            用户uin
	 * @param flag
	 *            需要获取的信息标志
	 * @param  ctx android context
	 * @param callback
	 *            回调函数
	 * 
	 */
	public void getUserInfo(String strUin, int flag, Context ctx,
			CallbackListener<UserInfo> callback) {
		UserInfoAct reqAct = new UserInfoAct();
		String flg1 = "0";
		String flg2 = "0";
		String flg3 = "0";
		if ((flag & USER_BASE_INFO) != 0) {
			flg1 = "1";
		}
		if ((flag & USER_POINT) != 0) {
			flg2 = "1";
		}
		if ((flag & USER_EMOTION) != 0) {
			flg3 = "1";
		}
		reqAct.req(strUin, flg1, flg2, flg3, ctx, callback);
	}

	/**
	 * [更新心情]
	 * 
	 * @param strEmotion 	心情信息
	 * @param  ctx android context
	 * @param callback 回调函数
	 * 
	 */
	public void setEmotion(String strEmotion, Context ctx,
			CallbackListener<?> callback) {
		String mEmotionMsg = "";
		if (strEmotion == null) {
			strEmotion = mEmotionMsg;
		}
		ModifyUserEmotionAct reqAct = new ModifyUserEmotionAct();
		reqAct.req(strEmotion, ctx, callback);
	}

	/**
	 * [设置好友添加权限]
	 * 
	 * @param  ctx android context
	 * @param callbak
	 *            回调函数
	 * 
	 */
	public void setPermission(Permission permission, Context ctx,
			CallbackListener<Permission> callbak) {
		if (permission != null) {
			AddFriendPermission tempPermission = permission
					.getAddFriendPermission();
			if (tempPermission != null) {
				SetFriendsAddPermisionAct reqAct = new SetFriendsAddPermisionAct();

				if (permission.getCanPayPassword() != null) {
					reqAct.req(null,
							String
									.valueOf(tempPermission.getCanAddFriend()),
							String.valueOf(permission.getCanPayPassword()
									.value()), null, ctx, callbak);
				} else {

					reqAct.req(null,
							String
									.valueOf(tempPermission.getCanAddFriend()),
							null, null, ctx, callbak);

				}
			}
		}
	}

	/**
	 * [获取好友添加权限]
	 * 
	 * @param  ctx android context
	 * @param callbak
	 *            回调函数
	 * 
	 */
	public void getPermission(Context ctx, CallbackListener<Permission> callbak) {
		// "-1" in a position asks for that value; null leaves the position out. getPermission and
		// getUserPermission send the same arguments.
		SetFriendsAddPermisionAct reqAct = new SetFriendsAddPermisionAct();

		reqAct.req(null, "-1", "-1", "-1", ctx, callbak);
	}

	/**
	 * [获取是否需要输入支付密码]
	 * 
	 * @param  ctx android context
	 * @param callbak
	 *            回调函数
	 * 
	 */
	public void getCanPassword(Context ctx, CallbackListener<Permission> callbak) {
		SetFriendsAddPermisionAct reqAct = new SetFriendsAddPermisionAct();

		reqAct.req(null, null, null, "-1", ctx, callbak);
	}
	/**
	 * [获取与某位用户的好友添加权限]
	 * 
	 * @param strUin 指定的用户的uin
	 * @param ctx android context
	 * @param callback 回调函数
	 * 
	 */
	public void getAddFriendPermission(String strUin, Context ctx,
			CallbackListener<Permission> callback) {
		SetFriendsAddPermisionAct reqAct = new SetFriendsAddPermisionAct();

		reqAct.req(strUin, "-1", "-1", "-1", ctx, callback);
	}

	/**
	 * [获取自身的好友添加权限]
	 * 
	 * @param  ctx android context
	 * @param callbak
	 * 回调函数
	 * 
	 */
	public void getUserPermission(Context ctx,
			CallbackListener<Permission> callbak) {
		SetFriendsAddPermisionAct reqAct = new SetFriendsAddPermisionAct();

		reqAct.req(null, "-1", "-1", "-1", ctx, callbak);
	}

	/**
	 * [是否需要输入支付密码]
	 * 
	 * @param pwd
	 *            是否需要输入支付密码标志
	 * @param  ctx android context
	 * @param callbak
	 *            回调函数
	 * 
	 */
	public void setCanPayPassword(CanPayPassword pwd, Context ctx,
			CallbackListener<Permission> callbak) {
		if (pwd != null) {

			SetFriendsAddPermisionAct reqAct = new SetFriendsAddPermisionAct();

			reqAct.req(null, null, String.valueOf(pwd.value()), null, ctx,
					callbak);
		}
	}
	
	/**
	 * [设置头像]
	 * 
	 * @param strPederationId
	 *            文件名
	 * @param gameIcon
	 *            图片二进制流
	 * @param isRegUpload
	 *            是否注册时上传
	 * @param  ctx android context
	 * @param callback
	 *            回调函数
	 * 
	 */
	public void setPortrait(String strPederationId, byte[] gameIcon,
			int isRegUpload, Context ctx,
			CallbackListener<String> callback) {
		UploadPhotoAct reqAct = new UploadPhotoAct();
		reqAct.req(strPederationId, gameIcon, isRegUpload, ctx, callback);
	}

	/**
	 * [获取头像]
	 * 
	 * @param uin uin
	 * @param checksum 校验和
	 * @param sizeType 头像大小
	 * @param ctx android context
	 * @param callback 回调函数
	 * 
	 */
	public boolean getPortrait(String uin, String checksum, int sizeType,
			Context ctx, CallbackListener<Icon> callback) {

		// The icon manager is a shared instance, so the host directory is set on every call before
		// loading.
		ND2UserIconManager nd2UserIconManager = ND2UserIconManager
				.Instance();
		nd2UserIconManager.setHostDir(sPortraitDirName);
		return nd2UserIconManager.loadIcon(uin, sizeType, checksum, ctx,
				callback);
	}

	/**
	 * [下载头像]
	 * 
	 * @param strFileId
	 *            文件id
	 * @param src
	 *            头像地址
	 * @param ctx
	 *            android context
	 * @param callback
	 *            回调函数
	 */
	public boolean DownloadAvater(String strFileId, String src, Context ctx,
			CallbackListener<Icon> callback) {
		DownloadHeadIconAct reqAct = new DownloadHeadIconAct();
		reqAct.req(strFileId, src, ctx, callback);
		return true;
	}

	/**
	 * [获取应用icon]
	 * 
	 * @param sProductId
	 *            应用id
	 * @param sChecksum
	 *            校验和
	 * @param sizeType
	 *            图标大小
	 * @param  ctx android context
	 * @param callback
	 *            回调函数
	 * 
	 */
	public boolean getAppIcon(String sProductId, String sChecksum, int sizeType,
			Context ctx, CallbackListener<Icon> callback) {

		ND2AppIconManager nd2AppIconManager = ND2AppIconManager.Instance();
		nd2AppIconManager.setHostDir(sAppDirName);
		return nd2AppIconManager.loadIcon(sProductId, sizeType, sChecksum, ctx,
				callback);
	}

	/**
	 * [获取用户91贝信息]
	 * 
	 * @param  ctx android context
	 * @param callback 回调函数
	 */
	public void get91BeanBalance(Context ctx,
			CallbackListener<VirtualCurrencyBalance> callback) {

		VirtualBalanceAct reqAct = new VirtualBalanceAct();
		reqAct.req(ctx, callback);
	}

	/**
	 * [获取91贝余额]
	 * 
	 * @param ctx android context
	 * @param callback 回调函数
	 */
	public void bean91Balance(Context ctx,
			CallbackListener<Double> callback) {

		Bean91BalanceAct reqAct = new Bean91BalanceAct();
		reqAct.req(ctx, callback);
	}
	
	/**
	 * [获取支付密码状态]
	 * 
	 * @return 是否需要验证支付密码
	 */
	public boolean isVerifyPayPassword() {
		boolean result = true;

		String needCheckPassword = ConstantParam.needCheckPayPassword;

		if (needCheckPassword != null && needCheckPassword.equals("0")) {
			result = false;
		}
		return result;
	}

	/**
	 * [验证支付密码]
	 * 
	 * @param password 支付密码
	 * @param  ctx android context
	 * @param callback 回调函数
	 * 
	 */
	public void verifyPayPassword(String password, Context ctx,
			CallbackListener<?> callback) {

		CheckPayPasswordAct reqAct = new CheckPayPasswordAct();
		reqAct.req(password, ctx, callback);
	}

	/**
	 * [检测验证码]
	 * 
	 * @param phoneNum
	 *            手机号码
	 * @param code
	 *            验证码
	 * @param  ctx android context
	 * @param callback 回调函数
	 * 
	 */
	public void verifySmsCode(String phoneNum, String code, Context ctx,
			CallbackListener<?> callback) {

		VerifySmsCodeAct reqAct = new VerifySmsCodeAct();
		reqAct.req(phoneNum, code, ctx, callback);
	}

	/**
	 * [91贝支付]
	 * 
	 * @param order 订单信息
	 * @param ctx android context
	 * @param callback 回调函数
	 * 
	 */
	public void beanPay(BuyInfo order, Context ctx,
			CallbackListener<Double> callback) {
		DecimalFormat dformat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

		PayAct reqAct = new PayAct();

		reqAct.req(order.getSerial(), order.getProductId(), order
				.getProductName(), dformat.format(order.getProductPrice()),
				dformat.format(order.getProductOrginalPrice()), String
						.valueOf(order.getCount()), order.getDescription(),
				order.getCurrencyTypes(), ctx, callback);
	}

	/**
	 * 获取支付记录信息
	 */
	public void getPayRecord(Pagination pagination, Context ctx,
			CallbackListener<PageList<PayRecord>> callback) {
		ConsumRecordsAct reqAct = new ConsumRecordsAct();
		reqAct.req(ConstantParam.appId, pagination.getPageIndex(), pagination.getPageSize(), ctx, callback);
	}

	/**
	 * 查询充值结果
	 * 实际返回的是订单状态，查询不到时为-1
	 * 
	 * @param orderSerial 订单序列号
	 * @param ctx android context
	 * @param callback 回调函数
	 */
	public void checkPayResult(String orderSerial, Context ctx,
			final CallbackListener<Integer> callback) {

		CallbackListener<NdOrderStatusInfo> callbackRequest = new CallbackListener<NdOrderStatusInfo>() {

			@Override
			public void callback(int nGameState, NdOrderStatusInfo obj) {
				if (obj != null) {
					callback.callback(nGameState, obj.getOrderStatus());
				} else {
					callback.callback(nGameState, -1);
				}
			}
		};
		OrderStatusSearchAct orderStatusSearchAct = new OrderStatusSearchAct();

		orderStatusSearchAct.req(orderSerial, ctx, callbackRequest);

	}
	
	/**
	 * 查询支付结果，返回详细的订单信息
	 * 
	 * @param orderSerial 订单序列号
	 * @param ctx android context
	 * @param callback 回调函数
	 */
	public void searchPayResultInfo(String orderSerial, Context ctx,
			final CallbackListener<NdOrderStatusInfo> callback) {
		OrderStatusSearchAct orderStatusSearchAct = new OrderStatusSearchAct();

		orderStatusSearchAct.req(orderSerial, ctx, callback);
	}

	/**
	 * [获取充值记录]
	 * 
	 * @param pagination
	 *            分页数据---pageIndex:当前分页 pageSize:每页数量
	 * @param strYear
	 *            充值年，-1表示当前年
	 * @param strMonth
	 *            充值月，-1表示当前月
	 * @param  ctx android context
	 * @param callback
	 *            回调函数
	 */
	public void getReChargingRecords(Pagination pagination, int strYear,
			int strMonth, Context ctx,
			final CallbackListener<PageList<ReChargingRecord>> callback) {

		VirtualRechargeRecordsAct reqAct = new VirtualRechargeRecordsAct();
		String strMonthAct = null;
		if (strYear == -1 || strMonth == -1) {

			if (-1 == strYear && strMonth != -1) {
				if (strMonth < 1 || strMonth > 12) {
					return;
				}

				long currentTime = System.currentTimeMillis();
				Date curDate = new Date(currentTime);
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
				String dateYear = formatter.format(curDate);
				strMonthAct = String.format("%s%02d", dateYear, strMonth);
			} else if (strYear != -1 && -1 == strMonth) {
				long currentTime = System.currentTimeMillis();
				Date curDate = new Date(currentTime);
				SimpleDateFormat formatter = new SimpleDateFormat("MM");
				String dateMonth = formatter.format(curDate);
				strMonthAct = String.format("%04d%s", strYear, dateMonth);
			}

		} else {
			if (strMonth < 1 || strMonth > 12) {
				return;
			}

			strMonthAct = String.format("%04d%02d", strYear, strMonth);
		}

		reqAct.req(pagination.getPageIndex(), pagination.getPageSize(),
				strMonthAct, ctx, callback);
	}
	
	/**
	 * [获取来自SDK平台的消息通知]
	 * 
	 * @param pagination
	 *            分页数据---pageIndex:当前分页 pageSize:每页数量
	 * @param ctx
	 *            android context
	 * @param callback
	 *            回调函数
	 */
	public void getAllSysMsgList(Pagination pagination, Context ctx,
			CallbackListener<PageList<SysMsgInfo>> callback) {
		ND2SysMsgListAct all = new ND2SysMsgListAct();
		all.req(pagination, ctx, callback);
	}

	/**
	 * 获取支付记录信息
	 * 
	 * @param  ctx android context
	 * @param pagination
	 *            分页信息
	 * @param callback
	 *            回调函数
	 */
	public void getPayAllRecord(Context ctx, Pagination pagination,
			final CallbackListener<PageList<PayRecord>> callback) {
		SearchAllOrderStatusAct reqAct = new SearchAllOrderStatusAct();
		reqAct.req(ctx, pagination.getPageIndex(), pagination.getPageSize(),
				callback);
	}

	/**
	 * 获取支付记录信息（扩展版）
	 * 
	 * @param  ctx android context
	 * @param pagination
	 *            分页信息
	 * @param callback
	 *            回调函数
	 */
	public void getPayAllRecordEx(Context ctx, Pagination pagination,
			final CallbackListener<PageList<PayRecord>> callback) {
		SearchAllOrderStatusExAct reqAct = new SearchAllOrderStatusExAct();
		reqAct.req(ctx, pagination.getPageIndex(), pagination.getPageSize(),
				callback);
	}

	/**
	 * 获取来自SDK平台的指定消息通知
	 * 
	 * @param messgeId
	 *            消息ID
	 * @param ctx
	 *            android context
	 * @param callback
	 *            回调函数
	 */
	public void getSysMsgDetail(String messgeId, Context ctx,
			CallbackListener<DetailSysMsgInfo> callback) {
		ND2SysMsgAct sing = new ND2SysMsgAct();
		sing.req(messgeId, ctx, callback);
	}

	/**
	 * 检测最新版本
	 * 
	 * @param ctx android context
	 * @param callback 回调函数
	 */
	public void checkVersionUpdate(Context ctx,
			CallbackListener<NewAppVersionInfo> callback) {

		ND2NewAppVersionAct reqAct = null;
		try {
			reqAct = new ND2NewAppVersionAct();
			String strPackageName = ctx.getPackageName(); // 应用包名
			String strOsVersion = Util.getDeviVersion();
			PackageManager pkg = ctx.getPackageManager();
			PackageInfo packageInfo = pkg.getPackageInfo(strPackageName, 0);

			String strAPK_Version = String.valueOf(packageInfo.versionCode);
			reqAct.req(strPackageName, strOsVersion, strAPK_Version, ctx,
					callback);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		}
	}

	/**
	 * 获取当前用户的基本信息
	 * 
	 * @return 当前用户信息
	 */
	public MyUserInfo getMyInfo() {
		MyUserInfo ndMyUserInfo = new MyUserInfo();
		MyBaseInfo ndMyBaseInfo = new MyBaseInfo();
		ndMyBaseInfo.setUin(ConstantParam.uin);
		ndMyBaseInfo.setNickName(ConstantParam.nickName);
		ndMyBaseInfo.setCheckSum(ConstantParam.checkSum);
		ndMyUserInfo.setMyBaseInfo(ndMyBaseInfo);
		return ndMyUserInfo;
	}

	/**
	 * 取消自动登录
	 * 
	 * @param ctx
	 *            android context
	 */
	public void cancelAutoLogin(Context ctx) {
		LoginAccountPreferences.setIsAutoLogin(ctx, false);
		LoginAccountPreferences.saveGlobalPreference(ctx);
	}

	/**
	 * 获取应用商户的信息
	 * 
	 * @param ctx
	 *            android context
	 * @param callback
	 *            回调函数
	 */
	public void getMerchantInfo(Context ctx,
			CallbackListener<AppServProInfo> callback) {
		ND2AppServProInfoAct reqAct = new ND2AppServProInfoAct();
		reqAct.req(ctx, callback);
	}

	/**
	 * 向应用商户提交反馈信息
	 * 
	 * @param feedsType 	反馈类型
	 * @param feedbackContent  反馈内容
	 * @param contactWay 	联系方式
	 * @param ctx android context
	 * @param callback 回调函数
	 */
	public void submitFeedback(int feedsType, String feedbackContent,
			String contactWay, Context ctx,
			CallbackListener<AppServProInfo> callback) {

		Nd2FeedBackToServProAct reqAct = new Nd2FeedBackToServProAct();
		reqAct.req(feedsType, feedbackContent, contactWay, ctx, callback);
	}

	/**
	 * 查询是否已绑定手机
	 * 
	 * @param  ctx android context
	 * @param callback 回调函数
	 */
	public void hasBindPhoneNumber(Context ctx, CallbackListener<String[]> callback) {
		if(isLogined()){
			
			if(callback != null){
				callback.callback(0, new String[]{ConstantParam.appName, ConstantParam.hasPhoneNum + ""});
			}
			
		}else{
			
			AccountListActNoSession reqAct = new AccountListActNoSession();
			reqAct.req(ctx, callback);
		}
	}
	
	/**
	 * 取消自动登录,参数为是否清掉自动登录标记
	 * 
	 * @param ctx android context
	 * @param clearAutoLoginSign 是否清除自动登录标记
	 */
	public void cancelAutoLogin(Context ctx, boolean clearAutoLoginSign){
		if(clearAutoLoginSign){
			LoginAccountPreferences.setAutoLoginSign(ctx, "");
		}
		
		LoginAccountPreferences.setIsAutoLogin(ctx, false);
		LoginAccountPreferences.saveGlobalPreference(ctx);
	}
	
	/**
	 * 清除当前记录的用户名和密码
	 * @param ctx  android context
	 * 
	 */
	
	public void clearAccount(Context ctx){
		LoginAccountPreferences.setUserName(ctx, "");
		LoginAccountPreferences.setAutoLoginSign(ctx, "");
		LoginAccountPreferences.setIsAutoLogin(ctx, false);
		LoginAccountPreferences.saveGlobalPreference(ctx);		
	}
	
	/**
	 * 初始化各平台存储，检测是否过期
	 */
	private void initialize() {
		ConstantParam.isDebug = false;
		// 检测平台各存储是否有过期数据
		checkPlatformStorage();
		initDebugUrl();
	}
	
	/**
	 * 是否使用外网
	 * @param isExternalNet 
	 */
	public static void setTextExternalNet(boolean isExternalNet){
		ConstantParam.isExternalNet = isExternalNet;
	}
	
	/**
	 * 检测是否在debug版本配置版本更新
	 * @return 是否在debug版本配置版本更新
	 */
	public boolean isVersionUpdateDebug(){
		return ConstantParam.isVersionUpdateDebug;
	}

	/**
	 * Does anything only when external storage is mounted. An empty storage path falls back to
	 * "/sdcard". The version-update debug file is always read. The debug URL file is read only
	 * when isExternalNet is false at this moment. This runs inside the first getInstance, so
	 * setTextExternalNet affects it only if called earlier.
	 */
	private void initDebugUrl() {
		String sSdCardRootPath;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			sSdCardRootPath = Environment.getExternalStorageDirectory()
					.getPath();
			if (sSdCardRootPath == null || sSdCardRootPath.equals("")) {
				sSdCardRootPath = "/sdcard";
			}
			
			versionUpdateDebug(sSdCardRootPath);
			if (!ConstantParam.isExternalNet) {
				initInnerNet(sSdCardRootPath);
			} 
			
		} 
	}

	/**
	 * Reads <storage root>/debugUrl.xml when it exists, and visits only the element children of
	 * the root. Text, comment and other node types are skipped. A missing root element or child
	 * list ends the method quietly.
	 */
	private void initInnerNet(String aPath) {
		StringBuilder builder = new StringBuilder(aPath);
		builder.append(File.separator);
		builder.append("debugUrl.xml");
		String sFileName = builder.toString();
		File file = new File(sFileName);
		if (file.exists()) {
			DocumentBuilderFactory dbf = null;
			DocumentBuilder db = null;
			Document doc;

			// get a factory
			dbf = DocumentBuilderFactory.newInstance();
			// 不展开实体引用
			dbf.setExpandEntityReferences(false);
			try {
				// get a new instance of parser
				db = dbf.newDocumentBuilder();

				// parse the XML-> DOM
				doc = db.parse(file);

				// get the root element
				Element docEle = doc.getDocumentElement();

				// get a nodelist of elements
				if (docEle == null) {
					return;
				}
				NodeList nl = docEle.getChildNodes();
				if (nl == null) {
					return;
				}
				int length = nl.getLength();
				for (int i = 0; i < length; i++) {
					// get the Nodes
					Node el = nl.item(i);
					if (el.getNodeType() != Node.ELEMENT_NODE) {
						continue;
					}

					Element elItm = (Element) el;
					elItm.getNodeName();
					elItm.getFirstChild().getNodeValue();
				}

			} catch (ParserConfigurationException pce) {
				pce.printStackTrace();
			} catch (SAXException se) {
				se.printStackTrace();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}

	/**
	 * Sets isVersionUpdateDebug to true when two things hold: the root element is named
	 * versionupdate_debug (case ignored), and its first child's text is "true" after trimming. For
	 * example, "<versionupdate_debug> true </versionupdate_debug>" turns it on. Nothing here ever
	 * sets the flag back to false. Parse and I/O errors are printed and leave the flag unchanged.
	 */
	private void versionUpdateDebug(String aPath) {
		StringBuilder builderVersionUpdate = new StringBuilder(aPath);
		builderVersionUpdate.append(File.separator);
		builderVersionUpdate.append("versionupdate_debug.xml");
		String filenameVersionUpdate = builderVersionUpdate.toString();
		File fileVersionUpdate = new File(filenameVersionUpdate);
		if (fileVersionUpdate.exists()) {
			DocumentBuilderFactory dbf = null;
			DocumentBuilder db = null;
			Document doc;

			// get a factory
			dbf = DocumentBuilderFactory.newInstance();
			// 不展开实体引用
			dbf.setExpandEntityReferences(false);
			try {
				// get a new instance of parser
				db = dbf.newDocumentBuilder();

				// parse the XML-> DOM
				doc = db.parse(fileVersionUpdate);

				// get the root element
				Element docEle = doc.getDocumentElement();

				String name = docEle.getNodeName();
				String value = docEle.getFirstChild().getNodeValue();

				if (name.equalsIgnoreCase("versionupdate_debug")) {
					if(value != null && value.trim().equals("true")){
						ConstantParam.isVersionUpdateDebug = true;
					}
				} 
			} catch (ParserConfigurationException pce) {
				pce.printStackTrace();
			} catch (SAXException se) {
				se.printStackTrace();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}
	
	/**
	 * 检测各平台本地存储是否过期
	 */
	private void checkPlatformStorage() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			if(GlobalAccountPreferences.timeout()){
				ND2IconPersistence n2p = new ND2IconPersistence(sPortraitDirName);
				n2p.checkIconStorageLifeCycle();
				ND2IconPersistence p = new ND2IconPersistence(sAppDirName);
				p.checkIconStorageLifeCycle();
				p = new ND2IconPersistence(sAchievementDirName);
				p.checkIconStorageLifeCycle();
				p = new ND2IconPersistence(s3rdPlatformDirName);
				p.checkIconStorageLifeCycle();
				p = new ND2IconPersistence(sLeaderboardDirName);
				p.checkIconStorageLifeCycle();
				p = new ND2IconPersistence(sGoodsDirName);
				p.checkIconStorageLifeCycle();
				
				Util.checkAppStorageLifeCyle();
				
				GlobalAccountPreferences.mark();
			}			
		}
	}

	/**
	 * 清除当前记录的用户名
	 * @param ctx  android context
	 */
	public void clearLoginUserName(Context ctx) {

		LoginAccountPreferences.setUserName(ctx, null);

	}
	
	/**
	 * 获取登录返回的服务器时间
	 * @return 已登录则返回服务器时间，没登录返回null
	 */
	public String getLoginServerTime() {
		if (isLogined()) {
			return ConstantParam.serverTime;
		} else {
			return null;
		}
	}
	
	/**
	 * 检查登录标识文件是否存在
	 * @param  ctx android context
	 * @return 标识文件是否存在
	 */
	public boolean checkAutoLoginFlagFile(final Context ctx){
		boolean retFlag = false;
		File data = ctx.getFilesDir();
		String mFlagFileName = data.getPath() + File.separator + "flag.json";
		File flagFile = new File(mFlagFileName);
		if (!flagFile.exists()) {
			retFlag = false;
			//标识文件不存在时关闭全局自动登录
			GlobalAccountPreferences preferences = new GlobalAccountPreferences(null);
			preferences.loadPreferences();
			preferences.setIsAutoLogin(false);
			preferences.savePreferences();
		}else{
			retFlag = true;
		}
		return retFlag;
	
	}
	
	/**
	 * 创建登录标识
	 * @param  ctx android context
	 */
	public void setAutoLoginFlagFile(Context ctx){
		// Creates an empty flag.json if it is missing. An existing file is left untouched. A
		// creation failure is printed, not reported, so the next checkAutoLoginFlagFile will again
		// switch global auto-login off.
		File data = ctx.getFilesDir();
		String mFlagFileName = data.getPath() + File.separator + "flag.json";
		File flagFile = new File(mFlagFileName);
		
		if (!flagFile.exists()) {
			try {
				flagFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	
	}
	
	/**
	 * 以订单号为关键字返回第三方支付的支付结果
	 * @param cooOrderSerial 订单序列号
	 * @return 0 支付成功，-18003 支付失败，-18004 没有结果
	 */
	public int getUniPayResult(String cooOrderSerial) {
		int status = -18004;
		
		if(ConstantParam.payResult == null || cooOrderSerial == null){
			return status;
		}
		
		String result = ConstantParam.payResult.get(cooOrderSerial);
		
		if(result == null || result.trim().equals("".trim())){
			return status;
		}
		
		if (result.equals("0")) { //0为支付成功
			status = 0;
		} else {
			status = -18003;
		}
		
		return status;
	}
	
	/**
	 * 	获取到订单结果后，移除订单
	 * @param cooOrderSerial 订单序列号
	 * 
	 */
	public void removeUniPayResultBySerial(String cooOrderSerial) {
		if(cooOrderSerial != null && ConstantParam.payResult != null){
			ConstantParam.payResult.remove(cooOrderSerial);
		}
		
	}
	
	/**
	 * The keys "ndappid" and "ndappkey" must match the ones read in onRestoreInstanceState.
	 */
	public void onSaveInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			savedInstanceState.putInt("ndappid", CommplatformSdk.getInstance().getAppId());
			savedInstanceState.putString("ndappkey", CommplatformSdk.getInstance().getAppKey());
		}

	}

	/**
	 * Bundle.getInt returns 0 and getString returns null for missing keys. So restoring a bundle
	 * that lacks "ndappid" or "ndappkey" sets the app id to 0 and the key to null.
	 */
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			int appid = savedInstanceState.getInt("ndappid");
			String appkey = savedInstanceState.getString("ndappkey");
			setAppId(appid);
			setAppKey(appkey);

		}
	}

	/**
	 * 	SessionID登录
	 * @param strSessionId
	 *			会话id
	 * @param strChannelId
	 *			渠道id
	 * @param  ctx android context
	 * @param callback
	 * 			回调函数
	 */

	public void loginBySessionId(String strSessionId, String strChannelId,Context ctx,CallbackListener<Object> callback) {
		LoginBySessionIdAct reqAct = new LoginBySessionIdAct();
		reqAct.req(strSessionId, strChannelId,ctx, callback);
	}
	
	/**
	 * 其它账号绑定后登录游戏
	 * @param accountType
	 * @param accountName
	 * @param accountPass
	 * @param autoLogin
	 * @param ctx
	 * @param callback
	 */
	public void loginByOtherAccount(int accountType,String accountName, String accountPass, boolean autoLogin, Context ctx,
			final CallbackListener<?> callback){
		LoginByOtherAccountAct reqAct = new LoginByOtherAccountAct();
		reqAct.req(accountType, accountName, accountPass, autoLogin, ctx, callback);
	}
	
	
	/**
	 * 使用第三方授权信息登录
	 * @param thirdType		第三方账号类型
	 * @param thirdId		第三方账号Uid
	 * @param thirdNickname	第三方账号Uid对应的账号昵称
	 * @param thirdToken	第三方账号访问接口的Token，或者其它授权
	 * @param profileUrl
	 * @param ctx			Context上下文
	 * @param callback		回调函数
	 */
	public void loginBy3rdAccount(String thirdType, String thirdId, String thirdNickname, String thirdToken,String profileUrl,
			final Context ctx,final CallbackListener<ThirdAccountTypeInfo> callback){
		LoginBy3rdAccountAct act = new LoginBy3rdAccountAct();
		act.req(thirdType, thirdId, thirdNickname, thirdToken, profileUrl,ctx, callback);
	}
	
	/**
	 * 获取第三方平台图标
	 * 
	 * @param strPederationId
	 *            平台类型
	 * @param checksum
	 *            校验和
	 * @param  ctx android context
	 * @param callback
	 * @return
	 */
	public boolean getPlatformIcon(String strPederationId, String checksum,					
			Context ctx, CallbackListener<Icon> callback) {

		// Platform icons are always requested with size type 1.
		Nd3rdPlatformIconManager nd2AppIconManager = Nd3rdPlatformIconManager.Instance();

		nd2AppIconManager.setHostDir(s3rdPlatformDirName);
		
		return nd2AppIconManager.loadIcon(strPederationId, 1, checksum, ctx,
				callback);
	}

	/**
	 * 从服务器获取虚拟商品图标
	 * 
	 * @param productId 商品id
	 * @param sChecksum 校验和
	 * @param sizeType 图标大小
	 * @param  ctx android context
	 * @param callback
	 * @return
	 */
	public boolean getVirtualGoodsIcon(String productId, String sChecksum,
			int sizeType, Context ctx, CallbackListener<Icon> callback) {
		NdGoodsIconManager nd2AppIconManager = NdGoodsIconManager.Instance();
		nd2AppIconManager.setHostDir(sGoodsDirName);
		return nd2AppIconManager.loadIcon(productId, sizeType, sChecksum, ctx,
				callback);
	}

	/**
	 * 从服务器获取已有的第三方平台信息
	 * 
	 * @param  ctx android context
	 * @param callback
	 */
	public void getThirdPartyPlatformList(Context ctx, CallbackListener<List<ThirdPartyPlatform>> callback) {
		GetThirdPartyPlatformListAct reqAct = new GetThirdPartyPlatformListAct();
		reqAct.req(ctx, callback);

	}

	
	/**
	 * 其他帐号绑定91帐号
	 * @param strUserName	91帐号名
	 * @param strPassword	91帐号密码
	 * @param strNickName	91帐号昵称
	 * @param strIcode		是否预注册帐号
	 * @param bValidate		是否短信注册
	 * @param ctx			Context上下文
	 * @param callback		回调事件
	 */
	public void otherBind91Account(String strUserName,
			String strPassword, String strNickName, boolean strIcode,
			boolean bValidate, Context ctx, CallbackListener<Object> callback){
		OtherBind91Account reqAct = new OtherBind91Account();
		reqAct.req(strUserName, strPassword,ctx,callback);
	}

	/**
	 * 帐户删除接口
	 * @param accountId		帐号
	 * @param ctx			Context上下文
	 * @param callback		回调事件
	 */
	public void deleteAccount(String accountId, Context ctx, CallbackListener<?> callback) {
		DeleteAccountAct reqAct = new DeleteAccountAct();
		reqAct.req(accountId, ctx, callback);
	}

	/**
	 * 获取绑定的第三方账号信息列表
	 * @param ctx		Context上下文
	 * @param callback	回调事件
	 */
	public void getBindedThirdAccountList(Context ctx,
			CallbackListener<List<ThirdAccountTypeInfo>> callback) {
		
		GetBindedThirdAccountListAct reqAct = new GetBindedThirdAccountListAct();
		reqAct.req(ctx, callback);
		
	}

	/**
	 * 绑定其他帐号
	 * @param accountType	帐号类型
	 * @param accountName	帐号
	 * @param accountPass	帐号密码
	 * @param ctx			Context上下文
	 * @param callback		回调事件
	 * 
	 */
	public void bindOtherAccount(String accountType, String accountName,
			String accountPass, Context ctx, CallbackListener<Object> callback) {
		BindOtherAccountAct reqAct = new BindOtherAccountAct();
		reqAct.req(accountType, accountName, ctx, callback);
	}

	/**
	 * 使用第三方的授权凭证申请绑定第三方账号
	 * @param thirdPlatformType		第三方类型
	 * @param oauthParams			授权参数
	 * @param ctx					Context上下文
	 * @param callback				回调函数
	 * 
	 */
	public void bind3rdAccount(final String thirdPlatformType, final String oauthParams, final Context ctx,
			final CallbackListener<ThirdAccountTypeInfo> callback) {
		Bind3rdAccountAct reqAct = new Bind3rdAccountAct();
		reqAct.req(thirdPlatformType, oauthParams, ctx, callback);
	}

	/**
	 * 分享游戏信息
	 * @param text
	 * @param accountType
	 * @param imageData
	 * @param ctx			Context上下文
	 * @param callback		回调事件
	 */
	public void shareMsgeToThirdPlatform(String text,
			String accountType, byte[] imageData, Context ctx,
			CallbackListener<?> callback) {
		ShareMsgeToThirdPlatformAct act = new ShareMsgeToThirdPlatformAct();
		act.req(text, accountType, imageData, ctx, callback);
	}
	
	/**
	 * [获取商品类型信息列表]
	 * @param appId 游戏id
	 * @param ctx android context
	 * @param callback 回调函数
	 */
	public void getProductInfoTypeList(int appId, Context ctx, CallbackListener<List<CateInfo>> callback) {
		ProductTypeListAct reqAct = new ProductTypeListAct();
		reqAct.req(appId, ctx, callback);
	}
	
	/**
	 * 从服务器获取游戏广告信息
	 * @param appId
	 * @param ctx
	 * @param callback
	 */
	public void getAppPromotionInfo(int appId, Context ctx, CallbackListener<String> callback) {
		AppPromotionInfoAct act = new AppPromotionInfoAct();
		act.req(appId, ctx, callback);
	}
	
	/**
	 * [获取商品信息列表]
	 * @param appId 游戏id
	 * @param cateId 商品分类id
	 * @param feeType 商品计费类型
	 * @param packageId 商品包类型
	 * @param pagination 分页数据
	 * @param ctx android context
	 * @param callback 回调函数
	 */
	public void getProductInfoList(int appId, String cateId, int feeType, int packageId, Pagination pagination, 
			Context ctx, CallbackListener<PageList<ProductInfo>> callback){
		ProductInfoListAct reqAct = new ProductInfoListAct();
		reqAct.req(appId, cateId, feeType, packageId, pagination, ctx, callback);
	}
	
	/**
	 * 	[购买道具请求]
	 * @param appid 游戏id
	 * @param productId 商品id
	 * @param buyCount 购买数量
	 * @param extinfo 扩展参数
	 * @param ctx android context
	 * @param callback 回调函数
	 */
	public void reqPurchaseProduct(int appid, String productId, int buyCount,
			String extinfo, Context ctx, CallbackListener<ReqPurchaseResultInfo> callback) {
		ReqPurchaseProductAct reqAct = new ReqPurchaseProductAct();
		reqAct.req(appid, productId, buyCount, extinfo, ctx, callback);
	}

	

	/**
	 * [购买商品，即确认支付]
	 * @param productId 商品id
	 * @param buyCount 购买的商品数量
	 * @param payDescription 订单说明
	 * @param ctx android context
	 * @param callback 回调函数
	 */
	public void purchaseProduct(String productId, int buyCount, String payDescription, Context ctx,
			CallbackListener<VirtualPayResult> callback) {
		VirtualPayAct reqAct = new VirtualPayAct();
		reqAct.req(productId, buyCount, payDescription, ctx, callback);
	}

	/**
	 * [使用已购商品]
	 * @param appid 游戏APPId
	 * @param productId 商品编号
	 * @param useCnt 商品数量
	 * @param order 扩展参数
	 * @param ctx android context
	 * @param callback 回调函数
	 */
	public void usePurchaseProduct(int appid, String productId, int useCnt,
			String order, Context ctx, CallbackListener<ProductUseResult> callback) {
		UsePurchasedProductAct reqAct = new UsePurchasedProductAct();
		reqAct.req(appid, productId, useCnt, order, ctx, callback);
	}
	/**
	 * [获取已购商品列表]
	 * @param appId 游戏appId
	 * @param pagination 分页参数
	 * @param ctx android context
	 * @param callback 回调函数
	 */
	public void getPurchasedProductList(int appId, Pagination pagination, Context ctx,
			CallbackListener<PageList<PurchasedProductInfo>> callback) {
		PurchasedProductInfoListAct reqAct = new PurchasedProductInfoListAct();
		reqAct.req(appId, pagination, ctx, callback);
	}
	
	/**
	 *  判断用户对某商品是否已购买
	 * @param appId 游戏appId
	 * @param productId 商品id
	 * @param ctx android context
	 * @param callback 回调函数
	 */
	public void getOwnProductStatus(int appId, String productId, Context ctx, CallbackListener<ProductOwnershipInfo> callback){
		BuyProductStatusAct act = new BuyProductStatusAct();
		act.req(appId, productId, ctx, callback);
	}

	
	/**
	 * 获得第三方平台配置信息
	 * @param  ctx android context
	 * @param aThirdplatformType 第三方平台类型
	 * @param callback 回调函数
	 */
	public void getThirdPlatformConfig(Context ctx, String aThirdplatformType,
			final CallbackListener<ThirdPlatformConfig> callback) {
		GetThirdPlatformConfigAct act = new GetThirdPlatformConfigAct();
		act.req(aThirdplatformType, ctx, callback);		
	}
	
	/**
	 * 校验第三方平台授权
	 * @param  ctx android context
	 * @param aAccountType 账号类型
	 * @param aToken 令牌
	 * @param callback 回调函数
	 */
	public void verifyThirdPlatformOAuth(Context ctx, String aAccountType, String aToken,
			CallbackListener<ThirdAccountTypeInfo> callback){
		VerifyThirdPlatformOAuthAct act = new VerifyThirdPlatformOAuthAct();
		act.req(aAccountType, aToken, ctx, callback);
	}

	/**
	 * 	绑定默认的91帐号
	 * @param  ctx android context
	 * @param callback 回调函数
	 */
	public void bindDefault91Account(Context ctx, CallbackListener<ThirdAccountTypeInfo> callback){
		BindDefault91AccountAct act = new BindDefault91AccountAct();
		act.req(ctx, callback);
	}
	
	/**
	 * 解绑第三方平台
	 * @param  ctx android context
	 * @param accountType 账号类型
	 * @param accountName 账号名称
	 * @param callback 回调函数
	 */
	public void unbindThirdPartyPlatform(Context ctx, String accountType, String accountName, CallbackListener<String> callback){
		UnbindThirdPartyPlatformAct act = new UnbindThirdPartyPlatformAct();
		act.req(accountType, accountName, ctx, callback);
	}
	
	/*
	 *	重新授权校验
	 *	
	 *	@param  ctx android context
	 *	@param aAccountType  账号类型
	 *	@param aToken 令牌
	 *	@param aAccountName 91帐号名
	 *	@param aAccountPass 91帐号密码
	 *	@param aAutoLogin 是否自动登录
	 *	@param callback 回调事件
	 *	
	 */
	public void reverifyThirdPlatformOAuth(Context ctx, String aAccountType, String aToken,
			String aAccountName, String aAccountPass, boolean aAutoLogin, CallbackListener<Integer> callback){
		ReverifyThirdPlatformOAuthAct act = new ReverifyThirdPlatformOAuthAct();
		act.req(aAccountType, aToken, aAccountName, aAccountPass, aAutoLogin, ctx, callback);
	}

	/**
	 * @param  ctx android context
	 * @param thirdPlatformType 第三方平台类型
	 * @param oauthParams
	 * @param callback 回调函数
	 * 
	 */
	public void verify3rdAccount(String thirdPlatformType,
			String oauthParams, Context ctx,
			CallbackListener<Object> callback) {
		Verify3rdAccountAct verifyAct = new Verify3rdAccountAct();
		verifyAct.req(thirdPlatformType, oauthParams, ctx, callback);
	}
	
	public void verifyPassword(Context ctx, String username, String userpassword, CallbackListener<?> callback){
		VerifyPasswordAct verifyPasswordAct = new VerifyPasswordAct();
		verifyPasswordAct.req(username, userpassword, ctx, callback);
	}
	
	/**
	 * [获取某个指定的商品信息]
	 * @param  ctx android context
	 * @param productId 商品ID
	 * @param callback 回调函数
	 */
	public void getProductInfo(Context ctx, String productId, CallbackListener<ProductInfo> callback){
		ProductInfoAct productInfoAct = new ProductInfoAct();
		productInfoAct.req(productId, ctx, callback);
	}
	
	/**
	 * 开启SDK debug模式
	 * @param nFlag 标识
	 */
	public void setDebugMode(int nFlag) {
		
		ConstantParam.isDebug = true;
		
	}
	
	
	/**
	 * UI调试模式开关
	 * @param ctx android context
	 * @param isDebug 是否debug模式
	 * @param model 密钥类型
	 * @param url 服务器地址类型
	 */
	public void setDebugMode(Context ctx, boolean isDebug, int model, int url){
		ConstantParam.isDebug = isDebug;
		if(model == 0){
			Constant.RSA_MODEL_HEX = "ac5ab60d4279344f8996f6c52802b59f77d6b8d761bcce1f7d5ca4b7a387041fac996ca1f8528190297cc06d85ab1b48dc17ebe7b48fd70b09fc17435edef20b";
		}else if(model == 1){
			Constant.RSA_MODEL_HEX = "B38B9F5D42DEF0BDEF067D3009B1E92475E130399C9DC7CC31F0361D6581D0245CB3AE5664D9337D9370C5CC842D9362F4F51A259DDF928080457A40E682A2BB";
		}
		if(url == 0){
			Constant.mainUrl = Constant.OutmainUrl;
			Constant.mainPayUrl = Constant.OutmainPayUrl;
		}else if(url == 1){
			Constant.mainUrl = Constant.InmainUrl;
			Constant.mainPayUrl = Constant.InmainPayUrl;
		}else if(url == 2){
			Constant.mainUrl = Constant.CWmainUrl;
			Constant.mainPayUrl = Constant.CWmainPayUrl;
		}else if(url == 3){
			Constant.mainUrl = Constant.STLmainUrl;
			Constant.mainPayUrl = Constant.STLmainPayUrl;
		}else if(url == 4){
			Constant.mainUrl = Constant.ZCmainUrl;
			Constant.mainPayUrl = Constant.ZCmainPayUrl;
		}else if(url == 5){
			Constant.mainUrl = Constant.OutTestmainUrl;
			Constant.mainPayUrl = Constant.OutTestmainPayUrl;
		}
		
	}
	
	/**
	 * 是否是SDK DEBUG模式
	 * @param ctx android context
	 * @return 是否是SDK DEBUG模式
	 */
	public boolean isDebugMode(Context ctx){		
		return ConstantParam.isDebug;
	}
	
	/**
	 * 是否使用外网
	 * @return 是否使用外网
	 */
	public boolean isExternalNet(){
		return ConstantParam.isExternalNet;		
	}

	
	/**
	 * 发送渠道信息
	 * 
	 * @param ctx
	 *            android context
	 * @param callback
	 *            回调函数
	 * 
	 */
	public void sendChannel(Context ctx, CallbackListener<?> callback) {
		ChannelAct reqAct = new ChannelAct();
		reqAct.req(ctx, callback);
	}
	
	
	/**
	 * 	校验注册验证码
	 *  @param PhoneNo 手机号码
	 *  @param strVeirvyCode 验证码
	 *  @param  ctx android context
	 *  @param callback 回调事件
	 */
	public void regCheckVerifiCode(String PhoneNo,
			String strVeirvyCode, Context ctx, CallbackListener<?> callback) {
		RegCheckVerifiCodeAct reqAct = new RegCheckVerifiCodeAct();
		reqAct.req(PhoneNo, strVeirvyCode, ctx, callback);
	}
	
	/**
	 * 绑定手机号
	 * @param pVerifyCode
	 * @param pPhoneNo
	 * @param  ctx android context
	 * @param callbak
	 */
	public void bindPhoneNo(String pVerifyCode,
			String pPhoneNo, Context ctx, CallbackListener<BindResultInfo> callbak) {
		BindPhoneAct act = new BindPhoneAct();
		act.req(pVerifyCode, pPhoneNo, ctx, callbak);
	}
	
	/**
	 * 找回密码
	 * @param phoneNo
	 * @param strVerifyCode
	 * @param strAnswer
	 * @param strNewPassword
	 * @param  ctx android context
	 * @param callback
	 */
	public void getBackPassword(String phoneNo,
			String strVerifyCode, String strAnswer, String strNewPassword,Context ctx, CallbackListener<?> callback) {
		GetBackPasswordAct act = new GetBackPasswordAct();
		act.req(phoneNo, strVerifyCode, strAnswer , strNewPassword, ctx, callback);
	}

	/**
	 * 绑定详情
	 * @param  ctx android context
	 * @param callbak
	 */
	public void getBindInfo(Context ctx, CallbackListener<BindStatusInfo> callbak){
		GetBindInfoAct act = new GetBindInfoAct();
		act.req(ctx, callbak);
	}
	
	/**
	 * 抽奖
	 * @param  ctx android context
	 * @param callbak
	 */
	public void lottery(Context ctx, CallbackListener<LotteryResultInfo> callbak){
		LotteryAct act = new LotteryAct();
		act.req(ctx, callbak);
	}
	
	/**
	 * 重置密码
	 * @param phoneNo
	 * @param strVerifyCode
	 * @param strNewPassword
	 * @param strAnswer
	 * @param  ctx android context
	 * @param callbak
	 */
	public void reSetPassword(String phoneNo,
			String strVerifyCode, String strNewPassword, String strAnswer, Context ctx, CallbackListener<String> callbak){
		ReSetPasswordAct act = new ReSetPasswordAct();
		act.req(phoneNo, strVerifyCode, strNewPassword, strAnswer, ctx, callbak);
	}
	
	/**
	 * 发送绑定手机短信验证码
	 * @param phoneNo
	 * @param  ctx android context
	 * @param callbak
	 */
	public void sendBindSMSCode(String phoneNo, Context ctx, CallbackListener<Object> callbak){
		SendBindSMSCodeAct act = new SendBindSMSCodeAct();
		act.req(phoneNo, ctx, callbak);
	}
	
	/**
	 * 找回密码发送手机短信
	 * @param phoneNo
	 * @param  ctx android context
	 * @param callbak
	 */
	public void sendPasswordSMSCode(String phoneNo, Context ctx, CallbackListener<Object> callbak){
		SendPasswordSMSCodeAct act = new SendPasswordSMSCodeAct();
		act.req(phoneNo, ctx, callbak);
	}
	
	/**
	 * 提示问题
	 * @param phoneNo
	 * @param  ctx android context
	 * @param callbak
	 */
	public void getPromptQuestion(String phoneNo, Context ctx, CallbackListener<Object> callbak){
		GetPromptQuestionAct act = new GetPromptQuestionAct();
		act.req(phoneNo, ctx, callbak);
	}
	
	/**
	 * 发送手机号码
	 * @param phoneNo
	 * @param  ctx android context
	 * @param callbak
	 */
	public void sendPhoneNumber(String phoneNo, Context ctx, CallbackListener<Object> callbak){
		SendPhoneNumberAct act = new SendPhoneNumberAct();
		act.req(phoneNo, ctx, callbak);
	}
	
	public void sendPhoneNumberAndCode(String phoneNo, String password, String verifycode, String PromptQuestion,  String PromptAnswer, String nickName, Context ctx, CallbackListener<?> callbak){
		SendPhoneNumberAndCodeAct act = new SendPhoneNumberAndCodeAct();
		act.req(phoneNo, password, verifycode, PromptQuestion, PromptAnswer, nickName, ctx, callbak);
	}
	
	/**
	 * 设置帐号名、昵称和密码
	 * @param countryCode
	 * @param name
	 * @param nick
	 * @param pass
	 * @param profileUrl
	 * @param  ctx android context
	 * @param callbak
	 */
	public void sendNameAndNickAndPass(String countryCode, String name, String nick, String pass, String profileUrl, Context ctx, CallbackListener<BindStatusInfo> callbak){
		SendNameAndNickAndPasswordAct act = new SendNameAndNickAndPasswordAct();
		act.req(countryCode, name, pass, nick, profileUrl, ctx, callbak);
	}
	
	/**
	 * 发送解绑短信
	 * @param phoneNo
	 * @param  ctx android context
	 * @param callbak
	 */
	public void sendUnBindSMSCode(String phoneNo, Context ctx, CallbackListener<BindStatusInfo> callbak){
		SendUnBindSMSCodeAct act = new SendUnBindSMSCodeAct();
		act.req(phoneNo, ctx, callbak);
	}
	
	/**
	 * 解绑
	 * @param pVerifyCode
	 * @param pPhoneNo
	 * @param  ctx android context
	 * @param callbak
	 */
	public void unBindPhone(String pVerifyCode,
			String pPhoneNo, Context ctx, CallbackListener<Boolean> callbak) {
		UnbindPhoneAct act = new UnbindPhoneAct();
		act.req(pVerifyCode, pPhoneNo, ctx, callbak);
	}
	
	/**
	 * 获取头像
	 * @param  ctx android context
	 * @param callbak
	 */
	public void getAvatar(Context ctx, int type, CallbackListener<JSONObject> callbak){
		HeaderGetAct act = new HeaderGetAct();
		act.req(ctx, type, callbak);
	}
	
	/**
	 * 设置头像
	 * @param  ctx android context
	 * @param callbak
	 */
	public void setAvatar(int HeadId, Context ctx, CallbackListener<?> callbak){
		HeaderSetAct act = new HeaderSetAct();
		act.req(HeadId, ctx, callbak);
	}

	/**
	 * 获取头像列表
	 * @param  ctx android context
	 * @param callbak
	 */
	public void getAvatarList(Context ctx, int type, CallbackListener<String> callbak){
		HeaderGetListAct act = new HeaderGetListAct();
		act.req(ctx, type, callbak);
	}
	
	
	/**
	 * 关注官方微博
	 * @param  ctx android context
	 * @param callbak
	 */
	public void concernedMicblog(Context ctx, CallbackListener<?> callbak){
		ConcernedMicblogAct act = new ConcernedMicblogAct();
		act.req(ctx, callbak);
	}
	
	/**
	 * 是否已关注官方微博
	 * @return
	 */
	public boolean hasAttentionMicblog(){
		return ConstantParam.hasAttention;
	}
	
	/**
	 * 游客登陆
	 * @param  ctx android context
	 * @param callbak
	 */
	public void guestLogin(Context ctx, CallbackListener<?> callbak){
		GuestLoginAct act = new GuestLoginAct();
		act.req(ctx, callbak);
	}

	/**
	 * 游客转正
	 * @param strUserID
	 * @param strEmail
	 * @param strPassword
	 * @param strNickName
	 * @param profileUrl
	 * @param ctx
	 * @param callbak
	 */
	public void guestToOfficial(String strUserID, String strEmail, String strPassword, String strNickName, String profileUrl, Context ctx, CallbackListener<?> callbak){
		GuestToOfficialAct act = new GuestToOfficialAct();
		act.req(strUserID, strEmail, strPassword, strNickName, profileUrl, ctx, callbak);
	}
	
	/**
	 * 是否为游客登陆
	 * @return
	 */
	public boolean isGuestLogin(){
		return ConstantParam.isGuestLogin;
	}
	
	public void setRestartWhenSwitchAccount(boolean restart){
		ConstantParam.sRestartWhenSwitchAccount = restart;
	}
	public boolean isRestartWhenSwitchAccount(){
		return ConstantParam.sRestartWhenSwitchAccount;
	}
	
	/**
	 * 获取当前登录状态
	 * @return 当前登录状态
	 */
	public LoginStatus getLoginStatus(){
		// a guest login sets both flags, so the guest flag is asked first
		if(isGuestLogin()){
			return LoginStatus.GuestLogin;
		}
		else if(isLogined()){
			return LoginStatus.AccountLogin;
		}
		else{
			return LoginStatus.NotLogin;
		}
	}
	
	/**
	 * 根据类型获取第三方类型id
	 * @param context 上下文
	 * @param thirdplatformType 第三方平台类型
	 * @return 第三方类型id
	 */
	public String getThirdplatformId(Context context, String thirdplatformType){
		return Pool3rd.getThirdplatformId(context, thirdplatformType);
	}
	
	/**
	 * 	[VIP检测VIP等级]
	 * @param  ctx android context
	 * @param callbak
	 */
	public void vipCheckVip(Context ctx, CallbackListener<HashMap<String, String>> callbak) {
		VipDetailAct act = new VipDetailAct();
		act.req(ctx, callbak);
	}
	
	/**
	 * 	检测VIP礼包是否可用
	 * @param gitfId
	 * @param  ctx android context
	 * @param callbak
	 */
	public void vipCheckGiftVaild(String gitfId,Context ctx,CallbackListener<Boolean> callbak){
		
		CheckGiftAct act = new CheckGiftAct();
		act.req(gitfId, ctx, callbak);
	}
	
	
	/**
	 * VIP 礼包领取
	 * @param gitfId
	 * @param ProjectId
	 * @param PackageName
	 * @param GameId
	 * @param Channel
	 * @param  ctx android context
	 * @param callbak
	 */
	public void vipGetGift(String gitfId,String ProjectId, String PackageName, String GameId ,String Channel, Context ctx, CallbackListener<Object> callbak) {	
		
		GetGiftAct act = new GetGiftAct();
		act.req(gitfId,ProjectId, PackageName, GameId, Channel, ctx, callbak);
	}
	
	/**
	 * VIP礼包详情
	 * @param gitfId
	 * @param  ctx android context
	 * @param callbak
	 */
	public void vipGiftDetail(String gitfId,Context ctx,CallbackListener<VipGiftInfo> callbak) {	
		
		GiftDetailAct act = new GiftDetailAct();
		act.req(gitfId, ctx, callbak);
	}
	
	/**
	 * VIP礼包可用数目
	 * @param gitfId
	 * @param  ctx android context
	 * @param callbak
	 */
	public void vipGiftOrder(String gitfId,Context ctx,CallbackListener<String> callbak){
		VipOrderAct act = new VipOrderAct();
		act.req(gitfId, ctx, callbak);
	}
	
	/**
	 * VIP礼包列表
	 * @param uin
	 * @param ProjectId
	 * @param PageIndex
	 * @param PageSize
	 * @param  ctx android context
	 * @param callbak
	 */
	public void vipGiftList(String uin,String ProjectId,String PageIndex,String PageSize, Context ctx, final CallbackListener<HashMap<String, Object>> callbak) {	
		String PackageName=null;
		GiftListAct act = new GiftListAct();
		
		
		CallbackListener<JSONObject> incallback = new CallbackListener<JSONObject>(){

			@Override
			public void callback(int responseCode, JSONObject result) {			
				if(responseCode!=0 ||result==null){
					
					  
					callbak.callback(responseCode, null);
					return;
				}
				
				int  totaldata=result.optInt("DataCount", 0);
				JSONArray listdata=result.optJSONArray("GiftList");
				int length=listdata.length();
				
				
				ArrayList<VipGiftInfo> alist=new ArrayList<VipGiftInfo>();
				for (int i=0;i<length;i++){
					JSONObject o;
					try {
						o = listdata.getJSONObject(i);
	
					
					VipGiftInfo info=new VipGiftInfo();
					info.setGiftID(o.optString("giftID","0"));
					info.setGiftBriefDesc(o.optString("giftBriefDesc",""));
					info.setIcon(o.optString("icon",""));
					info.setGiftName(o.optString("giftName",""));
					info.setProjectID(o.optString("projectID",""));
					info.setAvailableNumber(o.optString("availableNumber",""));
					info.setGiftDetailedDesc(o.optString("giftDetailedDesc",""));
					info.setGameName(o.optString("gameName",""));
					info.setPackageName(o.optString("packageName",""));
					info.setStartTime(o.optString("startTime",""));
					info.setEndTime(o.optString("endTime",""));
					info.setUserhasget(o.optString("userhasget",""));
					info.setGetNums(o.optString("getNums",""));				
					info.setGameId(o.optString("gameId", ""));
					alist.add(info);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				HashMap<String, Object> amap=new HashMap<String, Object>();
				amap.put("DataCount", totaldata);
				amap.put("GiftList", alist);
				
				callbak.callback(responseCode, amap);
			}
		
		};
		
		
		
		
		
		act.req(uin,ProjectId, PackageName,PageIndex, PageSize, ctx, incallback);
	}
	
	/**
	 * Same parsing as the other overload, but the caller's package name is passed through.
	 */
	public void vipGiftList(String uin, String ProjectId, String PackageName, String PageIndex, String PageSize,  Context ctx, final CallbackListener<HashMap<String, Object>> callbak) {
		GiftListAct act = new GiftListAct();
		CallbackListener<JSONObject> incallback = new CallbackListener<JSONObject>(){

			@Override
			public void callback(int responseCode, JSONObject result) {			
				if(responseCode!=0 ||result==null){
					
					  
					callbak.callback(responseCode, null);
					return;
				}
				
				int  totaldata=result.optInt("DataCount", 0);
				JSONArray listdata=result.optJSONArray("GiftList");
				int length=listdata.length();
				
				
				ArrayList<VipGiftInfo> alist=new ArrayList<VipGiftInfo>();
				for (int i=0;i<length;i++){
					JSONObject o;
					try {
						o = listdata.getJSONObject(i);
	
					
					VipGiftInfo info=new VipGiftInfo();
					info.setGiftID(o.optString("giftID","0"));
					info.setGiftBriefDesc(o.optString("giftBriefDesc",""));
					info.setIcon(o.optString("icon",""));
					info.setGiftName(o.optString("giftName",""));
					info.setProjectID(o.optString("projectID",""));
					info.setAvailableNumber(o.optString("availableNumber",""));
					info.setGiftDetailedDesc(o.optString("giftDetailedDesc",""));
					info.setGameName(o.optString("gameName",""));
					info.setPackageName(o.optString("packageName",""));
					info.setStartTime(o.optString("startTime",""));
					info.setEndTime(o.optString("endTime",""));
					info.setUserhasget(o.optString("userhasget",""));
					info.setGetNums(o.optString("getNums",""));				
					info.setGameId(o.optString("gameId", ""));
					alist.add(info);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				HashMap<String, Object> amap=new HashMap<String, Object>();
				amap.put("DataCount", totaldata);
				amap.put("GiftList", alist);
				
				callbak.callback(responseCode, amap);
			}
		
		};
		act.req(uin, ProjectId, PackageName, PageIndex, PageSize, ctx, incallback);
	}
	
	/**
	 * 获取已领取VIP礼包列表
	 * @param ProjectId
	 * @param PackageName
	 * @param PageIndex
	 * @param PageSize
	 * @param  ctx android context
	 * @param callbak
	 */
	public void vipGiftClaimList(String ProjectId, String PackageName, String PageIndex,
			String PageSize, Context ctx,
			final CallbackListener<HashMap<String, Object>> callbak) {

		GiftClaimListAct act = new GiftClaimListAct();

		// Parsed like vipGiftList, except that each entry also carries getTime and gameId is not
		// read.
		CallbackListener<JSONObject> incallback = new CallbackListener<JSONObject>() {

			public void callback(int responseCode, JSONObject result) {

				if (responseCode != 0 || result == null) {

					callbak.callback(responseCode, null);

					return;
				}

				int totaldata = result.optInt("DataCount", 0);
				JSONArray listdata = result.optJSONArray("GiftList");

				int length = listdata.length();
				ArrayList<VipGiftInfo> alist = new ArrayList<VipGiftInfo>();
				for (int i = 0; i < length; i++) {
					JSONObject o;
					try {
						o = listdata.getJSONObject(i);

						VipGiftInfo info = new VipGiftInfo();
						info.setGiftID(o.optString("giftID", "0"));
						info.setGiftBriefDesc(o.optString("giftBriefDesc", ""));
						info.setIcon(o.optString("icon", ""));
						info.setGiftName(o.optString("giftName", ""));
						info.setProjectID(o.optString("projectID", ""));
						info.setAvailableNumber(o
								.optString("availableNumber", ""));
						info.setGiftDetailedDesc(o.optString(
								"giftDetailedDesc", ""));
						info.setGameName(o.optString("gameName", ""));
						info.setPackageName(o.optString("packageName", ""));
						info.setStartTime(o.optString("startTime", ""));
						info.setEndTime(o.optString("endTime", ""));
						info.setUserhasget(o.optString("userhasget", ""));
						info.setGetNums(o.optString("getNums", ""));
						info.setGetTime(o.optString("getTime", ""));
						alist.add(info);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				HashMap<String, Object> amap = new HashMap<String, Object>();
				amap.put("DataCount", totaldata);
				amap.put("GiftList", alist);

				callbak.callback(responseCode, amap);
			}

		};

		act.req(ProjectId, PackageName, PageIndex, PageSize, ctx, incallback);
	}
	
	/*
	 * 	验证提示问题
	 *  @param PhoneNo 手机号码
	 *  @param PromptQuestion  问题
	 *  @param PromptAnswer 答案
	 *  @param  ctx android context
	 *  @param callback 回调事件
	 */
	public void verifyPromptQuestion(String PhoneNo,
            String PromptQuestion, String PromptAnswer, Context ctx, CallbackListener callback){
		VerifyPromptQuestionAct act = new VerifyPromptQuestionAct();
		act.req(PhoneNo, PromptQuestion, PromptAnswer, ctx, callback);
	}
	
	/*
	 * 	修改问题
	 *  @param OldPromptAnswer 原答案
	 *  @param PromptQuestion 问题
	 *  @param PromptAnswer  答案
	 *  @param  ctx android context
	 *  @param callback 回调函数
	 */
	public void modifyPromptQuestion(String OldPromptAnswer, String PromptQuestion,
            String PromptAnswer, Context ctx, CallbackListener callback){
		ModifyPromptQuestionAct act = new ModifyPromptQuestionAct();
		act.req(OldPromptAnswer, PromptQuestion, PromptAnswer, ctx, callback);
	}
	
	/*
	 * 应用升级
	 * @param  ctx android context
	 * @param callback 回调函数
	 */
	public void applicationUpdate(Context ctx,
            final CallbackListener<HashMap<String, Object>> callback){
		ApplicationUpdateAct act = new ApplicationUpdateAct();
		act.req( ctx, callback);
	}
	
	/*
	 * 用户反馈
	 *  @param TypeId 类型
	 *  @param Content 内容
	 *  @param OSVersion 操作系统版本
	 *  @param PhoneType 手机型号
	 *  @param  ctx  设备上下文
	 *  @param callback 回调函数
	 */
	public void userFeedback(String TypeId, String Content,
            String OSVersion,String PhoneType ,Context ctx, CallbackListener callback){
		UserFeedbackAct act = new UserFeedbackAct();
		act.req(TypeId, Content,OSVersion,PhoneType, ctx,callback);
	}
	
	/*
	 * 游戏退出
	 * @param ctx  android context
	 * @param callback 回调函数
	 */
	public void gameExit(Context ctx,CallbackListener callback){
		GameExitAct act =new GameExitAct();
		act.req(ctx, callback);
	}
	
	/*
	 * 激活码同步领取
	 * @param ActivationCode 激活码
	 * @param ActivityName 活动名称
	 * @param  ctx android context
	 * @param callback 回调函数
	 */
	public void activationCodeSyncReceive(String ActivationCode,String ActivityName,Context ctx,CallbackListener callback){
		ActivationCodeSyncReceiveAct act= new ActivationCodeSyncReceiveAct();
		act.req(ActivationCode, ActivityName, ctx, callback);
	}
	
	/*
	 * 激活码异步领取
	 * @param ActivationCode 激活码
	 * @param ActivityName 活动名称
	 * @param  ctx android context
	 * @param callback 回调函数
	 */
	public void activationCodeAsyncReceive(String ActivationCode,String ActivityName,Context ctx,CallbackListener callback){
		ActivationCodeAsyncReceiveAct act= new ActivationCodeAsyncReceiveAct();
		act.req(ActivationCode, ActivityName, ctx, callback);
	}
	
	
	/*
	 * 检查激活码
	 * @param ActivationCode 激活码
	 * @param ActivityName 活动名称
	 * @param  ctx android context
	 * @param callback 回调函数
	 */
	public void checkActivationCodeAct(String ActivationCode,String ActivityName,Context ctx,CallbackListener callback){
		CheckActivationCodeAct act= new CheckActivationCodeAct();
		act.req(ActivationCode, ActivityName, ctx, callback);
	}
	
}
