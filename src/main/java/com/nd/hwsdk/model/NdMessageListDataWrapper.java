package com.nd.hwsdk.model;

/**
 * <p>
 * ClassName：NdMessageListDataWrapper
 * <p>
 * Function：消息用户列表Item数据
 * 
 * @param <T>
 *            消息列表数据类型
 */
public abstract class NdMessageListDataWrapper<T> extends
		NdListItemDataWrapper<T> {

	/**
	 * 取得消息接受时间
	 * 
	 * @return 消息接受时间
	 */
	public abstract String getTime();

	/**
	 * 是否还没有读
	 * 
	 * @return true：没有读 false：已读
	 */
	public abstract boolean isNewMessage();

	/**
	 * 取得消息接受时间
	 * 
	 * @return 消息接受时间
	 */
	public final String _getTime() {
		// This returns null for an empty wrapper instead of calling the subclass getter.
		return isNull() ? null : getTime();
	}

	/**
	 * 是否还没有读
	 * 
	 * @return true：没有读 false：已读
	 */
	public final boolean _isNewMessage() {
		// An empty wrapper is shown as already read.
		return isNull() ? false : isNewMessage();
	}
}
