package com.nd.hwsdk.model;

/**
 * <p>
 * ClassName：NdListItemHolder
 * <p>
 * Function：列表Item持有者，记录数据位置及加载状态
 * 
 */
public class NdListItemHolder {

	/**
	 * 是否已经加载数据
	 */
	private boolean mLoad = false;

	/**
	 * 数据在List中位置
	 */
	private int mDataPosition = 0;

	/**
	 * 取得当前数据位置
	 * 
	 * @return 数据在List中位置
	 */
	public int getPosition() {
		// Position is the item's index in the whole list, not inside its page; subclasses use its
		// parity to alternate backgrounds.
		return mDataPosition;
	}

	/**
	 * 设置当前数据位置
	 * 
	 * @param position
	 *            数据在List中位置
	 */
	public void setPosition(int position) {
		// Nothing checks the value; a negative position gives an odd remainder of -1 in the
		// background parity test.
		mDataPosition = position;
	}

	/**
	 * 判断是否已经加载了Item Data
	 * 
	 * @return true:Data已加载 false:Data未加载
	 */
	public boolean isLoad() {
		return mLoad;
	}

	/**
	 * 设置Item Data是否已经加载完毕
	 * 
	 * @param isLoad
	 *            true:Data已加载 false:Data未加载
	 */
	public void setLoad(boolean isLoad) {
		// Only stored here; no logic in this class reads it.
		this.mLoad = isLoad;
	}
}
