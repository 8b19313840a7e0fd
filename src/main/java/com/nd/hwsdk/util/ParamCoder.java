package com.nd.hwsdk.util;

import VellaLio.nd.secret.util.FormatTransfer;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Packs the login token handed to the game.
 */
public class ParamCoder {

	public static class Token {
		public int appid;
		public String appKey;
		public String session;
		public byte[] deskey;
	}

	/**
	 * Layout, little-endian like the packet headers: appid (int), then appKey, session (UTF-8)
	 * and deskey, each as a short length followed by its bytes; null is written as length 0.
	 */
	public static byte[] boxToken(Token token) {
		if (token == null) {
			return null;
		}
		// Example: appKey "ab", session null and a 24-byte deskey give 4 + (2+2) + 2 + (2+24) = 36
		// bytes.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] appId = FormatTransfer.toLH(token.appid);
		out.write(appId, 0, appId.length);
		writeField(out, utf8(token.appKey));
		writeField(out, utf8(token.session));
		writeField(out, token.deskey);
		return out.toByteArray();
	}

	private static void writeField(ByteArrayOutputStream out, byte[] data) {
		int len = data == null ? 0 : data.length;
		byte[] lenData = FormatTransfer.toLH((short) len);
		out.write(lenData, 0, lenData.length);
		if (len > 0) {
			out.write(data, 0, len);
		}
	}

	private static byte[] utf8(String s) {
		if (s == null) {
			return null;
		}
		try {
			return s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Falls back to the platform charset.
			return s.getBytes();
		}
	}
}
