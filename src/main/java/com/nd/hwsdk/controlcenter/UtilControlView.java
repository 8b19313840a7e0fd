/*
 * Offers a static entry point for navigating the single registered NDControlCenter and for handing
 * ContentMessage objects to the pages it opens. With no control center registered, show requests
 * store the message and start CenterActivity with the category and view ids as extras. With one
 * registered, calls hide the soft keyboard, store the message and forward to the matching
 * NDControlCenter method. Login and registration helpers start SNSLoginActivity, and login
 * callbacks report state changes back through onLoginResult. Messages are keyed by id, and the map
 * is dropped when the control center is unset.
 */
package com.nd.hwsdk.controlcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.CommplatformShell;
import com.nd.hwsdk.MiscCallbackListener;
import com.nd.hwsdk.activity.CenterActivity;
import com.nd.hwsdk.activity.SNSLoginActivity;
import com.nd.hwsdk.widget.NdFrameInnerContent;

import java.util.HashMap;
import java.util.Stack;

public class UtilControlView {
	public final static String Intent_Category = "intent_category";
	public final static String Intent_View = "intent_view";
	public final static String Intent_ControlCenter = "intent_control_center";
	public final static String Intent_Account = "intent_account";
	
	/**
	 * Null when no control center is registered, in which case the guarded methods below skip
	 * their work.
	 */
	protected static NDControlCenter sControlCenter = null;
	/**
	 * Created lazily by putMessage; a later message with the same id replaces the earlier one.
	 */
	protected static HashMap<Integer, ContentMessage> sMessageMap = null;
	
	public static void setControlCenter(NDControlCenter aControlCenter){
		sControlCenter = aControlCenter;
		if(null == aControlCenter && null != sMessageMap){
			sMessageMap.clear();
			sMessageMap = null;
		}		
	}
	
	public static Intent getIntent(){
		return null == sControlCenter ? null : sControlCenter.getContext().getIntent();
	}
	
	public static Activity getContext(){
		return null == sControlCenter ? null : sControlCenter.getContext();
	}
	
	public static int getCategory(){
		return null == sControlCenter ? -1 : sControlCenter.getCategory();
	}
	
	public static void showView(Context ctx, Intent intent, int category, int view){
		showView(ctx, category, view, null, intent);
	}
	
	public static void showView(Context ctx, int category, int view, ContentMessage aMessage){
		showView(ctx, category, view, aMessage, null);
	}
	
	/**
	 * A missing or empty target stack restarts the category with view through setCategory;
	 * otherwise the view is pushed or moved on that category's stack using history. When a new
	 * activity is started instead, history is not passed on.
	 */
	public static void showView(Context ctx, int category, int view,boolean history,ContentMessage aMessage){
		if(null==sControlCenter){
			putMessage(aMessage);
			Intent intent = new Intent();
			intent.setClass(ctx, CenterActivity.class);
			intent.putExtra(UtilControlView.Intent_Category, category);
			intent.putExtra(UtilControlView.Intent_View, view);
			// Replaces all flags with FLAG_ACTIVITY_NEW_TASK, which Android requires when ctx is
			// not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		}else{
			Stack<ControlCenterView> stack = sControlCenter.getStack(category);
			if(null == stack || stack.isEmpty()){
				showCategory(category, view, aMessage);
			}else{
				putMessage(aMessage);
				sControlCenter.showView(category, view, history);
			}
		}
	}

    public static void showCategory(int category, ContentMessage aMessage){
    	if(null != sControlCenter){
    		hideSoftInput();
    		putMessage(aMessage);
    		sControlCenter.showCategory(category);
    	}
    }
    
    public static void showCategory(int category, int view, ContentMessage aMessage){
    	if(null != sControlCenter){
    		hideSoftInput();
    		putMessage(aMessage);
    		sControlCenter.setCategory(category, view);
    	}
    }
    
    public static void showView(int view, ContentMessage aMessage){
    	if(null != sControlCenter){
    		hideSoftInput();
    		putMessage(aMessage);
    		sControlCenter.showView(view);
    	}
    }
    
    public static void showView(int view,boolean history, ContentMessage aMessage){
    	if(null != sControlCenter){
    		hideSoftInput();
    		putMessage(aMessage);
    		sControlCenter.showView(view,history);
    	}
    }

	public static void showPreView(ContentMessage aMessage){
		
		Log.d("GET5SDK", "showPreView");
		if(null == sControlCenter){
			Log.d("GET5SDK", "sControlCenter is null");
			return ;
		}else{
			hideSoftInput();
    		putMessage(aMessage);
    		sControlCenter.showPreView();
		}	
	}
	
	/**
	 * Unlike the other navigation calls, this one does not hide the soft keyboard.
	 */
	public static void showCategoryPreView(int aCategory, ContentMessage aMessage){
		if(null != sControlCenter){
    		putMessage(aMessage);
			sControlCenter.showCategoryPreView(aCategory);
		}
	}
	
	public static void showPreView(int aViewId, ContentMessage aMessage){
		if(null != sControlCenter){
			hideSoftInput();
			putMessage(aMessage);
			sControlCenter.showPreView(aViewId);
		}
	}
	
	public static void removeView(int aViewId){
		if(null != sControlCenter){
			sControlCenter.removeView(aViewId);
		}
	}
	
	public static void clearView(){
		if(null != sControlCenter){
			sControlCenter.clearView();
		}
	}
	
	public static void exit(){
		Log.d("TAG", "controlCenter exit");
		if(null == sControlCenter){
			Log.d("TAG", "controlCenter is null");
			return;
		}else{
			sControlCenter.finish();
		}
		
	}
	
	/**
	 * Takes the token from the panel helper's window, so the helper and its window must be
	 * present.
	 */
	public static void hideSoftInput(){
		if(null != sControlCenter){
			InputMethodManager im = (InputMethodManager)sControlCenter.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(sControlCenter.getHelper().getWindow().getWindowToken(), 0);
		}
	}
	
	/**
	 * Defaults to portrait when no control center is registered. A square display counts as
	 * landscape because the test is strictly height > width; for example, 1080 wide by 1920 high
	 * is portrait.
	 */
	public static boolean screenIsPortrait(){
		boolean isPortrait = true;
		if(null != sControlCenter){
			Display defaultDisplay = sControlCenter.getContext().getWindow().getWindowManager().getDefaultDisplay();
			int height = defaultDisplay.getHeight();
			int width = defaultDisplay.getWidth();
			isPortrait = height > width;
		}
		return isPortrait;
	}
	
	/**
	 * A null message is not stored and yields null; otherwise the stored message is returned.
	 */
	public static ContentMessage putMessage(ContentMessage aMessage){
		if(null == aMessage)
			return null;
		if(null == sMessageMap)
			sMessageMap = new HashMap<Integer, ContentMessage>();
		sMessageMap.put(aMessage.getId(), aMessage);
		return aMessage;
	}
	
	public static ContentMessage getMessage(int aId){
		return null == sMessageMap ? null : sMessageMap.get(aId);
	}
	
	/**
	 * Calls remove() on the stored message before dropping it from the map, then returns the
	 * dropped entry or null.
	 */
	public static ContentMessage removeMessage(int aId){
		if(null == sMessageMap)
			return null;
		ContentMessage contentMessage = sMessageMap.get(aId);
		if(null != contentMessage)
			contentMessage.remove();
		return sMessageMap.remove(aId);
	}
	
	/**
	 * Looks up by id, so the stored instance with that id is the one notified and removed.
	 */
	public static void removeMessage(ContentMessage aMessage){
		if(null != sMessageMap){
			ContentMessage contentMessage = sMessageMap.get(aMessage.getId());
			if(null != contentMessage)
				contentMessage.remove();
			sMessageMap.remove(aMessage.getId());
		}
	}
	
	/** 跳到登陆界面*/
	public static void showLoginView(Context ctx,boolean fromControlCenter,String account){
		Intent intent = new Intent();
		intent.setClass(ctx, SNSLoginActivity.class);
		intent.putExtra(UtilControlView.Intent_Category, -1);
		intent.putExtra(UtilControlView.Intent_View, 1004);
		intent.putExtra(UtilControlView.Intent_ControlCenter, fromControlCenter);
		intent.putExtra(UtilControlView.Intent_Account, account==null?"":account);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
	
	public static void showRegistView(Context ctx,boolean fromControlCenter,String account){
		Intent intent = new Intent();
		intent.setClass(ctx, SNSLoginActivity.class);
		intent.putExtra(UtilControlView.Intent_Category, -1);
		intent.putExtra(UtilControlView.Intent_View, 10000006);
		intent.putExtra(UtilControlView.Intent_ControlCenter, fromControlCenter);
		intent.putExtra(UtilControlView.Intent_Account, account==null?"":account);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
	
	/** 跳到任意界面，并传入message*/
	public static void showViewFromContronCenter(Context ctx,int viewId, ContentMessage aMessage){
		Intent intent = new Intent();
		intent.setClass(ctx, SNSLoginActivity.class);
		intent.putExtra(UtilControlView.Intent_Category, -1);
		intent.putExtra(UtilControlView.Intent_View, viewId);
		intent.putExtra(UtilControlView.Intent_ControlCenter, true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		putMessage(aMessage);		
		ctx.startActivity(intent);
	}
	   
    /**
     * With a control center present, this always resets the current stack through setCategory.
     * Otherwise the copied intent keeps aIntent's extras while category and view are overwritten.
     */
    private static void showView(Context ctx, int category, int view, ContentMessage aMessage, Intent aIntent){
		if(null==sControlCenter){
			putMessage(aMessage);
			Intent intent = null != aIntent ? new Intent(aIntent) : new Intent();
			intent.setClass(ctx, CenterActivity.class);
			intent.putExtra(UtilControlView.Intent_Category, category);
			intent.putExtra(UtilControlView.Intent_View, view);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		}else{
			showCategory(category, view, aMessage);
		}
	}
    
    /**
     * Follows the same flow as the private showView, except that the started activity is
     * SNSLoginActivity.
     */
    public static void showGuestRegistView(Context ctx, int category, int view, ContentMessage aMessage, Intent aIntent){
		if(null == sControlCenter){
			putMessage(aMessage);
			Intent intent = null != aIntent ? new Intent(aIntent) : new Intent();
			intent.setClass(ctx, SNSLoginActivity.class);
			intent.putExtra(UtilControlView.Intent_Category, category);
			intent.putExtra(UtilControlView.Intent_View, view);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		}else{
			showCategory(category, view, aMessage);
		}
	}
    
    /**直接跳转到游客登录界面进行登录操作
     * @param fromControlCenter 控制中心布局方式
     * **/
    public static void directToGuestLogin(boolean fromControlCenter){
    	 final boolean beforeIsLogined = CommplatformSdk.getInstance().isLogined();
    	 MiscCallbackListener.setOnLoginProcessListener(new MiscCallbackListener.OnLoginProcessListener(){
			@Override
			public void finishLoginProcess(int code) {
				boolean afterIsLogined = code == 0 ? true : false;
				if(beforeIsLogined != afterIsLogined){
					UtilControlView.onLoginResult(afterIsLogined);
				}
			}
    	 });
    	/** fromControlCenter:true 表示将登录界面放在控制中心里*/
    	showLoginView(UtilControlView.getContext(), fromControlCenter, "");
    }
    
    /**
     * The content shows a loading state while login runs, and the callback clears it.
     * onLoginResult fires only on a state change, while onSwitchAccount is reported for every
     * result code.
     */
    public static void directToLoginProcedure(final NdFrameInnerContent content){
    	final boolean beforeIsLogined = CommplatformSdk.getInstance().isLogined();
    	final Context ctx = content.getContext();
    	content.notifyLoadStatus(true);
    	CommplatformShell.getInstance().Login(ctx, true,"", new MiscCallbackListener.OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int code) {
		    	content.notifyLoadStatus(false);
		    	boolean afterIsLogined = code == 0 ? true : false;
				if(beforeIsLogined != afterIsLogined){
					UtilControlView.onLoginResult(afterIsLogined);
				}
				MiscCallbackListener.onSwitchAccount(code);
			}
    	});
    }
    
    /**
     * Unlike directToLoginProcedure, this refreshes the content and calls onLoginResult for every
     * result, and a code of 0 then closes the control center through exit.
     */
    public static void directToSwitchAccount(final NdFrameInnerContent content){
    	final Context ctx = content.getContext();
    	content.notifyLoadStatus(true);
    	CommplatformShell.getInstance().Login(ctx, true, "", new MiscCallbackListener.OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int code) {
		    	content.notifyLoadStatus(false);
		    	boolean afterIsLogined = code == 0 ? true : false;
				content.onNewContent(content.getId());
				UtilControlView.onLoginResult(afterIsLogined);
				if(code == 0){
					UtilControlView.exit();
				}
				MiscCallbackListener.onSwitchAccount(code);
			}
    	});
    }
    
    /**
     * Has no effect when no control center is registered.
     */
    public static void onLoginResult(boolean isLogined){
    	if(null != sControlCenter){
    		sControlCenter.onLoginStatusChanged(isLogined);
    	}
    }
}
