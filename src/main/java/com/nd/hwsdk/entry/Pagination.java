/*
 * Holds the page number and page size of a paged query as two plain ints, with no range checks.
 */
package com.nd.hwsdk.entry;

/**
 * 分页参数
 */
public class Pagination {
	/** 页码, from 1 */
	private int pageIndex;
	/** 每页条数 */
	private int pageSize;

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
