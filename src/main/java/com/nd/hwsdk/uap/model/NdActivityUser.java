/*
 * Plain holder for an activity participant's uin, checksum and name strings, stored and returned
 * as given with no validation.
 */
package com.nd.hwsdk.uap.model;

public class NdActivityUser
{
	protected String mUin;
	protected String mChecksum;
	protected String mName;

	public String getUin() {
		return mUin;
	}

	public void setUin(String uin) {
		this.mUin = uin;
	}

	public String getChecksum() {
		return mChecksum;
	}

	public void setChecksum(String checksum) {
		this.mChecksum = checksum;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}
}
