/*
 * Stores a guest account's UIN in a file in a private app directory, named by the MD5 hex of the
 * device IMEI, the package name and a fixed suffix. writeUinFile DESede-encrypts a prefix,
 * obtained by Util.byteDecode(heard), followed by ConstantParam.uin, and writes the result.
 * getGuestUin reads and decrypts the file and parses the digits after that prefix, returning 0 on
 * any problem. isExistsGuestUin treats a missing file or a UIN of 0 as no guest, and the path is
 * computed once and then cached.
 */
package com.nd.hwsdk.util;

import VellaLio.nd.secret.util.DESede;
import VellaLio.nd.secret.util.Md5;

import android.content.Context;

import com.nd.hwsdk.constant.ConstantParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 访客登入
 * 
 */
public class GuestLoginUtil {

    /**
     * Passed through Util.byteDecode to form the prefix that is written in front of the UIN and
     * checked again on read.
     */
    private static final String heard = "988A9A8C8BA08A9691C5";
    /**
     * 访客登入，数据存放的路径
     */
    private static String path = null;

    /**
     * 是否已经存在此用户
     * 
     * @param context
     */
    public static boolean isExistsGuestUin(Context context) {
        File file = new File(getFilePath(context));
        // Requires a parsed nonzero UIN as well as the file, so an empty or undecryptable file, or
        // one with the wrong prefix, counts as absent.
        return (file.exists() && getGuestUin(context) != 0);
    }

    /**
     * 得到访客登入的用户UIN
     */
    public static int getGuestUin(Context context) {
        int uin = 0;
        try {
            byte[] temp = readFile(getFilePath(context));
            if (temp == null || temp.length == 0)
                return uin;
            String s = new String(readFile(getFilePath(context)));
            String h = Util.byteDecode(heard);
            // Example: if the decrypted text is the prefix followed by "12345", the result is
            // 12345; a missing prefix or a non-numeric tail leaves 0, since the exception is
            // swallowed.
            if (s.startsWith(h)) {
                uin = Integer.parseInt(s.substring(h.length()));
            }
        } catch (Exception e) {
        }
        return uin;
    }
    
    /**
     * 删除本地UIN
     * 
     * @param context
     */
    public static void deleteGuestUin(Context context){
    	File file = new File(getFilePath(context));
    	 if (file.exists()) {
             file.delete();
    	 }
    }
    /**
     * 写入访客登入用户信息，固定路径，加密
     * 
     * @param context
     */
    public static void writeUinFile(Context context) {
        // ConstantParam.uin is read when the method is called; a null value is concatenated as
        // "null", and getGuestUin then fails to parse it and returns 0.
        String uin = ConstantParam.uin;
        DESede des = new DESede("DES_KEY_PLACEHOLDER");
        try {
            byte[] bytes = des.encryptStr(Util.byteDecode(heard) + uin);
            File file = new File(getFilePath(context));
            // The old file is deleted and a new one created, so the new contents replace the old
            // ones completely.
            if (file.exists()) {
                file.delete();
            }
            // 创建需要的父目录
            file.getParentFile().mkdir();
            file.createNewFile();
            FileOutputStream fs = new FileOutputStream(file);
            fs.write(bytes);
            fs.flush();
            fs.close();
        } catch (InvalidKeyException e) {
        } catch (NoSuchPaddingException e) {
        } catch (NoSuchAlgorithmException e) {
        } catch (BadPaddingException e) {
        } catch (IllegalBlockSizeException e) {
        } catch (Exception e) {
        }
    }

    /**
     * 读取文件数据，解密,得到原始数据
     * 
     * @param path
     */
    private static byte[] readFile(String path) {
        byte[] bytes = null;
        try {
            FileInputStream fs = new FileInputStream(new File(path));
            byte[] temp = new byte[1024];
            int len = 0;
            while ((len = fs.read(temp)) != -1) {
                if (bytes == null) {
                    bytes = new byte[len];
                    System.arraycopy(temp, 0, bytes, 0, len);
                } else {
                    byte[] newBuffer = new byte[bytes.length + len];
                    System.arraycopy(bytes, 0, newBuffer, 0, bytes.length);
                    System.arraycopy(temp, 0, newBuffer, bytes.length, len);
                    bytes = newBuffer;
                }
            }
            // An empty file gives null, which getGuestUin treats as no UIN.
            if (bytes != null && bytes.length > 0) {
                // 解密
                DESede des = new DESede("DES_KEY_PLACEHOLDER");
                try {
                    // If decryption throws, the raw bytes are returned unchanged, and getGuestUin
                    // finds a UIN only if they start with the prefix.
                    bytes = des.decrypt(bytes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            // A missing or unreadable file ends up here and gives null.
            bytes = null;
        }
        return bytes;
    }

    /**
     * 得到写入访客登入用户信息的路径
     * 
     * @param context
     */
    private static String getFilePath(Context context) {
        // Cached in a static field after the first call, so later calls ignore the context and any
        // change in IMEI.
        if (path == null) {
            File file = context.getDir("guest_uin", Context.MODE_PRIVATE);
            String fileName = getMD5Code((Util.getDeviceIMEI(context) + context.getPackageName() + "_guest_uin")
                    .getBytes()) + ".txt";
            path = new File(file, fileName).getAbsolutePath();
        }
        return path;
    }

    /**
     * 对bytes里面的数据进行MD5摘要，得到十六进制结果
     * 
     * @param bytes
     */
    private static String getMD5Code(byte[] bytes) {
        if (bytes == null)
            return null;
        new Md5();
        return Md5.getMD5CodeHex(bytes);
    }

}
