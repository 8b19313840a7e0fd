/*
 * Confirms a purchase paid from the user's virtual-currency balance and runs the payment. On first
 * entry it takes the BuyInfo either from the internal pay workflow or from the "productInfo"
 * intent extra. It then fills in the account, the order line and the current balance. Tapping the
 * confirm button first asks the user to set a pay password if none exists, or to enter it when
 * verification is on, and only then calls reqData. reqData sends beanPay once at a time, locks
 * back navigation while it runs, and on the result either records success and opens the success
 * view or records failure and shows a tip dialog.
 */
package com.nd.hwsdk.virtual91pay.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.InternalPayProcess;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.entry.BuyInfo;
import com.nd.hwsdk.entry.VirtualCurrency;
import com.nd.hwsdk.entry.VirtualCurrencyBalance;
import com.nd.hwsdk.entry.VirtualPayResult;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.util.ND2UITitleUserInfo;
import com.nd.hwsdk.util.ND2UIUtil;
import com.nd.hwsdk.util.NDProcessResult;
import com.nd.hwsdk.widget.NdFrameInnerContent;

import java.text.DecimalFormat;

public class ND91PayConfirmView extends NdFrameInnerContent {

	/**
	 * Keys under which pending callbacks are registered with add(); reqData looks up ACT_PAY to
	 * tell whether a payment is already in flight.
	 */
	private static final int ACT_PAY = 2;
	private static final int ACT_PASSWORD = 1;
	private TextView mViewProduct;
	private TextView mViewCount;
	private TextView mViewMoney;

	private View mOrderLayout;
	private TextView mViewCurrentBalance;
	private TextView nd_curren_account;
	private Button nd_confirm_pay;
	private BuyInfo productInfo;

	private class RightButtonListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Three cases: no password yet leads to the set-password dialog, verification on leads
			// to the check dialog, and otherwise payment starts at once. Both dialogs call reqData
			// only after their server call reports 0.
			if (!CommplatformSdk.getInstance().hasSetPassword()) {
				setPassword();
			} else {
				if (CommplatformSdk.getInstance().isVerifyPayPassword()) {
					checkPassword();
				} else {
					reqData();
				}
			}
		}
	}

	public ND91PayConfirmView(Context context) {
		super(context);
	}

	@Override
	protected void configureFrameView() {
		// 设置是否显示标题栏
		mTitleBarEnable = true;
		// 设置是否显示左按钮
		mLeftBtnEnable = true;
		// 设置标题栏显示的标题（为null时不显示）
		mTitle = getContext().getString(R.string.nd_pay_title_buy);
		// 设置是否显示右按钮（用户自定义按钮，如“充值”或“确定”按钮）
		mRightBtnEnable = false;

		// 设置是否显示底部栏
		mIsBottomBarEnable = false;

		mIsContentScroll = true;
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_pay_template, null);
	}

	@Override
	protected void initView(View v) {
		mViewCurrentBalance = (TextView) v
				.findViewById(R.id.nd_pay_template_current_balance);
		mOrderLayout = v.findViewById(R.id.nd_pay_template_order_list);
		mViewProduct = (TextView) v.findViewById(R.id.nd_pay_template_product);
		mViewCount = (TextView) v.findViewById(R.id.nd_pay_template_count);
		mViewMoney = (TextView) v.findViewById(R.id.nd_pay_template_money);

		mOrderLayout.setVisibility(View.VISIBLE);

		nd_curren_account = (TextView) v.findViewById(R.id.nd_curren_account);
		nd_confirm_pay = (Button) v.findViewById(R.id.nd_confirm_pay);
		nd_confirm_pay.setOnClickListener(new RightButtonListener());
	}

	@Override
	protected void _initContent(boolean isNew, int fromVId) {
		if (isNew) {
			// Inside the internal pay workflow the BuyInfo comes from that workflow. Otherwise it
			// is read from the intent, and a failure there is only logged, which leaves
			// productInfo null so initListView and reqData do nothing.
			if (InternalPayProcess.isInternalPayWorkflowState()) {
				productInfo = InternalPayProcess.getInternalPayBuyInfo();
			} else {
				try {
					productInfo = UtilControlView.getIntent()
							.getParcelableExtra("productInfo");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			nd_curren_account.setText(CommplatformSdk.getInstance()
					.getLoginAccount());

			initListView();
			updateBalance();
		}
	}

	/**
	 * Prompts for a new pay password in plain text. An empty entry or one that fails
	 * ND2UIUtil.checkPass shows a toast, and the dialog is not cancelled in code. A valid one is
	 * sent through changePassword with a null old password.
	 */
	private void setPassword() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View layout = inflater.inflate(R.layout.nd_pay_password_check, null);
		TextView content = (TextView) layout
				.findViewById(R.id.nd_pay_password_check_text);
		content.setText(R.string.nd_pay_label_check_pay_no_password);
		final EditText edit = (EditText) layout
				.findViewById(R.id.nd_pay_password_check_edit);
		edit.setInputType(InputType.TYPE_CLASS_TEXT);

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setView(layout);
		builder.setPositiveButton(R.string.nd_yes,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String password = edit.getText().toString();
						if (null == password || password.length() == 0) {
							Toast toast = Toast.makeText(getContext(),
									getContext().getString(
											R.string.nd_pay_password_null),
									Toast.LENGTH_SHORT);
							toast.show();
						} else {
							if (!ND2UIUtil.checkPass(password)) {
								HttpToast
										.showToast(
												getContext(),
												R.string.nd_error_no_password_newpsw_invalid);
							} else {
								final CallbackListener<Object> callbackListener = new CallbackListener<Object>() {

									@Override
									public void callback(int responseCode,
											Object t) {
										notifyLoadStatus(false);
										if (responseCode == 0) {
											// Marks the password as set locally so the next tap
											// goes to the verification branch, then proceeds
											// straight to payment.
											CommplatformSdk.getInstance()
													.setHasSetPassword(true);
											reqData();
										} else {
											HttpToast.showResponseToast(
													this, getContext(),
													responseCode);
										}
									}
								};
								notifyLoadStatus(false);
								// The callback is registered under ACT_PASSWORD before the request
								// is sent, and the loading indicator stays on until the callback
								// clears it.
								add(ACT_PASSWORD, callbackListener, true);
								notifyLoadStatus(true);
								CommplatformSdk.getInstance().changePassword(
										null, password, getContext(),
										callbackListener);
								dialog.cancel();
							}
						}
					}
				});
		builder.setNegativeButton(R.string.nd_cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		AlertDialog a = builder.show();
		a.setCanceledOnTouchOutside(false);
	}

	/**
	 * Asks for the existing pay password and checks it with CheckPayPasswordAct. A non-zero
	 * response shows a response toast and does not pay.
	 */
	private void checkPassword() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View layout = inflater.inflate(R.layout.nd_pay_password_check, null);
		final EditText edit = (EditText) layout
				.findViewById(R.id.nd_pay_password_check_edit);

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setView(layout);
		builder.setPositiveButton(R.string.nd_yes,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String password = edit.getText().toString();
						if (null == password || password.length() == 0) {
							Toast toast = Toast.makeText(getContext(),
									getContext().getString(
											R.string.nd_pay_password_null),
									Toast.LENGTH_SHORT);
							toast.show();
						} else {
							final CallbackListener<Object> callbackListener = new CallbackListener<Object>() {

								@Override
								public void callback(int responseCode, Object t) {
									notifyLoadStatus(false);
									Log.d("MainActivity", ";responseCode="
											+ String.valueOf(responseCode));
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
							CheckPayPasswordAct act = new CheckPayPasswordAct();
							act.req(password, getContext(), callbackListener);
							dialog.cancel();
						}
					}
				});
		builder.setNegativeButton(R.string.nd_cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		AlertDialog a = builder.show();
		a.setCanceledOnTouchOutside(false);
	}

	/**
	 * Starts the payment only when productInfo is present and no ACT_PAY callback is registered,
	 * so a second tap while a payment is pending does nothing until remove(ACT_PAY) runs at the
	 * end of the callback.
	 */
	private void reqData() {
		if (productInfo != null) {
			if (getCallback(ACT_PAY) == null) {
				// 锁死左边按钮
				mLeftBtnEnable = false;
				notifyTitleBarStatus();
				final CallbackListener<Double> callbackListener = new CallbackListener<Double>() {

					@Override
					public void callback(int responseCode, Double t) {
						// Whatever the outcome, the left button and back key are unlocked and the
						// loading indicator is cleared before the result is handled.
						mLeftBtnEnable = true;
						notifyTitleBarStatus();
						notifyLoadStatus(false);
						if (responseCode == 0) {
							// The callback's Double is stored as the new cached balance when a
							// cached balance object exists.
							VirtualCurrencyBalance vc = ND2UITitleUserInfo
									.getInstance().getVirtualCurrency();
							if (vc != null)
								vc.setBalance(t);

							VirtualPayResult result = new VirtualPayResult();
							result.setCanBuy(true);
							result.setErrorCode(0);
							result.setOrderSerial(productInfo.getSerial());
							NDProcessResult
									.setVirtualPayResult(result);
							// Success is recorded under ACT_PAY with code 0, and with 0 in the
							// internal workflow, before switching to the success view.
							NDProcessResult.setResult(ACT_PAY, 0);
							if (InternalPayProcess
									.isInternalPayWorkflowState()) {
								InternalPayProcess
										.recordInternalPayWorkflowResult(0);
							}
							UtilControlView
									.showView(
											ConstantView.Virtual91PaySuccessView,
											null);
						} else {
							// Any non-zero response is recorded as -18003 for ACT_PAY and as -2
							// for the internal workflow.
							NDProcessResult.setResult(ACT_PAY, -18003);
							if (InternalPayProcess
									.isInternalPayWorkflowState()) {
								InternalPayProcess
										.recordInternalPayWorkflowResult(-2);
							}
							String tips;
							// Response -104004 gets its own tip; every other failure gets the
							// generic failure tip.
							if (responseCode == -104004) { //用户ID变更
								tips = getContext().getString(R.string.nd_pay_reguid_tips);
							}
							else{
								tips = getContext().getString(R.string.nd_pay_failure_tips);
							}
							AlertDialog.Builder builder = new AlertDialog.Builder(
									getContext());
							builder.setMessage(tips);
							builder.setPositiveButton(R.string.nd_yes,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.cancel();
										}
									});
							
							AlertDialog a = builder.show();
							a.setCanceledOnTouchOutside(false);
						}
						// Clears the ACT_PAY registration so the guard in reqData allows a new
						// attempt, for example after a failure.
						remove(ACT_PAY);
					}
				};
				notifyLoadStatus(false);
				add(ACT_PAY, callbackListener, true);
				notifyLoadStatus(true);
				CommplatformSdk.getInstance().beanPay(productInfo, getContext(),
						callbackListener);
			}
		}
	}

	/**
	 * While a payment is running (mLeftBtnEnable false) back is consumed; otherwise it returns
	 * false without calling super, leaving the key unhandled here. Other keys go to the
	 * superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isEat = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			isEat = !mLeftBtnEnable;
			break;
		default:
			isEat = super.onKeyDown(keyCode, event);
			break;
		}
		return isEat;
	}

	/**
	 * Fills the order line only when a product name is present; the total is price times count.
	 * For example, price 1.5 and count 3 give "4.50" followed by the currency unit and name, with
	 * the number coloured by highlineBalance.
	 */
	private void initListView() {

		if (productInfo != null) {
			if (!TextUtils.isEmpty(productInfo.getProductName())) {
				mOrderLayout.setVisibility(View.VISIBLE);

				mViewProduct.setText(productInfo.getProductName());
				mViewCount.setText(productInfo.getCount() + "");

				DecimalFormat df = new DecimalFormat("0.00");
				double price = productInfo.getProductPrice();
				int count = productInfo.getCount();

				ND2UITitleUserInfo uinfo = ND2UITitleUserInfo.getInstance();
				mViewMoney.setText(df.format(price * count)
						+ uinfo.getCurrencyUnit(getContext())
						+ uinfo.getCurrencyName(getContext()));
				highlineBalance(mViewMoney, R.color.nd_balance_color);

			}
		}
	}

	private void updateBalance() {
		VirtualCurrencyBalance t = ND2UITitleUserInfo.getInstance()
				.getVirtualCurrency();
		VirtualCurrency currency = ND2UITitleUserInfo.getInstance()
				.getVirtualCurrency().getCurrency();
		// CUSTOM currencies format the balance with their own unit and name; any other type uses
		// the format string that takes only the balance.
		if (currency.getType() == VirtualCurrency.VirtualCurrencyType.CUSTOM) {
			mViewCurrentBalance.setText(getContext().getString(
					R.string.nd_pay_value_current_balance_virtual_format,
					t.getBalance(), currency.getUnit(), currency.getName()));
		} else {
			mViewCurrentBalance.setText(getContext().getString(
					R.string.nd_pay_value_current_balance_91_format,
					t.getBalance()));
		}
		highlineBalance(mViewCurrentBalance, R.color.nd_green);
	}

	/**
	 * Colours the leading run of digits and dots in the TextView's current text. The loop stops at
	 * the first other character, and pos ends one past the last numeric one. For "12.50" followed
	 * by a unit, pos is 5, so characters 0 to 4 are coloured. Text that starts with a non-digit
	 * leaves pos at -1 and is left unchanged.
	 */
	private void highlineBalance(TextView textview, int colorId) {
		String text = textview.getText().toString();

		int len = text.length();
		int pos = -1;
		for (int i = 0; i < len; i++) {
			char c = text.charAt(i);
			if ((c >= '0' && c <= '9') || c == '.') {
				pos = i + 1;
			} else {
				break;
			}
		}
		if (pos > 0) {
			SpannableString span = new SpannableString(text);
			span.setSpan(new ForegroundColorSpan(getContext().getResources()
					.getColor(colorId)), 0, pos,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			textview.setText(span);
		}
	}

}
