package com.nd.hwsdk.entry;

/**
 * 虚拟货币余额
 */
public class VirtualCurrencyBalance {
	private VirtualCurrency currency;
	/** 余额; 0 until the server reports one */
	private Double balance = 0.0;

	public VirtualCurrency getCurrency() {
		return currency;
	}

	public void setCurrency(VirtualCurrency currency) {
		this.currency = currency;
	}

	public Double getBalance() {
		return balance;
	}

	/** Takes a double too, through boxing. */
	public void setBalance(Double balance) {
		// A null Double is stored as is, so getBalance may return null.
		this.balance = balance;
	}
}
