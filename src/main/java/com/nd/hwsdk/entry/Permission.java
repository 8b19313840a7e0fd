/*
 * Groups the add-friend setting object, a pay-password object and a separate pay-password int. The
 * int starts at CanPayPassword.Enable (1) while both objects start null. The int and the
 * CanPayPassword object are stored independently, and setting one never updates the other.
 */
package com.nd.hwsdk.entry;

public class Permission {
	public Permission() {
		
	}

	public AddFriendPermission getAddFriendPermission() {
		return addFriendPermission;
	}

	public void setAddFriendPermission(AddFriendPermission addFriendPermission) {
		this.addFriendPermission = addFriendPermission;
	}
	
	public CanPayPassword getCanPayPassword() {
		return mCanPayPassword;
	}

	public void setCanPayPassword(CanPayPassword aPwd) {
		this.mCanPayPassword = aPwd;
	}
	
	public int getCanPassword() {
		return mCanPassword;
	}

	public void setCanPassword(int aPwd) {
		this.mCanPassword = aPwd;
	}
	private int mCanPassword = CanPayPassword.Enable;
	private AddFriendPermission addFriendPermission;
	private CanPayPassword mCanPayPassword;
}
