/*
 * Binds one user-list row. load sets name and content, shows or clears the right-side icon, sets
 * the default avatar and then requests the portrait asynchronously. loading shows placeholder
 * text. Unlike the message holder, the background changes only when updateBackground is called
 * explicitly. The portrait callback can also record a checksum when no image comes back.
 */
package com.nd.hwsdk.model;

import android.graphics.Bitmap;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.entry.Icon;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.ND2UIUtil;
import com.nd.hwsdk.widget.NdUserListItem;

/**
 * <p>
 * ClassName：NdUserListItemHolder
 * <p>
 * Function：加载用户列表数据视图持有者
 * 
 * @param <T>
 *            具体数据类型
 */
public class NdUserListItemHolder<T> extends NdListItemHolder {
	/**
	 * 显示用Control
	 */
	protected NdUserListItem mControl;

	/**
	 * 数据封装包装
	 */
	protected NdListItemDataWrapper<T> mWrapper = null;

	/**
	 * 头像图片异步加载回调
	 */
	protected CallbackListener<Icon> mAsyncCallback;

	/**
	 * 构造函数
	 * 
	 * @param view
	 *            用户列表Item视图
	 * @param wrapper
	 *            Item视图视图数据包装类
	 */
	public NdUserListItemHolder(NdUserListItem view,
			NdListItemDataWrapper<T> wrapper) {
		mWrapper = wrapper;
		mControl = view;
	}

	/**
	 * 依据外部数据加载数据到目标
	 * 
	 * @param data
	 *            外部数据
	 */
	public void load(T data) {
		// The one-argument form always shows the right-side icon.
		load(data, true);
	}

	/**
	 * 取得当前 类型T数据
	 * 
	 * @return 类型T数据
	 */
	public T getData() {
		// This getter allows a null wrapper, but load and loading do not.
		return null == mWrapper ? null : mWrapper.getData();
	}

	/**
	 * 加载及更新列表数据，可设置条目右侧图标显示或不显示
	 * 
	 * @param data
	 *            数据
	 * @param dispFlag
	 *            右侧图标显示或不显示
	 */
	public void load(T data, boolean dispFlag) {
		// Any callback from the previous binding of this reused view is destroyed and cleared
		// before new data is bound.
		cancelAsyncLoad();

		mWrapper.init(data);
		mControl.mName.setText(mWrapper._getName());
		mControl.mContent.setText(mWrapper._getContent());
		loadFlag(dispFlag);

		asyncLoadHeadImg(mWrapper._getUin(), mWrapper._getChecksum());
	}

	/**
	 * 设置item提示文字
	 * 
	 * @param txt
	 *            提示文字
	 */
	public void setTipText(String txt) {
		// Only the name text changes; the next load or loading overwrites it.
		mControl.mName.setText(txt);
	}

	/**
	 * 加载Loading显示（字段需要用户根据具体显示情况进行初始化）
	 */
	public void loading() {
		cancelAsyncLoad();

		mWrapper.init(null);
		mControl.mName.setText(R.string.nd_list_item_loading);
		mControl.mContent.setText("");
		// A null drawable removes the right-side icon while the row is loading.
		mControl.mFlag.setImageDrawable(null);

		loadDefaultHeader();
	}

	/**
	 * 取消异步回调
	 */
	private void cancelAsyncLoad() {
		if (null != mAsyncCallback) {
			mAsyncCallback.destroy();
			mAsyncCallback = null;
		}
	}

	/**
	 * 加载默认头像
	 */
	protected void loadDefaultHeader() {
		mControl.mHeader.setImageResource(R.drawable.nd_head_bg);
	}

	/**
	 * 加载item右侧图标
	 * 
	 * @param dispFlag
	 *            是否显示图标
	 */
	protected void loadFlag(boolean dispFlag) {
		if (dispFlag) {
			mControl.mFlag.setImageResource(R.drawable.nd_switch_image);
		} else {
			// Clearing, rather than leaving the icon as it was, keeps a reused view from showing
			// the icon of another row.
			mControl.mFlag.setImageDrawable(null);
		}
	}

	/**
	 * 统一异步加载头像
	 * 
	 * @param uin
	 *            用户uin，需要用户自定义
	 * @param checksum
	 *            头像检验码，需要用户自定义
	 */
	protected void asyncLoadHeadImg(String uin, String checksum) {
		// 底层此类设置默认头像
		loadDefaultHeader();

		// 有uin时异步加载头像
		if (null != uin) {
			// An absent checksum is sent as an empty string rather than null.
			if (null == checksum) {
				checksum = "";
			}

			CommplatformSdk sdk = CommplatformSdk.getInstance();
			// With a bitmap, the checksum is stored and the image drawn. With no bitmap but a
			// checksum, only the checksum is stored and the default avatar stays.
			mAsyncCallback = new CallbackListener<Icon>() {
				@Override
				public void callback(int responseCode, Icon t) {
					do {
						if (null == t) {
							break;
						}

						Bitmap bmp = t.getImg();
						if (null != bmp) {
							// 成功获取头像，更新头像
							mWrapper._setChecksum(t.getCheckSum());
							mControl.mHeader.setImageBitmap(bmp);
						} else if (null != t.getCheckSum()) {
							// 仅仅需更新头像checksum
							mWrapper._setChecksum(t.getCheckSum());
						}
					} while (false);
				}
			};

			// The item view's context supplies both the icon type and the request context.
			sdk.getPortrait(uin, checksum,
					ND2UIUtil.getDefaultIconType(mControl.getContext()),
					mControl.getContext(), mAsyncCallback);
		}
	}

	/**
	 * 更新背景色
	 */
	public void updateBackground() {
		int position = getPosition();
		// Even positions use the first drawable and odd ones the second: position 2 uses item_1, 3
		// uses item_2.
		if (position % 2 == 0) {
			mControl.setBackgroundResource(R.drawable.nd_message_item_1_bg);
		} else {
			mControl.setBackgroundResource(R.drawable.nd_message_item_2_bg);
		}
	}
}
