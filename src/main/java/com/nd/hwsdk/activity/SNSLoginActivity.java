/*
 * Hosts the SDK's panel UI in an activity and carries a Facebook login through to a platform
 * account login. onCreate either stops early when the platform has no app id, or builds the panel
 * helper and control center and shows the category and view named in the intent extras. A Facebook
 * login success flows into updateLoginUI. That method may first fetch the user's profile through
 * the open API, then calls loginBy3rdAccount, and on code 0 records a login result. onDestroy
 * later reports that result through notifyProcess. Key presses and activity results go first to
 * the content on top of the control center stack.
 */
package com.nd.hwsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.Commplatform;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.MiscCallbackListener;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.controlcenter.NDControlCenter;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.entry.AppInfo;
import com.nd.hwsdk.entry.ThirdAccountTypeInfo;
import com.nd.hwsdk.entry.ThirdPlatform;
import com.nd.hwsdk.entry.ThirdUserInfo;
import com.nd.hwsdk.openapi.CommplatformOpenApi;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.util.ND2UIConstant;
import com.nd.hwsdk.util.NDProcessResult;
import com.nd.hwsdk.util.analy.Analytics;
import com.nd.hwsdk.widget.NdFrameInnerContent;
import com.nd.hwsdk.widget.NdPlatformPanelHelper;

public class SNSLoginActivity extends Activity {

	private static final String TAG = "SNSLoginActivity";
	protected NDControlCenter mControlCenter;
	protected NdPlatformPanelHelper mHelper;
	/**
	 * True when the intent extra intent_control_center was set; onDestroy then leaves the shared
	 * control center registered in UtilControlView.
	 */
	private boolean mFromControlCenter;
	/**
	 * Created with the activity, so its posts run on the thread that constructed it; the login
	 * callbacks use it to show and hide the loading layer.
	 */
	private Handler mHandler  = new Handler();

	/**
	 * Created in initFacebookSdk; it receives activity results forwarded from onActivityResult and
	 * is handed to the profile lookup in updateLoginUI.
	 */
	private CallbackManager mCallbackManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Log.d("TAG", "SNSLoginActivity onCreate");
		// 设置当前Activity的请求方向
		requestOrientation();
		super.onCreate(savedInstanceState);
		// An app id of zero or less leads to initializing with id 0, a notice toast and finishing
		// without building any UI, so mHelper and mControlCenter stay null and the later null
		// checks skip their work.
		if (Commplatform.getInstance().getAppId() <= 0) {
			AppInfo ndAppInfo = new AppInfo();
			ndAppInfo.setCtx(this);				
			// 先调用初始化方法
			Commplatform.getInstance().initial(0,ndAppInfo);

			Toast.makeText(this, R.string.nd_activity_dispose,Toast.LENGTH_LONG).show();

			finish();
		}else{

			// Sets up mCallbackManager, which onActivityResult and updateLoginUI rely on.
			initFacebookSdk();
			mHelper = new NdPlatformPanelHelper();
			mHelper.init(SNSLoginActivity.this);
			setContentView(mHelper.getWindow());
			mControlCenter = new NDControlCenter(this, mHelper);
			// The control center is published statically so UtilControlView calls such as
			// showCategory below and exit after login act on this activity's panel.
			UtilControlView.setControlCenter(mControlCenter);
			mFromControlCenter = getIntent().getBooleanExtra("intent_control_center", false);

			// Both extras default to -1 when absent and are passed on unchanged.
			int category = getIntent().getIntExtra("intent_category", -1);
			int view = getIntent().getIntExtra("intent_view", -1);
			mHelper.setCategory(category);
			UtilControlView.showCategory(category, view, null);
		}



	}
	private void initFacebookSdk() {
		FacebookSdk.sdkInitialize(getApplicationContext());
		mCallbackManager = CallbackManager.Factory.create();
		// Success goes to updateLoginUI, cancel is ignored, and an error shows its message as a
		// short toast.
		LoginManager.getInstance().registerCallback(mCallbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						updateLoginUI(loginResult);
					}

					@Override
					public void onCancel() {

					}

					@Override
					public void onError(FacebookException exception) {
						if (exception != null) {
							Toast.makeText(SNSLoginActivity.this, exception.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}
				});

		// Logging out right after registration clears any current Facebook access token, so a
		// login here starts without a prior session.
		logoutFacebook();
	}

	private void logoutFacebook(){
		LoginManager.getInstance().logOut();
	}

	protected void updateLoginUI(LoginResult loginResult) {

		final String TAG = "SNSLoginActivity";
		if (mHelper != null){
			// The login continues only if the SDK reports a current access token; otherwise the
			// Facebook session is cleared at the end.
			boolean enableButtons = AccessToken.getCurrentAccessToken() != null;
			Profile profile = Profile.getCurrentProfile();
			// The third-party type is fixed at "1" and the token sent is empty; only the user id
			// comes from the login result.
			String thirdType = "1";
			String thirdId = loginResult.getAccessToken().getUserId();
			String thirdNickname = "";
			String thirdToken = "";
			String profileUrl = "";
			// Without a profile, name and picture URL stay empty, and the empty URL forces the
			// profile lookup below.
			if (profile != null) {
				thirdNickname = profile.getName();
				Uri uri = profile.getProfilePictureUri(100, 100);;
				profileUrl = uri != null?uri.toString():"";
			}
			Log.i(TAG,"uid:"+thirdId+" nickName:"+thirdNickname+" profileUrl:"+profileUrl);
			if (enableButtons) {
				//2、显示等待层:可有可无
				//调用api登陆

				final CallbackListener<ThirdAccountTypeInfo> bindLoginCallback = new CallbackListener<ThirdAccountTypeInfo>() {
					@Override
					public void callback(int code,ThirdAccountTypeInfo t) {
						// 2、取消等待层
						mHandler.post(new Runnable() {
							public void run() {
								if (mHelper != null){
									mHelper.onLoad(false);
								}
							}
						});
						// On code 0 the account name is stored, slot 1 of NDProcessResult records
						// the code for notifyProcess, and the panel exits. Any other code shows
						// the matching toast and logs out of Facebook, so a new attempt starts
						// again from the Facebook flow.
						if (code == 0) {
							// 登录成功
							if(t != null ){
								ConstantParam.userName = t.getAccountName();
							}
							NDProcessResult.setResult(1,code);
							UtilControlView.exit();
						} else {
							// 显示错误信息
							HttpToast.showResponseToast(this, SNSLoginActivity.this, code);
							logoutFacebook();
						}
					}
				};

				mHandler.post(new Runnable() {
					public void run() {
						if (mHelper != null){
							mHelper.onLoad(true);
						}
					}
				});
				// An empty URL triggers a lookup of the user through the open API, whose head
				// picture URL and name replace the local values. The type, id and token are copied
				// into locals that the inner callback captures.
				if(TextUtils.isEmpty(profileUrl)) {
					String fthirdType = thirdType;
					String fthirdToken = thirdToken;
					String fthirdId = thirdId;
					final CallbackListener<ThirdUserInfo> meCallbackListener = new CallbackListener<ThirdUserInfo>() {
						@Override
						public void callback(int statusCode, ThirdUserInfo data) {
							String _profileUrl = "";
							if (data != null) {
								_profileUrl = data.getHeadPicUrl();
							}
							String _thirdNickname = "";
							if (data != null) {
								_thirdNickname = data.getThirdName();
							}
							Log.d(TAG, "getMeByThridPlatform->_profileUrl:" + _profileUrl + ",_thirdNickname:" + _thirdNickname);
							// If the lookup returned no data, name and picture URL are sent as
							// empty strings.
							CommplatformSdk.getInstance().loginBy3rdAccount(fthirdType, fthirdId, _thirdNickname, fthirdToken, _profileUrl, SNSLoginActivity.this, bindLoginCallback);
						}
					};
					CommplatformOpenApi.getMeByThridPlatform(this, ThirdPlatform.FACEBOOK, mCallbackManager, meCallbackListener);
				}else {
					CommplatformSdk.getInstance().loginBy3rdAccount(thirdType, thirdId, thirdNickname, thirdToken, profileUrl, SNSLoginActivity.this, bindLoginCallback);
				}
			} else {
				logoutFacebook();
			}

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("TAG", "SNSLoginActivity onDestory");
		// Teardown order: analytics event, helper disposal, control center release, then pending
		// results are reported and the onPlatformBackground listener, if set, is invoked.
		Analytics.getInstance().postButtonClickEvent();
		if(mHelper != null){
			mHelper.destory();
			mHelper = null;
		}
		mControlCenter = null;

		// When launched from the control center, the shared instance stays registered for the
		// caller.
		if (!mFromControlCenter) {
			UtilControlView.setControlCenter(null);
		}

		// process begin
		notifyProcess();
		if (ND2UIConstant.onPlatformBackground != null) {
			ND2UIConstant.onPlatformBackground.onPlatformBackground();
		}

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		// 当出现原有进程被杀掉导致恢复时：
		// 恢复sessionId
		CommplatformSdk.getInstance().onRestoreInstanceState(savedInstanceState);
		// 重新初始化必要的系统性参数
		reInitSys(savedInstanceState);

		super.onRestoreInstanceState(savedInstanceState);

		// 如果经过恢复后仍无法获取sessionId则退出SNSLoginActivity
		if (CommplatformSdk.getInstance().getSessionId() == null) {
			finish();
		}

	}

	/**
	 * The bundle is not read here. The platform is re-initialized with app id 0 and this activity
	 * as context, as in the early exit of onCreate.
	 */
	private void reInitSys(Bundle savedInstanceState) {

		AppInfo appInfo = new AppInfo();
		appInfo.setCtx(this);
		// 先调用初始化方法
		Commplatform.getInstance().initial(0,appInfo);
		return;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The SDK writes its session into the bundle so that onRestoreInstanceState can read it
		// back after the process is recreated.
		CommplatformSdk.getInstance().onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are forwarded only while a content view is on top of the stack. The top content
		// gets them first, then the Facebook callback manager, which completes a pending Facebook
		// login.
		if (mControlCenter != null) {
			NdFrameInnerContent content = mControlCenter.peek();
			if (content != null) {
				content.onActivityResult(requestCode, resultCode, data);
				mCallbackManager.onActivityResult(requestCode, resultCode, data);
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The top content can consume a key by returning true. Otherwise back shows the previous
		// panel view and is always consumed. Other keys, and every key when no control center
		// exists, get the default handling.
		if (mControlCenter != null) {
			NdFrameInnerContent content = mControlCenter.peek();
			if (content != null) {
				if (content.onKeyDown(keyCode, event)) {
					return true;
				}
			}
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK: {
					UtilControlView.showPreView(null);
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The control center is null when onCreate stopped early, so the change is then handled
		// only by the superclass.
		if (mControlCenter != null) {
			mControlCenter.onConfigurationChanged(newConfig);
		}
	}

	/**
	 * Reports finished flows kept in NDProcessResult slots. Slot 1 ends the login process and also
	 * clears slot 3; slot 2 ends the pay process. Each slot is removed before its listener is
	 * called, so a result is reported once. Example: after a login with code 0, slot 1 holds 0 and
	 * finishLoginProcess(0) runs here from onDestroy.
	 */
	private void notifyProcess() {
		NDProcessResult.notifyVirtualPayResult();
		if (NDProcessResult.hasResult(1)) {
			int result = NDProcessResult.getResult(1);
			NDProcessResult.removeResult(1);
			NDProcessResult.removeResult(3);
			MiscCallbackListener.finishLoginProcess(result);
		}
		if (NDProcessResult.hasResult(2)) {
			int result = NDProcessResult.getResult(2);
			NDProcessResult.removeResult(2);
			MiscCallbackListener.finishPayProcess(result);
		}
	}

	/**
	 * 设置当前Activity的请求方向
	 */
	private void requestOrientation() {
		// Setting 0 requests portrait, 1 requests landscape, and any other value follows the
		// sensor.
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

}
