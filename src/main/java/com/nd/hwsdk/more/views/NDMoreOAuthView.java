/*
 * Shows a third-party platform's OAuth page inside a WebView and turns the redirect it produces
 * into a bind or verify request. _initContent reads the platform and the already bound accounts
 * from a pending SetLogin3rdPlatform message, fetches the platform config, then loads the config's
 * authorization URL. WebViewClientPrivate checks every page start; once the URL hits the redirect
 * URL or carries a token marker, it stops loading and sends the query string to bind3rdAccount for
 * an unbound platform or to verify3rdAccount for a bound one. Success, failure and user denial all
 * return to the previous view.
 */
package com.nd.hwsdk.more.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.entry.ThirdAccountTypeInfo;
import com.nd.hwsdk.entry.ThirdPartyPlatform;
import com.nd.hwsdk.entry.ThirdPlatformConfig;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.widget.NdFrameInnerContent;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;

public class NDMoreOAuthView extends NdFrameInnerContent {

	/**
	 * Platform being authorized, taken from the message; its type keys every request and its name
	 * fills the title.
	 */
	private ThirdPartyPlatform mPlatform;
	/**
	 * Bound accounts from the same message; getBinded searches it, bind appends to it and verify
	 * flags an entry as validated.
	 */
	private List<ThirdAccountTypeInfo> mBinded;

	private ProgressBar mLoadingProgress;
	private WebView nd2_91bean_manage;
	private WebViewClient webViewClient;
	/**
	 * Assigned in the config callback just before the first loadUrl, so checkOAuth can read its
	 * redirect URL on every page start.
	 */
	private ThirdPlatformConfig mConfig;

	public NDMoreOAuthView(Context context) {
		super(context);
	}

	/*							ABS								  */
	@Override
	protected void configureFrameView() {
		mTitleBarEnable = true;
		mLeftBtnEnable = true;
		// Left null here because the platform is unknown until _initContent reads the message.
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

	/**
	 * Builds the WebView in code and adds it to the layout container, filling both dimensions.
	 */
	protected void initView(View v) {
		mLoadingProgress = (ProgressBar) v.findViewById(R.id.nd_web_load_progress);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.nd_91bean_manage_layout);
		nd2_91bean_manage = new WebView(getContext());
		nd2_91bean_manage.setScrollBarStyle(0);
		nd2_91bean_manage.setBackgroundColor(Color.WHITE);
		nd2_91bean_manage.setVerticalScrollBarEnabled(true);
		nd2_91bean_manage.getSettings().setSaveFormData(false);
		// JavaScript is on so page scripts run; their alert and confirm calls reach
		// WebChromeClientPrivate.
		nd2_91bean_manage.getSettings().setJavaScriptEnabled(true);
		nd2_91bean_manage.getSettings().setCacheMode(0);
		linearLayout.addView(nd2_91bean_manage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// clearCache(true) also removes disk files, so each time the view is hidden the page cache
		// is dropped.
		setOnInvisibleListener(new OnInvisibleListener() {
			
			@Override
			public void onInvisible(int type) {
				nd2_91bean_manage.clearCache(true);
			}
		});
	}

	/**
	 * Clients and the page load are set up only when enableLoadPanel is true, and the page loads
	 * only if the message is present.
	 */
	protected void _initContent(boolean enableLoadPanel, int previousViewId) {
		if (nd2_91bean_manage != null) {
			nd2_91bean_manage.requestFocus();
		}
		if(enableLoadPanel) {
			// Downloads are not handled in the WebView; the URL goes out as an ACTION_VIEW intent.
			nd2_91bean_manage.setDownloadListener(new DownloadListener() {
				public void onDownloadStart(String url,
						String userAgent, String contentDisposition,
						String mimetype, long contentLength) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					nd2_91bean_manage.getContext().startActivity(intent);
				}
			});
			webViewClient = new WebViewClientPrivate();
			nd2_91bean_manage.setWebViewClient(webViewClient);
			nd2_91bean_manage.setWebChromeClient(new WebChromeClientPrivate());
	
			ContentMessage message = UtilControlView.getMessage(ConstantMessageId.SetLogin3rdPlatform);
			if(message!=null) {
				mPlatform = (ThirdPartyPlatform)message.get("platform");
				mBinded = (List<ThirdAccountTypeInfo>)message.get("binded");
				// Removing the message means a later call without a new message skips the load.
				UtilControlView.removeMessage(ConstantMessageId.SetLogin3rdPlatform);
				
				mTitle = getContext().getString(R.string.nd_account_sina_title_format, mPlatform.getName());
				notifyTitleBarStatus();
				
				// Flag 0 stores the config and loads the URL built from the platform type and its
				// SDK id; any other flag shows an error toast and leaves the page empty.
				CallbackListener<ThirdPlatformConfig> callback = new CallbackListener<ThirdPlatformConfig>()
				{
					public void callback(int flag, ThirdPlatformConfig t)
					{
						notifyLoadStatus(false);
						if(flag==0)
						{
							mConfig = t;
							nd2_91bean_manage.loadUrl(t.getUrl(mPlatform.getType(), CommplatformSdk.getInstance().getThirdplatformId(getContext(), mPlatform.getType())));
						}
						else
						{
							HttpToast.showResponseToast(this,getContext(), flag);
						}
					}
				};
				add(callback);
				// The indicator is shown around the async request; the callback hides it first
				// thing.
				notifyLoadStatus(false);
				CommplatformSdk.getInstance().getThirdPlatformConfig(getContext(), mPlatform.getType(), callback);
				notifyLoadStatus(true);
			}
		} 
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	private class WebViewClientPrivate extends WebViewClient {

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Replaces every child of this view, WebView included, with the network error layout
			// and shows the WebView's description text.
			removeAllViews();
			addView(LayoutInflater.from(getContext()).inflate(R.layout.nd_network_error, null), new LinearLayout.LayoutParams(
														ViewGroup.LayoutParams.MATCH_PARENT,
														ViewGroup.LayoutParams.MATCH_PARENT));
			((TextView) findViewById(R.id.nd_error_desc)).setText(description);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Any SSL error cancels the load instead of proceeding.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Checking at page start catches the redirect before its target page renders; the
			// boolean result is ignored.
			checkOAuth(view, url);
		}
		
		private boolean checkOAuth(WebView view, String url)
		{
			// Three triggers: the URL starts with the config's redirect URL, or contains
			// oauth_verifier or access_token anywhere, e.g. "...?oauth_token=a&oauth_verifier=b"
			// matches the second.
			if(url.startsWith(mConfig.getRedirectUrl())
					|| url.indexOf("oauth_verifier")>=0
					|| url.indexOf("access_token")>=0)
			{
				nd2_91bean_manage.stopLoading();
				// Denial needs both substrings, e.g. "?error=access_denied" returns to the
				// previous view without any request.
				if(url.indexOf("error=") >= 0 && url.indexOf("denied") >= 0)//user deny
				{
					UtilControlView.showPreView(null);
				}
				else
				{
					try {
						URL _url = new URL(url);
						// Only the query string is forwarded; if it is missing it becomes "" and
						// the request is still sent.
						String query = _url.getQuery();
						if(TextUtils.isEmpty(query))
						{
							query = "";
						}
						// No bound entry for this platform means a new bind; an existing one is
						// verified instead.
						ThirdAccountTypeInfo info = getBinded(mPlatform);
						if(info==null)
						{
							CallbackListener<ThirdAccountTypeInfo> callback = new CallbackListener<ThirdAccountTypeInfo>()
							{
								// On success bind appends the returned account and goes back; on
								// failure it goes back and shows the error toast.
								public void callback(int flag, ThirdAccountTypeInfo t)
								{
									notifyLoadStatus(false);
									if(flag==0)
									{
										bind(t);
									}
									else
									{
										UtilControlView.showPreView(null);
										HttpToast.showResponseToast(this,getContext(), flag);
									}
								}
							};
							add(callback);
							notifyLoadStatus(false);
							CommplatformSdk.getInstance().bind3rdAccount(mPlatform.getType(), query, getContext(), callback);
							notifyLoadStatus(true);
						}
						else
						{
							verify(query);
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
				}
				return true;
			}
			else
				return false;
		}
	}
	
	private class WebChromeClientPrivate extends WebChromeClient 
	{
	
		/**
		 * Replaces the JavaScript alert with a native dialog that only OK dismisses, confirming
		 * the result; returning true tells the WebView the alert is handled.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			new AlertDialog.Builder(getContext()).setMessage(message)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
	    		{
	    			public void onClick(DialogInterface dialog, int which)
	    			{
	    				result.confirm();
	    			}
	    		}).setCancelable(false).create().show();
			return true;
		}

		/**
		 * OK confirms and the neutral Cancel cancels; back and outside touches cannot dismiss it,
		 * so the result always gets one of the two.
		 */
		@Override
		public boolean onJsConfirm(WebView view, String url,
				String message, final JsResult result) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setMessage(message);
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which)
	    			{
	    				result.confirm();
	    			}
	    		});
			builder.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which)
	    			{
	    				result.cancel();
	    			}
	    		});
			builder.setCancelable(false);
			final AlertDialog dialog = builder.show();
			dialog.setCanceledOnTouchOutside(false);
			return true;
		}

		/**
		 * A page calling window.close returns to the previous view.
		 */
		public void onCloseWindow(WebView window) {
			UtilControlView.showPreView(null);
		}

		public void onProgressChanged(WebView view, int newProgress) {
			// Hidden at 100 or any out-of-range value, visible while loading, e.g. 40 shows it.
			if (newProgress < 0 || newProgress >= 100) {
				mLoadingProgress.setVisibility(View.GONE);
			} else {
				mLoadingProgress.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Stores the raw string under "url", then splits on & and =; for "a=1&b=x%20y" it adds a="1"
	 * and b="x y". Pairs without a value are skipped and anything after a second = is dropped.
	 */
	public static Bundle decodeUrl(String s) {
		Bundle params = new Bundle();
		if (s != null) {
			params.putString("url", s);
			String array[] = s.split("&");
			for (String parameter : array) {
				String v[] = parameter.split("=");
				if (v.length > 1) {
					params.putString(v[0], URLDecoder.decode(v[1]));
				}
			}
		}
		return params;
	}
	
	/**
	 * Matches the account type's string form against the platform type ignoring case and returns
	 * the first hit; null if the list is null or nothing matches.
	 */
	private ThirdAccountTypeInfo getBinded(ThirdPartyPlatform aPlatform)
	{
		String type = aPlatform.getType();
		if(mBinded!=null)
		{
			int size = mBinded.size();
			for(int i=0;i<size;i++)
			{
				if(String.valueOf(mBinded.get(i).getAccountType()).equalsIgnoreCase(type))
				{
					return mBinded.get(i);
				}
			}
			return null;
		}
		else
		{
			return null;
		}
	}
	
	private void bind(ThirdAccountTypeInfo t)
	{
		mBinded.add(t);
		UtilControlView.showPreView(null);
	}
	
	/**
	 * On success marks the first entry whose type equals the platform type exactly
	 * (case-sensitive, unlike getBinded) as validated; both outcomes return to the previous view.
	 */
	private void verify(String params)
	{
		CallbackListener<Object> callback = new CallbackListener<Object>()
		{
			public void callback(int flag, Object t)
			{
				notifyLoadStatus(false);
				if(flag==0)
				{
					
					for(int i=0;i<mBinded.size();i++)
					{
						if(String.valueOf(mBinded.get(i).getAccountType()).equals(mPlatform.getType()))
						{
							mBinded.get(i).setValidated(true);
							break;						
						}
					}
					UtilControlView.showPreView(null);
				}
				else
				{
					HttpToast.showResponseToast(this,getContext(), flag);
					UtilControlView.showPreView(null);
				}
			}
		};
		add(callback);
		notifyLoadStatus(false);
		CommplatformSdk.getInstance().verify3rdAccount(mPlatform.getType(), params, getContext(), callback);
		notifyLoadStatus(true);
	}
}
