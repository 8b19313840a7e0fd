/*
 * Converts shorts and ints to and from little-endian byte arrays, least significant byte first;
 * for example, toLH((short) 0x1234) gives {0x34, 0x12}.
 */
package VellaLio.nd.secret.util;

/**
 * Little-endian ("low byte first") conversion of the packet header numbers.
 */
public class FormatTransfer {

	public static byte[] toLH(short n) {
		byte[] b = new byte[2];
		b[0] = (byte) (n & 0xFF);
		b[1] = (byte) ((n >> 8) & 0xFF);
		return b;
	}

	public static byte[] toLH(int n) {
		byte[] b = new byte[4];
		b[0] = (byte) (n & 0xFF);
		b[1] = (byte) ((n >> 8) & 0xFF);
		b[2] = (byte) ((n >> 16) & 0xFF);
		b[3] = (byte) ((n >> 24) & 0xFF);
		return b;
	}

	/** Reads b[0..1]. */
	public static short lBytesToShort(byte[] b) {
		return (short) ((b[0] & 0xFF) | ((b[1] & 0xFF) << 8));
	}

	/** Reads b[0..3]. */
	public static int lBytesToInt(byte[] b) {
		// Each byte is masked with 0xFF before shifting, so a negative byte such as 0xFF cannot
		// sign-extend over the higher bytes.
		return (b[0] & 0xFF) | ((b[1] & 0xFF) << 8) | ((b[2] & 0xFF) << 16) | ((b[3] & 0xFF) << 24);
	}
}
