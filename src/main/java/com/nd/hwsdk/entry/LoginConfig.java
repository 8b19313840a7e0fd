package com.nd.hwsdk.entry;

/**
 * 用于返回登录输入帐号和密码的情况.<br>
 */
public class LoginConfig {
	
	/**
	 * 国家代码
	 * @return 国家代码
	 * */
	public String getAreaCode() {
		return mAreaCode;
	}

	/**
	 * 设置国家代码
	 * @param areaCode 国家代码
	 */
	public void setAreaCode(String areaCode) {
		this.mAreaCode = areaCode;
	}

	/**
	 * 用户名
	 * @return 用户名
	 */
	public String getUserName() {
		return mUserName;
	}

	/**
	 * 设置用户名
	 * @param userName 用户名
	 */
	public void setUserName(String userName) {
		// A null name is stored as null. Any other name loses its leading and trailing whitespace,
		// so "  ab " becomes "ab".
		if(userName!=null) {
			userName = userName.trim();
		}
		this.mUserName = userName;
	}

	/**
	 * 密码
	 * @return 密码
	 * */
	public String getPassword() {
		return mPassword;
	}

	/**
	 * 设置密码
	 * @param password 密码
	 */
	public void setPassword(String password) {
		this.mPassword = password;
	}

	/**
	 * 是否保存密码
	 * @return 是否保存密码
	 * */
	public boolean isSavePassword() {
		return mSavePassword;
	}

	/**
	 * 设置是否保存密码
	 * @param savePassword 是否需要保存密
	 */
	public void setSavePassword(boolean savePassword) {
		this.mSavePassword = savePassword;
	}

	/**
	 * 下次是否自动登录
	 * @return 是否自动登陆
	 * */
	public boolean isAutoLogin() {
		return mAutoLogin;
	}

	/**
	 * 设置是否自动登录
	 * @param autoLogin 是否自动登录
	 */
	public void setAutoLogin(boolean autoLogin) {
		this.mAutoLogin = autoLogin;
	}


	private String mAreaCode;
	private String mUserName;
	private String mPassword;
	private boolean mSavePassword = false;
	private boolean mAutoLogin = false;

    /**
     * 检查用户名和密码是否有效<br/>
     * 用户名或密码为null或为空返回false, 否则返回true
     * @return 登录的用户名和密码是否有效
     */
    public boolean isValid(){
        // TODO 更加精确的判断
        if(mUserName ==null || mPassword==null || mUserName.equals("") || mPassword.equals(""))
            return false;
        else
            return true;
    }

    /**
     * 检查用户名是否有效<br/>
     * @return 用户名是否有效
     */
    public boolean isValidUserName() {
        // Requires at least 4 characters after trimming; "  abc " fails because it trims to 3.
        if (mUserName != null && mUserName.trim().length() >= 4) {
            return true;
        }
        return false;
    }

    /**
     * 检查用户密码是否有效<br/>
     * @return 用户密码是否有效
     */
    public boolean isValidPassword() {
        // Requires at least 6 characters after trimming; surrounding spaces do not count.
        if (mPassword != null && mPassword.trim().length() >= 6) {
            return true;
        }
        return false;
    }
}
