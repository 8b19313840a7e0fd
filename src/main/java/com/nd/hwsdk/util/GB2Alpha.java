/*
 * Turns each character of a string into an uppercase initial, using two tables read lazily from
 * entries of a zip stored as a raw resource. findPyInitial binary-searches a character table
 * sorted by character; each entry holds an index into a string table and the character. The first
 * letter of the indexed string is the result, and a character not in the table is returned as
 * itself. Both tables are static and loaded once on the first lookup; if loading fails, they
 * become empty arrays, so every character then passes through unchanged.
 */
package com.nd.hwsdk.util;

import android.content.Context;

import com.nd.hwsdk.r.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class GB2Alpha {


        /**
         * 取汉字的首字母
         *
         * @param aString
         *            汉字字符串
         * @return 汉字拼音首字母字符串
         */
        public static String getFirstAlpha(Context aContext, String aString) {
            // Null or empty input gives "".
            if (aString == null || "".equals(aString))
                return "";
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < aString.length(); i++) {
                // Each UTF-16 char is looked up on its own, so a surrogate pair is handled as two
                // chars. Unmatched characters are uppercased here, so "ab" becomes "AB".
                String ch = aString.substring(i, i + 1);
                sb.append(getAlpha(aContext, ch).toUpperCase());
            }
            return sb.toString();
        }

        /**
         * 取单个字符的拼音声母
         *
         * @param aChar
         *            字符
         * @return 声母
         */
        public static String getAlpha(Context aContext, String aChar) {
            int len = aChar.length();
            if (len == 0) {
                return "";
            } else if (len == 1) {
                return findPyInitial(aContext, aChar.charAt(0));
            } else {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < len; i++) {
                    sb.append(findPyInitial(aContext, aChar.charAt(i)));
                }
                return sb.toString();
            }
        }

        // 在按字符排序的码表中二分查找，找不到时原样返回该字符
        private static String findPyInitial(Context aContext, char aValue) {
            // Loads the tables on first use. Afterwards both are non-null, even when empty, so the
            // zip is not read again.
            if (sPy == null || sCode == null) {
                initialize(aContext);
            }
            int min = 0, max = sCode.length - 1;
            int curr = 0;
            while (min <= max) {
                curr = (min + max) / 2;
                if (sCode[curr][1] > aValue) {
                    max = curr - 1;
                } else if (sCode[curr][1] < aValue) {
                    min = curr + 1;
                } else {
                    break;
                }
            }
            // The curr >= sCode.length test covers an empty table: the loop never runs, curr stays
            // 0, and the character is returned as is. After a search that finds nothing, curr is
            // the last midpoint, so the equality check decides the result.
            return (curr >= sCode.length || sCode[curr][1] != aValue) ? aValue
                    + "" : sPy[sCode[curr][0]].substring(0, 1).toUpperCase();
        }

        private static void initialize(Context aContext) {
            sPy = readPy(aContext);
            if (sPy == null) {
                sPy = new String[0];
            }
            sCode = readCode(aContext);
            if (sCode == null) {
                sCode = new char[0][0];
            }
        }

        private static String[] readPy(Context aContext) {
            String data = null;
            try {
                data = read(aContext, "py.txt", "US-ASCII");
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (data == null) {
                return null;
            }
            // Entries are separated by single spaces, and the position of each entry is the index
            // that code.txt refers to.
            sPy = data.split(" ");
            return sPy;
        }

    private static final int[] AREA_CODE = {0xb0a1, 0xb0c5, 0xb2c1, 0xb4ee, 0xb6ea, 0xb7a2, 0xb8c1, 0xb9fe, 0xbbf7, 0xbbf7, 0xbfa6, 0xc0ac, 0xc2e8, 0xc4c3, 0xc5b6,
        0xc5be, 0xc6da, 0xc8bb, 0xc8f6, 0xcbfa, 0xcdda, 0xcdda, 0xcdda, 0xcef4, 0xd1b9, 0xd4d1};
        private static char[][] sCode;
        private static String[] sPy;

    // code.txt 中依次为“拼音序号 字符”成对数据，以空格分隔
    private static char[][] readCode(Context aContext) {
        try {
            String sData = read(aContext, "code.txt", "UTF-8");
            if (sData != null) {
                    String[] s = sData.split(" ");
                    // Tokens are read in pairs, so an odd trailing token is dropped; for example,
                    // "3 a 5 b" gives {3,'a'} and {5,'b'}.
                    char[][] code = new char[s.length / 2][2];
                    for (int i = 0; i < code.length; i++) {
                        // The index is stored as a char, so it must fit in 0–65535. A non-numeric
                        // token throws NumberFormatException, which is not caught here.
                        code[i][0] = (char) Integer.parseInt(s[i * 2]);
                        code[i][1] = s[i * 2 + 1].charAt(0);
                    }
                    sCode = code;
                    return sCode;
                } else {
                    return null;
        }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    // 从资源包 nd_res 中读取指定名称的文件内容
    private static String read(Context aContext, String aName, String aCodec) throws IOException {
        InputStream in = aContext.getResources().openRawResource(R.raw.nd_res);

        byte[] data = null;
        ZipInputStream zis = new ZipInputStream(in);
        ZipEntry ze;
        // Entries are scanned in order until one name matches exactly. If none matches, data stays
        // null and the caller gets null.
        while ((ze = zis.getNextEntry()) != null) {
            if (ze.getName().equals(aName)) {
                data = convert(zis);
                break;
            }
        }
        zis.close();
        in.close();
        return data == null ? null : new String(data, aCodec);
    }

    private static byte[] convert(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(20480);
        byte[] b = new byte[20480];
        int n;
        // The loop copies the current zip entry in 20480-byte chunks until read returns -1, which
        // is the end of that entry.
        do {
            n = in.read(b);
            if (n >= 0) {
                out.write(b, 0, n);
            } else {
                break;
            }
        } while (true);

        byte[] bytes = out.toByteArray();
        out.close();
        return bytes;
    }

    private static final String TAG = "GB2Alpha";
}
