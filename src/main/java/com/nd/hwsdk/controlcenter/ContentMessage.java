package com.nd.hwsdk.controlcenter;

import java.util.HashMap;

/**
 * NdFrameInnerContent之间传递的消息对象。
 * <p>
 * 作为各个View彼此间程序代码思维上的沟通手段，以便把功能上本可以连续完成的操作拆成离散的独立响应步骤以方便控制其进程。<br>
 * 注意，这里虽然用了Message的称呼，但已抽象窗口间流程控制为离散的响应型，而没有要处理队列等，所以并不会再用到消息所代表的yield行为。<br>
 * 这种风格定义只是为了使程序思维方式更直观、易理解。
 * 
 */
public class ContentMessage {
	/** 消息序列号 */
	protected int mId;

	/** 发送者ID */
	protected int mSenderId;

	/** 接受者ID，如果没有接受者则为-1 */
	protected int mReceivedId;

	/** 携带的Key—value对象 */
	protected HashMap<String, Object> mParam;

	/**
	 * 构建消息，发送者ID和接受者ID默认均为-1。
	 * 
	 * @param _id
	 *            消息序列号
	 */
	public ContentMessage(int _id) {
		// Sender and receiver both default to -1, which stands for "none" in getSender and
		// getReceiver.
		this(_id, -1, -1);
	}

	/**
	 * 构建消息。
	 * 
	 * @param _id
	 *            消息序列号。
	 * @param _senderId
	 *            发送者ID。
	 * @param _receivedId
	 *            接受者ID。
	 */
	public ContentMessage(int _id, int _senderId, int _receivedId) {
		mId = _id;
		mSenderId = _senderId;
		mReceivedId = _receivedId;
		// The parameter map is created eagerly, so put and get work right after construction,
		// until remove() sets it to null.
		mParam = new HashMap<String, Object>();
	}

	/**
	 * 取得消息的序列号。
	 * 
	 * @return 消息的序列号。
	 */
	public int getId() {
		return mId;
	}

	/**
	 * 取得发送者的ID，如果未指定，默认为-1。
	 * 
	 * @return 发送者的ID。
	 */
	public int getSender() {
		return mSenderId;
	}

	/**
	 * 取得接受者的ID。
	 * 
	 * @return 接受者的ID，如果没有则为-1。
	 */
	public int getReceiver() {
		return mReceivedId;
	}

	/**
	 * 存入参数。
	 * 
	 * @param _name
	 *            参数的唯一命名。
	 * @param _param
	 *            任意类型的参数对象。
	 * @return The previous value associated with <tt>name</tt>, or
	 *         <tt>null</tt> if there was no mapping for <tt>name</tt>
	 * @see HashMap#put(Object, Object)
	 */
	public Object put(String _name, Object _param) {
		// The remove before put does not change the result, since HashMap.put already replaces the
		// old value.
		mParam.remove(_name);
		return mParam.put(_name, _param);
	}

	/**
	 * 取出参数。
	 * 
	 * @param _name
	 *            参数的唯一命名。
	 * @return Returns the value associated with <tt>name</tt>, or <tt>null</tt>
	 *         if there was no mapping for <tt>name</tt>
	 * @see HashMap#get(Object)
	 */
	public Object get(String _name) {
		return mParam.get(_name);
	}

	/**
	 * 取出并删除参数。
	 * 
	 * @param _name
	 *            参数的唯一命名。
	 * @return Returns the value associated with <tt>name</tt>, or <tt>null</tt>
	 *         if there was no mapping for <tt>name</tt>
	 * @see HashMap#remove(Object)
	 */
	public Object remove(String _name) {
		return mParam.remove(_name);
	}

	/** 清空消息,此后仍等待再次被装入消息 */
	public void clearMessage() {
		// Only the parameters are dropped; id, sender and receiver are kept, so the object can be
		// filled again.
		mParam.clear();
	}

	/** 丢弃消息方法，使对象不可再用，等待由GC收集 */
	public void remove() {
		// After this call, put, get, remove(String) and clearMessage throw NullPointerException
		// because mParam is null.
		mParam = null;
	}
}
