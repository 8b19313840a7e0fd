/*
 * Drives a registration screen inside the SDK's framed content host. It picks its title and guest
 * mode from a control-center message, wires the fields, and fills the country code either from
 * posted messages or from the SIM and locale. Watchers enable the next button as the fields
 * change. On submit it checks the inputs and sends the registration, and on success it logs in
 * with the same credentials. Views exchange data through `ContentMessage` objects keyed by
 * `ConstantMessageId`, and most readers remove a message once they have applied it.
 */
package com.nd.hwsdk.account.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.Commplatform;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.CommplatformShell;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.country.Content;
import com.nd.hwsdk.country.NDCountryChooseView;
import com.nd.hwsdk.inner.entry.BindStatusInfo;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.CountryInstance;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.util.Limit;
import com.nd.hwsdk.util.ND2UIUtil;
import com.nd.hwsdk.util.NDProcessResult;
import com.nd.hwsdk.util.analy.Analytics;
import com.nd.hwsdk.widget.NdFrameInnerContent;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Overrides the host's inflate, configure, init and content hooks. The fields hold the view
 * references plus the values captured at submit time, which the register and login callbacks
 * reuse.
 */
public class NDAccountRegisterView extends NdFrameInnerContent{
	private static final int ACT_PRE_REGISTER_ACCOUNT = 1;
	private static final int ACT_GETCODE = 3;
	/**
	 * Key passed to `getCallback` and `remove`; `CommitInfo` sends only while `getCallback`
	 * returns null for it, and the register callback removes it when it runs.
	 */
	private static final int ACT_REGISTER = 4;
	public static final String REG_PHONE_ANS = "REG_PHONE_ANS";
	public static final String REG_PHONE_QUA = "REG_PHONE_QUA";
	public static final String REG_PHONE_NUMBER = "REG_PHONE_NUMBER";
	public static final String REG_PHONE_COUNTRY = "REG_PHONE_COUNTRY";
	public static final String REG_PHONE_CODE = "REG_PHONE_CODE";
	public static final String REG_PHONE_PASS = "REG_PHONE_PASS";
	protected ImageView mPromptImage;

	protected Button mBtnNext;
	protected View mChooseCountry;
	protected CheckBox mViewIsAgree;
	protected TextView mViewAgreement;
	protected TextView mPhoneCountryCode;
	protected TextView mPhoneCountryName;
	protected EditText mPhoneNumEdit;
	protected ImageView mPhoneNumClear;
	protected TextView mPromptMessage;
	protected View mPromptLine;
	/**
	 * Filled from a posted message in `getCountryCodeAndNumByFind`, then overwritten from the code
	 * view at submit, where it keeps its leading "+", for example "+86".
	 */
	protected String mstrCountryCode = "";
	protected String mstrUserName = "";

	protected String registertip;
	protected String guestTip;
	protected TextView mTextViewTip;
	private TextView loginUserHadAccount;
	protected SpannableString spanString;

	private EditText mEditPassword;
	private View mPwdClear;
	private EditText mEditRePassword;
	private View mRePwdClear; 

	/**
	 * Set in `configureFrameView` and read in `initView` to put the guest tip in front of the
	 * register tip.
	 */
	protected boolean isGuestToRegister; // 游客切换到正式注册状态
	
	public String mPasswordStr; // 密码
	public String mNickNameStr; // 昵称
	public String mRePasswordStr; // 重复输入密码

	/**
	 * Updated by each country lookup, whether it comes from a message or the local list.
	 */
	private String mstrCountryAbbr = null;
	
	/**
	 * Key under which `Limit.initLimits` is set up for this context.
	 */
	private String mName = "SENDLIMIT";
	private Phonenumber.PhoneNumber number = null;

	public NDAccountRegisterView(Context context) {
		super(context);

		Limit.initLimits(context, mName);
		// Loads the country list that `getCountryNameAndCode` later reads through `getData`.
		CountryInstance.getInstance().init(context);
	}
	
	@Override
	protected View inflate(LayoutInflater flater) {
		return flater.inflate(R.layout.nd_account_register_phone, null);
	}

	@Override
	protected void configureFrameView() {

		// The title message works as a one-shot handshake. The first configure finds it without
		// "consumed", so it enters guest mode, takes the message title and marks it consumed. The
		// next configure finds the mark, clears guest mode and removes the message.
		ContentMessage aMessage = UtilControlView.getMessage(ConstantMessageId.AccountRegisterView_Params_Title);

		String tit = getContext().getString(R.string.nd_account_register_title );
		if (aMessage != null){
			String consumed = (String) aMessage.get("consumed");
			if ( consumed != null ){
				this.isGuestToRegister = false;
				UtilControlView.removeMessage(ConstantMessageId.AccountRegisterView_Params_Title);
			}else{
				this.isGuestToRegister = true;
				tit = (String) aMessage.get("title");
				aMessage.put("consumed", "true");
			}
		}
		mTitleBarEnable = true;
		mLeftBtnEnable = true;
		mTitle = tit;
		mIsBottomBarEnable = false;
		mIsContentScroll = true;

		// The back button logs an analytics event and returns to the previous view.
		mLeftAction = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Analytics.getInstance().REGButtonClickEvent(mParent, "010302");
				UtilControlView.showPreView(null);
			}
		};
	}

	@Override
	protected void initView(View contentView) {
		ViewClickListener listener = new ViewClickListener();
		loginUserHadAccount = (TextView) contentView.findViewById(R.id.nd_account_register_phone_login);
		mEditPassword = (EditText) contentView.findViewById(R.id.nd_account_login_password);
		mPwdClear = contentView.findViewById(R.id.nd_account_login_password_clear);
		mEditRePassword   = (EditText) contentView.findViewById(R.id.nd_account_login_repassword);
		mRePwdClear   = contentView.findViewById(R.id.nd_account_login_repassword_clear);
		loginUserHadAccount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NDAccountLoginView.show();
			}
		});
		guestTip = getResources().getString(R.string.nd_account_guest_to_register_tip);
		registertip  = getResources().getString(R.string.nd_account_register_phone_tip);
		// In guest mode the guest tip and the register tip share one span string, and only the
		// first `guestTip.length()` characters are coloured; a tip of 10 characters colours
		// [0,10). Both branches show the login link, but only guest mode underlines it.
		if (this.isGuestToRegister){
			spanString = new SpannableString(new StringBuilder(guestTip).append(registertip).toString());
			spanString.setSpan(new ForegroundColorSpan(
					getContext().getResources().getColor(
							R.color.hw_agreement_text_color)), 0, guestTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			loginUserHadAccount.setVisibility(View.VISIBLE);
			loginUserHadAccount.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		}else{
			spanString = new SpannableString(registertip);
			loginUserHadAccount.setVisibility(View.VISIBLE);
		}
		
		mBtnNext = (Button) contentView
				.findViewById(R.id.nd_account_register_phone_gain);
		mChooseCountry = contentView.findViewById(R.id.nd_account_register_phone_choose_country);
		mPhoneCountryCode = (TextView) contentView.findViewById(R.id.nd_account_register_phone_country_num);
		mPhoneCountryName = (TextView) contentView.findViewById(R.id.nd_account_register_phone_country_name);
		mPhoneNumEdit = (EditText) contentView.findViewById(R.id.nd_account_register_phone_phone);
		mPhoneNumClear = (ImageView) contentView.findViewById(R.id.nd_phone_num_clear);
		
		mTextViewTip = (TextView) contentView.findViewById(R.id.hw_register_tip);
		mTextViewTip.setText(spanString);
		
		mViewAgreement =  (TextView) contentView.findViewById(R.id.nd_account_register_phone_agreement);
		mPromptMessage = (TextView) contentView.findViewById(R.id.prompt_message);
		mPromptLine = contentView.findViewById(R.id.prompt_line);
		mPromptImage = (ImageView)contentView.findViewById(R.id.nd_prompt_message_imageview);
		
				String text = getContext().getString(R.string.nd_account_register_agreement);
				String law = getContext().getString(R.string.nd_account_register_agreement_law);
				if(text.indexOf(law) >= 0){					
					SpannableString ss = new SpannableString(text);
					int pos = text.indexOf(law);
					if(pos == -1){
						pos = 0;
					}
					int length = law.length();
					  ss.setSpan(new AbsoluteSizeSpan(14, true), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //字体大小设置
					  ss.setSpan(new AgreementSpan(), pos,pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // Link 设置
					  ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(73, 170, 39));
					  ss.setSpan(span, pos,pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 颜色设置
					  mViewAgreement.setText(ss);
					  // Without `LinkMovementMethod`, taps on the `AgreementSpan` would not reach
					  // its `onClick`.
					  mViewAgreement.setMovementMethod(LinkMovementMethod.getInstance());
				}else{
					mViewAgreement.setText(text);
					mViewAgreement.setOnClickListener(listener);
				}
		
		mPhoneCountryCode.addTextChangedListener(new CountryCodeWatcher());
		mPhoneNumEdit.addTextChangedListener(new PhoneTextWatcher());
		mPhoneNumEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		// Returning false leaves the touch to the `EditText`'s own handling, so focus and cursor
		// behave as usual.
		mPhoneNumEdit.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// The analytics event fires on each gain of focus, not once per screen.
		mPhoneNumEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					Analytics.getInstance().REGButtonClickEvent(mParent, "010103");
				}
			}
		});
		// One instance serves all three clear icons; it picks the field by comparing the clicked
		// view.
		ClearListener clearListener = new ClearListener();
		mPhoneNumClear.setOnClickListener(clearListener);
	
		mBtnNext.setOnClickListener(new NextListener());
		mChooseCountry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Analytics.getInstance().REGButtonClickEvent(mParent, "010102");
				NDCountryChooseView.show();
			}
		});
	
		mPwdClear.setOnClickListener(clearListener);
		mRePwdClear.setOnClickListener(clearListener);
		mEditPassword.addTextChangedListener(new PwdTextWatcher());
		mEditRePassword.addTextChangedListener(new RePwdTextWatcher());
		// Masks both password fields; their watchers only toggle the clear icons and the next
		// button.
		mEditPassword.setTransformationMethod(PasswordTransformationMethod.getInstance()); 
		mEditRePassword.setTransformationMethod(PasswordTransformationMethod.getInstance()); 
	}
	
	/**
	 * Attached only in the fallback where the agreement has no law phrase, so the whole text opens
	 * the agreement view.
	 */
	private class ViewClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Analytics.getInstance().REGButtonClickEvent(mParent,"010104");
			if (v == mViewAgreement){
				UtilControlView.showView(ConstantView.AccountRegisterAgreementView, null);
			}
		}
		
	}
	
	@Override
	protected void _initContent(boolean isNew, int fromVId) {
		Analytics.getInstance().REGButtonClickEvent(mParent, "010101");
		// `isNew` separates a first show from a return. The transport set-up runs only on a first
		// show with no logged-in user. A return only applies any pending country message.
		if (isNew) {
			if (!CommplatformShell.getInstance().isLogined()){
				initTransportAisle();
			}
			
			
			// getPhoneNumberByMsg and getCountryCodeAndNumByFind both read message 10008.
			// getPhoneNumberByMsg keeps a message that carries a CountryCode, so the find step
			// still applies it; otherwise the message is removed, find returns false, and the
			// country falls back to the local lookup.
			getPhoneNumberByMsg();
			// Find returns true whenever message `NDPhoneNumber` still exists, even if its code or
			// number is null, and the local lookup is then skipped.
			if (!getCountryCodeAndNumByFind()) { // 查询失败，就进行原有的逻辑
				getCountryNameAndCode(""); // 从本地获取
			}
		} else {
			//回退的时候，直接显示国家内容
			getCountryNameAndCodeByMsg();
		}
	}

	
	private void  initTransportAisle (){
			// Runs only while `ConstantParam.isInitTransPort` is false. The loading indicator
			// stays on until the callback arrives, and only a nonzero code shows a toast.
			if (!ConstantParam.isInitTransPort){
				CallbackListener callback = new CallbackListener() {
					
					@Override
					public void callback(int code, Object arg) {
						notifyLoadStatus(false);
						if (code != 0){
							HttpToast.showResponseToast(this, getContext(), code);
						}
					}
				};
				notifyLoadStatus(true);
				CommplatformSdk.getInstance().initTransportAisle(getContext(), callback);
			}
	}
	
	

	@Override
	public NdFrameInnerContent onConfigurationChanged(int newConfig) {
		return super.onConfigurationChanged(newConfig);
	}

	/**
	 * Does nothing while a register callback is still registered. Before sending, it shows loading
	 * and disables next. The callback re-enables next and, on code 0, shows a toast, marks any
	 * `GUESTTOREGIST` message with ACCOUNT=SUCCESS and starts `FirstLogin` with the same name and
	 * password.
	 */
	private void CommitInfo() {
		if ( getCallback(ACT_REGISTER) == null ){
			CallbackListener<BindStatusInfo> callback = new CallbackListener<BindStatusInfo>() {
				
				@Override
				public void callback(int code, BindStatusInfo arg ){
					remove(ACT_REGISTER);
					notifyLoadStatus(false);
					mBtnNext.setEnabled(true);
					
					if ( code == 0 ){
						HttpToast.showToast( mParent,  R.string.reg_notify_success);
						ContentMessage aMessage = UtilControlView.getMessage(ConstantMessageId.GUESTTOREGIST);
						if (aMessage != null){
							aMessage.put("ACCOUNT", "SUCCESS");
						}
						CallbackListener<Object> autologinCallback = new CallbackListener<Object>() {
							
							@Override
							public void callback(int loginCode, Object result) {
								notifyLoadStatus(false);

								// A successful auto-login records result (1, 0) and leaves the SDK
								// views; a failure sends the user to the login view to sign in by
								// hand.
								if (loginCode == 0) {
									NDProcessResult.setResult(1, 0);
									UtilControlView.exit();
								} else {
									NDAccountLoginView.show();
								}
							
							}
						};
						// Loading is turned back on for the login call, since the register
						// callback just turned it off; the login callback turns it off again.
						notifyLoadStatus(true);
						Commplatform.getInstance().FirstLogin(getContext(), mstrUserName, mPasswordStr,
								autologinCallback,null);
					}else {
						HttpToast.showResponseToast(this, getContext(), code);
					}
				}
			};
			notifyLoadStatus(true);
			mBtnNext.setEnabled(false);
			CommplatformSdk.getInstance().sendNameAndNickAndPass(mstrCountryCode, mstrUserName,
					 mNickNameStr, mPasswordStr,
					"", getContext(),callback);
		}
	}
	

	/*
	 * 联运：查找国家代码和电话号码
	 */
	private boolean getCountryCodeAndNumByFind () {
		// Reads the posted country code, number and abbreviation, then removes the message so it
		// is applied only once. The "+" is stripped before lookup, so "+86" becomes "86". The view
		// and number are filled only when both code and number are present.
		boolean isDown = false; //标记： 联运是否下发国家缩写和电话号。
		ContentMessage contentMessage = UtilControlView.getMessage(ConstantMessageId.NDPhoneNumber);
		if (contentMessage != null) {
			mstrCountryCode = (String) contentMessage.get("CountryCode");
			mstrUserName = (String) contentMessage.get("PhoneNum");
			mstrCountryAbbr = (String) contentMessage.get("CountryAbbr");
			if (mstrCountryCode != null && mstrUserName != null) { // 联运下发的国家代码和电话号不为空
				getCountryNameAndCode (mstrCountryCode.replace("+", "")); // 获取国家名称
				mPhoneNumEdit.setText(mstrUserName);
			}
			isDown = true;
			UtilControlView.removeMessage(ConstantMessageId.NDPhoneNumber);
		}
		return isDown;
	}
	
	private String getSimCountryIso(Context ctx) {
		TelephonyManager phoneMgr = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		String res = phoneMgr.getSimCountryIso();

		// A null ISO from the telephony service becomes "", and the caller upper-cases it.
		return res == null ? "" : res;

	}

	/**
	 * With an empty code, it derives one from the SIM region through libphonenumber, which gives 0
	 * for a region it does not know. If the code is still empty or "0", it matches the locale's
	 * English country name against the list, for example "France", and takes that entry's code and
	 * abbreviation. Otherwise it matches the code, for example "86", and takes the entry's name.
	 * The views change only when both code and name are non-empty.
	 */
	private void getCountryNameAndCode(String strCode) {
		String strCountryCode = strCode;
		String strCountryName = getContext().getResources().getConfiguration().locale
				.getDisplayCountry(Locale.ENGLISH);// 默认为系统区域的国家
		ArrayList<Content> mListData = new ArrayList<Content>();
		mListData = (ArrayList<Content>) CountryInstance.getInstance()
				.getData();

		if (TextUtils.isEmpty(strCountryCode)) {
			String regionCode = getSimCountryIso(getContext()).toUpperCase(
					Locale.ENGLISH);

			strCountryCode = String.valueOf(PhoneNumberUtil.getInstance()
					.getCountryCodeForRegion(regionCode));
		}

		if (TextUtils.isEmpty(strCountryCode) || "0".equals(strCountryCode)) {
			if (!TextUtils.isEmpty(strCountryName)) {
				for (Content content : mListData) {
					if (strCountryName.equalsIgnoreCase(content.getName())) {
						strCountryCode = content.getCode();
						strCountryName = content.getName();
						mstrCountryAbbr = content.getAbbr();
						break;
					}
				}
			}
		} else{
			for (Content content : mListData) {
				if (strCountryCode.equals(content.getCode())) {
					content.getName();
					strCountryName = content.getName();
					mstrCountryAbbr = content.getAbbr();
					break;
				}
			}
		}

		if (!TextUtils.isEmpty(strCountryCode)
				&& !TextUtils.isEmpty(strCountryName)) {
			// The stored code has no "+", so it is added for display, for example "86" is shown as
			// "+86".
			mPhoneCountryCode.setText("+"+strCountryCode);
			mPhoneCountryCode.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			mPhoneCountryName.setText(strCountryName);
		}

	}

	/**
	 * 获取国家代码
	 */
	private String getCountryCodeByPhone(String strAccount) {
		String strcountryCode = "";
		try {

			String country = "CN";
			TelephonyManager tm = (TelephonyManager) getContext()
					.getSystemService(Context.TELEPHONY_SERVICE);

			if (tm != null) {
				country = tm.getSimCountryIso().toUpperCase();
			}
			Phonenumber.PhoneNumber number = PhoneNumberUtil.getInstance().parse(strAccount, country);

			int countryCode = number.getCountryCode();
			long nationalNumber = number.getNationalNumber();
			strcountryCode = countryCode + "";

		} catch (NumberParseException e) {
			strcountryCode = "";
			e.printStackTrace();
		}
		return strcountryCode;
	}

	public class CountryCodeWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
	/**
	 * Used only for the law phrase in the agreement text. A tap logs the same event as
	 * `ViewClickListener` and opens the same agreement view.
	 */
	private class AgreementSpan extends ClickableSpan{

		@Override
		public void onClick(View widget) {
			System.out.println("AgreementSpan");
			Analytics.getInstance().REGButtonClickEvent(mParent,"010104");
			UtilControlView.showView(ConstantView.AccountRegisterAgreementView, null);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Sets the link paint to the agreement colour resource with an underline.
			ds.setColor(getContext().getResources().getColor(
					R.color.hw_agreement_text_color));
			ds.setUnderlineText(true);
		}
		
	}

	private class ClearListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if (v == mPhoneNumClear){
				mPhoneNumEdit.setText("");
				mPhoneNumEdit.requestFocus();
			}else if (v == mPwdClear){
				mEditPassword.setText("");
				mEditPassword.requestFocus();
			}else if (v == mRePwdClear){
				mEditRePassword.setText("");
				mEditRePassword.requestFocus();
			}
			// Next is disabled whichever field was cleared; it comes back only when a watcher sees
			// new text.
			mBtnNext.setEnabled(false);
		}
	}

	public class PhoneTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			String strNum = String.valueOf(s);

			// Any non-empty number enables next and hides the three prompt views. An empty number
			// hides the clear icon with INVISIBLE, which keeps its layout space, and disables
			// next.
			if (strNum.length() != 0) {
				mPhoneNumClear.setVisibility(View.VISIBLE);
				mBtnNext.setEnabled(true);
				mPromptMessage.setVisibility(View.GONE);
				mPromptLine.setVisibility(View.GONE);
				mPromptImage.setVisibility(View.GONE);
			} else {
				mPhoneNumClear.setVisibility(View.INVISIBLE);
				mBtnNext.setEnabled(false);
			}

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	class ClearPwdListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			mPhoneNumEdit.setText("");

			mBtnNext.setEnabled(false);
			mPromptMessage.setVisibility(View.GONE);
			mPromptLine.setVisibility(View.GONE);
			mPromptImage.setVisibility(View.GONE);

		}
	}

	/**
	 * Checks run in a fixed order and the first failure stops the submit: country code, then
	 * account, then `ND2UIUtil.checkIsEmail` on the account, then `checkPass`, then the repeat
	 * password. A `checkPass` failure returns with no toast of its own here.
	 */
	private class NextListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Analytics.getInstance().REGButtonClickEvent(mParent,"010303");
			// name
			mstrCountryCode = mPhoneCountryCode.getText().toString().trim();
			mstrUserName = mPhoneNumEdit.getText().toString().trim();
			mPasswordStr = mEditPassword.getText().toString().trim();
			mRePasswordStr = mEditRePassword.getText().toString().trim();

			if (mstrCountryCode.length() == 0) {
				Toast.makeText(getContext(), R.string.nd_country_code_null,
						Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (mstrUserName.length() == 0) {
				Toast.makeText(getContext(), R.string.nd_login_account_request,
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (!ND2UIUtil.checkIsEmail(mstrUserName)) {
				Toast.makeText(getContext(), R.string.nd_email_incorrect,
						Toast.LENGTH_SHORT).show();
				return;
			}

			if ( !ND2UIUtil.checkPass( getContext() ,  mPasswordStr )){
				return;
			}
			
			// Both passwords are trimmed before the compare, so "abc " and "abc" count as equal.
			if ( !mPasswordStr.equals( mRePasswordStr) ){
				Toast.makeText( getContext() , R.string.nd_regist_repassword_wrong,
						Toast.LENGTH_SHORT).show();
				return;
			}
			
			CommitInfo();
		}
	};
	private class RePwdTextWatcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Next is enabled when this field and the number both have text, and disabled when
			// this field is empty. The other password field is not consulted; `NextListener`
			// catches any mismatch.
			String strUserName = String.valueOf(s);
			if ( strUserName  != null ){
				if ( strUserName.length() != 0 ){
					if ( mRePwdClear != null ){
						mRePwdClear.setVisibility(View.VISIBLE);
					}
					if ( mPhoneNumEdit.length() > 0 ){
						mBtnNext.setEnabled(true);
					}
				}else {
					if ( mRePwdClear != null ){
						mRePwdClear.setVisibility(View.INVISIBLE);
					}
				}
				if ( mEditRePassword.length() == 0 ){
					mBtnNext.setEnabled(false);
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
		
	}
	private class PwdTextWatcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Mirrors `RePwdTextWatcher` for the first password field. Next depends on this field
			// and the number only.
			String strUserName = String.valueOf(s);
			if ( strUserName  != null ){
				if ( strUserName.length() != 0 ){
					if ( mPwdClear != null ){
						mPwdClear.setVisibility(View.VISIBLE);
					}
					if ( mPhoneNumEdit.length() > 0 ){
						mBtnNext.setEnabled(true);
					}
				}else {
					if ( mPwdClear != null ){
						mPwdClear.setVisibility(View.INVISIBLE);
					}
				}
				if ( mEditPassword.length() == 0 ){
					mBtnNext.setEnabled(false);
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
		
	}
	
	/*
	 * 获取手机号码
	 */
	private void getPhoneNumberByMsg() {
		ContentMessage cMsg = UtilControlView
				.getMessage(ConstantMessageId.NDPhoneNumber);
		if (cMsg != null) {
			// Reads the "PhoneNumber" key into the number field. The message stays in place when
			// it also carries "CountryCode".
			String strPhoneNumber = cMsg.get("PhoneNumber")
					.toString();
			mPhoneNumEdit.setText(strPhoneNumber);
			if (cMsg.get("CountryCode") == null) {
				UtilControlView.removeMessage(ConstantMessageId.NDPhoneNumber);
			}
		}
	}

	
	/*
	 * 获取国家代码和国家名称
	 */
	private void getCountryNameAndCodeByMsg() {
		ContentMessage cMsg = UtilControlView
				.getMessage(ConstantMessageId.NDPhoneCountryInfo);
		if (cMsg != null) {
			// The stored code has no "+", so one is added, for example "44" becomes "+44". The
			// message is then removed, so a later return without a new message leaves the fields
			// unchanged.
			String strCountryCode = "+"+cMsg.get("CountryCode").toString();
			String strCountryName = cMsg.get("CountryName").toString();
			mstrCountryAbbr  = (String)cMsg.get("CountryAbbr");
			mPhoneCountryCode.setVisibility(View.VISIBLE);
			mPhoneCountryName.setGravity(Gravity.LEFT |Gravity.CENTER_VERTICAL);
			mPhoneCountryName.setTextColor(getResources().getColor(R.color.nd_Fonts90));
			mPhoneCountryCode.setText(strCountryCode);
			mPhoneCountryName.setText(strCountryName);
			UtilControlView.removeMessage(ConstantMessageId.NDPhoneCountryInfo);
		}
	}

	public static void show() {
		// Opens the view with history kept and no message, so `configureFrameView` uses the
		// default title unless a title message is already pending.
		UtilControlView.showView(ConstantView.AccountRegisterView, true, null);
	}
	
	public static void show(ContentMessage cMsg, boolean bHistory) {
		UtilControlView.showView(ConstantView.AccountRegisterView, bHistory, cMsg);
	}
	/**
	 * Posts the title message that `configureFrameView` reads to switch into guest mode with the
	 * guest-to-register title.
	 */
	public  static void showFromControlCenter(Context ctx){
		ContentMessage aMessage = new ContentMessage(ConstantMessageId.AccountRegisterView_Params_Title);
		aMessage.put("title", ctx.getResources().getString(R.string.guesttoregister));
		UtilControlView.showViewFromContronCenter(ctx,ConstantView.AccountRegisterView,aMessage);
	}
}
