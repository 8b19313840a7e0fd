/*
 * Throttles repeated actions per key using counters kept in the private SharedPreferences file
 * "limit": check records an attempt and getResult only inspects the stored state, both against the
 * Hold limits registered in st. Each key stores a count under key+"maxValues" and a lock start
 * time under key+"maxMinutes". Separately, a static map of RegLimit entries is loaded from and
 * saved to an app-private file with Java serialization through initLimits, open and save.
 */
package com.nd.hwsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

public class Limit
{
	public enum LimitType {
		TYPE_VALUE,  //次数
		TYPE_MINUTES  //时间
	}
	
	private static Limit sSignal;

	/**
	 * 900000 ms is 15 minutes.
	 */
	public static long ALLOC_TIMEAREA = 900000L; //单位毫秒
	public static long ALLOC_COUNT = 5L; //次数
	
	public String KEY_LIMIT_PAY = "KEY_LIMIT_PAY";
	public int LIMIT_PAY_VALUE  = 15; //次数
	/**
	 * 1000*60*30 = 1,800,000 ms, a 30-minute lock window.
	 */
	public int LIMIT_PAY_MINUTES  = 1000*60*30; //单位毫秒
	
	private String filename = "limit";
	
	public static HashMap<String, RegLimit> limits;
	
	private SharedPreferences mSharedPreference;
	
	/**
	 * Only keys registered here are limited; for any other key getResult and check return result
	 * true with type TYPE_VALUE.
	 */
	private HashMap<String,Hold> st = new HashMap<String, Hold>();
	private Limit(Context ctx) {
		st.put(KEY_LIMIT_PAY, new Hold(LIMIT_PAY_VALUE, LIMIT_PAY_MINUTES));
		
		mSharedPreference = ctx.getSharedPreferences(filename, Context.MODE_PRIVATE);
	}
	
	/**
	 * Lazily creates one shared instance; the Context of the first call supplies the preferences
	 * and later Contexts are ignored.
	 */
	public static Limit getInstance(Context ctx) {
		if (sSignal == null) {
			sSignal = new Limit(ctx);
		}
		return sSignal;
	}

	public class LimitResult {
		public LimitType type;
		public boolean result;
	}

	public LimitResult getResult(String key){
		String maxValues = key + "maxValues" ;
		String maxMinutes = key + "maxMinutes";
		LimitResult limitresult = new LimitResult();
		
		limitresult.type = LimitType.TYPE_VALUE;
		limitresult.result = true;
		
		Hold hold1 = st.get(key);
		if(hold1 != null) {
			int maxValues_key = hold1.maxValues;
			long maxMinutes_key = hold1.maxMinutes;
			
			int curValues = mSharedPreference.getInt(maxValues, 0);
			long curMinutes = mSharedPreference.getLong(maxMinutes, 0);
			
			// A non-zero stored time means a lock has started, and the result stays false until
			// maxMinutes_key ms have passed since it: with a lock at t and the 30-minute limit,
			// t+1,000,000 gives false and t+1,800,001 gives true. The stored time is not cleared
			// here.
			if (curMinutes != 0) {
				long tmpcurTimes=System.currentTimeMillis();
				//在一定时间段内 在不能超过限制次数
				if(tmpcurTimes>curMinutes+maxMinutes_key){
					limitresult.result = true;
					limitresult.type = LimitType.TYPE_MINUTES;
				}else{
					limitresult.result = false;
					limitresult.type = LimitType.TYPE_MINUTES;
				}
			}
			
			//首次限制 只能添加一定的次数
			if (curValues > maxValues_key && curMinutes == 0) {
				limitresult.result = false;
				limitresult.type = LimitType.TYPE_VALUE;
			}
		}
		return limitresult;
	}
	
	/**
	 * yesOrno true clears both stored values for the key; false counts one more attempt and may
	 * start a lock.
	 */
	public LimitResult check(String key,boolean yesOrno){
		String maxValues = key + "maxValues" ;
		String maxMinutes = key + "maxMinutes";
		
		LimitResult limitresult = new LimitResult();
		
		limitresult.type = LimitType.TYPE_VALUE;
		limitresult.result = true;
		
		Hold hold1 = st.get(key);
		
		if(hold1 != null){
			int maxValues_key = hold1.maxValues;
			long maxMinutes_key = hold1.maxMinutes;
			
			if(yesOrno){
				mSharedPreference.edit().remove(maxValues).commit();
				mSharedPreference.edit().remove(maxMinutes).commit();
			} else {
				int curValues = mSharedPreference.getInt(maxValues, 0);
				long curMinutes = mSharedPreference.getLong(maxMinutes, 0);
				
				// The pre-increment makes the test below use the new count: with limit 15, the
				// 16th call without a lock is the first to exceed it, so it returns false
				// TYPE_VALUE and stores now as the lock start, and later calls within 30 minutes
				// return false TYPE_MINUTES.
				mSharedPreference.edit().putInt(maxValues, ++curValues).commit();
				if (curMinutes != 0) {
					long tmpcurTimes=System.currentTimeMillis();
					//在一定时间段内 在不能超过限制次数
					if(tmpcurTimes>curMinutes+maxMinutes_key){
						limitresult.result = true;
						limitresult.type = LimitType.TYPE_MINUTES;
					}else{
						limitresult.result = false;
						limitresult.type = LimitType.TYPE_MINUTES;
					}
				}
				
				//首次限制 只能添加一定的次数
				if (curValues > maxValues_key && curMinutes == 0) {
					limitresult.result = false;
					limitresult.type = LimitType.TYPE_VALUE;
					mSharedPreference.edit().putLong(maxMinutes, System.currentTimeMillis()).commit();
				}
			}
		}
		return limitresult;
	}
	
	/**
	 * Loads limits only once; a missing or unreadable file leaves an empty map, so callers can use
	 * limits without a null check.
	 */
	public static void initLimits(Context ctx, String filename) {
		if (limits == null) {
			limits = open(ctx, filename);
			if (limits == null) {
				limits = new HashMap<String, Limit.RegLimit>();
			}
		}
	}
	
	/**
	 * Writes the whole static map, replacing the file's earlier contents; errors are printed and
	 * otherwise ignored.
	 */
	static void save(Context ctx,String filename) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = ctx.openFileOutput(filename, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(Limit.limits);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (oos != null) {
					oos.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when the file does not exist or any read or cast step fails, which initLimits
	 * turns into an empty map.
	 */
	private static HashMap<String, RegLimit> open(Context ctx, String filename) {
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			String path = ctx.getFilesDir().toString() + File.separator
					+ filename;
			boolean ret = false;
			try {
				File ft = new File(path);
				ret = ft.exists();
			} catch (Exception e) {
				return null;
			}
			if (ret) {
				File f = ctx.getFileStreamPath(filename);
				fis = new FileInputStream(f);
				ois = new ObjectInputStream(fis);
				//noinspection unchecked
				HashMap<String, RegLimit> result = (HashMap<String, RegLimit>) ois
						.readObject();
				return result;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (ois != null) {
					ois.close();
				}
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static class RegLimit implements Serializable {
		private static final long serialVersionUID = 305473623467015760L;
		private int count;
		private long lasttime;

		public long getLasttime() {
			return lasttime;
		}

		public void setLasttime(long lasttime) {
			this.lasttime = lasttime;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
		
		/**
		 * Saves the entire shared limits map, not only this entry.
		 */
		public void save(Context ctx, String filename) {
			Limit.save(ctx, filename);
		}
	}
	
	 private class Hold
	 {
		 public int maxValues ;
	     public long maxMinutes;
	     
	     public Hold(int value,long minutes){
	    	 this.maxValues = value;
	    	 this.maxMinutes = minutes;
	     }
	 }
}
