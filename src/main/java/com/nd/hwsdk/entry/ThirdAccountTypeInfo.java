package com.nd.hwsdk.entry;

/**
 * 绑定的第三方帐号: platform type, account name and whether its authorisation is still valid.
 */
public class ThirdAccountTypeInfo {
	/** 第三方平台类型 */
	private int accountType;
	/** 第三方帐号名 */
	private String accountName;
	/** false = the access token has expired and the account must be authorised again */
	private boolean validated = true;

	/**
	 * Leaves validated true, so a new account counts as authorised until set to false.
	 */
	public ThirdAccountTypeInfo() {
	}

	public ThirdAccountTypeInfo(int accountType, String accountName, boolean validated) {
		this.accountType = accountType;
		this.accountName = accountName;
		this.validated = validated;
	}

	public int getAccountType() {
		return accountType;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public boolean isValidated() {
		return validated;
	}

	public void setValidated(boolean validated) {
		this.validated = validated;
	}
}
