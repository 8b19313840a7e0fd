/*
 * Holds the result of a bind request: whether a reward applies and the result message, through
 * plain getters and setters.
 */
package com.nd.hwsdk.inner.entry;

public class BindResultInfo {
	private boolean hasReward;//是否有奖励
	private String resultInfo;//结果信息
	
	public boolean isHasReward() {
		return hasReward;
	}
	public void setHasReward(boolean hasReward) {
		this.hasReward = hasReward;
	}
	public String getResultInfo() {
		return resultInfo;
	}
	public void setResultInfo(String resultInfo) {
		this.resultInfo = resultInfo;
	}
	
}
