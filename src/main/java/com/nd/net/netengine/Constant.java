package com.nd.net.netengine;

/**
 * static常量类
 *
 */
public class Constant {
	/** 异常 */
	public static final int INTERNAL_ERROR = -100;
	/** 异常 */
	public static final int ERROR = -1;
	/** 传入参数出错 */
	public static final int PARM_ERROR = -2;
	/** 内存错误 */
	public static final int MEMORY_ERROR = -3;
	/** 文件错误 */
	public static final int FILE_ERROR = -4;
	/** 连接错误 */
	public static final int CONNECT_ERROR = -5;
	/** 读取错误 */
	public static final int READ_ERROR = -6;
	/** 空间不足 */
	public static final int SPACE_INSUFFICIENT = -7;
	/** 请求超时 **/
	public static final int REQUEST_TIME_OUT = -408;
	/** 检验通过 */
	public static final int CORRECT = 0;
	/** 文件已存在 */
	public static final int EXIST_FILE = 1;
	/** 网络引擎版本 */
	protected static final String Version = "1.03";
}
