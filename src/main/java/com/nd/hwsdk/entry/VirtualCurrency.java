/*
 * Describes one virtual currency by type, name, unit and exchange ratio, all set through plain
 * setters.
 */
package com.nd.hwsdk.entry;

/**
 * 虚拟货币定义: either 91豆 or the application's own currency.
 */
public class VirtualCurrency {

	/** 货币类型 */
	public enum VirtualCurrencyType {
		/** 91豆 */
		BEAN91,
		/** 自定义虚拟货币 */
		CUSTOM
	}

	/**
	 * Defaults to BEAN91, so a currency built without setType counts as 91豆; CUSTOM marks the
	 * application's own currency.
	 */
	private VirtualCurrencyType type = VirtualCurrencyType.BEAN91;
	/** 货币名称 */
	private String name;
	/** 单位 */
	private String unit;
	/** 兑换比例 */
	private int ratio;

	public VirtualCurrencyType getType() {
		return type;
	}

	public void setType(VirtualCurrencyType type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}
}
