/*
 * Keeps login settings (user name, area code, auto-login sign, auto-login and save-password flags,
 * SIM number, recharge-tip flag) in a SharedPreferences file named after the SIM card's IMSI, so
 * each SIM gets its own values. A process-wide GlobalAccountPreferences cache, sPref, is created
 * and loaded on first use. saveGlobalPreference copies the per-SIM values into that cache and
 * persists it. Most getters read the per-SIM file and then let the cache override the result when
 * the cache holds a non-empty user name (or, for the area code, a non-empty area code), so cached
 * values win once the cache has been filled.
 */
package com.nd.hwsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储本地偏好设置类
 * 
 * 在账号中心外造成一种方便调用假想，需要哪些值直接调用即可
 */
public class LoginAccountPreferences 
{
    /**
     * Passed as the mode argument of every getSharedPreferences call in this class.
     */
    private final static int MODE = 32768;
    /////////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * 全局缓存
     */
    public static GlobalAccountPreferences sPref = null;
    public LoginAccountPreferences()
    {
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////////////
    // 私有方法
    
    /**
     * 返回SharedPreferences实例，用以读取数据
     */
    private static SharedPreferences readPreferences(Context aCon) 
    {
        // Lazily creates and loads the shared cache here, so every getter that reads sPref right
        // after calling this method finds it non-null.
        if( null == sPref )
        {
            sPref = new GlobalAccountPreferences(null);
            sPref.loadPreferences();
        }
        
        // 获取SIM卡的IMSI码  
		String simCardIMSI = Util.getSimCardIMSI(aCon);  
        // Without a readable IMSI all data falls back to one shared file, so values saved under a
        // SIM are not seen while the SIM can't be read.
        if (simCardIMSI == null) simCardIMSI = "snsPreferences";
        return aCon.getSharedPreferences(simCardIMSI,MODE);
    }
    
    /**
     * 返回SharedPreferences.Editor实例，用以修改数据
     */
    private static SharedPreferences.Editor editPreferences(Context aCon) 
    {
        if( null == sPref )
        {
            sPref = new GlobalAccountPreferences(null);
            sPref.loadPreferences();
        }
        
        SharedPreferences settings = readPreferences(aCon);
        return settings.edit();
    }  //  editPreferences
    
    
    /**
     * @Title: saveGlobalPreference
     * @Description: 存储全局偏好设置
     * @param aCon
     * @return boolean    返回类型
     */
    public static boolean saveGlobalPreference(Context aCon)
    {
        if( null == sPref )
        {
            sPref = new GlobalAccountPreferences(null);
            sPref.loadPreferences();
        }
        // Each key is re-read from the current SIM's file; missing strings become empty and
        // missing flags false before they are copied into the cache.
        sPref.setUserName( readPreferences(aCon).getString("userName", "") );
        sPref.setAreaCode( readPreferences(aCon).getString("areaCode", "") );
        sPref.setAutoLoginSign( readPreferences(aCon).getString("autoLoginSign", "") );
        sPref.setIsAutoLogin( readPreferences(aCon).getBoolean("autoLogin", false) );
        sPref.setIsSavePassword( readPreferences(aCon).getBoolean("isSavePassword", false) );
        sPref.setSIMNum( readPreferences(aCon).getString("simNum", "") );
        // The result reports only whether the cache was persisted.
        return sPref.savePreferences();
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////////////
    // 写偏好设置的静态方法和读偏好设置的静态方法
    
    /**
     * 将用户名写入本地
     */
    public static boolean setUserName(Context aCon, String aUN) 
    {
        boolean bRet = false;
        try 
        {
            SharedPreferences.Editor pef = editPreferences(aCon);
            pef.putString("userName", aUN);
            // True means no exception was thrown on the way; commit's own boolean result does not
            // reach the caller.
            pef.commit();
            bRet = true;
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        return bRet;
    }
    
    /**
     * 取出用户名
     */
    public static String getUserName(Context aCon) 
    {
        // Starts from the per-SIM value, which is null if never stored; a non-empty cached user
        // name replaces it, so a file value a and a cached value b give b, while an empty cached
        // name gives a.
        String szUN = readPreferences(aCon).getString("userName", null);
        if( sPref.getUserName().length() > 0 )
            szUN = sPref.getUserName();
        return szUN;
    }
    
    /**
     * 将区位码写入本地
     */
    public static boolean setAreaCode(Context aCon, String aUN) 
    {
        boolean bRet = false;
        try 
        {
            SharedPreferences.Editor pef = editPreferences(aCon);
            pef.putString("areaCode", aUN);
            pef.commit();
            bRet = true;
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        return bRet;
    }

    
    /**
     * 取出区位码
     */
    public static String getAreaCode(Context aCon) 
    {
        String szAC = readPreferences(aCon).getString("areaCode", null);
        // Here the override depends on the cached area code itself, not on the user name.
        if( sPref.getAreaCode().length() > 0 )
            szAC = sPref.getAreaCode();
        return szAC;
    }
    
    
    /**
    *
    * setAutoLoginSign
    * @Description 保存自动登录的验证码
    * @param aCon
    * @param aAUTOSIGN
    * @return boolean　　返回类型
    */
    public static boolean setAutoLoginSign(Context aCon, String aAUTOSIGN) 
    {
        boolean bRet = false;
        try 
        {
            SharedPreferences.Editor pef = editPreferences(aCon);
            pef.putString("autoLoginSign", aAUTOSIGN);
            pef.commit();
            bRet = true;
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        return bRet;
    }
    
    /**
    *
    * getAutoLoginSign
    * @Description 取出自动登录的验证码
    * @param aCon
    * @return String　　返回类型
    */
    public static String getAutoLoginSign(Context aCon)
    {
        String szAS = readPreferences(aCon).getString("autoLoginSign", null);
        // Unlike getAreaCode, this override and those in getIsAutoLogin and getIsSavePassword
        // depend on a non-empty cached user name, so with a cached user the cached sign is
        // returned even when it is empty.
        if( sPref.getUserName().length() > 0 )
            szAS = sPref.getAutoLoginSign();
        return szAS;
    }
    
    /**
     * 是否自动登录
     */
    public static boolean setIsAutoLogin(Context aCon, boolean aIsLogin) 
    {
        boolean bRet = false;
        try 
        {
            SharedPreferences.Editor pef = editPreferences(aCon);
            pef.putBoolean("autoLogin", aIsLogin);
            pef.commit();
            bRet = true;
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        return bRet;
    }
    
    
    public static boolean getIsAutoLogin(Context aCon) 
    {
        boolean bIsLogin = readPreferences(aCon).getBoolean("autoLogin", false);
        
        if( sPref.getUserName().length() > 0 )
            bIsLogin = sPref.getIsAutoLogin();
        
        return bIsLogin;
    }

    
    /**
     * 是否保存密码
     */
    public static boolean setIsSavePassword(Context aCon, boolean aIsSave) 
    {
        boolean bRet = false;
        try 
        {
            SharedPreferences.Editor pef = editPreferences(aCon);
            pef.putBoolean("isSavePassword", aIsSave);
            pef.commit();
            bRet = true;
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        return bRet;
    }
    
    
    public static boolean getIsSavePassword(Context aCon) 
    {
        boolean bIsSP = readPreferences(aCon).getBoolean("isSavePassword", false);
        if( sPref.getUserName().length() > 0 )
            bIsSP = sPref.getIsSavePassword();
        return bIsSP;
    }

    public static boolean setIsShowRechargeHelpTips(Context aCon, boolean aIsSave) 
    {
        boolean bRet = false;
        try 
        {
            SharedPreferences.Editor pef = editPreferences(aCon);
            pef.putBoolean("showRechargeHelpTips", aIsSave);
            pef.commit();
            bRet = true;
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        return bRet;
    }
    
    
    public static boolean getIsShowRechargeHelpTips(Context aCon) 
    {
        // No cache override: this flag lives only in the per-SIM file and defaults to false.
        boolean bIsSP = readPreferences(aCon).getBoolean("showRechargeHelpTips", false);
        return bIsSP;
    }


	public static boolean setSIMNum(Context aCon, String aSimNum) 
	{
		boolean bRet = false;
        try 
        {
            SharedPreferences.Editor pef = editPreferences(aCon);
            pef.putString("simNum", aSimNum);
            pef.commit();
            bRet = true;
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        return bRet;
	}
	
	public static String getSIMNum(Context aCon) 
    {
        // Read straight from the per-SIM file without the cache, returning null when never stored.
        String szSimNum = readPreferences(aCon).getString("simNum", null);
        
        return szSimNum;
    }
	
	public static boolean clear(Context aCon)
	{
        boolean bRet = false;
        try 
        {
            // Turns auto-login off in both places, per-SIM file first; sPref is non-null
            // afterwards because setIsAutoLogin creates it through editPreferences. Other stored
            // values such as the user name are left unchanged.
            setIsAutoLogin(aCon,false);
            sPref.setIsAutoLogin(false);
            // Persists the cache so the cleared flag survives; its return value does not affect
            // the result, which is true unless an exception was thrown.
            sPref.savePreferences();
            bRet = true;
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        return bRet;
	}
}  //  LoginAccountPreferences
