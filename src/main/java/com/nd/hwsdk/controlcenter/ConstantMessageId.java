/*
 * Declares int constants, which the class javadoc describes as ids for messages passed between
 * views, grouped in numeric blocks such as 104–120, 3001–3020, 4001–4008 and 10000–10009. Each
 * value in this class is distinct, so any one can serve as a switch case or map key beside the
 * others, and a new id must avoid every value already here. Several numbers also appear in
 * ConstantView, for example 1001 and 6001, so a message id and a view id can't be told apart by
 * value alone.
 */
package com.nd.hwsdk.controlcenter;

/**
 * View间传递消息的标识常量。
 * 
 */
public class ConstantMessageId {

	/**
	 * View名称 BBSView
	 * 
	 * 功能 进入到论坛
	 */
	public static final int BBSView_Params = 119;

	/**
	 * View名称 SNSFriendView
	 * 
	 * 功能 添加好友的uin参数
	 */
	public static final int AddFriendView_Uin = 104;

	/** 游客转注册的参数 */
	public static final int GUESTTOREGIST = 120;

	/**
	 * The values 104 through 120 are each used exactly once in this class, by the ids around here
	 * together with BBSView_Params (119), GUESTTOREGIST (120) and NdWhoPlayView_Params (118) at
	 * the end, so this block has no free slot.
	 */
	public static final int FriendView_uin = 105;

	public static final int SendFriendMsgeView_uin = 106;

	public static final int FriendResourcesView_uin = 107;
	public static final int FriendResourcesView_remark = 108;

	public static final int SendInviteSinaFriendView_Params = 109;

	public static final int SendInvite91FriendView_Params = 110;

	public static final int NdInviteSinaMicroBlogFriendView_Params = 111;

	public static final int EditFriendRemarkView_Params = 112;

	public static final int ShareToSinaView_Params = 113;

	public static final int NdAccountBindThirdPlatformView_Params = 114;

	public static final int NdAccountBindThirdPlatformView_hashmap = 115;

	public static final int SendInvite91FriendView_invitedesc = 116;

	public static final int Invite91FriendView_invitedesc = 117;

	/**
	 * View名称 NdMoreEditInfoView
	 * 
	 * 功能 修改用户头像
	 * 
	 */
	public static final int NdMoreEditInfoHeader = 7010;

	/**
	 * 充值详情
	 */
	public static final int RechargeDetail = 1002;
	
	/**
	 * 消费详情
	 */
	public static final int ConsumeDetail = 1001;

	/**
	 * 包含订单号
	 */
	public static final int PayForAnotherOrderSerial = 5001;
	/**
	 * 包含商品信息
	 */
	public static final int PayForAnotherProductInfo = 5002;

	/**
	 * 充值对应的id
	 */
	public static final int PayForRecharge = 5003;

	/**
	 * 6001 is the only value in the 6000s here, while NdMoreEditInfoHeader (7010) and the goods
	 * and balance ids 7050, 7060 and 7061 use the 7000s.
	 */
	public static final int MoreMainConfig = 6001;
	
	/**
	 * 11006 to 11009 make one block; the guest id 11006 is lower than the login id 11007 though
	 * declared after it, so declaration order says nothing about value.
	 */
	public static final int AccountLoginView_Params = 11007;
	
	public static final int NDGuestOfficialView_Params = 11006;

	public static final int AccountRegisterView_Params = 11008;
	
	public static final int AccountRegisterView_Params_Title = 11009;
	
	/**
	 * 10000 to 10009 are taken in order by this id and the nine phone ids after it, so a new phone
	 * id needs 10010 or above to stay distinct.
	 */
	public static final int NDPhoneBindNumberTipView_Params = 10000;
	//手机绑定结果页面
	public static final int NDPhoneBindNumberResultView_Params = 10001;
	//手机解绑页面
	public static final int NDPhoneUnbindNumberResultView_Params = 10002;
	//幸运双旦
	public static final int NDPhoneBindNumberLotteryView_Params = 10003;
	//幸运双旦的设置密码的页面
	public static final int NDPhoneSetPasswordView_Params = 10004;
	//找回密码页面
	public static final int NDPhoneFindPasswordView_Params = 10005;
	//手机绑定页面(验证码)
	public static final int NDPhoneBindNumberView_Params = 10006;
	//手机绑定未激活的提示页面
	public static final int NDPhoneBindNumberUnActivityTipView_Params = 10007;
	//手机号码
	public static final int NDPhoneNumber = 10008;
	//国家区号信息
	public static final int NDPhoneCountryInfo = 10009;
	//	下载图片的请求
	public static final int HEADER_BITMAP = 4008;
	
	/**
	 * The 4001–4008 block also holds BindPhoneNumber (4005, declared further down) and
	 * HEADER_BITMAP (4008, declared above), so check the whole class before picking a 400x value.
	 */
	public static final int Login3rdPlatform = 4002;
	
	public static final int Login3rdPlatformList = 4001;
	//设置第三方平台  显示列表
	public static final int SetLogin3rdPlatformList = 4003;
	//设置第三方平台
	public static final int SetLogin3rdPlatform = 4004;
	//添加成功
	public static final int SetLogin3rdPlatformSuccess = 4006;
	//设置绑卡参数
	public static final int NDMoreBindNumberView_param = 4007;
	
	//支付跳入91币充值页面   
	public static final int CustomVirtualRecharge_Params = 9001;
	//支付跳入91币充值页面回调
	public static final int PayVirtualCallback_Params = 8001;
	
	/**
	 * 9001 and 9002 sit apart from the callback id 8001; WebPay_Params (9002) is a different
	 * number from ConstantView.WebPayView (6001).
	 */
	public static final int WebPay_Params = 9002;

	/**
	 * 3001 to 3020 are each used once but declared out of numeric order, starting with 3003, 3002
	 * and 3001.
	 */
	public static final int NdAchievementDetailView_AppAchieve = 3003;
	public static final int NdLeaderBoardSwitcherView_LeaderboardId = 3002;
	public static final int NdNormalSearchFriendView_NormalSearchType = 3001;
	public static final int BindPhoneNumber = 4005;

	public static final int ND3GameMainView_Params = 3010;
	
	public static final int FriendMessageListView_Params = 3011;
	
	public static final int SendMessageView_Params = 3013;
	
	public static final int FriendMainView_Params = 3014;
	
	public static final int NdTaFriendView_Params = 3004;
	
	public static final int NdAchievementView_Params = 3007;
	

	public static final int NdAdvanceSearchFriendView_Params = 3012;

	public static final int NdTaAppView_Params = 3005;

	public static final int NdMyOneFriendAllFangleView_Params = 3015;
	
	public static final int NdStrangerHomeView_Params = 3006;
	
	public static final int NdActivityDetailView_Params = 3016;
	public static final int NdActivityDetailPlusImage_Params = 3017;
	public static final int NdActivityDetailPlusListView_Params = 3018;
	
	//系统消息无行动
	public static final int NdSysMsgDetailNoActionView_Params = 3019;
	
	//系统消息有行动，展示行动按钮
	public static final int NdSysMsgDetailActionView_Params = 3020;
	
	//排行榜的分类item
	public static final int NdLeaderBoardCategoryView_Params = 3008;
	
	public static final int PersonInfoView_Params = 3009;
	
	public static final int NdGoodsListView_Params = 7060;
	
	public static final int NdGoodDetailView_Params = 7061;
	
	public static final int NdPayBalanceNotEnoughView_Params = 7050;
	
	public static final int NdWhoPlayView_Params = 118;
}
