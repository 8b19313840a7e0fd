/*
 * Mutable holder for a phone number, a need-bind flag, an activity flag and activity text; the
 * booleans start false and the strings null until set.
 */
package com.nd.commplatfrom.inner.entry;

public class BindStatusInfo {
	private String phoneNo;
	private boolean isNeedBind;
	private boolean hasActivity;
	private String activityInfo;
	public String getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	/**
	 * The getter and setter drop the field's "is" prefix, so JavaBeans introspection sees a
	 * property named needBind.
	 */
	public boolean isNeedBind() {
		return isNeedBind;
	}
	public void setNeedBind(boolean isNeedBind) {
		this.isNeedBind = isNeedBind;
	}
	public boolean isHasActivity() {
		return hasActivity;
	}
	public void setHasActivity(boolean hasActivity) {
		this.hasActivity = hasActivity;
	}
	public String getActivityInfo() {
		return activityInfo;
	}
	public void setActivityInfo(String activityInfo) {
		this.activityInfo = activityInfo;
	}

}
