/*
 * Hosts the platform's panel screens and hands results back to the SDK callbacks when it closes.
 * onCreate either reinitializes and finishes, when no app id is set, or builds the panel helper
 * and control center and shows the category and view named in the intent. The control center is
 * registered statically through UtilControlView; it is set on create and resume and cleared on
 * destroy. Back keys, activity results and configuration changes go first to the content on top of
 * the control center. On destroy, pending login, payment and user-change results are read, cleared
 * and passed to MiscCallbackListener.
 */
package com.nd.hwsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.nd.hwsdk.Commplatform;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.MiscCallbackListener;
import com.nd.hwsdk.controlcenter.NDControlCenter;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.entry.AppInfo;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.ND2UIConstant;
import com.nd.hwsdk.util.NDProcessResult;
import com.nd.hwsdk.util.analy.Analytics;
import com.nd.hwsdk.widget.NdFrameInnerContent;
import com.nd.hwsdk.widget.NdPlatformPanelHelper;

public class CenterActivity extends Activity {
	protected NDControlCenter mControlCenter;
	protected NdPlatformPanelHelper mHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("TAG", "CenterActivity onCreate");
		// Called before super.onCreate so the orientation is requested before the window is set
		// up.
		requestOrientation();		//请求方向
		super.onCreate(savedInstanceState);
		// A non-positive app id is handled by reinitializing with 0, showing a toast and
		// finishing, which leaves mHelper and mControlCenter null.
		if(Commplatform.getInstance().getAppId() <= 0){		//页面被杀掉重启，结束
			AppInfo appInfo = new AppInfo();
			appInfo.setCtx(this);
			Commplatform.getInstance().initial(0, appInfo);
			Toast.makeText(this, R.string.nd_activity_dispose, Toast.LENGTH_LONG).show();
			finish();
		}else{
			//初始化panel帮助类
			mHelper = new NdPlatformPanelHelper();
			mHelper.init(this);
			setContentView(mHelper.getWindow());
			mControlCenter = new NDControlCenter(this, mHelper);
			UtilControlView.setControlCenter(mControlCenter);
			//需要显示的界面
			int category = this.getIntent().getIntExtra("intent_category", -1);	//页面分类
			int view = this.getIntent().getIntExtra("intent_view", -1);		//内容界面
			mHelper.setCategory(category);
			UtilControlView.showCategory(category, view, null);
		}
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		Log.d("TAG", "CenterActivity onDestory");
		//上传事件
		Analytics.getInstance().postButtonClickEvent();
		// mHelper is null when onCreate took the early finish path.
		if (mHelper != null) {
			mHelper.destory();
			mHelper = null;
		}
		mControlCenter = null;
		// Clears the static reference so it no longer points at this destroyed activity's control
		// center.
		UtilControlView.setControlCenter(null);
		notifyProcess();
		
		//用户改变
		if(NDProcessResult.sUserChangeValue != 0){
			// The value is reset to 0 before the callback, so a later destroy will not report the
			// same change again.
			int value = NDProcessResult.sUserChangeValue;
			NDProcessResult.sUserChangeValue = 0;
			MiscCallbackListener.onUserInfoChange(value);
		}
		if(ND2UIConstant.onPlatformBackground!=null){
			ND2UIConstant.onPlatformBackground.onPlatformBackground();
		}
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
       // 恢复保存的Session信息
       CommplatformSdk.getInstance().onRestoreInstanceState(savedInstanceState);
       /* 重新初始化系统号 */
       reInitSys(savedInstanceState);
       super.onRestoreInstanceState(savedInstanceState);
       // Without a restored session id the panels cannot continue, so the activity closes.
       if(CommplatformSdk.getInstance().getSessionId() == null){		//会话id为空
    	   finish();
       }
    }
	
	/**
	 * @Description: 重新初始化系统号
	 * @Param 
	 * @Return void
	 * @Throws 
	 */
	private void reInitSys(Bundle savedInstanceState){
		AppInfo appInfo = new AppInfo();
		appInfo.setCtx(this);
		Commplatform.getInstance().initial(0, appInfo);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 保存Session信息
		CommplatformSdk.getInstance().onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mControlCenter != null) {
			// Only the top content receives the result.
			NdFrameInnerContent content = mControlCenter.peek();
			if (content != null) {
				content.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (mControlCenter != null) {
			NdFrameInnerContent content = mControlCenter.peek();
			if (content != null) {
				// The top content gets the key first; if it consumes it, nothing else runs.
				if (content.onKeyDown(keyCode, event)) {
					return true;
				}
			}
			switch (keyCode) {
			// An unconsumed back key shows the previous view instead of closing the activity;
			// without a control center it falls through to the default handling.
			case KeyEvent.KEYCODE_BACK:
				// 由模式决定关闭退出
				UtilControlView.showPreView(null);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mControlCenter != null) {
			mControlCenter.onConfigurationChanged(newConfig);
		}
	}
	
	/**
	 * Each result is removed right after it is read, so every result reaches its listener once;
	 * the login branch also drops result 3.
	 */
	private static void notifyProcess() {
		int value;
			NDProcessResult.notifyVirtualPayResult();		//充值
			// 登录
			if (NDProcessResult.hasResult(1)) {	//登陆结果
				value = NDProcessResult.getResult(1);
				NDProcessResult.removeResult(1);
				NDProcessResult.removeResult(3); 
				MiscCallbackListener.finishLoginProcess(value);
			}
			// 充值
			if (NDProcessResult.hasResult(2)) {	//支付
				value = NDProcessResult.getResult(2);
				NDProcessResult.removeResult(2);
				MiscCallbackListener.finishPayProcess(value);
			}
	}

	private void requestOrientation(){
		// 0 gives portrait, 1 landscape, and any other value lets the sensor decide.
		switch (ND2UIConstant.screen_setting_orientation) {
		case 0:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case 1:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			break;
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Registers this activity's control center again, since onDestroy clears the static
		// reference. Then a logged-in user gets the login result and otherwise the panels exit.
		UtilControlView.setControlCenter(mControlCenter);
		boolean logined = CommplatformSdk.getInstance().isLogined();
		if(logined)
			UtilControlView.onLoginResult(logined);
		else
			UtilControlView.exit();
	}

}
