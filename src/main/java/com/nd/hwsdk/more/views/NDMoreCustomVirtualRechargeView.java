/*
 * Hosts a full-frame WebView that runs a server-side recharge page for a custom virtual currency.
 * The page is started with an encrypted POST carrying the order serial, count and description that
 * arrive through a control-center message. The page drives the client by navigating to action
 * URLs, which WebViewClientPrivate intercepts to open record views, go back, download apps, dial
 * or send an SMS. Sending an SMS registers snsSendRechargeSMS, which unregisters itself on the
 * sent result and on success loads the page's return URL resolved against the recharge URL. The
 * sticky mOrderSnUsed flag makes both the Back key and the page's back action exit the whole UI
 * instead of returning to the previous view.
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
import android.telephony.gsm.SmsManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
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

import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.DownAppUtil;
import com.nd.hwsdk.util.ND2UIConstant;
import com.nd.hwsdk.util.NDProcessResult;
import com.nd.hwsdk.widget.NdFrameInnerContent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class NDMoreCustomVirtualRechargeView extends NdFrameInnerContent {

	private WebView nd2_91bean_manage;
	private WebViewClient webViewClient;
	private ProgressBar mLoadingProgress;
	private int initHeight;
	/**
	 * The same action string names the sent PendingIntent in sendMessage and the receiver's
	 * filter, so the two must match for the send result to arrive.
	 */
	public static final String MESSAGE_SENT_ACTION = "com.android.sms.ndsns.MESSAGE_SENT";
	private boolean payAfterRecharge = false;
	/**
	 * Holds Text, SPNo and ReturnUrl from the latest SmsSend URL; it is cleared before each parse
	 * and read again later by the receiver once the send result comes back.
	 */
	private HashMap<String, String> sh = new HashMap<String, String>();
	/**
	 * Set in _initContent and then reused as the POST target, the base for resolving ReturnUrl and
	 * the host that SmsSend pages must match.
	 */
	private String reChargURL;
	private AsyncTask mPostTask;

	public NDMoreCustomVirtualRechargeView(Context context) {
		super(context);
		payAfterRecharge = false;
	}

	/**
	 * Stores the order fields under the keys that _initContent reads back; a null description
	 * becomes an empty string, so the posted JSON always holds a string there.
	 */
	public static final void showNDMoreCustomVirtualRechargeViewFromSDK(
			String cooOrderSerial, int productCount, String payDescription,Context ctx) {
		ContentMessage msg = new ContentMessage(ConstantMessageId.CustomVirtualRecharge_Params);
		msg.put("cooOrderSerial", cooOrderSerial);
		msg.put("productCount", productCount);
		msg.put("payDescription", payDescription == null ? "" : payDescription);

		UtilControlView.showView(ctx, -1, ConstantView.MoreCustomVirtualRechargeView, msg);
	}

	@Override
	protected void configureFrameView() {
		// All frame chrome is off because the web page supplies its own navigation; the Back key
		// is handled in onKeyDown.
		mTitleBarEnable = false;
		mLeftBtnEnable = false;
		mTitle = null;
		mRightBtnEnable = false;
		mRightBtnTxt = null;
		mRightAction = null;
		mIsBottomBarEnable = false;
		mIsContentScroll = false;
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_more_bean_recharge, null);
	}

	@Override
	protected void initView(View v) {
		mLoadingProgress = (ProgressBar) v
				.findViewById(R.id.nd_web_load_progress);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.nd_91bean_manage_layout);
		// The WebView is built in code and added to the layout with fill-parent sizes; background
		// colour 0 makes it transparent.
		nd2_91bean_manage = new WebView(this.getContext());
		nd2_91bean_manage.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		nd2_91bean_manage.setBackgroundColor(0);
		nd2_91bean_manage.setVerticalScrollBarEnabled(true);
		nd2_91bean_manage.getSettings().setJavaScriptEnabled(true);
		nd2_91bean_manage.getSettings().setCacheMode(
				WebSettings.LOAD_NORMAL);
		linearLayout.addView(nd2_91bean_manage, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}

	@Override
	protected void _initContent(boolean isNew, int fromVId) {
		if (nd2_91bean_manage != null) {
			nd2_91bean_manage.requestFocus();
		}
		UtilControlView.getIntent().removeExtra("ND2Bean91ManageView_smsValueParam");
		// Clients are attached and the page is posted only on first creation, so returning to this
		// view keeps the loaded page.
		if (isNew) {
			ContentMessage msg = UtilControlView.getMessage(ConstantMessageId.CustomVirtualRecharge_Params);
			String cooOrderSerial = (String) msg.get("cooOrderSerial");
			int count = (Integer) msg.get("productCount");
			String description = (String) msg.get("payDescription");
			// The message is removed once read, so it is consumed by a single initialization.
			UtilControlView.removeMessage(msg);
			
			reChargURL = CommplatformSdk.getInstance().getCustomVirtualReChargingURL(getContext());
			
			// Downloads are not handled in the WebView; each URL is handed to an ACTION_VIEW
			// intent for another app to open.
			nd2_91bean_manage.setDownloadListener(new DownloadListener() {
				
				@Override
				public void onDownloadStart(String url, String userAgent,
						String contentDisposition, String mimetype,
						long contentLength) {
					Uri uri = Uri.parse(url);   
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);   
					nd2_91bean_manage.getContext().startActivity(intent);
				}
			});

			webViewClient = new WebViewClientPrivate();
			nd2_91bean_manage.setWebViewClient(webViewClient);
			nd2_91bean_manage.setWebChromeClient(new WebChromeClientPrivate());

			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("CooOrderSerial", cooOrderSerial);
				jsonObject.put("ProductCount", count);
				jsonObject.put("PayDescription", description);

				// The UTF-8 JSON bytes are encrypted by HttpRequest before posting; any exception
				// here is only logged and leaves the WebView with no page.
				HttpRequest httpRequest = new HttpRequest((byte) 2, (short) -1, getContext());
				byte[] postData = httpRequest.getRequestEncryptBody(jsonObject.toString().getBytes("utf-8"));
				
				nd2_91bean_manage.postUrl(reChargURL, postData);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean ret = true;
		switch (keyCode) {

		// Back is always consumed (ret stays true): it exits the whole UI once an order-used URL
		// was seen, otherwise it returns to the previous view.
		case KeyEvent.KEYCODE_BACK:
			if (mOrderSnUsed) {
				UtilControlView.exit();
			} else {
				UtilControlView.showPreView(null);
			}
			break;

		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}

		return ret;
	}

	private class WebChromeClientPrivate extends WebChromeClient {

		@Override
		public void onCloseWindow(WebView window) {

			UtilControlView.showPreView(null);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {

			// A native, non-cancelable dialog stands in for the JS alert so OK is the only way out
			// and the JsResult is always confirmed; returning true tells the WebView the dialog
			// was handled.
			new AlertDialog.Builder(NDMoreCustomVirtualRechargeView.this.getContext())
					.setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									result.confirm();
								}
							}).setCancelable(false).create().show();

			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {

			// OK confirms and the neutral button cancels; being non-cancelable, even by touching
			// outside, guarantees one of the two resolves the JsResult.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					NDMoreCustomVirtualRechargeView.this.getContext());
			builder.setMessage(message);
			builder.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					});

			builder.setNeutralButton(android.R.string.cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							result.cancel();
						}
					});
			builder.setCancelable(false).show().setCanceledOnTouchOutside(false);

			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			// The bar shows while progress is 0 to 99 and hides at 100.
			if (newProgress >= 0 && newProgress < 100) {
				mLoadingProgress.setVisibility(View.VISIBLE);
			} else {
				mLoadingProgress.setVisibility(View.GONE);
			}
		}

	}

	private static final String OrderSnUsed = "OrderSnUsed=";
	private boolean mOrderSnUsed = false;

	private class WebViewClientPrivate extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);

			// While payAfterRecharge is set and a result with id 2 exists, every page start
			// overwrites it with -24003.
			if (payAfterRecharge && NDProcessResult.hasResult(2)) {
				NDProcessResult.setResult(2, -24003);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

			super.onReceivedError(view, errorCode, description, failingUrl);

			// Replaces the frame's whole content, WebView included, with the network error layout
			// showing the WebView's error description.
			removeAllViews();
			addView(((LayoutInflater) LayoutInflater.from(getContext())).inflate(
					R.layout.nd_network_error, null),
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT));

			TextView error_dse = (TextView) findViewById(R.id.nd_error_desc);
			error_dse.setText(description);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {

			// Any certificate error cancels the load, so that page is not shown.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Sticky: once any navigated URL contains the marker, the flag stays true for the life
			// of this view.
			mOrderSnUsed = url.indexOf(OrderSnUsed) != -1 ? true : mOrderSnUsed;
			
			// Action URLs match by substring anywhere in the URL, checked in this order with the
			// first match winning; returning true keeps the WebView from loading them.
			if (url.indexOf(ND2UIConstant.webActionUrl + "QueryConsumeRecord") != -1) {
				UtilControlView.showView(ConstantView.MoreConsumesView, null);
				
				return true;
			} else if (url.indexOf(ND2UIConstant.webActionUrl + "QueryCreditRecord") != -1) {
				UtilControlView.showView(ConstantView.MoreRechargesView, null);
				
				return true;
			} else if (url.indexOf(ND2UIConstant.webActionUrl + "BackToClient") != -1) {

				if (mOrderSnUsed) {

					UtilControlView.exit();
				} else {
					UtilControlView.showPreView(null);
				}
				return true;
			} else if (url.indexOf(ND2UIConstant.webActionUrl + "SmsSend") != -1) {
				// Example: "...SmsSend?SPNo=12345&Text=a%20b&ReturnUrl=%2Fok" splits into three
				// parts, giving SPNo "12345", Text "a b" and ReturnUrl "/ok"; the limit of 2 keeps
				// any later "Text=" inside the value.
				String[] splitStr = url.split("&");
				sh.clear();
				for (String strs : splitStr) {

					if (strs.indexOf("Text=") != -1) {
						String[] s = strs.split("Text=", 2);
						sh.put("Text", URLDecoder.decode(s[1]));
					} else if (strs.indexOf("SPNo=") != -1) {
						String[] s = strs.split("SPNo=", 2);
						sh.put("SPNo", URLDecoder.decode(s[1]));
					} else if (strs.indexOf("ReturnUrl=") != -1) {
						String[] s = strs.split("ReturnUrl=", 2);
						sh.put("ReturnUrl", URLDecoder.decode(s[1]));
					}
				}
				// The SMS goes out only if at least one key was parsed and the current page's host
				// equals the recharge host; the URL is consumed either way.
				if (!sh.isEmpty() && isRechargeHostPage(view)) {
					IntentFilter sntp = new IntentFilter();
					sntp.addAction(MESSAGE_SENT_ACTION);
					// The receiver is registered before sending so the sent broadcast cannot be
					// missed; it unregisters itself when the result arrives.
					getContext().registerReceiver(snsSendRechargeSMS, new IntentFilter(MESSAGE_SENT_ACTION));
					
					sendMessage(getContext(), sh.get("SPNo"), sh.get("Text"));
				}
				return true;
			} else if (url.indexOf(ND2UIConstant.webActionUrl + "DownApp") != -1) {

				DownAppUtil mDownAppUtil = new DownAppUtil();
				// DownAppUtil's return value decides whether the WebView still loads the URL.
				return mDownAppUtil.downApp(NDMoreCustomVirtualRechargeView.this, NDMoreCustomVirtualRechargeView.this.getContext(), url);
				
			} else if (url.indexOf(ND2UIConstant.webActionUrl + "CallPhone") != -1){
				String phoneNo = null;
				String[] splitStr = url.split("&");
				for (String strs : splitStr) {
					if (strs.indexOf("PhoneNo=") != -1) {
						String[] s = strs.split("PhoneNo=");
						phoneNo = URLDecoder.decode(s[1]);
						break;
					}
				}
				if(phoneNo != null){
					Intent dial = new Intent(Intent.ACTION_VIEW,
							Uri.parse("tel://" + phoneNo));
					try {
						UtilControlView.getContext().startActivity(dial);
					} catch (Exception e) {

					}
				}
				
				return true;
			} else {
				// Any other URL falls through to the default WebView handling.
				return super.shouldOverrideUrlLoading(view, url);
			}
			
		}
	}

	/**
	 * 注册系统短信发送广播接收器，监听到回执通知短信发送结果
	 */
	private BroadcastReceiver snsSendRechargeSMS = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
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
			// Unregistering first makes the receiver handle a single result for each send.
			int mResultCode = getResultCode();
			context.unregisterReceiver(snsSendRechargeSMS);
			if (mResultCode == Activity.RESULT_OK) {

				// On a successful send, ReturnUrl is resolved against the recharge URL with
				// getDirectUrl and loaded in place.
				if (sh.get("ReturnUrl") != null
						&& webViewClient != null) {
					nd2_91bean_manage.loadUrl(getDirectUrl(reChargURL, sh
							.get("ReturnUrl")));
				}

				if (payAfterRecharge) {
					NDProcessResult.setResult(2, -6004);
				}

			} else if (mResultCode == SmsManager.RESULT_ERROR_RADIO_OFF
					|| mResultCode == SmsManager.RESULT_ERROR_NO_SERVICE) {

				// Radio-off, no-service and any other failure all show the same toast.
				Toast.makeText(context,
						context.getString(R.string.nd_send_sms_failure), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(context,
						context.getString(R.string.nd_send_sms_failure), Toast.LENGTH_LONG).show();
			}
		}
	};

	private boolean isRechargeHostPage(WebView view) {
		String current = view.getUrl();
		if (current == null || reChargURL == null) {
			return false;
		}
		String host = Uri.parse(current).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(reChargURL).getHost());
	}

	private String getDirectUrl(String originalUrl, String url) {

		// Null, empty or already absolute http/https URLs come back unchanged.
		if (url != null && url.length() != 0 && !url.startsWith("http://")
				&& !url.startsWith("https://")) {

			if (url.charAt(0) == '/') {
				if (originalUrl.startsWith("http://")
						|| originalUrl.startsWith("https://")) {
					String[] httpStr = originalUrl.split("//");
					String[] oldUrls = httpStr[1].split("/");
					url = httpStr[0] + "//" + oldUrls[0] + "/" + url;
				}
			} else {
				int pos = originalUrl.lastIndexOf('/');
				if (pos >= 1 && originalUrl.charAt(pos - 1) == '/') { // http://
					url = originalUrl + '/' + url;
				} else {
					url = originalUrl.substring(0, pos + 1) + url;
				}
			}
		}

		return url;
	}

	/**
	 * The content is split into SMS parts and sent as one multipart message with a single sent
	 * PendingIntent (request code 0) and an empty delivery list.
	 */
	public void sendMessage(Context mContext, String numpm, String content) {

		SmsManager smsManager = SmsManager.getDefault();

		ArrayList<String> msgs = smsManager.divideMessage(content);
		ArrayList<PendingIntent> deliveries = new ArrayList<PendingIntent>(1);
		ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>(1);
		sentIntents.add(PendingIntent.getBroadcast(mContext, 0, new Intent(
				MESSAGE_SENT_ACTION), 0));

		smsManager.sendMultipartTextMessage(numpm, null, msgs, sentIntents,
				deliveries);
	}

	/**
	 * Cancels with interrupt and drops the reference, so a second call does nothing.
	 */
	private void cancelPostTask() {

		if (mPostTask != null) {

			mPostTask.cancel(true);
			mPostTask = null;
		}
	}

	private void clearSessionCookie() {

		// Removes session cookies from the WebView cookie store, with a CookieSyncManager instance
		// created first.
		CookieSyncManager.createInstance(getContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();
	}

	/**
	 * Copies each HttpClient cookie into the WebView store as name=value under domain plus path,
	 * leaving other attributes such as expiry behind; returns whether any were copied.
	 */
	private boolean saveCookieExt(DefaultHttpClient httpClient) {

		List<Cookie> cookies = httpClient.getCookieStore().getCookies();
		if (cookies.size() > 0) {

			CookieSyncManager.createInstance(getContext());
			CookieManager cookieManager = CookieManager.getInstance();
			for (int i = 0; i < cookies.size(); i++) {

				Cookie cookie = cookies.get(i);
				String url = cookie.getDomain() + cookie.getPath();
				String cookieItem = cookie.getName() + "="
						+ cookie.getValue();
				cookieManager.setCookie(url, cookieItem);
			}

			return true;
		}

		return false;
	}

	/**
	 * Reads the body line by line, appending CRLF after each line, closes the stream in finally
	 * and loads the text with the recharge URL as base so relative links resolve there; a read
	 * error mid-stream loads whatever text was read.
	 */
	private void loadHttpResponseDataToWebView(HttpResponse response) {

		try {

			InputStream inStream = response.getEntity().getContent();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(inStream));
			StringBuilder stringBuilder = new StringBuilder();
			String line;

			try {

				while ((line = reader.readLine()) != null) {
					stringBuilder.append(line + "\r\n");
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

			String html = stringBuilder.toString();

			if (nd2_91bean_manage != null) {

				nd2_91bean_manage.loadDataWithBaseURL(reChargURL, html,
						"text/html", "utf-8", null);
			}
		} catch (IllegalStateException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Passes the order serial under PayForAnotherOrderSerial and opens the bean recharge view, not
	 * this one.
	 */
	public static void payForAnother(String aAgencyBuyOrderSerial) {

		ContentMessage msg = new ContentMessage(ConstantMessageId.PayForAnotherOrderSerial);
		msg.put("OrderSerial", aAgencyBuyOrderSerial);
		UtilControlView.showView(ConstantView.MoreBeanRechargeView, msg);
	}

	public static void showNDMoreBeanRechargeViewFromSDK(
			Context ctx) {
		UtilControlView.showView(ctx, -1, ConstantView.MoreBeanRechargeView, null);
	}
}
