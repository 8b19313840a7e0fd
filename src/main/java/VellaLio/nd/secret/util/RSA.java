package VellaLio.nd.secret.util;

import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

/**
 * RSA public-key encryption (RSA/ECB/PKCS1Padding), used to wrap the session's DES key.
 */
public class RSA {

	/** Returns null when the key is missing or encryption fails. */
	public static byte[] encrypt(RSAPublicKey key, byte[] data) {
		try {
			// Output is as long as the key modulus: 256 bytes for a 2048-bit key. Data may be at
			// most 11 bytes shorter than that.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
