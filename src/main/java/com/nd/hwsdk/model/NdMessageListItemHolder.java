/*
 * Binds one message-centre row. load reads name, time and content through the wrapper, sets an
 * alternating background from the row position, shows the default avatar and then requests the
 * portrait asynchronously. loading shows placeholder text instead. Set the position through
 * setPosition before load or loading, because the background choice reads it.
 */
package com.nd.hwsdk.model;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.entry.Icon;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.ND2UIUtil;
import com.nd.hwsdk.widget.NdMessageListItem;

/**
 * <p>
 * ClassName：NdMessageListItemHolder
 * <p>
 * Function：消息中心列表数据加载辅助类
 * 
 */
public class NdMessageListItemHolder<T> extends NdListItemHolder {
	/**
	 * 待处理的Item视图
	 */
	protected NdMessageListItem mControl;

	/**
	 * 具体数据封装
	 */
	protected NdMessageListDataWrapper<T> mWrapper;

	/**
	 * 头像图片异步加载回调
	 */
	protected CallbackListener<Icon> mAsyncCallback;

	/**
	 * 构造方法
	 * 
	 * @param v
	 *            待处理Item视图
	 * @param wrapper
	 *            具体数据加载类
	 */
	public NdMessageListItemHolder(NdMessageListItem v,
			NdMessageListDataWrapper<T> wrapper) {
		mControl = v;
		mWrapper = wrapper;
	}

	/**
	 * 加载数据
	 * 
	 * @param data
	 *            具体待显示数据
	 * @see com.nd.hwsdk.model.NdUserListItemHolder#loading()
	 */
	public void load(T data) {
		// The view may now show a different row, so any callback left over from the previous
		// binding is destroyed and cleared first.
		cancelAsyncLoad();

		// The wrapper must be given the new data before the _get accessors below are read.
		mWrapper.init(data);
		mControl.mName.setText(mWrapper._getName());
		mControl.mTime.setText(mWrapper._getTime());
		mControl.mContent.setText(mWrapper._getContent());
		mControl.mNewMessageFlag.setVisibility(View.GONE);

		// 更新背景图
		updateBackground();

		asyncLoadHeadImg(mWrapper._getUin(), mWrapper._getChecksum());
	}

	private void updateBackground() {
		int position = getPosition();
		// Even positions get the first drawable and odd ones the second: position 4 uses item_1, 5
		// uses item_2. A negative odd position gives -1 here, so it also gets item_2.
		if (position % 2 == 0) {
			mControl.setBackgroundResource(R.drawable.nd_message_item_1_bg);
		} else {
			mControl.setBackgroundResource(R.drawable.nd_message_item_2_bg);
		}
	}

	/**
	 * 加载Loading显示（字段需要用户根据具体显示情况进行初始化）
	 */
	public void loading() {
		cancelAsyncLoad();

		// Passing null drops the reference to the previous row's data.
		mWrapper.init(null);
		mControl.mName.setText(R.string.nd_list_item_loading);
		mControl.mTime.setText("");
		mControl.mContent.setText("");
		mControl.mNewMessageFlag.setVisibility(View.GONE);

		// 更新背景图
		updateBackground();

		loadDefaultHeader();
	}

	/**
	 * 加载默认头像
	 */
	protected void loadDefaultHeader() {
		mControl.mHeader.setImageResource(R.drawable.nd_head_bg);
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
			// The result is used only when both the Icon and its bitmap are present. On success
			// the returned checksum is stored in the wrapper before the image is drawn. Otherwise
			// the default avatar set above stays.
			mAsyncCallback = new CallbackListener<Icon>() {
				@Override
				public void callback(int responseCode, Icon t) {
					do {
						if (null == t) {
							break;
						}

						Bitmap bmp = t.getImg();
						if (null == bmp) {
							break;
						}

						mWrapper._setChecksum(t.getCheckSum());

						mControl.mHeader.setImageBitmap(bmp);

					} while (false);
				}
			};

			// The item view's context supplies both the icon type and the request context.
			sdk.getPortrait(uin, checksum,
					ND2UIUtil.getDefaultIconType(mControl.getContext()),
					mControl.getContext(), mAsyncCallback);
		}
	}
}
