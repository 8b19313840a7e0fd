/*
 * Pairs a process id with its code for the map in NDProcessResult.
 */
package com.nd.hwsdk.util;

/**
 * 返回结果表示
 */
class Result {
	public int mId;
	public int mResult;
	
	public Result(int aId, int aResult) {
		mId = aId;
		mResult = aResult;
	}
}
