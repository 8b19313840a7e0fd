/*
 * Shows a third-party OAuth login page in an embedded WebView and turns the provider's redirect
 * into an account login. On a fresh show, _initContent reads the chosen platform from the
 * Login3rdPlatform message, requests that platform's config, and loads the authorization URL built
 * from it. WebViewClientPrivate checks every page start. Once a URL begins with the configured
 * redirect, or carries oauth_verifier or access_token, loading stops and the query string is sent
 * for verification. A verified login exits at once when a non-guest uin is already logged in;
 * otherwise bindDefault91Account binds an account before exiting. Failures go back to the previous
 * view.
 */
package com.nd.hwsdk.account.views;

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

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.entry.ThirdAccountTypeInfo;
import com.nd.hwsdk.entry.ThirdPartyPlatform;
import com.nd.hwsdk.entry.ThirdPlatformConfig;
import com.nd.hwsdk.phone.model.BindPhoneFlow;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.util.ND2UITitleUserInfo;
import com.nd.hwsdk.util.ND3rdPlatformSorter;
import com.nd.hwsdk.util.NDProcessResult;
import com.nd.hwsdk.widget.NdFrameInnerContent;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

/**
 * 第三方平台登录授权界面
 */
public class NDAccountOAuthView extends NdFrameInnerContent {

	/**
	 * Set only by the config callback in _initContent. It supplies the redirect URL prefix that
	 * checkOAuth matches, and the first page is loaded only after it is set.
	 */
	private ThirdPlatformConfig mConfig;

	/**界面的控件*/
	private WebView mWebView;

	private WebViewClient mWebViewClient;

	/**
	 * Visible while page progress is between 0 and 99 and hidden otherwise; see onProgressChanged.
	 */
	private ProgressBar mLoadingProgress;

	/**
	 * Platform chosen on the list screen. Its type keys both the config request and the OAuth
	 * verification.
	 */
	private ThirdPartyPlatform mPlatform;

	public NDAccountOAuthView(Context context) {
		super(context);
	}
	
	@Override
	protected void configureFrameView() {
		super.mTitleBarEnable 	= true;
		super.mLeftBtnEnable 	= true;
		// The title is left null here because _initContent fills it with the platform name once
		// the platform is known.
		super.mTitle 		= null;
		super.mRightBtnEnable = false;
		super.mRightBtnTxt	= null;
		super.mRightAction	= null;
		super.mIsBottomBarEnable 	= false;
		super.mIsContentScroll		= false;
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_more_bean_recharge, null);
	}

	@Override
	protected void initView(View view) {		
		// The progress bar comes from the inflated layout. The WebView is built in code and added
		// to the container at full size.
		mLoadingProgress = (ProgressBar)view.findViewById(R.id.nd_web_load_progress);
		
		LinearLayout webview_container = (LinearLayout)findViewById(R.id.nd_91bean_manage_layout);
		
		mWebView = new WebView(getContext());
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setBackgroundColor(Color.WHITE);		
		mWebView.setVerticalScrollBarEnabled(true);
		// Pages may run scripts, and their alert and confirm dialogs are routed through
		// WebChromeClientPrivate.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
		webview_container.addView(mWebView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		
		// Each time this view becomes invisible, the WebView cache is cleared, disk files included
		// (true).
		setOnInvisibleListener(new OnInvisibleListener() {
			
			@Override
			public void onInvisible(int fromVid) {
				mWebView.clearCache(true);
			}
		});
	}

	/**判断是否是返回*/
	@Override
	protected void _initContent(boolean isNew, int back_from_vid) {	
		mWebView.clearFormData();
		if (mWebView != null){
            mWebView.requestFocus();
        }
		
		// Clients, download handling and the config request are set up only on a fresh show.
		// Returning from another view keeps the current page as it is.
		if(isNew){
			mWebView.setWebViewClient(mWebViewClient = new WebViewClientPrivate());
				
			// Downloads are not saved by the WebView; the URL is handed to an external app through
			// an ACTION_VIEW intent.
			mWebView.setDownloadListener(new DownloadListener() {	
				@Override
				public void onDownloadStart(String url, String userAgent, String contentDisposition,
						String mimetype, long contentLength) {//调用手机的浏览器来完成
					Uri uri = Uri.parse(url);
					Intent viewIntent = new Intent(Intent.ACTION_VIEW,uri);
					mWebView.getContext().startActivity(viewIntent);
				}
			});
			mWebView.setWebChromeClient(new WebChromeClientPrivate());
			// Precondition: the list screen must have posted a Login3rdPlatform message holding a
			// ThirdPartyPlatform under "platform" before this view is shown.
			mPlatform = (ThirdPartyPlatform)UtilControlView.getMessage(ConstantMessageId.Login3rdPlatform).get("platform");
			String type = mPlatform.getType();
			
			mTitle = getContext().getString(R.string.nd_account_sina_title_format, mPlatform.getName());
			notifyTitleBarStatus();
			// On success, the authorization URL is built from the config, the platform type and
			// the id CommplatformSdk holds for that type. A nonzero code only shows a response
			// toast and loads nothing.
			CallbackListener<ThirdPlatformConfig> listener = new CallbackListener<ThirdPlatformConfig>(){						
				@Override
				public void callback(int code, ThirdPlatformConfig content) {
					notifyLoadStatus(false);
					if(code == 0){
						mConfig = content;
						mWebView.loadUrl(content.getUrl(mPlatform.getType(), CommplatformSdk.getInstance().getThirdplatformId(getContext(), mPlatform.getType())));
					}else{
						HttpToast.showResponseToast(this, getContext(), code);
					}
				}										
			};
			add(listener);
			// Every request in this view follows the same order: the listener is passed to add,
			// then the request is issued, then the loading indicator is turned on. Each of this
			// view's callbacks turns the indicator off first.
			notifyLoadStatus(false);
			CommplatformSdk.getInstance().getThirdPlatformConfig(getContext(), type,listener);
			notifyLoadStatus(true);			
			
		}		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Each handler returns true, so the WebView does not show its own dialog and waits for
	 * result.confirm or result.cancel from these buttons.
	 */
	private class WebChromeClientPrivate extends WebChromeClient {
		
		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setMessage(message);
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}				
			});
			builder.setNeutralButton(android.R.string.cancel,new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();					
				}				
			});
			// Because the dialog can be neither cancelled nor closed by an outside touch, the
			// page's JsResult is answered only through one of the two buttons.
			builder.setCancelable(false);
			AlertDialog dlg = builder.show();
			dlg.setCanceledOnTouchOutside(false);
			return true;
		}
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setMessage(message);
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}				
			});			
			// Since the alert is not cancelable, OK is the only way to close it and confirm the
			// result.
			builder.setCancelable(false);
			AlertDialog dlg = builder.create();
			dlg.show(); 
			return true;
		}
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {			
			// For example, progress 45 shows the bar and 100 hides it. Negative values are treated
			// as finished.
			if (newProgress < 0 || newProgress >= 100) {
				mLoadingProgress.setVisibility(View.GONE);
			} else {	
				mLoadingProgress.setVisibility(View.VISIBLE);
			}
		};
		
		@Override
		public void onCloseWindow(WebView window) {				
			// A page calling window.close() sends the user back to the previous view.
			UtilControlView.showPreView(null);
		};	
	}
	
	private class WebViewClientPrivate extends WebViewClient {		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);					
			view.requestFocus();
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// On a load error, the whole content, WebView included, is replaced by the network
			// error layout, and the error description is shown in it.
			NDAccountOAuthView.this.removeAllViews();
			NDAccountOAuthView.this.addView(LayoutInflater.from(getContext()).inflate(R.layout.nd_network_error, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
			((TextView)findViewById(R.id.nd_error_desc)).setText(description);
		}
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Any certificate error cancels the load rather than proceeding.
			handler.cancel();
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {			
			return super.shouldOverrideUrlLoading(view, url);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {					
			super.onPageStarted(view, url, favicon);			
			// Checking at page start catches the redirect before the redirect page itself loads;
			// stopLoading in checkOAuth then halts it.
			checkOAuth(view, url);			
		}
		
		/**
		 * Returns true for a URL that ends the OAuth exchange and false otherwise; onPageStarted
		 * ignores the result. For example, a URL containing both "error=" and "denied" counts as a
		 * refusal and returns to the previous view. Any other matching URL has its query sent for
		 * verification.
		 */
		private boolean checkOAuth(WebView view, String url){				    	
		    if(url.startsWith(mConfig.getRedirectUrl()) 
	    			|| url.indexOf("oauth_verifier") >= 0
	    			|| url.indexOf("access_token") >= 0){
	    		mWebView.stopLoading();
	    		if(url.indexOf("error=") >= 0 
	    				&& url.indexOf("denied") >= 0){//请求不成功				    			
	    			UtilControlView.showPreView(null);
	    			return true;
	    		}else{
	    			try {
	    				// getQuery gives the text between ? and any #, or null when there is no ?.
	    				// That value is passed to the SDK unchanged.
	    				String query = new URL(url).getQuery();
	    				if(TextUtils.isEmpty(query)){}						    					
	    				CallbackListener<ThirdAccountTypeInfo> listener = new CallbackListener<ThirdAccountTypeInfo>(){												
							@Override
							public void callback(int code, ThirdAccountTypeInfo contentMessage) {
								notifyLoadStatus(false);		
								// The BindPhoneFlow request flag is cleared on every outcome,
								// before the code is checked.
								BindPhoneFlow.setHasRequest(false);
								if(code == 0){		
									String uin = CommplatformSdk.getInstance().getLoginUin();				
									// A non-empty uin outside a guest login leads to recording
									// result 1, bumping this account type in the sorter and
									// exiting. A guest login or an empty uin goes through
									// bindDefault91Account first.
									if(uin != null && uin.length() > 0 && !CommplatformSdk.getInstance().isGuestLogin()){//说明已经进行了绑定
										NDProcessResult.setResult(1, 0);
										ND3rdPlatformSorter sorter = new ND3rdPlatformSorter(getContext());
										sorter.increase(getContext(), String.valueOf(contentMessage.getAccountType()));
										ND2UITitleUserInfo.getInstance().setThirdPartyPlatform(contentMessage);
										UtilControlView.exit();
									}else{
										bindDefault91Account();
									}
								}else{
									UtilControlView.showPreView(null);
									HttpToast.showResponseToast(this, getContext(), code);
								}
							}					
						};
						add(listener);
						notifyLoadStatus(false);
						// The platform type and raw query go to the SDK, which returns the account
						// type later used for sorting and for the title bar info.
						CommplatformSdk.getInstance().verifyThirdPlatformOAuth(getContext(), mPlatform.getType(), query, listener);
						notifyLoadStatus(true);
	    			} catch (MalformedURLException e) {					
	    				// A malformed URL is only logged. checkOAuth still returns true, and the
	    				// page stays stopped.
	    				e.printStackTrace();
	    			}
	    		}		
	    		return true;
			}
			return false;
		}		
	}
	
	/**
	 * On success, records results 1 and 3, each with code 0, then updates the sorter and title
	 * info as the already-bound path does before exiting. On failure, goes back and shows a toast.
	 */
	private void bindDefault91Account(){//自动绑定,不弹框
		CallbackListener<ThirdAccountTypeInfo> listener = new CallbackListener<ThirdAccountTypeInfo>(){												
			@Override
			public void callback(int code, ThirdAccountTypeInfo contentMessage) {
				notifyLoadStatus(false);				
				if(code == 0){
					NDProcessResult.setResult(1, code);
					NDProcessResult.setResult(3, code);
					ND3rdPlatformSorter sorter = new ND3rdPlatformSorter(getContext());
					sorter.increase(getContext(), String.valueOf(contentMessage.getAccountType()));
					ND2UITitleUserInfo.getInstance().setThirdPartyPlatform(contentMessage);
					UtilControlView.exit();
				}else{
					UtilControlView.showPreView(null);
					HttpToast.showResponseToast(this, getContext(), code);
				}
			}					
		};
		add(listener);
		notifyLoadStatus(false);
		CommplatformSdk.getInstance().bindDefault91Account(getContext(), listener);
		notifyLoadStatus(true);
	}
	
	/**
	 * Splits on & and then on =, URL-decoding values, and also stores the whole input under "url".
	 * Example: "a=1&b=x%20y" gives a to "1" and b to "x y". "c=" splits into one piece and is
	 * dropped, "k=a=b" stores k as "a", and null returns an empty Bundle. With a full URL, the
	 * text before ? becomes part of the first key.
	 */
	public static Bundle decodeUrl(String url){//URL解析目前只支持这种方式 key=value&key=value&key=value
		Bundle params = new Bundle();
        if(url != null){
        	params.putString("url", url);
        	String [] array = url.split("&");        	
        	for(String s : array){        		
        		String [] value = s.split("=");
        		if(value.length > 1){
        			params.putString(value[0], URLDecoder.decode(value[1]));
        		}
        	}        	
        	return params;
        }
        return params;
	}
}
