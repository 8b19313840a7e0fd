/*
 * Hosts a web payment page inside an SDK frame view and turns special links on that page into
 * native actions. On first entry, _initContent reads the BuyInfo that showNDWebPayView passed in a
 * ContentMessage. It appends the order serial, amount and product name to the web pay URL and
 * loads that URL with the two private client classes installed. shouldOverrideUrlLoading catches
 * action URLs to switch views, dial a number, download apps or send an SMS. For an SMS it fills
 * smsParams, registers snsSendRechargeSMS and calls sendMessage; the sent broadcast later loads a
 * ReturnUrl that getDirectUrl resolves against webPayURL. mOrderSnUsed decides whether going back
 * exits the SDK UI or returns to the previous view.
 */
package com.nd.hwsdk.pay.views;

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
import com.nd.hwsdk.entry.BuyInfo;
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
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * SP计费页面<br />
 *
 * @description 该类为SP计费和短信充值界面
 */
public class NDWebPayView extends NdFrameInnerContent {
	/**
	 * The PendingIntent in sendMessage, the filter registered before sending and the receiver's
	 * check all use this one action string, so they must stay equal.
	 */
	public static final String MESSAGE_SENT_ACTION = "com.android.sms.ndsns.MESSAGE_SENT";
    /**
     * Marker searched for in every URL passed to shouldOverrideUrlLoading; once it has been seen,
     * mOrderSnUsed stays true for the life of this view.
     */
    private static final String OrderSnUsed = "OrderSnUsed=";

	/**
	 * Built in code by initView and added to the layout's container rather than inflated, so it is
	 * null until initView has run.
	 */
	private WebView nd2_91bean_manage;
	/**
	 * 网页Gy计费地址
	 */
	private String webPayURL;
	/**
	 * 网页加载进度
	 */
	private ProgressBar mLoadingProgress;
	/**
	 * 短信计费通知
	 */
	private boolean payAfterRecharge = false;

	private int initHeight;

	/**
	 * Cancelled and cleared by cancelPostTask.
	 */
	private AsyncTask mPostTask;

	/**
	 * Set only on first entry; the SMS-sent handler checks it before loading the ReturnUrl.
	 */
	private WebViewClient webViewClient;

	public NDWebPayView(Context context) {
		super(context);
		payAfterRecharge = false;
	}

	/**
	 * Hides the title bar, both title buttons and the bottom bar, and keeps content out of a
	 * ScrollView so the WebView fills the frame and scrolls on its own.
	 */
	@Override
	protected void configureFrameView() {
		/** 设置二级界面的TitleBar是否隐藏，true为显示 */
		mTitleBarEnable = false;
		/** 设置二级界面左上按钮的显示与隐藏，true为显示 */
		mLeftBtnEnable = false;
		/** 设置二级界面标题栏的文字 */
		mTitle = null;
		/** 设置二级界面右上按钮的显示与隐藏，true为显示 */
		mRightBtnEnable = false;
		/** 设置二级界面右上按钮显示的文字 */
		mRightBtnTxt = null;
		/** 设置二级界面右上按钮响应 */
		mRightAction = null;
		/** 设置二级界面BottomBar的显示与隐藏，true为显示 */
		mIsBottomBarEnable = false;
		/**
		 * 指示二级界面主体内容部分是否在ScrollView里显示 true： 二级界面主体内容部分在ScrollView里显示 false：
		 * 二级界面主体内容部分不在ScrollView里显示,可自行添加View,或是ListView 地步也没得到数据的Button
		 */
		mIsContentScroll = false;
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		// The layout must contain nd_web_load_progress and nd_91bean_manage_layout, which initView
		// looks up.
		return inflater.inflate(R.layout.nd_more_bean_recharge, null);
	}

	@Override
	protected void initView(View v) {
		/** 页面加载进度 */
		mLoadingProgress = (ProgressBar) v.findViewById(R.id.nd_web_load_progress);

		LinearLayout linearLayout = (LinearLayout) this
				.findViewById(R.id.nd_91bean_manage_layout);
		nd2_91bean_manage = new WebView(this.getContext());

		nd2_91bean_manage.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		nd2_91bean_manage.setBackgroundColor(0); // 透明
		nd2_91bean_manage.setVerticalScrollBarEnabled(true);
		// The alert and confirm handlers in WebChromeClientPrivate only come into play because
		// scripts are enabled here.
		nd2_91bean_manage.getSettings().setJavaScriptEnabled(true);
		nd2_91bean_manage.getSettings().setCacheMode(
				WebSettings.LOAD_NORMAL);
		linearLayout.addView(nd2_91bean_manage, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void _initContent(boolean aIsFrist, int paramFromViewId) {
		// Runs on every entry, first or not, so the WebView gets key focus again each time the
		// view is shown.
		if (nd2_91bean_manage != null) {
			nd2_91bean_manage.requestFocus();
		}
		UtilControlView.getIntent().removeExtra(
				"ND2Bean91ManageView_smsValueParam");
		// Setup and loading happen only on first entry; later entries keep the page and history
		// already loaded.
		if (aIsFrist) {// 第一次进入页面
			ContentMessage msg = UtilControlView.getMessage(ConstantMessageId.WebPay_Params);
			BuyInfo buyInfo = (BuyInfo) msg.get("BuyInfo");
			// The message is removed once read, so the BuyInfo is consumed by a single entry.
			UtilControlView.removeMessage(msg);
			
			// Parameters below are joined with "&", not "?", so this base URL is expected to
			// already carry a query string.
			webPayURL = CommplatformSdk.getInstance().getWebPayURL(getContext());
			/**
			 * 添加网络请求参数
			 */
			if (buyInfo != null) {
				webPayURL += "&CooOrderSerial=" + URLEncoder.encode(buyInfo.getSerial());
				// Paymoney is count times unit price, turned into text by String.valueOf and then
				// URL-encoded.
				webPayURL += "&Paymoney=" + URLEncoder.encode(String.valueOf(buyInfo.getCount() * buyInfo.getProductPrice()));
				webPayURL += "&ProductName=" + URLEncoder.encode(buyInfo.getProductName());
			}
			
			// Downloads are handed to whatever app handles ACTION_VIEW for the URL instead of
			// being fetched inside the WebView.
			nd2_91bean_manage.setDownloadListener(new DownloadListener() {
				@Override
				public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype,long contentLength) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					nd2_91bean_manage.getContext().startActivity(intent);
				}
			});
			// 防止调用系统浏览器打开网页，重写WebViewClient public boolean
			// shouldOverrideUrlLoading(WebView view, String url)
			webViewClient = new WebViewClientPrivate();
			nd2_91bean_manage.setWebViewClient(webViewClient);
			nd2_91bean_manage.setWebChromeClient(new WebChromeClientPrivate());
			nd2_91bean_manage.loadUrl(webPayURL);
		}
	}

	/**
	 * Static entry point: wraps the BuyInfo in a WebPay_Params message that _initContent reads on
	 * first entry, then shows view 6001.
	 */
	public static final void showNDWebPayView(Context context, BuyInfo buyInfo) {
		ContentMessage msg = new ContentMessage(ConstantMessageId.WebPay_Params);
		msg.put("BuyInfo", buyInfo);
		UtilControlView.showView(context, -1, 6001, msg);
	}

	/**
	 * Filled by the SmsSend branch from the Text, SPNo and ReturnUrl parameters, cleared before
	 * each parse, and read again by the receiver when the send result arrives.
	 */
	private HashMap<String, String> smsParams = new HashMap<String, String>();
	/**
	 * Registered just before each send and unregistered by the first sent-result it handles, so
	 * each SMS request gets one callback.
	 */
	private BroadcastReceiver snsSendRechargeSMS = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			if (intent.getAction().equals(MESSAGE_SENT_ACTION)) {
				handleSmsReceived(intent, ctx);
			}
		}

		private void handleSmsReceived(Intent intent, Context ctx) {
			String action = intent.getAction();
			if (MESSAGE_SENT_ACTION.equals(action)) {
				handleSmsSent(intent, ctx);
			}
		}

		private void handleSmsSent(Intent intent, Context ctx) {
			// The SMS stack attaches RESULT_OK or one of the SmsManager error codes to the sent
			// broadcast.
			int mResultCode = this.getResultCode();
			// Unregistering before acting means the next SmsSend action can register the same
			// receiver again.
			ctx.unregisterReceiver(snsSendRechargeSMS);
			switch (mResultCode) {
			case Activity.RESULT_OK:
				/**
				 * 点击发送后，发送短信操作执行完调用返回正确地址，客户端可以更新余额
				 */
				if(smsParams.get("ReturnUrl") != null && webViewClient != null) {
					// The ReturnUrl may be relative, so it is resolved against webPayURL before
					// being loaded.
					nd2_91bean_manage.loadUrl(getDirectUrl(webPayURL,smsParams.get("ReturnUrl")));
				}
				
				/** 当SP计费是通过短信充值后，回调返回失败状态码 */
				if (payAfterRecharge) {
					NDProcessResult.setResult(2, -6004);
				}
				break;
			// Every error code shows the same failure toast and leaves the current page in place.
			case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			case SmsManager.RESULT_ERROR_NO_SERVICE:
				Toast.makeText(ctx, ctx.getString(R.string.nd_send_sms_failure),
						Toast.LENGTH_LONG).show();
				break;
			case SmsManager.RESULT_ERROR_RADIO_OFF:
				Toast.makeText(ctx, ctx.getString(R.string.nd_send_sms_failure),
						Toast.LENGTH_LONG).show();
				break;
			case SmsManager.RESULT_ERROR_NULL_PDU:
			default:
				Toast.makeText(ctx, ctx.getString(R.string.nd_send_sms_failure),
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	// 监听返回键

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here; other keys go to the superclass.
		boolean isProcessed = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// The same rule as the BackToClient link: after OrderSnUsed= has appeared the whole
			// SDK UI exits, otherwise only the previous view is shown.
			if(mOrderSnUsed)
				UtilControlView.exit();
			else UtilControlView.showPreView(null);
			break;
		}
		default: {
			isProcessed = super.onKeyDown(keyCode, event);
			break;
		}
		}
		return isProcessed;
	}

	/**
	 * Only ever changes from false to true, because the assignment in shouldOverrideUrlLoading
	 * keeps the old value when the marker is absent.
	 */
	private boolean mOrderSnUsed = false;
	
	private class WebViewClientPrivate extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// On a load error the whole frame content, the WebView included, is replaced by the
			// network-error layout showing the WebView's description.
			NDWebPayView.this.removeAllViews();
			NDWebPayView.this.addView(LayoutInflater.from(NDWebPayView.this.getContext()).inflate(R.layout.nd_network_error, null),
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			TextView openSiteTV = (TextView) NDWebPayView.this
					.findViewById(R.id.nd_error_desc);
			openSiteTV.setText(description);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// A certificate error cancels the load rather than proceeding, so such a page is not
			// shown.
			handler.cancel();
		}

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			mOrderSnUsed = url.indexOf(OrderSnUsed) != -1 ? true : mOrderSnUsed;
			// Actions are recognized by a substring match of webActionUrl plus the action name
			// anywhere in the URL, tested in this order; the first match wins.
			if (url.indexOf(ND2UIConstant.webActionUrl + "QueryConsumeRecord") != -1) {
				UtilControlView.showView(ConstantView.MoreConsumesView, null);
				return true;
			} else if (url.indexOf(ND2UIConstant.webActionUrl + "QueryCreditRecord") != -1) {
				UtilControlView.showView(ConstantView.MoreRechargesView, null);
				return true;
			} else if (url.indexOf(ND2UIConstant.webActionUrl + "BackToClient") != -1) {
				if(mOrderSnUsed)
					UtilControlView.exit();
				else UtilControlView.showPreView(null);
				
				return true;
			} else if (url.indexOf(ND2UIConstant.webActionUrl + "SmsSend") != -1) {
				// An SMS is sent only while the WebView's current page is on the same host as
				// webPayURL; otherwise the link is consumed with no action.
				if (!isPayHostPage(view)) {
					return true;
				}
				// Segments are matched by substring and the value is everything after the first
				// key, URL-decoded. For example "...&SPNo=12345&Text=a%20b" yields SPNo "12345"
				// and Text "a b".
				String[] splitStr = url.split("&");
				smsParams.clear();
				for (String strs : splitStr) {
					if (strs.indexOf("Text=") != -1) {
						String[] s = strs.split("Text=", 2);
						smsParams.put("Text", URLDecoder.decode(s[1]));
					} else if (strs.indexOf("SPNo=") != -1) {
						String[] s = strs.split("SPNo=", 2);
						smsParams.put("SPNo", URLDecoder.decode(s[1]));
					} else if (strs.indexOf("ReturnUrl=") != -1) {
						String[] s = strs.split("ReturnUrl=", 2);
						smsParams.put("ReturnUrl", URLDecoder.decode(s[1]));
					} 
				}
				// Sending starts as soon as any one of the three keys was found; a missing SPNo or
				// Text reaches sendMessage as null.
				if (!smsParams.isEmpty()) {
					// 注册一个发送短信的广播
					IntentFilter sendFilter = new IntentFilter();
					sendFilter.addAction(MESSAGE_SENT_ACTION);
					// The receiver is registered before sending, so the sent broadcast cannot
					// arrive before it.
					getContext().registerReceiver(
							snsSendRechargeSMS,
							new IntentFilter(MESSAGE_SENT_ACTION));
					sendMessage(getContext(), smsParams.get("SPNo"),
							smsParams.get("Text"));
				}
				// Always consumed, so the action URL itself never loads in the WebView.
				return true;
			} else if (url.indexOf(ND2UIConstant.webActionUrl + "DownApp") != -1) {
				DownAppUtil downAppUtil = new DownAppUtil();
				// The DownApp result decides whether the WebView skips loading this URL.
				return downAppUtil.downApp(NDWebPayView.this, NDWebPayView.this.getContext(), url);
			} else if (url.indexOf(ND2UIConstant.webActionUrl + "CallPhone") != -1) {
				String[] splitStr = url.split("&");
				String phoneNo = null;
				for (String strs : splitStr) {
					if (strs.indexOf("PhoneNo=") != -1) {
						// Takes the decoded text after PhoneNo= in the first segment that contains
						// it.
						phoneNo = URLDecoder.decode(strs.split("PhoneNo=")[1]);
						break;
					}
				}
				if (phoneNo != null) {
					Intent dial = new Intent("android.intent.action.VIEW",Uri.parse("tel://"+ phoneNo));
					// Any failure to start the dial activity, for example no app handling tel
					// URIs, is ignored.
					try {
						UtilControlView.getContext().startActivity(dial);	
					} catch (Exception e) {
					}
				}
				return true;
			}
			// Other URLs fall through to the default handling, which loads them in this WebView.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			/** 当SP计费是通过短信充值后，更改状态码通知外界充值提交 */
			if (payAfterRecharge) {
				if (NDProcessResult.hasResult(2)) {
					NDProcessResult.setResult(2,-24003);
				}
			}
		}
	}

	private class WebChromeClientPrivate extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message,final JsResult result) {
			// The alert becomes a non-cancelable native dialog; the script stays blocked until OK
			// confirms the JsResult.
			new AlertDialog.Builder(getContext())
					.setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new AlertDialog.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									result.confirm();
								}
							}).setCancelable(false).create().show();
			return true;
		};

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			// Non-cancelable, so the page's confirm() resolves only through OK (confirm) or the
			// neutral button (cancel).
			new AlertDialog.Builder(getContext())
					.setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									result.confirm();
								}
							})
					.setNeutralButton(android.R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									result.cancel();
								}
							}).setCancelable(false).show().setCanceledOnTouchOutside(false);
			return true;
		};

		@Override
		public void onCloseWindow(WebView window) {
			// A page calling window.close() returns to the previous view.
			UtilControlView.showPreView(null);
		}

		/**
		 * 加载进度
		 * 
		 * @param view
		 * @param newProgress
		 */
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

	/**
	 * 由于有的页面使用相对地址表示页面链接（原网址为 http://www.xx.com/abc/ 现在的网址为
	 * http://www.xx.com/abc/xxxx.html 有页面连接中钟是一xxxx.html 显示的，计算其实际地址的其实是
	 * http://www.xx.com/abc/xxxx.html
	 * 一种是以/开头 显示的页面链接为/guide/xxxx.html 其实际地址应该为 http://www.xx.com/guide/xxxx.html
	 * 
	 * @param newUrl
	 * @return String
	 */
	private String getDirectUrl(String oldUrl, String newUrl) {
		// Null, empty and absolute http or https URLs are returned unchanged. A leading "/" is
		// joined to the scheme and host of oldUrl; any other path replaces what follows the last
		// "/" of oldUrl.
		String resultUrl = newUrl;
		if (newUrl != null && newUrl.length() != 0 // 为空
				&& !newUrl.startsWith("http://") // 是否是带http://开头的地址
				&& !newUrl.startsWith("https://")) { // 是否是带https开头的地址
			char charFirst = newUrl.charAt(0); // 某些情况/ 为偶开头
			if (charFirst == '/') {
				if (oldUrl.startsWith("http://")
						|| oldUrl.startsWith("https://")) {
					String[] httpStr = oldUrl.split("//");
					String[] oldUrls = httpStr[1].split("/");
					// Builds scheme, "//", the first path segment after "//" (the host part), "/"
					// and then newUrl as given.
					resultUrl = httpStr[0] + "//" + oldUrls[0] + "/" + newUrl;
				}
			} else {
				int pos = oldUrl.lastIndexOf('/');
				if (pos < 1 || oldUrl.charAt(pos - 1) != '/') {
					resultUrl = oldUrl.substring(0, pos + 1) + newUrl;
				} else {
					resultUrl = oldUrl + '/' + newUrl;
				}
			}
		}

		return resultUrl;
	}

	/**
	 * 发送短信
	 * 
	 * @param mContext
	 * @param Number
	 * @param Text
	 */
	public void sendMessage(Context mContext, String Number, String Text) {
		Intent intent;
		SmsManager smsManager;
		ArrayList<String> messages;
		ArrayList<PendingIntent> deliveryIntents;
		ArrayList<PendingIntent> sentIntents;

		smsManager = SmsManager.getDefault();
		// 拆分短信内容（手机短信长度限制）
		messages = smsManager.divideMessage(Text);
		deliveryIntents = new ArrayList<PendingIntent>(1);
		sentIntents = new ArrayList<PendingIntent>(1);
		intent = new Intent(MESSAGE_SENT_ACTION);
		sentIntents.add(PendingIntent.getBroadcast(mContext, 0, intent, 0));
		smsManager.sendMultipartTextMessage(Number, null, messages,
				sentIntents, deliveryIntents);
	}

	/**
	 * @param aAgencyBuyOrderSerial
	 *            订单号
	 */
	public static void payForAnother(String aAgencyBuyOrderSerial) {
		// Opens MoreBeanRechargeView with the order serial in a PayForAnotherOrderSerial message;
		// it does not show this view.
		ContentMessage msg = new ContentMessage(ConstantMessageId.PayForAnotherOrderSerial);
		msg.put("OrderSerial", aAgencyBuyOrderSerial);
		UtilControlView.showView(ConstantView.MoreBeanRechargeView, msg);
	}

	private boolean isPayHostPage(WebView view) {
		String current = view.getUrl();
		// Returns false before any page or webPayURL exists. Hosts are compared
		// case-insensitively, and a null pay host also gives false.
		if (current == null || webPayURL == null) {
			return false;
		}
		String payHost = Uri.parse(webPayURL).getHost();
		String pageHost = Uri.parse(current).getHost();
		return payHost != null && payHost.equalsIgnoreCase(pageHost);
	}

	private void cancelPostTask() {
		// Cancels with interruption and clears the reference, so a second call does nothing.
		if (mPostTask != null) {
			mPostTask.cancel(true);
			mPostTask = null;
		}
	}

	private void clearSessionCookie() {
		CookieSyncManager.createInstance(getContext());
		CookieManager cookieManager = CookieManager.getInstance();
		// Removes only session cookies, those without an expiry, from the WebView cookie store.
		cookieManager.removeSessionCookie();
	}

	/**
	 * 把cookie保存在webview中
	 * 
	 * @param httpclient
	 */
	private boolean saveCookieExt(DefaultHttpClient httpclient) {
		// Copies each cookie from the HTTP client's store into the WebView cookie manager as
		// name=value only, and returns false when the store is empty.
		List<Cookie> list = httpclient.getCookieStore().getCookies();
		if (list.size() > 0) {
			CookieSyncManager.createInstance(getContext());
			CookieManager cookieManager = CookieManager.getInstance();
			Cookie c;
			for (int i = 0; i < list.size(); i++) {
				c = list.get(i);
				// The key has no scheme; for example, domain ".a.com" with path "/" gives
				// ".a.com/".
				String url = c.getDomain() + c.getPath();
				String cookieItem = c.getName() + "="
						+ c.getValue();
				cookieManager.setCookie(url, cookieItem);
			}
			return true;
		}
		return false;
	}

	/**
	 * loadHttpResponseDataToWebView
	 * 
	 * @param response
	 */
	private void loadHttpResponseDataToWebView(HttpResponse response) {
		// Reads the body line by line and joins the lines with "\r\n", so the last line also ends
		// with it. It then closes the stream and loads the text as HTML with webPayURL as base, so
		// relative links resolve against it.
		InputStream inStream;
		try {
			inStream = response.getEntity().getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inStream));
			/**
			 * 从流中读取数据
			 */
			StringBuilder sb = new StringBuilder();
			String line = null;
			String data = "";
			try {
				while ((line = reader.readLine()) != null) {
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
			data = sb.toString();

			if (nd2_91bean_manage != null)
				nd2_91bean_manage.loadDataWithBaseURL(webPayURL, data,
						"text/html", "utf-8", null);

		} catch (IllegalStateException e) {
			// Failures are only logged, and nothing is loaded into the WebView.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
