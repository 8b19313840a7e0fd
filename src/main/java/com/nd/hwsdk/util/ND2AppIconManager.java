/*
 * Singleton icon manager for application icons. reqIcon starts a DownAppIconAct request, and its
 * IconCallbackListener stores or deletes the icon in the base manager's cache, then passes the
 * result and response code to iconCodeDatas.
 */
package com.nd.hwsdk.util;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.entry.Icon;
import com.nd.hwsdk.term2.accountact.DownAppIconAct;

public class ND2AppIconManager extends ND2BaseIconManager {
	
	private static ND2AppIconManager singleton = null;
	
	protected ND2AppIconManager() {
		super();
	}
	
	/**
	 * Created on the first call and reused afterwards.
	 */
	public static ND2AppIconManager Instance() {
		if(singleton == null) {
			singleton = new ND2AppIconManager();
		}
		return singleton;
	}

	@Override
	protected void reqIcon(String id, int dimension, Context context) {
		DownAppIconAct app = new DownAppIconAct();
		CallbackListener<Icon> callback = new IconCallbackListener(id, dimension);
		app.req(id, null, context, callback);
	}

	@Override
	void iconCodeData(IconId iconId, int errcode, Icon icon){
		iconCodeDatas(iconId, errcode, icon);
	}
	
	@Override
	String getDefaultIconName(){
		return "nd2_app_icon_default.png";
	}
	
	@Override
	void iconDefaultCodeData(int errcode, Icon icon
			, CallbackListener<Icon> callback){
		// The default-icon result goes only to a callback that exists and is not destroyed.
		if (callback != null && !callback.isDestroy()) {
			callback.callback(errcode, icon);
		}
	}
	
	private class IconCallbackListener extends CallbackListener<Icon> {
		
		private String mId;
		private int mType;
		
		public IconCallbackListener(String aId, int aType) {
			mId = aId;
			mType = aType;
		}

		@Override
		public void callback(int responseCode, Icon t) {
			// With no icon returned, the key comes from the requested id and dimension; otherwise
			// it comes from the icon itself.
			if (t == null) {
				IconId iconId = new IconId();
				iconId.setId(mId);
				iconId.setDimension(mType);
				iconCodeData(iconId, responseCode, t);
			} else {
				t.setCached(false);
				IconId iconId = new IconId();
				iconId.setId(t.getId());
				iconId.setDimension(t.getDimension());
				// A checksum equal to this fixed all-f value removes the cached icon and clears
				// the image before the result is passed on; any other checksum updates the cache.
				if (!"ffffffffffffffffffffffffffffffff".equals(t.getCheckSum())) {
					updateIcon(iconId, t);
				} else {
					deleteIcon(iconId);
					t.setImg(null);
				}
				iconCodeData(iconId, responseCode, t);
			}
		}
	}


}
