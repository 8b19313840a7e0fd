/*
 * Supplies user head icons as a singleton subclass of ND2BaseIconManager. reqIcon starts a
 * DownHeadIconAct download, and the inner callback updates or removes the cached icon before
 * passing the result on to iconCodeDatas. makeMultiBitmap separately fills the cache with four
 * scaled copies of one raw image.
 */
package com.nd.hwsdk.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.entry.Icon;
import com.nd.hwsdk.term2.accountact.DownHeadIconAct;

/**
 * 用户头像类
 */
public class ND2UserIconManager extends ND2BaseIconManager {
	private static ND2UserIconManager singleton = null;

	protected ND2UserIconManager() {
	}

	/**
	 * The single instance is created on the first call and reused afterwards.
	 */
	public static ND2UserIconManager Instance() {
		if (singleton == null) {
			singleton = new ND2UserIconManager();
		}
		return singleton;
	}

	@Override
	protected void reqIcon(String uin, int type, Context ctx) {
		DownHeadIconAct act = new DownHeadIconAct();
		CallbackListener<Icon> callback = new IconCallbackListener(uin, type);
		act.req(uin, type + "", null, ctx, callback);

	}

	/**
	 * Keeps the requested id and type, so a failed request that returns no Icon can still be
	 * reported against the right key.
	 */
	private class IconCallbackListener extends CallbackListener<Icon> {

		private String mId;
		private int mType;

		public IconCallbackListener(String aId, int aType) {
			mId = aId;
			mType = aType;
		}

		@Override
		public void callback(int responseCode, Icon t) {
			if (t == null) {
				IconId iconId = new IconId();
				iconId.setId(mId);
				iconId.setDimension(mType);
				ND2UserIconManager.this.iconCodeData(iconId, responseCode, t);
				return;
			}

			t.setCached(false); // 不是从本地cache取得的头像
			IconId iconId = new IconId();
			iconId.setId(t.getId());
			iconId.setDimension(t.getDimension());

			// A checksum of 32 'f' characters deletes the cached icon and clears the image, so the
			// caller gets an icon with no image; any other checksum stores the new icon.
			if (!"ffffffffffffffffffffffffffffffff".equals(t.getCheckSum())) {
				updateIcon(iconId, t); // 更新缓存中用户头像信息
			} else {
				deleteIcon(iconId);
				t.setImg(null); // 将数据清空
			}
			ND2UserIconManager.this.iconCodeData(iconId, responseCode, t);
		}
	}

	/**
	 * 根据网络返回的头像信息转换成不同大小的头像
	 * 
	 * @param faceId
	 *            头像的文件名称或id
	 * @param faceCheckSum
	 *            头像的校验值
	 * @param rawImg
	 *            返回的原始图片数据
	 * @return
	 */
	public String makeMultiBitmap(String faceId, String faceCheckSum,
			Bitmap rawImg) {

		// 结果，保存在服务器的md5
		String storeCsum = faceCheckSum;

		// 临时变量
		Bitmap bm = null;
		int p1 = 0;
		int p2 = 0;
		IconId iconId = null;
		Icon icon = null;

		// 网络返回的图片数据，可能是原始图片
		int orginWidth = rawImg.getWidth();
		int orginHeight = rawImg.getHeight();

		int[] dimen = { 16, 48, 120, 160 };

		// 转换
		for (int i = 0; i < 4; i++) {

			// Index i from 0 to 3 maps to 16, 48, 120 and 160 pixels on the longer side, and the
			// shorter side keeps the aspect ratio by integer division; a 200x100 image at index 1
			// becomes 48x24. The cache key stores the index, not the pixel size.
			p1 = dimen[i];
			p2 = dimen[i];
			if (orginWidth > orginHeight) {
				p2 = p1 * orginHeight / orginWidth;
			} else {
				p1 = p2 * orginWidth / orginHeight;
			}
			bm = Bitmap.createScaledBitmap(rawImg, p1, p2, false);

			iconId = new IconId();
			iconId.setId(faceId);
			iconId.setDimension(i);

			icon = new Icon();
			icon.setId(faceId);
			icon.setDimension(i);
			icon.setImg(bm);
			icon.setCheckSum(faceCheckSum);

			updateIcon(iconId, icon);
		}
		return storeCsum;
	}

	@Override
	String getDefaultIconName() {
		return "nd2_head.png";
	}

	@Override
	void iconCodeData(IconId iconId, int code, Icon t) {
			iconCodeDatas(iconId, code, t);
	}

	@Override
	void iconDefaultCodeData(int code, Icon icon, CallbackListener<Icon> callback) {
		// The callback runs only when it is present and not destroyed.
		if (callback != null && !callback.isDestroy()) {
			callback.callback(code, icon);
		}
	}
	
}
