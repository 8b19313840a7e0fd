package com.nd.hwsdk;

/**
 * 错误码
 * 
 */
public class ErrorCode {
	/**
	 * 操作成功
	 */
	public static final int COM_PLATFORM_SUCCESS = 0;
    /**
     * 不明确的错误
     */
    public static final int COM_PLATFORM_ERROR_UNKNOWN = -1;

    /**
     * 网络出错
     */
    public static final int COM_PLATFORM_ERROR_NETWORK_FAIL = -2;

    /**
     * 不正确的包名
     */
    public static final int COM_PLATFORM_ERROR_PACKAGE_INVALID = -3;

    /**
     * {@code SessionKey}存在问题
     */
    public static final int COM_PLATFORM_ERROR_SESSIONID_INVALID = -4;

    /**
     * {@code AppKey}信息有问题，需要进行检查，确认是否正确合法
     */
    public static final int COM_PLATFORM_ERROR_APP_KEY_INVALID = -8;

    /**
     * 客户端AppId无效
     */
    public static final int COM_PLATFORM_ERROR_CLIENT_APP_ID_INVALID = -6;

    /**
     * 未知的网络错误，可以要求用户尝试重试
     */
    public static final int COM_PLATFORM_ERROR_NETWORK_ERROR = -7;

    /**
     * 没有可用的网络
     */
    public static final int COM_PLATFORM_ERROR_NO_AVAILABLE_NETWORK = -5;

    /**
     * 服务器返回错误
     */
    public static final int COM_PLATFORM_ERROR_SERVER_RETURN_ERROR = -10;

    /**
     * 没有SIM卡信息
     */
    public static final int COM_PLATFORM_ERROR_NO_SIM = -9;

    /**
     * 用户未登录
     */
    public static final int COM_PLATFORM_ERROR_HAS_NOT_LOGIN = -11; 

    /**
     * 用户取消操作
     */
    public static final int COM_PLATFORM_ERROR_CANCEL = -12;

    /**
     * 用户未验证
     */
    public static final int COM_PLATFORM_ERROR_UNCHECK = -13;

    /**
     * 检验sdk是否合法
     */
    public static final int COM_PLATFORM_ERROR_SDK_VALID = -14;

    /**
     * 没有该权限
     */
    public static final int COM_PLATFORM_ERROR_UNPERMISSTION = -15;
    
	/**
	 * 用户重新启动
	 */

	public static final int COM_PLATFORM_ERROR_USER_RESTART = -51;

	/**
	 * 用户切换账号
	 */

	public static final int COM_PLATFORM_ERROR_USER_SWITCH_ACCOUNT = -50;
	
	/**
     * 图像尺寸太大
     */
    public static final int COM_PLATFORM_ERROR_IMAGE_SIZE_TOO_LARGE = -801;

    /**
     * 图像数据错误
     */
    public static final int COM_PLATFORM_ERROR_IMAGE_DATA_INVALID = -802;
    /**
     * 头像未改变
     */
    public static final int COM_PLATFORM_ERROR_PHOTO_NOT_CHANGED = -1001;

    /**
     * 未提供自定义头像图片信息
     */
    public static final int COM_PLATFORM_ERROR_NO_CUSTOM_PHOTO = -1002;
    
    /**
     * 帐号不存在或被禁用
     */
    public static final int COM_PLATFORM_ERROR_ACCOUNT_NOT_EXIST_OR_DISABLED = -2002;
    
    /**
     * 密码错误
     */
    public static final int COM_PLATFORM_ERROR_ACCOUNT_PASSWORD_ERROR = -2003;
    
    /**
     * 此帐号被封
     */
    public static final int COM_PLATFORM_ERROR_ACCOUNT_DISABLED = -2007;
    
    /**
     * 帐号参数未提供
     */
    public static final int COM_PLATFORM_ERROR_PARAMETER_INVALID_ACCOUNT = -2007;
    
    
    /**
     * token参数无效
     */
    public static final int COM_PLATFORM_ERROR_PARAMETER_TOKEN_INVALID = -2006;
    
    /**
     * 帐号已被注册<br>
     * 帐号因其邮箱/手机已被别的帐号注册(<b>某些邮箱或手机之间存在帐号绑定关系</b>或<b>同一个邮箱可多账号注册</b>或<b>同一个手机号可多账号注册</b>的情况，所以可能出现这种错误原因).<br>
     * 此时应该提示"此帐号已被注册"
     */
    public static final int COM_PLATFORM_ERROR_TOO_MUCH_ACCOUNT_REGISTED = -2005;

    /**
     * 通行证缺省错误信息
     */
    public static final int COM_PLATFORM_ERROR_LOGIN_FAIL = -2001;

    /**
     * 注册失败
     */
    public static final int COM_PLATFORM_ERROR_REGIST_FAIL = -3001;

    /**
     * 要绑定的登录账号无效(请注意是登录账号)
     */
    public static final int COM_PLATFORM_ERROR_LOGIN_ACCOUNT_INVALID = -3010;

    /**
     * 要绑定的邮箱已注册
     */
    public static final int COM_PLATFORM_ERROR_ACCOUNT_HAS_EXIST = -3006;

    /**
     * 帐号无效，这里是指使用邮箱或者手机号注册时不合法<br>
     * 为方便用户理解，当遇到这种错误可直接提示“帐号填写不正确”即可<br>
     * @see #COM_PLATFORM_ERROR_LOGIN_ACCOUNT_INVALID
     */
    public static final int COM_PLATFORM_ERROR_ACCOUNT_INVALID = -3011;

    /**
     * 不合法的昵称 <br>
     * <b>当昵称是邮箱或者手机的形式时提示该错误码</b>
     */
    public static final int COM_PLATFORM_ERROR_NICKNAME_INVALID = -3008;

    /**
     * 无效的密码。(修改用户密码时密码中可能包含了一些不合法的字符)
     */
    public static final int COM_PLATFORM_ERROR_PASSWORD_INVALID = -3012;

    /**
     * 密码设置禁用，例如原始密码使用91Online帐号等
     */
    public static final int COM_PLATFORM_ERROR_MODIFY_PASSWORD_DISABLED = -5007;

    /**
     * 无效的密码。使用新密码
     */
    public static final int COM_PLATFORM_ERROR_NEW_PASSWORD_INVALID = -5002;

    /**
     * 旧密码错误
     */
    public static final int COM_PLATFORM_ERROR_OLD_PASSWORD_ERROR = -5004;

    /**
     *  昵称已经存在
     */
    public static final int COM_PLATFORM_ERROR_NICKNAME_IS_EXISTS = -4003;

    /**
     * 请求超时
     */
    public static final int COM_PLATFORM_ERROR_REQUEST_TIME_OUT = -408;

    /**
     * 图标未改变
     */
    public static final int COM_PLATFORM_ERROR_ICON_NOT_CHANGED = -52003;

    /**
     * 未提供自定义应用图标
     */
    public static final int COM_PLATFORM_ERROR_NO_CUSTOM_APP_ICON = -52004;

    /**
     * 取消支付
     */
    public static final int COM_PLATFORM_ERROR_PAY_CANCEL = -18004;

    /**
     *充值申请已提交
     */
    public static final int COM_PLATFORM_ERROR_RECHARGE_REQUEST_SUBMITTED = -4005;

    /**
     *游戏已经充值成功
     */
    public static final int COM_PLATFORM_ERROR_RECHARGE_SUCCESS = -4006;

    /**
     * 要绑定的手机号已经注册
     */
    public static final int COM_PLATFORM_ERROR_PHONE_HAS_REGISTED = -402;

    /**
     * 验证码无效
     */
    public static final int COM_PLATFORM_ERROR_PHONE_VERIFY_CODE_INVALID = -404;

    /**
     * 重复绑定手机号，当前已绑定手机
     */
    public static final int COM_PLATFORM_ERROR_HAS_SET_PHONE_NUM = -401;

    /**
     * 支付请求已提交,请勿重复操作
     */
    public static final int COM_PLATFORM_ERROR_PAY_REQUEST_SUBMITTED = -4004;

    /**
     * 异步支付短信已发送
     */
    public static final int COM_PLATFORM_ERROR_PAY_ASYN_SMS_SENT = -6004;

    /**
     * 帐号不存在
     */
    public static final int COM_PLATFORM_ERROR_ACCOUNT_NOT_EXIST=-4004;

    /**
     * 支付密码输入错误
     */
    public static final int COM_PLATFORM_ERROR_PAY_PASSWORD_ERROR = -101002;

    /**
     * 充值中心帐号未激活
     */
    public static final int COM_PLATFORM_ERROR_PAY_ACCOUNT_NOT_ACTIVED = -101003;

    /**
     * 支付密码未设置
     */
    public static final int COM_PLATFORM_ERROR_PAY_PASSWORD_NOT_SET = -101004;

    /**
     * 支付密码未验证
     */
    public static final int COM_PLATFORM_ERROR_PAY_PASSWORD_NOT_VERIFY = -104002;

    /**
     * 余额不足
     */
    public static final int COM_PLATFORM_ERROR_BALANCE_NOT_ENOUGH = -104003;

    /**
     * 订单号重复
     */
    public static final int COM_PLATFORM_ERROR_ORDER_SERIAL_DUPLICATE = -104004;

    /**
     * 不允许将钱充值给他人，仅支持充值到当前用户
     */
    public static final int COM_PLATFORM_ERROR_PAY_FOR_ANOTHER_NOT_CURRENT_USER = -19033;

    /**
     * 充值中心支付失败
     */
    public static final int COM_PLATFORM_ERROR_PAY_FAILURE = -18003;
    
    /**
     * 充值卡号错误
     */
    public static final int COM_PLATFORM_ERROR_RECHARGE_CARD_NUMBER_ERROR = -7001;

    /**
     * 充值卡密码错误
     */
    public static final int COM_PLATFORM_ERROR_RECHARGE_CARD_PASSWORD_ERROR = -7002;

    /**
     * 暂不支持该类型充值卡
     */
    public static final int COM_PLATFORM_ERROR_RECHARGE_CARD_TYPE_NOT_SUPPORT = -7003;
    
   
    /**
     * 充值金额非法
     */
    public static final int COM_PLATFORM_ERROR_RECHARGE_MONEY_INVALID = -6001;

    /**
     * 充值帐号无效
     */
    public static final int COM_PLATFORM_ERROR_SMS_RECHARGE_ACCOUNT_INVALID = -6002;

    /**
     * 未绑定手机号
     */
    public static final int COM_PLATFORM_ERROR_NO_PHONE_NUM = -6003;

    /**
     * 忽略上传
     */
    public static final int COM_PLATFORM_ERROR_IGNORE_UPLOAD = -110;

    /**
     * SDK已经绑定91帐号，无法重复绑定
     */
    public static final int COM_PLATFORM_ERROR_ALREADY_BIND_91ACCOUNT = -19043;

    /**
     * 不能解绑该帐号上的第三方帐号
     */
    public static final int COM_PLATFORM_ERROR_CAN_NOT_UNBIND = -22002;
    
    /**
     * 匹配的帐号不存在
     */
    public static final int COM_PLATFORM_ERROR_USER_NOT_EXIST = -58003;
    
    /**
     * 帐号与手机号不匹配
     */
    public static final int COM_PLATFORM_ERROR_NOT_MATCH_ACCOUNT = -22003;
    /**
     * 信息不存在
     */
    public static final int COM_PLATFORM_ERROR_INFO_UNEXISTS = -22001;

    /**
     * 产品分类无效
     */
    public static final int COM_PLATFORM_ERROR_INVALID_PRODUCT_CATE = -21001;

    /**
     * 支付类型无效
     */
    public static final int COM_PLATFORM_ERROR_INVALID_FEE_TYPE = -21002;

    /**
     * sessionid无效
     */
    public static final int COM_PLATFORM_ERROR_INVALID_THIRDSESSIONID = -20001;

    /**
     * 账号无法验证
     */
    public static final int COM_PLATFORM_ERROR_VERIFY_ACCOUNT_FAIL = -108;
    
    /**
     * 成就信息不存在
     */
    public static final int COM_PLATFORM_ERROR_ACHIEVEMENT_NO_EXIST= -19004;
    /**
     * 排行榜不存在
     */
    public static final int COM_PLATFORM_ERROR_LEADER_BOARD_NO_EXIST= -19001;
    
    /**
     * 用户在指定排行榜中的成绩不存在
     */
    public static final int COM_PLATFORM_ERROR_USER_LEADER_BOARD_NO_EXIST= -19002;
    /**
     *用户未游戏 
     */
    public static final int COM_PLATFORM_ERROR_NO_PLAYING_FRIEND = -19003;
    /**
     * 用户获取信息错误
     */
    public static final int COM_PLATFORM_ERROR_GET_USER_INFO_FAILED = -300000;
    
    /**
     * 需要重发的请求
     */
    public static final int COM_PLATFORM_ERROR_RESEND = -23001;
    
    /**
     * 请求超时
     */
    public static final int COM_PLATFORM_ERROR_TIME_OUT = -23002;
    
    /**
     * 使用无效
     */
    public static final int COM_PLATFORM_ERROR_USE_INVIALD = -23003;
    
    /**
     * 参数无效
     */
    public static final int COM_PLATFORM_ERROR_PARAMETER_INVALID = -109;
    
    /**
     * 应用不存在
     */
    public static final int COM_PLATFORM_ERROR_APP_NOT_EXIST = -14404;
	/**
	 * 参数错误
	 */
	public static final int COM_PLATFORM_ERROR_PARAM = -5;

    /**
     * 第三方帐号没有好友
     */
    public static final int COM_PLATFORM_ERROR_3RD_ACCOUNT_NO_FRIEND = -19040;

    /**
     * 已经绑定第三方帐号
     */
    public static final int COM_PLATFORM_ERROR_ALREADY_BIND_3RD_ACCOUNT = -19041;

    /**
     * 第三方帐号已绑定91帐号
     */
    public static final int COM_PLATFORM_ERROR_3RD_ACCOUNT_HAS_BIND_91ACCOUNT = -19042;

    /**
     * 第三方帐号登录信息丢失
     */
    public static final int COM_PLATFORM_ERROR_3RD_ACCOUNT_LOGIN_INFO_LOSED = -19044;

    /**
     * 无法验证第三方帐号密码
     */
    public static final int COM_PLATFORM_ERROR_CANNOT_VERIFY_3RD_ACCOUNT_PASSWORD = -19045;

    /**
     * 第三方帐号绑定91帐号异常
     */
    public static final int COM_PLATFORM_ERROR_3RD_ACCOUNT_BIND_91ACCOUNT_EXECEPTION = -19046;

    /**
     * 第三方操作失败
     */
    public static final int COM_PLATFORM_ERROR_3RD_FAIL = -40100;

    /**
     * 第三方操作取消
     */
    public static final int COM_PLATFORM_ERROR_3RD_CANCEL = -40101;

    /**
     * 第三方类型无效
     */
    public static final int COM_PLATFORM_ERROR_3RD_TYPE_INVALID = -40102;

    /**
     * 第三方未登录
     */
    public static final int COM_PLATFORM_ERROR_3RD_NOT_LOGINED = -40103;

    /**
     * 用户未绑定第三方帐号
     */
    public static final int COM_PLATFORM_ERROR_USER_NO_BIND_3RD_ACCOUNT = -19030;

    /**
     * 内容重复分享
     */
    public static final int COM_PLATFORM_ERROR_CONTENT_SHARE_REPEATED = -19031;

    /**
     * 订单不存在
     */
    public static final int COM_PLATFORM_ERROR_UNEXIST_ORDER = -19032;

    /**
     * 不是好友
     */
    public static final int COM_PLATFORM_ERROR_NOT_FRIEND = -19034;

    /**
     * AppId无效
     */
    public static final int COM_PLATFORM_ERROR_APP_ID_INVALID = -13001;

    /**
     * 活动类型无效
     */
    public static final int COM_PLATFORM_ERROR_ACTIVITY_TYPE_INVALID = -13002;

    /**
     * 已经是好友
     */
    public static final int COM_PLATFORM_ERROR_ALREADY_BE_YOUR_FRIEND = -11002;

    /**
     * 备注长度无效
     */
    public static final int COM_PLATFORM_ERROR_NOTE_LENGTH_INVALID = -11003;

    /**
     * 好友数量已达上限
     */
    public static final int COM_PLATFORM_ERROR_ARRIVE_MAX_FRIEND_NUM = -11004;

    /**
     * 好友不存在
     */
    public static final int COM_PLATFORM_ERROR_FRIEND_NOT_EXIST = -10012;

    /**
     * 消息不存在
     */
    public static final int COM_PLATFORM_ERROR_MSG_NOT_EXIST = -14001;

    /**
     * 内容长度无效
     */
    public static final int COM_PLATFORM_ERROR_CONTENT_LENGTH_INVALID = -15001;

    /**
     * 不允许发送消息
     */
    public static final int COM_PLATFORM_ERROR_NOT_ALLOWED_TO_SEND_MSG = -15002;

    /**
     * 不能给自己发送消息
     */
    public static final int COM_PLATFORM_ERROR_CAN_NOT_SEND_MSG_TO_SELF = -15003;

    /**
     * 客户端标签错误
     */
    public static final int COM_PLATFORM_ERROR_CLIENT_TAG = -16001;

    /**
     * 命令标签无效
     */
    public static final int COM_PLATFORM_ERROR_INVALID_COMMAND_TAG = -16002;

    /**
     * 内容标签无效
     */
    public static final int COM_PLATFORM_ERROR_INVALID_CONTENT_TAG = -16003;

    /**
     * 自定义标签参数不足
     */
    public static final int COM_PLATFORM_ERROR_CUSTOM_TAG_ARG_NOT_ENOUGH = -16004;

    /**
     * 自定义标签参数无效
     */
    public static final int COM_PLATFORM_ERROR_CUSTOM_TAG_ARG_NOT_INVALID = -16005;

    /**
     * 表情长度过长
     */
    public static final int COM_PLATFORM_ERROR_EMOTION_LENGTH_TOO_LONG = -601;

    /**
     * 表情内容无效
     */
    public static final int COM_PLATFORM_ERROR_EMOTION_CONTENT_INVALID = -602;

    /**
     * 真实姓名无效
     */
    public static final int COM_PLATFORM_ERROR_TRUE_NAME_INVALID = -501;

    /**
     * 权限不足
     */
    public static final int COM_PLATFORM_ERROR_PERMISSION_NOT_ENOUGH = -701;

    /**
     * 反馈ID无效
     */
    public static final int COM_PLATFORM_ERROR_FEEDBACK_ID_INVALID = -17001;

    /**
     * 登录的帐号过多
     */
    public static final int COM_PLATFORM_ERROR_TOO_MUCH_ACCOUNT_LOGINED = -17002;

    /**
     * 模板ID无效
     */
    public static final int COM_PLATFORM_ERROR_TEMPLATE_ID_INVALID = -18001;

    /**
     * 模板参数列表错误
     */
    public static final int COM_PLATFORM_ERROR_TEMPLATE_PARAMLIST_ERROR = -18002;

    /**
     * 商品ID无效
     */
    public static final int COM_PLATFORM_ERROR_GOODS_ID_INVALID = -23004;

    /**
     * 查询余额失败
     */
    public static final int COM_PLATFORM_ERROR_QUERY_BALANCE_FAIL = -24001;

    /**
     * 请求订单号失败
     */
    public static final int COM_PLATFORM_ERROR_REQUEST_SERIAL_FAIL = -24002;

    /**
     * 从充值中退出
     */
    public static final int COM_PLATFORM_ERROR_EXIT_FROM_RECHARGE = -24003;

    /**
     * 分页参数无效
     */
    public static final int COM_PLATFORM_ERROR_PAGE_REQUIRED_NOT_VALID = -5001;

    /**
     * 旧密码无效
     */
    public static final int COM_PLATFORM_ERROR_OLD_PASSWORD_INVALID = -5003;

    /**
     * 图标不存在
     */
    public static final int COM_PLATFORM_ERROR_ICON_NO_EXIST = -52002;

    /**
     * 手机短信重复发送
     */
    public static final int COM_PLATFORM_ERROR_PHONE_SEND_REPEATED = -62002;
	
	/**
	 * 二次密码不一致
	 * */
	public static final int COM_INCONSISTENT_BRFORE = -25013;
	
	
	
	/**登录时游客升级正式用户已经成功*/
	public static final int COM_GUEST_OFFICIAL_SUCCESS = -31;
	
	/**游客升级正式用户,调用07接口验证登录状态失败*/
	public static final int COM_INCONSISTENT_CONTLOGINBYGUEST = -26001;
	/**用户选择了myway正式用户或者sns用户，但是uin不为正数*/
	public static final int COM_INCONSISTENT_UNNEET_OFFICIAL = -26002;
	/**用户选择的uin不属于他自己*/
	public static final int COM_INCONSISTENT_UIN_UNVALID = -26003;
	
	/**
	 * 获取BindStatus，提示错误，服务器正在维护
	 */
	public static final int COM_MAINTENANCE_PLATFORM = -25014;
	
	/**
	 * 获取BindStatus，提示错误，找不到VIP
	 */
	public static final int COM_VIP_CANT_FIND = -25012;
	
	/**
	 * 获取BindStatus，提示错误，发送次数过多
	 */
	public static final int COM_SEND_TOO_MORE = -25011;
	/** 
	 * 已经抽过奖
	 *  */
	public static final int COM_LOTTREYED = -25010;
	/**
	 * 获取BindStatus，提示错误，未达到条件
	 */
	public static final int COM_UN_CONDITION = -25009;
	/**
	 * 获取BindStatus，提示错误，短信尚未验证
	 */
	public static final int COM_NOT_VERIFIED = -25008;
	/**
	 * 获取BindStatus，提示错误，验证码过期
	 */
	public static final int COM_SMSCODE_EXPIRED = -25007;
	/**
	 * 获取BindStatus，提示错误，验证码出错
	 */
	public static final int COM_SMSCODE_ERROR = -25006;
	/**
	 * 手机号码不一致
	 */
	public static final int COM_PHONENO_INCONSISTENT = -25005;
	/**
	 * 未绑定
	 */
	public static final int COM_UNBIND_PHONE = -25004;
	/**
	 * 已经绑定
	 */
	public static final int COM_HAS_BIND = -25003;
	/**
	 * 重复绑定
	 */
	public static final int COM_REBIND = -25002;
	/**
	 * 获取BindStatus，提示错误，无效的手机号码
	 */
	public static final int COM_PHONENO_INVALID = -25001;
}
