/*
 * Shows the payment-success result as a web page inside the SDK frame. initView builds a WebView
 * at runtime, adds it to the nd_pay_pass_layout container and loads the success address with the
 * current session ID appended. WebViewClientPrivate turns certain action URLs into native views,
 * and on a load error replaces the frame's contents with a network-error layout. Back leaves to
 * the internal pay workflow's origin view when that workflow is active, and otherwise exits the
 * SDK screens.
 */
package com.nd.hwsdk.pay.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hwsdk.Commplatform;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.InternalPayProcess;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.entry.SetEnum;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.ND2UIConstant;
import com.nd.hwsdk.widget.NdFrameInnerContent;

public class NDPaySuccessView extends NdFrameInnerContent {
	private WebViewClient webViewClient;// 网页显示
	protected View mViewLeftButton;
	protected View mViewRightButton;
	private WebView mWebView;
	private String SucessURL;

	public NDPaySuccessView(Context context) {
		super(context);
	}

	/*
	 * 按键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is always consumed here, returning true in both branches.
			if (InternalPayProcess.isInternalPayWorkflowState()) {
				InternalPayProcess.showInternalPayWorkflowOrgView();
			} else {
				UtilControlView.exit();
			}
			bool = true;
			break;
		default:
			bool = super.onKeyDown(keyCode, event);
			break;
		}
		return bool;
	}

	// 设置标题栏、按钮等框架配置
	@Override
	protected void configureFrameView() {
		mTitleBarEnable = true;
		mLeftBtnEnable = true;
		mTitle = getContext().getString(R.string.nd_pay_success);
		mRightBtnEnable = false;
		mRightBtnTxt = null;
		mRightAction = null;
		mIsBottomBarEnable = false;
		mIsContentScroll = false;
		

	}

	// 绑定模版布局
	@Override
	protected View inflate(LayoutInflater inflater) {
		ViewGroup vLayout = (ViewGroup) inflater
				.inflate(R.layout.nd_pay_pass, null);
		return vLayout;
	}

	/*
	 * 寻找控件初始化
	 */
	@Override
	protected void initView(View v) {
		LinearLayout scrollView = (LinearLayout) findViewById(R.id.nd_pay_pass_layout);
		mWebView = new WebView(getContext());

		// The session ID is appended directly to the base success address.
		SucessURL = Constant.getPaysuccess()+ CommplatformSdk.getInstance().getSessionId();
		
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// Fully transparent background, so the layout behind the page shows through.
		mWebView.setBackgroundColor(0x00000000);
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
		
		
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// The WebView fills the container in both directions.
		scrollView.addView(mWebView, contentParams);
		webViewClient = new WebViewClientPrivate();
		mWebView.setWebViewClient(webViewClient);
		mWebView.loadUrl(SucessURL);
		// 只记录不含会话标识的地址
		Log.e("error",Constant.getPaysuccess() );
	}

	/*
	 * 初始化view内容
	 */
	@Override
	protected void _initContent(boolean isNew, int fromVId) {
	}

	private class LeftButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Same exit path as the Back key.
			if (InternalPayProcess.isInternalPayWorkflowState()) {
				InternalPayProcess.showInternalPayWorkflowOrgView();
			} else {
				UtilControlView.exit();
			}
		}

	}

	/*
	 * 消费记录
	 */
	private class RightButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
		    // Opens the consume-records settings page, passing this view's mParent.
		    Commplatform.getInstance().EnterSetting(SetEnum.CONSUME_RECORDS,
		    mParent);
		}

	}
	

	private class WebViewClientPrivate extends WebViewClient {

		// 设置加载进来的页面自己处理，不调用系统浏览器

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e("error", "in shoud");
			// Matching is a substring test anywhere in the URL; consume and credit record links
			// open native views, and returning true keeps the WebView from loading them.
			if (url.indexOf(ND2UIConstant.webActionUrl+"QueryConsumeRecord") != -1) {
				UtilControlView.showView(ConstantView.MoreConsumesView,
						null);
				return true;
			}else if (url.indexOf(ND2UIConstant.webActionUrl+"QueryCreditRecord") != -1) {
				UtilControlView.showView(ConstantView.MoreRechargesView,
						null);
				return true;
			}
			
			// BackToClient links are swallowed with no further action.
			if (url.indexOf(ND2UIConstant.webActionUrl+"BackToClient") != -1) {
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any certificate error cancels the load rather than proceeding.
			handler.cancel();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

			super.onReceivedError(view, errorCode, description, failingUrl);
			// Removes everything in this frame, including the WebView, then shows nd_network_error
			// with the WebView's error description in nd_error_desc.
			removeAllViews();// 删除之前内容
			addView(LayoutInflater.from(getContext()).inflate(
					R.layout.nd_network_error, null), new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			TextView desc = (TextView) findViewById(R.id.nd_error_desc);
			desc.setText(description);
		}
	}

}
