/*
 * Decides whether to prompt the user to bind a phone number and keeps the last bind status in
 * static fields that every caller shares. A bind flag stored on the device is checked first; only
 * when it is not set does bindPhone ask the platform, and then either opens one of two tip views
 * or calls the listener's onUnNeedBind. The frame overload stores the frame so the request can
 * show and later clear its loading indicator, then hands off to the Context overload.
 * searchBindInfo makes a silent lookup, at most once while hasRequest stays false, which refreshes
 * the same cached phone number, activity flag and activity text.
 */
package com.nd.hwsdk.phone.model;

import android.content.Context;
import android.util.Log;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.inner.entry.BindStatusInfo;
import com.nd.hwsdk.phone.views.NDPhoneBindNumberTipView;
import com.nd.hwsdk.phone.views.NDPhoneBindNumberUnActivityTipView;
import com.nd.hwsdk.util.BindPhoneLocalUtil;
import com.nd.hwsdk.widget.NdFrameInnerContent;

public class BindPhoneFlow {

	
	/**
	 * Text shown by NDPhoneBindNumberTipView; set from a successful server response or through
	 * setActivityInfo.
	 */
	private static String activityInfo = null;
	private static boolean hasActivity = false;
	/**
	 * Once true, searchBindInfo calls onFinish at once without another network request; a
	 * successful bindPhone response also sets it.
	 */
	private static boolean hasRequest = false;
	private static String phoneNo = null;
	/**
	 * When false, bindPhone still caches the status but reports onUnNeedBind instead of opening a
	 * tip view.
	 */
	private static boolean isShowBind = true;
	/**
	 * Set only by the frame overload of bindPhone and cleared in its callback, so a later
	 * Context-only call shows no loading indicator.
	 */
	private static NdFrameInnerContent frameInnerContent;
	public static String getPhoneNo() {
		return phoneNo;
	}
	
	public static void setShowPhoneBind(boolean isShow){
		isShowBind = isShow;
	}
	public static void setHasRequest(boolean hasRequest){
		BindPhoneFlow.hasRequest = hasRequest;
	}
	
	public static void bindPhone(final NdFrameInnerContent mFrameInnerContent, final BindSearchListener bindSearchListener){
		frameInnerContent = mFrameInnerContent;
		bindPhone(frameInnerContent.getContext(), bindSearchListener);
	}
	
	public static void bindPhone(final Context ctx, final BindSearchListener bindSearchListener){
		BindPhoneLocalUtil.readBindPhoneInfo(ctx);
		// The stored flag already says bound, so the listener is told at once and no request is
		// made.
		if (BindPhoneLocalUtil.hasBind()) {
			bindSearchListener.onUnNeedBind();
			return;
		}
		if(frameInnerContent != null){
			frameInnerContent.notifyLoadStatus(true);
		}
		UtilControlView.hideSoftInput();
		CommplatformSdk.getInstance().getBindInfo(ctx, new CallbackListener<BindStatusInfo>() {


			@Override
			public void callback(int responseCode, BindStatusInfo bindStatusInfo) {
				// Hides the loading indicator and drops the frame reference before the result is
				// handled.
				if(frameInnerContent != null){
					frameInnerContent.notifyLoadStatus(false);
					frameInnerContent = null;
				}
				Log.d("bindPhone", "responseCode is " + responseCode);
				switch(responseCode){
				// Only response code 0 is examined; any other code, or a null status, falls
				// through to onUnNeedBind below.
				case 0:
					hasRequest = true;
					if(bindStatusInfo != null){
						phoneNo = bindStatusInfo.getPhoneNo();
						if(bindStatusInfo.isNeedBind()){
							// Binding is needed and should be shown: the local flag is reset to
							// false and the activity fields are cached before a tip view opens.
							if(BindPhoneLocalUtil.isNeedShow()){
								cancelBind(ctx);
								hasActivity = bindStatusInfo.isHasActivity();
								activityInfo = bindStatusInfo.getActivityInfo();
								if(!isShowBind){
									bindSearchListener.onUnNeedBind();
									return;
								}
								if(bindStatusInfo.isHasActivity()){
									NDPhoneBindNumberTipView.showFromBindPhoneFlow(ctx, null);
	
								}else{
									NDPhoneBindNumberUnActivityTipView.showFromBindPhoneFlow(ctx, null);
								}
								
								// Returning here means the listener is not called when a tip view
								// is shown.
								return;
							}
						}else{
							// The server says no binding is needed, so the flag is saved as true
							// and the next bindPhone returns early at the local check.
							BindPhoneLocalUtil.saveBindFlag(ctx, true);
							
						}
					}
					break;
	
				}
				bindSearchListener.onUnNeedBind();
			}
		});
	}
	
	public static void	searchBindInfo(final Context ctx, final SearchListener searchListener){
		if(hasRequest){
			searchListener.onFinish();
		}else{
			// Set before the request goes out, so a second call made while the first is pending
			// finishes at once.
			hasRequest = true;
			BindPhoneLocalUtil.readBindPhoneInfo(ctx);
			CommplatformSdk.getInstance().getBindInfo(ctx, new CallbackListener<BindStatusInfo>() {
	
	
				@Override
				public void callback(int responseCode, BindStatusInfo bindStatusInfo) {
					Log.d("bindPhone", "responseCode is " + responseCode);
					switch(responseCode){
					case 0:
						if(bindStatusInfo != null){
							phoneNo = bindStatusInfo.getPhoneNo();
							hasActivity = bindStatusInfo.isHasActivity();
							activityInfo = bindStatusInfo.getActivityInfo();
							// The stored flag is the inverse of isNeedBind: true means no binding
							// is needed.
							BindPhoneLocalUtil.udpateBindFlag(ctx, !bindStatusInfo.isNeedBind());
						}
						break;
		
					}
					// onFinish runs for every response code, including failures and a null status.
					searchListener.onFinish();
					
				}
			});
	
		}
	}
	
	private static void cancelBind(Context ctx){
		BindPhoneLocalUtil.saveBindFlag(ctx, false);
	}
	
	public static String getActivityInfo() {
		return activityInfo;
	}
	
	public static void setActivityInfo(String activityInfo){
		BindPhoneFlow.activityInfo = activityInfo;
	}

	public static void bindSuccess(Context ctx){
		BindPhoneLocalUtil.saveBindFlag(ctx, true);
	}
	
	public static void unbind(Context ctx){
		BindPhoneLocalUtil.unbind(ctx);
	}
	
	public static boolean hasBind(){
		return BindPhoneLocalUtil.hasBind();
	}
	public static boolean hasActivity(){
		return hasActivity;
	}
	
	public interface SearchListener{
		void onFinish();
	}
	
	public interface BindSearchListener{
		void onUnNeedBind();
	}
}
