/*
 * A screen that upgrades a guest account to a full one. It takes an account and password, checks
 * them, and passes a result callback to the inherited add method. On success it records two
 * process results. It then either reports a login result or returns to the previous view. The body
 * is an orientation-specific layout placed inside a base layout, and changeLayout rebuilds it on
 * rotation while carrying the entered text across. Parameters arrive in a ContentMessage posted by
 * show and consumed once by getParam. The fromControlCenter flag decides the frame options,
 * whether the back button is shown, and where the login button and a successful upgrade lead.
 */
package com.nd.hwsdk.account.views;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.phone.model.BindPhoneFlow;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.util.ND2UIUtil;
import com.nd.hwsdk.util.NDAutoCompleteHelper;
import com.nd.hwsdk.util.NDProcessResult;
import com.nd.hwsdk.widget.NdFrameInnerContent;

public class NDGuestOfficialView extends NdFrameInnerContent{
	private Button nd_guest_regist;
	private Button nd_login;
	private TextView nd_tipsView;
	/**
	 * Filled by getParam from the message's "tips" entry; stays null when no message is waiting,
	 * and the tips view keeps its layout text.
	 */
	private String ndTips;//提示的文字内容。

    protected EditText mViewAccount;
    protected CheckBox mViewIsAgree;
    protected TextView mViewAgreement;
    protected EditText mViewPassword;
    protected View mPhoneRegister, mQuickRegister;
    protected EditText mViewNickname;
    protected RadioGroup mRadioGroup;

    private ViewClickListener listener;
	/**
	 * Set by the two-argument constructor and possibly overwritten by getParam.
	 */
	private boolean fromControlCenter;

    public NDGuestOfficialView(Context ctxContext) {
        super(ctxContext);
    }

    public NDGuestOfficialView(Context ctxContext, boolean fromControlCenter) {
        super(ctxContext);
        this.fromControlCenter = fromControlCenter;
    }

    @Override
    protected void configureFrameView() {
        // Frame flags for the base class: no title bar, and a left button is enabled; bottom bar
        // and scrolling depend on fromControlCenter below.
        mTitleBarEnable = false;
        mLeftBtnEnable = true;
        mTitle = null;
        mRightBtnEnable = false;
        mRightBtnTxt = null;
        mRightAction = null;

		if(fromControlCenter) {
			mIsBottomBarEnable = true;
			mIsContentScroll = true;
		} else {
			mIsBottomBarEnable = false;
			mIsContentScroll = false;
		}

    }

    @Override
    protected View inflate(LayoutInflater inflater) {
        return inflater.inflate(R.layout.nd_account_official, null);
    }

    @Override
    protected void initView(View v) {
        // One listener instance handles the agreement text, the upgrade button and the login
        // button by comparing the clicked view against the fields.
        listener = new ViewClickListener();
        // The portrait or landscape sub-layout is added into the base layout; changeLayout later
        // swaps the children of getChildAt(0) when orientation changes.
        if (UtilControlView.screenIsPortrait()) {
            //竖屏
            ((ViewGroup) v).addView(
                    inflate(getContext(), R.layout.nd_account_official_portrait, null),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            //横屏
            ((ViewGroup) v).addView(
                    inflate(getContext(), R.layout.nd_account_official_landscape, null),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
        }

        v.findViewById(R.id.nd_title_bar_button_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilControlView.showPreView(null);
            }
        });
        // Hidden when opened from the control center, so the back action above cannot be used
        // there.
        if(fromControlCenter){
    		v.findViewById(R.id.nd_title_bar_button_left).setVisibility(View.GONE);
    	}
        nd_tipsView=(TextView) v.findViewById(R.id.nd_tips);
        
        mViewAccount = (EditText) v.findViewById(R.id.nd_account_register_account);
        NDAutoCompleteHelper.configAutoComplete(mViewAccount);
        mViewPassword = (EditText) v.findViewById(R.id.nd_account_register_password);
       
        nd_guest_regist = (Button) v.findViewById(R.id.nd_guest_regist);
        nd_guest_regist.setOnClickListener(listener);
        

        mViewIsAgree = (CheckBox) v.findViewById(R.id.nd_account_register_is_agree);
        mViewIsAgree.setOnCheckedChangeListener(new AgreementCheckedListener());

        mViewAgreement = (TextView) v.findViewById(R.id.nd_account_register_agreement);

        String strAgreement = getContext().getString(R.string.nd_account_register_agreement);
        String strLaw = getContext().getString(R.string.nd_account_register_agreement_law);

        // If the phrase occurs, only that substring becomes a clickable span; e.g. a match at
        // index 5 with length 4 covers characters 5 to 8 (end 9 exclusive). LinkMovementMethod is
        // required for span clicks to fire. Otherwise the whole text view opens the agreement
        // through the shared listener.
        if (strAgreement.indexOf(strLaw) >= 0) {
            SpannableString sp = new SpannableString(strAgreement);
            int nIndex = strAgreement.indexOf(strLaw);
            int nLen = strLaw.length();
            sp.setSpan(new AgreementSpan(), nIndex, nIndex + nLen,
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            mViewAgreement.setText(sp);
            mViewAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            mViewAgreement.setText(strAgreement);
            mViewAgreement.setOnClickListener(listener);
        }
        nd_login = (Button) v.findViewById(R.id.nd_login);
        nd_login.setOnClickListener(listener);
    }


    @Override
    protected void _initContent(boolean bNew, int nFromViewId) {
        // Parameters are read only for a new content instance; tips are shown only when non-blank
        // after trimming.
        clearFocus();
        if(bNew){
        	 getParam();
        	
        	 if(ndTips!=null && !ndTips.trim().equals("".trim())){
        		 nd_tipsView.setText(ndTips);
        	 }
        	
        }
    
    }

    @Override
    public NdFrameInnerContent onConfigurationChanged(int newConfig) {
        // Rebuilds the body for the new orientation, then reapplies autocomplete to the newly
        // created account field.
        changeLayout();
        NDAutoCompleteHelper.configAutoComplete(mViewAccount);

        return super.onConfigurationChanged(newConfig);
    }

    private class ViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The soft keyboard is hidden before any navigation, whichever view was clicked.
            UtilControlView.hideSoftInput();

            if (v == mViewAgreement) {
                UtilControlView.showView(ConstantView.AccountRegisterAgreementView, null);
            } else if (v == nd_guest_regist) {
                guestOfficial();
            }else if(v == nd_login){
            	// Control-center callers go to guest login through UtilControlView; others open
            	// the account login view.
            	if(fromControlCenter) {
            		UtilControlView.directToGuestLogin(fromControlCenter);
				} else {
					NDAccountLoginView.show();
				}
            }

        }
    }

    /**
     * 帐号，密码合法性检查
     *
     * @return 验证是否通过
     */
    private boolean checkInput(String strAccount, String strPassword) {
        // Checks run in order and stop at the first failure with a long toast, so the password is
        // not checked when the account is rejected.
        boolean result = false;
        int errorCode = Validator.checkAccount(strAccount);
        if (errorCode != Validator.ERROR_None) {
            Toast.makeText(getContext(), R.string.nd_91acount_check, Toast.LENGTH_LONG).show();
            return result;
        }

        if (!ND2UIUtil.checkPass(strPassword)) {
            Toast.makeText(getContext(), R.string.nd_password_check, Toast.LENGTH_LONG).show();
            return result;
        }
        result = true;
        return result;
    }


    /**
     * 访客升级
     */
    private void guestOfficial() {
        String strAccount = mViewAccount.getText().toString();
        String strPassword = mViewPassword.getText().toString();

        // On valid input the load indicator is shown, and the button is disabled before add. A
        // second tap cannot start another upgrade until the callback re-enables the button on
        // failure.
        if (checkInput(strAccount, strPassword)) {
            notifyLoadStatus(true);

            CallbackListener<Object> callbackListener = new CallbackListener<Object>() {
                @Override
                public void callback(int nResultCode, Object obj) {
                    notifyLoadStatus(false);
                    // Cleared before branching, so the flag is reset on both success and failure.
                    BindPhoneFlow.setHasRequest(false);

                    if (nResultCode == 0) {
                    
                        // Result code 0 means success; the button stays disabled because the
                        // screen is left. Any other code shows a response toast and re-enables the
                        // button.
                        NDProcessResult.setResult(1, -31);
                        NDProcessResult.setResult(3, -31);
                        if(fromControlCenter){//SDK内部访客升级直接抛登录结果
                        	UtilControlView.onLoginResult(true);
                        }else{//其他情况均退回上一个界面
                        	 UtilControlView.showPreView(null);

                        }
                        
                        
                    } else {
                        HttpToast.showResponseToast(
                                this, NDGuestOfficialView.this.getContext(), nResultCode);
                    	nd_guest_regist.setEnabled(true);
                    }
                }
            };
            nd_guest_regist.setEnabled(false);
            add(callbackListener);
        }
    }

    private void changeLayout() {
        // Builds the new orientation layout off-screen, copies state from the layout still
        // attached, then replaces it.
        View v;
        if (UtilControlView.screenIsPortrait()) {
            //竖屏
            v = inflate(getContext(), R.layout.nd_account_official_portrait, null);
        } else {
            //横屏
            v = inflate(getContext(), R.layout.nd_account_official_landscape, null);
        }

        v.findViewById(R.id.nd_title_bar_button_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilControlView.showPreView(null);
            }
        });
        if(fromControlCenter){
    		v.findViewById(R.id.nd_title_bar_button_left).setVisibility(View.GONE);
    	}
        nd_tipsView=(TextView) v.findViewById(R.id.nd_tips);
        // This findViewById searches this view's attached tree, i.e. the old layout, because v has
        // not been added yet.
        TextView mViewTips=(TextView) findViewById(R.id.nd_tips);
        nd_tipsView.setText(mViewTips.getText().toString());
      
        
        mViewAccount = (EditText) v.findViewById(R.id.nd_account_register_account);
        NDAutoCompleteHelper.configAutoComplete(mViewAccount);
        // Account and password text are copied from the old fields into the new ones before the
        // old views are removed.
        EditText editaccount = (EditText) findViewById(R.id.nd_account_register_account);
        mViewAccount.setText(editaccount.getText());
        mViewPassword = (EditText) v.findViewById(R.id.nd_account_register_password);
        EditText editpassword = (EditText) findViewById(R.id.nd_account_register_password);
        mViewPassword.setText(editpassword.getText());
        nd_guest_regist = (Button) v.findViewById(R.id.nd_guest_regist);
        nd_guest_regist.setOnClickListener(listener);
        
        mViewIsAgree = (CheckBox) v.findViewById(R.id.nd_account_register_is_agree);
        mViewIsAgree.setOnCheckedChangeListener(new AgreementCheckedListener());

        mViewAgreement = (TextView) v.findViewById(R.id.nd_account_register_agreement);

        String strAgreement = getContext().getString(R.string.nd_account_register_agreement);
        String strLaw = getContext().getString(R.string.nd_account_register_agreement_law);

        if (strAgreement.indexOf(strLaw) >= 0) {
            SpannableString sp = new SpannableString(strAgreement);
            int nIndex = strAgreement.indexOf(strLaw);
            int nLen = strLaw.length();
            sp.setSpan(new AgreementSpan(), nIndex, nIndex + nLen,
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            mViewAgreement.setText(sp);
            mViewAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            mViewAgreement.setText(strAgreement);
            mViewAgreement.setOnClickListener(listener);
        }
     
        nd_login = (Button) v.findViewById(R.id.nd_login);
        nd_login.setOnClickListener(listener);
        
        // Removal happens last; after this the old fields, and the text they held, are no longer
        // reachable through findViewById.
        ViewGroup group = (ViewGroup) getChildAt(0);
        group.removeAllViews();
        group.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Checking the agreement enables and shows the upgrade button; unchecking disables and hides
     * it, so the upgrade cannot be started without agreeing.
     */
    private class AgreementCheckedListener implements CheckBox.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        	nd_guest_regist.setEnabled(isChecked);
            notifyTitleBarStatus();
        	nd_guest_regist.setVisibility(isChecked?View.VISIBLE:View.GONE);
        }
    }

    private class AgreementSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // Not calling super leaves only the blue colour; the base ClickableSpan styling,
            // including the underline, is not applied.
            ds.setColor(Color.BLUE);
        }

        @Override
        public void onClick(View widget) {
            System.out.println("AgreementSpan");
            UtilControlView.showView(ConstantView.AccountRegisterAgreementView, null);
        }
    }
    
    
    /**
     * Posts the tips and flag under the view's parameter id, then shows the view; getParam reads
     * the message on the next new content init.
     */
    public static void show(Context context, String tips, boolean fromControlCenter) {
        ContentMessage contentMessage = new ContentMessage(ConstantMessageId.NDGuestOfficialView_Params);
        contentMessage.put("tips", tips);
		contentMessage.put("fromControlCenter", fromControlCenter);
        UtilControlView.showGuestRegistView(context, -1, ConstantView.NDGuestOfficialView, contentMessage, null);
    }
    
    private void getParam() {
    	ContentMessage contentMessage = UtilControlView.getMessage(ConstantMessageId.NDGuestOfficialView_Params);
    	if(contentMessage != null){
    		ndTips = (String) contentMessage.get("tips");
			// The flag is overwritten only when the key is present, so a message without it keeps
			// the constructor value.
			if(contentMessage.get("fromControlCenter") != null) {
				this.fromControlCenter = (Boolean) contentMessage.get("fromControlCenter");
			}
    		// The message is removed after reading, so later content inits do not apply it again.
    		UtilControlView.removeMessage(contentMessage);
    	}
    }
}
