/*
 * Screen for registering a new account and binding it to the third-party platform the user logged
 * in with. On forward entry it fills the account field from a cached pre-registered name, fetching
 * one when none is cached. It also fills the nickname from the SDK and shows an SMS hint when a
 * SIM IMSI is readable and no phone number is registered. The right button checks the password,
 * lowercases the account and calls the SDK bind. On success it records the platform for the title
 * bar, raises that platform's sort count, sets results 1 and 3, and exits.
 */
package com.nd.hwsdk.account.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.entry.ThirdAccountTypeInfo;
import com.nd.hwsdk.entry.ThirdPartyPlatform;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.util.ND2UITitleUserInfo;
import com.nd.hwsdk.util.ND2UIUtil;
import com.nd.hwsdk.util.ND3rdPlatformSorter;
import com.nd.hwsdk.util.NDAutoCompleteHelper;
import com.nd.hwsdk.util.NDProcessResult;
import com.nd.hwsdk.widget.NdFrameInnerContent;

public class NDAccountBindRegisterView extends NdFrameInnerContent {
	
	public NDAccountBindRegisterView(Context context) {
		super(context);
	}
		
	/**
	 * The right button starts enabled; the agreement checkbox then switches it on and off. The
	 * content does not scroll.
	 */
	protected void configureFrameView() {
		
		mTitleBarEnable = true;
		mLeftBtnEnable = true;
		mTitle = getContext().getString(R.string.nd_account_bind_register_title);

		mRightBtnEnable = true;
		mRightBtnTxt = getContext().getString(R.string.nd_account_bind_register_button_right);
		mRightAction = new RightButtonListener();		

		mIsBottomBarEnable = false;
		mIsContentScroll = false;
	}
    	
	protected View inflate(LayoutInflater inflater) {

		return inflater.inflate(R.layout.nd_account_bind_register, null);
	}
	
	protected void initView(View view) {
		
		mViewAccount = (EditText)view.findViewById(R.id.nd_account_bind_register_account);
		// Auto-complete is applied again in onConfigurationChanged.
		NDAutoCompleteHelper.configAutoComplete(mViewAccount);
		
		mViewNickname = (EditText)view.findViewById(R.id.nd_account_bind_register_nickname);
		String nickName = CommplatformSdk.getInstance().getNickName();
		mViewNickname.setText(nickName);
		
		mViewPassword = (EditText)view.findViewById(R.id.nd_account_bind_register_password);		
		
		mViewIsAgree = (CheckBox)view.findViewById(R.id.nd_account_bind_register_is_agree);
		mViewIsAgree.setOnCheckedChangeListener(new AgreementCheckedListener());
		
		mViewAgreement = view.findViewById(R.id.nd_account_bind_register_agreement);
		mViewAgreement.setOnClickListener(new AgreementListener());
		
		mViewSendSms = view.findViewById(R.id.nd_account_bind_register_send_sms);
		
		// Clearing the shared cache makes the first forward entry of a newly built view request a
		// fresh pre-registered account.
		sPreRegisterAccount = null;
	}
	
	protected void _initContent(boolean isForward, int viewId){
		
		if (isForward) {
			// The cached name may still be null here. The fetch callback fills the field later,
			// but only if it is still empty.
			mViewAccount.setText(sPreRegisterAccount);

			String nickName = CommplatformSdk.getInstance().getNickName();
			mViewNickname.setText(nickName);

			String imsi = ND2UIUtil.getSimCardIMSI(getContext());
			if (imsi != null && !CommplatformSdk.getInstance().hasRegisterPhoneNumber()) {
				mViewSendSms.setVisibility(View.VISIBLE);
			}
			else {
				mViewSendSms.setVisibility(View.GONE);
			}
			
			// A fetch runs only while nothing is cached, so later forward entries keep the same
			// suggested name.
			if (isForward && sPreRegisterAccount == null) {
			    getPreRegisterAccount();
			}
		}
		
		if (isForward) {

			// The platform comes from the Login3rdPlatform message. Without that message,
			// mPlatform keeps its previous value.
			ContentMessage contentMessage = UtilControlView.getMessage(ConstantMessageId.Login3rdPlatform);
			if (contentMessage != null) {
				mPlatform = (ThirdPartyPlatform) contentMessage.get("platform");
			}
		}
	}
	
	@Override
	public NdFrameInnerContent onConfigurationChanged(int duration) {
		
		NDAutoCompleteHelper.configAutoComplete(mViewAccount);

        return super.onConfigurationChanged(duration);
	}
    
    protected EditText mViewAccount;
    protected EditText mViewPassword;
    protected EditText mViewNickname;
    protected CheckBox mViewIsAgree;
    protected View mViewAgreement;
    protected View mViewSendSms;
    private ThirdPartyPlatform mPlatform;    

    // 获取预注册账号
    private void getPreRegisterAccount() {
    	
        CallbackListener<String> preRegistCallback = new CallbackListener<String>() {
            @Override
            public void callback(int val, String retMsg) {
            	
            	// The loading indicator is cleared before the result is checked, so it goes away
            	// on both success and error.
            	NDAccountBindRegisterView.this.notifyLoadStatus(false);
            	
                if (val == 0) {
                    sPreRegisterAccount = retMsg;
                    
                    // The field is filled only when empty, so text the user already typed is kept.
                    if (mViewAccount.getText().toString().length() == 0) {
                        mViewAccount.setText(retMsg);
                    }
                } else {
                	HttpToast.showResponseToast(this, getContext(), val);
                }
            }
        };

        // The callback is registered under ACT_PRE_REGISTER_ACCOUNT before the loading indicator
        // is turned on and the request starts.
        notifyLoadStatus(false);
        add(ACT_PRE_REGISTER_ACCOUNT,preRegistCallback,true);
        notifyLoadStatus(true);
        
        CommplatformSdk.getInstance().getPreRegisterAccount(getContext(), preRegistCallback);
    }
        
	/**
	 * Only the password is validated, through checkPass. A failure shows a toast and returns
	 * false.
	 */
	private boolean checkInput(String userName, String password, String nickName) {
		
		boolean isOk = true;
		
		if (!ND2UIUtil.checkPass(password)) { // password
			Toast.makeText(getContext(), R.string.nd_password_check, Toast.LENGTH_LONG).show();
			isOk = false;
		}
					
		return isOk;
	}
	
	private class RightButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			
			String userName = mViewAccount.getText().toString();
			String password = mViewPassword.getText().toString();
			String nickName = mViewNickname.getText().toString();
			if (!checkInput(userName, password, nickName)) {
				return;
			}
			
			// Lowercasing happens before both the cache comparison and the bind call.
			userName = userName.toLowerCase();
			// An empty nickname falls back to the SDK's nickname.
			if (nickName == null || nickName.length() == 0) {
				nickName = CommplatformSdk.getInstance().getNickName();
			}
			
			final String accountName = userName;
			CallbackListener<Object> callBack = new CallbackListener<Object>() {

	            @Override
	            public void callback(int val, Object retMsg) {

	            	NDAccountBindRegisterView.this.notifyLoadStatus(false);
	            							
					if (val == 0) {
						
						// Clearing the cache makes the next forward entry fetch a new
						// pre-registered name.
						sPreRegisterAccount = null;
						
						// The platform type string is parsed as an int, so this path needs
						// mPlatform to be set by _initContent.
						ThirdAccountTypeInfo thirdAccountInfo = new ThirdAccountTypeInfo(Integer.parseInt(mPlatform.getType()), accountName, true);	
						ND2UITitleUserInfo.getInstance().setThirdPartyPlatform(thirdAccountInfo);   
						
						ND3rdPlatformSorter sorter = new ND3rdPlatformSorter(getContext());
						sorter.increase(getContext(), mPlatform.getType());
				
						// Both result slots receive val, which is 0 on this path.
						NDProcessResult.setResult(1, val);
						NDProcessResult.setResult(3, val);						
						UtilControlView.exit();
					}
					else if (-19043 == val) { //该账号已绑定到第三方账号                                                       
						// With a known platform, the message names the account text currently in
						// the field and the platform; otherwise the generic response toast is
						// shown.
						if (mPlatform != null) {
							HttpToast.showToast(getContext(), getContext().getString(R.string.nd_account_bind_register_already_bind,
									mViewAccount.getText().toString(), mPlatform.getName()));
						} else {
							HttpToast.showResponseToast(this, getContext(), val);
						}
					}
					else {
						HttpToast.showResponseToast(this, getContext(), val);
					}
	            }    
	        };	     
	        
	        notifyLoadStatus(false);
	        add(ACT_REGISTER,callBack,true);
	        notifyLoadStatus(true);
	        
	        // The fifth bind argument is true only when the submitted name equals the cached
	        // pre-registered one. For example, a cached "abc" and a typed "ABC" match after
	        // lowercasing.
	        if (sPreRegisterAccount!=null && sPreRegisterAccount.equals(userName)) {
	        	CommplatformSdk.getInstance().otherBind91Account(userName, password, nickName, true, true, getContext(), callBack);
	        }
	        else {	        	
	        	CommplatformSdk.getInstance().otherBind91Account(userName, password, nickName, true, false, getContext(), callBack);
	        }
		}
	}
	
	private class AgreementListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			
			UtilControlView.showView(ConstantView.AccountRegisterAgreementView, null);
		}		
	}
	
	private class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton button, boolean status) {
			
			// The checkbox state drives whether the right button is enabled, and the title bar is
			// refreshed to show it.
			mRightBtnEnable = status;
			NDAccountBindRegisterView.this.notifyTitleBarStatus();
		}		
	}
	
	/**
	 * Static, so the cached name is shared by every instance of this view and survives view
	 * rebuilds until cleared.
	 */
	private static String sPreRegisterAccount = null;
	
	private static final int ACT_PRE_REGISTER_ACCOUNT = 1;//预注册账号
	private static final int ACT_REGISTER = 2;//注册  
}
