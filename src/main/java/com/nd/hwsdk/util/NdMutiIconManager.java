/*
 * Downloads icons through DownIconAct and feeds the results back into the base icon cache. reqIcon
 * sends the subclass's getIconType together with the id and dimension. IconCallbackListener then
 * updates or deletes the cached icon and reports the code through iconCodeDatas.
 */
package com.nd.hwsdk.util;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.DownIconAct;
import com.nd.hwsdk.entry.Icon;

/**
 * 管理多个图标下载.<br>
 */
public abstract class NdMutiIconManager extends ND2BaseIconManager
{

	protected NdMutiIconManager()
	{
		super();
	}

	private class IconCallbackListener extends CallbackListener<Icon>
	{
		private String mId = null;
		private int mType = 0;

		public IconCallbackListener(String aId, int aType)
		{
			mId = aId;
			mType = aType;
		}

		@Override
		public void callback(int responseCode, Icon t)
		{
			// Without an icon, the key is built from the requested id and dimension, and the null
			// icon is still reported.
			if (t == null)
			{
				IconId iconId = new IconId();
				iconId.setId(mId);
				iconId.setDimension(mType);
				iconCodeData(iconId, responseCode, t);
			} else
			{
				t.setCached(false);
				
				IconId iconId = new IconId();
				iconId.setId(t.getId());
				iconId.setDimension(t.getDimension());
				
				// 全f校验和表示图标已不存在
				if ("ffffffffffffffffffffffffffffffff".equals(t.getCheckSum()))
				{
					deleteIcon(iconId);
					t.setImg(null);
				} else
				{
					updateIcon(iconId, t);
				}
				iconCodeData(iconId, responseCode, t);
			}
		}
	}

	/**
	 * 通知业务需求.
	 * 
	 * @param iconId
	 * @param code
	 * @param t
	 */
	@Override
	void iconCodeData(IconId iconId, int code, Icon t)
	{
		iconCodeDatas(iconId, code, t);
	}
	
	abstract int getIconType();
	
	@Override
	protected void reqIcon(String id, int dim, Context context)
	{

		DownIconAct downloadIcon = new DownIconAct();
		CallbackListener<Icon> callback = new IconCallbackListener(id, dim);
		downloadIcon.req(getIconType(), id, null, dim, context, callback);
	}
	
	@Override
	String getDefaultIconName()
	{
		return "nd2_app_icon_default.png";
	}

	@Override
	void iconDefaultCodeData(int code, Icon icon, CallbackListener<Icon> callback)
	{
		// Callbacks marked as destroyed are skipped.
		if (callback != null && (!callback.isDestroy()))
		{
			callback.callback(code, icon);
		}
	}
}
