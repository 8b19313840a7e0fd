package com.nd.hwsdk.model;

import android.util.SparseArray;
import android.widget.ListView;

/**
 * <p>
 * ClassName：NdListPageWrapper
 * <p>
 * Function：自定义类型数据page缓存定义
 * 
 * @param <K>
 *            自定义数据类型
 * @param <V>
 *            自定义数据类型中的item类型
 */
public abstract class NdListPageWrapper<K, V> {
	/**
	 * Not read anywhere in this class.
	 */
	private static final String TAG = "NdListDataWrapper<K, V>";
	private static final int DEFAULK_SIZE = 10;
	/**
	 * Once more than this many pages are valid, addPage reports that the cache is full to the
	 * listener.
	 */
	private static final int MAX_KEEP_PAGE_COUNT = 10;
	/**
	 * Not read anywhere in this class.
	 */
	private static final int DECRESEASE_PAGE_COUNT_STEP = 2;
	public static final int INVALID_MAX_TOTAL = -1;

	/**
	 * 外部对List数据更新的监听
	 */
	protected interface OnListPageUpdateListener {
		/**
		 * 数据更新回调
		 * 
		 * @param currentTotal
		 *            当前已下载总数
		 * @param isUpdatedMaxTotal
		 *            是否更新最大总数
		 */
		void onNewPage(int currentTotal, boolean isUpdatedMaxTotal);

		/**
		 * 数据增加到临界大小
		 * 
		 * @param pageNo
		 *            添加后，增加到临界大小的数据页号
		 */
		void onReachMaxPageCapacity(int pageNo);
	}

	/**
	 * 页面状态
	 */
	enum PAGE_STATUS {
		/**
		 * 无效页
		 */
		INVALID,
		/**
		 * 等待中
		 */
		PENDING,
		/**
		 * 有效页
		 */
		VALID,
		/**
		 * 主动置无效（还请保留后期可优化）
		 */
		INVALID_PENDING,
		/**
		 * 主动置无效优化（还请保留后期可优化）
		 */
		INVALID_OPTIMIZE
	}

	/**
	 * Holds one cached page and its state. mPage is null for PENDING and for actively invalidated
	 * records.
	 */
	public static class PageRecords<K> {
		public K mPage;
		public PAGE_STATUS mStatus = PAGE_STATUS.INVALID;
	}

	private OnListPageUpdateListener mListener;
	/**
	 * Stays at -1 until the first successful page arrives, and goes back to -1 after init.
	 */
	private int mMaxTotal = INVALID_MAX_TOTAL;
	private int mPageSize = DEFAULK_SIZE;
	/**
	 * 页号到页记录的映射
	 */
	private SparseArray<PageRecords<K>> mPages = new SparseArray<NdListPageWrapper.PageRecords<K>>();
	/**
	 * Counts only VALID pages. It is the only source for getCurrentTotal, so it assumes pages
	 * arrive without gaps.
	 */
	private int mDownloadPageCount = 0;

	/**
	 * 设置数据更新监听
	 * 
	 * @param l
	 *            监听
	 */
	public final void setOnListPageUpdateListener(OnListPageUpdateListener l) {
		mListener = l;
	}

	/**
	 * 构造方法
	 */
	public NdListPageWrapper() {
	}

	/**
	 * 构造方法
	 * 
	 * @param pageSize
	 *            设置每个页中数据个数
	 */
	public NdListPageWrapper(int pageSize) {
		mPageSize = pageSize;
	}

	/**
	 * 根据外部特定的实体类型K取出第pos个数据
	 * 
	 * @param page
	 *            外部用来换成数据的类型数据
	 * @param pos
	 *            page数据内部第pos个数据
	 * @return 取出的外部数据对象
	 */
	public abstract V getListItemDataFrom(K page, int pos);

	/**
	 * 取得当前列表最大数据个数（从K原始数据独到的最大值）
	 * 
	 * @param page
	 *            K原始数据
	 * @return 当前列表最大数据个数
	 */
	protected abstract int getMaxTotalCountFrom(K page);

	/**
	 * 
	 * @param page
	 *            外部数据
	 * @return 页号，从0开始
	 */
	protected abstract int getPageNoFrom(K page);

	/**
	 * 在用K初始化前请调用此函数判断结果是否合理
	 * 
	 * @param page
	 *            外部提供数据结果集
	 * @return 是否无效结果 true无效 false有效
	 */
	protected abstract boolean isPageInternalDataNull(K page);

	/**
	 * 提供外部数据，包含页面总信息
	 * 
	 * @param responseCode
	 *            返回码
	 * @param page
	 *            外部数据
	 * @return 最大多少个数据 -1表示失败
	 */
	public final int receivePage(int responseCode, K page) {
		// Stays -1 for a null page, a negative page number, or an error response with no list.
		int retMaxCapacity = INVALID_MAX_TOTAL;
		do {
			if (null == page) {
				break;
			}

			int pageNo = getPageNoFrom(page);
			if (pageNo < 0) {
				break;
			}

			boolean isReachMaxPages = false;

			// An error with a non-null list is still stored as a valid page.
			if (0 != responseCode && isPageInternalDataNull(page)) {
				// 有错误且页面数据无效
				isReachMaxPages = removePage(pageNo, PAGE_STATUS.INVALID);
			} else {
				int newTotal = getMaxTotalCountFrom(page);

				// A negative total, such as the -1 from a null page, is treated as an empty list.
				if (newTotal < 0) {
					newTotal = 0;
				}

				// 已更新最大数量
				boolean isUpdatedTotal = false;
				// A changed total means the old pages may be out of date, so the whole cache is
				// dropped before this page is stored. After that the count is 1 even if pageNo is
				// not 0.
				if (newTotal != mMaxTotal) {
					init();
					mMaxTotal = newTotal;
					isUpdatedTotal = true;

					isReachMaxPages = addPage(pageNo, PAGE_STATUS.VALID, page);
				} else {
					isReachMaxPages = addPage(pageNo, PAGE_STATUS.VALID, page);
				}

				// Order matters here: the listener hears about the full cache before it gets the
				// new-page update.
				if (null != mListener) {
					if (isReachMaxPages) {
						mListener.onReachMaxPageCapacity(pageNo);
					}

					mListener.onNewPage(getCurrentTotal(), isUpdatedTotal);
				}

				retMaxCapacity = mMaxTotal;
			}

		} while (false);
		return retMaxCapacity;
	}

	/**
	 * 填充状态为pending的页面
	 * 
	 * @param pageNo
	 *            页号
	 */
	public final void fillPendingPage(int pageNo) {
		// Marks the page as requested. This overwrites any VALID record for the same number
		// without lowering the count.
		_addPage(pageNo, PAGE_STATUS.PENDING, null);
	}

	/**
	 * 添加页面
	 * 
	 * @param pageNo
	 *            页号
	 * @param status
	 *            页面当前状态
	 * @param page
	 *            数据页
	 * @return 添加的记录
	 */
	private PageRecords<K> _addPage(int pageNo, PAGE_STATUS status, K page) {
		PageRecords<K> records = new PageRecords<K>();
		records.mStatus = status;
		records.mPage = page;
		// Replacing an existing record does not adjust mDownloadPageCount; addPage counts a repeat
		// VALID page only once.
		mPages.put(pageNo, records);
		return records;
	}

	/**
	 * 初始化
	 * <p>
	 * 注意：不在重新指定pageSize
	 */
	public final void init() {
		// Keeps mPageSize, so the page math stays the same after a reset.
		mPages.clear();
		mMaxTotal = INVALID_MAX_TOTAL;
		mDownloadPageCount = 0;
	}

	/**
	 * 根据list中位置，取得内部数据类型V实体
	 * 
	 * @param pos
	 *            位置相对于用户显示的位置，根据页块下载时，并且每个数据可见，开始从0计起
	 * @return 取得的数据
	 */
	public final V getListItemData(int pos) {
		V item = null;
		do {
			int pageIndex = getPageNo(pos);
			int pageInternalIndex = getPageInternalNo(pos);
			// Negative positions map to -1 and stop here.
			if (pageIndex < 0 || pageInternalIndex < 0) {
				break;
			}

			// 取出页
			PageRecords<K> page = mPages.get(pageIndex);
			// page未下载不在继续查找
			if (null == page || PAGE_STATUS.VALID != page.mStatus) {
				break;
			}

			item = getListItemDataFrom(page.mPage, pageInternalIndex);
		} while (false);
		return item;
	}

	/**
	 * 返回最大记录数
	 * 
	 * @return 总记录树
	 */
	public final int getMaxTotal() {
		return mMaxTotal;
	}

	/**
	 * 获取当前下载数据总个数
	 * 
	 * @return 当前页的结束页面数据
	 */
	public final int getCurrentTotal() {
		// Assumes that every counted page is full. Example: 3 pages of 10 with a total of 25 gives
		// 30, which is clamped to 25.
		int currentTotal = mDownloadPageCount * mPageSize;
		if (currentTotal > mMaxTotal) {
			currentTotal = mMaxTotal;
		}
		// Before any data arrives, mMaxTotal is -1, so the clamp above would give -1; this raises
		// it to 0.
		if (currentTotal < 0) {
			currentTotal = 0;
		}
		return currentTotal;
	}

	/**
	 * 判断当前列表数据是否全部下载完毕
	 * 
	 * @return true：列表数据全部下载完毕 false：列表数据没有全部下载完毕
	 */
	public final boolean isDownloadAll() {
		// With an unknown total (-1) this is never true. With a total of 0 it is true at once.
		return getCurrentTotal() == mMaxTotal;
	}

	/**
	 * 取得下一数据页号，页号从0开始
	 * 
	 * @return 返回功能1：取得下一数据页号，页号从0开始 返回功能2：-1表示数据已经下载完毕
	 */
	public final int getNextPageNo() {
		// Example: 20 of 45 loaded with size 10 gives page 2.
		return isDownloadAll() ? -1 : (getCurrentTotal() / mPageSize);
	}

	/**
	 * 添加数据页中所有数据，与{@link #removePage}相反
	 * 
	 * @param pageNo
	 *            与页内部数据对应的页号
	 * @param status
	 *            页状态
	 * @param page
	 *            数据
	 * @return true：添加数据后，已下载页数超过{@link #MAX_KEEP_PAGE_COUNT} false：未超过
	 */
	private boolean addPage(int pageNo, PAGE_STATUS status, K page) {
		// 添加数据
		PageRecords<K> old = mPages.get(pageNo);
		PageRecords<K> records = _addPage(pageNo, status, page);
		if (PAGE_STATUS.VALID == records.mStatus && (null == old || PAGE_STATUS.VALID != old.mStatus)) {
			mDownloadPageCount++;
		}

		// This is true for every add once more than 10 pages are counted, not just the first time.
		return mDownloadPageCount > MAX_KEEP_PAGE_COUNT;
	}

	/**
	 * 优化缓存页，当前不做任何处理
	 * 
	 * @param position
	 * @param listView
	 */
	public final void optimize(int position, ListView listView) {
	}

	/**
	 * 根据位置查询页号
	 * 
	 * @param position
	 *            位置
	 * @return 该位置在List的页号
	 */
	public final int getPageNo(int position) {
		// The page size must not be 0, or this division throws.
		return position < 0 ? -1 : (position / mPageSize);
	}

	/**
	 * 根据ListView位置查询相对于数据内部的位置
	 * 
	 * @param position
	 *            位置
	 * @return 该位置在页内部的位置
	 */
	public final int getPageInternalNo(int position) {
		return position < 0 ? -1 : (position % mPageSize);
	}

	/**
	 * 删除无效数据页
	 * 
	 * @param pageNo
	 *            要删除的数据页
	 * @param status
	 *            记录页状态
	 * @return true表示从有效转为无效，false表示不变
	 */
	private boolean removePage(int pageNo, PAGE_STATUS status) {
		// The count only goes down for a record that was VALID. PENDING or missing pages leave it
		// as it is.
		boolean isRemoveValidOld = false;
		PageRecords<K> records = mPages.get(pageNo);
		if (null != records) {
			PAGE_STATUS oldStatus = records.mStatus;

			// 由主动删除，需要保留页key，防止重复刷新
			if (status == PAGE_STATUS.INVALID_PENDING) {
				records.mPage = null;
				records.mStatus = status;
			}
			// 删除数据页key
			else if (status == PAGE_STATUS.INVALID) {
				mPages.remove(pageNo);
			}

			// 有效页转为无效页
			if (oldStatus == PAGE_STATUS.VALID && mDownloadPageCount > 0) {
				mDownloadPageCount--;
				isRemoveValidOld = true;
			}
		}

		return isRemoveValidOld;
	}

	/**
	 * 取出对应页号的数据页
	 * 
	 * @param pageIndex
	 *            页面索引
	 * @return 取出对应页号的数据页
	 */
	public final PageRecords<K> getPage(int pageIndex) {
		return mPages.get(pageIndex);
	}

	/**
	 * 释放List缓冲区资源
	 */
	public void release() {
		mPages.clear();
		// After this, any call that reaches mPages throws, so the wrapper cannot be reused.
		mPages = null;
	}

	/**
	 * @return 获取默认页大小
	 */
	public final int getPageSize() {
		return mPageSize;
	}

	/**
	 * 判断当前是否失效(是否全部数据都失效)
	 * 
	 * @param pos
	 *            失效数据位置
	 * @return 当前是否失效(是否全部数据都失效) true:全部失效 false:未全部失效
	 */
	public final boolean invalidItem(int[] pos) {
		// 要失效的位置最小页索引号
		int deletePageNo = Integer.MAX_VALUE;
		// An empty array leaves this at MAX_VALUE, so the removal loop below does nothing.
		for (int i = 0; i < pos.length; ++i) {
			int pageNo = getPageNo(pos[i]);

			if (deletePageNo > pageNo) {
				deletePageNo = pageNo;
			}
		}

		// Invalidating anything on page 0 resets the whole cache and unknown total.
		if (deletePageNo == 0) {
			init();
		} else {
			// Removes pages from the lowest affected one up to the last loaded page. A partial
			// last page is included. Example: 25 loaded with size 10 gives 3, so pages up to 2
			// are removed.
			int maxPageNo = (getCurrentTotal() + mPageSize - 1) / mPageSize;
			for (int i = deletePageNo; i < maxPageNo; ++i) {
				removePage(i, PAGE_STATUS.INVALID);
			}
		}

		return deletePageNo == 0;
	}
}
