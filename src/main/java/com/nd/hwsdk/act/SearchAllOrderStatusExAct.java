/*
 * Fetches one page of pay records from the pay server and hands them to the caller as a PageList.
 * req stores the page number, page size, context and listener, installs the network callbacks in
 * netListener, then posts through reqData, which builds the body with setReqData and setReqParam
 * and keeps the engine's request id together with its receive buffer. When the engine reports
 * completion for that id, responseHttp cancels the transfer, checks the reply and either reports
 * an error code or lets saveResponse build the list. netListener has to run before reqData,
 * because the handler it creates is passed to the engine with the post.
 */
package com.nd.hwsdk.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.PageList;
import com.nd.hwsdk.entry.Pagination;
import com.nd.hwsdk.entry.PayRecord;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分页查询充值记录接口
 */
public class SearchAllOrderStatusExAct extends BaseAct<PageList<PayRecord>>{
	/**
	 * Action number used both to pick the endpoint path through AddressActUtil and in the request
	 * header.
	 */
	private short ACT = 112;
	
	//设置request请求返回标识
	private int reqData;
	
	/**
	 * A new handler is created by netListener on each req, and the same instance is passed to the
	 * engine both on post and on cancel.
	 */
	private MessageHandler messageHandler;

	private HttpResponse response;
	
	/**
	 * Maps an engine request id to the buffer the engine fills for it; reqData adds the entry and
	 * closeHTTP removes it once the reply is taken.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	
	private int pageNo;
	
	private int pageSize;
	
	/**
	 * The return value is only the engine's request id; the page itself arrives later through
	 * callbackListener.
	 */
	public int req(Context ctx, int pageNo, int pageSize,CallbackListener callbackListener){
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.ctx = ctx;
		this.callbackListener = callbackListener;
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}
	
	/**
	 * 底层网络回调处理消息
	 */
	private void netListener(){
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
			
			@Override
			public void onProcessComplete(int tid, int appID) {
				// Callbacks for other ids are ignored, and only the id last stored in reqData is
				// handled.
				if(tid == reqData){
					responseHttp(tid);
				}
			}

		});
		
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

			@Override
			public void onBuildConnect(int arg0, int arg1) {
				// A non-zero status means the connection failed, reported to the caller as -2 with
				// no data.
				if(arg1 != 0){
					if(arg0 == reqData){
						callBack(response, -2, null);
					}
				}
			}	
		});
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener(){
			@Override
			public void onProcessError(int arg0, int arg1, Exception arg2) {
				// A transfer error with a non-zero status is also reported as -2, so the caller
				// sees it the same way as a connection failure.
				if(arg0 == reqData){
					if(arg1 != 0){
						callBack(response, -2,null);
					}
				}
			}
		});
	}
	/**
	 * 解析响应数据
	 * @param tid 请求标识
	 */
	private void responseHttp(int tid){
		// The buffer must be fetched before closeHTTP, which removes this id's entry from hashMap.
		BufferData bufferData = hashMap.get(tid);
		closeHTTP();
		// A missing or empty body is reported as -3, the same code used when the reply fails
		// validation.
		if(bufferData.getByteBuffer() != null && bufferData.getByteBuffer().length > 0){
			response = new HttpResponse(bufferData.getByteBuffer());
			// Only when isInvalidFlag() returns true is the reply decoded by its error code; 0
			// goes on to saveResponse, and any other code is passed straight to the caller with no
			// data.
			if(response.isInvalidFlag()){
				int retCode = response.getErrorCode();
				switch(retCode){
				case 0:
					LogDebug.d(TAG, "success request data!", ctx);
					saveResponse(retCode);
					break;
				// Code 2 clears the global login flag and session id before reporting, so the
				// shared login state reflects the rejected session.
				case 2:
					LogDebug.e(TAG, "this error code is " + retCode, ctx);
					//接口返回sessionID过期时，改变logout状态
					ConstantParam.isLogin = false;
					ConstantParam.sessionId = null;
					callBack(response, retCode, null);
					break;
				default:
					LogDebug.e(TAG, "this error code is " + retCode, ctx);
					callBack(response,retCode, null);
					break;
				}
			}else{
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3 , null);
			}
			
		}else{
			callBack(response, -3 , null);
		}
	}
	
	/**
	 * 解析响应数据数据
	 * @param retCode 返回码
	 */
	private void saveResponse(int retCode){
		// The pagination in the result echoes the page number and size that were sent, not values
		// read from the reply.
		PageList<PayRecord> pageList = getPageList();
		//获取充值记录总数
		String totalCountStr = response.getValueByParam("TotalCount");
		//充值记录总数
		int totalCount = 0;
		// A missing TotalCount is taken as 0; a present value goes through Integer.valueOf.
		if(totalCountStr == null){
			totalCount = 0;
		}else{
			totalCount = Integer.valueOf(totalCountStr);
		}
		//设置充值记录总数
		pageList.setTotalCount(totalCount);
		
		//获取充值记录数据
		String datas = response.getValueByParam("Data");
		ArrayList<PayRecord> list = new ArrayList<PayRecord>();
		//记录以";"分隔，字段以","分隔
		if(datas != null && !datas.trim().equals("".trim())){
			// Example: with Data "S1,App,T,P,2,10.5,D,1,3,Card;bad,row" the first record gives
			// count 2, amount 10.5, type 1 and charge type 3, while "bad,row" has only 2 fields
			// and is skipped.
			String array[] = datas.split(";");
			for(String data:array){
				String [] str = data.split(",");
				
				//字段不足10个的记录跳过
				if(str.length < 10 || str == null){
					continue;
				}
				
				PayRecord pr = new PayRecord();
				pr.setSerial(str[0]);
				pr.setAppName(str[1]);
				pr.setTime(str[2]);
				pr.setProductName(str[3]);
				
				pr.setCount(Integer.parseInt(str[4]));
				//充值金额
				String energy = str[5];
				// An empty amount field is read as 0 so parseDouble gets a number; a record whose
				// last field is empty splits into fewer than 10 parts, because split drops
				// trailing empty strings, and is skipped above.
				if(energy == null || energy.equals("")){
					energy = "0";
				}
				pr.setPayWaktiGold(Double.parseDouble(energy));
				pr.setDec(str[6]);
				
				pr.setType(Integer.parseInt(str[7]));
				pr.setChargeType(Integer.parseInt(str[8]));
				pr.setChargeTypeStr(str[9]);
				//充值记录添加至充值列表
				list.add(pr);
			}
		}
		//充值列表赋值至PageList对象中
		pageList.setList(list);
		// The list is set even when no record was parsed, so a successful reply without Data
		// yields a page with zero records rather than a null list.
		callBack(response, retCode, pageList);
	}
	
	/**
	 * 返回充值记录PageList封装类
	 */
	private PageList getPageList(){
		PageList<PayRecord> pageList = new PageList<PayRecord>();
		Pagination pagination = new Pagination();
		//设置当前页码
		pagination.setPageIndex(pageNo);
		//设置每页加载的充值记录数
		pagination.setPageSize(pageSize);
		//pagenList存储分页信息
		pageList.setPagination(pagination);
		
		return pageList;
	}
	
	/**
	 * 关闭底层网络请求
	 */
	private void closeHTTP(){
		try {
			//取消网络传输
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 封装request数据
	 */
	private int reqData(){
		BufferData bufferData = new BufferData();
		CNetHttpTransfer net = CNetHttpTransfer.getInstance();
		// The URL comes from the action number and the pay base URL; the returned id overwrites
		// reqData, so callbacks for any earlier request from this object are ignored from then on.
		reqData = net.netPostGetData(AddressActUtil.getInstance().getUrlByAct(ACT,Constant.getPayUrl()), setReqData(), bufferData, null, messageHandler,ctx);
		hashMap.put(reqData, bufferData);
		return reqData;
	}
	
	/**
	 * 设置http的request头和参数
	 */
	private byte[] setReqData(){
		// Header type byte 2 and the action number prefix the body built from PageNo and PageSize.
		HttpRequest head = new HttpRequest((byte) 2, ACT, ctx);
		return head.getHttpRequestData(setReqParam());
	}
	
	/**
	 * 设置request传递给服务端
	 */
	private HashMap<String,String> setReqParam(){
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PageNo", String.valueOf(pageNo));
		map.put("PageSize", String.valueOf(pageSize));
		return map;
	}
}
