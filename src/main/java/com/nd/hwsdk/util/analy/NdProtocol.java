package com.nd.hwsdk.util.analy;

import android.content.Context;

import VellaLio.nd.secret.util.FormatTransfer;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One analytics upload: subclasses set mActionId, mEncryptType and mUrl and build the JSON
 * payload. The packet mirrors what NdResponseDecoder reads: a 16-byte header (0: encrypt type,
 * 1: action id, 2-5: app id, 6-9: body length, little-endian, rest 0) and the body, the UTF-8
 * JSON gzipped and/or 3DES-encrypted as the type says (NdResponseDecoder.DECRYPT_*; gzip
 * before encryption).
 */
public abstract class NdProtocol {

	private static final int HEADER_SIZE = 16;

	protected Context mContext;

	/** Action id (REG 1, LOG 2, CHG 3, PAY 4) */
	protected int mActionId;

	/** One of NdResponseDecoder.DECRYPT_* */
	protected int mEncryptType;

	protected String mUrl;

	protected NdProtocol(Context context) {
		mContext = context;
	}

	public String getUrl() {
		return mUrl;
	}

	public int getActionId() {
		return mActionId;
	}

	/**
	 * @return the packet, or null when it cannot be built
	 */
	public byte[] encode() {
		// Any failure, such as an unsupported charset or cipher, yields null rather than a partial
		// packet.
		try {
			String payload = buildUploadPayload();
			// A null payload becomes an empty body instead of failing the upload.
			byte[] body = (payload == null ? "" : payload).getBytes("UTF-8");
			// Unknown encryption types fall through and send the plain UTF-8 body.
			switch (mEncryptType) {
			case NdResponseDecoder.DECRYPT_GZIP:
				body = gzip(body);
				break;
			case NdResponseDecoder.DECRYPT_3DES:
				body = encrypt3Des(body, (byte) mActionId);
				break;
			case NdResponseDecoder.DECRYPT_3DES_GZIP:
				// Gzip runs first because ciphertext does not compress, and the decoder undoes the
				// steps in reverse order.
				body = encrypt3Des(gzip(body), (byte) mActionId);
				break;
			default:
				break;
			}

			byte[] packet = new byte[HEADER_SIZE + body.length];
			packet[0] = (byte) mEncryptType;
			packet[1] = (byte) mActionId;
			// toLH writes 4 little-endian bytes; e.g. app id 258 becomes 02 01 00 00.
			System.arraycopy(FormatTransfer.toLH(Analytics.getInstance().mAppId), 0, packet, 2, 4);
			// This is the length after compression and encryption, not the length of the JSON.
			System.arraycopy(FormatTransfer.toLH(body.length), 0, packet, 6, 4);
			System.arraycopy(body, 0, packet, HEADER_SIZE, body.length);
			return packet;
		} catch (Exception e) {
			LogUtil.log("91Analytics", "encode failed: " + e);
			return null;
		}
	}

	/**
	 * Reads the server's answer; a result code of 0 means the upload was taken.
	 */
	public boolean decode(byte[] data) {
		NdResponseDecoder decoder = new NdResponseDecoder(data);
		// A malformed answer and a nonzero code both return false and skip consumeDownloadPayload.
		if (!decoder.decode() || decoder.getCode() != 0) {
			return false;
		}
		consumeDownloadPayload(decoder.getBody());
		return true;
	}

	/**
	 * @return the JSON text to upload
	 */
	abstract protected String buildUploadPayload();

	/**
	 * Called with the answer's JSON once the server took the upload.
	 */
	protected void consumeDownloadPayload(String payload) {
		LogUtil.log("91Analytics", String.format("Action %d done: %s", mActionId, payload));
	}

	private static byte[] gzip(byte[] data) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gz = new GZIPOutputStream(out);
		gz.write(data);
		gz.close();
		return out.toByteArray();
	}

	/**
	 * 3DES/CBC with the key and IV NdResponseDecoder decrypts with.
	 */
	private static byte[] encrypt3Des(byte[] data, byte actId) throws Exception {
		// placeholder key, as in NdResponseDecoder
		final byte[] KEY_PART = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		final byte[] IV_PART = { 58, -14, -46, -89, -36, -61, 76, 107 };

		// Action ids 1 to 4 select key bytes 1 to 4; the decoder must derive the key the same way
		// for the same action.
		int pos = actId % KEY_PART.length;
		byte[] keys = new byte[KEY_PART.length];
		System.arraycopy(KEY_PART, 0, keys, 0, KEY_PART.length);
		keys[pos] &= actId;

		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keys, "DESede"), new IvParameterSpec(IV_PART));
		return cipher.doFinal(data);
	}
}
