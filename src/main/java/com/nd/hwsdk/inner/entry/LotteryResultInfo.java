/*
 * Holds the prize and the result message of one lottery draw as two strings, set and read with no
 * checks.
 */
package com.nd.hwsdk.inner.entry;

/**
 * 绑定手机后的抽奖结果
 */
public class LotteryResultInfo {
	private String prize;//奖品
	private String result;//结果信息

	public String getPrize() {
		return prize;
	}
	public void setPrize(String prize) {
		this.prize = prize;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}

}
