/*
 * Debug logging that forwards to Android logcat while logFlag is set and, when writeSdcardFlag is
 * also set, appends each message to log.txt in the app's files directory. The log file and its
 * RandomAccessFile are static and opened lazily on the first file write, so the flags set before
 * logging decide whether a file is ever created; closeLog releases the handle.
 */
package com.nd.hwsdk.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;

public class LogDebug{
	private static RandomAccessFile oSavedFile = null;
	private static File savefile = null;
	private static boolean writeSdcardFlag = true;
	private static boolean logFlag = true;
	/**
	 * Returns the external storage root when it is mounted, otherwise the app's cache directory;
	 * the log file is not placed by this path.
	 */
	public static String getSDPath(Context ctx) {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);// 判断sd卡是否存在 
		String sddir= "";
		if (sdCardExist){   
			sdDir = Environment.getExternalStorageDirectory();//获取跟目录 
			sddir = sdDir.toString();
		} else {
			//此时可能是sd卡没有挂载
			sddir = ctx.getCacheDir().toString();
		}
		return sddir;
	}
	public static boolean isLogFlag() {
		return logFlag;
	}

	public static void setLogFlag(boolean logFlag) {
		LogDebug.logFlag = logFlag;
	}
	public static boolean isWriteSdcardFlag() {
		return writeSdcardFlag;
	}

	public static void setWriteSdcardFlag(boolean writeSdcardFlag) {
		LogDebug.writeSdcardFlag = writeSdcardFlag;
	}
	public static void closeLog() {
		if (oSavedFile != null) {
			try {
				oSavedFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	private static String LOGFILE;
	/**
	 * Sets LOGFILE and savefile and, only for a file that does not yet exist, creates it and opens
	 * oSavedFile; for an existing file oSavedFile stays null and writeLog opens it.
	 */
	private static void initLogFile(Context ctx) {
		try {
			LOGFILE = ctx.getFilesDir().getPath() + "/"+"log.txt";
			savefile = new File(LOGFILE);
			File savefileParent = savefile.getParentFile();
			if (savefileParent != null) {
				if (!savefileParent.exists()) {
					// mkdir creates only the parent folder itself, not missing ancestors.
					savefileParent.mkdir();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LOGFILE = ctx.getFilesDir().getPath() + "/"+"log.txt";
			savefile = new File(LOGFILE);
		}
		if (!savefile.exists()) {
			//新文件头部写入UTF-8 BOM
			try {
				savefile.createNewFile();
				oSavedFile = new RandomAccessFile(LOGFILE,"rw");
				oSavedFile.write((byte)0xef);
				oSavedFile.write((byte)0xbb);
				oSavedFile.write((byte)0xbf);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The five level methods differ only in which Log call they make; both flag branches write to
	 * logcat and only the second adds the file copy.
	 */
	public static void d(String tag, String log, Context ctx) {
		if (logFlag) {
			if (!writeSdcardFlag) {
				Log.d(tag, log);
			} else {
				Log.d(tag, log);
				writeLog(tag, log, ctx);
			}
		}
	}

	public static void w(String tag, String log, Context ctx) {
		if (logFlag) {
			if (!writeSdcardFlag) {
				Log.w(tag, log);
			} else {
				Log.w(tag, log);
				writeLog(tag, log,ctx);
			}
		}
	}

	public static void e(String tag, String log, Context ctx) {
		if (logFlag) {
			if (!writeSdcardFlag) {
				Log.e(tag, log);
			} else {
				Log.e(tag, log);
				writeLog(tag, log, ctx);
			}
		}
	}

	public static void i(String tag, String log, Context ctx) {
		if (logFlag) {
			if (!writeSdcardFlag) {
				Log.i(tag, log);
			} else {
				Log.i(tag, log);
				writeLog(tag, log, ctx);
			}
		}
	}

	public static void v(String tag, String log, Context ctx) {
		if (logFlag) {
			if (!writeSdcardFlag) {
				Log.v(tag, log);
			} else {
				Log.v(tag, log);
				writeLog(tag, log, ctx);
			}
		}
	}

	private static void writeLog(String tag, String log, Context ctx) {
		if (savefile == null) {
			initLogFile(ctx);
		}
		if (oSavedFile == null) {
			try {
				oSavedFile = new RandomAccessFile(LOGFILE,"rw");
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return ;
			}
		}
		// Seeking to the current length makes every write an append, so lines from earlier runs
		// and the BOM are kept.
		int readCount = Integer.parseInt(String.valueOf(savefile.length()));
		String line = "";
		//首先在文件的末尾添加log
		try {
			oSavedFile.seek(readCount);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			// Each line is formatted as time:tag:message and ends with CRLF; IOExceptions from the
			// write are dropped silently.
			synchronized (savefile) {
				line = getStringTime() + ":" + tag + ":" + log;
				oSavedFile.write(line.getBytes());
				oSavedFile.write("\r\n".getBytes());
			}
		} catch (UnsupportedEncodingException e1) {

		} catch (IOException e) {
		}
	}
	
	/**
	 * 获取当前系统时间，并转化为String 类型
	 */
	public static String getStringTime() {
		// Fields are not zero-padded and Calendar months count from 0, hence the +1; a time of
		// 9:05:03.007 comes out as 9:5:3.7.
		Calendar  cal=Calendar.getInstance();
		cal.setTime(new Date(System.currentTimeMillis()));
		StringBuilder bs = new StringBuilder(20);
		
		bs.append(String.valueOf(cal.get(Calendar.YEAR)));
		bs.append("-");
		bs.append(String.valueOf(cal.get(Calendar.MONTH)+1));
		bs.append("-");
		bs.append(String.valueOf(cal.get(Calendar.DATE)));
		bs.append(" ");
		
		bs.append(String.valueOf(cal.get(Calendar.HOUR_OF_DAY)));
		bs.append(":");
		bs.append(String.valueOf(cal.get(Calendar.MINUTE)));
		bs.append(":");
		bs.append(String.valueOf(cal.get(Calendar.SECOND)));
		bs.append(".");
		bs.append(String.valueOf(cal.get(Calendar.MILLISECOND)));
		
		return bs.toString();
	}
}
