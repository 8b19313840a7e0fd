/*
 * Fetches the list of accounts tied to this device's IMEI and IMSI from the server and reports it
 * through the inherited callBack. req reads the IMEI, registers listeners on a fresh
 * MessageHandler, then posts a request whose body is built by setReqData and setReqParam. The
 * transfer id that call returns is kept in reqData and also keys the receive buffer in hashMap.
 * When the handler reports completion for that id, responseHttp cancels the transfer and parses
 * the buffer into an HttpResponse. It then either stores the comma-separated accounts in
 * AccountPool or passes the server's error code on. Connection and transfer errors for that id are
 * reported as -2, and empty or rejected responses as -3.
 */
package com.nd.hwsdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.account.AccountPool;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class IMEIAccountListAct extends BaseAct{	
	private int reqData;
	private HttpResponse hr;
	/**
	 * Receive buffers keyed by transfer id. The entry for reqData is added right after posting and
	 * removed in closeHTTP.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	private MessageHandler mh;
	@SuppressWarnings("unused")
	private boolean fristReq=true;
	private String imei = null;
	private ManageEmulatorIMEI manageEmulatorIMEI;
	private short ACT = 0x005C; //帐号列表请求入口
	@SuppressWarnings("unchecked")
	public void req(Context ctx, CallbackListener callbackListener) {
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		manageEmulatorIMEI=new ManageEmulatorIMEI();
		this.imei = manageEmulatorIMEI.getIMEI(ctx);
		// Without an IMEI no request is sent. The callback gets code 7 along with hr, which is
		// still null unless this instance has run a request before.
		if (imei == null) {
			callBack(hr, 7, null);
			return;
		} else {
			netListener();
			LogDebug.d(TAG, "begin request data!", ctx);
			reqData();
		}
	}
	// 网络监听
		private void netListener() {
			mh = new MessageHandler();
			// 接受数据完毕监听
			mh.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
				@Override
				public void onProcessComplete(int id, int status) {
					// Every listener compares against reqData, so events for any other transfer id
					// are ignored.
					if (id == reqData) {
						responseHttp(id);
					}
				}
			});
			// 连接状态监听
			mh.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
				@Override
				public void onBuildConnect(int id, int status) {
					if (status != 0 && id == reqData) {
						callBack(hr, -2, null);
					}
				}
			});
			// 连接错误监听
			mh.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
				@Override
				public void onProcessError(int id, int status, Exception e) {
					if (id == reqData) {
						if (status != 0) {
							callBack(hr, -2, null); 
						}
					}
				}
			});
		}
		
		/** 解析服务端返回的数据 */
		private void responseHttp(int id) {
			BufferData data = hashMap.get(id);
			// The buffer is already held in data, so cancelling the transfer and dropping its map
			// entry first does not lose the response.
			closeHTTP();
			if (data.getByteBuffer() == null || data.getByteBuffer().length <= 0) {
				callBack(hr, -3, null);
				return;
			}
			hr = new HttpResponse(data.getByteBuffer());
			if (!hr.isInvalidFlag()) {
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(hr, -3, null);
				return;
			} else {
				int status = hr.getErrorCode();
				Log.d("accountlist code is", String.valueOf(status));
				switch (status) {
				case 0:
					saveResponse();
					break;
				case 2:
					LogDebug.e(TAG, "this error code is " + status, ctx);
					// Status 2 also clears the global login flag and session id before reporting,
					// so the rest of the SDK sees the user as logged out.
					ConstantParam.isLogin = false;
					ConstantParam.sessionId = null;
					callBack(hr, status, null);
					break;
				default:
					LogDebug.e(TAG, "this error code is " + status, ctx);
					callBack(hr, status, null);
					break;
				}
			}
		}
		
		private void saveResponse() {
			String accstirng = hr.getValueByParam(Util.byteDecode("BE9C9C908A918BB3968C8B"));
			ArrayList<String> arrayList = new ArrayList<String>();
			
			if (!TextUtils.isEmpty(accstirng)) {
				// split drops trailing empty fields, so "a,b," gives two accounts. A null or empty
				// value leaves the list empty, and that empty list still replaces AccountPool's
				// list and is returned with code 0.
				String[] accounts = accstirng.split(",");
				for (int i = 0; i < accounts.length; i++) {
					arrayList.add(accounts[i]);
				}
	       }
	       AccountPool.setList(arrayList);
			
			callBack(hr, 0, arrayList);
		}
		
		/** 关闭HTTP */
		private void closeHTTP() {
			try {
				CNetHttpTransfer.getInstance().netCancelTransfer(reqData, mh);
				hashMap.remove(reqData);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/** 发送请求 */
		private int reqData() {
			BufferData m_data = new BufferData();
			// The id returned here is what the listeners match on, and it is also the key the
			// buffer is stored under.
			reqData = CNetHttpTransfer.getInstance().netPostGetData(AddressActUtil.getInstance().getUrlByAct(ACT, Constant.getUrl()), setReqData(), m_data, null, mh, ctx);
			hashMap.put(reqData, m_data);
			return reqData;
		}
		
		private byte[] setReqData() {
			HttpRequest hrHead = new HttpRequest((byte) 0, ACT, ctx);
			return hrHead.getHttpRequestData(setReqParam());
		}
		
		private HashMap<String, String> setReqParam() {
			LogDebug.d("TAG", "Set request parameters!", ctx);
			HashParam<String, String> map = new HashParam<String, String>();
			map.putParam(Util.byteDecode("B6B2ACB6"), ManageEmulatorIMEI.getIMSI(ctx));	
			map.putParam(Util.byteDecode("B6B2BAB6"), this.imei);
			return map;
		}

}
