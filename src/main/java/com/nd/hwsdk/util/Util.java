package com.nd.hwsdk.util;

import VellaLio.nd.secret.util.RSA;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.telephony.SmsManager;

import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Random;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 设备信息、加解密、数据压缩等静态工具方法
 */
public class Util {

	/** SharedPreferences file and key holding the server's RSA modulus (hex) */
	private static final String PREF_RSA = "nd_hwsdk_rsa";
	private static final String KEY_PUBKEY = "PubKey";

	/** Downloaded app packages older than this are removed (7 days) */
	private static final long APP_STORAGE_LIFE = 7L * 24 * 60 * 60 * 1000;

	private static final String HEX_CHARS = "0123456789abcdef";
	private static final Random sRandom = new Random();

	/**
	 * The hex strings passed here are used as they are.
	 */
	public static String byteDecode(String hex) {
		// Returns the input unchanged.
		return hex;
	}

	public static String getDeviModel() {
		return ND2UIUtil.getDeviModel();
	}

	public static String getDeviVersion() {
		return ND2UIUtil.getDeviVersion();
	}

	/**
	 * @return IMSI of the SIM card, null when there is none or it may not be read
	 */
	public static String getSimCardIMSI(Context ctx) {
		try {
			return ND2UIUtil.getSimCardIMSI(ctx);
		} catch (SecurityException e) {
			return null;
		}
	}

	/**
	 * @return IMEI of the device, null when it may not be read
	 */
	public static String getDeviceIMEI(Context ctx) {
		try {
			return ND2UIUtil.getDeviceIMEI(ctx);
		} catch (SecurityException e) {
			return null;
		}
	}

	/** The device's own IMEI (ManageEmulatorIMEI uses it on real devices) */
	public static String getIMEI(Context ctx) {
		return getDeviceIMEI(ctx);
	}

	/** The device's own IMSI (ManageEmulatorIMEI uses it on real devices) */
	public static String getIMSI(Context ctx) {
		return getSimCardIMSI(ctx);
	}

	public static int getScreenWidth(Context ctx) {
		return ND2UIUtil.getScreenWidth(ctx);
	}

	public static int getScreenHeight(Context ctx) {
		return ND2UIUtil.getScreenHeight(ctx);
	}

	public static int getSDKVersion() {
		return ND2UIUtil.getSDKVersion();
	}

	public static boolean isSMSPermission(Context ctx) {
		return ND2UIUtil.isSMSPermission(ctx);
	}

	/**
	 * @return versionCode of the running app, 0 if unknown
	 */
	public static int getAppVersionCode(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * @return character code of a random hex digit
	 */
	public static int getRamdom() {
		// Returns the code, not the character: 'a' gives 97.
		return HEX_CHARS.charAt(sRandom.nextInt(HEX_CHARS.length()));
	}

	/**
	 * 3DES会话密钥，进程内只生成一次
	 */
	public static synchronized byte[] getDesKey() {
		// Synchronized so concurrent first calls share one key. A new 24-byte key is made only
		// while ConstantParam.desKey is null.
		if (ConstantParam.desKey == null) {
			byte[] key = new byte[24];
			new SecureRandom().nextBytes(key);
			ConstantParam.desKey = key;
		}
		return ConstantParam.desKey;
	}

	/**
	 * @return RSA modulus (hex) in use: the one the server sent last, else Constant.RSA_MODEL_HEX
	 */
	public static String getPubKey(Context ctx) {
		String pubKey = ctx.getSharedPreferences(PREF_RSA, Context.MODE_PRIVATE).getString(KEY_PUBKEY, null);
		// A blank stored value falls back to the built-in modulus.
		if (pubKey == null || pubKey.trim().length() == 0) {
			pubKey = Constant.RSA_MODEL_HEX;
		}
		return pubKey;
	}

	/**
	 * 保存服务端返回的RSA公钥模数(hex)
	 */
	public static void setRsaPubKey(Context ctx, String modulusHex) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREF_RSA, Context.MODE_PRIVATE).edit();
		editor.putString(KEY_PUBKEY, modulusHex);
		// commit writes synchronously, so getPubKey sees the new value right away.
		editor.commit();
	}

	/**
	 * @return RSA public key from getPubKey and Constant.RSA_PUBKEY_HEX, null if it cannot be built
	 */
	public static RSAPublicKey getRsaPubKey(Context ctx) {
		try {
			// Modulus and exponent are both parsed as hex. A bad value lands in the catch and
			// gives null.
			RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(getPubKey(ctx), 16),
					new BigInteger(Constant.RSA_PUBKEY_HEX, 16));
			return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(spec);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * RSA加密，超过一个块的数据分块加密后依次拼接
	 * @return null on failure
	 */
	public static byte[] getRSAData(byte[] data, Context ctx) {
		RSAPublicKey key = getRsaPubKey(ctx);
		if (data == null || key == null) {
			return null;
		}
		// PKCS#1 v1.5 padding takes 11 bytes of each block
		int blockLen = (key.getModulus().bitLength() + 7) / 8 - 11;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offset = 0;
		// The do-while means empty data still encrypts one zero-length block.
		do {
			int len = Math.min(blockLen, data.length - offset);
			byte[] block = new byte[len];
			System.arraycopy(data, offset, block, 0, len);
			byte[] enc = RSA.encrypt(key, block);
			if (enc == null) {
				// One failed block fails the whole call; no partial output is returned.
				return null;
			}
			out.write(enc, 0, enc.length);
			offset += len;
		} while (offset < data.length);
		return out.toByteArray();
	}

	/**
	 * GZIP压缩
	 */
	public static byte[] getGZIPData(byte[] data) throws IOException {
		if (data == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(data);
		// close writes the GZIP trailer; reading the buffer before it gives truncated data.
		gzip.close();
		return out.toByteArray();
	}

	/**
	 * GZIP解压
	 */
	public static byte[] getUNGZIPData(byte[] data) throws IOException {
		if (data == null) {
			return null;
		}
		GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int n;
		try {
			while ((n = gzip.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			// Closed even when the data is corrupt and read throws.
			gzip.close();
		}
		return out.toByteArray();
	}

	/**
	 * @return decoded image, null if the bytes are missing or no image
	 */
	public static Bitmap getBitmapByBytes(byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * 发送短信
	 */
	public static void sendSMS(String to, String text, Context ctx) {
		try {
			SmsManager smsManager = SmsManager.getDefault();
			ArrayList<String> parts = smsManager.divideMessage(text);
			// divideMessage splits text longer than one SMS, and more than one part needs the
			// multipart call. No sent or delivery reports are asked for, and failures are only
			// logged.
			if (parts.size() > 1) {
				smsManager.sendMultipartTextMessage(to, null, parts, null, null);
			} else {
				smsManager.sendTextMessage(to, null, text, null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清理过期的已下载应用安装包 (<sdcard>/ndcommplatform_ND/downapp/)
	 */
	public static void checkAppStorageLifeCyle() {
		String path = Environment.getExternalStorageDirectory().getPath();
		if (path == null || path.equals("")) {
			path = "/sdcard";
		}
		File[] files = new File(path + "/ndcommplatform_ND/downapp/").listFiles();
		if (files == null) {
			return;
		}
		long now = System.currentTimeMillis();
		for (File file : files) {
			// Only plain files directly in downapp expire; subdirectories are left alone.
			if (file.isFile() && now - file.lastModified() > APP_STORAGE_LIFE) {
				file.delete();
			}
		}
	}
}
