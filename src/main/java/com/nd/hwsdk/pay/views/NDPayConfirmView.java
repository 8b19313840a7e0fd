/*
 * Shows a purchase confirmation screen for a BuyInfo and runs the bean payment through
 * CommplatformSdk. On first display it takes the product from the internal pay workflow, or else
 * from the current intent's "productInfo" extra. It then fills in the product name, count and
 * total, and asks the server for the current balance. The confirm button leads to one of three
 * paths: set a pay password, verify the existing one, or pay directly. Both password paths reach
 * reqData only when their server call answers 0. Pending requests are registered with add under
 * ACT_PASSWORD or ACT_PAY, and the ACT_PAY entry keeps a second payment from starting while one is
 * outstanding.
 */
package com.nd.hwsdk.pay.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.act.CheckPayPasswordAct;
import com.nd.hwsdk.controlcenter.InternalPayProcess;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.entry.BuyInfo;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.util.ND2UITitleUserInfo;
import com.nd.hwsdk.util.ND2UIUtil;
import com.nd.hwsdk.util.NDProcessResult;
import com.nd.hwsdk.widget.NdFrameInnerContent;

import java.text.DecimalFormat;

public class NDPayConfirmView extends NdFrameInnerContent {
	/**
	 * Keys for callbacks registered with add; ACT_PAY is also the key passed to
	 * NDProcessResult.setResult.
	 */
	private static final int ACT_PASSWORD = 1;
	private static final int ACT_PAY = 2;

	/**
	 * Set only on first display; it stays null if the extra is absent or the cast throws, and then
	 * initListView shows nothing and reqData does nothing.
	 */
	private BuyInfo productInfo;

	private TextView mViewProduct;// 商品
	private TextView mViewCount;// 数量
	private TextView mViewMoney;// 金额
	private TextView mViewCurrentBalance;// 当前余额
	private TextView nd_curren_account;
	private Button nd_confirm_pay;

	public NDPayConfirmView(Context context) {
		super(context);
	}

	// 设置标题栏、按钮等框架配置
	@Override
	protected void configureFrameView() {
		mTitleBarEnable = true;
		mLeftBtnEnable = true;
		mTitle = getContext().getString(R.string.nd_pay_title_buy);
		mRightBtnEnable = false;
		mIsBottomBarEnable = false;
		mIsContentScroll = true;
	}

	// 绑定模版布局
	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_pay_template, null);
	}

	/*
	 * 寻找控件初始化
	 */
	@Override
	protected void initView(View v) {
		mViewCurrentBalance = (TextView) v.findViewById(R.id.nd_pay_template_current_balance);
		mViewProduct = (TextView) v.findViewById(R.id.nd_pay_template_product);
		mViewCount = (TextView) v.findViewById(R.id.nd_pay_template_count);
		mViewMoney = (TextView) v.findViewById(R.id.nd_pay_template_money);
		nd_curren_account = (TextView) v.findViewById(R.id.nd_curren_account);
		nd_confirm_pay = (Button) v.findViewById(R.id.nd_confirm_pay);

		// Every confirm click goes through RightButtonListener, which picks the password or pay
		// path.
		nd_confirm_pay.setOnClickListener(new RightButtonListener());
	}

	/*
	 * 初始化view内容
	 */
	@Override
	protected void _initContent(boolean isNew, int fromVId) {
		// Content is filled only once; returning to this view keeps the earlier product and
		// balance text.
		if (isNew) {// 判断是否第一次运行该View
			// Workflow state takes priority; the intent extra is read only outside the internal
			// pay workflow.
			if (InternalPayProcess.isInternalPayWorkflowState()) {
				productInfo = InternalPayProcess.getInternalPayBuyInfo();
			} else {
				try {
					productInfo = (BuyInfo) UtilControlView.getIntent()
							.getParcelableExtra("productInfo");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Shows any cached balance at once so the label is not empty while updateBalance's
			// request runs; its callback overwrites this text.
			Double t = ND2UITitleUserInfo.getInstance().getBean91Balance();
			if (t != null) {
				mViewCurrentBalance.setText(getContext().getString(
						R.string.nd_pay_value_current_balance_91_format, t));
				// Must follow setText, because highlineBalance reads the label's text back to find
				// the leading number.
				highlineBalance(mViewCurrentBalance, R.color.nd_green);
			}

			nd_curren_account.setText(CommplatformSdk.getInstance()
					.getLoginAccount());

			updateBalance();
			initListView();
		}
	}

	/*
	 * 设置密码弹出框
	 */
	private void setPassword() {
		// Used when the account has no pay password yet: the typed value becomes the new password,
		// and success goes straight on to payment.
		LayoutInflater factory = LayoutInflater.from(getContext());
	    final View dialogConent = factory.inflate(R.layout.nd_pay_password_check, null);
	    TextView	content = (TextView) dialogConent.findViewById(R.id.nd_pay_password_check_text);
	    content.setText(R.string.nd_pay_label_check_pay_no_password);
	    
	    EditText editView = (EditText) dialogConent
				.findViewById(R.id.nd_pay_password_check_edit);
	   // Plain text input, so the password is shown as typed.
	   editView.setInputType(InputType.TYPE_CLASS_TEXT);
	    final EditText edit= editView;

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setView(dialogConent);
		builder.setPositiveButton(R.string.nd_yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String payPassword = edit.getText().toString();
						// Empty input only shows a toast and sends no request.
						if (payPassword != null && payPassword.length() != 0) {
							// Input rejected by ND2UIUtil.checkPass shows a toast and sends no
							// request.
							if (!ND2UIUtil.checkPass(payPassword)) {
								HttpToast
										.showToast(
												getContext(),
												R.string.nd_error_no_password_newpsw_invalid);
							} else {
								CallbackListener<Object> callbackListener = new CallbackListener<Object>() {

									@Override
									public void callback(int responseCode,
											Object t) {
										notifyLoadStatus(false);
										if (responseCode == 0) {
											// Marks the password as set, so the next confirm click
											// skips this dialog.
											CommplatformSdk.getInstance()
													.setHasSetPassword(true);
											reqData();
										} else {
											HttpToast.showResponseToast(this,
													getContext(), responseCode);
										}
									}
								};
								// Clears any earlier loading state, registers the callback under
								// ACT_PASSWORD, then shows loading until the callback turns it
								// off.
								notifyLoadStatus(false);
								add(ACT_PASSWORD, callbackListener, true);
								notifyLoadStatus(true);

								// A null old password is passed, since this creates the password
								// rather than changing a known one.
								CommplatformSdk.getInstance().changePassword(
										null, payPassword, getContext(),
										callbackListener);
								dialog.cancel();
							}
						} else {
						
							Toast toast = Toast.makeText(
									getContext(),
									getContext().getString(
											R.string.nd_pay_password_null),
									Toast.LENGTH_SHORT);
							toast.show();
						}
					}
				});
		builder.setNegativeButton(R.string.nd_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		builder.show().setCanceledOnTouchOutside(false);
	}
	
	
	
	
	
	
	
	
	/*
	 * 检查密码弹出框
	 */
	private void checkPassword() {
		// Used when the SDK requires verification of the existing pay password;
		// CheckPayPasswordAct checks it, and only response 0 leads on to reqData.
		LayoutInflater factory = LayoutInflater.from(getContext());
	    final View dialogConent = factory.inflate(R.layout.nd_pay_password_check, null);
	    final EditText	edit = (EditText) dialogConent
				.findViewById(R.id.nd_pay_password_check_edit);

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setView(dialogConent);
		builder.setPositiveButton(R.string.nd_yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String payPassword = edit.getText().toString();
						if (payPassword != null && payPassword.length() != 0) {
							CallbackListener<Object> callbackListener = new CallbackListener<Object>() {

								@Override
								public void callback(int responseCode, Object t) {
									notifyLoadStatus(false);
									Log.d("MainActivity",";responseCode="+String.valueOf(responseCode));
									if (responseCode == 0) {
											reqData();
										
									} else {
										HttpToast.showResponseToast(this,
												getContext(), responseCode);
									}
								}
							};
							notifyLoadStatus(false);
							add(ACT_PASSWORD, callbackListener, true);
							notifyLoadStatus(true);

							CheckPayPasswordAct checkPayPasswordAct = new CheckPayPasswordAct();
							checkPayPasswordAct.req(payPassword, getContext(),
									callbackListener);
							dialog.cancel();
						} else {
							Toast toast = Toast.makeText(
									getContext(),
									getContext().getString(
											R.string.nd_pay_password_null),
									Toast.LENGTH_SHORT);
							toast.show();
						}
					}
				});
		builder.setNegativeButton(R.string.nd_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		builder.show().setCanceledOnTouchOutside(false);
	}

	/*
	 * 请求数据
	 */
	private void reqData() {
		// Does nothing without a product, and a still-registered ACT_PAY callback blocks a second
		// concurrent payment until remove(ACT_PAY) runs in that callback.
		if ((productInfo != null) && (getCallback(ACT_PAY) == null)) {
			// Disabling the left button also makes onKeyDown consume Back, so the user cannot
			// leave the screen while payment is in flight.
			mLeftBtnEnable = false;
			notifyTitleBarStatus();
			CallbackListener<Double> callbackListener = new CallbackListener<Double>() {

				@Override
				public void callback(int responseCode, Double t) {
					mLeftBtnEnable = true;
					notifyTitleBarStatus();// 刷新标题栏状态
					notifyLoadStatus(false);

					// The returned balance is cached whatever the response code, so a failed call
					// may store null.
					ND2UITitleUserInfo.getInstance().setBean91Balance(t);// 缓存返回的余额

					if (responseCode == 0) {
						// On success the workflow records 0, or NDProcessResult gets responseCode
						// (which is 0 here), and then view 1203 is shown.
						if (InternalPayProcess.isInternalPayWorkflowState()) {
							// 记录SDK工作流结果
							InternalPayProcess
									.recordInternalPayWorkflowResult(0);
						} else {
							NDProcessResult.setResult(ACT_PAY, responseCode);
						}
						UtilControlView
								.showView(
										1203,
										null);
					} else {
						// On failure the stored result is fixed, -2 in the workflow or -18003 in
						// NDProcessResult, whatever the server code; that code only picks the
						// message below.
						if (InternalPayProcess.isInternalPayWorkflowState()) {
							// 记录SDK工作流结果
							InternalPayProcess
									.recordInternalPayWorkflowResult(-2);
						} else {
							NDProcessResult
									.setResult(ACT_PAY,
											-18003);
						}

						String message;
						// For example -104004 shows nd_pay_reguid_tips, -23002 shows the timeout
						// tip, and any other nonzero code shows the generic failure tip.
						if (responseCode == -104004) {
							message = getContext().getString(
									R.string.nd_pay_reguid_tips);
						} else if (responseCode == -23002) {
							message = getContext().getString(
									R.string.nd_pay_timeout_tips);// 订单处理超时
						} else {
							message = getContext().getString(
									R.string.nd_pay_failure_tips);// 支付失败
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
						builder.setMessage(message);
						builder.setPositiveButton(R.string.nd_yes,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.cancel();
									}
								});
						builder.show().setCanceledOnTouchOutside(false);
					}
					// Frees the ACT_PAY slot on both outcomes, so a later confirm click can pay
					// again.
					remove(ACT_PAY);
				}
			};
			notifyLoadStatus(false);
			add(ACT_PAY, callbackListener, true);
			notifyLoadStatus(true);
			CommplatformSdk.getInstance().beanPay(productInfo, getContext(),
					callbackListener);// 调用支付接口 将返回结果发给callbackLister实现callback方法
		}
	}

	private class RightButtonListener implements View.OnClickListener {
		/*
		 * 确认支付按钮监听器
		 */
		@Override
		public void onClick(View v) {
			// Order matters: a missing password is handled first, then a required verification,
			// and only otherwise does payment start directly.
			if (!CommplatformSdk.getInstance().hasSetPassword()) {
				setPassword();
			} else if (CommplatformSdk.getInstance().isVerifyPayPassword()) {
				checkPassword();
			} else {
				reqData();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returns true, consuming Back, while the left button is disabled during payment;
			// otherwise it returns false and leaves Back unhandled here.
			bool = !mLeftBtnEnable;
			break;
		default:
			bool = super.onKeyDown(keyCode, event);
			break;
		}
		return bool;
	}

	private void initListView() {
		if (productInfo != null) {
			mViewProduct.setText(productInfo.getProductName());// 商品
			// Concatenating with "" turns the int into text; setText(int) would treat the count as
			// a resource id.
			mViewCount.setText(""+productInfo.getCount());// 数量
	
			// The total is count × price formatted with two decimals, e.g. 3 × 1.5 gives "4.50".
			DecimalFormat df = new DecimalFormat("0.00");
			double price = productInfo.getProductPrice();
			int count = productInfo.getCount();
			mViewMoney.setText(getContext().getString(
					R.string.nd_pay_value_money_format, df.format(count * price)));// 金额
			
			highlineBalance(mViewMoney, R.color.nd_balance_color);// 高亮金额
		}
	}

	private void updateBalance() {
		CallbackListener<Double> callback = new CallbackListener<Double>() {

			@Override
			public void callback(int responseCode, Double t) {
				notifyLoadStatus(false);
				// The balance is cached even on failure; the label changes only when the code is 0
				// and a value came back.
				ND2UITitleUserInfo.getInstance().setBean91Balance(t);
				if ((responseCode == 0) && (t != null)) {
					mViewCurrentBalance
							.setText(getContext()
									.getString(
											R.string.nd_pay_value_current_balance_91_format,
											t));
					highlineBalance(mViewCurrentBalance, R.color.nd_green);
				} else {
					HttpToast.showResponseToast(this, getContext(),
							responseCode);
				}
			}
		};
		// Registered without a key, unlike the ACT_PASSWORD and ACT_PAY callbacks.
		add(callback);// 注册回调
		notifyLoadStatus(true);// 设置等待状态显示

		CommplatformSdk.getInstance().bean91Balance(getContext(), callback);// 查询点数回调callback

	}

	/**
	 * 高亮文本开头的数字部分
	 * 
	 * @param textview
	 * @param color
	 */
	private void highlineBalance(TextView textview, int color) {
		// Scans from the start while characters are digits or '.', so pos ends as that prefix's
		// length, e.g. "12.50 beans" gives 5 and colours "12.50"; a non-digit first character
		// leaves pos at -1 and the text unchanged.
		String content = textview.getText().toString();
		int pos = -1;
		int length = content.length();
		for (int i = 0; i < length; i++) {
			char value = content.charAt(i);
			if ((value < '0' || value > '9') && value != '.') {
				break;
			}
			pos = i + 1;
		}

		if (pos > 0) {
			SpannableString spannableString = new SpannableString(content);
			ForegroundColorSpan span = new ForegroundColorSpan(getContext()
					.getResources().getColor(color));
			spannableString.setSpan(span, 0, pos,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textview.setText(spannableString);
		}
	}
}
