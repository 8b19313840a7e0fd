package com.nd.hwsdk.entry;

/**
 * 登录状态值常量
 */
public enum LoginStatus {

    /**未登录*/
    NotLogin,
    /**帐号登录*/
    AccountLogin,
    /**游客登录*/
    GuestLogin
}
