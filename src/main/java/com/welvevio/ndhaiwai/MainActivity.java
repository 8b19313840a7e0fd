/*
 * Extends the Unity player activity and exposes public methods that each log, then forward to one
 * of four helpers it owns: login, Google billing, AppsFlyer or Facebook events. When a helper is
 * null, a getter returns a fallback value. Activity lifecycle events and activity results are
 * passed to the helpers that need them. Messages going back to Unity target the GameApp object.
 * Logging stays silent until SetDebugerFlag sets the shared static m_bDebug.
 */
package com.welvevio.ndhaiwai;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
	/**
	 * Static so that LogDebuger can read it without an activity reference; because it starts
	 * false, nothing is logged until SetDebugerFlag(true) is called.
	 */
	public static boolean m_bDebug = false;
	
	/**
	 * The helpers are created along with the activity, but the fields are public and non-final, so
	 * every forwarder checks them for null before use.
	 */
	public SDKGooglePay m_googlePaySdk = new SDKGooglePay();
	public SDKLogin m_loginSdk = new SDKLogin();
	public SDKAppsFlyer m_appsFlyerSdk = new SDKAppsFlyer();
	public FBEvent m_fbEvent = new FBEvent();
	

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The exception collector is set up before the login and AppsFlyer helpers run their own
        // onCreate.
        GlobalExceptionCollect.getInstance().init(this);
        if(m_loginSdk != null)
        {
        	m_loginSdk.onCreate(savedInstanceState);
        }
        
        if(m_appsFlyerSdk != null)
        {
        	// SDKAppsFlyer.onCreate reads UnityPlayer.currentActivity, so this call stays after
        	// super.onCreate.
        	m_appsFlyerSdk.onCreate();
        }
        
      
        LogDebuger.Log("onCreate");
    }
    
    @Override
	protected void onDestroy() {
    	LogDebuger.Log("onDestroy");
    	if(m_loginSdk != null)
        {
        	m_loginSdk.onDestroy();
        }
    	
    	if(m_googlePaySdk != null)
        {
        	// Disposing the billing helper sets its IabHelper to null, so billing callbacks that
        	// arrive later return early.
        	m_googlePaySdk.onDestroy();
        }
       
        // Helpers are torn down before the superclass, while the activity is still intact.
        super.onDestroy();
    }
    
    @Override
	protected void onNewIntent(Intent intent) {
    	LogDebuger.Log("onNewIntent");
		super.onNewIntent(intent);
	}
    
    @Override
	protected void onPause() {
    	LogDebuger.Log("onPause");
		// Facebook deactivation is done before super.onPause, and activation in onResume is done
		// after super.onResume, so the events bracket the time the activity is in the foreground.
		m_fbEvent.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		LogDebuger.Log("onResume");
		super.onResume();
		m_fbEvent.onResume();
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogDebuger.Log("onActivityResult requestCode = "+requestCode+" resultCode = "+resultCode+data);
		super.onActivityResult(requestCode, resultCode, data);
        // Both helpers receive every result; the billing helper passes it to
        // IabHelper.handleActivityResult, which decides whether the result belongs to its purchase
        // request.
        if(m_loginSdk != null)
        {
        	m_loginSdk.onActivityResult(requestCode, resultCode, data);
        }
        
        if(m_googlePaySdk != null)
        {
        	m_googlePaySdk.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    
    /**
     * Public entry point to the protected sender below, so code outside the class can message
     * Unity.
     */
    public void SendMsgToUnity(String Message,String Params)
    {
    	SendUnityMessage(Message, Params);
    }

    protected void SendUnityMessage(String Message, String Params) {
    	LogDebuger.Log("SendMsgToUnity Message = "+Message+" Params = "+Params);
		// Calls the method named Message on the Unity GameObject GameApp, passing Params as its
		// single string argument.
		UnityPlayer.UnitySendMessage("GameApp", Message, Params);
	}
    
    
  //SDKLogin
    public void Init()
    {
    	LogDebuger.Log("LoginSDK Init");
    	if(m_loginSdk != null)
        {
    		m_loginSdk.Init();
        }
    	
    }
    
    public String GetSessionID()
    {
    	LogDebuger.Log("LoginSDK GetSessionID");
    	if(m_loginSdk != null)
        {
        	return m_loginSdk.GetSessionID();
        }
    	
    	// An empty string is the fallback when the login helper is missing; the other string
    	// getters below do the same unless noted.
    	return "";
    }
    
    public String GetLoginUin()
    {
    	LogDebuger.Log("LoginSDK GetLoginUin");
    	if(m_loginSdk != null)
        {
    		return m_loginSdk.GetLoginUin();
        }
    	
    	return "";
    }
    
    public boolean IsLogined()
	{
    	
    	if(m_loginSdk != null)
        {
        	// Unlike the other forwarders, this one does not log.
        	return m_loginSdk.IsLogined();
        }
    	
    	return false;
    	
	}
    
    public void Logout()
    {
    	LogDebuger.Log("LoginSDK Logout");
    	if(m_loginSdk != null)
        {
        	m_loginSdk.Logout();
        }
       
    }
    
    public void DelHistoryRec(String historyAccount)
    {
    	LogDebuger.Log("LoginSDK DelHistoryRec historyAccount = "+historyAccount);
    	if(m_loginSdk != null)
        {
        	m_loginSdk.DelHistoryRec(historyAccount);
        }
    }
    
    public String GetIMEI()
	{
    	LogDebuger.Log("LoginSDK GetIMEI");
    	if(m_loginSdk != null)
        {
			return m_loginSdk.GetIMEI();
        }
    	
    	return "";
	}
	
	public String GetMac()
	{
		LogDebuger.Log("LoginSDK GetMac");
		if(m_loginSdk != null)
        {
			return m_loginSdk.GetMac();
        }
		
		return "";
	}
	
	public String GetMobile()
	{
		LogDebuger.Log("LoginSDK GetMobile");
		if(m_loginSdk != null)
        {
			return m_loginSdk.GetMobile();
        }
		
		// The fallback is the device model name instead of an empty string.
		return Build.MODEL;
	
	}
	
	public String GetVesion()
	{
		LogDebuger.Log("LoginSDK GetVesion");
		if(m_loginSdk != null)
        {
			return m_loginSdk.GetVesion();
        }
		
		// The fallback is the Android release string, for example "8.0.0".
		return Build.VERSION.RELEASE;
		
	}
	
	public int GetNet() 
	{
		LogDebuger.Log("LoginSDK GetNet");
		if(m_loginSdk != null)
        {
			return m_loginSdk.GetNet();
        }
		
		// Returns 0 when there is no login helper.
		return 0;
	}
	
	public String GetICCID() 
	{
		LogDebuger.Log("LoginSDK GetICCID");
		if(m_loginSdk != null)
        {
			return m_loginSdk.GetICCID();
        }
		return "";
	}
	
	public void LoginByInfo(String username, String password)
	{
		// Only the username is logged; the password is passed straight to the helper.
		LogDebuger.Log("LoginSDK LoginByInfo username = "+username);
		if(m_loginSdk != null)
        {
			m_loginSdk.LoginByInfo(username, password);
        }
	}
	
	
	public void Login_FaceBook()
	{
		LogDebuger.Log("LoginSDK Login_FaceBook");
		if(m_loginSdk != null)
        {
			m_loginSdk.Login_FaceBook();
        }
	}
	
	public void OnRegister(String email,String password,String nickName)
	{
		LogDebuger.Log("LoginSDK OnRegister: email ="+email+"nickName = "+nickName);
		if(m_loginSdk != null)
        {
			m_loginSdk.OnRegister(email, password, nickName);
        }
	}
	
	public void ResetPossWord(String email)
	{
		LogDebuger.Log("LoginSDK ResetPossWord: email ="+email);
		if(m_loginSdk != null)
        {
			m_loginSdk.ResetPossWord(email);
        }
	}
	
	public void DoAutoLogin()
	{
		LogDebuger.Log("LoginSDK DoAutoLogin");
		if(m_loginSdk != null)
        {
			m_loginSdk.DoAutoLogin();
        }
	}
	
	public void LoadHistory()
	{
		LogDebuger.Log("LoginSDK LoadHistory");
		if(m_loginSdk != null)
        {
			m_loginSdk.LoadHistory();
        }
	}
	
	public void GetMeByThirdPlatform()
	{
		LogDebuger.Log("LoginSDK GetMeByThirdPlatform");
		if(m_loginSdk != null)
        {
			m_loginSdk.GetMeByThirdPlatform();
        }
	}
	
	
	public void ShareToThirdPlatform(String strTitle, String strContent, String strUrl, String strImgUrl)
	{
		LogDebuger.Log("LoginSDK ShareToThirdPlatform strTitle = "+strTitle
				+" strContent = "+strContent+" strUrl = "+strUrl+" strImgUrl = "+strImgUrl);
		if(m_loginSdk != null)
        {
			m_loginSdk.ShareToThirdPlatform(strTitle, strContent, strUrl, strImgUrl);
        }
	}

	//GooglePaySDK
	public void initGoogleBilling()
	{
		LogDebuger.Log("GooglePaySDK initGoogleBilling");
		if(m_googlePaySdk != null)
        {
			m_googlePaySdk.initGoogleBilling();
        }
	
	}

	public void DoPurchase(String sku)
	{
		LogDebuger.Log("GooglePaySDK DoPurchase sku = "+sku);
		if(m_googlePaySdk != null)
        {
			// The purchase flow posts itself to the main thread, so it is safe to call from any
			// thread.
			m_googlePaySdk.DoPurchase(sku);
        }
	}

	public void ConsumPurchase(String transactionId)
	{
		LogDebuger.Log("GooglePaySDK ConsumPurchase transactionId = "+transactionId);
		if(m_googlePaySdk != null)
        {
			m_googlePaySdk.ConsumPurchase(transactionId);
        }
	}
	
	public void SetSkuList(String sku)
	{
		LogDebuger.Log("GooglePaySDK ConsumPurchase SetSkuList = "+sku);
		if(m_googlePaySdk != null)
        {
			m_googlePaySdk.SetSkuList(sku);
        }
	}
	public void SetManagedSkuList(String sku)
	{
		LogDebuger.Log("GooglePaySDK ConsumPurchase SetManagedSkuList = "+sku);
		if(m_googlePaySdk != null)
        {
			m_googlePaySdk.SetManagedSkuList(sku);
        }
	}
	
	public void SetUnManagedSkuList(String sku)
	{
		LogDebuger.Log("GooglePaySDK ConsumPurchase SetUnManagedSkuList = "+sku);
		if(m_googlePaySdk != null)
        {
			m_googlePaySdk.SetUnManagedSkuList(sku);
        }
	}
	
	public void AF_TrackEvent(String event_name, String uid, String value)
	{
		LogDebuger.Log("AppsFlyerSdk AF_TrackEvent event_name = "+event_name+" uid = "+uid+" value = "+value);
		if(m_appsFlyerSdk != null)
        {
			m_appsFlyerSdk.AF_TrackEvent(event_name, uid, value);
        }
	}
	
	/**
	 * This static field is overwritten each time a copy runs and is shared across instances.
	 */
	private static ClipboardManager clipboard = null;
	public void CopyTextToClipboard(final String str)
	{
		// Clipboard access is posted to the main looper, so callers on other threads are handed
		// off to the UI thread.
		android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			
			@SuppressLint("NewApi")
			@Override
			public void run() {
				LogDebuger.Log("CopyTextToClipboard str = "+str);
				// The service is taken from whichever activity Unity currently holds, not
				// necessarily this instance.
				clipboard=(ClipboardManager) UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE); 
				// "data" is the clip's label, and str is the plain-text content.
				ClipData textCd = ClipData.newPlainText("data",str);
				clipboard.setPrimaryClip(textCd);
			}
		});
		
    
	}
	
	//FB 
	
	
	public void loggerEvent(String strEvent, double dValue, String strUid)
	{
		LogDebuger.Log("FBEvent loggerEvent strEvent = "+strEvent+" dValue = "+dValue+" strUid = "+strUid);
		// There is no null check here, unlike the other helper forwarders, so m_fbEvent must be
		// set.
		m_fbEvent.loggerEvent(strEvent, dValue, strUid);
	}
	
	public void SetDebugerFlag(boolean bDebug)
    {
        // Sets the static flag, so it turns logging on or off for every LogDebuger call, not just
        // for this activity.
        m_bDebug = bDebug;
    }
}
