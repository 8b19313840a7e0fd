/*
 * Shows a web page that fills the frame, with the title bar, both title buttons and the bottom bar
 * all turned off. initView builds a WebView and adds it under the layout's root. On first entry,
 * _initContent loads the URL from the "RechargeUrl" entry of a control-center message and turns
 * the loading indicator on. The WebViewClient turns the indicator off when a page finishes or
 * fails, and on failure it swaps the whole content for an error layout that shows the error text.
 */
package com.nd.hwsdk.vip.views;

import android.content.Context;
import android.net.http.SslError;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.NdFrameInnerContent;

public class VipWebView extends NdFrameInnerContent {
	String mUrl = "";
	WebView mWebView;

	public VipWebView(Context context) {
		super(context);
	}


	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_more_bean_recharge, null);
	}

	@Override
	protected void configureFrameView() {
		// 设置是否显示标题栏
		mTitleBarEnable = false;
		// 设置是否显示左按钮
		mLeftBtnEnable = false;
		// 设置标题栏显示的标题（为null时不显示）
		mTitle = null;
		// 设置是否显示右按钮（用户自定义按钮，如“充值”或“确定”按钮）
		mRightBtnEnable = false;
		// 设置右按钮显示的文字
		mRightBtnTxt = null;
		// 设置右按钮的实现类
		mRightAction = null;	
		// 设置是否显示底部栏
		mIsBottomBarEnable = false;

		// The WebView scrolls by itself, so the content is not wrapped in the frame's ScrollView.
		mIsContentScroll = false;
	}
	@Override
	protected void initView(View v) {
		LinearLayout aRoot = (LinearLayout)findViewById(R.id.nd_91bean_manage_layout);
		// Built in code with mParent as its context; _initContent calls loadUrl on this field, so
		// initView must run before it.
		mWebView = new WebView(mParent);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setBackgroundColor(0);
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Any SSL certificate error cancels the load instead of proceeding, so such a page
				// never shows.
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
				super.onReceivedError(view, errorCode , description , failingUrl);
				notifyLoadStatus(false);
				// Removes every child of this frame content, the WebView included, so the error
				// layout fully replaces the page; the findViewById below then resolves
				// nd_error_desc inside the newly added layout.
				removeAllViews();
				addView(LayoutInflater.from(getContext()).inflate(R.layout.nd_network_error, null), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT , LayoutParams.MATCH_PARENT));
				TextView t = (TextView)findViewById(R.id.nd_error_desc);
				t.setText(description);
			}
			
		});
		aRoot.addView(mWebView , new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT , LayoutParams.MATCH_PARENT));
		
	} 
	

	@Override
	protected void _initContent(boolean isNew, int fromVId) {
		if (isNew) {
			ContentMessage aMessage = UtilControlView.getMessage(563031);
			if (null != aMessage) {
				// If message 563031 is missing, mUrl keeps its previous value, which is the
				// initial empty string on first entry.
				mUrl = (String)aMessage.get("RechargeUrl");
			}	
			mWebView.loadUrl(mUrl);
			// The indicator stays on until onPageFinished or onReceivedError turns it off.
			notifyLoadStatus(true);
		}
	}

	public static void show(Context context , ContentMessage aMessage){
		UtilControlView.showView(context, 0, 6000, false, aMessage);
	}
}
