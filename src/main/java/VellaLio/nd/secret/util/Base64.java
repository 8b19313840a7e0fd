package VellaLio.nd.secret.util;

/**
 * Standard Base64 alphabet, with padding and without line breaks (android.util.Base64 works on
 * every API level, java.util.Base64 only from API 26). Decoding skips line breaks.
 */
public class Base64 {

	/**
	 * NO_WRAP: no line break is inserted every 76 characters and none is added at the end.
	 */
	public static byte[] encode(byte[] data) {
		return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
	}

	public static String encodeToString(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String str) {
		return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
	}
}
