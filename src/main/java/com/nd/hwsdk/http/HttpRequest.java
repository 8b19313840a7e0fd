/*
 * Builds the bytes sent to the server: a 64-byte header followed by an optional body. A string map
 * becomes UTF-8 JSON, and the body is then compressed or encrypted according to encryptType. A hex
 * MD5 of the final body supplies four check characters in the header. The header is written into
 * one array held by the instance and returned as is, so every packet from the same instance shares
 * that array.
 */
package com.nd.hwsdk.http;

import VellaLio.nd.secret.util.DESede;
import VellaLio.nd.secret.util.FormatTransfer;
import VellaLio.nd.secret.util.Md5;

import android.content.Context;

import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.util.Util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向服务器发送数据的请求
 */
public class HttpRequest {

	/**
	 * Fixed layout: session id from offset 0, version at 32-33, encryption type at 34, service
	 * code at 35-36, random offset at 37, MD5 check characters at 38-41, app id at 42-45, language
	 * at 46; the remaining bytes stay zero.
	 */
	private byte[] httpHeadData=new byte[64];//头数据
	/**
	 * 0 leaves the body as is; 1 to 4 pick the transform in getRequestEncryptBody, and the value
	 * is also written to header byte 34.
	 */
	private byte encryptType=0;//加密类型
	private Context ctx=null;
	private short act;//服务代号
	/**
	 * 构造函数
	 */
	public HttpRequest(byte encryptType,short act,Context ctx){
		this.encryptType=encryptType;
		this.act=act;
		this.ctx=ctx;
	}
	
	/**
	 * 根据明文数据获得数据包（包括处理加密、头数据、校验等内容）
	 */
	public byte[] getHttpRequestData(HashMap<String,String> bodyData){
		// A null or empty map yields no body, so the packet is the header alone with no MD5 check
		// bytes; otherwise the MD5 is taken over the transformed body, not over the JSON text.
		byte[] body=null;
		body=getBodyDataByMap(bodyData);
		//处理加密
		if(body!=null){
			body=getRequestEncryptBody(body);
		}
		//获得body的MD5校验码
		byte[] head=null;
		if(body!=null&&body.length>0){
			String md5Code=Md5.getMD5CodeHex(body);
			//处理头数据
			head=getRequestHead(md5Code);
		}else{//获得不带包体的包头
			head=getHttpRequestData();
		}
		byte[] request=null;
		if(body!=null){
			request=new byte[head.length+body.length];
			System.arraycopy(head, 0, request, 0, head.length);
			System.arraycopy(body, 0, request, head.length, body.length);
		}else{
			request=head;
		}
		return request;
	}
	/**
	 * 只返回头数据
	 */
	public byte[] getHttpRequestData(){
		byte[] head=null;
		//处理头数据
    	head=getRequestHead(null);
		return head;
	}
	/**
	 * 根据字节形式的包体获得数据包（包括处理加密）
	 */
	public byte[] getHttpRequestData(byte[] encrypyBodyData){
		byte[] body=getRequestEncryptBody(encrypyBodyData);
		String md5Code=Md5.getMD5CodeHex(body);
		//处理头数据
		byte[] head=getRequestHead(md5Code);
		byte[] request=null;
		if(body!=null){
			request=new byte[head.length+body.length];
			System.arraycopy(head, 0, request, 0, head.length);
			System.arraycopy(body, 0,request , head.length, body.length);
		}else{
			request=head;
		}
		return request;
	}
	
	
	/**
	 * 通过JSONObject获取包体
	 */
	private byte[] getBodyDataByMap(HashMap<String,String> map){
			byte[] body=null;
			// JSON or encoding errors are printed and leave the body null, the same result as an
			// empty map.
			if(map!=null&&!map.isEmpty()){
				try {
					JSONObject jsonObject=new JSONObject();
					for (Map.Entry<String, String> entry : map.entrySet()) {
						jsonObject.put(entry.getKey(), entry.getValue());
					}
					String bodyStr=jsonObject.toString();
					if(bodyStr.length()>0){
						body=bodyStr.getBytes("utf-8");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			return body;
	}
	public byte[] getRequestEncryptBody(byte[] body){
		// Each exception is printed and the body comes back unchanged, because the variable is
		// only reassigned after a transform completes; values other than 1-4 also pass the body
		// through.
		if(encryptType!=0){
			try{
				DESede des=new DESede(Util.getDesKey());
				if(encryptType==1){//GZIP
					body=Util.getGZIPData(body);
				}else if(encryptType==2){//3DES
					body=des.encrypt(body);
				}else if(encryptType==3){//GZIP + 3DES
					body=des.encrypt(Util.getGZIPData(body));
				}else if(encryptType==4){//RSA
					body=Util.getRSAData(body, ctx);
				}
			}catch (InvalidKeyException e) {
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
		return body;
	}
	/**
	 * Fills the header fields in offset order and returns the shared array itself; a null string
	 * skips the MD5 bytes, so whatever an earlier call left at 38-41 stays there.
	 */
	public byte[] getRequestHead(String body){
		//SessionID
		setSessionId(getSessionId());
		//版本号
		setVerson((short) 1);
		//加密方式
		setEncryptType(encryptType);
		//申请服务类型
		setAct(act);
		//随机数
		int random=getRandom();
		//MD5校验码
		getMD5CheckCode(body, random);
		//应用id
		setAppId();
		//语种
		setLanguage(ConstantParam.languageFlag);
		return httpHeadData;
	}
	private String getSessionId(){
		String id=null;
		// A logged-in or guest session sends the real session id; otherwise the temporary id is
		// sent.
		if(ConstantParam.isLogin||ConstantParam.isGuestLogin){
			id=ConstantParam.sessionId;
		}else{
			id=ConstantParam.tempSessionId;
		}
		return id;
	}
	private void setSessionId(String id){
		if(id!=null){
			byte[] idByte=id.getBytes();
			System.arraycopy(idByte, 0, httpHeadData, 0, idByte.length);
		}
	}
	private void setVerson(short ver){
		byte[] verData=FormatTransfer.toLH(ver);
		httpHeadData[32]=verData[0];
		httpHeadData[33]=verData[1];
	}
	private void setEncryptType(byte encry){
		if(encry!=-1){
			httpHeadData[34]=encry;
		}
	}
	private void setAct(short act){
		byte[] actData=FormatTransfer.toLH(act);
		httpHeadData[35]=actData[0];
		httpHeadData[36]=actData[1];
	}
	private int getRandom(){
		// Math.random() is below 1, so the offset is 0 to 28; with a 32-character hex digest the
		// four characters starting there always fit (28+4=32).
		int random=(int) (Math.random() * 29);
		httpHeadData[37]=(byte)random;
		return random;
	}
	private void getMD5CheckCode(String body,int random){
		// Example: random 5 copies hex characters 5 to 8 into bytes 38-41; a string shorter than
		// random+4 writes nothing.
		if(body!=null&&body.length()>=(random+4)){
			byte[] md5=body.substring(random,random+4).getBytes();
			System.arraycopy(md5, 0, httpHeadData, 38, 4);
		}
	}
	private void setAppId(){
		byte[] appIdData=FormatTransfer.toLH(ConstantParam.appId);
		httpHeadData[42]=appIdData[0];
		httpHeadData[43]=appIdData[1];
		httpHeadData[44]=appIdData[2];
		httpHeadData[45]=appIdData[3];
	}
	private void setLanguage(byte lang){
		httpHeadData[46]=lang;
	}
}
