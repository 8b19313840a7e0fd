/*
 * Static input checks for account, nickname and password that return 0 when valid or a negative
 * error code for the first rule broken. Each check trims its input first, so a null argument
 * throws NullPointerException at trim. The order of the checks decides which code is returned when
 * several rules fail.
 */
package com.nd.hwsdk.account.views;

/**
 * 输入有效性检测，不依赖于UI实现
 */
class Validator {
	// 输入值的检查错误编码
	/** 错误状态零值 **/
	public static final int ERROR_None = 0;
	/** 错误状态-1，空值 **/
	public static final int ERROR_Empty = -1;
	/** 错误状态-2，长度错误 **/
	public static final int ERROR_Length = -2;
	/** 错误状态-3，字符错误 **/
	public static final int ERROR_Character = -3;
	/** 错误状态-4，超过一个at字符 **/
	public static final int ERROR_More_than_one_at = -4;
	/** 错误状态-5，开始字符错误 **/
	public static final int ERROR_begin = -5;
	/** 错误状态-6，结束字符错误  **/
	public static final int ERROR_end = -6;
	
	/**
	 * Inclusive bounds on the trimmed account length, used for both the email and the plain form.
	 */
	public static final int ACCOUNT_MIN_LENGTH = 4;
	public static final int ACCOUNT_MAX_LENGTH = 70;

	/**
	 * Inclusive bounds used by checkPassword.
	 */
	public static final int PASSWORD_MIN_LENGTH = 6;
	public static final int PASSWORD_MAX_LENGTH = 12;

	public static final int NICKNAME_MAX_LENGTH = 10;

	/**
	 * 检查账号是否合法，合法定义为：
	 * <ol>
	 * <li>去除两边空白后不为空</li>
	 * <li>账号包含@字符,并且@字符不在开始和结束位置，满足email类型验证</li>
	 * <li>账号长度</li>
	 * <li>账号仅包含数字和小写字母</li>
	 * </ol>
	 *  
	 * @param nicknameInput
	 * @return 若输入合法，返回{@link #ERROR_None}，否则返回对应的错误码。
	 */
	public static int checkAccount(String nicknameInput) {
		// An '@' anywhere selects email rules; otherwise the plain rules apply.
		nicknameInput = nicknameInput.trim();
		if (nicknameInput.length() == 0) {
			return ERROR_Empty;
		}
		else{	
			int iIndexOfat=nicknameInput.indexOf("@");
			if(iIndexOfat>=0){//满足email类型
				// Lowercasing happens only in the email form, so uppercase letters pass here but
				// are rejected in the plain form.
				nicknameInput=nicknameInput.toLowerCase();
				int nLen=nicknameInput.length();
			
				if ((nLen < ACCOUNT_MIN_LENGTH) || (nLen > ACCOUNT_MAX_LENGTH)) {
					return ERROR_Length;
				}
				// Characters are checked before the '@' count, so "a@b!" gives ERROR_Character,
				// while "a@b@c" passes this loop and gives ERROR_More_than_one_at.
				for (int i = 0; i < nLen; ++i) {
					char c = nicknameInput.charAt(i);
					if (((c >= '0') && (c <= '9')) || ((c >= 'a') && (c <= 'z'))
							|| (c == '-') || (c == '_') || (c == '@') || (c == '.')) {
						continue;
					} else {
						return ERROR_Character;
					}
				}
				int iLastIndexOfat=nicknameInput.lastIndexOf("@");
				if(iIndexOfat!=iLastIndexOfat){
					return ERROR_More_than_one_at;
				}
				// The first and last characters may not be '-', '_', '@' or '.'; e.g. "ab@c." has
				// length 5 and valid characters, so it reaches here and returns ERROR_end.
				char c1= nicknameInput.charAt(0);
				char c2= nicknameInput.charAt(nicknameInput.length()-1);
				if((c1 == '-') || (c1 == '_') || (c1 == '@') || (c1 == '.')){
					return ERROR_begin;
				}
				if( (c2 == '-') || (c2 == '_') || (c2 == '@') || (c2 == '.')){
					return ERROR_end;
				}
				
			}
			else{//不满足email类型
				int nLen=nicknameInput.length();
				if ((nLen < ACCOUNT_MIN_LENGTH) || (nLen > ACCOUNT_MAX_LENGTH)) {
					return ERROR_Length;
				}
				// Only ASCII digits and lowercase letters are allowed; "Abcd" has length 4 but
				// returns ERROR_Character at 'A'.
				for (int i = 0; i < nLen; ++i) {
					char c = nicknameInput.charAt(i);
					if (((c >= '0') && (c <= '9')) || ((c >= 'a') && (c <= 'z'))) {
						continue;
					} else {
						return ERROR_Character;
					}
				}
			}
			return ERROR_None;
		}
	}

	/**
	 * 检查昵称是否合法，合法定义为：
	 * <ol>
	 * <li>去除两边空白后不为空</li>
	 * <li>昵称长度</li>
	 * </ol>
	 *  
	 * @param nicknameInput
	 * @return 若输入合法，返回{@link #ERROR_None}，否则返回对应的错误码。
	 */
	public static int checkNickname(String nicknameInput) {
		// Any characters are accepted; only blank input or more than 10 characters after trimming
		// fail.
		nicknameInput = nicknameInput.trim();
		if (nicknameInput.length() == 0) {
			return ERROR_Empty;
		} else if (nicknameInput.length() > NICKNAME_MAX_LENGTH) {
			return ERROR_Length;
		} else { 
			return ERROR_None;
		}
	}

	/**
	 * 检查密码是否合法，合法定义为：
	 * <ol>
	 * <li>去除两边空白后不为空</li>
	 * <li>密码长度</li> 
	 * <li>密码完全由数字，大写字母和小写字母组成</li>
	 * </ol>
	 *  
	 * @param passwordInput
	 * @return 若输入合法，返回{@link #ERROR_None}，否则返回对应的错误码。
	 */
	public static int checkPassword(String passwordInput) {
		// Leading and trailing spaces are ignored, so " abc123 " is valid. "abc12" has length 5
		// and returns ERROR_Length before any character is checked.
		passwordInput = passwordInput.trim();
		if (passwordInput.length() == 0) {
			return ERROR_Empty;
		}
		int nLen = passwordInput.length();
		if ((nLen < PASSWORD_MIN_LENGTH) || (nLen > PASSWORD_MAX_LENGTH)) {
			return ERROR_Length;
		}
		for (int i = 0; i < nLen; ++i) {
			char c = passwordInput.charAt(i);
			if (((c >= '0') && (c <= '9')) || ((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z'))) {
				continue;
			} else {
				return ERROR_Character;
			}
		}
		return ERROR_None;
	}
}
