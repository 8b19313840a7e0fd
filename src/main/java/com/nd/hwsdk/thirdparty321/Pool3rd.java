package com.nd.hwsdk.thirdparty321;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores third-party platform ids in SharedPreferences, with one key per platform type.
 */
public class Pool3rd {

	private static final String prefix = "com_nd_thirdplatform_";
	/**
	 * 32768 is Context.MODE_MULTI_PROCESS, which makes the file reload its contents when it is
	 * opened.
	 */
	private static final int MODE = 32768;
	private static final String NAME = "com.nd.thirdplatform";

	/**
	 * 
	 * @param ctx
	 * @param thirdplatformType 第三方类型 
	 * @return the stored id, or "" if none
	 */
	public static String getThirdplatformId(Context ctx, String thirdplatformType) {
		
		SharedPreferences preferences = getPreferences(ctx);
		// The key is the prefix plus the type; for example, type "3" reads the key
		// "com_nd_thirdplatform_3".
		return preferences.getString(prefix + thirdplatformType, "");
		
	}
	
	
	/**
	 * 
	 * @param ctx
	 * @param thirdplatformType 第三方类型 
	 * @param thirdplatformId 第三方类型id
	 * @return thirdplatformId
	 */
	public static String add(Context ctx, String thirdplatformType,String thirdplatformId) {
		SharedPreferences.Editor editor = getPreferences(ctx).edit();
		editor.putString(prefix + thirdplatformType, thirdplatformId);
		// commit writes to disk synchronously on the calling thread.
		editor.commit();
		return thirdplatformId;
	}

	/**
	 * 初始化本地存储器
	 * 
	 * @param ctx
	 * @return
	 */
	private static SharedPreferences getPreferences(Context ctx) {
		return ctx.getSharedPreferences(NAME, MODE);
	}
}
