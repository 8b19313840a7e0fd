/*
 * Shows a web recharge and payment page inside an SDK frame and bridges that page to native
 * actions. When content refreshes, the view builds the page URL from the current purchase, loads
 * it and installs clients. The clients catch special action URLs to open record views, send a
 * confirmed SMS, start a download or dial a number, and let everything else load normally. The
 * back key and the page's BackToClient action both query the order's pay result, store a code in
 * NDProcessResult slot 2, then leave. The URL handler, the SMS receiver and checkResult share
 * state through mSerial, mOrderSnUsed, sh and webViewClient.
 */
package com.nd.hwsdk.more.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.Commplatform;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.InternalPayProcess;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.entry.BuyInfo;
import com.nd.hwsdk.entry.PayResultInfo;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.DownAppUtil;
import com.nd.hwsdk.util.LogDebug;
import com.nd.hwsdk.util.ND2UIConstant;
import com.nd.hwsdk.util.NDProcessResult;
import com.nd.hwsdk.util.analy.Analytics;
import com.nd.hwsdk.widget.NdFrameInnerContent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Frame content around a WebView that initView creates and _initContent later configures and
 * loads, so initView must run first.
 */
public class NDMoreBeanRechargeView extends NdFrameInnerContent {
	private String tag = "NDMoreBeanRechargeView";
	private WebView nd2_91bean_manage;
	private ProgressBar mLoadingProgress;//进度条
	/**
	 * Base recharge URL; used as the query prefix for the page, as the base for resolving relative
	 * return or redirect URLs, and as the base URL for HTML loaded from a POST response.
	 */
	private String reChargURL;

	/**
	 * Non-null only after a refresh in _initContent; the SMS receiver checks it before loading the
	 * return URL.
	 */
	private WebViewClient webViewClient;

	/**
	 * When true, page starts and successful SMS sends rewrite the result stored in NDProcessResult
	 * slot 2.
	 */
	private boolean payAfterRecharge = false;

	/**
	 * Holds Text, SPNo and ReturnUrl from the latest SmsSend action URL; the confirm dialog reads
	 * the first two and the sent receiver reads ReturnUrl afterwards.
	 */
	private HashMap<String, String> sh = new HashMap<String, String>();

	// 短信发送广播
	public static final String MESSAGE_SENT_ACTION = "com.android.sms.ndsns.MESSAGE_SENT";

	public static void showNDMoreBeanRechargeViewFromSDK(Context context) {
		UtilControlView.showView(context, -1, ConstantView.MoreBeanRechargeView, null);
	}
	
	private int initHeight;
	
	public NDMoreBeanRechargeView(Context context) {
		super(context);
		// Only an Activity has a window: resize lets the page shrink when the keyboard opens, and
		// the hidden state keeps the keyboard closed at start.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);		
		}
	}

	@Override
	protected void configureFrameView() {
		// Every bar and button is turned off so the page fills the frame without an outer
		// scroller.
		mTitleBarEnable = false;
		mLeftBtnEnable = false;
		mTitle = null;
		mRightBtnEnable = false;
		mRightBtnTxt = null;
		mRightAction = null;
	
		mIsBottomBarEnable = false; //只显示内容区域
		mIsContentScroll = false;
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_more_bean_recharge, null);
	}

	@Override
	protected void initView(View v) {
		mLoadingProgress= (ProgressBar) v.findViewById(R.id.nd_web_load_progress);;
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.nd_91bean_manage_layout);
		// The WebView is built in code and added to the layout's container at full size.
		nd2_91bean_manage = new WebView(this.getContext());

		nd2_91bean_manage.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// Colour 0 is fully transparent, so the layout background shows through.
		nd2_91bean_manage.setBackgroundColor(0);//设置背景透明
		nd2_91bean_manage.setVerticalScrollBarEnabled(true);

		// Later parameters are appended with '&', so they extend whatever query this URL already
		// carries.
		reChargURL = CommplatformSdk.getInstance().getReChargingURL(this.getContext());

		nd2_91bean_manage.getSettings().setJavaScriptEnabled(true);
		nd2_91bean_manage.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);

		linearLayout.addView(nd2_91bean_manage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// Page scripts reach WrapJsCommute as the global object "Android"; only methods marked
		// @JavascriptInterface are callable from the page.
		nd2_91bean_manage.addJavascriptInterface(new WrapJsCommute(), "Android");
	}

	final class WrapJsCommute {

		@JavascriptInterface
		public void event(String json) {
			LogDebug.d(tag, json, mParent);
			Log.d(tag, json);
			try {
				JSONArray array = new JSONArray(json);
				JSONObject jsonObject = (JSONObject) array.get(0);
				String item = jsonObject.optString("ItemName");
				String element = jsonObject.optString("Sender");
				if (callerType == 1) {
					Analytics.getInstance().CHGButtonClickEvent(mParent, item, element);
				} else {
					Analytics.getInstance().PAYButtonClickEvent(mParent, item, element);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void _initContent(boolean isRefresh, int funId) {
		// Focus lets key events reach the page.
		if (nd2_91bean_manage != null) {
			nd2_91bean_manage.requestFocus();
		}

		// The stale SMS value extra is removed on every call, whether or not content refreshes.
		UtilControlView.getIntent().removeExtra("ND2Bean91ManageView_smsValueParam");
		if (isRefresh) {
			// Downloads are handed to another app through an ACTION_VIEW intent on the download
			// URL.
			nd2_91bean_manage.setDownloadListener(new DownloadListener() {
				@Override
				public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					nd2_91bean_manage.getContext().startActivity(intent);
				}
			});
			webViewClient = new WebViewClientPrivate();
			nd2_91bean_manage.setWebViewClient(webViewClient);// 不设置时，默认启动浏览器语会启动。
			nd2_91bean_manage.setWebChromeClient(this.new WebChromeClientPrivate());
			UtilControlView.getMessage(ConstantMessageId.PayForAnotherOrderSerial);
			Intent intent = UtilControlView.getIntent();
			BuyInfo buyInfo;
			// During the internal pay workflow the purchase comes from that process; otherwise it
			// comes from the intent's "productInfo" extra.
			if (InternalPayProcess.isInternalPayWorkflowState()) {
				buyInfo = InternalPayProcess.getInternalPayBuyInfo();
			} else {
				buyInfo = intent.getParcelableExtra("productInfo");
			}
			if (buyInfo != null) {
				String url = reChargURL + "&CurrencyTypes=" + ConstantParam.carrencyType;

				// The amount is price times count, URL-encoded; for example price 3 and count 4
				// give 12, printed in the numeric type the getters return.
				url += "&PayMoney=" + URLEncoder.encode(String.valueOf(buyInfo.getProductPrice() * buyInfo.getCount()));
				url += "&ProductName=" + URLEncoder.encode(buyInfo.getProductName());
				url += "&CooOrderSerial=" + URLEncoder.encode(buyInfo.getSerial());
				// Remembered for checkResult; it stays null when there is no purchase, so leaving
				// then skips the pay-result query.
				mSerial = buyInfo.getSerial();

				nd2_91bean_manage.loadUrl(url);
			} else {
				Toast.makeText(this.getContext(), "商品信息不存在，无法支付。", Toast.LENGTH_LONG).show();
			}
		}
	}

	/*
	 * 自定义按键处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back is always consumed and routed to checkResult instead of the parent's handling;
		// other keys fall through to super.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			checkResult(mSerial);
			flag = true;
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	/**
	 * Intercepts action URLs, replaces the view on load errors and defers images while a page
	 * loads.
	 */
	private class WebViewClientPrivate extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Pairs with onPageStarted, which turns image loading off.
			view.getSettings().setLoadsImagesAutomatically(true);// 窗口听取图片资源，不加载时性能提升不明显。
			LogDebug.d("MoreBeanRecharge","load page complete",getContext());
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			
			// The whole frame content, WebView included, is replaced by the error layout;
			// findViewById then finds the description text inside that layout.
			removeAllViews();
			View networkError=LayoutInflater.from(getContext()).inflate(R.layout.nd_network_error, null);
			addView(networkError, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			TextView errorDesc=(TextView)findViewById(R.id.nd_error_desc);
			errorDesc.setText(description);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Certificate errors cancel the load instead of proceeding.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The flag is sticky: once any URL contains "OrderSnUsed=" it stays true, and
			// checkResult then exits the SDK instead of returning to the previous view.
			mOrderSnUsed = url.indexOf(OrderSnUsed) == -1 ? mOrderSnUsed : true;
			boolean flag = false;
			// Each branch matches webActionUrl plus an action name anywhere in the URL; the
			// branches are tried in this order and the first match wins.
			if (url.indexOf(ND2UIConstant.webActionUrl + "QueryConsumeRecord") != -1) {
				UtilControlView.showView(ConstantView.MoreConsumesView, null);
				return true;
			} else if (url.indexOf(ND2UIConstant.webActionUrl + "QueryCreditRecord") != -1) {
				UtilControlView.showView(ConstantView.MoreRechargesView, null);
				return true;
			} else if (url.indexOf(ND2UIConstant.webActionUrl + "BackToClient") != -1) {//直购，购买，充值时返回时
				checkResult(mSerial);
				return true;
			} else if (url.indexOf(ND2UIConstant.webActionUrl + "PayResultNotice") != -1) {
				int idx = url.indexOf("result=");
				if (idx != -1) {
					String result = url.substring(idx);
					if (result != null && result.equals("1")) {
					}
				}
				// Notice URLs are consumed, so the WebView does not navigate to them.
				return true;
			} else if (url.indexOf(ND2UIConstant.webActionUrl + "SmsSend") != -1) {
				// Segments are split on '&', and the text after the first key occurrence is
				// URL-decoded; the limit of 2 keeps any later '=' in the value. For example
				// "...SmsSend?SPNo=123&Text=a%20b" gives SPNo "123" and Text "a b". A segment is
				// tested for Text first, then SPNo, then ReturnUrl.
				String[] urlstr = url.split("&");
				sh.clear();
				for (String s : urlstr) {
					if (s.indexOf("Text=") != -1) {
						String[] strs = s.split("Text=", 2);
						sh.put("Text", URLDecoder.decode(strs[1]));
					} else if (s.indexOf("SPNo=") != -1) {
						String[] strs = s.split("SPNo=", 2);
						sh.put("SPNo", URLDecoder.decode(strs[1]));
					} else if (s.indexOf("ReturnUrl=") != -1) {
						String[] strs = s.split("ReturnUrl=", 2);
						sh.put("ReturnUrl", URLDecoder.decode(strs[1]));
					}
				}
				if (!sh.isEmpty()) {
					final String spNo = sh.get("SPNo");
					final String text = sh.get("Text");
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					builder.setMessage("将向 " + spNo + " 发送短信：\n" + text);
					builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							IntentFilter filter = null;
							filter = new IntentFilter();
							filter.addAction(MESSAGE_SENT_ACTION);
							// The receiver is registered just before sending so that the sent
							// broadcast reaches it; it unregisters itself on the first result.
							getContext().registerReceiver(snsSendRechargeSMS, new IntentFilter(MESSAGE_SENT_ACTION));// 当SnsSerice发送短信成功失败调用广播接收者
							sendMessage(getContext(), spNo, text);
						}
					});
					// Cancel closes the dialog with no registration and no send.
					builder.setNegativeButton(android.R.string.cancel, null);
					builder.setCancelable(false);
					builder.show();
				}
				// SmsSend URLs are consumed even when no keys were found.
				return true;
			} else if (url.indexOf(ND2UIConstant.webActionUrl + "DownApp") != -1) {
				DownAppUtil appUtil = new DownAppUtil();
				// DownAppUtil decides whether the URL is consumed, and its answer is returned
				// unchanged.
				flag = appUtil.downApp(NDMoreBeanRechargeView.this, getContext(), url);
				return flag;
			} else if (url.indexOf(ND2UIConstant.webActionUrl + "CallPhone") != -1) {
				// The first segment containing "PhoneNo=" wins; with no split limit the value is
				// the text between its first and any second occurrence.
				String[] urlstr = url.split("&");
				String phoneNo = null;
				for (String s : urlstr) {
					if (s.indexOf("PhoneNo=") != -1) {
						String[] strs = s.split("PhoneNo=");
						phoneNo = URLDecoder.decode(strs[1]);
						break;
					} 
				}
				if (phoneNo!=null) {
					// Failure to start the tel: intent, for example when no dialer exists, is
					// ignored and the URL is still consumed.
					Intent dianhua = new Intent(Intent.ACTION_VIEW, Uri.parse("tel://" + phoneNo));
					try {
						UtilControlView.getContext().startActivity(dianhua);
					} catch (Exception e) {
					}
				}
				return true;
			}else {
				// Other URLs get the default handling, which loads them in this WebView.
				flag = super.shouldOverrideUrlLoading(view, url);
				return flag;
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			LogDebug.d("MoreBeanRecharge","start load page",getContext());
			// Images stay off until onPageFinished turns them back on.
			view.getSettings().setLoadsImagesAutomatically(false);// 窗口停止加载字图片资源，不加载时性能提升不明显。
			
			// With a result already in slot 2, each new page turns it into -4004 unless it is
			// -6004, the code a successful SMS send stores, so that outcome survives later
			// navigation.
			if(payAfterRecharge&&NDProcessResult.hasResult(2)){
				int result = NDProcessResult.getResult(2);
				if(result != -6004){
					NDProcessResult.setResult(2, -4004);
				}
			}
		}

	}

	/**
	 * Resolves newUrl against preUrl: null, empty and http(s) URLs return unchanged. A leading '/'
	 * joins the scheme and host of preUrl with newUrl, or returns newUrl unchanged when preUrl is
	 * not http(s); any other value replaces the last path segment of preUrl.
	 */
	private String getDirectUrl(String preUrl, String newUrl) {
		if (null == newUrl || newUrl.length() == 0) {
			return newUrl;
		}
		if (!newUrl.startsWith("http://") && !newUrl.startsWith("https://")) {
			char firstChar = newUrl.charAt(0);
			if (firstChar == '/') {
				if (preUrl.startsWith("http://") || preUrl.startsWith("https://")) {
					String[] str = preUrl.split("//");
					String[] s = str[1].split("/");
					newUrl = str[0] + "//" + s[0] + "/" + newUrl;
				}
			} else {
				int index = preUrl.lastIndexOf('/');
				if (index >= 1 && preUrl.charAt(index - 1) == '/') {
					newUrl = preUrl + '/' + newUrl;
				} else {
					newUrl = preUrl.substring(0, index + 1) + newUrl;
				}
			}
		}
		return newUrl;
	}

	private BroadcastReceiver snsSendRechargeSMS = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the sent action reaches handleSmsSent; the helper repeats the action check.
			if (intent.getAction().equals(MESSAGE_SENT_ACTION)) {
				handleSmsReceived(intent, context);
			}
		}

		private void handleSmsReceived(Intent intent, Context context) {
			String action = intent.getAction();
			if (MESSAGE_SENT_ACTION.equals(action)) {
				handleSmsSent(intent, context);
			}
		}

		private void handleSmsSent(Intent intent, Context context) {
			// The result code is the one the SMS stack attached when it fired the sent
			// PendingIntent.
			int mResultCode = getResultCode();
			// Unregistering here limits each confirmed send to one handled broadcast.
			context.unregisterReceiver(snsSendRechargeSMS);
			if (mResultCode == Activity.RESULT_OK) {
				if (sh.get("ReturnUrl") != null && webViewClient != null) {
					// The ReturnUrl from the SmsSend action is resolved against the recharge URL
					// and loaded after a successful send.
					nd2_91bean_manage.loadUrl(getDirectUrl( reChargURL, sh.get("ReturnUrl")));
				}
				if(payAfterRecharge){
					NDProcessResult.setResult(2, -6004);
				}
			} else {
				// Every failure code, listed or not, reaches the same failure toast.
				switch (mResultCode) {
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				case SmsManager.RESULT_ERROR_RADIO_OFF:
				case SmsManager.RESULT_ERROR_NULL_PDU:
				default:
					Toast.makeText(context, context.getString(R.string.nd_send_sms_failure), Toast.LENGTH_LONG).show();
					break;
				}
			}
		}

	};

	public void sendMessage(Context context, String destinationAddress, String text) {
		// divideMessage splits long text into parts; one sent intent and an empty delivery list go
		// with them. Request code 0 with no flags means the same sent PendingIntent is reused by
		// every send.
		SmsManager smsManager = SmsManager.getDefault();
		ArrayList<String> parts = smsManager.divideMessage(text);
		ArrayList<PendingIntent> deliveryIntents = new ArrayList<PendingIntent>(1);
		ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>(1);
		String action = MESSAGE_SENT_ACTION;
		PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, new Intent(action), 0);
		sentIntents.add(sentPI);
		smsManager.sendMultipartTextMessage(destinationAddress, null, parts, sentIntents, deliveryIntents);
	}

	/**
	 * 异步请求Url，不记录会话信息
	 * 
	 * @param url
	 * @param postData
	 */
	private void doManualAsynPostUrl(String url, byte[] postData) {
		// Session cookies are cleared and automatic redirects are disabled, so 3xx replies are
		// followed by hand in onPostExecute; the body goes out as raw bytes.
		mLoadingProgress.setVisibility(View.VISIBLE);
		clearSessionCookie();
		HttpParams httpParams = new BasicHttpParams();
		HttpClientParams.setRedirecting(httpParams, false);
		DefaultHttpClient client = new DefaultHttpClient(httpParams);
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(new ByteArrayEntity(postData));
		httpPost.addHeader("Content-type", "text/html");
		httpPost.addHeader("Connection", "Close");
		// The post and client arrive as params[0] and params[1]; doInBackground stores the client
		// in mClient for onPostExecute to read on the UI thread.
		mPostTask = new AsyncTask() {
			private DefaultHttpClient mClient;

			protected void onPostExecute(Object result) {
				HttpResponse response = (HttpResponse) result;
				if (response != null) {
					StatusLine status = response.getStatusLine();
					int ret = status.getStatusCode();
					// Cookies from the client are copied into the WebView store before loading, so
					// the next page request carries them.
					saveCookieExt(mClient);
					String temp = String.valueOf(ret);
					// A status whose decimal text starts with '3' counts as a redirect: 302 gives
					// "302". The first Location header is used, and a relative value is resolved
					// against reChargURL.
					if (temp.length() > 1 && temp.charAt(0) == '3') {
						Header[] headers = response.getHeaders("location");
						String newUrl = null;
						if (headers != null && headers.length > 0) {
							newUrl = headers[0].getValue();
						}
						if (newUrl != null) {
							StringBuilder sb = new StringBuilder();
							if (newUrl.indexOf("http") == 0 || newUrl.indexOf("https") == 0) {
								sb.append(newUrl);
							} else {
								sb.append(getDirectUrl(reChargURL, newUrl));
							}
							nd2_91bean_manage.loadUrl(sb.toString());
							return;
						} // end of if
					}
					// Non-redirect replies, and redirects without a Location header, have their
					// body rendered directly.
					loadHttpResponseDataToWebView(response);
				}

			}

			protected Object doInBackground(Object... params) {
				HttpResponse result = null;
				HttpPost httpPost = (HttpPost) params[0];
				mClient = (DefaultHttpClient) params[1];
				try {
					result = mClient.execute(httpPost);

				} catch (ClientProtocolException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				} finally {
					// The connection manager is shut down whether execute succeeded or threw; an
					// exception returns null, which onPostExecute ignores.
					mClient.getConnectionManager().shutdown();
				}
				return result;
			}

		};
		mPostTask.execute(httpPost, client);
	}

	/**
	 * 取消post
	 */
	private void cancelPostTask() {
		if (mPostTask != null) {
			// cancel(true) may interrupt the running request; clearing the field turns a second
			// call into a no-op.
			mPostTask.cancel(true);
			mPostTask = null;
		}
	}

	private void clearSessionCookie() {

		// 先清空session信息
		CookieSyncManager.createInstance(getContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();
	}

	private boolean saveCookieExt(DefaultHttpClient client) {
		boolean flag = false;
		List<Cookie> cookieList = client.getCookieStore().getCookies();
		if (cookieList.size() > 0) {
			CookieSyncManager.createInstance(getContext());
			CookieManager cookieManager = CookieManager.getInstance();
			for (int i = 0; i < cookieList.size(); i++) {
				Cookie cookie = cookieList.get(i);
				// Each cookie is stored as name=value under domain plus path: domain "h.com" and
				// path "/" give "h.com/"; other attributes are not copied. The method returns true
				// when at least one cookie was copied.
				String cookieSource = cookie.getDomain() + cookie.getPath();
				String cookieString = cookie.getName() + "=" + cookie.getValue();
				cookieManager.setCookie(cookieSource, cookieString);
			}
			flag = true;
		}
		return flag;
	}

	/**
	 * 将response的内容加载到webview中
	 * 
	 * @param response
	 */
	private void loadHttpResponseDataToWebView(HttpResponse response) {
		try {
			InputStream inStream = response.getEntity().getContent();

			BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
			StringBuilder sb = new StringBuilder();
			String line = "display";
			try {
				// Each line is re-joined with CRLF, including the last; a read error keeps what
				// was read so far.
				while ((line = in.readLine()) != null) {
					sb.append(line + "\r\n");
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			String data = sb.toString();
			if (nd2_91bean_manage != null) {
				// Using reChargURL as the base lets relative links in the response resolve against
				// the recharge server.
				nd2_91bean_manage.loadDataWithBaseURL(reChargURL, data, "text/html", "utf-8", null);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static void payForAnother(String aAgencyBuyOrderSerial) {
		// The order serial travels under the key "OrderSerial" in a message shown together with
		// this view.
		ContentMessage message = new ContentMessage(ConstantMessageId.PayForAnotherOrderSerial);
		message.put("OrderSerial", aAgencyBuyOrderSerial);
		UtilControlView.showView(ConstantView.MoreBeanRechargeView, message);
	}

	private boolean mOrderSnUsed = false;
	private static final String OrderSnUsed = "OrderSnUsed=";
	/**
	 * Key under which checkResult registers its pay-result callback with add, getCallback and
	 * remove.
	 */
	private static final int ACT_CHECKRESULT = 0;
	private AsyncTask mPostTask;
	private int callerType = 0;
	private String mSerial = null;

	private class WebChromeClientPrivate extends WebChromeClient {
		/**
		 * Only the first in-progress report from this client instance makes the bar visible; a
		 * report of 100 hides it.
		 */
		boolean flag = true;

		@Override
		public void onCloseWindow(WebView window) {
			// A page's window.close() returns to the previous view.
			UtilControlView.showPreView(null);
		}

		@Override
		/**
		 * WebChromeClient at the JS message box
		 */
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			// JavaScript alerts become a non-cancelable native dialog; the script resumes only
			// after OK confirms the result.
			new AlertDialog.Builder(NDMoreBeanRechargeView.this.getContext()).setMessage(message).setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			}).setCancelable(false).create().show();
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			AlertDialog.Builder builder = new AlertDialog.Builder(NDMoreBeanRechargeView.this.getContext());
			builder.setMessage(message);
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			});
			// The neutral button cancels the result, so JavaScript confirm() returns false.
			builder.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();
				}
			});
			builder.setCancelable(false);
			builder.show().setCanceledOnTouchOutside(false);

			return true;
		}

		public void onProgressChanged(WebView view, int newProgress) {
			if(newProgress >=0 && newProgress< 100){
				if(flag){
					flag = false;
					mLoadingProgress.setVisibility(View.VISIBLE);
				}
			}else{
				mLoadingProgress.setVisibility(View.GONE);
			}
		}
	}

	private void checkResult(final String orderSerial) {
		// A null or blank serial skips the query: the view exits the SDK if mOrderSnUsed is set,
		// otherwise it returns to the previous view.
		if (orderSerial != null && !orderSerial.trim().equals("".trim())) {
			CallbackListener<PayResultInfo> callback = (CallbackListener<PayResultInfo>) getCallback(ACT_CHECKRESULT);
			// A callback already registered means a query is running, so repeated back presses
			// start no second query.
			if (callback == null) {
				callback = new CallbackListener<PayResultInfo>() {

					@Override
					public void callback(int code, final PayResultInfo t) {
						remove(ACT_CHECKRESULT);
						notifyLoadStatus(false);
						// Code 0 stores 0 on success, otherwise -18003. A nonzero code maps order
						// status 1 to -4005 and status 2 to -4006; otherwise code 2 exits, and
						// anything else stores -18004. For example, code 1 with status 2 stores
						// -4006.
						int orderSatus = t.getOrderStatus();
						if (code == 0) {
							if (t.isSuccess()) {
								NDProcessResult.setResult(2, 0);
							} else {
								NDProcessResult.setResult(2, -18003);
							}
						} else {
							if (orderSatus == 1) {
								NDProcessResult.setResult(2, -4005);
							} else if (orderSatus == 2) {
								NDProcessResult.setResult(2, -4006);
							} else if (code == 2) {//直购取消返回，获取的code是2
								UtilControlView.exit();
							}
							
							else {
								NDProcessResult.setResult(2, -18004);
							}
						}
						if (mOrderSnUsed) {
							UtilControlView.exit();
						} else {
							UtilControlView.showPreView(null);
						}
					}
				};
				// The indicator is reset, the callback registered and the indicator shown before
				// the asynchronous query; the callback hides it and removes itself.
				notifyLoadStatus(false);
				add(ACT_CHECKRESULT, callback, true);
				notifyLoadStatus(true);
				Commplatform.getInstance().SearchPayResultInfo(orderSerial, getContext(), callback);
			}
		} else {
			if (mOrderSnUsed) {
				UtilControlView.exit();
			} else {
				UtilControlView.showPreView(null);
			}
		}
	}

	private void setPayCancel() {
		// Stores -18004 in slot 2, but only when payAfterRecharge is set and a result is already
		// present.
		if(payAfterRecharge&&NDProcessResult.hasResult(2)){
			NDProcessResult.setResult(2, -18004);
		}
	}
}
