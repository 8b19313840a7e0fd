/*
 * Shows the detail page for one virtual product and buys it. showProductDetailView packs the
 * product, app id and currency into a message. When the view is created, _initContent reads that
 * message, fills the price, limit and description rows in showDetail, and works out the largest
 * quantity allowed through initStockLimit. The quantity field, the plus and minus buttons and the
 * buy button share mCurrentCount and mStockCount, and each click re-reads the field through
 * parseInput before it changes or buys anything. gotoBuyGoods disables the controls during the pay
 * call, and its callback enables them again and updates the cached balance.
 */
package com.nd.hwsdk.goods;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.method.HideReturnsTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.CommplatformShell;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.InternalPayProcess;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.entry.FeeInfo;
import com.nd.hwsdk.entry.FeeInfoConsumer;
import com.nd.hwsdk.entry.FeeInfoSubscribe;
import com.nd.hwsdk.entry.Icon;
import com.nd.hwsdk.entry.ProductInfo;
import com.nd.hwsdk.entry.VirtualCurrency;
import com.nd.hwsdk.entry.VirtualCurrencyBalance;
import com.nd.hwsdk.entry.VirtualPayResult;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.ND2UITitleUserInfo;
import com.nd.hwsdk.util.NDProcessResult;
import com.nd.hwsdk.widget.NdFrameInnerContent;

import java.text.DecimalFormat;

public class NdGoodsDetailView extends NdFrameInnerContent implements
        View.OnClickListener {

    private ImageView mGoodsIcon;

    private Button mAddCount;

    private Button mReduceCount;

    private EditText mGoodsCount;

    private TextView mGoodsName;

    private TextView mOrgPrice;

    private TextView mSalePrice;

    private Button mGotoBuy;

    private TextView mValidTime;

    private TextView mUseTime;

    private TextView mBuyTime;

    private TextView mBuyLimit;

    private TextView mDesc;

    private ProductInfo mProduct;

    private int mAppId;

    /**
     * Largest quantity allowed, set by initStockLimit; Integer.MAX_VALUE means no practical cap.
     */
    private int mStockCount = 1;

    /**
     * Quantity the buttons act on; it is kept in sync with the text in mGoodsCount after every
     * click.
     */
    private int mCurrentCount = 1;

    /**
     * String resource explaining why the cap was hit; 0 means the cap came from a per-user buy
     * limit, and tipMaxCountReason then formats the count instead.
     */
    private int mStockLimitResId = 0;

    private ViewGroup mCountGroup;

    /**
     * When null, prices use the generic price format; otherwise they are suffixed with this
     * currency's unit and name.
     */
    private VirtualCurrency mCurrency;

    /**
     * Message keys shared by showProductDetailView (writer) and initIncomingParams (reader); both
     * must use the same strings.
     */
    private static final String Key = "Product";

    private static final String Key_app = "app";

    private static final String Money_Spec = "spec";

    private ProgressBar mProgress;

    public NdGoodsDetailView(Context context) {
        super(context);

    }

    public NdGoodsDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A new view resets the pay workflow, loads the incoming parameters and renders them. A view
     * that is shown again (returning from the pay flow) reports the virtual pay result, but only
     * if the workflow flag is still set, and then clears the flag so the report is not repeated.
     */
    @Override
    protected void _initContent(boolean isNewView, int fromId) {
        if (isNewView) {
            InternalPayProcess.resetInternalPayWorkflow();
            initIncomingParams();
            if (mProduct != null) {
                showDetail();
            }
        } else {
            if (InternalPayProcess.isInternalPayWorkflowState()) {
                NDProcessResult.notifyVirtualPayResult();
                InternalPayProcess.resetInternalPayWorkflow();
            }
        }
    }

    /**
     * Requires mProduct to be non-null and the views bound by initView. Rows with nothing to show
     * are hidden by hiding their parent group.
     */
    private void showDetail() {

        loadGoodsIcon();
        mGoodsName.setText(mProduct.getProductName());
        // Without a currency both prices go through the format resource with two decimals, for
        // example 12.5 becomes "12.50".
        if (mCurrency == null) {
            mOrgPrice
                    .setText(String.format(
                            getContext().getString(R.string.nd_goods_price_fmt),
                            new DecimalFormat("0.00").format(mProduct.getOrignPrice())));
            mSalePrice
                    .setText(String.format(
                            getContext().getString(R.string.nd_goods_price_fmt),
                            new DecimalFormat("0.00").format(mProduct.getSalePrice())));
        } else {
            // One builder is reused and cleared between the two prices, giving for example "12.50"
            // followed by the unit and name.
            StringBuilder sb = new StringBuilder();
            sb.append(new DecimalFormat("0.00").format(mProduct.getOrignPrice()));
            sb.append(mCurrency.getUnit());
            sb.append(mCurrency.getName());
            mOrgPrice.setText(sb.toString());
            sb.delete(0, sb.length());
            sb.append(new DecimalFormat("0.00").format(mProduct.getSalePrice()));
            sb.append(mCurrency.getUnit());
            sb.append(mCurrency.getName());
            mSalePrice.setText(sb.toString());
        }

        // A cap of 0 or less hides both the quantity controls and the buy button. A cap of exactly
        // 1 hides only the quantity controls, so a single item can still be bought.
        int maxCount = initStockLimit();
        if (maxCount <= 0) {
            mCountGroup.setVisibility(View.GONE);
            mGotoBuy.setVisibility(View.GONE);
        } else if (maxCount == 1) {
            mGoodsCount.setText(String.valueOf(maxCount));
            mCountGroup.setVisibility(View.GONE);
        }

        FeeInfo feeInfo = mProduct.getFeeInfo();
        if (feeInfo != null) {
            FeeInfoConsumer consumer = feeInfo.getFeeInfoConsumer();
            if (consumer != null) {
                // -1 means no per-user limit, so the limit text stays empty and the row is hidden
                // further down.
                if (consumer.getBuyLimitPerUser() != -1) {
                    mBuyLimit
                            .setText(String.format(
                                    getContext().getString(
                                            R.string.nd_goods_desc_buy_limit_fmt),
                                    consumer.getBuyLimitPerUser(),
                                    mProduct.getUnit()));
                }
                // Periods are joined with commas, for example ["p1","p2"] gives "p1,p2"; an empty
                // array leaves the text empty.
                String[] periods = consumer.getLimitTimePeriod();
                StringBuilder sb = new StringBuilder();
                for (String p : periods) {
                    if (sb.length() == 0) {
                        sb.append(String.format("%s", p));
                    } else {
                        sb.append(String.format(",%s", p));
                    }
                }
                mBuyTime.setText(sb.toString());
            }

            FeeInfoSubscribe subScribe = feeInfo.getFeeInfoSubscribe();
            if (subScribe != null) {
                // A negative count shows the "no limit" string in place of a number.
                int authCount = subScribe.getAuthCntPerGoods();
                if (authCount >= 0) {
                    mUseTime.setText(String.format(getContext()
                            .getString(R.string.nd_goods_desc_use_limit_fmt),
                            String.valueOf(authCount)));
                } else {
                    mUseTime.setText(String.format(
                            getContext().getString(
                                    R.string.nd_goods_desc_use_limit_fmt),
                            getContext().getString(R.string.nd_goods_desc_use_no_limit)));
                }
                mValidTime.setText(String.format(
                        getContext().getString(R.string.nd_goods_desc_valid_limit_fmt),
                        subScribe.getTimeLong()));
            }
            // feeType is a bit set, so both groups can show; for example 6 sets bits 2 and 4. A
            // group whose bit is clear is hidden entirely, and within a set group any row whose
            // text stayed empty is hidden.
            int feeType = mProduct.getFeeInfo().getFeeType();
            // bit 2: subscription fee
            if ((feeType & 2) != 0) {
                if (mUseTime.getText().toString().trim().equals("")) {
                    ((ViewGroup) mUseTime.getParent()).setVisibility(View.GONE);
                }
                if (mValidTime.getText().toString().trim().equals("")) {
                    ((ViewGroup) mValidTime.getParent()).setVisibility(View.GONE);
                }
            } else {
                ((ViewGroup) mUseTime.getParent()).setVisibility(View.GONE);
                ((ViewGroup) mValidTime.getParent()).setVisibility(View.GONE);
            }

            // bit 4: consumption fee
            if ((feeType & 4) != 0) {
                if (mBuyTime.getText().toString().trim().equals("")) {
                    ((ViewGroup) mBuyTime.getParent()).setVisibility(View.GONE);
                }
                if (mBuyLimit.getText().toString().trim().equals("")) {
                    ((ViewGroup) mBuyLimit.getParent()).setVisibility(View.GONE);
                }
            } else {
                ((ViewGroup) mBuyTime.getParent()).setVisibility(View.GONE);
                ((ViewGroup) mBuyLimit.getParent()).setVisibility(View.GONE);
            }

        } else {
            ((ViewGroup) mUseTime.getParent()).setVisibility(View.GONE);
            ((ViewGroup) mValidTime.getParent()).setVisibility(View.GONE);
            ((ViewGroup) mBuyTime.getParent()).setVisibility(View.GONE);
            ((ViewGroup) mBuyLimit.getParent()).setVisibility(View.GONE);
        }
        mDesc.setText(mProduct.getDesc());
        // Carriage returns in the description are hidden from display.
        mDesc.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    /**
     * Returns the largest purchasable quantity and resets the field to 1, or to 0 when nothing can
     * be bought. Products with no consumer fee info get a cap of 1 and leave the field as it is.
     */
    private int initStockLimit() {
        FeeInfo feeInfo = mProduct.getFeeInfo();
        if (feeInfo != null) {
            FeeInfoConsumer consumer = feeInfo.getFeeInfoConsumer();
            if (consumer != null) {
                double salePrice = mProduct.getSalePrice();
                // Sale prices up to about 0.011, including zero or negative values, take this
                // branch and get an effectively unlimited count.
                if (salePrice - 0.01f < 1e-3f) {
                    mStockLimitResId = R.string.nd_beyond_pay_max_count;
                    mStockCount = Integer.MAX_VALUE;
                } else {
                    // The cap is 1,000,000 divided by the sale price and truncated. For example a
                    // price of 5.00 gives 200000, and 3.00 gives 333333.
                    mStockCount = (int) (100.00 * 100 * 100 / salePrice);
                    mStockCount = mStockCount < 0 ? 1 : mStockCount;
                    mStockLimitResId = R.string.nd_beyond_pay_max_money;
                }
                // A per-user buy limit, when present, replaces the price-based cap entirely, even
                // if it is larger. Clearing the resource id makes the tip show the numeric limit.
                int buyLimit = consumer.getBuyLimitPerUser();
                if (buyLimit != -1) {
                    mStockCount = buyLimit;
                    mStockLimitResId = 0;
                }

                if (mStockCount <= 0) {
                    mCurrentCount = 0;
                    mGoodsCount.setText(String.valueOf(mCurrentCount));
                    return 0;
                } else {
                    mCurrentCount = 1;
                    mGoodsCount.setText(String.valueOf(mCurrentCount));
                    return mStockCount;
                }
            }
        }
        mStockCount = 1;
        return mStockCount;
    }

    /**
     * Fetches the icon asynchronously, passing the stored checksum. The callback stores the
     * returned checksum on the product and shows the bitmap, but only if both the icon and its
     * bitmap are present.
     */
    private void loadGoodsIcon() {

        String productId = mProduct.getProductId();
        String checkSum = mProduct.getCheckSum();
        CommplatformSdk.getInstance().getVirtualGoodsIcon(productId,
                checkSum, 2, super.getContext(),
                new CallbackListener<Icon>() {

                    @Override
                    public void callback(int code, Icon t) {
                        if (t != null) {
                            Bitmap bm = t.getImg();
                            if (bm != null) {
                                // The callback can arrive later, so the product is checked again
                                // before it is used.
                                if (mProduct != null) {
                                    mProduct.setCheckSum(t.getCheckSum());
                                    mGoodsIcon.setImageBitmap(bm);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Shows a title bar with a left button only, and no right button, bottom bar or content
     * scrolling.
     */
    @Override
    protected void configureFrameView() {
        Context context = super.getContext();
        mTitleBarEnable = true;
        mLeftBtnEnable = true;
        mTitle = context.getString(R.string.nd_goods_list_title);
        mRightBtnEnable = false;
        mIsBottomBarEnable = false;
        mIsContentScroll = false;
    }

    @Override
    protected View inflate(LayoutInflater inflater) {
        return inflater.inflate(R.layout.nd_goods_detail, null);
    }

    @Override
    protected void initView(View contentView) {
        mGoodsIcon = (ImageView) findViewById(R.id.nd_goods_icon);
        mCountGroup = (ViewGroup) findViewById(R.id.nd_goods_count_rl);
        mAddCount = (Button) findViewById(R.id.nd_add_goods);
        mAddCount.setOnClickListener(this);
        mReduceCount = (Button) findViewById(R.id.nd_reduce_goods);
        mReduceCount.setOnClickListener(this);
        mGoodsCount = (EditText) findViewById(R.id.nd_goods_count);
        mGoodsName = (TextView) findViewById(R.id.nd_goods_name);
        mOrgPrice = (TextView) findViewById(R.id.nd_goods_price_org_txt);
        mSalePrice = (TextView) findViewById(R.id.nd_goods_price_sale_txt);
        mGotoBuy = (Button) findViewById(R.id.nd_to_buy);
        mGotoBuy.setOnClickListener(this);

        mValidTime = (TextView) findViewById(R.id.nd_goods_valid_time_txt);

        mUseTime = (TextView) findViewById(R.id.nd_goods_use_time_txt);

        mBuyTime = (TextView) findViewById(R.id.nd_goods_buy_time_txt);

        mBuyLimit = (TextView) findViewById(R.id.nd_goods_buy_max_txt);

        mDesc = (TextView) findViewById(R.id.nd_goods_desc_txt);

        mProgress = (ProgressBar) findViewById(R.id.nd_payprogress);
    }

    /**
     * Reads the parameters written by showProductDetailView. The message is removed whether or not
     * it was found, so a later view creation cannot pick up stale parameters. If no message
     * exists, mProduct stays null and _initContent skips showDetail.
     */
    private void initIncomingParams() {
        ContentMessage message = UtilControlView.getMessage(ConstantMessageId.NdGoodDetailView_Params);
        if (message != null) {
            mProduct = (ProductInfo) message.get(Key);
            mAppId = (Integer) message.get(Key_app);
            mCurrency = (VirtualCurrency) message.get(Money_Spec);
        }
        UtilControlView.removeMessage(ConstantMessageId.NdGoodDetailView_Params);
    }

    /**
     * Stores the product, app id and currency under the keys that initIncomingParams reads, then
     * asks the control view to show this page with that message.
     */
    public static void showProductDetailView(int appId, ProductInfo product,
            VirtualCurrency currency) {
        ContentMessage contentMessage = new ContentMessage(ConstantMessageId.NdGoodDetailView_Params);
        contentMessage.put(Key, product);
        contentMessage.put(Key_app, appId);
        contentMessage.put(Money_Spec, currency);
        UtilControlView.showView(604,
                contentMessage);
    }

    /**
     * Sends the purchase for mCurrentCount items. The progress bar stays visible and the user
     * controls stay disabled until the callback runs.
     */
    private void gotoBuyGoods() {
        if (mProduct != null) {
            // A zero or negative quantity is rejected with a toast before any pay call is made.
            if (mCurrentCount <= 0) {
                Toast.makeText(getContext(), R.string.nd_goods_buy_count_invalid,
                        Toast.LENGTH_LONG).show();
                return;
            }
            CallbackListener<VirtualPayResult> callback = new CallbackListener<VirtualPayResult>() {

                @Override
                public void callback(int code, VirtualPayResult t) {
                    // The spinner is hidden and the controls are enabled again on every result,
                    // success or failure.
                    mProgress.setVisibility(View.GONE);
                    userOpEnable();
                    // On success with error code 0, a custom-currency balance is lowered locally
                    // by price times quantity. For example, a price of 2.50 with 3 items subtracts
                    // 7.50.
                    if (code == 0 && t != null) {
                        if (t.getErrorCode() == 0) {
                            VirtualCurrencyBalance balance = ND2UITitleUserInfo.getInstance()
                                    .getVirtualCurrency();
                            if (balance != null
                                    && balance.getCurrency().getType() == VirtualCurrency.VirtualCurrencyType.CUSTOM) {
                                balance.setBalance(balance.getBalance() -
                                        mProduct.getSalePrice() * mCurrentCount);
                            }
                        }
                    } else if (code == -24003) {
                        // This result code triggers a fresh balance load in place of a local
                        // adjustment.
                        ND2UITitleUserInfo.getInstance().initBeanBalance(getContext(), null, false);
                    }
                }
            };
            // The callback is handed to the frame through add before the pay call starts.
            add(callback);
            mProgress.setVisibility(View.VISIBLE);
            userOpDisable();
            CommplatformShell.getInstance().virtualStorePay(604,
                    mProduct, mCurrentCount, getContext(), callback);
        }
    }

    private void userOpEnable() {
        mAddCount.setEnabled(true);
        mReduceCount.setEnabled(true);
        mGoodsCount.setEnabled(true);
        mGotoBuy.setEnabled(true);
    }

    private void userOpDisable() {
        mAddCount.setEnabled(false);
        mReduceCount.setEnabled(false);
        mGoodsCount.setEnabled(false);
        mGotoBuy.setEnabled(false);
    }

    /**
     * Each button first re-reads the typed quantity. If parsing fails, parseInput has already set
     * the count to the cap, and the branch only writes that value back to the field.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nd_add_goods) {
            if (!parseInput()) {
                // Plus stops at the cap and tells the user why. For example, with a cap of 5 and a
                // count of 5 the count stays 5 and a tip is shown.
                if (mCurrentCount < mStockCount) {
                    ++mCurrentCount;
                    mGoodsCount.setText(String.valueOf(mCurrentCount));
                } else {
                    mCurrentCount = mStockCount;
                    tipMaxCountReason();
                    mGoodsCount.setText(String.valueOf(mCurrentCount));
                }
            } else {
                mGoodsCount.setText(String.valueOf(mCurrentCount));
            }
        } else if (id == R.id.nd_reduce_goods) {
            if (!parseInput()) {
                if (mCurrentCount > 1) {
                    --mCurrentCount;
                    // A typed value can exceed the cap, so the decremented value is clamped. For
                    // example, typing 10 with a cap of 5 gives 9, then 5 and a tip.
                    if (mCurrentCount > mStockCount) {
                        mCurrentCount = mStockCount;
                        tipMaxCountReason();
                    }
                    mGoodsCount.setText(String.valueOf(mCurrentCount));
                } else {
                    // Minus never goes below 1; at 1 or less it shows the minimum-quantity toast
                    // and resets the count to 1.
                    Toast.makeText(
                            getContext(),
                            getContext()
                                    .getString(R.string.nd_goods_count_limit_min_fmt,
                                            mProduct.getUnit()),
                            Toast.LENGTH_SHORT).show();
                    mCurrentCount = 1;
                    mGoodsCount.setText(String.valueOf(mCurrentCount));
                }
            } else {
                mGoodsCount.setText(String.valueOf(mCurrentCount));
            }
        } else if (id == R.id.nd_to_buy) {
            if (!parseInput()) {
                // An empty or zero field resets the count to 1 with a toast instead of buying, so
                // the user must press buy again.
                if (mCurrentCount <= 0) {
                    mCurrentCount = 1;
                    mGoodsCount.setText(String.valueOf(mCurrentCount));
                    Toast.makeText(
                            getContext(),
                            getContext()
                                    .getString(R.string.nd_goods_count_limit_min_fmt,
                                            mProduct.getUnit()),
                            Toast.LENGTH_SHORT).show();
                } else if (mCurrentCount > mStockCount) {
                    // An over-cap quantity is clamped and the reason is shown, without buying.
                    mCurrentCount = mStockCount;
                    mGoodsCount.setText(String.valueOf(mCurrentCount));
                    tipMaxCountReason();
                } else {
                    mGoodsCount.setText(String.valueOf(mCurrentCount));
                    gotoBuyGoods();
                }
            } else {
                mGoodsCount.setText(String.valueOf(mCurrentCount));
            }
        }
    }

    /**
     * With no reason resource set, the message shows the numeric cap and the product unit;
     * otherwise it shows the stored reason string.
     */
    private void tipMaxCountReason() {
        if (mStockLimitResId == 0) {

            Toast.makeText(
                    getContext(),
                    getContext().getString(R.string.nd_goods_count_limit_fmt,
                            Integer.valueOf(mStockCount),
                            mProduct.getUnit()),
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), getContext().getString(mStockLimitResId),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when the text is not a valid integer, and in that case sets the count to
     * the cap. Empty or blank text gives 0 and returns false. For example, "abc" with a cap of 5
     * makes the count 5, while "  7 " gives 7.
     */
    private boolean parseInput() {
        boolean exceptionHappened = false;
        try {
            String str = mGoodsCount.getEditableText().toString();
            str = str.trim();
            if (str.length() == 0) {
                mCurrentCount = 0;
            } else {
                mCurrentCount = Integer.parseInt(str);
            }
        } catch (Exception e) {
            exceptionHappened = true;
            mCurrentCount = mStockCount;
        }
        return exceptionHappened;
    }
}
