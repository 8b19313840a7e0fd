/*
 * Wraps one int that is set only in the constructor and read through value(); Disable is 0 and
 * Enable is 1.
 */
package com.nd.hwsdk.entry;

/*是否可以设置支付密码*/
public class CanPayPassword {
	public static final int Disable = 0;
	public static final int Enable = 1;
	public CanPayPassword( int aPwd ) {
		mValue = aPwd;
	}
	public int value() {
		return mValue;
	}
	private int mValue;
}
