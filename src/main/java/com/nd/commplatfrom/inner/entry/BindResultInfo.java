/*
 * Mutable holder pairing a reward flag with a result string; the flag starts false and the text
 * null until their setters run.
 */
package com.nd.commplatfrom.inner.entry;

public class BindResultInfo {
	private boolean hasReward;
	private String resultInfo;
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
