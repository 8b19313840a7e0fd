package com.nd.net.netengine;

/**
 * HTTP超时参数
 * 
 */
public class ConstantParam {
	/** HTTP请求的Connect超时值 */
	protected static int connectTimeout = 30000;
	/** HTTP请求的Read超时值 */
	protected static int readTimeout = 30000;
}
