/*
 * Declares the int view ids that ContentCreator.createContent switches on to build each frame
 * content. Fields of an interface are implicitly public, static and final, so the mix of bare int,
 * static final and public int declarations all yield the same compile-time constants, which is
 * what lets them stand as case labels. Every value here is distinct; a duplicate used in two case
 * labels of createContent would fail to compile.
 */
package com.nd.hwsdk.controlcenter;

/**
 * NdFrame内包含的子View的视图ID的常量定义。
 * 
 */
public interface ConstantView {
	
	/** 用户中心View */
	static final int ND2UserCenterView = 504;
	
	/**
	 * 504 to 514 form one contiguous block; createContent has no case for these values and returns
	 * null if given one.
	 */
	static final int ND2RequstAddFriendView = 505;
	
	static final int ND2ViewFriendDetail = 506;

	static final int ND2AppFeedbackView = 507;

	static final int ND2BindPhoneNumView = 508;

	static final int ND2InviteFriendView = 509;
	
	static final int ND2BatchAddFriendView = 510;
	
	static final int ND2FriendCenter = 511;

	static final int ND2AppCenterView = 512;
	
	static final int ND2UserSettingView = 513;

	static final int ND2Bean91ManageView = 514;

	/** 绑定手机号码 */
	static final int NDPhoneBindNumberTipView = 4000;
	
	/**
	 * The phone ids use 4000 to 4010, with 4005 not assigned anywhere in this interface.
	 */
	int NDPhoneBindNumberView = 4001;
	
	int NDPhoneBindNumberResultView = 4002;
	
	int NDPhoneUnbindNumberView = 4003;
	
	int NDPhoneUnbindNumberResultView = 4004;
	
	int NDPhoneSetPasswordView = 4006;
	
	int NDPhoneBindLotteryView = 4007;
	
	int NDPhoneBindNumberUnActivityTipView = 4008;
	//验证码界面
	int NDPhoneVerifyView = 4009;
	
	/**
	 * The find-password ids use the eight-digit values 40000005 to 40000008 instead of the 4000
	 * range, so they can't collide with any four-digit id here.
	 */
	int NDPhoneFindPasswordView = 40000005;
	//验证码界面
	int NDPhoneFindPasswordVerifyCodeView = 40000006;
	
	int NDPhoneFindPasswordQuestionView = 40000007;
	//重置密码界面
	int NDPhoneFindPasswordResetView = 40000008;
	
	int NDGetPhoneCode = 4010;
	
	//设置新密码的页面
    int NDSetPhonePassword = 5000;
	/** 
	 * 账号绑定提示view
	 */
	static final int AccountBindView = 1001;
	
	static final int AccountBindBindView = 1002;
	/** 
	 * 账号绑定注册view
	 */
	static final int AccountBindRegisterView = 1003;
	/** 
	 * 账号登录
	 */
	static final int AccountLoginView = 1004;
	/** 
	 * 其他方式登录
	 */
	static final int AccountOtherLoginView  = 1005;
	/** 
	 * 注册用户协议
	 */
	static final int AccountRegisterAgreementView  = 1007;
	
	static final int AccountSinaView   = 1008;
	
	/** 
	 * 国家选择view
	 */
	static final int AccountCountryView  = 1009;
	
	static final int AccountUserPasswordView  = 1010;
	
	/**
	 * 账号绑定的OauthView
	 */
	static final int AccountOAuthView  = 1012;
	
	/**
	*  账号 游客升级指示页面 。
	* */
	
	static final int NDGuestOfficialView  = 1014;
	
	
	/**
	 *  账号 账号管理页面
	 * */
	
	static final int AccountManageView  = 1015;
	
	
	/**
	 * 10000006 to 10000010 are eight-digit ids; createContent maps 10000006 to 10000009 to their
	 * register views, while the nick view it builds comes from AccountUserPasswordView (1010).
	 */
	static final int AccountRegisterView = 10000006;
	
	static final int AccountRegisterVerifiCodeView = 10000007;
	
	static final int AccountRegisterPassView = 10000008;
	
	static final int AccountRegisterQuaView = 10000009;
	
	static final int AccountRegisterNickView = 10000010;

	/**
	 * These small ids sit apart from the 1000s blocks; createContent maps 126 to the action detail
	 * view and 125 to the no-action one.
	 */
	int NdSysMsgDetailActionView = 126;
	
	int NdSysMsgDetailNoActionView = 125;
	
	/** 账号管理主view */
	static final int MoreAccountView = 1102;
	
	/** 账号信息 */
	static final int MoreInfoView = 1108;
	
	/** 我的控制中心主view */
	static final int MoreMainView = 5;

	/**
	 * 3 is the message main view id; 501 to 503 fill the 500 block just below the 504–514 ids.
	 */
	int MessageMainView = 3;
	
	int SNSBalanceNoEnoughView = 502;
	
	int SNSLoginView = 501;
	
	int SNSConfirmPayView = 503;
	
	/**
	 * 昵称修改
	 */
	 static final int MoreEditInfoView  = 1124;
	 
	 static final int MoreEditPasswordView  = 1125;
	 
	 static final int MoreEditInfoHeaderView  = 1126;
	
	 static final int MoreEditPasswordQuestionView  = 1127;
	
	/**
	 * 当前密保问题验证界面
	 */
	 static final int MoreEditCurrentSecurityQuestion  = 1128;
	 
	 static final int MoreEditNewSecurityQuestion  = 1129;
	
	/**
	 *  关于界面
	 */
	static final int MoreAboutView  = 1119;
	
	/**
	*  检查版本
	* */
	static final int NDMoreCheckVersionView  = 1120;
	
	/**
	 * The More ids 1102 and 1106–1129 are declared out of numeric order, so scan the whole block
	 * for a free value before adding one.
	 */
	static final int MoreOAuthView  = 1118;
	
	/**
	 *  账号设置
	 * */
	static final int MoreAccountSettingView  = 1123;
	
	/**
	 *  没有密码
	 * */
	static final int MoreNoPasswordView  = 1117;
	
	/**
	*  其他登录切换
	* */
	static final int MoreSetOtherLoginView  = 1115;
	/**
	 *  其他登录切换 新浪
	 * */
	static final int MoreSetOtherLoginSinaView  = 1116;
	
	/**
	*  91币充值
	* */
	static final int MoreBeanRechargeView  = 1114;
	
	/**
	*  91币充值  自定义充值金额
	* */
	static final int MoreCustomVirtualRechargeView  = 1122;
	
	/**
	*  代金券充值
	* */
	static final int MoreVirtualRechargeView  = 1121;
	
	/**
	 * 用户密码修改
	 */
	static final int MorePasswordView  = 1109; 
	/**
	 * 用户设置权限
	 */
	static final int MorePermissionView  = 1110;
	/**
	 * 充值界面
	 */
	static final int MoreRechargesView  = 1112;
	/**
	 * 充值详情
	 */
	static final int MoreRechargeDetailView  = 1111;
	
	/**
	 * 充值记录
	 */
	static final int MoreRecordsView  = 1113;
	
	/**
	 * 消费详情
	 */
	static final int MoreConsumeDetailView  = 1106;
	/**
	 * 消费列表
	 */
	static final int MoreConsumesView  = 1107;
	/**
	 * 更多 91币充值界面显示。
	 */
	static final int Virtual91PayConfirmView = 1302;
	/**
	 * 更多 91币支付成功。
	 */
	static final int Virtual91PaySuccessView = 1303;

	/** 支付确认 */
	int PayConfirmView = 1202;
	
	/** 支付成功 */
	int PaySuccessView = 1203;
	
	/** vip webview */
	int VipWebView = 6000;
	
	/** 网页支付 */
	int WebPayView = 6001;
	
	/** 应用反馈 */
	int NDAppFeedbackView = 602;
	
	public int ShareToSinaView = 603;
	
	/**
	 * 602 to 605 close the file as a block of four; 604 and 605 both have cases in createContent.
	 */
	int NdGoodDetailView = 604;
	
	int NdGoodsListView = 605;
	
}
