package com.nd.hwsdk.model;

import android.view.LayoutInflater;
import android.view.View;

/**
 * <p>
 * ClassName：NdListViewWrapper
 * <p>
 * Function：ListView对象列表
 * 
 * @param <T>
 *            待处理数据类型对象
 */
public interface NdListViewWrapper<T> {

	/**
	 * 取得Item对应的View对象
	 * 
	 * @param inflater
	 *            Item对象布局器
	 * @return Item对应的View对象
	 */
	View getItemView(LayoutInflater inflater);

	/**
	 * 初始化对应的item view
	 * 
	 * @param itemView
	 *            item view
	 * @return 新创建的item持有者
	 */
	NdListItemHolder initItemHolder(View itemView);

	/**
	 * 在加载数据前加载对应item的“加载中”边框，防止数据请求延迟造成界面无反馈
	 * 
	 * @param holder
	 *            item显示辅助对象
	 */
	void onItemDataLoading(NdListItemHolder holder);

	/**
	 * 当数据回调后到相应Item中去的回调
	 * 
	 * @param holder
	 *            Item保持视图
	 * @param data
	 *            请求数据回调对象
	 */
	void onItemDataReady(NdListItemHolder holder, T data);

	/**
	 * 单击进入指定Item对应的详细信息
	 * 
	 * @param data
	 *            与holder对应的Data
	 * @param holder
	 *            被点击的Item保持视图
	 */
	void onClickItem(T data, NdListItemHolder holder);

	/**
	 * 请求页数据
	 * 
	 * @param pageNo
	 *            请求数据的页号
	 */
	void requestPage(final int pageNo);

	/**
	 * 加载中数据项（加载数据时，会偶尔有等待过程，这时此函数被调用，让其反馈显示到View中）
	 * 
	 * @param view
	 *            加载中数据项显示的视图
	 */
	void onLoading(View view);

	/**
	 * 加载数据得到结果为空
	 * 
	 * @param view
	 *            显示无数据的视图
	 * @param responseCode
	 *            加载数据返回的消息码
	 */
	void onNoData(View view, int responseCode);

	/**
	 * 返回空数据视图显示对象
	 * 
	 * @param inflater
	 *            辅助加载View
	 * @return 空数据视图显示对象
	 */
	View onPrepareEmptyView(LayoutInflater inflater);

	/**
	 * 提前准备底部视图，当ListView滚动到底部时，底部视图会显示“加载数据”提示，这时系统辅助布局器提供此view
	 * 
	 * @param inflater
	 *            辅助布局器
	 * @return 准备的底部视图
	 */
	View onPrepareFooterView(LayoutInflater inflater);

	/**
	 * 在底部视图值变化时，通过onPrepareFooterView准备的initObject，通过当前函数更新值
	 * 
	 * @param currentTotal
	 *            当前总数
	 * @param maxTotal
	 *            最大数量
	 * @param isAll
	 *            是否下载数据已经全部完毕
	 * @param footerView
	 */
	void onUpdateFooterView(View footerView, int currentTotal, int maxTotal,
			boolean isAll);
}
