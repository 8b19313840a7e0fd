/*
 * Lists third-party platforms grouped by the user's binding state, and lets the user unbind a
 * bound one or start binding an unbound one. On first show, _initContent takes the platform list
 * and the bound-account list from a message and then removes that message. Unless the message is
 * missing, each call then runs buildView, which sorts platforms into a bound group, a group for
 * the platform of the current login, and an unbound group, rebuilding each group from scratch.
 * Clicks go to ViewListener, which either confirms and calls unbindPlatform or opens a binding
 * view; a successful unbind drops the entry from the bound list and runs buildView again. Icons
 * load asynchronously for each row through IconCallbackListener.
 */
package com.nd.hwsdk.more.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.entry.Icon;
import com.nd.hwsdk.entry.ThirdAccountTypeInfo;
import com.nd.hwsdk.entry.ThirdPartyPlatform;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.util.ND2UITitleUserInfo;
import com.nd.hwsdk.widget.NdFrameInnerContent;

import java.util.List;
import java.util.Vector;

public class NDMoreSetOtherLoginView extends NdFrameInnerContent {
	
	/**
	 * All platforms to show, taken from the message and kept so that buildView can run again after
	 * an unbind.
	 */
	private List<ThirdPartyPlatform> mPlatforms;
	/**
	 * Bound accounts, matched to platforms by account type in getBinded. unbindPlatform removes
	 * entries from this same list, and it is also passed on to the binding view.
	 */
	private List<ThirdAccountTypeInfo> mBinded;

    public NDMoreSetOtherLoginView(Context context){
        super(context);
    }
    
    @Override
    protected void configureFrameView() {
        mTitleBarEnable = true;
        mLeftBtnEnable = true;
        mTitle = getContext().getString(R.string.nd_more_account_set_other_login);
        mRightBtnEnable = false;
        mRightBtnTxt = null;
        mRightAction = null;
        mIsBottomBarEnable = false;
        mIsContentScroll = true;
    }
    
    @Override
    protected View inflate(LayoutInflater inflater) {
        return inflater.inflate(R.layout.nd_account_other_login, null);
    }

    @Override
    protected void initView(View v) {
    	// NO LISTENER
    }

    @Override
    protected void _initContent(boolean isNew, int fromVId) {
		// The message is read only on first show and then removed, so later calls reuse the stored
		// lists. If no message exists, the method returns without building anything.
		if (isNew) {
			ContentMessage message = UtilControlView.getMessage(ConstantMessageId.SetLogin3rdPlatformList);
			if (message == null) {
				return;
			}
			mPlatforms = (List<ThirdPartyPlatform>) message.get("list");
			mBinded = (List<ThirdAccountTypeInfo>) message.get("binded");
			//clear
			UtilControlView.removeMessage(ConstantMessageId.SetLogin3rdPlatformList);
		}
		// Runs on every call that gets this far, so each return to this view rebuilds the rows
		// from the stored lists.
		buildView(mPlatforms);
    }
    
    /**
     * 动态生成页面
     * @param platforms
     */
    private void buildView(List<ThirdPartyPlatform> platforms){
    	// With null platforms nothing is built, and the three groups keep whatever they showed
    	// before.
    	if(platforms != null){    		
    		ViewListener listener = new ViewListener();
    		LayoutInflater inflater = LayoutInflater.from(getContext());
    		
    		// Unbound platforms are collected in the first pass and rendered last, after the
    		// logged-in group.
    		Vector<ThirdPartyPlatform> unbinded = new Vector<ThirdPartyPlatform>(platforms.size());
    		ThirdPartyPlatform loginedPlatform = null;
    		
    		//已绑定
    		ViewGroup listGroupBinded = (ViewGroup)findViewById(R.id.nd_account_other_login_group);
    		listGroupBinded.removeAllViews();
    		boolean isFirst = true;
			for(int i=0, size=platforms.size(); i<size; i++){
				ThirdPartyPlatform aPlatform = platforms.get(i);
				
				//排除当前登陆的平台
				if(isLoginedPlatform(aPlatform)){
					loginedPlatform = aPlatform;
					continue;
				}
				//未绑定不显示
				if(getBinded(aPlatform) == null){
					unbinded.add(aPlatform);
					continue;
				}
				
				//绑定显示
				View viewItem = inflater.inflate(R.layout.nd_thirdplatform_item, null);
				View viewBind = viewItem.findViewById(R.id.nd_invite_sinafriend_layout);
				View viewSeperator = viewItem.findViewById(R.id.nd_sina_sperator_line_id);
				ImageView viewIcon = (ImageView)viewItem.findViewById(R.id.nd_sina_image_id);
				TextView viewTitle = (TextView)viewItem.findViewById(R.id.nd_name_id);
				TextView viewBinded = (TextView)viewItem.findViewById(R.id.nd_more_account_other_binded_title);
				
				// The separator is hidden for the first row of each group and shown for every
				// later row.
				viewSeperator.setVisibility(isFirst ? View.GONE : View.VISIBLE);
				loadIcon(viewIcon, aPlatform);
				
				viewTitle.setText(aPlatform.getName());
				viewBinded.setText(getContext().getString(R.string.nd_more_account_has_bind));
				// A bound account that is not validated shows the login title instead of the bound
				// label; ViewListener also sends such a row to the binding view.
				if(!getBinded(aPlatform).isValidated()) {
					viewBinded.setText(R.string.nd_account_login_title);
				}
				viewBinded.setVisibility(View.VISIBLE);
				
				// The platform is stored as the tag, so the shared listener can tell which row was
				// tapped.
				viewBind.setTag(aPlatform);
				viewBind.setOnClickListener(listener);
				
				listGroupBinded.addView(viewItem,
						new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
				
				isFirst = false;
			}
			// A group with no rows is hidden, here and for the two groups below.
			listGroupBinded.setVisibility(listGroupBinded.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    		
			//当前登陆的平台
    		ViewGroup listGroupLogined = (ViewGroup)findViewById(R.id.nd_account_other_login_cannot_unbinded_group);
    		listGroupLogined.removeAllViews();
    		isFirst = true;
    		// This row shows the cannot-bind layout with the bind layout hidden, and it gets no
    		// click listener, so it cannot be unbound from this screen.
    		if(loginedPlatform != null){
    			ThirdPartyPlatform aPlatform = loginedPlatform;
    			
    			View viewItem = inflater.inflate(R.layout.nd_thirdplatform_item, null);
    			View viewBind = viewItem.findViewById(R.id.nd_more_account_bind_layout);
    			viewBind.setVisibility(View.GONE);
    			View viewCannotLogin = viewItem.findViewById(R.id.nd_more_account_cannot_bind_layout);
    			viewCannotLogin.setVisibility(View.VISIBLE);
    			
    			View viewSeperator = viewItem.findViewById(R.id.nd_sina_sperator_line_id);
				ImageView viewIcon = (ImageView)viewItem.findViewById(R.id.nd_sina_image_id);
				TextView viewTitle = (TextView)viewItem.findViewById(R.id.nd_more_account_cannot_bind_title);
				
				viewSeperator.setVisibility(isFirst ? View.GONE : View.VISIBLE);
				loadIcon(viewIcon, aPlatform);
				viewTitle.setText(aPlatform.getName());
				
				listGroupLogined.addView(viewItem,
						new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    		}
    		listGroupLogined.setVisibility(listGroupLogined.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    		
    		//未绑定
    		ViewGroup listGroupUnbinded = (ViewGroup)findViewById(R.id.nd_account_other_login_unbinded_group);
    		listGroupUnbinded.removeAllViews();
    		isFirst = true;
    		// These rows get the not-bound label and the same listener as the bound rows.
    		for(int i=0; i<unbinded.size(); i++){
    			ThirdPartyPlatform aPlatform = unbinded.get(i);
				
				View viewItem = inflater.inflate(R.layout.nd_thirdplatform_item, null);
				View viewBind = viewItem.findViewById(R.id.nd_invite_sinafriend_layout);
				View viewSeperator = viewItem.findViewById(R.id.nd_sina_sperator_line_id);
				ImageView viewIcon = (ImageView)viewItem.findViewById(R.id.nd_sina_image_id);
				TextView viewTitle = (TextView)viewItem.findViewById(R.id.nd_name_id);
				TextView viewBinded = (TextView)viewItem.findViewById(R.id.nd_more_account_other_binded_title);
				
				viewSeperator.setVisibility(isFirst ? View.GONE : View.VISIBLE);
				loadIcon(viewIcon, aPlatform);
				
				viewTitle.setText(aPlatform.getName());
				viewBinded.setText(getContext().getString(R.string.nd_more_account_not_bind));
				viewBinded.setVisibility(View.VISIBLE);
				
				viewBind.setTag(aPlatform);
				viewBind.setOnClickListener(listener);
				
				listGroupUnbinded.addView(viewItem,
						new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
				
				isFirst = false;
			}
    		listGroupUnbinded.setVisibility(listGroupUnbinded.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    	}
    }
    
    private void loadIcon(ImageView img, ThirdPartyPlatform info){
    	// The callback is registered with the frame and puts the icon into this row's ImageView
    	// when it arrives; the platform's checksum is sent with the request.
    	CallbackListener<Icon> callback = new IconCallbackListener(img, info);
        add(callback);
        CommplatformSdk instance = CommplatformSdk.getInstance();
        instance.getPlatformIcon(info.getType(), info.getCheckSum(), getContext(), callback);
    }
    
    /**
     * 根据第三方平台查找
     * @param aPlatform
     * @return
     */
    private ThirdAccountTypeInfo getBinded(ThirdPartyPlatform aPlatform){
    	// Compares the int account type, as text, with the platform type, ignoring case. It
    	// returns the first match, or null when mBinded is null or nothing matches; account type 3
    	// matches platform type "3".
    	String strPlatform = aPlatform.getType();
    	if(mBinded != null){
    		for(int i=0, size=mBinded.size(); i<size; i++){
    			if(String.valueOf(mBinded.get(i).getAccountType()).equalsIgnoreCase(strPlatform)){
					return mBinded.get(i);
				}
    		}
    	}
    	return null;
    }
    
    /**
     * 是否已登陆平台
     * @param aPlatform
     * @return
     */
    private boolean isLoginedPlatform(ThirdPartyPlatform aPlatform){
    	// Uses the same comparison as getBinded against the current user's third-party account,
    	// and returns false when none is recorded.
    	ThirdAccountTypeInfo logined= ND2UITitleUserInfo.getInstance().getThirdPartyPlatfrom();
    	return logined == null ? false : String.valueOf(logined.getAccountType()).equalsIgnoreCase(
    			aPlatform.getType());
    }
    
    /**
     * 解绑第三方帐户
     * @param aType
     * @param uid
     */
    private void unbindPlatform(String aType, String uid) {
    	CallbackListener<String> callback = new CallbackListener<String>() {
    		
    		@Override
    		public void callback(int responseCode, String t) {
    			// The loading state is cleared first on every reply, whether it succeeded or not.
    			notifyLoadStatus(false);
    			
    			if(responseCode == 0){
    				for(ThirdAccountTypeInfo info:mBinded){
    					// The reply text is parsed as the account type, and the first bound
    					// account with that type is removed. break ends the for-each right after
    					// the removal, before the iterator advances over the changed list.
    					if(info.getAccountType() == Integer.valueOf(t)){
    						mBinded.remove(info);
    						break;
    					}
    				}
    				// 更新页面
					buildView(mPlatforms);
    			} else {
    				// A failure leaves the lists unchanged and shows a toast for the response
    				// code.
    				HttpToast.showResponseToast(this, getContext(), responseCode);
    			}
    		}
    	};
    	add(callback);
    	
    	// The loading state is set to true after the request is issued, and the callback sets it
    	// back to false.
    	notifyLoadStatus(false);
    	CommplatformSdk instance = CommplatformSdk.getInstance();
    	instance.unbindThirdPartyPlatform(getContext(), aType, uid, callback);
    	notifyLoadStatus(true);
    }

    /**
     * 图标加载监听器
     */
    private class IconCallbackListener extends CallbackListener<Icon> {

        private ImageView mView;
        private ThirdPartyPlatform mPlatform;

        public IconCallbackListener(ImageView view, ThirdPartyPlatform platform) {
            this.mView = view;
            this.mPlatform = platform;
        }

        @Override
        public void callback(int responseCode, Icon t) {
            // A failed or empty icon reply leaves the ImageView as it was inflated.
            if (responseCode == 0 && t != null && t.getImg() != null) {
                mView.setImageBitmap(t.getImg());
            }
        }

    }

	/**
     * 事件响应
     */
    private class ViewListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
        	final ThirdPartyPlatform platform = (ThirdPartyPlatform)v.getTag();
        	//已绑定
        	final ThirdAccountTypeInfo binded = getBinded(platform);
        	// Only a validated bound account offers unbinding; anything else, including an
        	// unvalidated binding, goes to the binding flow below.
        	if(binded != null && binded.isValidated()){
        		//当前登陆的平台不能解绑同名帐号
        		ThirdAccountTypeInfo thirdPartyPlatfrom = ND2UITitleUserInfo.getInstance().getThirdPartyPlatfrom();
        		// No dialog appears when the platform matches the account type of the current
        		// login, so a tap on such a row does nothing.
        		if(thirdPartyPlatfrom == null || !String.valueOf(thirdPartyPlatfrom.getAccountType()).equals(
        				platform.getType())){
        			//提示是否解绑定
                	android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
                    builder.setMessage(getResources().getString(R.
                    		string.nd_more_account_set_other_login_binded, 
                    		platform.getName(), ""));
                    builder.setPositiveButton(R.string.nd_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        	// The account type is sent as text, together with the bound account's
                        	// name.
                        	unbindPlatform(""+binded.getAccountType(), binded.getAccountName());
                            dialog.cancel();
                        }
                    });
                    // A null listener makes the cancel button simply close the dialog, and touches
                    // outside it do not close it.
                    builder.setNegativeButton(R.string.nd_cancel, null);
                    builder.show().setCanceledOnTouchOutside(false);
        		}
        	}else{
            	//未绑定
        		ContentMessage message = new ContentMessage(ConstantMessageId.SetLogin3rdPlatform);
        		// The binding view receives the tapped platform and the shared bound-account list.
        		message.put("platform", v.getTag());
        		message.put("binded", mBinded);
        		// Login type 1 opens MoreSetOtherLoginSinaView; any other value opens
        		// MoreOAuthView.
        		if(platform.getLoginType() == 1){
        			UtilControlView.showView(ConstantView.MoreSetOtherLoginSinaView, message);
        		}else{
        			UtilControlView.showView(ConstantView.MoreOAuthView, message);
        		}
        	}
        }
    }

}
