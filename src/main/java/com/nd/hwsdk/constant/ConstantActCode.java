/*
 * Defines short codes that name each business operation sent to the server. Names and values do
 * not line up: ACT_7 is 101 and ACT_20028 is 15. Several constants share one value, such as 11,
 * 15, 27, 40, 602 and 603. A received code therefore cannot tell which name produced it, and a
 * switch cannot list two equal constants as separate cases. The three recharge kinds use negative
 * values, which no other code here uses.
 */
package com.nd.hwsdk.constant;

/**
 * 业务操作标识
 */
public class ConstantActCode {

	/***********91蜜豆支付模块***************************/
	public static final short ACT_1 = 1;// 用户登录
	public static final short ACT_2 = 2;// 用户修改密码
	public static final short ACT_3 = 3;// 用户详情
	public static final short ACT_4 = 4;// 用户注册
	public static final short ACT_5 = 5;// 创建角色，联网取角色信息
	public static final short ACT_6 = 6;// 同步角色信息
	/**
	 * The number in a name does not give its value from here on, so always refer to the constant
	 * and not its suffix.
	 */
	public static final short ACT_7 = 101; //用户提交收货地址信息
	/**
	 * Same value (11) as ACT_11 and ACT_25, so all three are indistinguishable once sent.
	 */
	public static final short ACT_8 = 11;// 验证用户是否存在
	/**
	 * Equals ACT_23, which is also 9.
	 */
	public static final short ACT_9 = 9;// 修改密码随机码
	public static final short ACT_10 = 104;// 用户玩游戏领取积分
	public static final short ACT_11 = 11;// 生成订单
	public static final short ACT_12 = 201;// 获取用户头像
	public static final short ACT_13 = 202;// 上传用户头像

	/**
	 * Shares 15 with ACT_52.
	 */
	public static final short ACT_20028 = 15;//角色信息
	/**
	 * The only negative codes in the class (-1, -2, -3), so they cannot collide with a positive
	 * operation code.
	 */
	public static final short ACT_91BEAN_RECHARGE = -1;// 点卡（蜜豆）充值
	public static final short ACT_CUSTOM_RECHARGE = -2;// 点卡（自定义）充值
	public static final short ACT_VIRTUAL_RECHARGE = -3;// 虚拟货币充值
	/**
	 * The SMS and landline codes 206 to 209 sit next to the avatar codes 201 and 202. ACT_19 (208)
	 * is declared out of order below.
	 */
	public static final short ACT_17 = 206;//发短信
	public static final short ACT_18 = 207;//成功发送短信
	public static final short ACT_20 = 209;//座机登录验证

	public static final short ACT_19 = 208;//用户绑定手机号码
	
	/**
	 * Fills the gap after ACT_6, giving a continuous run of 1 to 9 with ACT_22 and ACT_9.
	 */
	public static final short ACT_21 = 7;// 用户绑定手机号码
	
	public static final short ACT_22 = 8;// 游戏记录

	public static final short ACT_23 = 9;// 验证提示问题回答

	public static final short ACT_24 = 10;// 修改提示问题及答案
	
	public static final short ACT_25 = 11;// 获取最新版本号
	
	public static final short ACT_26 = 12;//反馈信息

	public static final short ACT_27 = 13;

	public static final short ACT_28 = 14;

	/**
	 * Starts the 3xx block of numbered operations, which runs 301 to 315 and 331 to 335.
	 */
	public static final short ACT_29 = 301;

	public static final short ACT_30 = 302;

	public static final short ACT_31 = 303;

	public static final short ACT_33 = 304;
	
	public static final short ACT_34 = 305;//优惠码
	public static final short ACT_35 = 306;//生成交易单

	public static final short ACT_36 = 307;

	public static final short ACT_37 = 308;

	public static final short ACT_38 = 309;

	public static final short ACT_39 = 331;

	public static final short ACT_40 = 332;

	/**
	 * Starts the 4xx block, which spans 401 to 462 with several gaps.
	 */
	public static final short ACT_41 = 401;

	public static final short ACT_42 = 402;

	public static final short ACT_43 = 404;

	public static final short ACT_44 = 411;

	public static final short ACT_45 = 412;

	public static final short ACT_46 = 413;

	public static final short ACT_47 = 421;

	public static final short ACT_48 = 422;

	public static final short ACT_49 = 451;

	public static final short ACT_50 = 403;

	public static final short ACT_51 = 310;//交易单查询

	public static final short ACT_52 = 15;//帐户服务密码设置

	public static final short ACT_53 = 333;

	public static final short ACT_54 = 311;

	public static final short ACT_55 = 312;

	public static final short ACT_56 = 334;

	public static final short ACT_57 = 335;

	public static final short ACT_58 = 405;

	public static final short ACT_59 = 461;

	public static final short ACT_60 = 462;

	public static final short ACT_61 = 16;//接口注册成功

	public static final short ACT_62 = 17;//用户验证手机号码

	public static final short ACT_63 = 406;//社区服务密码验证

	public static final short ACT_65 = 407;//社区修改密码

	/**
	 * The 5xx block, 501 to 512, holds the message and help codes.
	 */
	public static final short ACT_66 = 501;//在线留言短信

	public static final short ACT_67 = 502;//在线留言记录

	public static final short ACT_68 = 503;//在线留言记录详细

	public static final short ACT_69 = 510;//帮助服务

	public static final short ACT_70 = 511;//帮助内容列表

	public static final short ACT_71 = 52;//角色客户端断线保持连接时间

	public static final short ACT_72 = 21;//语音验证手机号

	public static final short ACT_75 = 24;//重发语音验证码

	public static final short ACT_76 = 313;//消费结果通知

	public static final short ACT_77 = 314;//调阅信息接口

	public static final short ACT_78 = 431;//知识库管理

	public static final short ACT_79 = 432;//设置问卷

	public static final short ACT_80 = 18;

	public static final short ACT_81 = 315;//消费记录

	public static final short ACT_801 = 801;//神州付获取充值卡信息

	public static final short ACT_82 = 20;

	public static final short ACT_84 = 19;//客户端获取终端状态

	public static final short ACT_86 = 408;//帐户服务密码设置

	/**
	 * Shares 602 with ACT_96, and ACT_88 below shares 603 with ACT_97.
	 */
	public static final short ACT_87 = 602;//道具交易记录条数

	public static final short ACT_88 = 603;//道具交易记录

	public static final short ACT_89 = 106;//购买道具

	public static final short ACT_90 = 107;//购买蓝条

	public static final short ACT_91 = 108;//购买口粮

	public static final short ACT_92 = 512;//服务热线

	public static final short ACT_93 = 53;//纠错单查询
	
	/**
	 * Together with ACT_113 (98) and ACT_114 (97), this code counts down just below ACT_64 (100).
	 */
	public static final short ACT_94 = 99;//快速充值
	
	public static final short ACT_95 = 601;//常用组合
	
	public static final short ACT_96 = 602;//常用组合价格查询
	
	public static final short ACT_97 = 603;//常用组合购买
	
	public static final short ACT_98 = 604;//商品信息列表
	
	public static final short ACT_99 = 608;//VIP组合列表
	
	public static final short ACT_100 = 606;//VIP升级价格查询
	
	/**
	 * Equal to ACT_Game_Exit, and both carry the exit-game meaning.
	 */
	public static final short ACT_101 = 27;//退出游戏
	
	public static final short ACT_102 = 28;//客户端注册短信号码完成

	/**
	 * ACT_103 to ACT_105 hold the same values (29, 30, 31) as Act_Sync_Receive,
	 * Act_ActivationCode_IsReceive and Act_Async_Receive.
	 */
	public static final short ACT_103 = 29;//同步接收的充值卡号
	public static final short ACT_104 = 30;//请求激活的充值卡号
	public static final short ACT_105 = 31;//异步接收的充值卡号

    /**
     * 607 and 609 slot between ACT_100 (606), ACT_99 (608) and ACT_112 (610), so the 6xx run is
     * not declared in value order.
     */
    public static final short ACT_108 = 607;
   public static final short ACT_109 = 609;
    
    public static final short ACT_110 = 621;//查询90社区开通状态
    
	public static final short ACT_111 = 622;	//90社区开通

    public static final short ACT_112 = 610;	//冲WQPT账户提交预订单

	public static final short ACT_113 = 98;

	public static final short ACT_114 = 97;

	/**
	 * The list-fetch codes run 32 to 39 in step with names ACT_115 to ACT_122.
	 */
	public static final short ACT_115 = 32;//获取角色信息列表

	public static final short ACT_116 = 33;//获取精灵信息列表

	public static final short ACT_117 = 34;//获取背包书信息列表

	public static final short ACT_118 = 35;//获取装备信息列表

	public static final short ACT_119 = 36;//获取其他道具信息列表

	public static final short ACT_120 = 37;//获取精灵任务信息列表

	public static final short ACT_121 = 38;//获取背包装备信息列表

	public static final short ACT_122 = 39;//获取其他信息列表

	/**
	 * The 54 to 62 run continues at ACT_134 (63), declared at the end of the class.
	 */
	public static final short ACT_124 = 54;//同步数据到FIFA服务器

	public static final short ACT_126 = 55;//获取背包书籍

	public static final short ACT_127 = 56;//获取装备信息

	public static final short ACT_128 = 57;//获取其他道具信息

	public static final short ACT_129 = 58;//获取神龙传送使信息

	public static final short ACT_130 = 59;//获取神龙符信息

	public static final short ACT_131 = 60;//获取法魂信息

	public static final short ACT_132 = 61;//获取精灵信息

	public static final short ACT_133 = 62;//精灵配套信息

	/**
	 * Equals ACT_145, so 40 stands for two names.
	 */
	public static final short ACT_135 = 40;//酒馆信息

	public static final short ACT_138 = 92;//获取角色贡献等级-按照服务器编号（客户端发送过来的serverCode）

	/**
	 * The four 100x codes are the largest values here, and all still fit in a short.
	 */
	public static final short ACT_141 = 1001;

	public static final short ACT_142 = 1002;

	public static final short ACT_143 = 1003;

	public static final short ACT_144 = 1004;

	public static final short ACT_145 = 40;

	public static final short ACT_146 = 42;

	public static final short ACT_147 = 43;

	public static final short ACT_123 = 96;//攻防战相关数据
	
	public static final short ACT_ORDER = 112;//综合订单

	public static final short ACT_125 = 95;//初始化角色相关信息列表

	/**---------------------------登录和注册--------------------------------**/
	public static final short ACT_GUEST_LOGIN = 90; //游客登录
    /**
     * Follows ACT_GUEST_LOGIN (90) so the guest login codes stay adjacent.
     */
    public static final short ACT_GUEST_TO_OFFICIAL = 91; //帐号转正
    
	/**---------------------------多货币支付--------------------------------**/
    public static final short ACT_PAY_103 = 103; //炫石支付
    public static final short ACT_PAY_105 = 105; //虚拟货币移动充值
    /**
     * The security-question pair uses 23 and 24, not ACT_23 (9) or ACT_24 (10), whose comments
     * read alike. 24 also equals ACT_75.
     */
    public static final short ACT_VERIFY_QUESTION = 23;//验证密保答案
    public static final short ACT_MODIFY_PROMPT_QUESTION = 24;//修改密保问题和答案
    
    /**---------------------------更新通知--------------------------------**/
    public static final short ACT_Application_Update = 25;//更新通知
    /**
     * Uses 26, while ACT_26 (12) also carries a feedback comment.
     */
    public static final short ACT_User_Feedback = 26;//用户反馈
    
    public static final short ACT_Game_Exit = 27;//退出游戏
    
    public static final short ACT_Check_Third_Platform_Account = 41;//校验第三方平台玩家的账号是否有效、是否已被占用

    public static final short Act_ActivationCode_IsReceive = 30;//激活码是否领取过
    public static final short Act_Async_Receive = 31;//异步领取激活码
    public static final short Act_Sync_Receive = 29;//同步领取激活码
    /**
     * ACT_64 is 100 and ACT_134 is 63, so neither suffix gives its value.
     */
    public static final short ACT_64 = 100;//修改绑定手机号码
    public static final short ACT_134 = 63;//强化材料信息
    
}
