/*
 * Encrypts and decrypts bytes and UTF-8 strings with Triple DES under one 24-byte key fixed at
 * construction. Each call creates and initialises its own Cipher, so an instance keeps no cipher
 * state between calls. encrypt and decrypt use ECB with PKCS5 padding. The four-argument decrypt
 * uses CBC with an IV from the caller, and the string helpers wrap the ECB pair.
 */
package VellaLio.nd.secret.util;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES. The key is normalised to 24 bytes: cut if longer, repeated cyclically if shorter
 * (a 16-byte key becomes K1 K2 K1), 24 zero bytes if null or empty.
 */
public class DESede {
	private static final String ALGORITHM = "DESede";
	private static final String ECB = "DESede/ECB/PKCS5Padding";
	private static final String CBC = "DESede/CBC/PKCS5Padding";

	private final SecretKeySpec key;

	public DESede(String key) {
		// The key text becomes UTF-8 bytes, so a multi-byte character supplies several key bytes;
		// a null string passes on as null and yields the all-zero key.
		this(key == null ? null : key.getBytes(StandardCharsets.UTF_8));
	}

	public DESede(byte[] key) {
		byte[] k = new byte[24];
		if (key != null && key.length > 0) {
			for (int i = 0; i < k.length; i++) {
				// The index wraps with i % key.length: a 5-byte key "abcde" becomes
				// "abcdeabcdeabcdeabcdeabcd", and a key longer than 24 bytes keeps only its first
				// 24.
				k[i] = key[i % key.length];
			}
		}
		this.key = new SecretKeySpec(k, ALGORITHM);
	}

	public byte[] encrypt(byte[] data) throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		Cipher cipher = Cipher.getInstance(ECB);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// PKCS5 padding rounds the output up to the next multiple of 8, so 10 input bytes give 16
		// and 8 input bytes also give 16.
		return cipher.doFinal(data);
	}

	public byte[] decrypt(byte[] data) throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		Cipher cipher = Cipher.getInstance(ECB);
		cipher.init(Cipher.DECRYPT_MODE, key);
		// The input length must be a multiple of 8 or IllegalBlockSizeException is thrown; a wrong
		// key or corrupted data usually surfaces as BadPaddingException.
		return cipher.doFinal(data);
	}

	/** CBC with the given IV over data[off, off+len). */
	public byte[] decrypt(byte[] iv, byte[] data, int off, int len) throws InvalidKeyException,
			InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchPaddingException,
			IllegalBlockSizeException, BadPaddingException {
		Cipher cipher = Cipher.getInstance(CBC);
		// The IV must be 8 bytes, the DESede block size, or init throws
		// InvalidAlgorithmParameterException.
		cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
		return cipher.doFinal(data, off, len);
	}

	public byte[] encryptStr(String str) throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		// A null string throws NullPointerException here before any encryption.
		return encrypt(str.getBytes(StandardCharsets.UTF_8));
	}

	public String decryptStr(byte[] data) throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		return new String(decrypt(data), StandardCharsets.UTF_8);
	}
}
