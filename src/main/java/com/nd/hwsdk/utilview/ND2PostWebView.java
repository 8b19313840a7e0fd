/*
 * Loads a page by POSTing raw bytes with its own HttpClient instead of through the WebView.
 * doManualAsynPostUrl clears session cookies, disables redirects and runs the request in an
 * AsyncTask. Back on the UI thread, the reply's cookies are copied into the WebView cookie store.
 * A 3xx response with a location header is then followed with loadUrl, and any other response has
 * its body shown with loadDataWithBaseURL.
 */
package com.nd.hwsdk.utilview;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class ND2PostWebView extends WebView {

	private Context ctx;
	
	public ND2PostWebView(Context context) {
		super(context);
		
		ctx = context;
	}
	
	public void postLoad(String rawUrl, byte[] data){
		doManualAsynPostUrl(rawUrl,data);
	}
	
	private AsyncTask mPostTask;
	
	private void doManualAsynPostUrl(final String rawUrl, byte[] data) {
		clearSessionCookie();//清除会话cookie
		//关闭自动重定向，由下面的代码自行处理重定向地址
		HttpParams params = new BasicHttpParams();
		// Redirects stay off so the 3xx response reaches onPostExecute, where its cookies are
		// saved before the target is loaded.
		HttpClientParams.setRedirecting(params, false);
		
		//构造HttpClient的实例
		DefaultHttpClient client = new DefaultHttpClient(params);
		
		//创建post请求
		HttpPost reqPost = new HttpPost(rawUrl);
		
		//准备post的数据  
        ByteArrayEntity byteArrayEntity = new ByteArrayEntity(data);
        
        reqPost.setEntity(byteArrayEntity);  
        
		reqPost.addHeader("Content-type", "text/html");
		reqPost.addHeader("Connection", "Close");

		mPostTask = new AsyncTask() {

			// Assigned in doInBackground and read in onPostExecute; AsyncTask runs these in order,
			// so the client is set when cookies are copied.
			private DefaultHttpClient mClient;

			@Override
			protected void onPostExecute(Object result) {
				HttpResponse response = (HttpResponse) result; 
				
				if (response != null) {
					StatusLine status = response.getStatusLine();
					int httpCode = status.getStatusCode();
					//保存cookie
					saveCookieExt(mClient);
					String retCode = String.valueOf(httpCode);
					// Any status starting with 3, such as 301 or 302, counts as a redirect. A
					// redirect without a location header falls through, and its body is shown.
					if (retCode.length() > 1 && retCode.charAt(0) == '3') {
						//(302 临时移动)、 301 固定移动
						//获取重定向目标
						String redirectUrl = null;
						Header[] locations = response.getHeaders("location");
						if (locations != null && locations.length > 0) {
							redirectUrl = locations[0].getValue();
						}
						
						if (redirectUrl != null) {//重定向请求
							StringBuilder sb = new StringBuilder();
							
							// A location that does not start with http is resolved against rawUrl.
							if (redirectUrl.indexOf("http") != 0 && redirectUrl.indexOf("https") != 0) { // 相对地址
								sb.append(getDirectUrl(rawUrl, redirectUrl));
							} else { // 绝对地址
								sb.append(redirectUrl);
							}
							loadUrl(sb.toString());
							return;
						}
					}
					loadHttpResponseDataToWebView(response);
				}
			}

			@Override
			protected Object doInBackground(Object... params) {
				HttpPost post = (HttpPost) params[0];
				
				mClient = (DefaultHttpClient) params[1];
				
				HttpResponse postResponse = null;
				
				try {
					HttpResponse resp = mClient.execute(post);
					if (resp.getEntity() != null) {
						// The body is buffered in memory because the connection manager is shut
						// down in finally, before onPostExecute reads the content. On an error the
						// result stays null, and onPostExecute does nothing.
						resp.setEntity(new BufferedHttpEntity(resp.getEntity()));
					}
					postResponse = resp;
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					mClient.getConnectionManager().shutdown();
				}

				return postResponse;
			}

		};

		mPostTask.execute(reqPost, client);
	}
	
	/**
	 * 根据原来地址<p>
	 * 和重定向地址生成新的<p>
	 * @param oldUrl 原来地址<p>
	 * @param url 重定向地址<p>
	 * @return 新的跳转地址（完整地址）<p>
	 */
	private String getDirectUrl(String oldUrl, String url){
		if (url == null || url.length() == 0 || url.startsWith("http://") || url.startsWith("https://") ) { // 不用处理
			return url;
		}
		
		if (url.charAt(0) == '/') { // 表示根目录
			//若url以"/"起始，表示为"/a/b/c.htm"这种格式
			if (oldUrl.startsWith("http://") || oldUrl.startsWith("https://")) {
				String[] httpStr = oldUrl.split("//");
				
				String[] oldUrls = httpStr[1].split("/"); 
				
				StringBuilder sbB = new StringBuilder();
				
				sbB.append(httpStr[0]).append("//").append(oldUrls[0]).append(url);
				
				url = sbB.toString();
			}
		} else { // 相对目录
			//若非以"/"起始，表示为相对目录，应将最后一个"/"和原"/ "之间的路径添加到新url前部
			int pos = oldUrl.lastIndexOf('/');
			if (pos >= 1 && oldUrl.charAt(pos - 1) == '/') { // //形式(http://或者https://)
				url = oldUrl + '/' + url;
			} else { // ///形式
				url = oldUrl.substring(0, pos + 1) + url;
			}
		}
		
		return url;
	}

	private void clearSessionCookie() {
		CookieSyncManager.createInstance(ctx);
		
		CookieManager cookieManager = CookieManager.getInstance();
		
		cookieManager.removeSessionCookie();
	}

	/**
	 * Copies every cookie the client collected into the WebView cookie manager, keyed by domain
	 * plus path with no scheme. Returns true only when there was at least one cookie.
	 */
	private boolean saveCookieExt(DefaultHttpClient client) {
		List<Cookie> list = client.getCookieStore().getCookies();
		
		if (list.size() > 0) {
			CookieSyncManager.createInstance(ctx);
			
			CookieManager cookieManager = CookieManager.getInstance();
			
			for (int i = 0; i < list.size(); ++i) {
				Cookie c = list.get(i);
				String url = c.getDomain() + c.getPath();
				String cookieItem = c.getName() + "=" + c.getValue();
				cookieManager.setCookie(url, cookieItem);
			}
			
			return true;
		}
		return false;
	}

	private void loadHttpResponseDataToWebView(HttpResponse response) {
		try { 
			InputStream inStream = response.getEntity().getContent();
    	    BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));              
    	    StringBuilder sb = new StringBuilder();
    	    String line = null;
    	    try {
    			// Lines are rejoined with CRLF, so the page gets CRLF endings plus a trailing one.
    			// A read error keeps the text read so far.
    			while ((line = reader.readLine()) != null) {
    				sb.append(line + "\r\n");
    			}
	    	} catch (IOException e3) {
	    		e3.printStackTrace();
	    	} finally {
				try {
				    inStream.close();
				} catch (IOException e) {
				    e.printStackTrace();
				}
    	    } 
            String html = sb.toString();
            // The base URL is the WebView's current URL, not rawUrl, so relative links in the page
            // resolve against whatever was loaded before.
            loadDataWithBaseURL(getUrl(), html, "text/html", "utf-8", null);
        } catch (IllegalStateException e) {
    	    e.printStackTrace();
        } catch (IOException e) {
    	    e.printStackTrace();
        }
	}
}
