/*
 * Posts an encoded protocol action to its URL over HttpURLConnection and hands the response bytes
 * back to the action for decoding. The static send(NdProtocol) creates a new channel for each
 * call. The instance send(byte[]) chooses a direct or proxied connection, writes the body, and on
 * a 2xx status reads the reply into mPayload. That reply is also run through NdResponseDecoder,
 * which is kept in a static field shared by every channel, so each decode replaces the previous
 * one.
 */
package com.nd.hwsdk.util.analy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

public class NetChannel {

    /**
     * Times are in milliseconds: 15 s to wait for data once connected, and 25 s to establish the
     * connection.
     */
    private static final int   READ_TIMEOUT        = 15000;
    private static final int   CONNECT_TIMEOUT     = 25000;

    /**
     * Raw reply bytes, set only after a 2xx response is fully read. The static send() passes them
     * to the action.
     */
    private byte[]             mPayload;

    private static NdResponseDecoder mdecodes;

    private String             mUrl;

    /**
     * 构造函数
     * 
     * @param Url
     */
    public NetChannel(String Url) {
        mUrl = Url;
    }

    
    /**
     * 发送数据
     * 
     * @param action
     * @return
     */
    public static boolean send(NdProtocol action) {
        // Starts true, so an action whose encode() returns null sends nothing and reports success.
        boolean ret = true;
        NetChannel channel = new NetChannel(action.getUrl());
        byte[] payload = action.encode();

        if (payload != null) {
            Log.i("91Analytics","start:"+action.mActionId);

            int responseCode = channel.send(payload);

            // Only a 2xx status leads to decoding. A -1 from a failed request, or any other
            // status, is logged and reported as false.
            if (responseCode >= 200 && responseCode < 300) {
                Log.i("91Analytics","success:"+action.mActionId);
                ret = action.decode(channel.mPayload);
            } else {
                Log.d("91Analytics",
                        String.format("Action %d, Http Status %d", action.getActionId(), responseCode));
                ret = false;
            }
        }

        return ret;
    }

    // 检测是否需要设置网络代理
    private static boolean needSetProxy(Context context) {

        // Stays false unless the active network is not Wi-Fi and either is a CDMA subtype with a
        // system default proxy host and port, or reports extra info containing "wap". A null
        // context, service or active network also gives false.
        boolean needProxy = false;

        do {
            if (context == null)
                break;

            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivity == null)
                break;

            NetworkInfo info = connectivity.getActiveNetworkInfo();

            if (info == null)
                break;

            if (!"wifi".equals(info.getTypeName().toLowerCase())) {

                // For CDMA the decision ends here even without a default proxy, so the wap check
                // below is skipped.
                if (info.getSubtypeName().toLowerCase().contains("cdma")) {
                    if (android.net.Proxy.getDefaultHost() != null && android.net.Proxy.getDefaultPort() != -1) {
                        needProxy = true;
                    }
                    break;
                }
                if (info.getExtraInfo() != null && info.getExtraInfo().contains("wap")) {
                    needProxy = true;
                    break;
                }
            }

        } while (false);
        return needProxy;
    }

    // 对数据进行解码
    private boolean _decode(byte[] data) {
        // Replaces the decoder held in the static field, so getResponse() on any channel reads the
        // body of the latest decode.
        mdecodes = new NdResponseDecoder(data);
        return    mdecodes.decode();
    }

    // 获取http返回的有效信息
    private String getResponse() {
        return   mdecodes.getBody();
    }


    /**
     * 发送二进制(格式化的)数据
     * 
     * @param payload
     * @return Http Response Code
     */
    public int send(byte[] payload) {
        // Returned as -1 when any step throws, for example a malformed URL, a timeout, or a null
        // payload reaching the Content-Length line.
        int code = -1;

        HttpURLConnection connection = null;

        try {
            URL url = new URL(this.mUrl);

            if (!needSetProxy(Constant.appContext)) {
                connection = (HttpURLConnection) url.openConnection();
            } else {
                String proxyHost = android.net.Proxy.getDefaultHost();
                int proxyPort = android.net.Proxy.getDefaultPort();
                // Checked again because needSetProxy() can return true for a wap network with no
                // system default proxy. In that case the connection is made directly.
                if (proxyHost != null && proxyPort != -1) {
                    java.net.Proxy proxy = null;
                    proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
                    connection = (HttpURLConnection) url.openConnection(proxy);
                } else {
                    connection = (HttpURLConnection) url.openConnection();
                }
            }

            connection.setRequestMethod("POST");
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setAllowUserInteraction(false);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setRequestProperty("Connection", "close");
            connection.setRequestProperty("Content-Length", Integer.toString(payload.length));

            // Send POST output.
            connection.setUseCaches(false);
            connection.setDoInput(true);
            // Output must be enabled before getOutputStream() is called, or the write below fails.
            connection.setDoOutput(true);

            // 写入请求数据
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            wr.write(payload);
            wr.flush();
            wr.close();

            code = connection.getResponseCode();

            // 读取数据
            if (code >= 200 && code < 300) {

                final InputStream is = connection.getInputStream();
                final ByteArrayBuffer raw;
                byte[] buf;
                int len;

                int contentLen = connection.getContentLength();
                // getContentLength() gives -1 when the server sends no length. 1024 is then only
                // the starting capacity, since the buffer grows with each 256-byte read.
                if (contentLen < 0) {
                    contentLen = 1024;
                }
                raw = new ByteArrayBuffer(contentLen);
                buf = new byte[256];
                while ((len = is.read(buf)) != -1) {
                    raw.append(buf, 0, len);
                }
                is.close();
                mPayload = raw.toByteArray();

                // Decodes into the shared static decoder. The static send() has the action decode
                // mPayload again on its own.
                _decode(mPayload);

                getResponse();

                LogUtil.log("91Analytics", String.format("Receive bytes:%d", mPayload.length));
            }

        } catch (Exception e) {
            code = -1;
            e.printStackTrace();
        } finally {
            if (null != connection) {
                // Runs on both success and failure so the connection is released.
                connection.disconnect();
            }
        }
        return code;
    }
}
