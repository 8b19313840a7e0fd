/*
 * Builds and sends a device-activation request, then turns the server's reply into one callback
 * code. req reads the IMEI, registers network listeners and posts a request whose parameters
 * include device, screen, network and channel data. The request carries the app key encrypted
 * under a DES key, plus that same DES key encrypted under the stored RSA public key. Each
 * request's session id is kept in reqData, and its receive buffer is kept in hashMap under that
 * id. The listeners react only to that session and route every outcome through callBack; error
 * code 1002 refreshes the public key and resends once.
 */
package com.nd.hwsdk.act;

import VellaLio.nd.secret.util.DESede;
import VellaLio.nd.secret.util.Hex;
import VellaLio.nd.secret.util.RSA;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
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
import com.nd.hwsdk.util.UtilChannelId;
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
 * Class Description 设备激活的数据提交
 */
public class DeviceActiveAct extends BaseAct {

    /** 发送报文记录，key:sessionId，value:BufferData */
    private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
    /**
     * Session id returned by the latest netPostGetData call; each listener compares against it, so
     * events for other or older sessions are ignored.
     */
    private int reqData;
    private MessageHandler messageHandler;
    private HttpResponse response;
    /**
     * Cleared after the first public-key retry and never set again, so one instance resends at
     * most once on code 1002.
     */
    private boolean fristReq = true; // 是否第一次请求
    private ManageEmulatorIMEI manageEmulatorIMEI;
    /** 设备的IMEI码 */
    private String imei = null;

    /**
     * Description 初始化网络参数
     *
     * @param context
     * @param callback
     */
    public void req(Context context, CallbackListener callback) {
        ctx = context;
        callbackListener = callback;
        manageEmulatorIMEI = new ManageEmulatorIMEI();
        imei = manageEmulatorIMEI.getIMEI(context);
        // Without an IMEI nothing is sent and code 7 is reported; on a fresh instance response is
        // still null here.
        if (imei == null) {
            callBack(response, 7, null);
        } else {
            // Must run before reqData, because the handler it creates is passed to the transfer
            // call and carries all result events.
            netListener();
            LogDebug.d(TAG, "begin request data!", ctx);
            reqData();
        }
    }

    // 网络监听参数配置
    private void netListener() {
        messageHandler = new MessageHandler();
        messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
            @Override
            public void onProcessComplete(int sessionId, int type) {
                // The data is read only on completion, from the buffer stored under this session
                // id.
                if (sessionId == reqData) {
                    responseHttp(sessionId);
                }
            }
        });

        // 网络连接状态的监听
        messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

            @Override
            public void onBuildConnect(int sessionId, int state) {
                // Any nonzero connect state fails the request with -2.
                if (state != 0) {
                    if (sessionId == reqData) {
                        callBack(response, -2, null);
                    }
                }
            }
        });

        // 网络异常的监听
        messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
            @Override
            public void onProcessError(int sessionId, int iErrorCode, Exception exception) {
                if (sessionId == reqData) {
                    // The transfer's own nonzero error code is passed to the caller unchanged.
                    if (iErrorCode != 0) {
                        callBack(response, iErrorCode, null);
                    }
                }
            }
        });

        // 返回状态码的监听
        messageHandler.setOnHTTPStatusListener(new MessageHandler.OnHTTPStatusListener() {
            @Override
            public void onHTTPStatus(int sessionId, int statuscode) {
                if (sessionId == reqData) {
                    // Statuses from 200 to 400 inclusive pass; for example 404 or 199 report -2.
                    if (statuscode < 200 || statuscode > 400) {
                        callBack(response, -2, null);
                    }
                }
            }
        });
    }

    // 获取到服务器上的数据
    private void responseHttp(int id) {
        BufferData bufferData = hashMap.get(id);
        // A null or zero-length body is reported as -3 without parsing.
        if (bufferData.getByteBuffer() != null && bufferData.getByteBuffer().length > 0) {
            response = new HttpResponse(bufferData.getByteBuffer());
            // isInvalidFlag returning false marks an unusable reply, reported as -3.
            if (!response.isInvalidFlag()) {
                LogDebug.e(TAG, "Invalid data!", ctx);
                callBack(response, -3, null);
            } else {
                int code = response.getErrorCode();
                Log.d("accountlist code is", String.valueOf(code));
                switch (code) {
                    case 0:
                        LogDebug.d(TAG, "success request data!", ctx);
                        saveResponse();
                        break;
                    case 2:
                        LogDebug.e(TAG, "this error code is " + code, ctx);
                        // Code 2 clears the global login flag before being reported.
                        ConstantParam.isLogin = false;
                        callBack(response, code, null);
                        break;

                    case 1005:
                        // Code 1005 is handled like success and reaches the caller as 0.
                        saveResponse();

                        break;
                    case 1002:
                        // 公钥失效时仅重试一次
                        if (fristReq) {
                            // The resend replaces reqData with a new session id, so its result
                            // comes back through the same listeners and this switch.
                            pukeyInvalid();
                            fristReq = false;
                        } else {
                            callBack(response, code, null);
                        }
                        break;

                    default:
                        LogDebug.e(TAG, "this error code is " + code, ctx);
                        callBack(response, code, null);
                        break;
                }
            }
        } else {
            callBack(response, -3, null);
        }
    }

    // 更新公钥，重新请求
    private void pukeyInvalid() {
        LogDebug.e("Login", "Public key is invalid!", ctx);
        // The new key is saved before reqData rebuilds the parameters, so getDAEncrypt encrypts
        // the DES key with it.
        String pubKey = response.getValueByParam("PubKey");
        Util.setRsaPubKey(ctx, pubKey);
        reqData();
    }

    private void saveResponse() {
        // Reports 0 regardless of the server code, which is how 1005 is turned into success.
        int resultcode = 0;
        callBack(response, resultcode, null);
    }

    // 断开http链接
    private void closeHTTP() {
        try {
            // Cancels the current session and drops its buffer so the map does not keep it.
            CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
            hashMap.remove(reqData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 请求服务器
    private int reqData() {
        BufferData bufferData = new BufferData();
        // The buffer is filled as data arrives; storing it under the returned session id lets
        // responseHttp find it once the transfer completes.
        reqData = CNetHttpTransfer.getInstance().netPostGetData(
                AddressActUtil.getInstance().getUrlByAct(28, Constant.getUrl()), setReqData(),
                bufferData, null, messageHandler, ctx);
        hashMap.put(reqData, bufferData);
        return reqData;
    }

    // 设定报文
    private byte[] setReqData() {
        // Action number 28 in the header matches the action used to build the URL in reqData.
        HttpRequest httpRequestHead = new HttpRequest((byte) 0, (short) 28, ctx);
        return httpRequestHead.getHttpRequestData(setReqParam());
    }

    // 设定请求参数
    private HashMap<String, String> setReqParam() {
        LogDebug.d("TAG", "Set request parameters!", ctx);
        HashParam<String, String> map = new HashParam<String, String>();
        map.putParam(Util.byteDecode("AF8A9DB49A86"), Util.getPubKey(ctx));
        // This is the same DES key that getDESede uses, RSA-encrypted and hex-encoded, so the two
        // values share one key.
        map.putParam(Util.byteDecode("AC969891"), getDAEncrypt(Util.getDesKey()));
        map.putParam(Util.byteDecode("B6B2ACB6"), ManageEmulatorIMEI.getIMSI(ctx));
        map.putParam(Util.byteDecode("AF939E8B99908D92"), "8");
        
        map.putParam(Util.byteDecode("AC9C8D9A9A91A8969B8B97"), String.valueOf(Util.getScreenWidth(ctx)));
        map.putParam(Util.byteDecode("AC9C8D9A9A91B79A9698978B"), String.valueOf(Util.getScreenHeight(ctx)));
        
        // The app key is sent DES-encrypted; a null or blank app key yields a null value.
        map.putParam(Util.byteDecode("AC8C560FC0325CAA6049"), getDESede(ConstantParam.appKey));
        map.putParam(Util.byteDecode("AF939E8B99908D92A99A8D8C969091"), "1.1.0.0");
        map.putParam("ChannelId", UtilChannelId.readXMLs(ctx));
        // Only the Ip entry of this map is used below.
        HashMap<String, String> mapnet = NetChoose.getAvailableNetworkType(ctx);
        map.putParam(Util.byteDecode("B6B2BAB6"), imei);
        map.putParam("OpenAppTime", System.currentTimeMillis() + "");
        map.putParam("Ip", mapnet.get("Ip"));
        // Numeric network code from getNetMode, such as 10 for Wi-Fi.
        map.putParam("NetType", getNetMode() + "");
        map.putParam("ReleaseVersion", "Android" + Build.VERSION.RELEASE);
        map.putParam(Util.byteDecode("AF9790919AAB868F9A"), Util.getDeviModel());
        map.put("ChannelId", UtilChannelId.readXMLs(ctx));
        return (HashMap<String, String>) map;
    }

	/**
	 * 获取手机当前网络类型
	 * 0  未知
	 * 1  无网络
	 * 10 WIFI
	 * 30 移动网络
	 */
	public int getNetMode() {
		// Stays 0 when ctx is null or a connected network is neither Wi-Fi nor mobile.
		int result = 0;
		if (ctx != null) {
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// No active network counts as no network, as does one that is present but not
			// connected.
			if (info == null) {
				result = 1;
			} else {
				if (info.isConnected()) {
					int type = info.getType();
					// For example, a connected Wi-Fi network gives 10 and a connected mobile
					// network gives 30.
					if (type == ConnectivityManager.TYPE_WIFI) {
						result = 10;
					} else if (type == ConnectivityManager.TYPE_MOBILE) {
						result = 30;
					}
				} else {
					result = 1;
				}
			}
		}
		return result;
	}
	
    /***
     * 3DES加密
     * 
     * @param value
     *            待加密的值
     * @return 加密后的十六进制串
     */
    private String getDESede(String value) {
        DESede des3 = new DESede(Util.getDesKey());
        String result = null;
        // Null, empty or whitespace-only input returns null without encrypting; for example "  "
        // trims to "".
        if (value != null && !value.trim().equals("".trim())) {
            try {
                byte[] keyword = des3.encryptStr(value);
                // Hex encoding turns the ciphertext into a string for the parameter map; any
                // exception leaves result null.
                result = Hex.byte2hex(keyword);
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
        return result;
    }

    /***
     * RSA加密
     * 
     * @param value
     * @return 用RSA对DES密钥加密
     */
    private String getDAEncrypt(byte[] value) {
        // With no DES key there is nothing to wrap, so null is returned.
        if (value == null)
            return null;
        // Uses whichever public key is stored at call time, which pukeyInvalid may have just
        // replaced.
        byte[] keyword = RSA.encrypt(Util.getRsaPubKey(ctx), value);
        return Hex.byte2hex(keyword);
    }

}
