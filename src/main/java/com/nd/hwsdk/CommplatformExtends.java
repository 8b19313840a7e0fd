/*
 * Lazily built singleton subclass of Commplatform that forwards login-account lookup and password
 * verification to CommplatformShell's singleton, and text-network selection to CommplatformSdk.
 */
package com.nd.hwsdk;

import android.content.Context;

/**
 * 
 * 通行证方法的扩展类
 * 
 */
public class CommplatformExtends extends Commplatform {

	private static CommplatformExtends commplatform = null;

	/**
	 * 获取单例
	 * 
	 * @return 单实例
	 */
	public static CommplatformExtends getInstance_2() {
		// Only the first call creates the instance and also calls CommplatformShell.getInstance(),
		// discarding its return value; later calls return the cached object.
		if (commplatform == null) {
			commplatform = new CommplatformExtends();
			CommplatformShell.getInstance();
		}
		return commplatform;
	}

	/**
	 * 获取实例
	 * 
	 * @return 单实例
	 */
	public static Commplatform getInstance() {
		// Returns the same object as getInstance_2, typed as the base class.
		return getInstance_2();
	}

	/**
	 * Private, so instances come only from getInstance_2.
	 */
	private CommplatformExtends() {

	}
	
	/**
	 * 设置文本是否使用外网
	 */
	public static void setTextExternalNet(boolean isExternalNet){
		CommplatformSdk.setTextExternalNet(isExternalNet);
	}
	
	/**
	 * 获取登录帐号
	 * @return 登录帐号
	 */
	@Override
	public String getLoginAccount() {
		return CommplatformShell.getInstance().getLoginAccount();
	}

	/**
	 * 验证密码
	 * @param context android.content.Context
	 * @param password 密码
	 * @param callbackListener 回调事件监听器
	 */
	@Override
	public void verifyPassword(Context context, String password,
			CallbackListener callbackListener) {
		CommplatformShell.getInstance().verifyPassword(context, password,
				callbackListener);
	}

	
}
