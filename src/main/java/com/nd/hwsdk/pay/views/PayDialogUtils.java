/*
 * Runs a payment flow as a chain of modal CommonDialog screens, built from inflated layouts or
 * formatted string resources. doPayFlow shows a loading dialog and fetches the balance, then
 * compares a balance value with the order total in hundredths. A short balance leads to a recharge
 * prompt; otherwise a password probe chooses between the password dialog and the purchase
 * confirmation, whose submit calls beanPay and opens a success or failure dialog. The buttons that
 * end the flow call NDProcessResult.removeResult(2) and then MiscCallbackListener.finishPayProcess
 * with a code, except the recharge button. The static passOnceError flag carries the
 * wrong-password state between the password dialog's network callback and its buttons.
 */
package com.nd.hwsdk.pay.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.Commplatform;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.CommplatformShell;
import com.nd.hwsdk.MiscCallbackListener;
import com.nd.hwsdk.MiscCallbackListener.OnLoginProcessListener;
import com.nd.hwsdk.MiscCallbackListener.OnPayProcessListener;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.dialog.CommonDialog;
import com.nd.hwsdk.entry.BuyInfo;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.DensityUtil;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.util.ND2UITitleUserInfo;
import com.nd.hwsdk.util.NDProcessResult;
import com.nd.hwsdk.util.analy.Analytics;

public class PayDialogUtils {
	
	static Activity test = null;
	
	/** 输入支付密码错误的标记**/
	static Boolean passOnceError = false;


	/**
	 * Prompts for the payment password, showing the account, product name and total. A correct
	 * password replaces this dialog with showPayCheckDialog; a wrong one leaves it open, shows a
	 * toast and sets passOnceError. A null account or order throws before any view is built.
	 */
	public static void showPayPassDialog(final Context context, final String account, final BuyInfo productInfo) {

		if (account == null) {
			throw new IllegalArgumentException("account is null");
		}

		if (productInfo == null) {
			throw new IllegalArgumentException("productInfo is null");
		}
		 
		// The total is count times unit price, e.g. 3 × 1.5 gives 4.5, which String.valueOf
		// renders as "4.5" for the format below.
		double tmpPrice = productInfo.getCount() * productInfo.getProductPrice();
		
		String title = productInfo.getProductName(); 
		String price = String.valueOf(tmpPrice);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams") View root = inflater.inflate(R.layout.dialog_content_pay_check_password, null);

		TextView accountText = (TextView) root.findViewById(R.id.pay_password_account_message);
		final TextView goodsText = (TextView) root.findViewById(R.id.pay_password_goods_message);
		TextView paymentText = (TextView) root.findViewById(R.id.pay_password_payment_message);

		 	
		accountText.setText(account);		
		goodsText.setText(title);
		// The text already in this view from the layout serves as the format pattern, so it must
		// hold a placeholder that accepts a string; the price string fills it.
		String origPayStr = paymentText.getText().toString();
		String newStr =	String.format(origPayStr,	price);	

    
		paymentText.setText(newStr);	
		
		final ImageView cleanPass = (ImageView) root.findViewById(R.id.nd_account_login_password_clear);
		final EditText editPass = (EditText) root.findViewById(R.id.nd_account_login_password);
		
		editPass.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				// The clear icon shows only while the field holds text, so an empty field never
				// offers it.
				if (s.length() == 0) {
					cleanPass.setVisibility(View.GONE);
				} else {
					cleanPass.setVisibility(View.VISIBLE);
				}
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}});
		
		cleanPass.setOnClickListener(new View.OnClickListener( )
		{

			@Override
			public void onClick(View v) {
				// Emptying the field also fires onTextChanged above, which hides the icon again.
				editPass.setText("");
			}
			
		});

        final CommonDialog dialog = new CommonDialog(context);

        dialog.getDialogObject().setCanceledOnTouchOutside(false);
        dialog.setDisplayView(root);
        dialog.setTitle(R.string.pay_input_pass_dialog_title);
        dialog.setLeftButtonText(R.string.nd_cancel);
        dialog.setRightButtonText(R.string.nd_ok);
        dialog.setLeftListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	
            	// A cancel after at least one rejected password is reported under a different
            	// event than a plain cancel. The flag is then reset, so the next prompt starts
            	// with no error recorded.
            	if(passOnceError)
            		Analytics.getInstance().PAYButtonClickEvent(context, "030206");
            	else
            	    Analytics.getInstance().PAYButtonClickEvent(context, "030202");
            	passOnceError = false;
            	
                dialog.dismiss();
            	// Cancel ends the whole pay process with -18004, the same code the confirmation
            	// and balance dialogs use for their cancel buttons.
            	NDProcessResult.removeResult(2);
            	MiscCallbackListener.finishPayProcess(-18004);
            
            }
        });
        dialog.setRightListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	
     
            	// After a failed attempt a confirm press logs an extra event before the usual one.
            	if(passOnceError)
            	   Analytics.getInstance().PAYButtonClickEvent(context, "030205");
            	Analytics.getInstance().PAYButtonClickEvent(context, "030203");
            	
            	String pass = editPass.getText().toString();
            	
            	commit(pass);
            }
            
            void commit(String payPassword){
            	
            	// Both buttons stay disabled while the check is in flight so the password cannot
            	// be submitted twice. The callback re-enables them whatever the response.
            	dialog.setButtonEnable(false);

            	CommplatformSdk.getInstance().checkPayPassword( context, payPassword, new CallbackListener<Object>() {

					@Override
					public void callback(int responseCode, Object t) {
						dialog.setButtonEnable(true);
						//成功显示确认购买对话框
						if (responseCode == 0) {
							passOnceError = false;
							dialog.dismiss();
							showPayCheckDialog(context, productInfo);
						} else {
							//显示错误信息
							passOnceError = true;
							Analytics.getInstance().PAYButtonClickEvent(context, "030204");
							
							// The listener itself is passed along with the response code.
							HttpToast.showResponseToast(this, context, responseCode);
						}
					}
                });
            }
        });
        
        // Logged each time a password prompt is shown, before it appears.
        Analytics.getInstance().PAYButtonClickEvent(context, "030201");
        dialog.show();
	}

	/**
	 * Asks the user to confirm the purchase and, on submit, pays through beanPay; the reply
	 * replaces this dialog with the success or failure dialog. A null order throws before anything
	 * is shown.
	 */
	public static void showPayCheckDialog(final Context context, final BuyInfo productInfo) {

		if (productInfo == null) {
			throw new IllegalArgumentException("productInfo is null");
		}
		 
		double tmpPrice = productInfo.getCount() * productInfo.getProductPrice();
		
		String title = productInfo.getProductName(); 
		String price = String.valueOf(tmpPrice);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams") View root = inflater.inflate(R.layout.dialog_content_pay_check_purchase, null);

		TextView objtitle = (TextView) root.findViewById(R.id.obj_title);
		TextView objprice = (TextView) root.findViewById(R.id.price);
		
		objtitle.setText(title);		   
		// As in the password dialog, the layout text of the price view is the format pattern and
		// the total string fills it.
		String origStr = objprice.getText().toString();
		String newStr =	String.format(origStr,	price);	
		objprice.setText(newStr);	

        
        final CommonDialog dialog = new CommonDialog(context);

        dialog.getDialogObject().setCanceledOnTouchOutside(false);
        dialog.setDisplayView(root);
        dialog.setTitle(R.string.pay_please_check_purchase);
        dialog.setLeftButtonText(R.string.nd_cancel);
        dialog.setRightButtonText(R.string.nd_submit);
        dialog.setLeftListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                
            	Analytics.getInstance().PAYButtonClickEvent(context, "030302");
            	
            	dialog.dismiss();
            	// The cancel path matches the password dialog's: same removal and the same -18004
            	// code.
            	NDProcessResult.removeResult(2);
            	MiscCallbackListener.finishPayProcess(-18004);
            	
            }
        });
        dialog.setRightListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	Analytics.getInstance().PAYButtonClickEvent(context, "030303");
            	reqData(context, productInfo);
            	
            }

			// Shows a loading toast, disables the buttons, then calls beanPay. The callback
			// re-enables the buttons, stores the returned balance whatever the code, and on code 0
			// shows the success dialog; any other code shows the failure dialog with the
			// listener's getResult() text as the cause.
			void reqData(final Context context, final BuyInfo productInfo) {

		    	Toast.makeText(context, "Loading……", Toast.LENGTH_LONG).show();

				if (productInfo == null) {
					throw new IllegalArgumentException("productInfo is null");
				}

				CallbackListener<Double> callbackListener = new CallbackListener<Double>() {
					@Override
					public void callback(int code, Double t) {
						dialog.setButtonEnable(true);
						//保存信息到全局变量
						ND2UITitleUserInfo.getInstance().setBean91Balance(t);
						if (code == 0) {
							dialog.dismiss();
							showPaySuccessDialog(context, productInfo.getProductName());
						} else {
							dialog.dismiss();
							showPayFailureDialog(context, productInfo.getProductName(), getResult());
						}
					}
				};
				// Disabling happens before the request so a second submit press cannot start
				// another payment while this one is pending.
				dialog.setButtonEnable(false);
	            CommplatformSdk.getInstance().beanPay(productInfo, context, callbackListener);
			}
        });
        
        Analytics.getInstance().PAYButtonClickEvent(context, "030301");

        dialog.show();
	}

	/**
	 * Reports a completed purchase with the product name formatted into the message. Its only
	 * button finishes the pay process with 0, the sole code this class reports through
	 * finishPayProcess on success. A null title throws.
	 */
	public static void showPaySuccessDialog(final Context context, final String title) {

		if (title == null) {
			throw new IllegalArgumentException("title is null");
		}
		
		String display = context.getString(R.string.pay_check_success_display);
		String newDisplay =	String.format(display,	title);
		
        final CommonDialog dialog = new CommonDialog(context);
        dialog.getDialogObject().setCanceledOnTouchOutside(false);
        dialog.setTitle(R.string.pay_check_success_title);
        dialog.setDisplay(newDisplay);
        dialog.setLeftVisible(View.GONE);
        dialog.setRightButtonText(R.string.nd_ok);
        dialog.setRightListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                
                dialog.dismiss();
            	
    	 		NDProcessResult.removeResult(2);
				MiscCallbackListener.finishPayProcess(0);
                
            }
        });
        
  	 	Analytics.getInstance().PAYButtonClickEvent(context, "030401");

        dialog.show();
	}

	/**
	 * Shows the failure message, formatting the product name first and the cause second, and its
	 * only button ends the pay process with -18003.
	 */
	public static void showPayFailureDialog(final Context context, final String title, final String cause) {

		if (title == null) {
			throw new IllegalArgumentException("title is null");
		}
		
		String display = context.getString(R.string.pay_check_failure_display);
		display =	String.format(display,	title, cause);
		
		// start is the index of the first colon and ends the gray span, so the formatted text must
		// contain a colon; without one indexOf yields -1 and the span range is invalid.
		int start = display.indexOf(":");
		int end = display.length();

		SpannableStringBuilder builder = new SpannableStringBuilder(display);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.GRAY);
		builder.setSpan(colorSpan,  0, start,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// The size span covers the whole text; the true argument makes 14 a dip value, not pixels.
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
		builder.setSpan(sizeSpan, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
        final CommonDialog dialog = new CommonDialog(context);
        dialog.getDialogObject().setCanceledOnTouchOutside(false);

        dialog.setTitle(R.string.pay_check_failure_title);
        dialog.setDisplay(builder);
        dialog.setLeftVisible(View.GONE);
        dialog.setRightButtonText(R.string.nd_ok);
        dialog.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               
            	dialog.dismiss();
            	NDProcessResult.removeResult(2);
            	MiscCallbackListener.finishPayProcess(-18003);
                
            }
        });
        
   	 	Analytics.getInstance().PAYButtonClickEvent(context, "030402");

        dialog.show();
	}

	/**
	 * Tells the user the balance is too small. Cancel ends the pay process with -18004; recharge
	 * only dismisses and opens recharge, leaving the pay process unfinished here. A null balance
	 * string throws.
	 */
	public static void showPayBlanceDialog( final Context context, final String blance ) {

		if (blance == null) {
			throw new IllegalArgumentException("blance is null");
		}
		
 
		String display = context.getString(R.string.pay_check_blance_display);
		String newDisplay =	String.format(display,	blance);
		// The span starts where the balance text first appears and covers it plus the next four
		// characters. For example, balance "12.5" found at index 6 gives a span from 6 to 14.
		// Because indexOf takes the first match, identical text earlier in the pattern would move
		// the span.
		int start = newDisplay.indexOf(blance);
		int end = (blance.length()) + start + 4;
		
		SpannableString sb = new SpannableString(newDisplay);
		// The highlight color is parsed from a hex string at each call.
		ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#f45d2e"));// 红色
		sb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
        final CommonDialog dialog = new CommonDialog(context);
        dialog.getDialogObject().setCanceledOnTouchOutside(false);
        dialog.setTitle(R.string.pay_check_blance_title);
        dialog.setDisplay(sb);//设置Display为Spannable对象
        dialog.setLeftButtonText(R.string.nd_cancel);
        dialog.setLeftListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	
            	Analytics.getInstance().PAYButtonClickEvent(context, "030305");
                dialog.dismiss();
            	NDProcessResult.removeResult(2);
            	MiscCallbackListener.finishPayProcess(-18004);
            
            }
        });
        dialog.setRightButtonText(R.string.pay_check_blance_recharge);
        dialog.setRightListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               
            	Analytics.getInstance().PAYButtonClickEvent(context, "030306");
                dialog.dismiss();
            	
            	//立即充值
            	Commplatform.getInstance().EnterRecharge( 0, "", context);
            }
        });
        
 	 	Analytics.getInstance().PAYButtonClickEvent(context, "030304");

        dialog.show();
        
	}
	
	/**
	 * Shows a loading dialog at once and returns its underlying Dialog, so the caller can dismiss
	 * it and test isShowing when the balance reply arrives. It has no buttons of its own, so it
	 * closes only through that Dialog or the back key.
	 */
	public static Dialog checkBlanceDialog( final Context context ) {
 	
	 	Analytics.getInstance().PAYButtonClickEvent(context, "030101");
	 	
		String display = context.getString(R.string.pay_check_blance_loading);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams") View root = inflater.inflate(R.layout.dialog_check_account, null);

		TextView checkMsg = (TextView) root.findViewById(R.id.check_account_message);
		checkMsg.setText(display);
		
        final CommonDialog dialog = new CommonDialog(context);
        
        dialog.getDialogObject().setCanceledOnTouchOutside(false);
        dialog.setTitle(R.string.pay_check_blance_title);
        dialog.setDisplayView(root);
		// Hides the dialog's decoration so only the loading message shows.
		dialog.setDecorateVisibility(View.GONE);

	    dialog.setDisableBackKey(false);
	    
        dialog.show();
        
        return dialog.getDialogObject();
		 	
	}

	/**
	 * Does nothing unless a user is logged in. Otherwise it shows the loading dialog and requests
	 * the balance; the reply either opens the recharge prompt or runs a password probe that leads
	 * to the confirmation or the password dialog.
	 */
	public static void getblance( final Context context, final BuyInfo ndOrderInfo) {

		// 查询账户余额
		if (CommplatformSdk.getInstance().isLogined())
		{ 
			final String account = CommplatformSdk.getInstance().getLoginAccount();

			final Dialog dialog = checkBlanceDialog(context);
			 
			//查询余额
			CallbackListener<Double> callback = new CallbackListener<Double>() {
				
				@Override
				public void callback(int responseCode, Double t) {
					
					// Only a zero code with a non-null balance continues; anything else shows a
					// toast for the code.
					if (responseCode == 0 && t != null) {
						
						//保存信息到全局变量
						ND2UITitleUserInfo.getInstance().setBean91Balance(t);
						
						//判断余额是否足够并查询是否有支付密码
						double a = Double.parseDouble(ConstantParam.balance_virtual);
						// The comparison uses ConstantParam.balance_virtual, not the t just
						// stored, against the order total.
						double b = ndOrderInfo.getProductPrice() * ndOrderInfo.getCount();
						
						// Both sides are turned into whole hundredths, truncating any further
						// fraction. For example, a balance "10.00" gives 1000 and a total of 2.5 ×
						// 4 gives 1000, so tmp is false and the flow goes on; with a price of 3.0
						// the total gives 1200 and tmp is true.
						long intA = (long)(a * 100);
						long intB = (long)(b *100);
						
						boolean tmp = intA < intB ? true : false;
						
						//是否有支付密码
						if ( ConstantParam.balance_virtual == null 
								|| ndOrderInfo == null 
								|| ndOrderInfo.getProductPrice() == 0
								|| ndOrderInfo.getCount() == 0 
								|| tmp) { 
							 
				    		// The prompt shows the balance just received, t, as text.
				    		String blance = String.valueOf(t);
				    		dialog.dismiss();
				    		showPayBlanceDialog( context, blance);
							 
						} else {
							
							//构建查询支付密码实例
							CommplatformSdk.getInstance().checkPayPassword( context,
									"randomPasswordText",
									new CallbackListener<Object>() {
										
										@Override
										public void callback(int responseCode, Object t) {
						 
											// If the loading dialog is no longer showing when the
											// reply arrives, the reply is dropped and no further
											// dialog opens.
											if (dialog.isShowing()) {
												dialog.dismiss();
												//成功显示确认购买对话框
												if (responseCode == 0) {
													showPayCheckDialog(context, ndOrderInfo);
												} else {
													//显示支付密码对话框
													showPayPassDialog(context, account, ndOrderInfo);
												}
											}
										}
									});
						}
					} else {
						HttpToast.showResponseToast(this, context, responseCode);
					}
				}
			};

			CommplatformSdk.getInstance().bean91Balance( context, callback);
		}
	}
	
	/**
	 * Entry point of the pay flow; all its work happens in getblance.
	 */
	public static void doPayFlow(final Context context, final BuyInfo ndOrderInfo) {
		getblance( context,  ndOrderInfo);
	}
	
	/**
	 * Offers login or registration before paying. A successful login calls ndPay again with the
	 * same order, listener and flag. Registration instead installs a global login listener that
	 * opens recharge on success. The chooser closes right after either action starts, and touching
	 * outside it also closes it.
	 */
	public static void doLoginAndPayFlow(final Context context,  
			final BuyInfo order, final OnPayProcessListener onPayProcessListener, final boolean b ) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams") View root = inflater.inflate(R.layout.dialog_login_register, null);

		TextView tv1 = (TextView) root.findViewById(R.id.dialog_login_in);
		TextView tv2 = (TextView) root.findViewById(R.id.dialog_register);
		
        final CommonDialog dialog = new CommonDialog(context);
        dialog.getDialogObject().setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.nd_please_signin_or_signup);
        dialog.setBottomContaintVisible(View.GONE);

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	// The dialog is dismissed after Login is called, not when login finishes.
            	Commplatform.getInstance().Login( context, new OnLoginProcessListener() {
					 
					@Override
					public void finishLoginProcess(int code) {
						 
						if (code == 0) {
							CommplatformShell.getInstance().ndPay(order, context, onPayProcessListener, b);
						}
					}
				});
            	dialog.dismiss();
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	
            	// The listener is set before EnterRegister runs, so it is in place when
            	// registration reports a login.
            	MiscCallbackListener.setOnLoginProcessListener(new OnLoginProcessListener() {
					@Override
					public void finishLoginProcess(int code) {
						if (code == 0) {
							//进入充值
							CommplatformShell.getInstance().EnterRecharge(0, "", context);
						}
					}
				});
            	Commplatform.getInstance().EnterRegister( context );
            	dialog.dismiss();
            }
        });
        
        LayoutParams params ;
       
        // The content width is fixed at 270 dp converted to pixels; the height wraps the content.
        params = new LayoutParams(DensityUtil.dip2px(context, 270), LayoutParams.WRAP_CONTENT);
	    dialog.setDisplayView( root, params);
	    
        dialog.show();
	}

	/**
	 * Same login-or-register chooser without payment. The caller's listener goes straight to
	 * Login, or is stored globally before registration starts.
	 */
	public static void doLoginFlow(final Context context,
			final OnLoginProcessListener onLoginProcessListener) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams") View root = inflater.inflate(R.layout.dialog_login_register, null);

		TextView tv1 = (TextView) root.findViewById(R.id.dialog_login_in);
		TextView tv2 = (TextView) root.findViewById(R.id.dialog_register);
		
        final CommonDialog dialog = new CommonDialog(context);
        dialog.getDialogObject().setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.nd_please_signin_or_signup);
        dialog.setBottomContaintVisible(View.GONE);

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            	Commplatform.getInstance().Login( context, onLoginProcessListener);
            	dialog.dismiss();
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            	MiscCallbackListener.setOnLoginProcessListener(onLoginProcessListener);
            	Commplatform.getInstance().EnterRegister( context );
            	dialog.dismiss();
            }
        });

        LayoutParams params ;
        params = new LayoutParams(DensityUtil.dip2px(context, 270), LayoutParams.WRAP_CONTENT);
	    dialog.setDisplayView( root, params);
	    
        dialog.show();		
	}

}
