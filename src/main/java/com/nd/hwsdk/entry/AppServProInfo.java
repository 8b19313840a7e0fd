/*
 * Plain holder for a service phone and a merchant string, set and read through getters and setters
 * with no checks.
 */
package com.nd.hwsdk.entry;

public class AppServProInfo{
	private String servicePhone;
	private String merchant;
	public String getMerchant() {
		return merchant;
	}
	public void setMerchant(String merchant) {
		this.merchant = merchant;
	}
	public String getServicePhone() {
		return servicePhone;
	}
	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}
}
