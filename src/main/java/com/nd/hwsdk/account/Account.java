/*
 * Holds one saved account as a name and sign pair, and converts it to and from a JSON object whose
 * two fields are Triple DES encrypted with the class's fixed key and hex encoded. toJson encrypts
 * each field, and the JSON constructor reverses the same steps. An empty field, or one that fails
 * to encrypt or decrypt, becomes an empty string instead of raising an exception. obtain lets a
 * caller test whether this entry belongs to a given name.
 */
package com.nd.hwsdk.account;

import VellaLio.nd.secret.util.DESede;
import VellaLio.nd.secret.util.Hex;

import android.text.TextUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class Account {

	private String mName;
	private String mSign;	
	
	public Account(String name, String sign) {
		mName = name;
		mSign = sign;
	}
	
	/**
	 * A missing key defaults to an empty string, which decrypt returns as an empty string without
	 * touching the cipher.
	 */
	public Account(JSONObject json) {		
		
		String name = json.optString("name", "");
		mName = decrypt(name);		

		String sign = json.optString("sign", "");
		mSign = decrypt(sign);
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("name", encrypt(mName));
		json.put("sign", encrypt(mSign));
		
		return json;
	}
	
	/**
	 * Returns this entry only when the stored name equals name exactly, case included; otherwise
	 * it returns null.
	 */
	public Account obtain(String name) {
		if (!mName.equals(name)) {
			return null;
		}
		
		return this;
	}
	
	public String getName() {
		return mName;
	}
	
	public String getSign() {
		return mSign;
	}
	
	public void setName(String name) {
		mName = name;
	}
	
	public void setSign(String sign) {
		mSign = sign;
	}
	
	@Override
	public String toString() {
		return "Account [mName=" + mName + ", mSign=" + mSign + "]";
	}
	
	/**
	 * The text is turned into bytes with the platform default charset. Every exception is printed
	 * and swallowed, so a failure yields an empty string.
	 */
	private static String encrypt(String srcText) {
		String dstText = "";
		if (TextUtils.isEmpty(srcText)) {
			return dstText;
		}		
		
		DESede tDESede = new DESede(CIPHER_KEY);
		try {
			byte[] nTpye = tDESede.encrypt(srcText.getBytes());
			dstText = Hex.byte2hex(nTpye);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return dstText;
	}
	
	private static String decrypt(String srcText) {
		String dstText = "";
		if (TextUtils.isEmpty(srcText)) {
			return dstText;
		}		
		
		DESede tDESede = new DESede(CIPHER_KEY);
		try {					
			// This reverses encrypt: the hex is turned back into bytes and then decrypted. Both
			// directions use the platform default charset, so a round trip gives back the same
			// text.
			byte[] data = tDESede.decrypt(Hex.hex2byte(srcText));
			dstText = new String(data);						
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return dstText;
	}
	
	private final static String CIPHER_KEY = "{<?.@#)&^";
}
