/*
 * Parses one response packet: a 16-byte header followed by a body that is plain, GZIP-compressed,
 * 3DES-encrypted, or encrypted and then compressed. The constructor only stores the bytes, so
 * decode() must run before getCode() and getBody() return anything but their defaults. decode()
 * reads the response code from the header and picks a decoder from the first header byte. It then
 * stores the decoded body as a UTF-8 string. Both private helpers return null on any failure, and
 * decode() turns that null into a false result.
 */
package com.nd.hwsdk.util.analy;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPInputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.util.ByteArrayBuffer;

import VellaLio.nd.secret.util.DESede;
import VellaLio.nd.secret.util.FormatTransfer;

public class NdResponseDecoder {
    /**
     * Values of header byte 0. Any other value leaves the body undecoded and decode() returns
     * false.
     */
    public final static int        DECRYPT_RAW              = 0x0000;                                 // 普通明文
    public final static int        DECRYPT_GZIP             = 0x0001;                                 // GZIP压缩
    public final static int        DECRYPT_3DES             = 0x0002;                                 // 3DES密钥加密
    public final static int        DECRYPT_3DES_GZIP        = 0x0003;                                 // 3DES密钥加密\GZIP压缩

    /**
     * Bytes before the body: byte 0 is the decoder flag, byte 1 is the action id used to derive
     * the key, and bytes 2 to 5 hold the response code. The rest of the header is not read.
     */
    private final static int       HEADER_SIZE              = 16;

    /**
     * Stays Integer.MIN_VALUE until decode() sees a payload of at least HEADER_SIZE bytes.
     */
    private int                    mResponseCode            = Integer.MIN_VALUE;

    private String                 mBody                    = "";

    private byte[]                 mPayload;

    public NdResponseDecoder(byte[] payload) {
        mPayload = payload;
    }

    /**
     * Returns false for a null or short payload, an unknown flag, or a failed decoder. A payload
     * of exactly 16 bytes returns true with an empty body. The response code is set before the
     * body is handled, so getCode() is valid even when this returns false.
     */
    public boolean decode() {
        boolean ret = true;

        do {
            // 如果是空字节或则小于 HEADER_SIZE 则返回假
            if (mPayload == null || mPayload.length < HEADER_SIZE) {
                ret = false;
                break;
            }

            // 获取返回码
            byte[] header = new byte[4];
            System.arraycopy(mPayload, 2, header, 0, 4);
            this.mResponseCode = FormatTransfer.lBytesToInt(header);

            // 如果包头到包尾没信息
            int jsonByteSize = mPayload.length - HEADER_SIZE;
            // After the length check above, this can only be zero. For a 16-byte payload, 16 - 16
            // = 0, so the code is kept and the body stays empty.
            if (jsonByteSize <= 0) {
                break;
            }

            // 解码器标记 及 动作名
            byte[] jsonContent = null;

            byte actionName = mPayload[1];
            byte flga = mPayload[0];

            switch (flga) {
                case DECRYPT_3DES:
                    jsonContent = decrypt3Des(mPayload, HEADER_SIZE, jsonByteSize, actionName);
                    break;
                case DECRYPT_3DES_GZIP:
                    jsonContent = decrypt3Des(mPayload, HEADER_SIZE, jsonByteSize, actionName);
                    // decryptGzip returns null for null input, so a failed decryption passes
                    // through as null and makes decode() fail. The length of 0 only avoids
                    // dereferencing null.
                    jsonContent = decryptGzip(jsonContent, 0, jsonContent == null ? 0 : jsonContent.length);
                    break;
                case DECRYPT_GZIP:
                    jsonContent = decryptGzip(mPayload, HEADER_SIZE, jsonByteSize);
                    break;
                case DECRYPT_RAW:
                    jsonContent = new byte[jsonByteSize];
                    System.arraycopy(mPayload, HEADER_SIZE, jsonContent, 0, jsonByteSize);
                    break;
            }

            // mBody is replaced only on success. A failed decode leaves it as it was, which is an
            // empty string for a new decoder.
            if (jsonContent != null) {
                try {
                    mBody = new String(jsonContent, "UTF-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            }
            if (null == jsonContent) {
                ret = false;
            }
        } while (false);

        return ret;
    }

    /**
     * 解gzip压缩
     */
    private static byte[] decryptGzip(final byte[] data, final int off, final int len) {
        byte[] ret = null;

        if (data != null) {
            try {
                final GZIPInputStream input = new GZIPInputStream(new ByteArrayInputStream(data, off, len));
                final byte[] buffer = new byte[1024];
                final ByteArrayBuffer out = new ByteArrayBuffer(1024);
                int readCount = 0;

                // Inflates in 1024-byte chunks into a growable buffer until end of stream. Any
                // IOException, such as a bad GZIP header, makes the method return null.
                while ((readCount = input.read(buffer)) != -1) {
                    out.append(buffer, 0, readCount);
                }

                input.close();

                ret = out.toByteArray();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * 3DES的密钥解
     */
    private static byte[] decrypt3Des(final byte[] raw, final int off, final int len, final byte actId) {

        // 输出变量
        byte[] ret = null;
        // placeholder key
        final byte[] KEY_PART = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
        final byte[] IV_PART = { 58, -14, -46, -89, -36, -61, 76, 107 };

        if (raw != null) {
            // Picks the key byte that depends on the action id. The mask turns a negative byte
            // into 128..255 before the modulo: actId 30 gives 30 % 24 = 6, and actId -1 gives 255
            // % 24 = 15.
            int pos = (actId & 0xFF) % KEY_PART.length;
            byte[] keys = new byte[KEY_PART.length];

            System.arraycopy(KEY_PART, 0, keys, 0, KEY_PART.length);

            // ANDing that byte with the action id makes the key depend on byte 1 of the packet
            // header.
            keys[pos] &= actId;

            DESede de = new DESede(keys);
            try {
                // Decrypts len bytes starting at off with the fixed IV. Every exception, including
                // bad padding from a wrong key, is printed and yields null.
                ret = de.decrypt(IV_PART, raw, off, len);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * 获得解析后的返回码
     */
    public int getCode() {
        return mResponseCode;
    }

    /**
     * 获得解析后的json信息
     */
    public String getBody() {
        return mBody;
    }
}
