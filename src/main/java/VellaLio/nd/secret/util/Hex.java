package VellaLio.nd.secret.util;

/**
 * Hex text for byte arrays: upper case, no separators.
 */
public class Hex {
	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	public static String byte2hex(byte[] b) {
		if (b == null) {
			return null;
		}
		char[] out = new char[b.length * 2];
		for (int i = 0; i < b.length; i++) {
			// Example: byte -1 gives "FF". The & 0x0F drops the sign bits left by the shift.
			out[i * 2] = DIGITS[(b[i] >> 4) & 0x0F];
			out[i * 2 + 1] = DIGITS[b[i] & 0x0F];
		}
		return new String(out);
	}

	/** Either case is accepted; null, odd length or a non-hex character gives null. */
	public static byte[] hex2byte(String hex) {
		if (hex == null || hex.length() % 2 != 0) {
			return null;
		}
		// An empty string gives an empty array, not null.
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = Character.digit(hex.charAt(i * 2), 16);
			int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
			if (hi < 0 || lo < 0) {
				return null;
			}
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}
}
