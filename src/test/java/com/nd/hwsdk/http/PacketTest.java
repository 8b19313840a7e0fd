/*
 * Tests the account packet format in both directions. One test builds a request with HttpRequest
 * and reads back its fixed header fields, its check characters and its DESede-encrypted JSON body.
 * The other packs replies with the same layout the account server uses and checks that
 * HttpResponse accepts each of the four body encodings and rejects a body that was changed after
 * its check characters were written.
 */
package com.nd.hwsdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.util.Util;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import VellaLio.nd.secret.util.DESede;
import VellaLio.nd.secret.util.FormatTransfer;
import VellaLio.nd.secret.util.Md5;

/** The act packets: what HttpRequest writes and what HttpResponse accepts. */
@RunWith(RobolectricTestRunner.class)
public class PacketTest {

	@Test
	public void requestBodyDecryptsToTheActsJson() throws Exception {
		ConstantParam.appId = 100001;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UserName", "alice@example.com");
		params.put("Password", "secret1");
		byte[] packet = new HttpRequest((byte) 2, (short) 2, RuntimeEnvironment.getApplication()).getHttpRequestData(params);

		// The request header is 64 bytes: the first constructor byte sits at 34, the short at
		// 35–36 (little-endian), and appId at 42–45.
		assertEquals(2, packet[34]);
		assertEquals(2, FormatTransfer.lBytesToShort(new byte[] { packet[35], packet[36] }));
		assertEquals(100001, FormatTransfer.lBytesToInt(new byte[] { packet[42], packet[43], packet[44], packet[45] }));
		byte[] body = new byte[packet.length - 64];
		System.arraycopy(packet, 64, body, 0, body.length);
		// Byte 37 picks where the 4-character check starts in the body's MD5 hex; the check itself
		// is at 38–41.
		int r = packet[37];
		assertEquals(Md5.getMD5CodeHex(body).substring(r, r + 4), new String(packet, 38, 4));
		JSONObject json = new JSONObject(new DESede(Util.getDesKey()).decryptStr(body));
		assertEquals("alice@example.com", json.getString("UserName"));
		assertEquals("secret1", json.getString("Password"));
	}

	@Test
	public void responseChecksItsBodyForEveryEncryption() throws Exception {
		for (int type = 0; type <= 3; type++) {
			byte[] plain = "{\"ResultCode\":\"0\",\"Uin\":\"7\"}".getBytes("UTF-8");
			// Types 0–3 map to a plain body, a gzipped body, a DESede-encrypted body, and a
			// gzipped body that is then encrypted.
			byte[] body = type == 0 ? plain : type == 1 ? Util.getGZIPData(plain)
					: type == 2 ? new DESede(Util.getDesKey()).encrypt(plain)
					: new DESede(Util.getDesKey()).encrypt(Util.getGZIPData(plain));
			byte[] packet = response(type, 92, 0, body, 5);
			HttpResponse response = new HttpResponse(packet);
			// isInvalidFlag is true for a reply the parser accepted, as these assertions show.
			assertTrue(response.isInvalidFlag());
			assertEquals(92, response.getAct());
			assertEquals("7", response.getValueByParam("Uin"));

			// Flipping one body bit changes the MD5, so the stored 4 characters no longer match.
			packet[packet.length - 1] ^= 1;
			assertFalse(new HttpResponse(packet).isInvalidFlag());
		}
		// a header-only reply counts as valid and carries its code
		HttpResponse empty = new HttpResponse(response(0, 100, 2, new byte[0], 0));
		assertTrue(empty.isInvalidFlag());
		assertEquals(2, empty.getErrorCode());
	}

	/** A reply packed the way the account server packs it. */
	private static byte[] response(int type, int act, int code, byte[] body, int c) {
		// Reply header is 32 bytes: type at 0, act at 1–2 and code at 3–6 (both little-endian),
		// check offset at 7, check characters at 8–11. With c=5 the check is MD5 hex characters 5
		// to 8.
		byte[] out = new byte[32 + body.length];
		out[0] = (byte) type;
		System.arraycopy(FormatTransfer.toLH((short) act), 0, out, 1, 2);
		System.arraycopy(FormatTransfer.toLH(code), 0, out, 3, 4);
		out[7] = (byte) c;
		// An empty body gets no check characters.
		if (body.length > 0) {
			System.arraycopy(Md5.getMD5CodeHex(body).substring(c, c + 4).getBytes(), 0, out, 8, 4);
		}
		System.arraycopy(body, 0, out, 32, body.length);
		return out;
	}
}
