package com.nd.hwsdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.nd.hwsdk.entry.Icon;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Icon files of one kind (portrait, app, goods, ...) in &lt;sdcard&gt;/ndcommplatform/icon/&lt;dirName&gt;,
 * one file per icon named &lt;id&gt;_&lt;dimension&gt;_&lt;checksum&gt; (PNG), the layout
 * CommplatformShell.getStoragePortraitPath reads. Files unused for a week expire.
 */
public class ND2IconPersistence {

	/** 一周 */
	private static final long LIFE_SPAN = 7L * 86400000;

	private String mDirName;

	public ND2IconPersistence(String dirName) {
		mDirName = dirName;
	}

	String getDirName() {
		return mDirName;
	}

	static boolean isStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	private File getDir() {
		String sdRoot = Environment.getExternalStorageDirectory().getPath();
		if (sdRoot == null || sdRoot.equals("")) {
			sdRoot = "/sdcard";
		}
		StringBuilder sb = new StringBuilder(sdRoot);
		// Example: root /mnt/sdcard and dirName "portrait" give
		// /mnt/sdcard/ndcommplatform/icon/portrait.
		sb.append(File.separator).append("ndcommplatform/icon/").append(mDirName);
		return new File(sb.toString());
	}

	private static String filePrefix(IconId iconId) {
		// The trailing "_" keeps dimensions apart: id 12 at 48 gives "12_48_", which does not
		// match files of "12_480_".
		return iconId.getId() + "_" + iconId.getDimension() + "_";
	}

	/**
	 * Files of this icon, whatever their checksum.
	 */
	private File[] listFiles(IconId iconId) {
		final String prefix = filePrefix(iconId);
		File dir = getDir();
		File[] files = dir.listFiles();
		if (files == null) {
			return new File[0];
		}
		int n = 0;
		for (File f : files) {
			if (f.isFile() && f.getName().startsWith(prefix)) {
				// The listing array is compacted in place; n never passes the read index, so no
				// unread entry is overwritten.
				files[n++] = f;
			}
		}
		File[] ret = new File[n];
		System.arraycopy(files, 0, ret, 0, n);
		return ret;
	}

	/**
	 * Reads a stored icon; with a null checksum any stored version is taken. Returns null when
	 * there is none.
	 */
	Icon load(IconId iconId, String checksum) {
		if (iconId == null || iconId.getId() == null || !isStorageAvailable()) {
			return null;
		}
		String prefix = filePrefix(iconId);
		File file = null;
		if (checksum != null) {
			file = new File(getDir(), prefix + checksum);
		} else {
			for (File f : listFiles(iconId)) {
				// With no checksum, the most recently modified version wins.
				if (file == null || f.lastModified() > file.lastModified()) {
					file = f;
				}
			}
		}
		// Empty files are treated as absent.
		if (file == null || !file.isFile() || file.length() <= 0) {
			return null;
		}
		Bitmap img = BitmapFactory.decodeFile(file.getPath());
		if (img == null) {
			return null;
		}
		// Used files stay alive
		file.setLastModified(System.currentTimeMillis());

		Icon icon = new Icon();
		icon.setId(iconId.getId());
		icon.setDimension(iconId.getDimension());
		// The checksum is read back from the file name, after the prefix.
		icon.setCheckSum(file.getName().substring(prefix.length()));
		icon.setImg(img);
		icon.setCached(true);
		return icon;
	}

	/**
	 * Stores the icon's image, replacing any older version.
	 */
	boolean save(IconId iconId, Icon icon) {
		if (iconId == null || iconId.getId() == null || icon == null || icon.getImg() == null
				|| !isStorageAvailable()) {
			return false;
		}
		boolean result = false;
		FileOutputStream out = null;
		try {
			File dir = getDir();
			dir.mkdirs();
			// All stored versions are deleted first, so at most one file exists per id and
			// dimension.
			for (File f : listFiles(iconId)) {
				f.delete();
			}
			// A null checksum is written as an empty suffix.
			String checksum = icon.getCheckSum() == null ? "" : icon.getCheckSum();
			File file = new File(dir, filePrefix(iconId) + checksum);
			out = new FileOutputStream(file);
			result = icon.getImg().compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
		return result;
	}

	void delete(IconId iconId) {
		if (iconId == null || iconId.getId() == null || !isStorageAvailable()) {
			return;
		}
		for (File f : listFiles(iconId)) {
			f.delete();
		}
	}

	/**
	 * Deletes the icon files of this directory not used for a week.
	 */
	public void checkIconStorageLifeCycle() {
		if (!isStorageAvailable()) {
			return;
		}
		File[] files = getDir().listFiles();
		if (files == null) {
			return;
		}
		long now = System.currentTimeMillis();
		for (File f : files) {
			// load refreshes the modified time, so the week counts from last use, not from the
			// save.
			if (f.isFile() && now - f.lastModified() > LIFE_SPAN) {
				f.delete();
			}
		}
	}
}
