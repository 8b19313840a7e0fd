/*
 * Downloads one file over HTTP to a local path through the shared CNetHttpTransfer engine and
 * reports the result to a caller. req stores the request parameters, builds a MessageHandler whose
 * listeners filter engine events by the session id that reqData saved, then starts the transfer.
 * On completion the transfer is cancelled to close the channel, and the callback receives code 0
 * with the engine's file path. Connection or processing failures give -2 with null. HTTP status,
 * progress counts and completion are also forwarded to an optional update listener, together with
 * the app id.
 */
package com.nd.hwsdk.versionupdate;

import android.content.Context;
import android.util.Log;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.util.ND2UIUpdateApp;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

public class ND2DownApp {
	private final String TAG = "ND2DownApp";
	private final short ACT = -2099;
	private Context ctx;
	
	private int mAppId;
	private String url = null;
	private String path = null;
	private MessageHandler messageHandler;
	private int reqData;
	private CallbackListener callback;
	private ND2UIUpdateApp.OnCallBackUpdateListener onCallBackUpdateListener;
	public ND2DownApp() {

		// mAppId stays -1 until req supplies one; it is only passed back through
		// onCallBackDownloadComplete.
		mAppId = -1;
	}

	/**
	 * 
	 * @param url http url
	 * @param path file path
	 */
	public int req(int appId,String url,String path,Context ctx,CallbackListener<String> callback,ND2UIUpdateApp.OnCallBackUpdateListener onCallBackUpdateListener) {
		mAppId = appId;
		this.url = url;
		this.path = path;
		this.ctx = ctx;
		this.callback = callback;
		this.onCallBackUpdateListener = onCallBackUpdateListener;
		// The handler must exist before reqData runs, because netGetFile receives it and its
		// listeners compare sessions against the id reqData stores.
		this.netListener();
		Log.d(TAG, "begin request data!");
    	return this.reqData();
	}
	/**
	 * 请求监听器,网络请求处理事件接口
	 */
    private void netListener(){
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener(){
			public void onProcessComplete(int sessionId, int nResultCode){
				// The engine is a singleton that can carry other transfers, so events for any
				// other session are ignored here.
				if (sessionId == reqData) {
					// responseHttp runs first, so the callback gets the file path before the
					// update listener hears of completion.
					responseHttp(sessionId);
					if(onCallBackUpdateListener != null)
					{
						onCallBackUpdateListener.onCallBackDownloadComplete(sessionId, mAppId);
					}
				}
			}
		});
		
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener(){
			 public void onBuildConnect(int sessionId, int conResultCode){
					/*
					 * 当sessionId为本次请求ID且连接失败时，通知回调
					 * */ 	 
					if (conResultCode != 0) {
						if (sessionId == reqData) {
							if(callback != null)
							{
								callback.callback(-2, null);
							}
						}
					}
		        }
		});
		
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener(){
			public void onProcessError(int sessionId, int nResultCode, Exception e){
				if (sessionId == reqData) {
					if (nResultCode != 0){
						if (callback!=null)
						{
							callback.callback(-2, null);
						}
					}
				}
			}
		});
		
		messageHandler.setOnHTTPStatusListener(new MessageHandler.OnHTTPStatusListener(){
			public void onHTTPStatus(int sessionId, int nResultCode){
				if(sessionId == reqData && onCallBackUpdateListener != null)
				{
					onCallBackUpdateListener.onCallBackConnectionStatusListener(sessionId, nResultCode);
				}
			}
		});
		
		messageHandler.setOnSpeedListener(new MessageHandler.OnSpeedListener(){
			public void onSpeedListener(int sessionId, long downCount, long fileSize){
				if(sessionId == reqData && onCallBackUpdateListener != null)
				{
					onCallBackUpdateListener.onCallBackUpdateListener(sessionId, downCount, fileSize);
				}
			}
		});
	}
    /**
     * 关闭通道，处理请求返回事件
     */
    private void responseHttp(int sessionId) {
		this.closeHTTP();
		if (callback != null) {
			// Result code 0 marks success, while the failure listeners report -2 with a null
			// value.
			callback.callback(0, CNetHttpTransfer.getInstance().getFilePath(reqData));
		}
    }

    /**
     * 	关闭HTTP
     */
	private void closeHTTP() {
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    private int reqData(){
    	new BufferData();
    	// The returned session id is kept in reqData for the listeners' comparisons and is also
    	// returned to req's caller.
    	reqData = CNetHttpTransfer.getInstance().netGetFile(url, path, false, null, messageHandler, ctx);
		return reqData;
    }
}
