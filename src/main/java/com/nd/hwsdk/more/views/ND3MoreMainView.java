/*
 * Builds the SDK's "more" menu screen inside an NdFrameInnerContent frame. initView finds every
 * menu row and gives each clickable one the same ViewClickListener, which picks the next screen by
 * comparing the clicked view against the row fields. On the first display, _initContent reads the
 * MoreMainConfig message from UtilControlView and removes it once used. The message either carries
 * a ConfigItemEnum list that decides which rows are visible, or it carries a records flag plus
 * extra PersonalCenterItem rows that are inserted into the list. The switch-account row opens a
 * confirmation dialog that either restarts the app or logs out and redirects to switching without
 * a restart.
 */
package com.nd.hwsdk.more.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hwsdk.Commplatform;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.CommplatformShell;
import com.nd.hwsdk.MiscCallbackListener;
import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.entry.ConfigItemEnum;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.NdFrameInnerContent;

import java.util.List;

public class ND3MoreMainView extends NdFrameInnerContent {
    /** 充值记录/消费记录 */
    protected int mRecordsFlag;

    /**
     * Extra rows taken from the message's "custom_list". Each item becomes an inflated row that
     * carries the item as its tag.
     */
    protected List<Commplatform.PersonalCenterItem> mEntries;

    /**
     * Assigned in initView. ViewClickListener matches clicks against these fields by reference, so
     * each one must hold the exact view that has the listener attached.
     */
    protected View mViewPermission;
    protected View mViewSystemMessage;
    protected View mViewAccount;
    protected View mViewInfo;
    protected View mViewRecharge;
    protected View mViewRecords;

    private View mViewAbout;
    private View mViewFeekback;
    private TextView mViewVersion;

    /**
     * The check-update and change-account rows, named after their layout ids. setVisiableView also
     * toggles them.
     */
    private View nd3_more_more_update;
    private View nd_more_change_account;

    public ND3MoreMainView(Context ctx) {
        super(ctx);
    }

    @Override
    protected void configureFrameView() {
        // Frame flags read by the NdFrameInnerContent base: a title bar with a left button and the
        // "more" title, no right button, and a visible bottom bar over scrolling content.
        mTitleBarEnable = true;
        mLeftBtnEnable = true;
        mTitle = getContext().getString(R.string.nd_more_more_title);

        mRightBtnEnable = false;
        mRightBtnTxt = null;
        mRightAction = null;

        mIsBottomBarEnable = true;
        mIsContentScroll = true;
    }

    @Override
    protected View inflate(LayoutInflater inflater) {
        return inflater.inflate(R.layout.nd_more_more, null);
    }

    @Override
    protected void initView(View view) {
        // A single listener instance serves every row below. It tells the rows apart only by
        // reference equality.
        final View.OnClickListener listener = new ViewClickListener();

        mViewInfo = view.findViewById(R.id.nd_more_more_info);
        mViewInfo.setOnClickListener(listener);

        mViewAccount = view.findViewById(R.id.nd_more_more_account);
        mViewAccount.setOnClickListener(listener);

        mViewPermission = view.findViewById(R.id.nd_more_more_permission);
        mViewPermission.setOnClickListener(listener);

        mViewRecharge = view.findViewById(R.id.nd_more_more_recharge);
        mViewRecharge.setOnClickListener(listener);

        mViewSystemMessage = view.findViewById(R.id.nd_more_more_sys_msg);
        mViewSystemMessage.setOnClickListener(listener);

        mViewRecords = view.findViewById(R.id.nd_more_more_records);
        mViewRecords.setOnClickListener(listener);

        mViewFeekback = view.findViewById(R.id.nd_more_more_feekback);
        mViewFeekback.setOnClickListener(listener);

        mViewAbout = view.findViewById(R.id.nd_more_more_about);
        mViewAbout.setOnClickListener(listener);

        mViewVersion = (TextView) view.findViewById(R.id.nd_more_more_version);

        nd3_more_more_update = view.findViewById(R.id.nd_more_more_update);
        nd3_more_more_update.setOnClickListener(listener);
        nd_more_change_account = view.findViewById(R.id.nd_more_change_account);
        nd_more_change_account.setOnClickListener(listener);

    }

    /**
     * Does work only when isNew is true, so a reused instance keeps its earlier row visibility and
     * its added entries. It reads mViewRecords and the other row fields, so initView must already
     * have run.
     */
    @Override
    protected void _initContent(boolean isNew, int fromViewId) {

        // 接收初始化需要的外部信息
        if (isNew) {
            ContentMessage msg = UtilControlView.getMessage(ConstantMessageId.MoreMainConfig);

            // The ConfigItemEnum branch wins over the other one. When "custom_type" equals
            // "ConfigItemEnum", only visibility is applied and the method returns early, so
            // "custom_flag" and the extra entries are ignored.
            if (msg != null && msg.get("custom_type") != null && msg.get("custom_type").equals("ConfigItemEnum")) {
                List<ConfigItemEnum> alist = (List<ConfigItemEnum>) msg.get("custom_list");
                setVisiableView(alist);
                // Removing the message here means a later new instance of this screen will not
                // apply the same configuration again.
                UtilControlView.removeMessage(ConstantMessageId.MoreMainConfig);
                return;
            }

            if (msg != null) {
                // The value is unboxed, so "custom_flag" must be present as an Integer. A missing
                // value throws NullPointerException, and another type throws ClassCastException.
                mRecordsFlag = (Integer) msg.get("custom_flag");
                // Flag values other than 0, 1 and 2 leave the records row visible and keep the
                // title from the layout.
                switch (mRecordsFlag) {
                    case 0:
                        // 隐藏充值/消耗记录入口
                        mViewRecords.setVisibility(View.GONE);
                        break;
                    case 1:
                        TextView titleview = (TextView) findViewById(R.id.nd_more_more_records_title);
                        titleview.setText(R.string.nd_more_more_records_recharge);
                        break;

                    case 2:
                        TextView titileview = (TextView) findViewById(R.id.nd_more_more_records_title);
                        titileview.setText(R.string.nd_more_more_records_consume);
                        break;

                }
                mEntries = (List<Commplatform.PersonalCenterItem>) msg.get("custom_list");
                final ViewGroup layoutList = (ViewGroup) findViewById(R.id.nd_more_more_layout_list);

                // Also hides the child that sits fourth from the end of the list. This depends on
                // the layout's child order: with 10 children it hides index 6.
                if (mViewRecords.getVisibility() == View.GONE) {
                    layoutList.getChildAt(layoutList.getChildCount() - 4).setVisibility(View.GONE);
                }
                // A null or empty list adds no rows. The message is still removed below.
                if (mEntries != null && mEntries.size() > 0) {

                    LayoutInflater ife = LayoutInflater.from(getContext());
                    for (Commplatform.PersonalCenterItem item : mEntries) {
                        View view = ife.inflate(R.layout.nd_more_more_item, null);
                        view.setFocusable(false);
                        final ImageView iconView = (ImageView) view.findViewById(R.id.nd_more_more_item_icon);
                        final TextView titleView = (TextView) view.findViewById(R.id.nd_more_more_item_title);

                        iconView.setBackgroundDrawable(item.mIcon);
                        titleView.setText(item.mTitle);
                        // The item is stored as the view's tag so the click handler can read it
                        // back from the clicked view.
                        view.setTag(item);

                        // Inserts each row before the last two children. Each new entry therefore
                        // follows the previous one and stays above the final two rows: with 8
                        // children, the first goes to index 6 and the next to index 7.
                        layoutList.addView(view, layoutList.getChildCount() - 2);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An item's own listener takes precedence over its intent. An item
                                // with neither does nothing when clicked.
                                Commplatform.PersonalCenterItem item = (Commplatform.PersonalCenterItem) v.getTag();
                                if (item.mListener != null) {
                                    item.mListener.onClick(item);
                                } else if (item.mIntent != null) {
                                    getContext().startActivity(item.mIntent);
                                }
                            }
                        });
                    }
                }
                // Removing the message after the entries are added stops a later new instance from
                // inserting the same rows again.
                UtilControlView.removeMessage(ConstantMessageId.MoreMainConfig);
            }

        }

    }

    /**
     * Cancels auto-login, then starts CommplatformShell's login with true and a single-space
     * string. The resulting login code is passed unchanged to
     * MiscCallbackListener.onSwitchAccount.
     */
    private void switchAccount2() {
        String sfloatViewEnable = " ";
        CommplatformSdk.getInstance().cancelAutoLogin(getContext());
        CommplatformShell.getInstance().Login(getContext(), true, sfloatViewEnable, new MiscCallbackListener.OnLoginProcessListener() {

            @Override
            public void finishLoginProcess(int code) {
                MiscCallbackListener.onSwitchAccount(code);

            }
        });

    }

    /**
     * isRestartWhenSwitchAccount selects the path. The restart dialog is in changeAccount;
     * otherwise a yes/cancel dialog is built here that switches accounts without restarting.
     */
    private void switchAccount() {
        if (Commplatform.getInstance().isRestartWhenSwitchAccount()) {
            changeAccount();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getContext().getResources().getString(R.string.nd_importance_tis));
            builder.setMessage(getContext().getResources().getString(R.string.nd_change_account_tis_no_exit));
            builder.setPositiveButton(getContext().getResources().getString(R.string.nd_yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Order on confirm: notify with -50, log out, cancel auto-login with false,
                    // then hand this view to directToSwitchAccount.
                    MiscCallbackListener.onSwitchAccount(-50);
                    CommplatformShell.getInstance().logout();
                    CommplatformSdk.getInstance().cancelAutoLogin(getContext(), false);
                    UtilControlView.directToSwitchAccount(ND3MoreMainView.this);
                }
            });
            // The cancel button has an empty handler. The standard AlertDialog dismisses itself on
            // any button press, so cancelling only closes the dialog.
            builder.setNegativeButton(getContext().getResources().getString(R.string.nd_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog dialog = builder.show();
            // Touches outside the dialog no longer dismiss it. The back key still can, because the
            // dialog keeps the default cancelable setting.
            dialog.setCanceledOnTouchOutside(false);
        }

    }

    /**
     * Shows the restart confirmation. Confirming notifies listeners, relaunches the app's launcher
     * activity and then kills the current process.
     */
    private void changeAccount() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getResources().getString(R.string.nd_importance_tis));
        builder.setMessage(getContext().getResources().getString(R.string.nd_change_account_tis));
        builder.setPositiveButton(getContext().getResources().getString(R.string.nd_restart), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // -51 is reported and auto-login is cancelled before anything else, because
                // killProcess below ends the process and nothing after it runs.
                MiscCallbackListener.onSwitchAccount(-51);
                CommplatformSdk.getInstance().cancelAutoLogin(getContext(), false);
                Intent i = new Intent();
                i = getContext().getPackageManager().getLaunchIntentForPackage(getContext().getPackageName());
                // FLAG_ACTIVITY_CLEAR_TOP is set so that, if the launcher activity is already in
                // the task, the activities above it are finished instead of a new copy being
                // stacked.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                UtilControlView.getContext().startActivity(i);
                int pid = android.os.Process.myPid();
                // Kills the app's own process immediately after requesting the launch, so the app
                // comes back as a new process.
                android.os.Process.killProcess(pid);
            }
        });
        builder.setNegativeButton(getContext().getResources().getString(R.string.nd_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    // 游戏调用接口
    public static void showND3MoreMainViewFromSDK(Context ctx) {
        // Category 4 is passed straight through to UtilControlView.showView.
        UtilControlView.showView(ctx, 4, ConstantView.MoreMainView, null);
    }

    // sdk内部跳转
    private class ViewClickListener implements View.OnClickListener {
        /**
         * Compares the clicked view with each row field in order and opens the first match. A view
         * that matches none of them is ignored.
         */
        @Override
        public void onClick(View v) {
            if (v == mViewInfo) {
                UtilControlView.showView(ConstantView.MoreInfoView, null);
            } else if (v == mViewAccount) {
                UtilControlView.showView(ConstantView.MoreAccountView, null);
            } else if (v == mViewPermission) {
                UtilControlView.showView(ConstantView.MorePermissionView, null);
            } else if (v == mViewRecharge) {
                UtilControlView.showView(ConstantView.MoreBeanRechargeView, null);
            } else if (v == mViewSystemMessage) {
                // The system-message row opens screen id 3 directly, not a named ConstantView
                // constant.
                UtilControlView.showView(3, null);
            } else if (v == mViewRecords) {
                // Defaults to 1113, which covers flag 0 and any value not listed in the switch.
                // For example, flag 2 yields 1107.
                int potype = 1113;
                switch (mRecordsFlag) {
                    case 0:
                        break;
                    case 1:
                        potype = 1112;
                        break;

                    case 2:
                        potype = 1107;
                        break;
                }
                UtilControlView.showView(potype, null);
            } else if (v == mViewFeekback) {
                // Feedback uses the literal screen id 602.
                UtilControlView.showView(602, null);
            } else if (v == mViewAbout) {
                UtilControlView.showView(ConstantView.MoreAboutView, null);

            } else if (v == nd3_more_more_update) {
                // The update check is delegated to NDMoreCheckVersionView's static entry point and
                // needs no state from this view.
                NDMoreCheckVersionView.showNDMoreCheckVersionView();
            } else if (v == nd_more_change_account) {
                // The login flow starts only once the confirmation dialog is accepted.
                switchAccount();
            }
        }
    }



    /**
     * Shows each row only when its ConfigItemEnum is in the list and hides the rest. Every
     * separator line handled here is hidden regardless of the list. For example, a list holding
     * only About and Feedback leaves just those two rows visible, with no lines. A null list
     * throws at the first contains call.
     */
    private void setVisiableView(List<ConfigItemEnum> aItemList) {

        // 隐藏第一条分隔线
        ImageView lineInfo = (ImageView) findViewById(R.id.nd_more_more_info_line);
        lineInfo.setVisibility(View.GONE);
        // 个人信息
        if (aItemList.contains(ConfigItemEnum.PersionInfo)) {
            mViewInfo.setVisibility(View.VISIBLE);
        } else {
            mViewInfo.setVisibility(View.GONE);
        }

        // 隐藏分隔线1
        ImageView lineAccount = (ImageView) findViewById(R.id.nd_more_more_account_line);
        lineAccount.setVisibility(View.GONE);
        // 隐藏账号管理
        if (aItemList.contains(ConfigItemEnum.PermitManage)) {
            mViewAccount.setVisibility(View.VISIBLE);
        } else {
            mViewAccount.setVisibility(View.GONE);
        }

        // 分隔线2
        ImageView line2 = (ImageView) findViewById(R.id.nd_more_more_permission_line);
        line2.setVisibility(View.GONE);

        // 权限设置
        if (aItemList.contains(ConfigItemEnum.PermissionSet)) {
            mViewPermission.setVisibility(View.VISIBLE);
        } else {
            mViewPermission.setVisibility(View.GONE);
        }

        // 分隔线3
        ImageView line3 = (ImageView) findViewById(R.id.nd_more_more_recharge_line);
        line3.setVisibility(View.GONE);

        if (aItemList.contains(ConfigItemEnum.Bean91Charge)) {
            mViewRecharge.setVisibility(View.VISIBLE);
        } else {
            mViewRecharge.setVisibility(View.GONE);
        }

        // 分隔线4
        ImageView line4 = (ImageView) findViewById(R.id.nd_more_more_sys_msg_line);
        line4.setVisibility(View.GONE);
        // 隐藏系统消息
        if (aItemList.contains(ConfigItemEnum.SystemMessage)) {
            mViewSystemMessage.setVisibility(View.VISIBLE);
        } else {
            mViewSystemMessage.setVisibility(View.GONE);
        }

        // 分隔线5：
        ImageView line5 = (ImageView) findViewById(R.id.nd_more_more_records_line);
        line5.setVisibility(View.GONE);
        // 充值记录
        if (aItemList.contains(ConfigItemEnum.RechargeConsum_Recode)) {
            mViewRecords.setVisibility(View.VISIBLE);
        } else {
            mViewRecords.setVisibility(View.GONE);
        }
        // 切换账号
        if (aItemList.contains(ConfigItemEnum.SwitchAccount)) {
            // The switch-account row has no separator handled alongside it, unlike the rows before
            // it.
            nd_more_change_account.setVisibility(View.VISIBLE);
        } else {
            nd_more_change_account.setVisibility(View.GONE);
        }

        // 分隔线6
        ImageView line6 = (ImageView) findViewById(R.id.nd_more_more_update_line);
        line6.setVisibility(View.GONE);
        // 检查更新
        if (aItemList.contains(ConfigItemEnum.CheckUpdate)) {
            nd3_more_more_update.setVisibility(View.VISIBLE);
        } else {
            nd3_more_more_update.setVisibility(View.GONE);
        }

        // 分隔线7
        ImageView line7 = (ImageView) findViewById(R.id.nd_more_more_feekback_line);
        line7.setVisibility(View.GONE);
        // 意见反馈
        if (aItemList.contains(ConfigItemEnum.Feedback)) {
            mViewFeekback.setVisibility(View.VISIBLE);
        } else {
            mViewFeekback.setVisibility(View.GONE);
        }

        // 关于我们
        if (aItemList.contains(ConfigItemEnum.About)) {
            mViewAbout.setVisibility(View.VISIBLE);
        } else {
            mViewAbout.setVisibility(View.GONE);
        }

    }

}
