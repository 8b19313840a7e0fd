/*
 * Holds process outcomes in a static map keyed by the PROCESS_ constants, plus one pending pay
 * callback and its result. Callers store a code with setResult, test it with hasResult and read it
 * with getResult. notifyVirtualPayResult hands the stored pay code to the saved callback and
 * consumes both. The map is created on the first setResult and dropped by clear().
 */
package com.nd.hwsdk.util;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.entry.VirtualPayResult;

import java.util.HashMap;
import java.util.List;

public final class NDProcessResult {

	public static final int PROCESS_LOGIN = 1;//登录
	public static final int PROCESS_PAY = 2; //充值
	public static final int PROCESS_REGISTER = 3;//注册、登录
	
	
	public static List<String> sAccountList = null; //缓存账号列表
	private static HashMap<Integer, Result> sResults = null;	// 结果缓存
	
	//标识用户改变
	public static int sUserChangeValue = 0;
	
	private static CallbackListener<VirtualPayResult> sVirtualPayCallback = null; //充值回调
	private static VirtualPayResult sVirtualPayResult = null;
	
	/**
	 * 清楚所有结果存储
	 */
	public static void clear()
	{	
		clearVirtualPayCallback();
		
		if (sResults != null)
		{
			sResults.clear();
			sResults = null;
		}
	}

	/**
	 * 清除某个结果
	 * 
	 * @param aId
	 */
	public static void clear(int aId)
	{
		if (sResults != null)
		{
			sResults.remove(aId);
		}
	}

	/**
	 * 存储一个结果等待返回
	 * 
	 * @param aId
	 * @param aResult
	 */
	public static void setResult(int aId, int aResult)
	{
		if (sResults == null)
		{
			sResults = new HashMap<Integer, Result>();
		}
		
		// Replacing keeps one entry per id, so a later call overwrites the earlier code.
		sResults.remove(aId);
		sResults.put(aId, new Result(aId, aResult));
	}
	
	//清除某个id的结果
	public static void removeResult(int aId)
	{
		if (sResults != null)
		{
			sResults.remove(aId);
		}
	}

	/**
	 * 是否存在结果
	 * 
	 * @param aId
	 * @return
	 */
	public static boolean hasResult(int aId)
	{
		return (sResults != null && sResults.get(aId) != null);
	}

	/**
	 * 取出结果
	 * 
	 * @param aId
	 * @return
	 */
	public static int getResult(int aId)
	{
		if (sResults != null)
		{
			Result result = sResults.get(aId);
			if (result != null)
			{
				return result.mResult;
			}
		}
		
		// A missing id also returns 0, so only hasResult tells it apart from a stored 0.
		return 0;
	}
	
	//清除充值信息
	public static void clearVirtualPayCallback()
	{
		sVirtualPayCallback = null;
		sVirtualPayResult = null;
	}
	
	//充值回调存一下
	public static void setVirtualPayCallback(CallbackListener<VirtualPayResult> vCallback)
	{
		sVirtualPayCallback = vCallback;
	}
	//充值结果存一下
	public static void setVirtualPayResult(VirtualPayResult vResult)
	{
		sVirtualPayResult = vResult;
	}
	
	
	/**
	 * 虚拟充值result.
	 */
	public static void notifyVirtualPayResult() {
		// 如果有虚拟充值code.
		CallbackListener<VirtualPayResult> vCallback = sVirtualPayCallback;
		VirtualPayResult vResult = sVirtualPayResult;
		// Callback and result are cleared before the check, so they are dropped even when no pay
		// code is stored.
		clearVirtualPayCallback();
		if (vCallback != null && hasResult(PROCESS_PAY)) {
			int code = getResult(PROCESS_PAY);
			// The pay code is removed before the callback runs, so a stored code is delivered at
			// most once.
			clear(PROCESS_PAY);
			vCallback.callback(code, vResult);
		}
	}
}
