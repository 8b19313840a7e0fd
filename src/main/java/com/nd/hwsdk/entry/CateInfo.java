/*
 * Holds one product category's id and name as plain strings, set and read through accessors that
 * do no checks.
 */
package com.nd.hwsdk.entry;

/**
 * 商品分类
 */
public class CateInfo {
	/** 分类ID */
	private String cateId;
	/** 分类名称 */
	private String cateName;

	public String getCateId() {
		return cateId;
	}

	public String getCateName() {
		return cateName;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}
}
