package com.nd.hwsdk.country;

/**
 * One country of the country list: name, dialing code (without "+"), abbreviation and the index
 * letter the side bar jumps to.
 */
public class Content
{
	private String name;
	/**
	 * Digits only; CountryAdapter adds the "+" in front.
	 */
	private String code;
	private String abbr;
	/**
	 * CountryAdapter compares it exactly, SideBar ignoring case.
	 */
	private String letter;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAbbr() {
		return abbr;
	}

	public void setAbbr(String abbr) {
		this.abbr = abbr;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}
}
