/*
 * Adapts PageList pages to the generic paging cache by reading one item by its index within a
 * page, the server's total count, the page number and whether the list is missing. The pagination
 * index is shifted down by one so that pages line up with position / pageSize.
 */
package com.nd.hwsdk.model;

import com.nd.hwsdk.entry.PageList;

import java.util.List;

/**
 * <p>
 * ClassName：NdListPageRegWrapper
 * <p>
 * Function：针对规格化的数据组进行更新，而List数据的获取方式如ListView，Gridview
 * 
 * @param <T>
 *            数据实体类型
 */
public class NdListPageRegWrapper<T> extends
		NdListPageWrapper<PageList<T>, T> {

	/**
	 * 构造方法
	 * 
	 * @param pageSize
	 *            页面pageSize
	 */
	public NdListPageRegWrapper(int pageSize) {
		super(pageSize);
	}

	/**
	 * 构造方法，使用默认pageSize
	 */
	public NdListPageRegWrapper() {
	}

	@Override
	public T getListItemDataFrom(PageList<T> page, int pos) {
		T data = null;
		if (page != null) {
			List<T> l = page.getList();
			if (l != null) {
				int size = l.size();
				// A position past the end of a short page yields null instead of throwing; for
				// example, asking for index 7 in a 5-item page returns null.
				if (size > pos) {
					data = l.get(pos);
				}
			}
		}
		return data;
	}

	@Override
	protected int getMaxTotalCountFrom(PageList<T> page) {
		return page == null ? INVALID_MAX_TOTAL : page.getTotalCount();
	}

	@Override
	protected int getPageNoFrom(PageList<T> page) {
		// Page index 1 becomes page 0. Callers must pass a non-null page; receivePage checks for
		// null before calling this.
		int pageNo = page.getPagination().getPageIndex() - 1;
		return pageNo;
	}

	@Override
	protected boolean isPageInternalDataNull(PageList<T> page) {
		// Only a null list counts as missing; an empty list is accepted as data.
		List<T> l = page.getList();
		return l == null;
	}
}
