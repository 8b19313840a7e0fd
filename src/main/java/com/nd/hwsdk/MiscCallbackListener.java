/*
 * Static registry of app-supplied listeners for user-info changes, account switches, session
 * invalidation, login completion and payment completion. Each setter stores one listener in a
 * static field and replaces any earlier one; the matching static dispatch method forwards an event
 * only when a listener is set, so events with no listener are dropped. Session invalidation first
 * clears ConstantParam.isInitTransPort. Login completion logs an analytics event on success and
 * translates the code through ErrorCodeChange.getOutCode. Payment completion logs analytics and
 * then clears its listener, so it fires once per registration.
 */
package com.nd.hwsdk;

import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.util.ErrorCodeChange;
import com.nd.hwsdk.util.analy.Analytics;

/**
 * 获取方法调用的回调对象
 * 根据需要，实现了各个环节的抽象接口
 * 
 */
public class MiscCallbackListener {

    /**
     * 用户信息变更回调接口
     *
     */
    public static interface OnUserInfoChangeListener {

        /**
         * 用户信息
         */
        public static final int USER_INFO = 2;
        /**
         * 用户头像
         */
        public static final int USER_ICON = 1;

        /**
         * 用户所有信息
         */
        public static final int USER_ALL = 3;

        /**
         * 用户信息变更调用函数
         * 
         * @param nChangeCode 变更类型
         */
        public void onUserInfoChanged(int nChangeCode);
    }

    /**
     * 切换账号回调接口
     *
     */
    public static interface OnSwitchAccountListener {

        /**
         * 切换账号回调函数
         * 
         * @param nSwitchCode 切换结果
         */
        public void onSwitchAccount(int nSwitchCode);
    }
    
    /**
     * Session失效回调接口
     *
     */
    public static interface OnSessionInvalidListener{
    	/**
    	 * Session失效回调函数
    	 */
    	public void onSessionInvalid();
    }
    
    /**
     * 退到后台回调接口
     *
     */
    public static interface OnPlatformBackground{
    	public void onPlatformBackground();
    }
    
    /**
     * 登录过程回调接口
     *
     */
    public static interface OnLoginProcessListener{
    	/**
    	 * 登录过程的回调函数
    	 * 
    	 * @param result 登录流程的结果
    	 */
    	public void finishLoginProcess(int result);
    }
    
    /**
     * 支付过程的回调对象
     *
     */
    public static interface OnPayProcessListener{
    	/**
    	 * 支付过程的回调函数
    	 * 
    	 * @param result 支付处理的结果
    	 */
    	public void finishPayProcess(int result);
    }


    private static OnUserInfoChangeListener sOnUserInfoChangeListener;

    private static OnSwitchAccountListener sSwitchAccountListener;
    
    private static OnPayProcessListener mOnPayProcessListener;
    
    /**
     * Unlike the user-info and switch fields, this field and the login one below are public, so
     * other code can read or assign them directly without the setter.
     */
    public static OnSessionInvalidListener mOnSessionInvalidListener;

    public static OnLoginProcessListener mOnLoginProcessListener;

    /**
     * 设置用户信息变更回调接口
     * @param listener 回调接口
     */
    public static void setOnUserInfoChangeListener(OnUserInfoChangeListener listener) {
        // Replaces any previous listener; passing null stops user-info events from being
        // delivered.
        sOnUserInfoChangeListener = listener;
    }
    
    /**
     * 用户信息变更回调内部
     * 
     * @param nChangeCode 用户信息变更内容
     */
    public static void onUserInfoChange(int nChangeCode) {
        if(sOnUserInfoChangeListener != null) {
            sOnUserInfoChangeListener.onUserInfoChanged(nChangeCode);
        }
    }
    
    /**
     * 设置切换账号回调接口
     * @param listener 回调接口
     */
    public static void setOnSwitchAccountListener(OnSwitchAccountListener listener) {
        sSwitchAccountListener = listener;
    }

    /**
     * 切换账号回调内部
     * 
     * @param nSwitchCode 切换账号结果
     */
    public static void onSwitchAccount(int nSwitchCode) {
        if(sSwitchAccountListener != null) {
            sSwitchAccountListener.onSwitchAccount(nSwitchCode);
        }
    }
    
    /**
     * 设置Session失效回调接口
     * @param listener 回调接口
     */
    public static void setOnSessionInvalidListener(OnSessionInvalidListener listener){
    	mOnSessionInvalidListener = listener;
    }
    
    /**
     * session失效回调内部
     */
    public static void onSessionInvalid(){
    	// Cleared before notifying, so the listener already sees the transport flag reset; it is
    	// reset even when no listener is registered.
    	ConstantParam.isInitTransPort = false;
    	if(mOnSessionInvalidListener != null){
    		mOnSessionInvalidListener.onSessionInvalid();
    	}
    }

    /**
     * 
     * 设置登录过程回调接口
     */
    public static void setOnLoginProcessListener(OnLoginProcessListener listener) {
        mOnLoginProcessListener = listener;
    }

    /**
     * 
     * 登录过程的回调函数内部
     * @param result 登录流程的结果
     */
    public static void finishLoginProcess(int result) {
    	// Analytics is logged against the raw internal code, only when it equals
    	// COM_PLATFORM_SUCCESS (0), and whether or not a listener is registered.
    	if(result==ErrorCode.COM_PLATFORM_SUCCESS){
    		Analytics.getInstance().LOGButtonClickEvent(null, "020112");
    	}
        if(mOnLoginProcessListener != null) {
    		// The listener receives the code mapped by ErrorCodeChange.getOutCode, not the
    		// internal value compared above.
    		mOnLoginProcessListener.finishLoginProcess(ErrorCodeChange.getOutCode(result));
    	}
    }

    /**
     * 
     * 设置支付过程的回调接口
     */
    public static void setOnPayProcessListener(OnPayProcessListener listener) {
        mOnPayProcessListener = listener;
    }
    
    /**
     * 
     * 支付过程回调内部
     * 
     * @param result 支付结果
     */
    public static void finishPayProcess(int result) {
    	// Logged for every result, including failures and cancellations, and even when no listener
    	// is set.
    	Analytics.getInstance().postPAYClickEvent();
        if(mOnPayProcessListener != null) {
        	// Unlike the login path, the pay result is passed on unmapped.
        	mOnPayProcessListener.finishPayProcess(result);
        	// Cleared after the call, so each registration receives at most one result; a later
        	// payment needs setOnPayProcessListener again.
        	mOnPayProcessListener = null;
        }
    }
}
