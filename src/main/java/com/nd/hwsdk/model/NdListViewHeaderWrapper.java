package com.nd.hwsdk.model;

import android.view.LayoutInflater;
import android.view.View;

/**
 * <p>
 * ClassName：NdListViewHeaderWrapper
 * <p>
 * Function：NdListView中Header View代理类
 * 
 */
public interface NdListViewHeaderWrapper {
	/**
	 * 取得Header View
	 * 
	 * @param inflater
	 *            辅助提取布局器
	 * @return Header View
	 */
	View onPrepareHeaderView(LayoutInflater inflater);

	/**
	 * 更新对应的Header View
	 * 
	 * @param headerView
	 *            待一更新的头View
	 * @param totalCount
	 *            总数据个数（-1 标示总数未知）
	 * @param data
	 *            Header View更新需要的Data
	 */
	void onUpdateHeaderView(View headerView, int totalCount, Object data);
}
