/*
 * Builds the account settings screen. initView attaches one ActionListener to five rows, and the
 * listener picks the action from the clicked row's id. Three rows open edit screens. The
 * switch-account row starts the login flow at once. The logout row shows the SDK's own
 * confirmation dialog, which either restarts the app or switches without restarting, depending on
 * isRestartWhenSwitchAccount. The static show methods open this screen from inside the SDK or from
 * a caller-supplied Context.
 */
package com.nd.hwsdk.more.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hwsdk.Commplatform;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.CommplatformShell;
import com.nd.hwsdk.MiscCallbackListener;
import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.dialog.AlertDialog;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.NdFrameInnerContent;

public class NDMoreAccountSettingView extends NdFrameInnerContent {

    /**
     * Constructor used for XML inflation with attributes. The single-argument one below is for
     * creating the view in code.
     */
    public NDMoreAccountSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NDMoreAccountSettingView(Context context) {
        super(context);
    }

    @Override
    protected View inflate(LayoutInflater inflater) {
        return inflater.inflate(R.layout.nd_more_account_setting, null);
    }

    @Override
    protected void configureFrameView() {
        mTitleBarEnable = true;
        mLeftBtnEnable = true;
        // Uses the edit_material_str title. Unlike the other screens, the bottom bar is off.
        mTitle = getContext().getString(R.string.edit_material_str);

        mRightBtnEnable = false;
        mRightBtnTxt = null;
        mRightAction = null;

        mIsBottomBarEnable = false;
        mIsContentScroll = true;
    }

    @Override
    protected void initView(View view) {
        // The rows are not kept in fields. A single listener tells them apart by view id.
        View.OnClickListener listener = new ActionListener();
        View v;

        v = findViewById(R.id.nd_more_account_setting_edit_info);
        v.setOnClickListener(listener);

        v = findViewById(R.id.nd_more_account_setting_edit_password);
        v.setOnClickListener(listener);

        v = findViewById(R.id.nd_more_account_setting_edit_password_question);
        v.setOnClickListener(listener);

        v = findViewById(R.id.nd_more_account_setting_switch_account);
        v.setOnClickListener(listener);

        v = findViewById(R.id.nd_more_account_setting_logout);
        v.setOnClickListener(listener);
    }

    /**
     * Nothing is prepared per display, because the rows carry no data that changes.
     */
    @Override
    protected void _initContent(boolean isNew, int fromViewId) {
    }

    private class ActionListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Matches the clicked view's id against each row id in order. An unmatched id does
            // nothing.
            if (v.getId() == R.id.nd_more_account_setting_edit_info) {
                // 修改个人资料
                UtilControlView.showView(ConstantView.MoreEditInfoView, null);
            } else if (v.getId() == R.id.nd_more_account_setting_edit_password) {
                // 修改密码
                UtilControlView.showView(ConstantView.MoreEditPasswordView, null);
            } else if (v.getId() == R.id.nd_more_account_setting_edit_password_question) {
                //密码问题
                UtilControlView.showView(ConstantView.MoreEditPasswordQuestionView, null);
            } else if (v.getId() == R.id.nd_more_account_setting_switch_account) {
                //切换账号
                switchAccount2();
            } else if (v.getId() == R.id.nd_more_account_setting_logout) {
                // The logout row goes through the same confirmation flow as switching accounts,
                // chosen in switchAccount.
                switchAccount();
            }
        }

    }

    /**
     * Cancels auto-login, then starts login. Only a result code of 0 closes the SDK view through
     * UtilControlView.exit. Every code, including failures, is then forwarded to onSwitchAccount.
     */
    private void switchAccount2() {
        String sfloatViewEnable = " ";
        CommplatformSdk.getInstance().cancelAutoLogin(getContext());
        CommplatformShell.getInstance().Login(getContext(), true, sfloatViewEnable, new MiscCallbackListener.OnLoginProcessListener() {

            @Override
            public void finishLoginProcess(int code) {
                if (code == 0) {
                    UtilControlView.exit();
                }
                MiscCallbackListener.onSwitchAccount(code);
            }
        });

    }

    /**
     * isRestartWhenSwitchAccount decides whether confirming restarts the process or switches in
     * place.
     */
    private void switchAccount() {
        if (Commplatform.getInstance().isRestartWhenSwitchAccount()) {
            changeAccountDialog();
        } else {
            changeAccountNoRestartDialog();
        }
    }

    /**
     * Uses the SDK's own AlertDialog, with the restart action supplied as its setListener
     * callback. The title and message are set after show is called.
     */
    private void changeAccountDialog() {

        final AlertDialog dialog = new AlertDialog(getContext());
        dialog.setListener(new AlertDialog.Callback() {
            @Override
            public void onClick(View v) {
                // Listeners are notified with -51 and auto-login is cancelled before the relaunch.
                // killProcess then ends the process, and nothing after it runs.
                MiscCallbackListener.onSwitchAccount(-51);
                CommplatformSdk.getInstance().cancelAutoLogin(getContext(), false);
                Intent i = new Intent();
                i = getContext().getPackageManager().getLaunchIntentForPackage(getContext().getPackageName());
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                UtilControlView.getContext().startActivity(i);
                int pid = android.os.Process.myPid();
                android.os.Process.killProcess(pid);
            }
        });
        dialog.show();
        dialog.setTitle(getContext().getResources().getString(R.string.nd_importance_tis));
        dialog.setMessage(getContext().getResources().getString(R.string.nd_change_account_tis));

    }

    /**
     * The callback order is: notify with -50, log out, cancel auto-login with false, then pass
     * this view to directToSwitchAccount.
     */
    private void changeAccountNoRestartDialog() {
        final AlertDialog dialog = new AlertDialog(getContext());
        dialog.setListener(new AlertDialog.Callback() {
            @Override
            public void onClick(View v) {
                MiscCallbackListener.onSwitchAccount(-50);
                CommplatformShell.getInstance().logout();
                CommplatformSdk.getInstance().cancelAutoLogin(getContext(), false);
                // 不重启游戏切账号
                UtilControlView.directToSwitchAccount(NDMoreAccountSettingView.this);
            }
        });
        dialog.show();
        dialog.setTitle(getContext().getResources().getString(R.string.nd_importance_tis));
        dialog.setMessage(getContext().getResources().getString(R.string.nd_change_account_tis_no_exit));

    }

    /**
     * Same restart flow as changeAccountDialog, but built with android.app.AlertDialog using
     * restart and cancel buttons. Touches outside do not dismiss it.
     */
    private void changeAccount() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getResources().getString(R.string.nd_importance_tis));
        builder.setMessage(getContext().getResources().getString(R.string.nd_change_account_tis));
        builder.setPositiveButton(getContext().getResources().getString(R.string.nd_restart), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                MiscCallbackListener.onSwitchAccount(-51);
                CommplatformSdk.getInstance().cancelAutoLogin(getContext(), false);
                Intent i = new Intent();
                i = getContext().getPackageManager().getLaunchIntentForPackage(getContext().getPackageName());
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                UtilControlView.getContext().startActivity(i);
                int pid = android.os.Process.myPid();
                android.os.Process.killProcess(pid);
            }
        });
        builder.setNegativeButton(getContext().getResources().getString(R.string.nd_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        android.app.AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Opens this screen through UtilControlView without a Context.
     */
    public static void show() {
        UtilControlView.showView(ConstantView.MoreAccountSettingView, null);
    }

    /**
     * Opens this screen from a caller-supplied Context with category 4, the same call pattern as
     * the more menu's SDK entry point.
     */
    public static void showViewFromSDK(Context ctx) {
        UtilControlView.showView(ctx, 4, ConstantView.MoreAccountSettingView, null);
    }
}
