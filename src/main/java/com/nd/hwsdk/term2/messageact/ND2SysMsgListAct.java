/*
 * Requests one page of system messages from the server and delivers it as a PageList of SysMsgInfo
 * through the inherited callBack. req stores the pagination, context and listener, builds a
 * MessageHandler, then posts the request. The handler's completion event leads to responseHttp,
 * which checks the reply and, on success, hands it to saveResponse for parsing. The request id in
 * reqData and the receive buffer in hashMap are the state shared between sending and the
 * asynchronous callbacks, so netListener must run before reqData().
 */
package com.nd.hwsdk.term2.messageact;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.BaseAppInfo;
import com.nd.hwsdk.entry.MsgContent;
import com.nd.hwsdk.entry.PageList;
import com.nd.hwsdk.entry.Pagination;
import com.nd.hwsdk.entry.SysMsgInfo;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.HashParam;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ND2SysMsgListAct extends BaseAct {
	
	/**
	 * Id the transfer engine returned for the pending request; every listener ignores events whose
	 * id differs from it.
	 */
	private int reqData;
	
	private MessageHandler messageHandler;
	
	/**
	 * Maps a request id to the buffer the engine fills with the reply; the entry is added when
	 * sending and removed by closeHTTP.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	
	private HttpResponse response;
	
	/**
	 * Action code used both to look up the request URL and to build the request header.
	 */
	private final short ACT = 0x01A5;
	
	/**
	 * Sent as PageNo and PageSize, and copied into every PageList returned, including the empty
	 * ones sent on failure.
	 */
	private Pagination pagination;

	/**
	 * Constructor
	 */
	public ND2SysMsgListAct(){
		super();
	}
	
	/**
	 * Returns the engine's request id at once; the page itself arrives later through
	 * callbackListener.
	 */
	public int req(Pagination pagination, Context ctx, CallbackListener<PageList<SysMsgInfo>> callbackListener) {
		this.pagination = pagination;
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		
		// The handler must exist before reqData() passes it to the transfer engine.
		netListener();

		LogDebug.d(TAG, "begin request data!", ctx);

		return reqData();
	}
	
	private void netListener() {
		messageHandler = new MessageHandler();

		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

			public void onProcessComplete(int reqId, int len) {
				if (reqId == reqData) {
					responseHttp(reqId);
				}
			}
		});

		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

			public void onBuildConnect(int reqId, int connResult) {
				// A nonzero connection result is reported as -2, with an empty page that still
				// carries the pagination.
				if(connResult != 0) {
					if (reqId == reqData) {
						callBack(response, -2, getPageList());
					}
				}
			}
		});

		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

			public void onProcessError(int reqId, int errorCode, Exception error) {
				if (reqId == reqData) {
					if(errorCode != 0) {
						callBack(response, -2, getPageList());
					}
				}
			}
		});
	}
	
	private void responseHttp(int reqId) {

		// The buffer is read before closeHTTP removes it from hashMap.
		BufferData bufferData = hashMap.get(reqId);
		closeHTTP();

		// An absent or zero-length body is reported as -3, the same code used for a reply that
		// fails the validity check.
		if (bufferData.getByteBuffer() == null || bufferData.getByteBuffer().length <= 0) {
			callBack(response, -3, getPageList());
			return;
		}
		response = new HttpResponse(bufferData.getByteBuffer());
		if(!response.isInvalidFlag()) {
			LogDebug.e(TAG, "Invalid data!", ctx);
			callBack(response, -3, getPageList());
			return;
		}
		int errorCode = response.getErrorCode();
		// Only code 0 goes on to parse the list; code 2 also clears the global login flag; any
		// other code is passed through with an empty page.
		switch (errorCode) {
		case 0:
			LogDebug.d(TAG, "success request data!", ctx);
			saveResponse(errorCode);
			break;
		case 2:
			LogDebug.e(TAG, "this error code is " + errorCode, ctx);
			ConstantParam.isLogin = false;
			callBack(response, errorCode, getPageList());
			break;
		default:
			LogDebug.e(TAG, "this error code is " + errorCode, ctx);
			callBack(response, errorCode, getPageList());
			break;
		}
	}
	
	private void saveResponse(int errCode) {
		
		List<SysMsgInfo> list = new ArrayList<SysMsgInfo>();
        // Each MsgList entry becomes one SysMsgInfo; an entry missing a field throws JSONException
        // and is skipped, so the list can be shorter than the array.
        JSONArray jay = response.getJSONArrayByParam("MsgList");
        if(jay != null && jay.length() > 0) {
        	int len = jay.length();
	        for(int i = 0; i < len; i++) {
	        	try {
	        		JSONObject tempJsonObject = jay.getJSONObject(i);
	        		SysMsgInfo sysMsgInfo = new SysMsgInfo();		
	        		sysMsgInfo.setMsgId(tempJsonObject.getString("MsgId"));					//消息id
	        		BaseAppInfo ndBaseAppInfo = new BaseAppInfo();
	        		ndBaseAppInfo.setAppName(tempJsonObject.getString("Sender"));			//应用名
	        		ndBaseAppInfo.setAppId(tempJsonObject.getInt("AppId"));			//应用Id
	        		ndBaseAppInfo.setCheckSum(tempJsonObject.getString("CheckSum"));		//校验和
	        		sysMsgInfo.setAppInfo(ndBaseAppInfo);
	        		MsgContent ndMsgContent = new MsgContent();
        			ndMsgContent.setContent(tempJsonObject.getString("Content"));			//内容
        			sysMsgInfo.setMsgContent(ndMsgContent);
        			sysMsgInfo.setSendTime(tempJsonObject.getString("SendTime"));			//发送时间
        			
        			String state = tempJsonObject.getString("State");						//状态
        			// A null or blank State counts as 0, so status is true only for a nonzero
        			// number, e.g. "1" gives true and "" gives false.
        			if(state == null || state.trim().equals("".trim())) {
        				state = "0";
        			}
        			int code = Integer.parseInt(state);
        			sysMsgInfo.setStatus(code != 0);
        			list.add(sysMsgInfo);
	        	} catch (JSONException e) {
					e.printStackTrace();
				}
	        }
        }
        
        // A missing or blank TotalCount becomes 0; this server total is set separately from the
        // size of the parsed list.
        String totalCount = response.getValueByParam("TotalCount");							//结果总数，整型
        if(totalCount == null || totalCount.trim().equals(("").trim())) {
			totalCount = "0";
		}
		PageList<SysMsgInfo> ndpageList = getPageList();
		ndpageList.setTotalCount(Integer.parseInt(totalCount));
		ndpageList.setList(list);
		callBack(response, errCode, ndpageList);
	}
	
	/**
	 * Builds a page holding only the pagination, with no list or total set; used as the result for
	 * every failure.
	 */
	private PageList getPageList(){
		PageList<SysMsgInfo> ndpageList = new PageList<SysMsgInfo>();
		ndpageList.setPagination(pagination);
		return ndpageList;
	}

	/**
	 * Cancels the transfer for reqData on this handler and drops its buffer; any exception is only
	 * printed.
	 */
	private void closeHTTP() {
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private int reqData() {

		BufferData revData = new BufferData();

		CNetHttpTransfer instance = CNetHttpTransfer.getInstance();
		AddressActUtil.getInstance();

		// The URL comes from the action code and the base address; the engine fills revData, which
		// is kept under the returned id for responseHttp.
		reqData = instance.netPostGetData(AddressActUtil.getUrlByAct(ACT, Constant.getMpUrl()), setReqData(), revData, null, messageHandler,
				ctx);
		hashMap.put(reqData, revData);
		return reqData;
	}
	
	private byte[] setReqData() {
		// Wraps the parameters in a request built with type byte 0 and this class's action code.
		HttpRequest httpRequestHead = new HttpRequest((byte) 0, ACT, ctx);
		return httpRequestHead.getHttpRequestData(setReqParam());
	}
	
	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);

		HashParam<String, String> paramList = new HashParam<String, String>();

		// Page index and page size are sent as decimal strings.
		paramList.putParam("PageNo", String.valueOf(pagination.getPageIndex()));

		paramList.putParam("PageSize", String.valueOf(pagination.getPageSize()));

		return paramList;
	}
	
	

}
