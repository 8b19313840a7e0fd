package com.nd.hwsdk.entry;

import java.util.List;

/**
 * 分页查询结果: one page of items, the total count and the page it answers.
 */
public class PageList<T> {
	private List<T> list;
	/** 结果总数 */
	private int totalCount;
	private Pagination pagination;

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * Counts all results, so it may exceed list.size(). Example: 45 results at 10 per page give 5
	 * pages.
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public Pagination getPagination() {
		return pagination;
	}

	public void setPagination(Pagination pagination) {
		this.pagination = pagination;
	}
}
