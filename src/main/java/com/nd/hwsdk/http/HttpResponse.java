/*
 * Parses a server reply, where the first 32 bytes are a header and the rest is the body. The
 * constructor splits the data and decodes the encryption type, service code, error code, check
 * offset and a four-character MD5 check from the header. Body decoding and JSON parsing happen
 * only when a getter is called. The parsed JSONObject is cached in a field, so getValueByParam and
 * getJSONArrayByParam parse at most once after a success.
 */
package com.nd.hwsdk.http;

import VellaLio.nd.secret.util.DESede;
import VellaLio.nd.secret.util.FormatTransfer;
import VellaLio.nd.secret.util.Hex;
import VellaLio.nd.secret.util.Md5;

import com.nd.hwsdk.util.Util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理网络返回数据的包头和包体
 */
public class HttpResponse {

	/**
	 * Layout: byte 0 encryption type, 1-2 service code, 3-6 error code, 7 check offset, 8-11 four
	 * MD5 check characters.
	 */
	private byte[] head = new byte[32];
	private byte[] body = null;
	private byte encryptType; // 加密类型
	private short act; // 服务类型
	private int errorCode; // 错误码
	private String serviceTime; // 服务器时间
	private byte checkCode; // 校验位置
	/**
	 * Set true when the body is empty or the MD5 check matches; otherwise it stays false.
	 */
	private boolean invalidFlag; // 数据包的有效性

	/**
	 * 初始化数据包
	 */
	public HttpResponse(byte[] data) {
		init(data);
	}

	/**
	 * 获得包体数据（如果有加密的话需要解密）
	 */
	public byte[] getBody() {
		byte[] temp = body;
		// Types 1-3 undo the transforms applied to requests; any other value, or an exception,
		// returns the raw body, because temp starts as body and is only replaced on success.
		if (body != null && body.length != 0) {
			if (encryptType == 0) {
				return temp;// 非加密
			} else {
				try {
					DESede des = new DESede(Util.getDesKey());
					if (encryptType == 1) {// GZIP
						temp=Util.getUNGZIPData(body);
					} else if (encryptType == 2) {// 3DES
						temp=des.decrypt(body);
					} else if (encryptType == 3) {// GZIP + 3DES
						temp=Util.getUNGZIPData(des.decrypt(body));
					} 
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
			}
		}
		return temp;
	}

	/**
	 * 通过包体获得字符串
	 */
	public String getBodyString() {
		String str = null;
		try {
			byte[] da = getBody();
			if (da != null && da.length != 0) {
				str = new String(da, "utf-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Shared cache for the parsed body; a failed parse leaves any earlier value in place.
	 */
	private JSONObject jsonObjectResponse = null;
	/**
	 * 根据包体返回JSONObject对象
	 */
	public JSONObject getResponseJSONObject() {
		JSONObject json = null;
		String str = getBodyString();
		if (str == null) {
			return json;
		}
		try {
			jsonObjectResponse = new JSONObject(str);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		json = jsonObjectResponse;
		return json;
	}
	/**
	 * 根据包体返回String字符串
	 */
	public String getResponseStr() {
		String str = getBodyString();
		if(str==null){
			return str;
		}
		return str;
	}
	/**
	 * 根据包体和参数名获取相应得值
	 */
	public String getValueByParam(String param){
		String result=null;
		try {
			// Parsing happens only while the cache is empty; a missing key and a JSON null both
			// give null.
			if(jsonObjectResponse==null)
				getResponseJSONObject();
			if(jsonObjectResponse!=null&&!jsonObjectResponse.isNull(param)){
				result=jsonObjectResponse.getString(param);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 解析JSONArray数组
	 */
	public JSONArray getJSONArrayByParam(String param){
		JSONArray jsonArray=null;
		try {
			if(jsonObjectResponse==null)
				getResponseJSONObject();
			if(jsonObjectResponse!=null&&!jsonObjectResponse.isNull(param)){
				jsonArray=jsonObjectResponse.getJSONArray(param);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray;
	}
	
	public byte isEncryptType() {
		return encryptType;
	}

	public int getAct() {
		return act;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public byte getCheckCode() {
		return checkCode;
	}

	public boolean isInvalidFlag() {
		return invalidFlag;
	}

	private void init(byte[] data) {
		// Data shorter than 32 bytes gives a negative array size and the constructor throws;
		// exactly 32 bytes gives an empty body.
		body = new byte[data.length - 32];
		System.arraycopy(data, 0, head, 0, 32);
		System.arraycopy(data, 32, body, 0, body.length);
		// 加密方式
		resolveEncryptType();
		// 服务代号
		resolveAct();
		// 错误码
		resolveErrorCode();
		// 校验位置
		resolveCheckCode();
		// 包体有效性验证（MD5验证）
		resolveMd5();
	}

	private void resolveEncryptType() {
		encryptType = head[0];
	}

	private void resolveAct() {
		byte[] actData = new byte[2];
		System.arraycopy(head, 1, actData, 0, 2);
		act = FormatTransfer.lBytesToShort(actData);
	}

	private void resolveErrorCode() {
		byte[] errcode = new byte[4];
		System.arraycopy(head, 3, errcode, 0, 4);
		errorCode = FormatTransfer.lBytesToInt(errcode);
	}

	private void resolveCheckCode() {
		checkCode = head[7];
	}

	private void resolveMd5() {
		if (body == null||body.length==0) {
			invalidFlag = true;
		}
		// The check still runs on an empty body, but the flag is already true and nothing here
		// sets it back to false.
		String md5 = getMd5Code();
		byte[] md5PartData = new byte[4];
		md5PartData[0] = head[8];
		md5PartData[1] = head[9];
		md5PartData[2] = head[10];
		md5PartData[3] = head[11];
		String md5Part = new String(md5PartData);
		if (md5Part.equalsIgnoreCase(md5)) {
			invalidFlag = true;
		}
	}

	private String getMd5Code() {
		String md5Code = null;
		try {
			String md5ByteCode = Hex.byte2hex(Md5.getMD5Code(body));
			// Example: checkCode 3 takes hex digits 3 to 6 of the body MD5; an out-of-range or
			// negative offset is caught and yields null, which never equals the header characters.
			md5Code = md5ByteCode.substring(checkCode, checkCode + 4);
		} catch (Exception e) {
		}
		return md5Code;
	}

}
