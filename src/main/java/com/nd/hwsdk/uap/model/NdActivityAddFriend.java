/*
 * Activity record that, beyond the inherited actor, type, time and content, carries the list of
 * users added as friends.
 */
package com.nd.hwsdk.uap.model;

import java.util.List;

public class NdActivityAddFriend extends NdActivityAddresser
{
	protected List<NdActivityUser> mAddedFriend;

	public List<NdActivityUser> getAddedFriend() {
		return mAddedFriend;
	}

	public void setAddedFriend(List<NdActivityUser> addedFriend) {
		this.mAddedFriend = addedFriend;
	}

}
