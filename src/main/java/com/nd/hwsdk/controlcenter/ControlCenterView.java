package com.nd.hwsdk.controlcenter;

import com.nd.hwsdk.widget.NdFrameInnerContent;

/**
 * 管理ContentView的结构用的内部对象。
 * 
 */
class ControlCenterView {
	/** 普通（独立且唯一） */
	public static final int FLAG_None = 0;
	/** 可多例存在。可同时存在多例，也就是每次都新创建一个，关闭指定一个 */
	public static final int FLAG_Multi_instance = 1;
	/**
	 * 新式末端。
	 */
	public static final int FLAG_new = 2;
	/**
	 * 描记整个记录所拥有的属性。目前支持的属性为
	 * <ul>
	 * <li>{@link #FLAG_Multi_instance} 多例性</li>
	 * <li>{@link #FLAG_new} 末端性</li>
	 * </ul>
	 * 
	 */
	protected int mFlag;
	/** view的标识 */
	protected int mId;
	/** 具体内容view */
	protected NdFrameInnerContent mContent;

	/**
	 * Every new record starts with FLAG_Multi_instance rather than FLAG_None; call setFlag to
	 * change that.
	 */
	public ControlCenterView(int _id, NdFrameInnerContent _content) {
		mId = _id;
		mContent = _content;
		mFlag = FLAG_Multi_instance;
	}

	/** view的标识 */
	public int getId() {
		return mId;
	}

	/** 具体内容view  */
	public NdFrameInnerContent getContent() {
		return mContent;
	}

	/**
	 * 该View的属性位<br>
	 * 目前支持的属性为
	 * <ul>
	 * <li>{@link #FLAG_Multi_instance} 多例性</li>
	 * <li>{@link #FLAG_new} 末端性</li>
	 * <li>{@link #FLAG_None} 无标示</li>
	 * </ul>
	 */
	public int getFlag() {
		return mFlag;
	}

	/**
	 * 该View的属性位<br>
	 * 目前支持的属性为
	 * <ul>
	 * <li>{@link #FLAG_Multi_instance} 多例性</li>
	 * <li>{@link #FLAG_new} 末端性</li>
	 * <li>{@link #FLAG_None} 无标示</li>
	 * </ul>
	 */
	public void setFlag(int _flag) {
		// The value is stored as given; no check is made against the FLAG_ constants.
		mFlag = _flag;
	}
}
