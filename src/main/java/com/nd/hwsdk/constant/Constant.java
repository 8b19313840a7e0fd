/*
 * Holds the SDK's server base URLs, fixed settings and URL builders. Each environment has a main
 * URL and a pay URL, but the getters read only mainUrl and mainPayUrl. Both default to the
 * external production pair. The getters join those fields with a fixed path each time they are
 * called. So reassigning mainUrl or mainPayUrl changes every URL built afterwards, and URLs built
 * earlier keep the old host.
 */
package com.nd.hwsdk.constant;

/**
 * Constant值类型
 */
public class Constant {
	/**
	 * Base URLs come in pairs, one main and one pay per environment. They matter only once copied
	 * into mainUrl or mainPayUrl.
	 */
	public static String OutmainUrl = "http://prod.service.example";//外网正式服
	public static String OutmainPayUrl = "http://prod.service.example";//外网正式服
	public static String STLmainUrl = "http://192.168.211.17:8010";//测试服
	public static String STLmainPayUrl = "http://192.168.211.17:8010";//测试服
	public static String CWmainUrl = "http://192.168.234.20:3333";//测试服
	public static String CWmainPayUrl = "http://192.168.234.20:3333";//测试服
	public static String ZCmainUrl = "http://192.168.211.128:4010";//测试服
	public static String ZCmainPayUrl = "http://192.168.211.128:4010";//测试服
	public static String InmainUrl = "http://192.168.19.223:3333";//内网测试服
	public static String InmainPayUrl = "http://192.168.19.223:3333";//内网测试服
	public static String OutTestmainUrl = "http://test.service.example";//外网测试
	public static String OutTestmainPayUrl = "http://test.service.example";//外网测试
	/**
	 * Not final, so switching environment means assigning another base URL here, and mainPayUrl
	 * for pay pages, before any getter is called.
	 */
	public static String mainUrl = OutmainUrl;
	public static String mainPayUrl = OutmainPayUrl;
	
	public static final String SPLIT_SYMBOL = ";";//分隔符
	public static final String SPLIT_ITEM_SYMBOL = ",";//单键分隔符
	public static final String charset = "utf-8";
	
	public static final short VERSON = 1;
	public static final String OAUTH_VERSION = "2";
	public static final String PLATFORM = "8";
	/**
	 * These four values are distinct single bits (1, 2, 4, 8), so several payment kinds can be
	 * joined with | into one int and each tested with &.
	 */
	public static final int BALANCE = 1;
	public static final int SMS = 2;
	public static final int RECHARGE_CARD = 4;
	public static final int ZFB = 8;// 支付宝
	/**
	 * ConstantParam.balance_virtual starts from this string, so a balance reads "0.00" until it is
	 * overwritten.
	 */
	public static final String BALANCE_VALUE = "0.00";
	public static final String START_IMSI = "460";
	public static final String nd_resZIP = "nd_res";
	public static final String city = "city.csv";
	/**
	 * Both values are longs. The send timeout (30000) is fifteen times the 2000 check interval.
	 */
	public static final long sms_send_out_time = 30000;// 短信验证超时时间
	public static final long TIME_SMS = 2000;// 验证并发时间
	/**
	 * 本地目录
	 */
	public static final String path = "nd_hwsdk";// 根目录
	public static final int PACKAGENAME4 = 12;
	public final static String RSA_PUBKEY_HEX = "10001";
	/**
	 * Not final, unlike OUT_RSA_MODEL_HEX and IN_RSA_MODEL_HEX. It starts with the same text as
	 * OUT_RSA_MODEL_HEX, so code that reads it uses whatever was last assigned.
	 */
	public static String RSA_MODEL_HEX = "ac5ab60d4279344f8996f6c52802b59f77d6b8d761bcce1f7d5ca4b7a387041fac996ca1f8528190297cc06d85ab1b48dc17ebe7b48fd70b09fc17435edef20b";
	public static final String OUT_RSA_MODEL_HEX = "ac5ab60d4279344f8996f6c52802b59f77d6b8d761bcce1f7d5ca4b7a387041fac996ca1f8528190297cc06d85ab1b48dc17ebe7b48fd70b09fc17435edef20b";
	public static final String SDK_VERSON  = "1.1.0.0";
	public static final String IN_RSA_MODEL_HEX = "B38B9F5D42DEF0BDEF067D3009B1E92475E130399C9DC7CC31F0361D6581D0245CB3AE5664D9337D9370C5CC842D9362F4F51A259DDF928080457A40E682A2BB";
	/**
	 * 网络交换数据字符替换
	 */
	public static final String EQUEST_CHANGE = ((char) (3)) + "" + ((char) (4)) + "" + ((char) (5));
	/**
	 * EQUEST_CHANGE and AND_CHANGE are built from control characters 3,4,5 and 0,1,2. Neither
	 * three-character run can appear in printable text, and the two runs share no character.
	 */
	public static final String AND_CHANGE = ((char) (0)) + "" + ((char) (1)) + "" + ((char) (2));

	/**
	 * 数据类型
	 */
	public static final int DATA_TYPE_0 = 0;// 牌坊信息
	public static final int DATA_TYPE_1 = 1;// 头像
	public static final int DATA_TYPE_2 = 2;// 音乐
	public static final int DATA_TYPE_3 = 3;// 文件
	public static final int DATA_TYPE_4 = 4;// programe
	/**
	 * 头像图片类型 defualt, 用户未设置头像时，由前端节点默认显示
	 */
	public static final int avater_type = 96;
	/**
	 * 头像列表项类型
	 */
	public static final int avater_type_list = 96;

	public static String getUrl() {
		// getAddressBaseUrl uses "/UP.aspx", which differs from this path only in letter case.
		return mainUrl + "/up.aspx";
	}

	public static String getPaysuccess() {
		// The result ends in "SessionId=" with no value, so the caller must append the session id.
		// It is built on mainPayUrl, not mainUrl.
		return mainPayUrl + "/Pay/RechargeSuccess?OrderType=3&SessionId=";
	}

	public static String getPayUrl() {
		// Returns the same string as getWebPayUrl.
		return mainUrl + "/WebPay/Recharge_Intro.aspx";
	}

	/**
	 * 测试接口（与支付页面则同一台服务器）
	 */
	public static String getPayUrlTest() {
		// Uses mainPayUrl, so it follows the pay host even when mainUrl points elsewhere.
		return mainPayUrl + "/usercenter/CommonPay/PayTest.aspx";
	}

	public static String getRechargeUrl() {
		return mainUrl + "/CommonPay/Credit.aspx";
	}

	public static String getFpUrl() {
		return mainUrl + "/FP.aspx";
	}

	public static String getMpUrl() {
		return mainUrl + "/mp.aspx";
	}

	public static String getRankUrl() {
		return mainUrl + "/AL.aspx";
	}

	public static String getWebPayUrl() {
		return mainUrl + "/WebPay/Recharge_Intro.aspx";
	}

	public static String getShopUrl() {
		return mainUrl + "/GP.ashx";
	}

	public static String getAnalystUrl() {
		return mainUrl + "/Ana.ashx";
	}

	/**
	 * 虚拟货币支付
	 */
	public static String getVirtualPayUrl() {
		return mainUrl + "/usercenter/VirtualPay/Recharge_Intro.aspx";
	}

	public static String getCustomVirtualPayUrl(){
		return mainUrl+"/VirtualMoneyPay/Recharge_Intro.aspx";
	}
	/**
	 * 上传地址
	 * */
	public static String getAddressBaseUrl() {
		return mainUrl + "/UP.aspx";
	}

	public static String getAddressUrl() {
		return getAddressBaseUrl() + "/Update.ashx?PlatformVersion=" + SDK_VERSON;
	}
	
	public static String getUploadUrl(){
		return mainUrl+"/upload.aspx";
	}
}
