/*
 * Gives a static entry point for account actions: it checks inputs, hands them to CommplatformSdk,
 * Commplatform or CommplatformShell, and reports each outcome as an integer code through a
 * CallbackListener or OnLoginProcessListener. Failed input checks report synchronously and send no
 * request. Each Facebook operation first checks for a current access token. Without one, it runs
 * loginFacebookInner, whose success handler calls the same public method again so that the
 * authorized branch runs; cancel reports -40101 and error reports -40100. Graph results become
 * ThirdUserInfo objects through getFacebookUserInfo. Successful logins and registrations record a
 * success value for result slot 1 in NDProcessResult.
 */
package com.nd.hwsdk.openapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.Commplatform;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.CommplatformShell;
import com.nd.hwsdk.MiscCallbackListener;
import com.nd.hwsdk.MiscCallbackListener.OnLoginProcessListener;
import com.nd.hwsdk.act.CheckThirdPlatformAccountAct;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.LoginConfig;
import com.nd.hwsdk.entry.LoginStatus;
import com.nd.hwsdk.entry.ThirdAccountTypeInfo;
import com.nd.hwsdk.entry.ThirdPlatform;
import com.nd.hwsdk.entry.ThirdUserInfo;
import com.nd.hwsdk.inner.entry.BindStatusInfo;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.util.ND2UIUtil;
import com.nd.hwsdk.util.NDProcessResult;
import com.nd.hwsdk.util.PackageUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类不需要调用者实例化
 */
public class CommplatformOpenApi {
	/**
	 * 使用用户名和密码登录
	 * 
	 * @param userName
	 *            用户名
	 * @param password
	 *            密码
	 * @param ctx
	 *            上下文
	 * @param onLoginProcessListener
	 *            登录流程的回调
	 * @return 是否发起了登录请求
	 */
	public static boolean login(final String userName,final String password, final Context ctx,
			OnLoginProcessListener onLoginProcessListener) {
		// rlt stays false on every early return below; only the SDK login call at the end can make
		// it true.
		boolean rlt = false;
		
		// The config always asks to save the password and never enables auto login, whatever the
		// caller wants.
		final LoginConfig cfg = new LoginConfig();
		cfg.setUserName(userName);
		cfg.setPassword(password);
		cfg.setSavePassword(true);
		cfg.setAutoLogin(false);

		// This writes a process-wide static field, so it changes what every later reader of
		// ConstantParam.areaCode sees, not only this login.
		ConstantParam.areaCode = "0"; // 用户中心使用的区域编号
        // The SDK reports back through MiscCallbackListener.finishLoginProcess, not directly
        // through onLoginProcessListener. On success it first records and then removes result slot
        // 1. Both branches forward the same code unchanged.
        CallbackListener callback = new CallbackListener() {
            @Override
            public void callback(int code, Object obj) {
            if (code == 0) {
                NDProcessResult.setResult(1, 0);
                NDProcessResult.removeResult(1);
                MiscCallbackListener.finishLoginProcess(code);
            } else {
                MiscCallbackListener.finishLoginProcess(code);
            }
            }
        };

		// ////////检查参数/////////////////////////////////////////////////
		if (cfg.getUserName().length() < 4 || cfg.getUserName().length() > 40) {
			// 用户名长度必须在4-40之间
			if (onLoginProcessListener != null)
				onLoginProcessListener
						.finishLoginProcess(-3010);
			// A user name shorter than 4 or longer than 40 characters ends the call here with
			// -3010. For example, "abc" (3 characters) is rejected and "abcd" passes. The listener
			// gets the code synchronously and no request is sent.
			return rlt;
		}

		// The password is checked only after the user name, so when both are invalid the caller
		// sees -3010 and never -3012.
		if (ND2UIUtil.checkPass(cfg.getPassword()) == false) {
			if (onLoginProcessListener != null)
				onLoginProcessListener
						.finishLoginProcess(-3012);
			return rlt;
		}

		// The result is whatever the SDK login returns. Both the internal callback and the
		// caller's listener are passed on, so the later login progress is reported by the SDK.
		rlt = CommplatformSdk.getInstance().login(cfg, ctx, callback, onLoginProcessListener);
		return rlt;
	}
	
	/**
	 * 自动连接
	 * 
	 * @param ctx
	 * @param onLoginProcessListener
	 *            登录流程的回调
	 */
	public static void autoLogin(Context ctx,
			OnLoginProcessListener onLoginProcessListener) {
		// No input checks are done here; the whole background login flow, including which listener
		// hears the result, belongs to Commplatform.LoginInBackground.
		Commplatform.getInstance().LoginInBackground(ctx, onLoginProcessListener);
	}

	/**
	 * 用户注册
	 * 
	 * @param email
	 *            注册邮箱
	 * @param password
	 *            密码
	 * @param nickName
	 *            昵称
	 * @param ctx
	 *            上下文
	 * @param callback
	 *            接收注册信息的回调
	 */
	public static void register(final String email, final String password,
			final String nickName, final Context ctx,
			final CallbackListener<BindStatusInfo> callback) {
		// Delegates with an empty profile URL, so registrations without an avatar take the same
		// checks and the same login chain as the full overload.
		register(email, password, nickName, "", ctx, callback);
	}
	
	/**
	 * 用户注册
	 * 
	 * @param email
	 *            注册邮箱
	 * @param password
	 *            密码
	 * @param nickName
	 *            昵称
	 * @param profileUrl
	 *            用户头像URL
	 * @param ctx
	 *            上下文
	 * @param callback
	 *            接收注册信息的回调
	 */
	public static void register(final String email, final String password,
			final String nickName, final String profileUrl, final Context ctx,
			final CallbackListener<BindStatusInfo> callback) {
		
		// The same region code "0" as in login is used, but here it stays a local value and
		// ConstantParam.areaCode is not changed.
		final String mstrCountryCode = "0"; // 用户中心使用的区域编号

		// The checks run in a fixed order: email, then password, then nickname, and the first
		// failure wins. For example, an invalid email together with an invalid password reports
		// only -3011.
		if (!ND2UIUtil.checkIsEmail(email) && callback != null) {
			callback.callback(-3011, null);
			return;
		}

		if (!ND2UIUtil.checkPass(password) && callback != null) {
			callback.callback(
					-3012, null);
			return;
		}

		// The nickname is optional. A null or whitespace-only nickname skips the check and is
		// passed to the SDK untrimmed. Only a nickname with visible characters must satisfy
		// checkNick, or -3008 is reported.
		if (nickName != null && nickName.trim().length() > 0
				&& ND2UIUtil.checkNick(nickName) == false && callback != null) {
			callback.callback(-3008,
					null);
			return;
		}

		// Chains registration into login: the SDK reports the registration result here, and only a
		// zero code starts the follow-up login.
		CallbackListener<BindStatusInfo> bindLogin = new CallbackListener<BindStatusInfo>(){
			@Override
			public void callback(final int code, final BindStatusInfo statusInfo) {
				if (code == 0) {

                    // On registration success, the caller finally receives the login code rather
                    // than the registration code, together with the BindStatusInfo from
                    // registration. A failed login after a successful registration therefore
                    // reaches the caller as that login's non-zero code.
                    CallbackListener<Object> autologinCallback = new CallbackListener<Object>(){
                        @Override
                        public void callback(int loginCode, Object obj) {
                            if (loginCode == 0) {
                                NDProcessResult.setResult(
                                        1,
                                        0);
                            }
                            callback.callback(loginCode,
                                    statusInfo);
                        }
                    };

                    // Logs in with the same email and password that were just registered, so the
                    // caller does not have to start a separate login.
                    Commplatform.getInstance().FirstLogin(ctx, email, password,
                            autologinCallback, null); // 绑定后自动登录
				} else {
					// A failed registration is forwarded as is and no login is attempted.
					callback.callback(code, statusInfo);
				}
			}
		};

		// The SDK argument order is region code, email, nickname, password, profile URL; nickname
		// comes before password here, unlike in this method's own parameter list.
		CommplatformSdk.getInstance().sendNameAndNickAndPass(mstrCountryCode, email,
				nickName, password, profileUrl, ctx, bindLogin);
	}

	/**
	 * 修改昵称
	 * 
	 * @param newNickName
	 *            新昵称
	 * @param ctx
	 *            上下文
	 * @param callback
	 *            回调函数，包含修改昵称是否成功
	 */
	public static void modifyNickName(String newNickName,
			final Context ctx, final CallbackListener<String> callback) {
		// Guest sessions are rejected with -15 before the nickname is checked, so a guest with an
		// invalid nickname sees -15 and not -3008.
		if (isGuestLogin() && callback != null) {
			callback.callback(-15, null);
			return;
		}

		if (ND2UIUtil.checkNick(newNickName) == false && callback != null) {
			callback.callback(
					-3008, null);
			return;
		}

		// The SDK call reports success or failure through the same callback the caller supplied.
		CommplatformSdk.getInstance().changeNickName(newNickName, ctx, callback);
	}

	/**
	 * 修改密码
	 * 
	 * @param oldpass
	 *            旧密码
	 * @param newpass
	 *            新密码
	 * @param ctx
	 *            上下文
	 * @param listener
	 *            回调函数，包含修改是否成功
	 * 
	 */
	public static void modifyPassword(String oldpass, String newpass,
			final Context ctx, final CallbackListener<?> listener) {
		// Guest sessions are rejected first with -15. After that, each password has its own code:
		// an old password that fails checkPass gives -5003 and a new one gives -5002. The caller
		// can tell which field failed, and the old password wins when both fail.
		if (isGuestLogin() && listener != null) {
			listener.callback(-15, null);
			return;
		}

		if (ND2UIUtil.checkPass(oldpass) == false && listener != null) {
			listener.callback(-5003, null);
			return;
		}

		if (ND2UIUtil.checkPass(newpass) == false && listener != null) {
			listener.callback(-5002, null);
			return;
		}

		// The old password goes to the SDK as well, presumably so the server can verify it;
		// locally it is only format-checked.
		CommplatformSdk.getInstance().changePassword(oldpass, newpass, ctx, listener);
	}

	/**
	 * 找回密码
	 * 
	 * @param email
	 *            注册邮箱
	 * @param ctx
	 *            上下文
	 * @param listener
	 *            回调函数，返回响应码
	 */
	public static void findPassword(String email, final Context ctx,
			final CallbackListener<Object> listener) {

		// Only the email format is checked here; the SDK request decides whether the address
		// belongs to an account.
		if (ND2UIUtil.checkIsEmail(email) == false && listener != null) {
			listener.callback(-3011, null);
			return;
		}

		CommplatformSdk.getInstance().sendPasswordSMSCode(email, ctx, listener);
	}

	/**
	 * 获取登录历史账号
	 * 
	 * @param ctx
	 * @param callback
	 *            回调函数，包含登录历史账号
	 */
	public static void getLoginHistory(final Context ctx,
			CallbackListener<ArrayList<String>> callback) {
		// The history list comes from the SDK's account list; nothing is filtered or validated
		// here.
		CommplatformSdk.getInstance().getImeiAccountList(ctx, callback);
	}

	/**
	 * 移除登录的历史账号
	 * 
	 * @param userName
	 * @param ctx
	 * @param callback
	 *            回调函数，包含删除是否成功
	 */
	public static void removeLoginHistory(String userName, final Context ctx,
			CallbackListener<?> callback) {

		// A null or empty user name returns without calling the callback at all. A caller waiting
		// on the callback must not pass an empty name.
		if(TextUtils.isEmpty(userName))
			return;

		CommplatformSdk.getInstance().deleteAccount(userName, ctx, callback);
	}

	/**
	 * 注销
	 * 
	 * @param ctx
	 * @param callback
	 *            回调函数，包含注销是否成功
	 */
	public static void logout(final Context ctx,
			final CallbackListener<Object> callback) {
		// Logout goes through CommplatformShell rather than CommplatformSdk, unlike the other
		// account operations here.
		CommplatformShell.getInstance().logout(ctx, callback);
	}
	
	/**
	 * 检查是否登录Facebook
	 * 
	 * @return  true表示已登录Facebook  false反之
	 */
	public static boolean isLoginFacebook() {	
		// Only checks whether the Facebook SDK holds a current access token object; the token is
		// not inspected further.
		return (AccessToken.getCurrentAccessToken() != null);
	}
	
	/**
	 * 登录Facebook
	 * @param ctx
	 * @param facebookCallbackManager
	 * @param loginListener
	 */
	public static void loginFacebook(final Activity ctx, final CallbackManager facebookCallbackManager,
			final OnLoginProcessListener loginListener) {		
		// The handler passed to loginFacebookInner below receives the Facebook login result and
		// turns it into a platform login through loginBy3rdAccount.
		Log.d("loginThirdPlatform", "loginFacebook");
		// 提示正在拉取
		final ProgressDialog progessDialog = new ProgressDialog(ctx);
		// The dialog is created with a loading text but is not shown until the UI-thread task
		// below, which also replaces the message with nd_loading.
		progessDialog.setMessage(ctx.getString(R.string.com_facebook_loading));
		
		// loginFacebookInner always logs out first, so this always starts a fresh Facebook
		// authorization, even when a token already existed.
		loginFacebookInner(ctx, facebookCallbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				// 登录成功
				boolean enableButtons = isLoginFacebook();
				// The token is checked again after the login reports success; if no token is
				// present, the login ends with -40100 and no platform request is made.
				if (enableButtons) {
					// Profile can be null here. In that case the nickname and picture URL stay
					// empty, which sends the flow down the Graph "me" lookup below.
					Profile profile = Profile.getCurrentProfile();
					
					// Type "1" is sent together with an empty token string; only the Facebook user
					// id identifies the account to the platform.
					final String thirdType = "1"; // 第三方帐号类型（1为facebook）
					String thirdToken = "";// 第三方帐号token(目前传空)
					
					// The third-party id is the user id of the access token that came with the
					// login result.
					String thirdId = loginResult.getAccessToken().getUserId();// 第三方帐号id
					String thirdNickname = "";// 第三方帐号昵称
					String profileUrl = "";// 头像的url
					if (profile != null) {
						thirdNickname = profile.getName();
						// A 100x100 picture URI is requested. A null URI leaves profileUrl empty,
						// which also triggers the Graph lookup.
						Uri profilePicUri = profile.getProfilePictureUri(100, 100);
						if (profilePicUri != null) {
							profileUrl = profilePicUri.toString();
						}
					}

					Log.d("loginThirdPlatform", "id:" + thirdId + ",nick:" + thirdNickname + ",pic:" + profileUrl);			
					// A final copy is needed because the anonymous classes below capture it.
					final String finalProfileUrl = profileUrl;
					
					// Final handler for the platform login. It always closes the progress dialog
					// on the UI thread, whatever the code, before reporting. On success it
					// notifies the listener with 0 before it stores the account name and records
					// result slot 1. A listener that reads ConstantParam.userName inside
					// finishLoginProcess still sees the previous value.
					CallbackListener<ThirdAccountTypeInfo> bindLogin = new CallbackListener<ThirdAccountTypeInfo>(){					
						@Override
						public void callback(final int code, final ThirdAccountTypeInfo accountInfo) {
							ctx.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									progessDialog.dismiss();
								}
							});
							
							if (code == 0) {
								loginListener.finishLoginProcess(0);
								
								if (accountInfo != null) {
									ConstantParam.userName = accountInfo.getAccountName();
								}
								NDProcessResult.setResult(1, code);
							} else {
								loginListener.finishLoginProcess(code);
								// Non-zero platform codes are both returned to the listener and
								// shown to the user as a toast through HttpToast.
								HttpToast.showResponseToast(this, ctx, code); 
							}						
						}
					};
					
					// Showing the dialog is posted to the UI thread, like the dismissal, because
					// Android dialogs are touched only from that thread.
					ctx.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progessDialog.setMessage(ctx.getResources().getString(R.string.nd_loading));
							progessDialog.show();
						}
					});
					
					// With no picture URL from Profile, the user's own Graph profile is fetched,
					// and its name and picture replace the Profile values. Otherwise the Profile
					// name and URL are sent directly.
					if (TextUtils.isEmpty(finalProfileUrl)) {					
						final String fthirdType = thirdType;
						final String fthirdToken = thirdToken;
						final String fthirdId = thirdId;
						
						// The code argument is not read. If the profile fetch fails, userInfo is
						// null and the platform login still goes ahead with an empty nickname and
						// picture URL.
						CallbackListener<ThirdUserInfo> meCallbackListener = new CallbackListener<ThirdUserInfo>() {
							@Override
							public void callback(final int code, final ThirdUserInfo userInfo) {
								String _profileUrl = "";
								if (userInfo != null)
									_profileUrl = userInfo.getHeadPicUrl();
								
								String _thirdNickname = "";
								if (userInfo != null)
									_thirdNickname = userInfo.getThirdName();
								
								Log.d("loginThirdPlatform", "getMeByThridPlatform->_profileUrl:" + _profileUrl + ",_thirdNickname:" + _thirdNickname);
								
								CommplatformSdk.getInstance().loginBy3rdAccount(fthirdType, fthirdId,
										_thirdNickname, fthirdToken, _profileUrl, ctx, bindLogin);
							}						
						};
						
						// A token exists at this point, so getMeByThridPlatform takes its
						// authorized branch and sends newMeRequest at once, showing its own
						// progress dialog on top of this one.
						getMeByThridPlatform(ctx,
								ThirdPlatform.FACEBOOK,
								facebookCallbackManager,
								meCallbackListener);
						
					} else {
						CommplatformSdk.getInstance().loginBy3rdAccount(thirdType, thirdId,
								thirdNickname, thirdToken, profileUrl, ctx, bindLogin);
					}
				} else {		
					// Login reported success but no token is present; this is reported with the
					// same -40100 code as a login error.
					loginListener.finishLoginProcess(-40100);
				}
			}

			@Override
			public void onCancel() {
				// 取消登录
				Log.d("loginThirdPlatform", "onCancel");
				// A cancelled Facebook login reports -40101 and shows nothing to the user.
				loginListener.finishLoginProcess(-40101);
			}

			@Override
			public void onError(FacebookException exception) {
				// 登录失败
				loginListener.finishLoginProcess(-40100);
				Log.d("loginThirdPlatform", "onError->" + (exception != null ? exception.getStackTrace() : ""));
				
				if (exception != null) {
					// The error message is shown only when an exception object is present; the
					// listener already received -40100 before it.
					Toast.makeText(ctx, exception.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * Shared Facebook login step. It initializes the SDK, clears any current session, registers
	 * the given callback on the LoginManager through the caller's CallbackManager, and starts a
	 * read-permission login. The result arrives later, only through that callback.
	 */
	private static void loginFacebookInner(final Activity ctx, final CallbackManager facebookCallbackManager,
			FacebookCallback<LoginResult> facebookCallback) {
		FacebookSdk.sdkInitialize(ctx);
		
		// Because this clears the current token, every caller of this helper goes through a fresh
		// authorization, even if isLoginFacebook was true before.
		LoginManager.getInstance().logOut();	
		
		// 注册登录结果的回调函数 
		LoginManager.getInstance().registerCallback(facebookCallbackManager,
				facebookCallback);		
		// 请求权限
        List<String> permissions = new ArrayList<String>();
        // Requests public profile, email and friend list access, the data the Graph calls in this
        // class read.
        permissions.add("public_profile");
        permissions.add("email");
        permissions.add("user_friends");
		// The call returns at once; the result arrives through the callback registered above once
		// the login activity finishes.
		LoginManager.getInstance().logInWithReadPermissions(ctx, permissions);		
	}
	
	/**
	 * 从第三方平台获取帐号拥有的好友列表
	 * 注意：需用户授权第三方平台帐号
	 * @param ctx
	 * @param platform 第三方平台
	 * @param callback 返回的好友列表,code:-40100 表示帐号未授权或第三方平台接口报错
	 */
	public static void getThridPlatformFriends(final Activity ctx,
			final ThirdPlatform platform,
			final CallbackManager facebookCallbackManager,
			final CallbackListener<List<ThirdUserInfo>> callback) {		

		// Only ThirdPlatform.FACEBOOK is handled; for any other value the method returns and the
		// callback is never called.
		if (platform == ThirdPlatform.FACEBOOK) {
			FacebookSdk.sdkInitialize(ctx); 
			
			boolean enableButtons = isLoginFacebook();
			if (!enableButtons) {
				// Without a token, the method logs in and its success handler calls this same
				// method again. The second call sees the token and goes to the Graph request, so
				// the recursion happens only once per successful login.
				loginFacebookInner(ctx,
						facebookCallbackManager,
						new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						Log.i("getThridPlatformFriends", "onSuccess()");
						getThridPlatformFriends(ctx, platform, facebookCallbackManager, callback);
					}
		
					@Override
					public void onCancel() {
						Log.i("getThridPlatformFriends", "onCancel()");
						if (callback != null)
							callback.callback(
									-40101, null);
					}
		
					@Override
					public void onError(FacebookException exception) {
						Log.i("getThridPlatformFriends", "onError()");
						if (callback != null)
							callback.callback(
									-40100, null);
						if (exception != null)
							exception.printStackTrace();
					}
				});
			} else {		
				// The progress dialog is shown before the asynchronous request and closed first
				// thing in onCompleted, on both the error path and the success path.
				final ProgressDialog progressDialog = new ProgressDialog(ctx);
				progressDialog.setMessage(ctx.getString(R.string.com_facebook_loading));
				progressDialog.show();
				
				GraphRequest.GraphJSONArrayCallback grapUserCallback = new GraphRequest.GraphJSONArrayCallback() {
					@Override
					public void onCompleted(JSONArray objects, GraphResponse response) {				
						progressDialog.dismiss();
						
						// A Graph error is shown as a toast and reported as -40100 with a null
						// list.
						FacebookRequestError error = response.getError();
						if (error != null) {
							Log.e("getThridPlatformFriends", error.getErrorMessage());
							
							Toast.makeText(ctx, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
							
							if (callback != null)
								callback.callback(
										-40100, null);
						} else {
							// A response with no friends gives an empty list with code 0, not an
							// error. An entry that getJSONObject cannot read is skipped. Entries
							// with missing fields are still added, partly filled, because
							// getFacebookUserInfo catches its own exceptions.
							List<ThirdUserInfo> list = new ArrayList<ThirdUserInfo>();
							if (objects != null && objects.length() > 0) {
								for (int i = 0; i < objects.length(); i++) {
									try {
										JSONObject jsonObj = objects.getJSONObject(i);
										ThirdUserInfo fbUser = getFacebookUserInfo(jsonObj);
										list.add(fbUser);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
							if (callback != null)
								callback.callback(0, list);
						}
					}
				};
				// The friends request runs asynchronously with the current token; onCompleted
				// above receives the parsed array.
				GraphRequest.newMyFriendsRequest(
						AccessToken.getCurrentAccessToken(),
						grapUserCallback).executeAsync();
			}
		}
	}
	
	/**
	 * Copies Graph user fields into a ThirdUserInfo in a fixed order, and any exception stops the
	 * copying. For example, an entry without "picture" keeps its id, name and the empty uin and
	 * account but gets no picture, gender or email. An entry without "name" keeps only its id.
	 */
	private static ThirdUserInfo getFacebookUserInfo(JSONObject jsonObj) {
		ThirdUserInfo fbUser = new ThirdUserInfo();
		
		try {
			fbUser.setThirdId(jsonObj.getString("id"));
			fbUser.setThirdName(jsonObj.getString("name"));			
			
			fbUser.setUin("");
			fbUser.setAccount("");
			
			// The picture URL is read from the nested path picture.data.url; if either level is
			// missing, the exception skips gender and email as well.
			fbUser.setHeadPicUrl(
					jsonObj.getJSONObject("picture").getJSONObject("data").getString("url"));
				
			// Gender and email use optString with an empty fallback, so their absence never
			// throws.
			fbUser.setGender(jsonObj.optString("gender", ""));
			fbUser.setThirdEmail(jsonObj.optString("email", ""));
		} catch (Exception e) {		
		}
		return fbUser;
	}
	
	/**
	 * 从第三方平台获取帐号拥有的可邀请好友列表
	 * 注意：需用户授权第三方平台帐号
	 * @param ctx
	 * @param platform 第三方平台. 仅支持ThirdPlatform.FACEBOOK
	 * @param callback 返回的好友列表,code:-40100 表示帐号未授权或第三方平台接口报错
	 */
	public static void getThridPlatformInvitableFriends(final Activity ctx,
			final ThirdPlatform platform,
			final CallbackManager facebookCallbackManager,
			final CallbackListener<List<ThirdUserInfo>> callback) {
		// Follows the same token-or-login pattern as getThridPlatformFriends, but asks Graph for
		// the invitable friends list.
		Log.d("getThridPlatformInvitableFriends", "getThridPlatformInvitableFriends");
		
		// Only ThirdPlatform.FACEBOOK is handled; any other platform returns without calling the
		// callback.
		if (platform == ThirdPlatform.FACEBOOK) {
			FacebookSdk.sdkInitialize(ctx);
			
			boolean enableButtons = isLoginFacebook();
			if (!enableButtons) {
				loginFacebookInner(ctx,
						facebookCallbackManager,
						new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						Log.d("getThridPlatformInvitableFriends", "onSuccess()");
						// Runs again after login; with the token now present, the second call
						// sends the invitable-friends request.
						getThridPlatformInvitableFriends(ctx, platform, facebookCallbackManager, callback);
					}
		
					@Override
					public void onCancel() {
						Log.d("getThridPlatformInvitableFriends", "onCancel()");
						if (callback != null)
							callback.callback(
									-40101, null);
					}
		
					@Override
					public void onError(FacebookException exception) {
						Log.e("getThridPlatformInvitableFriends", "onError()");
						if (callback != null)
							callback.callback(
									-40100, null);
						if (exception != null)
							exception.printStackTrace();
					}
				});
			} else {		
				// The dialog is closed in onCompleted whether the Graph call succeeds or fails.
				final ProgressDialog progressDialog = new ProgressDialog(ctx);
				progressDialog.setMessage(ctx.getString(R.string.com_facebook_loading));
				progressDialog.show();
				
				GraphRequest.GraphJSONArrayCallback grapUserCallback = new GraphRequest.GraphJSONArrayCallback() {
					@Override
					public void onCompleted(JSONArray objects, GraphResponse response) {						
						progressDialog.dismiss();
						
						FacebookRequestError error = response.getError();
						if (error != null) {
							Log.e("getThridPlatformInvitableFriends", error.getErrorMessage());
							
							Toast.makeText(ctx, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
							if (callback != null)
								callback.callback(
										-40100, null);
						} else {
							// An empty or missing array yields an empty list with code 0;
							// unreadable entries are skipped as in getThridPlatformFriends.
							List<ThirdUserInfo> list = new ArrayList<ThirdUserInfo>();
							if (objects != null && objects.length() > 0) {
								for (int i = 0; i < objects.length(); i++) {
									try {
										JSONObject jsonObj = objects.getJSONObject(i);
										ThirdUserInfo fbUser = getFacebookUserInfo(jsonObj);
										list.add(fbUser);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
							if (callback != null)
								callback.callback(0, list);
						}						
					}
				};
				// Uses the invitable-friends endpoint instead of the friends endpoint; the parsing
				// is the same.
				GraphRequest.newMyInvitableFriendsRequest(
						AccessToken.getCurrentAccessToken(),
						grapUserCallback).executeAsync();
			}
		} 
	}
	
	/**
	 * 从第三方平台获取帐号拥有的好友列表匹配朋友在本产品注册的列表
	 * 注意：需用户授权第三方平台帐号
	 * @param ctx
	 * @param platform 第三方平台
	 * @param callback 返回的好友列表,code:-40100 表示帐号未授权或第三方平台接口报错
	 */
	public static void getThridPlatformFriendsRegistered(final Activity ctx,
			final ThirdPlatform platform,
			final CallbackManager facebookCallbackManager,
			final CallbackListener<List<ThirdUserInfo>> callback) {
		// A platform account login is required first. Any other login status, guest included, gets
		// -11 before anything on the Facebook side happens.
		if (Commplatform.getInstance().getLoginStatus() != LoginStatus.AccountLogin) {
			if (callback != null)
				callback.callback(-11, null);
			return;
		}
		
		// Only ThirdPlatform.FACEBOOK is handled; other platforms return without calling the
		// callback.
		if (platform == ThirdPlatform.FACEBOOK) {
			FacebookSdk.sdkInitialize(ctx);
			
			boolean enableButtons = isLoginFacebook();
			if (!enableButtons) {
				loginFacebookInner(ctx,
						facebookCallbackManager,
						new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						Log.i("getThridPlatformFriendsRegistered", "onSuccess()");
						// After a successful Facebook login, this same method runs again; it
						// checks the login status once more before sending the friends request.
						getThridPlatformFriendsRegistered(ctx, platform, facebookCallbackManager, callback);
					}
		
					@Override
					public void onCancel() {
						Log.i("getThridPlatformFriendsRegistered", "onCancel()");
						if (callback != null)
							callback.callback(
									-40101, null);
					}
		
					@Override
					public void onError(FacebookException exception) {
						Log.i("getThridPlatformFriendsRegistered", "onError()");
						if (callback != null)
							callback.callback(
									-40100, null);
						if (exception != null)
							exception.printStackTrace();
					}
				});
			} else {		
				// The dialog covers only the Graph request; it is closed before the server-side
				// matching below starts.
				final ProgressDialog progressDialog = new ProgressDialog(ctx);
				progressDialog.setMessage(ctx.getString(R.string.com_facebook_loading));
				progressDialog.show();
				
				GraphRequest.GraphJSONArrayCallback grapUserCallback = new GraphRequest.GraphJSONArrayCallback() {
					@Override
					public void onCompleted(JSONArray objects, GraphResponse response) {
						progressDialog.dismiss();
						
						FacebookRequestError error = response.getError();
						if (error != null) {
							Log.e("getThridPlatformFriendsRegistered", error.getErrorMessage());
							
							Toast.makeText(ctx, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
							
							if (callback != null)
								callback.callback(
										-40100, null);
						} else {
							List<ThirdUserInfo> list = new ArrayList<ThirdUserInfo>();
							if (objects != null && objects.length() > 0) {
								for (int i = 0; i < objects.length(); i++) {
									try {
										JSONObject jsonObj = objects.getJSONObject(i);
										ThirdUserInfo fbUser = getFacebookUserInfo(jsonObj);
										list.add(fbUser);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								// A non-empty friend list is sent to CheckThirdPlatformAccountAct
								// with the platform's value, and that request, not this method,
								// reports the final result to the callback.
								new CheckThirdPlatformAccountAct().req(list,
										platform.getValue(),
										ctx,
										callback);
							} else {						
								// An empty friend list is returned directly with code 0 and no
								// server check.
								if (callback != null)
									callback.callback(0, list);
							}
						}
					}
				};
				GraphRequest.newMyFriendsRequest(
						AccessToken.getCurrentAccessToken(),
						grapUserCallback).executeAsync();
			}
		} 
	}
	
	/**
	 * 分享到第三方平台
	 * @param ctx
	 * @param title 分享的标题
	 * @param description 分享的描述
	 * @param url 分享的链接
	 * @param imageUrl 分享的图片链接
	 * @param callbackManager
	 * @param callback 返回的分享状态
	 */
	public static void shareToFacebook(final Activity ctx,
			final String title,
			final String description,
			final String url,
			final String imageUrl,
			final CallbackManager callbackManager,
			final CallbackListener callback) {	
		// Same pattern as the friend methods: with no token it logs in and calls itself again with
		// the same arguments; with a token it opens the share dialog.
		FacebookSdk.sdkInitialize(ctx);
		
		boolean enableButtons = isLoginFacebook();
		if (!enableButtons) {
			loginFacebookInner(ctx,
					callbackManager,
					new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					Log.i("shareToFacebook", "onSuccess()");
					// All six arguments are passed through unchanged, so the second call shares
					// the same link once the token is present.
					shareToFacebook(ctx, title, description, url, imageUrl, callbackManager, callback);
				}
	
				@Override
				public void onCancel() {
					Log.i("shareToFacebook", "onCancel()");
					if (callback != null)
						callback.callback(
								-40101, null);
				}
	
				@Override
				public void onError(FacebookException exception) {
					Log.i("shareToFacebook", "onError()");
					if (callback != null)
						callback.callback(
								-40100, null);
					if (exception != null)
						exception.printStackTrace();
				}
			});
		} else {
			// The title, description, link and image URL all go into one ShareLinkContent; the two
			// URLs are parsed with Uri.parse.
			ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
				.setContentTitle(title)
				.setContentDescription(description)
				.setContentUrl(Uri.parse(url))
				.setImageUrl(Uri.parse(imageUrl))
				.build();
			
			// The progress dialog stays up while the share dialog is open and is closed in every
			// result handler.
			final ProgressDialog progressDialog = new ProgressDialog(ctx);
			progressDialog.setMessage(ctx.getString(R.string.com_facebook_loading));
			progressDialog.show();
			
			ShareDialog shareDialog = new ShareDialog(ctx);
			// The result callback must be registered before show below, or the share result has no
			// handler on the CallbackManager.
			shareDialog.registerCallback(
					callbackManager,
					new FacebookCallback<Sharer.Result>() {
						@Override
						public void onCancel() {
							progressDialog.dismiss();
							Log.i("shareToFacebook", "onCancel()");
							if (callback != null)
								callback.callback(
										-40101, null);
						}
			
						@Override
						public void onError(FacebookException exception) {
							// -40100 is reported only when an exception object is present; a null
							// exception closes the dialog and reports nothing.
							progressDialog.dismiss();
							Log.i("shareToFacebook", "onError()");
							if (exception != null) {						
								Log.e("shareToThirdPlatform", exception.getMessage());
								
								Toast.makeText(ctx, exception.getMessage(), Toast.LENGTH_SHORT).show();
								
								if (callback != null)
									callback.callback(
											-40100, null);
							}						
						}
			
						@Override
						public void onSuccess(Sharer.Result result) {
							progressDialog.dismiss();
							Log.i("shareToFacebook", "onSuccess()");
							
							if (callback != null) {
								// A null result reports -40101. Otherwise a share with no post id
								// while the Facebook client is not installed also counts as a
								// cancel (-40101); any other outcome reports 0. For example, with
								// the client installed and an empty post id, the caller still gets
								// 0.
								final String postId = result != null ? result.getPostId() : null;
								if (result != null) {
									Log.i("shareToFacebook", "postId:" + result.getPostId());
									// 未安装Facebook客户端且没有postId时视为取消
									if (!PackageUtil.isInstalledFacebookClient(ctx) && TextUtils.isEmpty(postId)) {
										callback.callback(
												-40101, null);
									} else {
										callback.callback(
												0, null);
									}
								} else
									callback.callback(
											-40101, null);
							}
						}
			});
			// Opens the share dialog; the result comes back through the callback registered above.
			shareDialog.show(shareLinkContent);
		}
	}
	
	/**
	 * 邀请第三方平台的好友玩游戏
	 * @param ctx
	 * @param applinkUrl 分享的链接
	 * @param previewImageUrl 分享的图片链接
	 * @param callbackManager
	 * @param callback 返回的邀请状态
	 */
	public static void inviteFacebookFriends(final Activity ctx,
			final String applinkUrl,
			final String previewImageUrl,
			final CallbackManager callbackManager,
			final CallbackListener callback) {
		// Same token-or-login pattern; once authorized it opens an AppInviteDialog with the app
		// link and preview image.
		FacebookSdk.sdkInitialize(ctx);
		
		boolean enableButtons = isLoginFacebook();
		if (!enableButtons) {
			loginFacebookInner(ctx,
					callbackManager,
					new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					Log.i("inviteFacebookFriends", "onSuccess()");
					// Runs again after login with the same link and image so the invite dialog
					// opens.
					inviteFacebookFriends(ctx, applinkUrl, previewImageUrl, callbackManager, callback);
				}
	
				@Override
				public void onCancel() {
					Log.i("inviteFacebookFriends", "onCancel()");
					if (callback != null)
						callback.callback(
								-40101, null);
				}
	
				@Override
				public void onError(FacebookException exception) {
					Log.i("inviteFacebookFriends", "onError()");
					if (callback != null)
						callback.callback(
								-40100, null);
					if (exception != null)
						exception.printStackTrace();
				}
			});
		} else {
			final ProgressDialog progressDialog = new ProgressDialog(ctx);
			progressDialog.setMessage(ctx.getString(R.string.com_facebook_loading));
			progressDialog.show();
			
			// The callback is registered before the dialog is shown, so the invite result is
			// routed back through callbackManager.
			AppInviteDialog requestDialog = new AppInviteDialog(ctx);
			requestDialog.registerCallback(
					callbackManager,
					new FacebookCallback<AppInviteDialog.Result>() {

						@Override
						public void onSuccess(AppInviteDialog.Result result) {
							Log.i("inviteFacebookFriends", "onSuccess()");
							progressDialog.dismiss();
							if (callback != null)
								callback.callback(0, null);
						}

						@Override
						public void onCancel() {
							Log.i("inviteFacebookFriends", "onCancel()");
							progressDialog.dismiss();
							if (callback != null)
								callback.callback(
										-40101, null);
						}

						@Override
						public void onError(FacebookException exception) {
							Log.i("inviteFacebookFriends", "onError()");
							progressDialog.dismiss();
							// As in shareToFacebook, an error with a null exception closes the
							// dialog but reports no code.
							if (exception != null) {
								Toast.makeText(ctx, exception.getMessage(), Toast.LENGTH_SHORT).show();
								if (callback != null)
									callback.callback(
											-40100, null);
								
								exception.printStackTrace();
							}
						}
					});
			
			// Builds the invite from the given app link and preview image; show then displays it,
			// and the result arrives through the callback above.
			AppInviteContent content = new AppInviteContent.Builder()
				.setApplinkUrl(applinkUrl)
				.setPreviewImageUrl(previewImageUrl)
				.build();
			requestDialog.show(content);
		}
	}

	/**
	 * 邀请指定的第三方平台好友玩游戏
	 * @param ctx
	 * @param friendIds 需要邀请的好友id集合
	 * @param title 标题
	 * @param message 消息
	 * @param callbackManager
	 * @param callback 返回的邀请状态
	 */
	public static void inviteFacebookSpecificFriends(final Activity ctx,
			final String friendIds,
			final String title,
			final String message,
			final CallbackManager callbackManager,
			final CallbackListener callback) {
		// Sends a Facebook game request to the given recipients with the given title and message,
		// using the same token-or-login pattern.
		FacebookSdk.sdkInitialize(ctx);
		
		boolean enableButtons = isLoginFacebook();
		if (!enableButtons) {
			loginFacebookInner(ctx,
					callbackManager,
					new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					Log.i("inviteFacebookSpecificFriends", "onSuccess()");
					// Runs again after login with all arguments unchanged.
					inviteFacebookSpecificFriends(ctx, friendIds, title, message, callbackManager, callback);
				}
	
				@Override
				public void onCancel() {
					Log.i("inviteFacebookSpecificFriends", "onCancel()");
					if (callback != null)
						callback.callback(
								-40101, null);
				}
	
				@Override
				public void onError(FacebookException exception) {
					Log.i("inviteFacebookSpecificFriends", "onError()");
					if (callback != null)
						callback.callback(
								-40100, null);
					if (exception != null)
						exception.printStackTrace();
				}
			});
		} else {
			final ProgressDialog progressDialog = new ProgressDialog(ctx);
			progressDialog.setMessage(ctx.getString(R.string.com_facebook_loading));
			progressDialog.show();
			
			// The result callback is registered before the content is built and shown.
			GameRequestDialog requestDialog = new GameRequestDialog(ctx);
			requestDialog.registerCallback(callbackManager,
					new FacebookCallback<GameRequestDialog.Result>() {

						@Override
						public void onSuccess(
								com.facebook.share.widget.GameRequestDialog.Result result) {
							Log.i("inviteFacebookSpecificFriends", "onSuccess()");
							progressDialog.dismiss();
							if (callback != null)
								callback.callback(0, null);
						}

						@Override
						public void onCancel() {
							Log.i("inviteFacebookSpecificFriends", "onCancel()");
							progressDialog.dismiss();
							if (callback != null)
								callback.callback(
										-40101, null);
						}

						@Override
						public void onError(FacebookException exception) {
							Log.i("inviteFacebookSpecificFriends", "onError()");
							progressDialog.dismiss();
							// An error with a null exception only closes the dialog; the callback
							// is reached only when an exception object is present.
							if (exception != null) {
								Toast.makeText(ctx, exception.getMessage(), Toast.LENGTH_SHORT).show();
								if (callback != null)
									callback.callback(
											-40100, null);
								
								exception.printStackTrace();
							}
						}
					});
			
			// friendIds is a single string passed as is to setTo; this method does not split or
			// check it.
			GameRequestContent content = new GameRequestContent.Builder()
				.setTitle(title)
				.setMessage(message)
				.setTo(friendIds)
				.build();
			requestDialog.show(content);
		}		
	}
	
	/**
	 * Fetches the signed-in Facebook user's own profile as a ThirdUserInfo, logging in first if
	 * there is no token. loginFacebook also uses it when Profile gives no picture URL.
	 */
	public static void getMeByThridPlatform(final Activity ctx,
		final ThirdPlatform platform,
		final CallbackManager facebookCallbackManager,
		final CallbackListener<ThirdUserInfo> callback) {
		
		if (platform == ThirdPlatform.FACEBOOK) {
			FacebookSdk.sdkInitialize(ctx); 
			
			boolean enableButtons = isLoginFacebook();
			if (!enableButtons) {
				loginFacebookInner(ctx,
						facebookCallbackManager,
						new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						Log.i("getMeByThridPlatform", "onSuccess()");
						// Runs again after login so the "me" request goes out with the new token.
						getMeByThridPlatform(ctx, platform, facebookCallbackManager, callback);
					}
		
					@Override
					public void onCancel() {
						Log.i("getMeByThridPlatform", "onCancel()");
						if (callback != null)
							callback.callback(
									-40101, null);
					}
		
					@Override
					public void onError(FacebookException exception) {
						Log.i("getMeByThridPlatform", "onError()");
						if (callback != null)
							callback.callback(
									-40100, null);
						if (exception != null)
							exception.printStackTrace();
					}
				});
			} else {		
				// The dialog is closed first in onCompleted on both paths.
				final ProgressDialog progressDialog = new ProgressDialog(ctx);
				progressDialog.setMessage(ctx.getString(R.string.com_facebook_loading));
				progressDialog.show();
				
				GraphRequest.GraphJSONObjectCallback grapUserCallback = new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(JSONObject jsonObj, GraphResponse response) {						
						progressDialog.dismiss();
						
						FacebookRequestError error = response.getError();
						if (error != null) {
							Log.e("getThridPlatformInvitableFriends", error.getErrorMessage());
							
							Toast.makeText(ctx, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
							
							if (callback != null)
								callback.callback(
										-40100, null);
						} else {
							// A null response object is still reported as success, with an empty
							// ThirdUserInfo, so a caller can receive 0 together with blank fields.
							ThirdUserInfo userInfo = new ThirdUserInfo();
							if (jsonObj != null) {
								try {
									userInfo = getFacebookUserInfo(jsonObj);
								} catch(Exception e) {									
								}									
							}
							if (callback != null)
								callback.callback(0, userInfo);
						}								
					}
				};
				// Asks Graph for the token owner's own profile; the JSON object goes to
				// onCompleted above.
				GraphRequest.newMeRequest(
						AccessToken.getCurrentAccessToken(),
						grapUserCallback).executeAsync();
			}
		}
	}
	
	/**
     * 上传头像
     * @param filename
     * @param data
     * @param isRegUpload 是否有注册流程的,0否,1是
     * @param ctx
     * @param callback
     */
	public static void uploadProfile(final String filename, final byte[] data, final int isRegUpload,
                                     final Context ctx, final CallbackListener<String> callback) {
		// isRegUpload is passed on as given (0 or 1 per the parameter note); the filename, data
		// and result handling belong to the SDK.
		CommplatformSdk.getInstance().setPortrait(filename, data, isRegUpload, ctx, callback);
	}
	
	/**
	 * 游客登录
	 * 
	 * @param ctx
	 * @param onLoginProcessListener
	 */
	public static void guestLogin(final Context ctx,
			OnLoginProcessListener onLoginProcessListener) {
		// The listener is stored in MiscCallbackListener for the whole process. Passing null
		// leaves whatever listener was registered earlier, and that one receives this guest
		// login's result.
		if (onLoginProcessListener != null)
			MiscCallbackListener.setOnLoginProcessListener(onLoginProcessListener);

		// Same handling as in login: on success, result slot 1 is recorded and then removed before
		// the code reaches MiscCallbackListener.
		CallbackListener callback = new CallbackListener() {
            @Override
            public void callback(int code, Object obj) {
                if (code == 0) {
                    NDProcessResult.setResult(1, 0);
                    NDProcessResult.removeResult(1);
                    MiscCallbackListener.finishLoginProcess(code);
                } else {
                    MiscCallbackListener.finishLoginProcess(code);
                }
            }

        };

		// No input checks are done; the SDK sets up the guest session and calls the callback
		// above.
		CommplatformSdk.getInstance().guestLogin(ctx,
						callback);
	}
	
	/**
	 * 游客转正式用户<br>
	 * @param email
	 * @param password
	 * @param nickName
	 * @param profileUrl
	 * @param ctx
	 * @param callback
	 */
	public static void guestToOfficial(final String email, final String password,
			final String nickName,
			final String profileUrl, final Context ctx,
			final CallbackListener<BindStatusInfo> callback) {

		// Only a guest session can be upgraded; anything else gets -26002 before the email,
		// password and nickname checks, which follow the same order and codes as register.
		if (!CommplatformSdk.getInstance().isGuestLogin() && callback != null) {
			callback.callback(-26002, null);
			return;
		}

		if (!ND2UIUtil.checkIsEmail(email) && callback != null) {
			callback.callback(-3011, null);
			return;
		}

		if (!ND2UIUtil.checkPass(password) && callback != null) {
			callback.callback(
					-3012, null);
			return;
		}

		if (nickName != null && nickName.trim().length() > 0
				&& ND2UIUtil.checkNick(nickName) == false && callback != null) {
			callback.callback(-3008,
					null);
			return;
		}

		// As in register: a successful upgrade immediately logs in with the new email and
		// password, and the caller receives that login's code together with the upgrade's
		// BindStatusInfo.
		CallbackListener<BindStatusInfo> bindLogin = new CallbackListener<BindStatusInfo>(){
			@Override
			public void callback(final int code, final BindStatusInfo statusInfo) {
				if (code == 0) {

                    CallbackListener<Object> autologinCallback = new CallbackListener<Object>(){
                        @Override
                        public void callback(int loginCode, Object obj) {
                            if (loginCode == 0) {
                                NDProcessResult.setResult(
                                        1,
                                        0);
                            }
                            callback.callback(loginCode,
                                    statusInfo);
                        }
                    };

                    // Logs in with the new credentials straight away, so the session moves from
                    // guest to the new account.
                    Commplatform.getInstance().FirstLogin(ctx, email, password,
                            autologinCallback, null); // 绑定后自动登录
				} else {
					callback.callback(code, statusInfo);
				}
			}
		};

		// The current uin from getLoginUin identifies the guest account being converted, so this
		// must run while the guest session is still active.
		CommplatformSdk.getInstance().guestToOfficial(getLoginUin(), email,
				password,
				nickName, profileUrl, ctx, bindLogin);		
	}
	
	/**
	 * 获取用户uin（用户中心id）
	 * 
	 * @return
	 */
	public static String getLoginUin() {	
		// Returns the SDK's current uin as is; this method does not check whether anyone is logged
		// in.
		return CommplatformSdk.getInstance().getLoginUin();
	}
	
	/**
	 * 获取当前sessionId
	 * @return
	 */
	public static String getSessionId() {	
		// Returns the session id held by the SDK for the current login.
		return CommplatformSdk.getInstance().getSessionId();
	}

	/**
	 * 获取用户昵称
	 * 
	 * @return
	 */
	public static String getLoginNickName() {
		// Returns the nickname held by the SDK; modifyNickName asks the SDK to change it.
		return CommplatformSdk.getInstance().getNickName();
	}
	
	/**
	 * 获取登录的用户名
	 * 
	 * @return 用户名
	 */
	public static String getLoginAccount() {
		// Returns the login account name held by the SDK; this is separate from
		// ConstantParam.userName, which loginFacebook sets.
		return CommplatformSdk.getInstance().getLoginAccount();
	}
	
	/**
	 * 判断用户是否已经登陆
	 * 
	 * @return 如果已经登陆则返回true 否则为false
	 */
	public static boolean isLogined() {	
		// Returns the SDK's login flag directly.
		return CommplatformSdk.getInstance().isLogined();
	}
	
	/**
	 * 获取头像地址
	 * 
	 * @return
	 */
	public static String getProfileUrl() {	
		// Returns the avatar URL held by the SDK; uploadProfile and the profileUrl arguments of
		// register and guestToOfficial supply it to the SDK.
		return CommplatformSdk.getInstance().getProfileUrl();
	}
	
	/**
	 * 判断是否游客登录
	 * @return
	 */
	public static boolean isGuestLogin() {
		// modifyNickName and modifyPassword use this to refuse guests with -15; guestToOfficial
		// calls the SDK method directly for the same test.
		return CommplatformSdk.getInstance().isGuestLogin();
	}
}
