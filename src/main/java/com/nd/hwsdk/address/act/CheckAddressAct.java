/*
 * Requests the address check URL and turns its JSON reply into a map with keys "ver" and "data",
 * taken from the reply's Ver and Data fields. The map is delivered with code 0 through the
 * inherited callBack. req stores the context and listener, netListener builds a handler that
 * reacts only to the current request id, and reqData starts the GET and stores its buffer.
 * Connection or transfer errors give -2; an empty body or unparsable JSON gives -3.
 */
package com.nd.hwsdk.address.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckAddressAct extends BaseAct{
	private Context ctx;
	private MessageHandler messageHandler;
	/**
	 * Holds each request's buffer by id until responseHttp reads it and closeHTTP removes it.
	 */
	private HashMap<Integer,BufferData> hashMap = new HashMap<Integer,BufferData>();
	/**
	 * Id of the latest request; events carrying any other id are ignored by all three listeners.
	 */
	private int reqData;
	private HttpResponse response;
	/**
	 * No URL suffix is taken; the URL comes entirely from Constant.getAddressUrl.
	 */
	public int req(Context activity,CallbackListener<HashMap<String, String>> httpResponse) {
		ctx = activity;
		this.callbackListener = httpResponse;
		netListener();
		LogDebug.d(TAG, "begin request data!", activity);
		return reqData();
	}
	
	//监听器
	private void netListener(){
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
			
			@Override
			public void onProcessComplete(int netid, int result) {
				if (netid == reqData) {
					responseHttp(netid);
				}
			}
		});
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			
			@Override
			public void onBuildConnect(int netId, int result) {
				if(result != 0){
					if (netId == reqData) {
						callBack(response, -2, null);
					}
				}
			}
		});
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			
			@Override
			public void onProcessError(int netid, int state, Exception error) {
				if (netid == reqData) {
					if (state != 0) {		
						callBack(response, -2, null);
					}
				}
			}
		});
	}
	
	//网络返回数据处理
	private void responseHttp(int netid) {
		// Read before closeHTTP, which removes this entry from the map.
		BufferData bufferData = hashMap.get(netid);
		closeHTTP();

		if (bufferData.getByteBuffer() != null
				&& bufferData.getByteBuffer().length > 0) {
			String decodeStr = null;
			try {
				byte[] bytes = bufferData.getByteBuffer();
				decodeStr = new String(bytes, "utf-8");
				// Example: a body {"Ver":"3"} yields ver "3" and data null, because a missing or
				// null field maps to null rather than failing.
				JSONObject jsonObjectResponse = new JSONObject(decodeStr);
				String ver = getJsonValue(jsonObjectResponse, "Ver");
				String data = getJsonValue(jsonObjectResponse, "Data");
				HashMap<String, String> hsm = new HashMap<String, String>();
				hsm.put("ver", ver);
				hsm.put("data", data);
				callBack(response, 0, hsm);
			} catch (JSONException e) {
				e.printStackTrace();
				callBack(response, -3, null);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			callBack(response, -3, null);
		}
	}
	
	/**
	 * 取网络数据
	 * @param obj json对象
	 * @param param 参数
	 * @return 返回网络数据
	 */
	private String getJsonValue(JSONObject obj, String param) {
		// Returns null for a null object, an absent key or a JSON null. Otherwise getString is
		// used, which also turns numbers into their text.
		if (obj != null) {
			if (!obj.isNull(param)) {
				try {
					return obj.getString(param);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	//关闭HTTP资源
	private void closeHTTP() {
		// Cancels the transfer for the current id and drops its buffer; any exception is only
		// printed.
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
					messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//请求数据
	private int reqData() {
		BufferData inData = new BufferData();
		// The id returned by the engine is stored in reqData, so the listeners match later events
		// against it.
		reqData = CNetHttpTransfer.getInstance().netGetData(
				Constant.getAddressUrl(),
				inData, null, messageHandler, ctx);
		hashMap.put(reqData, inData);
		return reqData;
	}
}
