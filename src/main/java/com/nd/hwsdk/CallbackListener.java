/*
 * Abstract listener that receives a typed result through callback and also carries a free-form
 * result string and a one-way destroyed flag.
 */
package com.nd.hwsdk;

public abstract class CallbackListener<T> {
	private String mResult;
	private boolean destroy = false;

	public void setResult(String result){
		mResult = result;
	}
	
	public String getResult(){
		return mResult;
	}
	/**
	 * Only sets the flag; nothing in this class clears it, so isDestroy stays true afterwards.
	 */
	public void destroy(){
		destroy = true;
	}
	
	public boolean isDestroy(){
		return destroy;
	}
	 /**
     * 用于接收方法调用结果的抽象方法
     * 
     * @param nRquestCode 请求标识，由调用的方法接口决定
     * @param oRequestResult 请求结果，是方法执行后的返回值
     */
    public abstract void callback(int nRquestCode, T oRequestResult);
    
}
