package com.nd.hwsdk.entry;

/**
 * The order of constants fixes each ordinal, so reordering changes ordinal() and any switch on
 * these values.
 */
public enum ConfigItemEnum {
    /**
     * 个人信息（界面）
     */
    PersionInfo,
    /** 隐私管理（界面） */
    PermitManage,
    /** 权限设置（界面） */
    PermissionSet,
    /** 91豆充值（界面） */
    Bean91Charge,
    /** 系统消息（界面）*/
    SystemMessage,
    /** 充值消费记录（界面）*/
    RechargeConsum_Recode,
    /** 切换帐号（界面）*/
    SwitchAccount,
    /** 检查更新（功能，非界面）*/
    CheckUpdate,
    /** 反馈信息（界面）*/
    Feedback,
    /** 关于我们（界面）*/
    About
}
