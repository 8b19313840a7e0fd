package com.nd.hwsdk.model;

import android.view.View;

/**
 * <p>
 * ClassName：NdListViewChoiceMode
 * <p>
 * Function：NdListViewWrapper选择模式启用设置类
 * 
 */
public interface NdListViewChoiceMode<T> {
	/**
	 * 选择多数据项结果
	 */
	final class ChoiceItem<T> {
		/**
		 * This is the item's position in the list, carried alongside its data.
		 */
		public int position;
		public T data;
	}

	/**
	 * 开启/关闭选择模式监听
	 * 
	 * @param item
	 *            item视图
	 * @param choosable
	 *            true：选择模式有效 false:选择模式无效
	 */
	void onChoiceEnable(View item, boolean choosable);

	/**
	 * 选择模式选择结果，数据按照列表数据显示顺序成序排列
	 * 
	 * @param items
	 *            ChoiceItem<T>[]按用户选择的顺序排列
	 */
	void onChoiceResult(ChoiceItem<T>[] items);
}
