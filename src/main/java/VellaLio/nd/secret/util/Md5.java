/*
 * Computes the MD5 digest of a byte array, either as raw bytes or as a hex string through
 * Hex.byte2hex; both methods return null if MD5 is unavailable, and data must be non-null.
 */
package VellaLio.nd.secret.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {
	public static byte[] getMD5Code(byte[] data) {
		byte[] thedigest = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(data, 0, data.length);
			thedigest = md.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			thedigest = null;
		}
		return thedigest;
	}

	public static String getMD5CodeHex(byte[] data) {
		byte[] codeByte = getMD5Code(data);
		if (codeByte != null) {
			return Hex.byte2hex(codeByte);
		}
		return null;
	}
}
