/*
 * Keeps a table from integer act codes to URLs, loaded from one encrypted file in a fixed folder
 * on external storage, and lets callers fall back to their own URL when no entry exists.
 * initAddress finds the file, checks that the hash of its bytes matches the second part of its
 * name, decrypts it and parses the JSON into actUrlMap. When the file was last written on a
 * different day, it also asks the server for the current version, and a differing version makes
 * downAddress fetch new data that writeFile stores in place of the old file. All state is static.
 */
package com.nd.hwsdk.util;

import VellaLio.nd.secret.util.DESede;
import VellaLio.nd.secret.util.Md5;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.address.act.AddressAct;
import com.nd.hwsdk.address.act.CheckAddressAct;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressActUtil {

	/**
	 * Path of the single cached file found by isExistFile; compareMD5, isNeedUpdate, readFile and
	 * updateAddress read it, so isExistFile has to run first.
	 */
	static String filePathName = null;
	/**
	 * Filled by assignAddress and read by getUrlByAct; it is not cleared, so a second load only
	 * adds or overwrites entries.
	 */
	private static HashMap<Integer, String> actUrlMap = new HashMap<Integer, String>();
	private static AddressActUtil addressActUtil = null;
	/**
	 * When true, getUrlByAct ignores the table and returns the caller's default.
	 */
	private static boolean innerNet = false;

	public static AddressActUtil getInstance() {
		if (addressActUtil == null) {
			addressActUtil = new AddressActUtil();
		}
		return addressActUtil;
	}

	private AddressActUtil() {
	}

	public static void initAddress(Context ctx) {
		// Runs only while the table is empty, so once a cache has loaded, later calls do nothing.
		if (actUrlMap == null || actUrlMap.isEmpty()) {
			if (isExistFile()) {
				byte[] contentBytes = readFile();
				String contentMD5 = getMD5Code(contentBytes);
				// If the content hash does not match the name, the cache is deleted rather than
				// loaded. This includes an empty file, for which readFile returns null and
				// getMD5Code returns null.
				if (compareMD5(contentMD5)) {
					assignAddress(contentBytes);
					if (isNeedUpdate()) {
						updateAddress(ctx);
					}
				} else {
					deleteFile();
				}
			}
		}
	}
	
	public static String getUrlByAct(int act, String defaultUlr){
		if(!innerNet){
		String urlTmp = actUrlMap.get(act);
		if(urlTmp!=null && !urlTmp.trim().equals("".trim())){
			return urlTmp;
		}
		}
		return defaultUlr;
		
	}
	
	public static void setInnerNet(boolean isInnerNet){
		innerNet = isInnerNet;
	}

	private static void updateAddress(final Context ctx) {
		// new Handler() binds to the calling thread's Looper, so the check is queued on that
		// thread and starts only after initAddress returns.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				CheckAddressAct checkAddressAct = new CheckAddressAct();
				checkAddressAct.req(ctx, new CallbackListener<HashMap<String, String>>() {

					@Override
					public void callback(final int responseCode, HashMap<String, String> result) {
						// Non-zero response codes are ignored, leaving the current cache in place.
						if (responseCode == 0) {
							String ver = result.get("ver");
							ver = getMD5Code(ver.getBytes());
							// Without a known cache file the data URL is downloaded at once.
							// Otherwise it is downloaded only when the hashed version differs from
							// the first part of the file name, or when the name does not split
							// into exactly two parts at "_".
							if (filePathName == null) {
								downAddress(ctx, ver, result.get("data"));
							} else {
								File file = new File(filePathName);
								String fileName = file.getName();
								String[] fileNameMD5 = fileName.split("_");
								if (fileNameMD5 != null && fileNameMD5.length == 2) {
									String fileVer = fileNameMD5[0];
									if (!ver.equals(fileVer)) {
										downAddress(ctx, ver, result.get("data"));
									}
								} else {
									downAddress(ctx, ver, result.get("data"));
								}
							}
						}

					}
				});
			}
		});
	}
	
	/**
	 * Expects JSON of the form {"List":[{"U":url,"A":"codes"}]}, where A is a comma-separated list
	 * of act codes. For example {"U":"u1","A":"3,7"} maps both 3 and 7 to "u1".
	 */
	private static void assignAddress(byte[] contentBytes){
		try {
			if(contentBytes!=null){
			DESede des = new DESede("YOUR_DESEDE_KEY");
			try {
				// If decryption throws, the bytes stay as read, and the JSON parse below then
				// decides whether anything loads.
				contentBytes = des.decrypt(contentBytes);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String contentString = new String(contentBytes, "utf-8");
			JSONObject jsonObject = new JSONObject(contentString);
			JSONArray itemJArray = getJSONArray(jsonObject, "List");
			if (itemJArray != null) {
				if (itemJArray.length() > 0) {
					int size = itemJArray.length();
					for (int i = 0; i < size; i++) {
						// A malformed item skips only that item; the loop goes on with the rest.
						try {
							JSONObject json2 = itemJArray.getJSONObject(i);
							String itemUrl = getJsonValue(json2, "U");
							String itemActs = getJsonValue(json2, "A");
							if (itemActs != null) {
								String[] subItemString = itemActs.split(",");
								if (subItemString != null && subItemString.length > 0) {
									for (String subStr : subItemString) {
										// Codes go through Integer.parseInt, so they must be
										// decimal integers, and a later item for the same code
										// overwrites an earlier one.
										actUrlMap.put(Integer.parseInt(subStr), itemUrl);
									}
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the object is null, the key is missing or JSON null, or the value is not
	 * an array.
	 */
	private static JSONArray getJSONArray(JSONObject jsonObjectResponse, String param) {
		if (jsonObjectResponse == null) {
			return null;
		}
		if (jsonObjectResponse.isNull(param)) {
			return null;
		}
		try {
			return jsonObjectResponse.getJSONArray(param);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns null when the object is null, the key is missing or JSON null, or getString fails.
	 */
	private static String getJsonValue(JSONObject jsonObjectResponse, String param) {
		if (jsonObjectResponse == null) {
			return null;
		}
		if (jsonObjectResponse.isNull(param)) {
			return null;
		}
		try {
			return jsonObjectResponse.getString(param);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The version is passed on to writeFile, which builds the new file's name from it; non-zero
	 * response codes are ignored.
	 */
	static void downAddress(Context ctx, final String ver, String url) {
		AddressAct addressAct = new AddressAct();
		addressAct.req(ctx, url, new CallbackListener<String>() {
			@Override
			public void callback(int responseCode, String response) {
				if (responseCode == 0) {
					writeFile(response, ver);
				}
			}
		});
	}

	/**
	 * Yields the cache folder with a trailing separator, for example "/sdcard/nd_hwsdk/comm/adrs/"
	 * when the storage path is empty.
	 */
	private static String getFilePath() {
		String dirPath = Environment.getExternalStorageDirectory().getPath();
		if (dirPath == null || dirPath.equals("")) {
			dirPath = "/sdcard";
		}
		StringBuilder sb = new StringBuilder(dirPath);
		sb.append(File.separator + "nd_hwsdk" + File.separator + "comm" + File.separator + "adrs" + File.separator);
		return sb.toString();
	}

	/**
	 * Succeeds only when the folder holds exactly one entry. With zero or several entries, every
	 * one is deleted, and a missing folder is created, so either way the call returns false.
	 */
	private static boolean isExistFile() {
		File file = new File(getFilePath());
		if (file.exists() && file.isDirectory()) {
			File[] fileArray = file.listFiles();
			if (fileArray != null) {
				if (fileArray.length == 1) {
					filePathName = fileArray[0].getPath();
					return true;
				} else {
					for (File temp : fileArray) {
						temp.delete();
					}
				}
			}
		} else {
			file.mkdirs();
		}
		return false;
	}
	
	public static void deleteFile(){
		File file = new File(getFilePath());
		if(file.exists() && file.isDirectory()){
			File[] fileArray = file.listFiles();
			for(File f : fileArray){
				f.delete();
			}
		}
	}

	/**
	 * A null input gives a null hash, which compareMD5 treats as a mismatch.
	 */
	static String getMD5Code(byte[] inputBytes) {
		if (inputBytes == null) {
			return null;
		}
		Md5 md5 = new Md5();
		String strHex = md5.getMD5CodeHex(inputBytes);
		return strHex;
	}

	/**
	 * Example: for a file named "abc_def", contentMD5 must equal "def". A name without exactly one
	 * "_" never matches.
	 */
	private static boolean compareMD5(String contentMD5) {
		File file = new File(filePathName);
		String fileName = file.getName();
		String[] fileNameMD5 = fileName.split("_");
		if (fileNameMD5 != null && fileNameMD5.length == 2) {
			String fileNameContentMD5 = fileNameMD5[1];
			if (contentMD5 != null && fileNameContentMD5 != null && !fileNameContentMD5.trim().equals("".trim())) {
				if (fileNameContentMD5.equals(contentMD5)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Compares calendar dates in the default time zone. A file written at 23:59 yesterday counts
	 * as stale one minute later, while one written at 00:01 today does not.
	 */
	private static boolean isNeedUpdate() {
		File file = new File(filePathName);
		long modifyTime = file.lastModified();
		SimpleDateFormat sdfUpdate = new SimpleDateFormat("yyyy-MM-dd");
		String currenDate = sdfUpdate.format(new Date());
		String updateDate = sdfUpdate.format(new Date(modifyTime));
		if (!currenDate.equals(updateDate)) {
			return true;
		}
		return false;
	}

	/**
	 * The file is named from the hash of ver followed by "_" and the hash of the encrypted bytes,
	 * which is the second part compareMD5 later checks. deleteFile runs first so the folder again
	 * holds a single file, as isExistFile requires.
	 */
	private static void writeFile(String response, String ver) {
		DESede des = new DESede("YOUR_DESEDE_KEY");
		byte[] contentBytes = null;
		String fileName = null;
		try {
			contentBytes = des.encryptStr(response);
			String verMD5 = getMD5Code(ver.getBytes());
			String contentBytesMD5 = getMD5Code(contentBytes);
			// file name is "<version md5>_<encrypted content md5>"
			fileName = new StringBuilder(String.valueOf(verMD5)).append("_").append(contentBytesMD5).toString();
			deleteFile();
			File newVerfile = new File((new StringBuilder(getFilePath())).append(fileName).toString());
			newVerfile.getParentFile().mkdir();
			newVerfile.createNewFile();
			FileOutputStream fout = new FileOutputStream(newVerfile);
			fout.write(contentBytes);
			fout.flush();
			fout.close();
		} catch (InvalidKeyException e1) {
			e1.printStackTrace();
		} catch (NoSuchPaddingException e1) {
			e1.printStackTrace();
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (BadPaddingException e1) {
			e1.printStackTrace();
		} catch (IllegalBlockSizeException e1) {
			e1.printStackTrace();
		} catch (Exception e1){
			e1.printStackTrace();
		}
	}

	/**
	 * Reads in 1024-byte chunks and copies the collected bytes into a larger array for each chunk.
	 * It returns null for an empty file or on any exception.
	 */
	private static byte[] readFile() {
		try {
			FileInputStream fin = new FileInputStream(new File(filePathName));

			byte[] backupBytes = null;
			byte[] readByte = new byte[1024];
			int readCount = -1;
			while ((readCount = (fin.read(readByte))) != -1) {
				if (backupBytes == null) {
					backupBytes = new byte[readCount];
					System.arraycopy(readByte, 0, backupBytes, 0, readCount);
				} else {
					byte[] tempBytes = new byte[backupBytes.length + readCount];
					System.arraycopy(backupBytes, 0, tempBytes, 0, backupBytes.length);
					System.arraycopy(readByte, 0, tempBytes, backupBytes.length, readCount);
					backupBytes = tempBytes;
				}
			}
			fin.close();
			return backupBytes;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
}
