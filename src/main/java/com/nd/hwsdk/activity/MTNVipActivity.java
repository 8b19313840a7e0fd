/*
 * Shows the VIP recharge page full screen in a WebView with JavaScript enabled. onCreate reads the
 * "RechargeUrl" value from the control center message for id 563031 and loads it only if it is
 * longer than three characters. A large indeterminate progress bar lives in its own window, added
 * through the WindowManager on create and removed on destroy. It is shown while a page loads and
 * hidden when loading finishes or fails. On a load error the page is swapped for an error layout
 * that shows the error description.
 */
package com.nd.hwsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.r.R;

public class MTNVipActivity extends Activity {
    private WebView mWebView;
    private FrameLayout rootView;
    private WindowManager.LayoutParams mLayoutParams;
    private WindowManager mWindowManager;
    private ProgressBar mProgerssBar;
    private Context mContext;
    private String mUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The title feature must be requested before setContentView runs below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;
        // The overlay window can be neither focused nor touched, so input goes past the spinner to
        // the page.
        mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        mWindowManager = (WindowManager) mContext.getSystemService("window");
        mProgerssBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleLarge);
        mProgerssBar.setIndeterminate(true);
        mProgerssBar.setVisibility(View.INVISIBLE);
        mProgerssBar.setIndeterminateDrawable(mProgerssBar.getContext().getResources().getDrawable(R.drawable.nd_progress_large));
        // The spinner sits in a separate window, so it must be removed with removeView in
        // onDestroy.
        mWindowManager.addView(mProgerssBar, mLayoutParams);
        rootView = new FrameLayout(mContext);
        setContentView(rootView);
        mWebView = new WebView(this);
        rootView.addView(mWebView);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // 0x00000000 is fully transparent ARGB, so the page is drawn over the window background.
        mWebView.setBackgroundColor(0x00000000); //设置背景色
        mWebView.setVerticalScrollBarEnabled(true); //垂直滚动条
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        
        //挂载WebViewClient用来处理HTTP请求
        mWebView.setWebViewClient(new WebViewClient() {
        	
        	 @Override
             public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        		 // Cancelling stops the load of any page with a certificate error instead of
        		 // proceeding.
        		 handler.cancel();
        	    }		
        	 
        	 @Override
        	public void onPageFinished(WebView view, String url) {
        		 super.onPageFinished(view, url);
        		 notifyLoadStatus(false);
        	}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				 super.onReceivedError(view, errorCode, description, failingUrl);
	        	 notifyLoadStatus(false);
	             // The WebView is dropped and the whole root replaced by the error layout, whose
	             // description view is then filled in.
	             rootView.removeAllViews();
	             LayoutInflater inflater = LayoutInflater.from(mContext);
	             rootView.addView(inflater.inflate(R.layout.nd_network_error, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	             ((TextView)findViewById(R.id.nd_error_desc)).setText(description);
			}
        	
		});
        ContentMessage mesg = UtilControlView.getMessage(563031);
		if (mesg != null) {
			mUrl = (String) mesg.get("RechargeUrl");
		}
        // A missing or short URL leaves an empty page and the spinner stays hidden.
        if (mUrl != null && mUrl.length() > 3) {
            mWebView.loadUrl(mUrl);
            notifyLoadStatus(true);
        }
    }

    @Override
	protected void onDestroy() {
		if(mProgerssBar!=null){
    		// Pairs with addView in onCreate, so the separate window is not left attached after
    		// the activity ends.
    		mWindowManager.removeView(mProgerssBar);
    	}
    	mProgerssBar = null;
		super.onDestroy();
	}
    /**
     * 加载中
     */
	private void notifyLoadStatus(boolean isLoadding) {
		onLoad(isLoadding);
    }
	private void onLoad(boolean isLoadding) {
		if (mProgerssBar != null) {
			mProgerssBar.setVisibility(isLoadding ? View.VISIBLE: View.INVISIBLE);
			// The layout is refreshed only when showing the spinner; hiding just changes
			// visibility.
			if (isLoadding)
				mWindowManager.updateViewLayout(mProgerssBar, mLayoutParams);
		}
	}
}
