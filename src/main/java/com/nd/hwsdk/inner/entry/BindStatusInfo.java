/*
 * Holds bind status: the phone number, whether binding is needed, whether an activity exists and
 * its message. Every field is set and read only through plain accessors.
 */
package com.nd.hwsdk.inner.entry;

public class BindStatusInfo {
	private String phoneNo;//手机号码
	private boolean isNeedBind;//是否需要绑定
	private boolean hasActivity;//是否有活动
	private String activityInfo;//活动消息
	
	public String getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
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
