/*
 * Supplies a device identifier: on a real device the IMEI from Util, on an emulator a generated
 * one. An emulator is recognised when the SIM IMSI or the device IMEI equals one of two fixed
 * encoded values. The generated identifier is a fixed decoded prefix plus a random UUID. It is
 * stored DESede-encrypted as hex in a file on external storage when that is mounted, otherwise in
 * an app-private file, and the file's last-modified time is saved in SharedPreferences. A stored
 * identifier is read back only while that saved time still matches the file, and getIMEI then
 * mixes random characters into it. Paths, file names and preference keys are held encoded and
 * decoded with Util.byteDecode where used.
 */
package com.nd.hwsdk.util;

import VellaLio.nd.secret.util.DESede;
import VellaLio.nd.secret.util.Hex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class ManageEmulatorIMEI {

	/**
	 * Mode passed to getSharedPreferences for the preferences that hold the saved file times.
	 */
	private static final int MODE = 0;
	
	private static String imsiEncode = "CCCECFCDC9CFCFCFCFCFCFCFCFCFCF";
	private static String imeiEncode = "CFCFCFCFCFCFCFCFCFCFCFCFCFCFCF";
	
	private String imeiHeard = "9C9092D1919BD1";
	private String appFileName = "919BA08C9A9C8C";
	private String data = "D09B9E8B9ED09B9E8B9ED0";
	private String filesPath = "D09996939A8CD0919BA08C9A9C8C";
	private String sdcard = "D08C9B9C9E8D9B";
	private String ndcommplatform = "919B9C9092928F939E8B99908D92";
	private String itx = "968B87";
	private String nd_gui = "919BA0988A96";
	private String sdcardTime = "8C9B9C9E8D9BAB96929A";
	private String appTime = "9E8F8FAB96929A";

	public String getIMEI(Context context){
		  String ret = null; 
		  if(isEmulator(context)){
			  //模拟器
			  String imei = getIMEIs(context);
			  if(imei != null){
				  StringBuffer buf = new StringBuffer();
				  // After every second character, two characters from Util.getRamdom are inserted.
				  // A 4-character value abcd becomes a, b, r, r, c, d, r, r (8 chars), and a
				  // 5-character value grows to 9 because its last character gets no pair.
				  for(int i = 0 ; i < imei.length(); i++){
					  buf.append(imei.charAt(i));
					  if(i % 2 == 1){
						  buf.append((char)Util.getRamdom());
						  buf.append((char)Util.getRamdom());
					  }
				  }
				  ret =  buf.toString();
			  }
		  }else{
			  ret = Util.getIMEI(context);
		  }
		  return ret;
	}	
	public static String getIMSI(Context context){
		  String ret = null; 
		  // Emulators get null here, never a generated value.
		  if(!isEmulator(context)){
			  ret = Util.getIMSI(context);
		  } 
		  return ret;
	}	
	private SharedPreferences readPreferences(Context aCon){
		return aCon.getSharedPreferences(Util.byteDecode(nd_gui),MODE);
	}
	
	private SharedPreferences.Editor editPreferences(Context aCon){
		SharedPreferences settings = readPreferences(aCon);
		return settings.edit();
	}//editPreferences

	private static boolean isEmulator(Context aCon){
		String szImsi = Util.getSimCardIMSI(aCon);  
		String szImei	=	Util.getDeviceIMEI(aCon);
		// Either match is enough; a null value from Util simply fails its comparison.
		if((szImsi!=null &&szImsi.equals(Util.byteDecode(imsiEncode)))||(szImei!=null&&szImei.equals(Util.byteDecode(imeiEncode)))){
			return true;
		}
		return false;
	}
	
	private String getIMEIFilePath(){
		
	String path = Environment.getExternalStorageDirectory().getPath();
	// Falls back to a fixed decoded root when external storage reports no path.
	if(path == null || path.equals("")){
		path = Util.byteDecode(sdcard);
	}
	
	StringBuilder sb = new StringBuilder(path);
	sb.append(File.separator);
	sb.append("nd_hwsdk");
	sb.append(File.separator);
	sb.append(Util.byteDecode(itx));
	
	return sb.toString();
	}
	
	/**
	 * 向文件中存储IMEI值
	 * @param imei
	 */
	private void saveIMEIToFile(String imei){
		File file = new File(getIMEIFilePath());
		// The old file is removed first so the new content fully replaces it. IO failures are
		// swallowed, so callers learn of a failed write only by reading the file back.
		if (file.exists()) {
			file.delete();
		}
		try {
			// mkdir creates only the last missing directory level.
			file.getParentFile().mkdir();
			file.createNewFile();
			
			FileOutputStream fos = new FileOutputStream(file);
			fos.write((imei).getBytes("utf-8"));
			
			fos.flush();
			fos.close();
			
		} catch (IOException e) {}
	}
	
	private String readIMEIFromFile(){
		String readLine = null;
		
		try {
			FileInputStream fis = new FileInputStream(getIMEIFilePath());
			 BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			 // Only the first line is used; a missing or empty file yields null.
			 readLine = br.readLine();
		} catch (IOException e) {}
		return readLine;
	}
	
	/**
	 * 判断是否存在SD卡
	 * @return
	 */
	private boolean isExistSDCard(){
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}	

	private boolean isExistSDCardIMEIFile(){
		File imieFile = new File(getIMEIFilePath());
		if(imieFile.exists()){
			return true;
		}else{
			return false;
		}
	}
	
	private String createSDCardIMEI(Context aCon){
		UUID uuid = UUID.randomUUID();	
		String imei = Util.byteDecode(imeiHeard) + uuid.toString();
		// The cipher key is the prefix field in its encoded form as stored, while the plaintext
		// carries its decoded form; readSDCardIMEI and getAppIMEI build the cipher with the same
		// key.
		DESede desEncrypt = new DESede(imeiHeard);
		try {
			byte[] imeiEncode = desEncrypt.encryptStr(imei);
			saveIMEIToFile(Hex.byte2hex(imeiEncode));
			// Reads the file back and decrypts it; if the round trip does not give the same value,
			// null is returned and no file time is saved.
			if(!imei.equals(readSDCardIMEI())){
				return null;
			}
			File file = new File(getIMEIFilePath());
			// This modification time becomes the marker that checkSDCardIMEITimer later compares
			// against.
			long lastTime = file.lastModified();
			setSDCardTimer(aCon,lastTime);
			return imei;
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	private boolean checkSDCardIMEITimer(Context aCon){
		boolean isSame = false;
		long timer = getSDCardTimer(aCon);
		// -1 means no time was ever saved; a missing file reports a last-modified time of 0, which
		// then fails the comparison.
		if(timer != -1){
			File file = new File(getIMEIFilePath());
			long lastTime = file.lastModified();
			if(timer == lastTime){
				isSame = true;
			}
		}
		return isSame;
	}
	
	private String readSDCardIMEI(){
		String str = readIMEIFromFile();
		byte[] encode = Hex.hex2byte(str);
		
		DESede desEncrypt = new DESede(imeiHeard);
		try {
			str = desEncrypt.decryptStr(encode);
			// A decrypted value counts only if it contains the decoded prefix. Anything else, and
			// any exception such as one from a missing or malformed file, gives null.
			if(str.indexOf(Util.byteDecode(imeiHeard)) != -1){
				return str;
			}else{
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * @Title: setSDCardTimer
	 * @Description: 保存SD卡IMEI文件的修改时间
	 * @param aCon     上下文
	 * @param time     修改时间
	 * @return boolean    保存成功返回true
	 */
	private boolean setSDCardTimer(Context aCon,long time){
		boolean bRet = false;
        try 
        {
            SharedPreferences.Editor pef = editPreferences(aCon);
            pef.putLong(Util.byteDecode(sdcardTime), time);
            pef.commit();
            bRet = true;
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        return bRet;
	}
	
	/**
	 * @Title: getSDCardTimer
	 * @Description: 取得保存的SD卡IMEI文件修改时间，未保存时为-1
	 * @return long    返回类型
	 */
	private long getSDCardTimer(Context aCon)
	{
		// Defaults to -1 when no time has been saved, which getIMEIs treats as having no record
		// yet.
		long lTime = readPreferences(aCon).getLong(Util.byteDecode(sdcardTime), -1);
        return lTime;
	}
	
	private boolean setAppTimer(Context aCon,long time){
		boolean bRet = false;
        try 
        {
            SharedPreferences.Editor pef = editPreferences(aCon);
            pef.putLong(Util.byteDecode(appTime), time);
            pef.commit();
            bRet = true;
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        return bRet;
	}
	
	private long getAppTimer(Context aCon)
	{
		long lTime = readPreferences(aCon).getLong(Util.byteDecode(appTime), -1);
        return lTime;
	}
	
	private void saveAppIMEIToFile(String imei,Context aCon){
		try {
			// The file is private to the app and overwritten on each save; IO errors are
			// swallowed.
			FileOutputStream fos =aCon.openFileOutput(Util.byteDecode(appFileName), Context.MODE_PRIVATE);
			fos.write((imei).getBytes("utf-8"));
			
			fos.flush();
			fos.close();
			
		} catch (IOException e) {}
	}

	private String createAppIMEI(Context aCon){
		UUID uuid = UUID.randomUUID();	
		String imei = Util.byteDecode(imeiHeard) + uuid.toString();
		DESede desEncrypt = new DESede(imeiHeard);
		try {
			byte[] imeiEncode = desEncrypt.encryptStr(imei);
			// Unlike the external-storage path, the written value is not read back before it is
			// returned.
			saveAppIMEIToFile(Hex.byte2hex(imeiEncode),aCon);
			// The saved time belongs to the path built in saveAppIMEIFileTime from the package
			// name, which getAppIMEIFileTime rebuilds the same way for checkAppIMEITimer.
			saveAppIMEIFileTime(aCon);
			return imei;
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private void saveAppIMEIFileTime(Context aCon){
		String path = Util.byteDecode(data) + aCon.getPackageName() + Util.byteDecode(filesPath);
		File file = new File(path);
		long lastTime = file.lastModified();
		this.setAppTimer(aCon,lastTime);
	}
	
	private long getAppIMEIFileTime(Context aCon){
		try {
			String path = Util.byteDecode(data) + aCon.getPackageName() + Util.byteDecode(filesPath);
			File file = new File(path);
			// File.lastModified returns 0 rather than throwing for a missing path, so -1 comes
			// back only if building the path throws.
			long lastTime = file.lastModified();
			return lastTime;
		} catch (Exception e) {
			return -1;
		}	
	}

	private String getAppIMEI(Context aCon){

		String str = readAppIMEIFile(aCon);
		byte[] encode = Hex.hex2byte(str);
		
		DESede desEncrypt = new DESede(imeiHeard);
		try {
			str = desEncrypt.decryptStr(encode);
			if(str.indexOf(Util.byteDecode(imeiHeard)) != -1){
				return str;
			}else{
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	
	private String readAppIMEIFile(Context aCon){
		String readLine = null;
		
		try {
			FileInputStream fis = aCon.openFileInput(Util.byteDecode(appFileName));
			 BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			 readLine = br.readLine();
		} catch (IOException e) {}
		
		return readLine;
	}
	
	public boolean isExistAppIMEIFile(Context aCon){
		boolean ret = false;
		try {
			FileInputStream fis = aCon.openFileInput(Util.byteDecode(appFileName));
			// openFileInput throws FileNotFoundException, an IOException, for a missing file, so
			// that case returns false.
			if(fis != null){
				fis.close();
				ret = true;
			}
		} catch (IOException e) {}
		
		return ret;
	}
	
	private boolean checkAppIMEITimer(Context aCon){
		boolean isSame = false;
		long timer = getAppTimer(aCon);
		if(timer != -1){
			long lastTime = getAppIMEIFileTime(aCon);
			if(lastTime != -1){
				if(timer == lastTime){
					isSame = true;
				}
			}
		}
		return isSame;
	}
	
	private String getIMEIs(Context aCon){
		String szIMEI = null; 
		if(isExistSDCard()){
			long lastTime = this.getSDCardTimer(aCon);
			// With a saved time, the file is used only while its time still matches. On a mismatch
			// null is returned and nothing is regenerated.
			if(lastTime != -1){
				if(this.checkSDCardIMEITimer(aCon)){
					szIMEI = this.readSDCardIMEI();
				}
			}else{
				// No saved time: an existing valid file is adopted and its time recorded,
				// otherwise a new identifier is created.
				boolean isExist = isExistSDCardIMEIFile();
				if(isExist){
					szIMEI = this.readSDCardIMEI();
					if(szIMEI != null){
						File file = new File(getIMEIFilePath());
						lastTime = file.lastModified();
						this.setSDCardTimer(aCon,lastTime);
					}
				}else{
					szIMEI = this.createSDCardIMEI(aCon);
				}
			}
		}else{
			long lastTime = this.getAppTimer(aCon);
			if(lastTime != -1){
				if(this.checkAppIMEITimer(aCon)){
					szIMEI = this.getAppIMEI(aCon);
				}
			}else{
				 // Without external storage, a new identifier is made only when there is neither a
				 // saved time nor an app file; an app file with no saved time yields null.
				 boolean isExist =  this.isExistAppIMEIFile(aCon);
				 if(!isExist){
					 szIMEI = this.createAppIMEI(aCon);
				 }
			}
		}
		
		return szIMEI;
	}
}
