package com.nd.hwsdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.entry.Icon;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the icon managers: loadIcon answers from the memory cache, then from the files of the
 * host directory (ND2IconPersistence), else asks the subclass to download the icon (reqIcon).
 * The subclass reports the download through iconCodeData/iconCodeDatas, which hands it to every
 * listener waiting for that icon; one download serves all of them.
 */
public abstract class ND2BaseIconManager {

	private static final int MEMORY_CACHE_SIZE = 64;

	private ND2IconPersistence mPersistence = null;

	// Most recently used icons
	private final LinkedHashMap<IconId, Icon> mMemCache = new LinkedHashMap<IconId, Icon>(16, 0.75f, true) {
		private static final long serialVersionUID = 1L;

		@Override
		protected boolean removeEldestEntry(Map.Entry<IconId, Icon> eldest) {
			return size() > MEMORY_CACHE_SIZE;
		}
	};

	// Listeners waiting for a download, by the icon they asked for
	private final HashMap<IconId, List<CallbackListener<Icon>>> mWaiting = new HashMap<IconId, List<CallbackListener<Icon>>>();

	private Bitmap mDefaultImg = null;

	protected ND2BaseIconManager() {
	}

	/**
	 * Directory (under ndcommplatform/icon) where this manager keeps its icon files.
	 */
	public void setHostDir(String dirName) {
		if (dirName == null) {
			return;
		}
		// The same directory name keeps the current persistence object; a different name replaces
		// it.
		if (mPersistence == null || !dirName.equals(mPersistence.getDirName())) {
			mPersistence = new ND2IconPersistence(dirName);
		}
	}

	/**
	 * Delivers the icon to callback: at once when cached (a cached icon counts when its checksum
	 * equals checksum, or any when checksum is null), the default icon for the all-'f' checksum,
	 * otherwise after the download.
	 * 
	 * @return false only when id is empty (nothing is delivered then)
	 */
	public boolean loadIcon(String id, int size, String checksum, Context ctx,
			CallbackListener<Icon> callback) {
		if (id == null || id.trim().length() == 0) {
			return false;
		}
		IconId iconId = new IconId();
		iconId.setId(id);
		iconId.setDimension(size);

		// 图标不存在：默认图标
		if (Icon.CHECKSUM_null.equals(checksum)) {
			Icon icon = new Icon();
			icon.setId(id);
			icon.setDimension(size);
			icon.setCheckSum(checksum);
			icon.setCached(true);
			icon.setImg(getDefaultImg(ctx));
			iconDefaultCodeData(0, icon, callback);
			return true;
		}

		Icon cached = null;
		synchronized (mMemCache) {
			cached = mMemCache.get(iconId);
			// A cached icon with a different checksum is dropped so the new version is fetched. A
			// null checksum accepts whatever is cached.
			if (cached != null && checksum != null && !checksum.equals(cached.getCheckSum())) {
				mMemCache.remove(iconId);
				cached = null;
			}
		}
		if (cached == null && mPersistence != null) {
			cached = mPersistence.load(iconId, checksum);
			if (cached != null) {
				synchronized (mMemCache) {
					mMemCache.put(iconId, cached);
				}
			}
		}
		if (cached != null) {
			if (callback != null && !callback.isDestroy()) {
				// Callers get a copy, so changing its fields leaves the cached Icon alone. The
				// bitmap is shared.
				callback.callback(0, copyOf(cached));
			}
			return true;
		}

		boolean request;
		synchronized (mWaiting) {
			List<CallbackListener<Icon>> list = mWaiting.get(iconId);
			// Only the first waiter for a key starts reqIcon; later ones join its list. A null
			// callback still registers the wait and starts the download.
			request = list == null;
			if (list == null) {
				list = new ArrayList<CallbackListener<Icon>>();
				mWaiting.put(iconId, list);
			}
			if (callback != null) {
				list.add(callback);
			}
		}
		if (request) {
			// Called outside the lock, so a result delivered synchronously through iconCodeDatas
			// can take mWaiting.
			reqIcon(id, size, ctx);
		}
		return true;
	}

	/**
	 * Downloads the icon; the result must come back through iconCodeData.
	 */
	protected abstract void reqIcon(String id, int dimension, Context ctx);

	/**
	 * Download result for iconId (icon null on failure).
	 */
	abstract void iconCodeData(IconId iconId, int code, Icon icon);

	/**
	 * Asset file name of the default icon.
	 */
	abstract String getDefaultIconName();

	/**
	 * Hands the default icon to callback.
	 */
	abstract void iconDefaultCodeData(int code, Icon icon, CallbackListener<Icon> callback);

	/**
	 * Hands a download result to the listeners waiting for iconId. An icon may come back with
	 * another dimension than asked for (app icons always come as 1); the listeners of the same id
	 * get it then, and it is also cached under what they asked for.
	 */
	protected void iconCodeDatas(IconId iconId, int code, Icon icon) {
		List<CallbackListener<Icon>> listeners = new ArrayList<CallbackListener<Icon>>();
		List<IconId> asked = new ArrayList<IconId>();
		synchronized (mWaiting) {
			// An exact key match comes first. Otherwise every wait with the same id but another
			// dimension takes the icon, and only those keys are cached below.
			List<CallbackListener<Icon>> list = mWaiting.remove(iconId);
			if (list != null) {
				listeners.addAll(list);
			} else if (iconId != null && icon != null) {
				Iterator<Map.Entry<IconId, List<CallbackListener<Icon>>>> it = mWaiting.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<IconId, List<CallbackListener<Icon>>> e = it.next();
					String waitId = e.getKey().getId();
					if (waitId != null && waitId.equals(iconId.getId())) {
						asked.add(e.getKey());
						listeners.addAll(e.getValue());
						it.remove();
					}
				}
			}
		}
		// Failures are not cached; listeners still get the code with the icon.
		if (code == 0 && icon != null && icon.getImg() != null) {
			synchronized (mMemCache) {
				for (IconId key : asked) {
					mMemCache.put(key, icon);
				}
			}
		}
		// Listeners are called outside both locks, so a callback that calls loadIcon again cannot
		// deadlock.
		for (CallbackListener<Icon> callback : listeners) {
			if (!callback.isDestroy()) {
				callback.callback(code, icon);
			}
		}
	}

	/**
	 * Caches a new version of the icon in memory and in the host directory.
	 */
	protected void updateIcon(IconId iconId, Icon icon) {
		if (iconId == null || icon == null || icon.getImg() == null) {
			return;
		}
		synchronized (mMemCache) {
			mMemCache.put(iconId, icon);
		}
		if (mPersistence != null) {
			mPersistence.save(iconId, icon);
		}
	}

	/**
	 * Drops the icon from both caches.
	 */
	protected void deleteIcon(IconId iconId) {
		if (iconId == null) {
			return;
		}
		synchronized (mMemCache) {
			mMemCache.remove(iconId);
		}
		if (mPersistence != null) {
			mPersistence.delete(iconId);
		}
	}

	private Bitmap getDefaultImg(Context ctx) {
		// Decoded once and kept. If the asset is missing it stays null and is tried again on the
		// next call.
		if (mDefaultImg == null && ctx != null) {
			InputStream is = null;
			try {
				is = ctx.getAssets().open(getDefaultIconName());
				mDefaultImg = BitmapFactory.decodeStream(is);
			} catch (Exception e) {
				// no default image: the icon goes out without one
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
					}
				}
			}
		}
		return mDefaultImg;
	}

	private static Icon copyOf(Icon src) {
		Icon icon = new Icon();
		icon.setId(src.getId());
		icon.setDimension(src.getDimension());
		icon.setCheckSum(src.getCheckSum());
		icon.setImg(src.getImg());
		icon.setCached(true);
		return icon;
	}
}
