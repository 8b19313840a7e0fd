/*
 * Holds the SDK's process-wide mutable state: device ids, session and login data, account flags,
 * display size and locale. Every field is static, so all callers share one copy, and a write is
 * seen by every later reader. reset() clears part of the login state for logout.
 * getLoginUserContactPath builds a storage path from external storage and Constant.path.
 */
package com.nd.hwsdk.constant;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

/**
 * 参数类型
 */
public class ConstantParam {
	public static String imsi = null;// imsi
	public static String imei = null;// imei
	/**
	 * Stays null until assigned, so code that reads the key must run after it is set.
	 */
	public static byte[] desKey = null;
	public static int appId;
	public static String sessionId = null;
	public static String tempSessionId = null;// 临时SessionId，用于测试版本
	public static String telphoneNumber = null;// 电话号
	/**
	 * Starts as Constant.BALANCE_VALUE ("0.00") rather than null.
	 */
	public static String balance_virtual = Constant.BALANCE_VALUE;// 虚拟货币余额
	public static String balance_virtual_name;// 虚拟货币名称
	public static double balance_virtual_ratio; // 虚拟货币兑换比例
	public static String lastUploadContactTime;// 上次上传时间
	public static HashMap<String, String> payResult = null;// 支付结果
	public static final String contactFileKey = "CONTACT_FILE_KEY";
	public static String appName;// 游戏名称
	public static String appKey = null;
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * An int flag with 0 for no bound phone and 1 for bound.
	 */
	public static int hasPhoneNum;// 0未绑定手机,1已绑定
	public static String nickName;// 昵称
	public static String serverTime;// 服务端时间
	public static String servicePhone;// 客服电话
	public static String smsServerPhoneNum;// 短信服务器端号码
	public static int BehaviorDataConfig = 15;// 行为数据配置
	public static int maxUserCount;// 最大多账号登录用户数
	/**
	 * Stored as the string "1" or "0", not a boolean. reset() sets it back to "1".
	 */
	public static String needCheckPayPassword;// 需要验证支付密码 = 1，不用验证支付密码 = 0
	public static String phoneNum; // 手机号码
	public static String userName; // 账号
	public static String checkSum = null;
	public static String autoLoginSign;// sign from the last login response, saved for auto-login
	public static String uin;
	public static String phoneType;
	public static String areaCode;
	public static String payUin;// 支付使用的uin
	public static String payUserName;// 支付的用户名
	public static boolean isLogin;// 是否登录
	public static boolean hasBind91 = false;
	/**
	 * Defaults to true, matching the value reset() restores.
	 */
	public static boolean hasSetPassword = true;// 是否设置密码,没有设置密码的用户没有IsPayPasswordSet这个字段
	public static String isPayPassowrdSet;// 是否设置支付密码
	public static boolean isDebug = false;
	public static boolean isExternalNet = false;// 是否是外网
	public static boolean isVersionUpdateDebug = false;// 是否调试状态下版本更新
	public static boolean sRestartWhenSwitchAccount = false;// 更换用户时重启游戏
	
	public static boolean hasAttention = false;
	
	public static boolean isalmanac = true;//是否请求老黄历接口
	
	public static boolean isGuestLogin = false; // 游客登录标识

	public static byte languageFlag = 0;		//多语言标志

	public static String carrencyType = "USD";

	public static Locale mLocale = Locale.US;

	public static boolean isInitTransPort = false;

	public static String ProfileUrl = "";
	
	/**
	 * Only the eight fields assigned below change. sessionId, phoneNum, payUin, balances and
	 * device fields keep their values.
	 */
	public static void reset() {
		isLogin = false;
		uin = null;
		userName = null;
		nickName = "";
		needCheckPayPassword = "1";
		hasSetPassword = true;
		// reset() leaves this true, while the field's initial value is false, so logging out does
		// not restore the startup value.
		hasBind91 = true; 
		isGuestLogin = false; // 注销游客登录状态
	}
	
	/**
	 * 获取登录者的联系人文件路径
	 * @return 文件路径
	 */
	public static String getLoginUserContactPath(){
		// Uses no login data, so every user gets the same directory.
		String filePath = Environment.getExternalStorageDirectory().getPath();
		if (filePath == null || filePath.equals("")){
			// Used when the storage path is null or empty.
			filePath = "/sdcard";
		}
		
		// With "/sdcard" and a "/" separator, the result is "/sdcard/nd_hwsdk/contact".
		filePath += File.separator;
		filePath += Constant.path;
		filePath += File.separator;
		filePath += "contact";

		return filePath;
	}
	
}
