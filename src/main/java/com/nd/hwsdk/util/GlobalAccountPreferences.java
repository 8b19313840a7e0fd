/*
 * Keeps one set of login settings (user name, area code, auto-login sign, two flags, SIM number
 * and a mark time) in fields, and stores them in a file under nd_hwsdk/preference on external
 * storage. loadPreferences reads the ".json" file when it exists, and otherwise reads the XML file
 * at the same base path. savePreferences writes only JSON, so settings read from XML come back as
 * JSON after the next save. In JSON, the user name, area code and auto-login sign are stored as
 * DESede ciphertext in hex; the other values are stored as plain JSON values. The static mark and
 * timeout methods load the default file, then stamp or compare its mark time.
 */
package com.nd.hwsdk.util;

import VellaLio.nd.secret.util.DESede;
import VellaLio.nd.secret.util.Hex;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * SDK配置信息 <br>
 * 1、可以保存在默认位置， 也可以指定文件名。 <br>
 * 2、提供了标记和过期判断。 <br>
 * 3、内容进行了简单的加密
 */
public class GlobalAccountPreferences {

    /** 缺省的文件名 */
    private static final String DEFAULT_NAME = "config.xml";

    /** SDK配置文件放置的根目录 */
    private static final String APP_PATH = "/preference";

    /**
     * 文件配置中相关KEY值
     */
    private static final String KEY_CONFIG = "config";
    
    /**
     * These names are the JSON keys, and all but the area code are also XML tag names; renaming
     * one makes values saved under the old name load as defaults.
     */
    private static final String KEY_USERNAME = "userName";//用户名

    private static final String KEY_AREACODE = "areaCode";//地区代码
    
    private static final String KEY_AUTOLOGINSIGN = "autoLoginSign";// 自动登录标识
    
    private static final String KEY_AUTOLOGIN = "autoLogin";//是否自动登录

    private static final String KEY_ISSAVEPASSWORD = "isSavePassword";//是否保存密码
    
    private static final String KEY_SIMNUM = "simNum";// 本手机的sim卡号
    
    /**
     * Holds milliseconds since the epoch, written by mark() and read by timeout(); 0 means nothing
     * has been marked.
     */
    private static final String KEY_MARK_TIME = "markTime";// 记录时间

    /** 密钥 */
    private static final String CIPHER_KEY = "CIPHER_KEY_PLACEHOLDER";

    // 配置文件的名称
    protected String mName;

    // 用户名
    protected String mUserName;

    // 地区代码
    protected String mAreaCode;

    // 自动登录标识
    protected String mAutoLoginSign;

    // 是否自动登录
    protected boolean mIsAutoLogin;

    // 是否记住密码
    protected boolean mIsSavePassword;

    // 本地手机SIM卡号
    protected String mSIMNum;

    // 上一次标记的时间， 用于判断过期使用。
    protected long mMarkTime;

    /**
     * 构造函数
     * 
     * @param aName 配置文件名称
     */
    public GlobalAccountPreferences(String aName) {
        // A null name makes getPath fall back to DEFAULT_NAME, which is how mark() and timeout()
        // reach the default file.
        mName = aName;
        // These defaults remain when the file is missing, storage is unmounted or parsing fails
        // before any field is assigned.
        mUserName = "";
        mAreaCode = "";
        mAutoLoginSign = "";
        mIsAutoLogin = false;
        mIsSavePassword = false;
        mSIMNum = "";
        mMarkTime = 0;
    }

    /**
     * 载入配置信息 <br>
     * 
     * 如果配置信息不存在，则按照属性的缺省值返回。
     * 
     * @return BOOL型 成功返回true，否则返回false。
     */
    public boolean loadPreferences() {

        // 如果不存在Json文件， 再读取XML
        String jsonPath = getJsonPath();
        // Only whether the file exists decides the format: if a JSON file is present, the XML file
        // is ignored, and a JSON file that fails to parse makes this return false without trying
        // XML.
        File file = new File(jsonPath);
        if (file.exists()) {
            return loadJson();
        } else {
            return loadXml();
        }
    }

    /**
     * 保存配置信息
     * 
     * @return BOOL型 成功返回true，否则返回false。
     */
    public boolean savePreferences() {
        // After one successful save, the JSON file exists, so every later loadPreferences takes
        // the JSON branch.
        boolean bResult = saveJson();

        return bResult;
    }

    /**
     * 标记当前的时间 <br>
     * 
     */
    public static void mark() {
        // 加载Preference
        GlobalAccountPreferences pref = new GlobalAccountPreferences(null);
        // Loading first matters because savePreferences rewrites the whole file from the fields;
        // without it the stored user name and flags would be overwritten with the constructor's
        // empty defaults.
        pref.loadPreferences();

        // 标记
        pref.mMarkTime = System.currentTimeMillis();

        // 保存Preference
        pref.savePreferences();
    }

    /**
     * 判断系统是否已超过一天的有效时间 <br>
     * 
     * @return 超过有效期限返回true， 否则返回false;
     */
    public static boolean timeout() {

        // 设置一天的时间
        // 一天的时间为：1000*60 * 60 * 24
        final long TIMEOUT_SPAN = 86400000;

        // The result is true only when a mark exists and more than one day has passed. Example:
        // with a mark at 1,000,000 and now at 87,400,001, the difference 86,400,001 exceeds
        // 86,400,000, so it returns true; at exactly 87,400,000 it returns false.
        boolean ret = false;
        // 加载Preference
        GlobalAccountPreferences pref = new GlobalAccountPreferences(null);
        pref.loadPreferences();
        // A mark time of 0 means nothing was marked or the load failed, and both count as not
        // timed out.
        if (0 != pref.mMarkTime) {
            long currentMills = System.currentTimeMillis();
            // If the clock reads earlier than or equal to the mark, for example after the device
            // time was moved back, the result stays false.
            if (currentMills > pref.mMarkTime) {
                if ((currentMills - pref.mMarkTime) > TIMEOUT_SPAN) {
                    ret = true;
                }
            }
        }

        return ret;
    }

    /**
     * 设置用户名
     * 
     * @param aUserName 要设置的用户名
     * @return BOOL型 成功返回true, 否则返回false
     */
    public boolean setUserName(String aUserName) {
        // Always returns true. A null is stored as given, and encrypt later turns null or empty
        // into "" in the JSON file.
        mUserName = aUserName;
        return true;
    }

    /**
     * 获取用户名
     * 
     * @return 用户名字符串
     */
    public String getUserName() {
        return mUserName;
    }

    /**
     * 设置地区代码
     * 
     * @param aAreaCode 要设置的地区代码
     * @return BOOL型 成功返回true, 否则返回false
     */
    public boolean setAreaCode(String aAreaCode) {
        mAreaCode = aAreaCode;
        return true;
    }

    /**
     * 获取地区代码
     * 
     * @return 地区代码字符串
     */
    public String getAreaCode() {
        return mAreaCode;
    }

    /**
     * 设置自动登录标识
     * 
     * @param aAutoLoginSign 自动登录标识字符串
     * @return BOOL型 成功返回true, 否则返回false
     */
    public boolean setAutoLoginSign(String aAutoLoginSign) {
        mAutoLoginSign = aAutoLoginSign;
        return true;
    }

    /**
     * 获取自动登录标识
     * 
     * @return 自动登录标识字符串
     */
    public String getAutoLoginSign() {
        return mAutoLoginSign;
    }

    /**
     * 设置是否自动登录
     * 
     * @param bValue 是否自动登录
     * @return BOOL型 成功返回true, 否则返回false
     */
    public boolean setIsAutoLogin(boolean bValue) {
        mIsAutoLogin = bValue;
        return true;
    }

    /**
     * 获取是否自动登录使用
     * 
     * @return BOOL型 自动登录返回true, 否则返回false.
     */
    public boolean getIsAutoLogin() {
        return mIsAutoLogin;
    }

    /**
     * 设置是否记住密码
     * 
     * @param bValue 是否记住密码
     * @return BOOL型 成功返回true, 否则返回false
     */
    public boolean setIsSavePassword(boolean bValue) {
        mIsSavePassword = bValue;
        return true;
    }

    /**
     * 是否记住密码使用
     * 
     * @return BOOL型 记住密码返回true, 否则返回false.
     */
    public boolean getIsSavePassword() {
        return mIsSavePassword;
    }

    /**
     * 设置本地手机号码
     * 
     * @param strSIMNum 最近一次使用的SIM卡号
     * @return BOOL型 成功返回true, 否则返回false
     */
    public boolean setSIMNum(String strSIMNum) {
        // With org.json, putting a null value removes the key, so a null SIM number is not written
        // and loads back as "".
        mSIMNum = strSIMNum;
        return true;
    }

    /**
     * 获取本地手机号码
     * 
     * @return 本地手机号码
     */
    public String getSIMNum() {
        return mSIMNum;
    }

    /**
     * 保存配置信息
     * 
     * @return BOOL型 成功返回true，否则返回false。
     */
    private boolean saveJson() {

        // Stays false, and nothing is written, when external storage is not mounted.
        boolean bResult = false;

        // 确认外部存储已挂载
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // getJsonPath goes through getPath, which creates the directory before the file is
            // opened.
            String strPath = getJsonPath();
            try {
                // ---创建 JSON 对象---
                JSONObject jsonObj;
                jsonObj = new JSONObject();

                // ---保存用户名---
                jsonObj.put(KEY_USERNAME, encrypt(mUserName));

                //---地区代码---
                jsonObj.put(KEY_AREACODE, encrypt(mAreaCode));

                //---自动登录标识---
                jsonObj.put(KEY_AUTOLOGINSIGN, encrypt(mAutoLoginSign));
                
                // ---是否自动登录---
                jsonObj.put(KEY_AUTOLOGIN, mIsAutoLogin);

                //---是否保存密码---
                jsonObj.put(KEY_ISSAVEPASSWORD, mIsSavePassword);

                // ---本手机SIM卡号---
                jsonObj.put(KEY_SIMNUM, mSIMNum);

                // ---标记时间---
                jsonObj.put(KEY_MARK_TIME, mMarkTime);

                // ---存入文件---
                FileOutputStream os = new FileOutputStream(strPath);
                // Writes UTF-8 bytes, matching the UTF-8 decoding in toString, which loadJson
                // uses; FileOutputStream truncates the file, so the whole file is replaced.
                os.write(jsonObj.toString().getBytes("UTF-8"));
                os.close();
                // Set only after the bytes are written and the stream is closed; any exception on
                // the way is printed, and false is returned.
                bResult = true;

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return bResult;
    }

    /**
     * 载入配置信息 <br>
     * 
     * 如果配置信息不存在，则按照属性的缺省值返回。
     * 
     * @return BOOL型 成功返回true，否则返回false。
     */
    private boolean loadJson() {

        boolean bResult = false;

        // 确认外部存储已挂载
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            // 确认文件存在
            String strPath = getJsonPath();
            File file = new File(strPath);
            if (file.exists()) {
                try {
                    // --- 读取文件内容到字符串 ---
                    String strJson = "";
                    FileInputStream is = new FileInputStream(file);
                    // Reads the whole file into one string before parsing.
                    strJson = toString(is);
                    is.close();

                    // ---读取 JSON 格式数据---
                    JSONObject jsonObj;
                    // Malformed text throws here before any field is assigned, so the fields keep
                    // their earlier values and the method returns false.
                    jsonObj = new JSONObject(strJson);

                    // ---用户名---
                    mUserName = jsonObj.optString(KEY_USERNAME, "");
                    // decrypt returns "" for an empty value or a failed decryption, so one
                    // unreadable field becomes empty without aborting the rest of the load.
                    mUserName = decrypt(mUserName);

                    //---地区代码---
                    mAreaCode = jsonObj.optString(KEY_AREACODE, "");
                    mAreaCode = decrypt(mAreaCode);

                    //---自动登录标识---
                    mAutoLoginSign = jsonObj.optString(KEY_AUTOLOGINSIGN, "");
                    mAutoLoginSign = decrypt(mAutoLoginSign);
                    
                    //---是否自动登录---
                    mIsAutoLogin = jsonObj.optBoolean(KEY_AUTOLOGIN, false);

                    //---是否保存密码---
                    mIsSavePassword = jsonObj.optBoolean(KEY_ISSAVEPASSWORD, false);

                    // ---本机SIM卡号---
                    mSIMNum = jsonObj.optString(KEY_SIMNUM, "");
                    
                    // ---标记时间---
                    mMarkTime = jsonObj.optLong(KEY_MARK_TIME, 0);

                    // A missing key does not make the load fail; the opt* defaults fill it in.
                    bResult = true;

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return bResult;
    }

    /**
     * 保存配置信息
     * 
     * @return BOOL型 成功返回true，否则返回false。
     */
    private boolean saveXml() {

        // Produces the XML layout read by loadXmlByPullParser at getPath, without the ".json"
        // suffix; the user name is URL-encoded rather than encrypted, and the area code is not
        // written.
        boolean bResult = false;

        // 确认外部存储已挂载
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        	// The document is built in a StringWriter first, so the file is opened only once
        	// serialization has succeeded.
        	XmlSerializer serializer = Xml.newSerializer();
        	StringWriter writer = new StringWriter();
        	
            try {

                serializer.setOutput(writer);
                serializer.startDocument("UTF-8", true);

                serializer.startTag("", KEY_CONFIG);

                // ---保存用户名---
                serializer.startTag("", KEY_USERNAME);
                // URLEncoder turns, for example, "a b" into "a+b", and the reader reverses this
                // with URLDecoder.decode.
                serializer.text(URLEncoder.encode(mUserName));
                serializer.endTag("", KEY_USERNAME);

                // ---自动登录标识---
                serializer.startTag("", KEY_AUTOLOGINSIGN);
                serializer.text(mAutoLoginSign);
                serializer.endTag("", KEY_AUTOLOGINSIGN);

                // ---是否自动登录---
                serializer.startTag("", KEY_AUTOLOGIN);
                // Booleans are written as "1" or "0"; the reader treats empty text or "0" as false
                // and any other text as true.
                if (mIsAutoLogin) {
                    serializer.text("1");
                } else {
                    serializer.text("0");
                }
                serializer.endTag("", KEY_AUTOLOGIN);

                // ---是否保存密码---
                serializer.startTag("", KEY_ISSAVEPASSWORD);
                if (mIsSavePassword) {
                    serializer.text("1");
                } else {
                    serializer.text("0");
                }
                serializer.endTag("", KEY_ISSAVEPASSWORD);

                // ---本手机SIM卡号---
                serializer.startTag("", KEY_SIMNUM);
                serializer.text(mSIMNum);
                serializer.endTag("", KEY_SIMNUM);

                // ---标记时间---
                serializer.startTag("", KEY_MARK_TIME);
                // Written as decimal text so the reader can parse it with Long.parseLong.
                serializer.text(mMarkTime + "");
                serializer.endTag("", KEY_MARK_TIME);

                serializer.endTag("", KEY_CONFIG);

                serializer.endDocument();

                String xml = writer.toString();

                FileOutputStream fos = new FileOutputStream(getPath());
                OutputStreamWriter osw = new OutputStreamWriter(fos);
                osw.write(xml);
                osw.close();
                fos.close();

                // Reached only after the file has been written and closed; every exception path
                // leaves this false.
                bResult = true;

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return bResult;
    }

    /**
     * 载入配置信息
     * 
     * @return BOOL型 成功返回true，否则返回false
     */
    private boolean loadXml() {
        // Delegates to the pull-parser reader, which also handles the mounted and file-exists
        // checks.
        return loadXmlByPullParser();
    }

    /**
     * 通过PullParser来解析XML文件
     * 
     * @return 成功返回true,否则返回false
     */
    private boolean loadXmlByPullParser() {

        boolean bResult = false;

        // 确认外部存储已挂载
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            // 确认文件存在
            String strPath = getPath();
            File file = new File(strPath);
            if (file.exists()) {
                try {
                    
                    FileInputStream is = new FileInputStream(file);
                    XmlPullParser parser = Xml.newPullParser();
                    // Decodes the file as UTF-8, the encoding named in the XML declaration written
                    // by saveXml.
                    parser.setInput(is, "UTF-8");
                    int eventType = parser.getEventType();

                    // 当没有遇到文档结束标志时，不停地根据条件提取信息。
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        switch (eventType) {
                            case XmlPullParser.START_DOCUMENT:
                                break;
                            // Tag names match without regard to case. The root "config" tag and
                            // unknown tags fall through and are ignored, and the area code is
                            // never read here, so it keeps its current value.
                            case XmlPullParser.START_TAG:
                                String tagName = parser.getName();
                                if (tagName.equalsIgnoreCase(KEY_USERNAME)) {
                                    // nextText moves the parser onto the matching END_TAG, so the
                                    // next() at the bottom of the loop advances past that element.
                                    String tmpUserName = parser.nextText();
                                    // Reverses the URL encoding done by saveXml; for example,
                                    // "a+b" becomes "a b".
                                    mUserName = URLDecoder.decode(tmpUserName);

                                } else if (tagName.equalsIgnoreCase(KEY_AUTOLOGINSIGN)) {
                                    String tmp = parser.nextText();
                                    mAutoLoginSign = tmp;

                                } else if (tagName.equalsIgnoreCase(KEY_AUTOLOGIN)) {
                                    String tmp = parser.nextText();
                                    // Empty text or "0" gives false; for example, "1" or "true"
                                    // gives true.
                                    if (tmp.length() == 0 || tmp.equalsIgnoreCase("0")) {
                                        mIsAutoLogin = false;
                                    } else {
                                        mIsAutoLogin = true;
                                    }

                                } else if (tagName.equalsIgnoreCase(KEY_ISSAVEPASSWORD)) {
                                    String tmp = parser.nextText();
                                    if (tmp.length() == 0 || tmp.equalsIgnoreCase("0")) {
                                        mIsSavePassword = false;
                                    } else {
                                        mIsSavePassword = true;
                                    }

                                } else if (tagName.equalsIgnoreCase(KEY_SIMNUM)) {
                                    String tmp = parser.nextText();
                                    mSIMNum = tmp;

                                } else if (tagName.equalsIgnoreCase(KEY_MARK_TIME)) {
                                    String tmp = parser.nextText();
                                    if (tmp.length() == 0) {
                                        mMarkTime = 0;
                                    } else {
                                        // Non-numeric text throws NumberFormatException, which
                                        // this method does not catch, so it reaches the caller of
                                        // loadPreferences.
                                        mMarkTime = Long.parseLong(tmp);
                                    }

                                }
                                break;
                            case XmlPullParser.END_TAG:
                                break;
                            default:
                                break;
                        }
                        // next() skips over text and whitespace events, which the switch ignores.
                        eventType = parser.next();
                    }

                    is.close();

                    // Set only after the whole document was walked without a parser or IO error.
                    bResult = true;

                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return bResult;
    }

    /**
     * 将数据流转换为String字符串
     * 
     * @param aInputStream 数据流
     * @return String字符串
     * @throws IOException IO异常
     */
    private static String toString(InputStream aInputStream) throws IOException {
        // Starts at 1024 bytes and grows by 1024 each time the buffer fills. Example: for a
        // 2,500-byte stream, the buffer grows to 2048 and then 3072, and the result is built from
        // the first 2,500 bytes.
        byte[] bufferClient = new byte[1024];
        int offset = 0;
        int bufferLeft = bufferClient.length - offset;
        boolean bReadToEnd = false;
        while (!bReadToEnd) {
            int length = aInputStream.read(bufferClient, offset, bufferLeft);
            if (length != -1) {
                offset += length;
                bufferLeft = bufferClient.length - offset;
                // Growing as soon as the buffer is full keeps bufferLeft above 0 on the next read;
                // a read of length 0 returns 0 rather than -1, and the loop would never end.
                if (bufferClient.length == offset) {
                    byte[] bufferTemp = new byte[bufferClient.length + 1024];
                    System.arraycopy(bufferClient, 0, bufferTemp, 0, bufferClient.length);
                    bufferClient = bufferTemp;
                    // bufferLeft is 0 when the buffer fills, so adding 1024 makes it exactly the
                    // free space in the new array.
                    bufferLeft += 1024;
                }
            } else {
                bReadToEnd = true;
            }
        }
        // Decoding once at the end means a multibyte UTF-8 character split across two reads is
        // still decoded correctly.
        return new String(bufferClient, 0, offset, "UTF-8");
    }

    /**
     *  得到XML配置文件所在的路径
     * @return  XML配置文件所在的路径
     */
    private String getPath() {

        String ret = "";
        String path = Environment.getExternalStorageDirectory().getPath();
        // An empty storage path falls back to "/sdcard".
        if ((path == null) || (path.equals(""))) {
            path = "/sdcard";
        }

        File file;
        file = new File(path + File.separator + "nd_hwsdk" + APP_PATH);
        // Runs on every path lookup, so loads and saves both create the directory; the result of
        // mkdirs is ignored, and a failure appears later as a failed open.
        file.mkdirs();

        // Example: with the "/sdcard" root and a null name, this gives
        // "/sdcard/nd_hwsdk/preference/config.xml".
        ret = file.getPath() + File.separator + (mName != null ? mName : DEFAULT_NAME);

        return ret;
    }

    /**
     * 得到Json配置文件所在的路径
     * @return Json配置文件所在的路径
     */
    private String getJsonPath() {
        String ret = "";

        ret = getPath();
        // The suffix is appended to the full file name, so "config.xml" becomes "config.xml.json".
        ret += ".json";

        return ret;
    }

    /**
     * 对需要保存的内容进行加密操作
     * 
     * @param strContent 需要加密的内容
     * @return 加密后的内容
     */
    private static String encrypt(String strContent) {
        // Returns "" on any cipher error, so the field is saved as empty.
        String result = "";

        // Null or empty input skips the cipher and is stored as "", which decrypt maps back to "".
        if (TextUtils.isEmpty(strContent)) {
            return "";
        }

        // Uses the same key constant as decrypt; changing it makes already stored values decrypt
        // to "".
        DESede des = new DESede(CIPHER_KEY);// 自定义密钥

        try {
            // getBytes() uses the platform default charset, and decrypt rebuilds the text with new
            // String, which also uses the default charset, so both sides match on the same device.
            byte[] encontent = des.encrypt(strContent.getBytes());
            // Hex text keeps the binary ciphertext intact inside a JSON string.
            result = Hex.byte2hex(encontent);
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

        return result;
    }

    /**
     * 对读取的内容进行解密操作
     * 
     * @param strContent 加密后的内容
     * @return 解密后的内容
     */
    private static String decrypt(String strContent) {
        String result = "";

        if (TextUtils.isEmpty(strContent)) {
            return "";
        }

        DESede des = new DESede(CIPHER_KEY);// 自定义密钥

        try {
            // Hex.hex2byte reverses the Hex.byte2hex step in encrypt before the bytes are
            // decrypted.
            byte[] decontent = des.decrypt(Hex.hex2byte(strContent));
            result = new String(decontent);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stays "" when the hex or the ciphertext cannot be decoded.
        return result;
    }

}
