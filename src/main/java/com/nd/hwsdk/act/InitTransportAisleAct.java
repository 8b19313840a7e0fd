/*
 * Runs the initialization exchange with the server. req reads the device IMEI, registers network
 * listeners, and posts an encrypted request whose parameters describe the device, the network and
 * the app. Replies arrive through MessageHandler callbacks, which act only on events whose session
 * id matches reqData. A successful reply fills shared fields in ConstantParam and reports code 0.
 * A 1002 reply stores a new RSA public key from the response and resends once, guarded by
 * fristReq. Outcomes reach the caller through callBack with a result code.
 */
package com.nd.hwsdk.act;

import VellaLio.nd.secret.util.DESede;
import VellaLio.nd.secret.util.Hex;
import VellaLio.nd.secret.util.RSA;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.HashParam;
import com.nd.hwsdk.util.LogDebug;
import com.nd.hwsdk.util.ManageEmulatorIMEI;
import com.nd.hwsdk.util.Util;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;
import com.nd.net.netengine.NetChoose;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Function description:
 * Init transport aisle
 */
public class InitTransportAisleAct extends BaseAct {
	/**
	 * Result</br>
	 * Response result of the container
	 */
	private HttpResponse response;
	
	/**
	 * BufferData</br>
	 * Client Byte data buffer storage session ID network request package
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	
	/**
	 * Event message processing
	 */
	private MessageHandler messageHandler;
	
	/**
	 * int</br>
	 * Returned session ID
	 */
	private int reqData;
	
	/**
	 * Whether the first call
	 */
	private boolean fristReq = true;
	
	/**
	 * Created anew on each req call and used only to read the IMEI.
	 */
	private ManageEmulatorIMEI manageEmulatorIMEI;
	/**
	 * Read in req; null stops the request with code 7, otherwise it is sent as one of the
	 * parameters in setReqParam.
	 */
	private String imei = null;
	
	/**
	 * initialization</br>
	 * 
	 * @param ctx
	 * @param callbackListener
	 */
	public void req(Context ctx,CallbackListener callbackListener){
		manageEmulatorIMEI = new ManageEmulatorIMEI();
		imei = manageEmulatorIMEI.getIMEI(ctx);
		if(imei==null){
			// The request is never sent when no IMEI is available.
			callBack(response, 7, null);//Failed to get mobile IMEI
		}else{
			// ctx must be assigned before netListener and reqData, because building the request
			// reads it.
			this.ctx = ctx;
			this.callbackListener = callbackListener;
			// The handler must exist before reqData, which passes it to the transfer engine so
			// that events come back to this object.
			netListener();
			LogDebug.d(TAG,"begin request data!",ctx);
			reqData();
		}
	}
	
	/**
	 * Network listening
	 */
	private void netListener(){
		// A fresh handler is made on each req call; each listener compares against reqData, so
		// events from an earlier or cancelled session are ignored.
		messageHandler = new MessageHandler();
		/** Success return */
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
			@Override
			public void onProcessComplete(int session, int totalLength) {
				if(session == reqData){
					responseHttp(session);
				}
			}
		});
		/** Connection failed */
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			@Override
			public void onBuildConnect(int session, int errorCode) {
				// Error code 0 means the connection was built; any other value for the current
				// session is reported as -2.
				if(errorCode!=0&&session == reqData){
					callBack(response,-2,null);//Network connection failed
				}
			}
		});
		/** Download or upload failed */
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			@Override
			public void onProcessError(int session, int errorCode, Exception ex) {
				// The engine's own error code is passed straight through to the caller.
				if (session == reqData&&errorCode != 0) {
					callBack(response,errorCode,null);
				}
			}
		});
		/** HTTP error */
		messageHandler.setOnHTTPStatusListener(new MessageHandler.OnHTTPStatusListener() {
			@Override
			public void onHTTPStatus(int session, int errorCode) {
				if(session == reqData){
					// Status codes from 200 through 400 inclusive report nothing here; for
					// example, 404 or 500 yields -2.
					if(errorCode<200||errorCode>400){
						callBack(response,-2,null);
					}
				}
			}
		});
	}
	
	/** Update the interface return */
	private void responseHttp(int session){
		// This is the buffer registered in reqData for this session, which the engine fills with
		// the raw reply bytes.
		BufferData returnData = hashMap.get(session);
		/** Answer information */
		if (returnData.getByteBuffer() == null || returnData.getByteBuffer().length <= 0) {
			// A missing or empty body is reported as -3.
			callBack(response,-3,null);
			return ;
		}
		response = new HttpResponse(returnData.getByteBuffer());
		// A reply that HttpResponse does not flag as valid is handled like an empty one, also as
		// -3.
		if(!response.isInvalidFlag()){
			LogDebug.e(TAG, "Invalid data!",ctx);
			callBack(response,-3,null);
			return ;
		}
		int code = response.getErrorCode();
		Log.d("accountlist code is", String.valueOf(code));
		// Codes 0 and 1005 are stored as success; 2 clears the login flag; 1002 retries once with
		// a new public key; any other code goes to the caller unchanged.
		switch (code) {
		case 0:
			LogDebug.d(TAG, "success request data!",ctx);
			saveResponse();
			break;
		case 2:
			LogDebug.e(TAG, "this error code is "+code,ctx);
			// The shared login state is marked as logged out before the code is reported.
			ConstantParam.isLogin = false;
			callBack(response, code, null);
			break;
		case 1002:
			if(fristReq){
				/** Public key invalid: store the returned key and request once more */
				pukeyInvalid();
				// The flag is never set back to true in this object, so any later 1002 is reported
				// instead of triggering another retry.
				fristReq = false;
			}else{
				callBack(response, code, null);
			}
			break;
		
		case 1005:
			// Stored exactly like code 0, and the caller receives 0 from saveResponse rather than
			// 1005.
			saveResponse();
			break;
			
		default:
			LogDebug.e(TAG, "this error code is "+code,ctx);
			callBack(response,code,null);
			break;
		}
	}
	
	/** Public Key Invalid Public Key error */
	private void pukeyInvalid(){
		LogDebug.e("Login", "Public key is invalid!", ctx);
		/** Public Key PubKey from the return */
		String pubKey = response.getValueByParam("PubKey");
		Util.setRsaPubKey(ctx, pubKey);
		// Resending replaces reqData with a new session id, so events from the old session stop
		// matching.
		reqData();
	}
	
	/** Successful interface logic processing at the end of */
	private void saveResponse(){
		// Always 0 here, whatever code the server sent.
		int code = 0;
		ConstantParam.tempSessionId = response.getValueByParam("SessionId");
		ConstantParam.serverTime = response.getValueByParam("ServerTime");
		ConstantParam.servicePhone = response.getValueByParam("ServicePhone");
		ConstantParam.appName = response.getValueByParam("AppName");
		String BehaviorDataConfig = response.getValueByParam("BehaviorDataConfig");
		
		try{
			
			// Parsed in base 2, so "101" becomes 5; a missing or non-binary value leaves the
			// previous setting unchanged.
			ConstantParam.BehaviorDataConfig=Integer.parseInt(BehaviorDataConfig, 2);
		}catch (Exception e) {
			
		}
		// Set after the fields above have been copied from the reply.
		ConstantParam.isInitTransPort = true;
		callBack(response, code, null);
	}

	/**
	 * Cancels the network request
	 */
	private void closeHTTP(){
		try{
			// Cancels only the current session and removes its buffer from hashMap; failures are
			// printed and swallowed.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/** Start the network request */
	private int reqData(){
		// Empty buffer that the engine fills with the reply; it is stored under the returned
		// session id so responseHttp can find it.
		BufferData returnData = new BufferData();
		CNetHttpTransfer netHttpTransfer = CNetHttpTransfer.getInstance();
		// Action code 1 builds the URL from the base address; the returned session id becomes
		// reqData, which every listener compares against.
		reqData = netHttpTransfer.netPostGetData(AddressActUtil.getInstance().getUrlByAct((short)1, Constant.getUrl()),setReqData(),
				returnData,
				null,
				messageHandler,
				ctx);
		hashMap.put(reqData, returnData);
		return reqData;
	
	}
	
	/** Package request data */
	private byte[] setReqData(){
		// Uses the same action code 1 as the URL built in reqData.
		HttpRequest httpRequest = new HttpRequest((byte)0, (short)1,ctx);
		return httpRequest.getHttpRequestData(setReqParam());//Sets the request parameters
	}
	
	
	/** setting parameters */
	private HashMap<String,String> setReqParam(){
		LogDebug.d("TAG", "Set request parameters!",ctx);
		HashParam<String,String> hashParam = new HashParam<String,String>();
		// Parameter names pass through Util.byteDecode; the values here are the stored public key,
		// the DES key encrypted by getDAEncrypt, and the IMSI.
		hashParam.putParam(Util.byteDecode("AF8A9DB49A86"), Util.getPubKey(ctx));
		hashParam.putParam(Util.byteDecode("AC969891"), getDAEncrypt(Util.getDesKey()));
		hashParam.putParam(Util.byteDecode("B6B2ACB6"), ManageEmulatorIMEI.getIMSI(ctx));
		hashParam.putParam(Util.byteDecode("AF939E8B99908D92"), "8");
		hashParam.putParam(Util.byteDecode("AC9C8D9A9A91A8969B8B97"), String.valueOf(Util.getScreenWidth(ctx)));
		hashParam.putParam(Util.byteDecode("AC9C8D9A9A91B79A9698978B"), String.valueOf(Util.getScreenHeight(ctx)));
		// The app key is DESede-encrypted under the same DES key that is sent RSA-encrypted above.
		hashParam.putParam(Util.byteDecode("AC8C560FC0325CAA6049"), getDESede(ConstantParam.appKey));
		hashParam.putParam(Util.byteDecode("AF939E8B99908D92A99A8D8C969091"), "1.1.0.0");
		HashMap<String,String> ipInfo = NetChoose.getAvailableNetworkType(ctx);
		hashParam.putParam(Util.byteDecode("B6B2BAB6"), imei);
		// Milliseconds since the epoch at the moment the request is built.
		hashParam.putParam("OpenAppTime", ""+System.currentTimeMillis());
		hashParam.putParam("Ip", ipInfo.get("Ip"));
		// Numeric code from getNetMode; for example, "10" on WiFi.
		hashParam.putParam("NetType", getNetMode()+"");
		hashParam.putParam("ReleaseVersion","Android"+Build.VERSION.RELEASE);
		hashParam.putParam(Util.byteDecode("AF9790919AAB868F9A"), Util.getDeviModel());
		// MCC and MNC default to empty strings and are replaced only when the SIM operator string
		// has at least five characters.
		hashParam.putParam("MCC", "");
		hashParam.putParam("MNC", "");
		TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			String operator = telephonyManager.getSimOperator();
			if (operator != null) {
				if (operator.length() >= 5) {
					// For example, operator "46001" gives MCC "460" and MNC "01"; longer strings
					// put everything after the third character into MNC.
					hashParam.putParam("MCC", operator.substring(0, 3));//Mobile Country
					hashParam.putParam("MNC", operator.substring(3));
				}
			}
		}

	return hashParam;
	}
	
	 /**
	   **0-Unknown network
	   **1-No network connection
	   **10-WiFi
	   **30-Mobile network
	   */
	public int getNetMode() {
        // Stays 0 when ctx is null or when the connected type is neither mobile nor WiFi.
        int code = 0;
        Context context = ctx;
        if (context != null) {
        	ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
        	NetworkInfo info = conn.getActiveNetworkInfo();
            // No active network and a network that is not connected both map to 1.
            if (info == null) {
            	code = 1;
            }else{
            	if(!info.isConnected()){
                	code = 1;
                }else{
                	int type = info.getType();
                	switch (type) {
                	/** Mobile network */
                	case ConnectivityManager.TYPE_MOBILE:
                		code = 30;
                		break;
                	/** WIFI network */
                	case ConnectivityManager.TYPE_WIFI:
                		// Falls into default, which only breaks, so 10 is kept.
                		code = 10;
                	default:
                		break;
                	}
                   
                }
            }
        }
        return code;
    }
	
	/** Encrypts with the DES key and returns hex */
	private String getDESede(String str){
		String result = null;
		DESede dESede = new DESede(Util.getDesKey());
		// Null or whitespace-only input returns null without encrypting.
		if(str==null||str.trim().equals("".trim())){
			return null;
		}
		try {
			// The cipher output is hex-encoded; any exception is printed, and the method then
			// returns null.
			result = Hex.byte2hex(dESede.encryptStr(str));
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
		
		return result;
	}
	
	/** RSA-encrypts the DES key with the stored public key */
	private String getDAEncrypt(byte [] rawsrc){
		String dESede = null;
		// With no DES key there is no RSA step, and the parameter is sent as null.
		if(rawsrc==null){
			return null;
		}else{
			// Encrypts the raw key bytes with the public key stored through Util.setRsaPubKey,
			// which a 1002 reply can replace.
			byte[] result = RSA.encrypt(Util.getRsaPubKey(ctx), rawsrc);
			dESede = Hex.byte2hex(result);
		}
		return dESede;
	}

}
