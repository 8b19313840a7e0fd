/*
 * Shows a recharge web page in a WebView and turns special action URLs the page navigates to into
 * native actions. The page URL comes from CommplatformSdk and is loaded once, when the content is
 * first created. WebViewClientPrivate matches navigated URLs against ND2UIConstant.webActionUrl
 * plus an action name, then switches views, leaves, sends an SMS, downloads an app or dials a
 * number. An SMS send registers snsSendRechargeSMS; on the sent broadcast it unregisters itself
 * and, on success, loads the page's ReturnUrl resolved by getDirectUrl. mOrderSnUsed, set once any
 * navigated URL carries "OrderSnUsed=", decides whether back leaves the whole UI or only returns
 * to the previous view.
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

public class NDMoreVirtualRechargeView extends NdFrameInnerContent {
    /**
     * Created in code in initView rather than taken from the layout, then added to the layout's
     * container.
     */
    private WebView nd2_91bean_manage;
    /**
     * The sent PendingIntent broadcasts this action and the receiver is registered for it, so both
     * sides must use this same string.
     */
    public static final String MESSAGE_SENT_ACTION = "com.android.sms.ndsns.MESSAGE_SENT";
    /**
     * When true, a successful SMS send stores -6004 under key 2 of NDProcessResult.
     */
    private boolean payAfterRecharge = false;
    /**
     * Holds the Text, SPNo and ReturnUrl values from the latest SmsSend URL. It is cleared before
     * each parse and read again by the receiver after the send.
     */
    private HashMap<String, String> smsParams = new HashMap<String, String>();
    /**
     * Loaded on first init. It is also the base for resolving relative return and redirect URLs,
     * and the base URL for rendered POST responses.
     */
    private String reChargURL;
    private ProgressBar mLoadingProgress;
    private AsyncTask mPostTask;
    /**
     * Non-null only after _initContent ran with aIsNew; the SMS receiver checks it before loading
     * a return URL.
     */
    private WebViewClient webViewClient;
    private static final String OrderSnUsed = "OrderSnUsed=";
    /**
     * Sticky flag: once an intercepted URL contains the marker, it stays true for the life of this
     * view.
     */
    private boolean mOrderSnUsed = false;
    private int initHeight;

    public NDMoreVirtualRechargeView(Context context) {
        super(context);
        payAfterRecharge = false;
    }

    @Override
    protected void configureFrameView() {
        // Turns off the title bar, buttons and bottom bar and disables frame scrolling, so the
        // WebView fills the frame and scrolls its own content.
        this.mTitleBarEnable = false;
        this.mLeftBtnEnable = false;
        this.mTitle = null;
        this.mRightBtnEnable = false;
        this.mRightBtnTxt = null;
        this.mRightAction = null;
        this.mIsBottomBarEnable = false;
        this.mIsContentScroll = false;
    }

    @Override
    protected View inflate(LayoutInflater inflater) {
        return inflater.inflate(R.layout.nd_more_bean_recharge,null);
    }

    @Override
    protected void initView(View v) {
        mLoadingProgress = (ProgressBar)v.findViewById(R.id.nd_web_load_progress);
        // The WebView is added to this container with fill-parent size in both directions.
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.nd_91bean_manage_layout);
        nd2_91bean_manage = new WebView(getContext());
        nd2_91bean_manage.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Color 0 is fully transparent, so the layout background shows until the page draws.
        nd2_91bean_manage.setBackgroundColor(0);
        nd2_91bean_manage.setVerticalScrollBarEnabled(true);
        // Read once per initView; getDirectUrl callers and loadDataWithBaseURL all use this stored
        // value.
        reChargURL = CommplatformSdk.getInstance().getVirtualReChargingURL(getContext());
        // JavaScript alerts and confirms from the page are routed to the native dialogs in
        // WebChromeClientPrivate.
        nd2_91bean_manage.getSettings().setJavaScriptEnabled(true);
        nd2_91bean_manage.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
        linearLayout.addView((View)nd2_91bean_manage,
                new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                        LayoutParams.FILL_PARENT));
    }

    @Override
    protected void _initContent(boolean aIsNew, int aPreviousVID) {
        if (nd2_91bean_manage != null) {
            nd2_91bean_manage.requestFocus();
        }
        // Drops this extra from the shared intent each time the content is shown, whether or not
        // the view is new.
        UtilControlView.getIntent().removeExtra("ND2Bean91ManageView_smsValueParam");
        // Listeners and the first load are set up only for a newly created view; a reused view
        // keeps its current page and clients.
        if (aIsNew) {
            nd2_91bean_manage.setDownloadListener(new DownloadListener() {

                @Override
                public void onDownloadStart(String url, String userAgent,
                        String contentDisposition, String mimetype,
                        long contentLength) {
                    // Downloads are not fetched in-app; the URL is passed to whichever activity
                    // can view it, such as a browser.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    nd2_91bean_manage.getContext().startActivity(intent);
                }
            });

            webViewClient = new WebViewClientPrivate();
            nd2_91bean_manage.setWebViewClient(webViewClient);
            nd2_91bean_manage.setWebChromeClient(new WebChromeClientPrivate());
              // Loaded after the clients are set, so URL interception and onPageStarted already
              // apply to the first page.
              nd2_91bean_manage.loadUrl(reChargURL);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        switch (keyCode) {
            // Back never walks the WebView history. It exits the UI once an order marker was seen,
            // otherwise shows the previous view, and in both cases the key is consumed.
            case KeyEvent.KEYCODE_BACK:
            	if(mOrderSnUsed){
            		UtilControlView.exit();
            	}else{
            		UtilControlView.showPreView(null);
            	}
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;

        }
        return ret;
    }

    private String getDirectUrl(String aCurrentUrl, String aTargetUrl){
        if(null == aTargetUrl || 0 == aTargetUrl.length()
                || aTargetUrl.startsWith("http://")
                || aTargetUrl.startsWith("https://")){
            // already absolute or empty: used as is
        }else{
            char tarUrlHead = aTargetUrl.charAt(0);
            if('/' == tarUrlHead){
                if(aCurrentUrl.startsWith("http://")
                        || aCurrentUrl.startsWith("https://")){
                    // Splitting on "//" puts the scheme in httpStr[0]; the first "/"-separated
                    // piece of the rest is the host.
                    String[] httpStr = aCurrentUrl.split("//");
                    String[] oldUrls = httpStr[1].split("/");
                    aTargetUrl = httpStr[0] + "//" + oldUrls[0] + "/" + aTargetUrl;
                }
            }else{
                // If aCurrentUrl has no slash, lastSashPos is -1: the test below fails and
                // substring(0, 0) leaves the target unchanged.
                int lastSashPos = aCurrentUrl.lastIndexOf('/');
                if(lastSashPos >= 1 && ('/' == aCurrentUrl.charAt(lastSashPos-1))){
                    aTargetUrl = aCurrentUrl + '/' + aTargetUrl;
                }else{
                    aTargetUrl = aCurrentUrl.substring(0, lastSashPos+1) + aTargetUrl;
                }
            }
        }
        return aTargetUrl;
    }
    
    /**
     * Splits the text into SMS-sized parts and sends them as one multipart message. The single
     * sent PendingIntent broadcasts MESSAGE_SENT_ACTION, which snsSendRechargeSMS listens for.
     * deliveryIntents stays empty.
     */
    public void sendMessage(Context mContext, String number, String text) {
        SmsManager smsManager = SmsManager.getDefault();
        ArrayList<String> messages = smsManager.divideMessage(text);
        ArrayList<PendingIntent> deliveryIntents =new ArrayList<PendingIntent>(1);
        ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>(1);
        sentIntents.add(PendingIntent.getBroadcast(mContext, 0, 
                new Intent(MESSAGE_SENT_ACTION), 0));   
        smsManager.sendMultipartTextMessage(number, null, messages,
                sentIntents, deliveryIntents);
    }
    
    /**
     * Intercepts page navigation, records page-start results, replaces the frame on load errors
     * and refuses SSL errors.
     */
    private class WebViewClientPrivate extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each time any page starts loading, a pending result under key 2 is overwritten with
            // -24003.
            if (NDProcessResult.hasResult(2)) {
                NDProcessResult.setResult(2, -24003);
            }
        }
        
        @Override
        public void onReceivedError(WebView view, int errorCode,
    			String description, String failingUrl) {
    		super.onReceivedError(view, errorCode, description, failingUrl);
    		// Replaces the whole frame content, including the WebView, with the network error
    		// layout.
    		removeAllViews();
            addView(LayoutInflater.from(getContext()).inflate(
                    R.layout.nd_network_error, null),
                    new LinearLayout.LayoutParams(
                            LayoutParams.FILL_PARENT,
                            LayoutParams.FILL_PARENT));
            // Looked up after the error layout is added, so this finds the TextView inside it.
            TextView nd_error_desc = (TextView)findViewById(R.id.nd_error_desc);
            nd_error_desc.setText(description);
    	}
        
        @Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// On any SSL error the load is cancelled rather than proceeding.
			handler.cancel();
		}

		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only ever moves the flag from false to true; a URL without the marker keeps the
			// previous value.
			mOrderSnUsed = url.indexOf(OrderSnUsed) != -1? true : mOrderSnUsed;
            // Action URLs match by substring anywhere in the URL and are checked in this order.
            // The first match wins and returns true, so the WebView itself never loads them.
            if(url.indexOf(ND2UIConstant.webActionUrl + "QueryConsumeRecord") != -1){
                UtilControlView.showView(ConstantView.MoreConsumesView, null);
                return true;
            }
            if(url.indexOf(ND2UIConstant.webActionUrl + "QueryCreditRecord") != -1){
                UtilControlView.showView(ConstantView.MoreRechargesView, null);
                return true;
            }
            if(url.indexOf(ND2UIConstant.webActionUrl + "BackToClient") != -1){
            	if(mOrderSnUsed){
            		UtilControlView.exit();
            	}else{
            		UtilControlView.showPreView(null);
            	}
            	return true;
            }
            if(url.indexOf(ND2UIConstant.webActionUrl + "SmsSend") != -1){
                // Splits on "&", then on the key with limit 2, so a value containing "=" stays
                // whole; each value is URL-decoded. For "...SmsSend?SPNo=123&Text=a%20b", SPNo is
                // "123" and Text is "a b".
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
                // Sends if at least one key was found, so SPNo or Text may still be null when
                // passed to sendMessage.
                if (!smsParams.isEmpty()) {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(MESSAGE_SENT_ACTION); // 发送短信
                    // Registered before sending so the sent broadcast has a listener; the receiver
                    // unregisters itself when that broadcast arrives.
                    getContext().registerReceiver(snsSendRechargeSMS,
                            new IntentFilter(MESSAGE_SENT_ACTION));
                    sendMessage(getContext(), smsParams.get("SPNo"),
                            smsParams.get("Text"));
                }
                // Consumed even when no parameter was found and nothing was sent.
                return true;
            }
            if(url.indexOf(ND2UIConstant.webActionUrl + "DownApp") != -1){
                DownAppUtil downAppUtil = new DownAppUtil();
                // The boolean from DownAppUtil decides whether the WebView also loads the URL.
                return downAppUtil.downApp(NDMoreVirtualRechargeView.this,getContext(), url);
            }

            if(url.indexOf(ND2UIConstant.webActionUrl + "CallPhone") != -1){
                String[] splitStr = url.split("&");
                String phoneNo = null;
                for (String strs : splitStr) {
                    if (strs.indexOf("PhoneNo=") != -1) {
                        // Split without a limit; the first segment containing "PhoneNo=" wins and
                        // the loop stops.
                        String[] s = strs.split("PhoneNo=");
                        phoneNo = URLDecoder.decode(s[1]);
                        break;
                    }
                }
                if (phoneNo != null) {
                    // A failure to start the dialer, for example when no activity handles the
                    // intent, is caught and ignored.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("tel://" + phoneNo));
                    try{
                        UtilControlView.getContext().startActivity(i);
                    }catch (Exception e) {
                    }
                }

                return true;
            }

            // URLs that match no action get the WebView's default handling.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    /**
     * Replaces JavaScript dialogs with native dialogs that cannot be dismissed and drives the
     * loading bar from page progress.
     */
    private class WebChromeClientPrivate extends WebChromeClient {
        @Override
        public void onCloseWindow(WebView window) {
            // A window.close() from the page returns to the previous view.
            UtilControlView.showPreView(null);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                final JsResult result) {
            // Not cancelable, so the only way out is OK, which confirms the JsResult the page's
            // script is waiting on.
            new AlertDialog.Builder(getContext()).setMessage(message)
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
            AlertDialog.Builder b = new AlertDialog.Builder(getContext());
            b
                    .setMessage(message);
            b.setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
            // Cancel sits in the neutral slot. Back and outside touches are disabled, so the
            // dialog closes only through a button that settles the JsResult.
            b.setNeutralButton(android.R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    });
            b.setCancelable(false);
            AlertDialog dialogs = b.show();
            dialogs.setCanceledOnTouchOutside(false);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is visible for progress 0 to 99 and hidden at 100 or any value outside that
            // range.
            if(newProgress >= 0 && newProgress < 100){
                mLoadingProgress.setVisibility(View.VISIBLE);
            }else{
                mLoadingProgress.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Registered for each SMS send and unregistered by the first sent broadcast it handles.
     */
    private BroadcastReceiver snsSendRechargeSMS = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(MESSAGE_SENT_ACTION)) {
                handleSmsReceived(intent,context);
            }
        }

        private void handleSmsReceived(Intent extras,Context ctx) {
            String action = extras.getAction();
            if(MESSAGE_SENT_ACTION.equals(action)) {
                handleSmsSent(extras,ctx);
            }
        }

        private void handleSmsSent(Intent intent,Context ctx) {
            String message = null;
            // The result code SmsManager attached to the sent broadcast: Activity.RESULT_OK or an
            // error code.
            int mResultCode = getResultCode();
            // Unregistered before handling, so each registration handles one broadcast.
            ctx.unregisterReceiver(snsSendRechargeSMS);
            switch(mResultCode) {
                case Activity.RESULT_OK:
                    // On success, moves the page to ReturnUrl resolved against reChargURL,
                    // provided the web client has been set up.
                    if(smsParams.get("ReturnUrl") != null && webViewClient != null) {
                        nd2_91bean_manage.loadUrl(getDirectUrl(reChargURL, smsParams.get("ReturnUrl")));
                    }
                    if (payAfterRecharge) {
                        NDProcessResult.setResult(2, -6004);
                    }
                    break;
                // All failure codes show the same toast and leave the page where it was.
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                case SmsManager.RESULT_ERROR_NO_SERVICE:
                    message = ctx.getString(
                    		R.string.nd_send_sms_failure);
                    Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                default:
                	message = ctx.getString(
                    		R.string.nd_send_sms_failure);
                    Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * Posts aPostData with automatic redirects turned off, so a 3xx response is handled here.
     * Response cookies are copied into the WebView before it follows the redirect or renders the
     * body.
     */
    private void doManualAsynPostUrl(String aUrl, final byte[] aPostData){
        mLoadingProgress.setVisibility(View.VISIBLE);
        // Drops WebView session cookies before the request; cookies from the response are added
        // later by saveCookieExt.
        clearSessionCookie();
        HttpParams con = new BasicHttpParams();
        HttpClientParams.setRedirecting(con, false); //禁止HttpClient自动跳转
        // A new client is made for each call, so its cookie store holds only cookies from this one
        // exchange.
        final DefaultHttpClient client = new DefaultHttpClient(con);
        HttpPost reqPost = new HttpPost(aUrl);
        reqPost.setEntity(new ByteArrayEntity(aPostData));
        reqPost.addHeader("Content-type", "text/html");
        reqPost.addHeader("Connection", "Close");
        // Untyped AsyncTask that reads params[0] as the HttpPost and params[1] as the client, so
        // the execute arguments must keep that order.
        mPostTask = new AsyncTask(){
            private DefaultHttpClient mClient;
            @Override
            protected Object doInBackground(Object... params) {
                HttpPost post = (HttpPost) params[0];
                mClient = (DefaultHttpClient) params[1];
                HttpResponse result = null;
                try {
                    // Protocol and IO errors are printed and leave result null, and onPostExecute
                    // then does nothing.
                    result = mClient.execute(post);
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally{
                    // Runs whether or not execute threw.
                    mClient.getConnectionManager().shutdown();
                }
                return result;
            }

            @Override
            protected void onPostExecute(Object result) {
                HttpResponse retResult = (HttpResponse) result;
                if(null != retResult){
                    StatusLine statusLine = retResult.getStatusLine();
                    int httpCode = statusLine.getStatusCode();
                    // Cookies are copied before a possible redirect, so the followed URL loads
                    // with them.
                    saveCookieExt(mClient);
                    //3xx：根据跳转Url重新访问网页
                    String httpRespCode = String.valueOf(httpCode);
                    // Treated as a redirect when the status code's decimal text starts with '3',
                    // for example 302.
                    if(httpRespCode.length() > 1
                            && httpRespCode.charAt(0) == '3'){
                        String retUrl = null; //最终跳转地址
                        //从服务器回应中获取跳转地址
                        Header[] returnUrls = retResult.getHeaders("location");
                        if(null != returnUrls && returnUrls.length > 0){
                            retUrl = returnUrls[0].getValue();
                        }
                        if(null != retUrl){
                            StringBuilder derectURL = new StringBuilder();
                            // A Location value starting with "http" is used as is; any other value
                            // is resolved against reChargURL, not against the POST URL.
                            if(retUrl.indexOf("http") == 0 || retUrl.indexOf("https") == 0){
                                derectURL.append(retUrl);
                            }else{
                                derectURL.append(getDirectUrl(reChargURL, retUrl));
                            }
                            nd2_91bean_manage.loadUrl(derectURL.toString());
                            return;
                        }
                    }
                    // Renders the body for non-redirect responses and for 3xx responses without a
                    // Location header.
                    loadHttpResponseDataToWebView(retResult);
                }
            }
            
        }.execute(reqPost, client);
    }
    
    /**
     * Cancels and forgets the pending POST task; does nothing when none is pending.
     */
    private void cancelPostTask(){
        if(null != mPostTask){
            mPostTask.cancel(true);
            mPostTask = null;
        }
    }
    
    private void clearSessionCookie(){
        // The CookieSyncManager instance is created before CookieManager is used, as the platform
        // requires on older versions.
        CookieSyncManager.createInstance(getContext());
        CookieManager cm = CookieManager.getInstance();
        cm.removeSessionCookie();
    }
    
    private boolean saveCookieExt(DefaultHttpClient aCurrentClient){
        boolean hasSetCookie = false;
        List<Cookie> cs = aCurrentClient.getCookieStore().getCookies();
        if(cs.size() > 0){
            CookieSyncManager.createInstance(getContext());
            CookieManager cm = CookieManager.getInstance();
            for(int i = 0; i < cs.size(); i++){
                final Cookie c = cs.get(i);
                // Each cookie is keyed by domain plus path, with no scheme: domain "a.com" and
                // path "/" give "a.com/". Only name=value is passed on, without expiry or other
                // attributes.
                String url = c.getDomain() + c.getPath();
                String cookie = c.getName() + "=" + c.getValue();
                cm.setCookie(url, cookie);
            }
            hasSetCookie = true;
        }
        return hasSetCookie;
    }
    
    /**
     * Reads the body line by line, joins the lines with CRLF, and renders the result with
     * reChargURL as base so relative links resolve against the recharge page.
     */
    private void loadHttpResponseDataToWebView(HttpResponse aRespData){
        InputStream responsedStream;
        try {
            responsedStream = aRespData.getEntity().getContent();
            BufferedReader reader = new BufferedReader( new InputStreamReader(responsedStream));  
            StringBuilder builder = new StringBuilder();  
            try {
                while (true) {
                    String readLine = reader.readLine();
                    if (readLine == null) {
                        break;
                    }  
                    builder.append(readLine + "\r\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally{
                try {
                    responsedStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String htmlBuffer = builder.toString();
            if(null != nd2_91bean_manage){
                nd2_91bean_manage.loadDataWithBaseURL(reChargURL, htmlBuffer, "text/html", "utf-8", null);
            }
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 代付游戏币接口
     * 
     * @param aAgencyBuyOrderSerial
     */
    public static void payForAnother(String aAgencyBuyOrderSerial) {
        // Packs the order serial into a ContentMessage with the PayForAnotherOrderSerial id and
        // shows MoreBeanRechargeView with it.
        ContentMessage params = new ContentMessage(ConstantMessageId.PayForAnotherOrderSerial);
        // 编号
        params.put("OrderSerial", aAgencyBuyOrderSerial);
        UtilControlView.showView(ConstantView.MoreBeanRechargeView, params);
    }

	/**
	 * 一个便捷方式的接口,游戏调用
	 * 
	 * @param ctx
	 */
	public static void showNDMoreVirtualRechargeViewFromSDK(Context ctx) {

		// Both static entry points make this same call, so either opens this view from the
		// caller's context.
		UtilControlView.showView(ctx,-1,
				ConstantView.MoreBeanRechargeView, null);
	}

	/**
	 * 依然保留该接口，使用旧接口应指向新接口
	 * 
	 * @param ctx
	 */
	public static void showNDMoreBeanRechargeViewFromSDK(Context ctx) {

		UtilControlView.showView(ctx,-1,
				ConstantView.MoreBeanRechargeView, null);
	}
}
