/*
 * Lists applications from a text file on external storage that are also installed on the device.
 * getAppList parses the file through ND2UIUtil.getContactsFileList, keeps rows with exactly three
 * fields and checks the first field against installed package names. isContainsApp loads those
 * names once into static lists, which stay until release clears them.
 */
package com.nd.hwsdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ND2AppInfo {
	
	private static List<PackageInfo> pinfo = null;
	private static List<String> pName = new ArrayList<String>(); 
	private final static String fileName = "ndsoft.txt";
	
	/**
	 * @Title: getSoftInfoFilePath
	 * @Description: 获取soft 文件路径
	 * @return String    返回类型
	 */ 
	private static String getSoftInfoFilePath(){
		String path = Environment.getExternalStorageDirectory().getPath();
		if(path == null || path.equals("")){
			// Fallback root used when external storage reports no path.
			path = "/sdcard";
		}
		
		StringBuilder sb = new StringBuilder(path);
		sb.append(File.separator);
		sb.append("ndcommplatform");
		sb.append(File.separator);
	    sb.append(fileName);
			
		return sb.toString();
	}
	
	private static boolean isContainsApp(String packageName,Context aCon){
		// Package names are loaded only on the first call; if getInstalledPackages returns null,
		// pinfo stays null and loading is retried on the next call.
		if(pinfo == null){
			 PackageManager pm = aCon.getPackageManager();
		     pinfo = pm.getInstalledPackages(0);  
		     if(pinfo != null){
				 for ( int i = 0; i < pinfo.size();i++){
					 	String pn = pinfo.get(i).packageName;
						pName.add(pn);
				 }
		     }
		}
		if(pName.contains(packageName)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * @Title: getAppList
	 * @Description: 获取软件列表
	 * @param context
	 * @return List<String[]>    返回类型
	 */
	public static List<String[]> getAppList(Context context){
		List<String[]> temp = new ArrayList<String[]>();
		List<String[]> list = ND2UIUtil.getContactsFileList(getSoftInfoFilePath());
		for ( String[] s:list){
			// Rows of any other length are skipped; field 0 is taken as the package name.
			if(s != null && s.length == 3){
				if(isContainsApp(s[0],context)){
					temp.add(s);
				}
			}
		}
		return temp;
	}
	

	
	public static void release(){
		// Clearing both lists makes the next isContainsApp call reload the installed packages.
		if(pinfo != null){
			pinfo.clear();
			pinfo = null;
		}
		if(pName != null){
			pName.clear();
		}
		
	}

}
