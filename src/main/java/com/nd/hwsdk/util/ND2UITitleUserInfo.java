/*
 * Keeps the logged-in user's UI state in one shared instance, created on first use: profile,
 * virtual-currency balance, a Double balance, promotion tag, third-party login platform and
 * whether the pay password must be re-entered. The init methods forward requests to
 * CommplatformSdk, store the results in this instance, then pass them to the caller's listener.
 * The head-image request reads the checksum of the stored profile, so running initUserInfo first
 * lets initHeadImage send it; otherwise null is sent. reset clears every field except
 * mBean91Balance.
 */
package com.nd.hwsdk.util;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.entry.Icon;
import com.nd.hwsdk.entry.ThirdAccountTypeInfo;
import com.nd.hwsdk.entry.UserInfo;
import com.nd.hwsdk.entry.VirtualCurrency;
import com.nd.hwsdk.entry.VirtualCurrencyBalance;
import com.nd.hwsdk.r.R;

public class ND2UITitleUserInfo {

	private UserInfo get5UserInfo = null;


	/**
	 * 用户是否需要重新输入支付密码
	 */
	boolean needCheckPsw = true;
	private VirtualCurrencyBalance virtualCurrency;   //用户虚拟币

	private Double mBean91Balance;   //91余额

    /*Promotion，用于标识不同来源
     * */
	private String mPromotion;


	private static ND2UITitleUserInfo singleton = null;
	//当前登录的是哪个第三方平台
	private ThirdAccountTypeInfo mLoginThirdPartyPlatform;
	/*
	 * 设置当前登录的第三方平台
	 */
	public void setThirdPartyPlatform(ThirdAccountTypeInfo thirdpartPaltformConstants){
		mLoginThirdPartyPlatform = thirdpartPaltformConstants;
	}

	/*
	 * 获取第三方平台
	 */
	public ThirdAccountTypeInfo getThirdPartyPlatfrom(){
		return mLoginThirdPartyPlatform;
	}

	/**
	 * 重置内部的用户信息
	 */
	public void reset(){
		get5UserInfo = null;
		needCheckPsw = true;
		virtualCurrency = null;
		mPromotion = null;
		mLoginThirdPartyPlatform = null;
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	static public ND2UITitleUserInfo getInstance(){
		if(singleton == null)
			singleton = new ND2UITitleUserInfo();
		return singleton;
	}

    /**
     * Two nulls count as equal, and null against a non-null value is unequal. The second branch
     * runs only when newPromotion is null, so equals(null) there returns false.
     */
    private boolean isPromotionEqual(String newPromotion) {
	    if (newPromotion != null) {
	        return newPromotion.equals(mPromotion);
        } else if (mPromotion != null) {
            return mPromotion.equals(newPromotion);
        } else {
	        return true;
        }
    }

    /**
     * 判断promotion是否与当前一致，不一致时重设Promotion
     * @param newPromotion
     * @return 新旧promotion是否相同
     */
    public boolean isPromotionShown(String newPromotion) {
        boolean equal = isPromotionEqual(newPromotion);
        if(!equal) {
            mPromotion = newPromotion;
        }
        return equal;
	}

	private ND2UITitleUserInfo(){

	}

	public UserInfo getUserInfo() {
		return get5UserInfo;
	}

	public void setUserInfo(UserInfo UserInfo) {
		this.get5UserInfo = UserInfo;
	}
	public VirtualCurrencyBalance getVirtualCurrency() {
		return virtualCurrency;
	}

	public void setVirtualCurrency(VirtualCurrencyBalance virtualCurrency) {
		this.virtualCurrency = virtualCurrency;
	}

	public Double getBean91Balance() {
		return mBean91Balance;
	}

	public void setBean91Balance(Double mBean91Balance) {
		this.mBean91Balance = mBean91Balance;
	}
	/**
	 * Falls back to the resource unit unless a balance is loaded and its currency has a unit that
	 * is not blank after trimming.
	 */
	public String getCurrencyUnit(Context mCtx) {

		String result = mCtx.getString(R.string.nd_bean91_unit);

        if (virtualCurrency != null) {
        	VirtualCurrency currency = virtualCurrency.getCurrency();
        	if (null != currency && !currency.getUnit().trim().equals(""))
        		result = currency.getUnit();
        }
		return result;
	}
	/**
	 * Same fallback rule as getCurrencyUnit, applied to the currency name.
	 */
	public String getCurrencyName(Context mCtx) {

		String result = mCtx.getString(R.string.nd_bean91);

        if (virtualCurrency != null) {
        	VirtualCurrency currency = virtualCurrency.getCurrency();
        	if (null != currency && !currency.getName().trim().equals(""))
        		result = currency.getName();
        }
		return result;
	}
	/**
	 * @return the needCheckPsw
	 */
	public boolean isNeedCheckPsw() {
		return needCheckPsw;
	}

	/**
	 * @param needCheckPsw the needCheckPsw to set
	 */
	public void setNeedCheckPsw(boolean needCheckPsw) {
		this.needCheckPsw = needCheckPsw;
	}

	public void initUserInfo(CallbackListener<UserInfo> callbackUI, Context mCtx)
	{
		loadUserInfo(mCtx, callbackUI);
	}
	public void initHeadImage(CallbackListener<Icon> callback, Context mCtx)
	{
		loadHeadImg(mCtx, callback);
	}
	/**
	 * With update true, the flag is set back to true and the cached balance is dropped before the
	 * request. Until the callback arrives, the getters return those defaults.
	 */
	public void initBeanBalance(final Context ctx, final CallbackListener<VirtualCurrencyBalance> callback,final boolean update)
	{
		if(update)
		{
			this.needCheckPsw = true;
			this.virtualCurrency = null;
		}

			CommplatformSdk msdk = CommplatformSdk.getInstance();
			CallbackListener<VirtualCurrencyBalance> ptlCallback = new CallbackListener<VirtualCurrencyBalance>()
			{
				public void callback(int status,
									 final VirtualCurrencyBalance currencyBalance)
				{

					// Only status 0 changes stored state; any other status is passed to the caller
					// unchanged.
					switch (status)
					{
					default:
					{
						if (callback != null)
							callback.callback(status,currencyBalance);
					}
						break;
					case 0:
					{

						// The password requirement is read from the SDK when the balance arrives,
						// so it follows the SDK's state at that moment.
						needCheckPsw = CommplatformSdk.getInstance().isVerifyPayPassword();
						virtualCurrency = currencyBalance;
						// 重新获取余额后回调结果
						if (callback != null)
							callback.callback(0,currencyBalance);

					}
						break;

					}
				};

			};
			msdk.get91BeanBalance(ctx, ptlCallback);
	}

	private void loadUserInfo(Context mCtx,
			final CallbackListener<UserInfo> callbackUI) {

		final String userId = CommplatformSdk.getInstance().getLoginUin();
		final CallbackListener<UserInfo> callback = new CallbackListener<UserInfo>() {
			public void callback(int status, UserInfo userInfo) {
				// The result is stored whatever the status, so a non-zero status still replaces
				// the cached profile with the value the callback receives.
				get5UserInfo = userInfo;
				if (callbackUI != null)
					callbackUI.callback(status, userInfo);

			};
		};

		CommplatformSdk.getInstance().getUserInfo(userId,
				7, mCtx, callback);
	}

	private void loadHeadImg(Context mCtx, final CallbackListener<Icon> callback) {
		int img_type = ND2UIUtil.getDefaultIconType(mCtx);

		loadHeadImg(img_type, mCtx, callback);

	}

	private void loadHeadImg(int img_type, Context mCtx,
			final CallbackListener<Icon> callback) {
		CommplatformSdk msdk = CommplatformSdk.getInstance();
		String userId = msdk.getLoginUin();
		// The checksum comes from the profile cached by loadUserInfo; before that it stays null.
		String md5 = null;
		if (get5UserInfo != null) {
			md5 = get5UserInfo.getCheckSum();
		}
		msdk.getPortrait(userId, md5, img_type, mCtx, callback);
	}
}
