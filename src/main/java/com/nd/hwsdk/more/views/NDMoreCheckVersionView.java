/*
 * Shows the installed app's icon, name and version, asks the SDK for a newer version and for the
 * merchant info, and lets the user download an update. On first show it reads the package info
 * from the PackageManager, then starts both requests in getVersionInfo. When the version reply
 * carries a non-blank download URL, the view swaps in the new release's name and version, shows
 * its size, and enables the title bar's right button. That button's action opens a confirm dialog
 * in downNewVersion, which hands the download to the updater.
 */
package com.nd.hwsdk.more.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.controlcenter.ConstantView;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.entry.AppServProInfo;
import com.nd.hwsdk.entry.NewAppVersionInfo;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.util.ND2UIUtil;
import com.nd.hwsdk.versionupdate.ND2VersionUpdateUtil;
import com.nd.hwsdk.widget.NdFrameInnerContent;

public class NDMoreCheckVersionView extends NdFrameInnerContent {

    /**
     * Last successful version reply. It is null until then, and downNewVersion does nothing while
     * it is null.
     */
    private NewAppVersionInfo newAppVersionInfo;

    private String currenVersion;

    private String lasterVersion;

    private ImageView nd_app_image; // 应用图标
    private TextView nd_app_name; // 应用名称

    private TextView nd_laster_version; // 版本号
    private TextView nd_version_size; // 下载的文件大小
    private TextView nd_down_tips; // 提示信息
    private TextView nd_new_app_desc;
    private TextView nd_merchantInfo;// 开发商信息

    public NDMoreCheckVersionView(Context context) {
        super(context);
    }

    @Override
    protected View inflate(LayoutInflater inflater) {
        return inflater.inflate(R.layout.nd_check_version, null);
    }

    @Override
    protected void configureFrameView() {
        mTitleBarEnable = true;
        mLeftBtnEnable = true;
        mTitle = getContext().getString(R.string.nd_checkupdate);
        mRightBtnEnable = false;
        // The update button's text and action are set here, but the button stays disabled until
        // getVersionInfo finds a download URL.
        mRightBtnTxt = getContext().getString(R.string.nd_update);
        mRightAction = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downNewVersion(newAppVersionInfo);
            }
        };
        mIsBottomBarEnable = false;
        mIsContentScroll = true;
    }

    /**
     * 界面初始化
     */
    @Override
    protected void initView(View v) {
        nd_new_app_desc = (TextView) findViewById(R.id.nd_new_app_desc);
        // INVISIBLE keeps the space in the layout; the version callback makes it visible whatever
        // the reply.
        nd_new_app_desc.setVisibility(INVISIBLE);

        nd_app_name = (TextView) findViewById(R.id.nd_app_name);
        nd_laster_version = (TextView) findViewById(R.id.nd_laster_version);
        nd_version_size = (TextView) findViewById(R.id.nd_version_size);
        nd_down_tips = (TextView) findViewById(R.id.nd_down_tips);
        nd_app_image = (ImageView) findViewById(R.id.nd_app_image);
        nd_merchantInfo = (TextView) findViewById(R.id.nd_merchantInfo);

    }

    /**
     * 数据初始化
     */
    @Override
    protected void _initContent(boolean isNew, int fromVId) {
        // 获得软件版本号并显示
        if (isNew) {
            // Only on first show; a returning show keeps the filled fields and does not repeat the
            // requests.
            try {
                PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(),
                        0);
                currenVersion = packageInfo.versionName;
                String appVersion = String.valueOf(currenVersion);

                Drawable drawable = packageInfo.applicationInfo.loadIcon(getContext().getPackageManager());
                if (drawable != null) {
                    nd_app_image.setImageDrawable(drawable);
                }
                nd_app_name.setText(packageInfo.applicationInfo.loadLabel(getContext().getPackageManager()));

                // Shows the installed version; the new version's number replaces it when an update
                // is offered.
                nd_laster_version.setText(getContext().getString(R.string.nd_laster_version, appVersion));

            } catch (PackageManager.NameNotFoundException e) {
                // If the package is not found, the fields keep their layout defaults and
                // getVersionInfo still runs.
                e.printStackTrace();
            }

            // 获取最新的版本信息
            getVersionInfo();
        }

    }

    /**
     * 获取版本信息
     */
    private void getVersionInfo() {
        // Two requests are started one after the other without waiting; each callback calls
        // notifyLoadStatus(false) to match its own notifyLoadStatus(true) below.
        CallbackListener<NewAppVersionInfo> callback = new CallbackListener<NewAppVersionInfo>() {

            @Override
            public void callback(int responseCode, NewAppVersionInfo t) {
                NDMoreCheckVersionView.this.notifyLoadStatus(false);
                nd_new_app_desc.setVisibility(VISIBLE);
                if (responseCode == 0 && t != null) {
                    newAppVersionInfo = t;
                    // A null version leaves lasterVersion at its previous value.
                    if (t.getNewVersion() != null) {
                        lasterVersion = t.getNewVersion();
                    }

                    // A null or blank URL means no download is offered; the screen keeps the
                    // installed app's data and the button stays disabled.
                    if (t.getNewVersionUrl() == null || t.getNewVersionUrl().trim().equals("".trim())) {
                    } else {
                        nd_app_name.setText(t.getAppName());
                        nd_new_app_desc.setText(getContext().getString(R.string.nd_newapp_desc));
                        nd_laster_version.setText(getContext().getString(R.string.nd_laster_version, t.getNewVersion()));
                        // 将下载的字节大小转换为展示用的大小
                        String strSize = ND2UIUtil.formatSize(t.getSoftSize());
                        nd_version_size.setText(getContext().getString(R.string.nd_version_size, strSize));
                        nd_version_size.setVisibility(View.VISIBLE);

                        // 不是WiFi网络 并且文件过大 增加提示
                        if (!ND2UIUtil.isWifi(getContext()) && ND2UIUtil.isTooLarge(t.getSoftSize())) {
                            nd_down_tips.setText(R.string.nd_apksize_tip);
                            nd_down_tips.setVisibility(View.VISIBLE);
                        }
                        // The flag change takes effect only once notifyTitleBarStatus refreshes
                        // the title bar.
                        mRightBtnEnable = true;
                        notifyTitleBarStatus();
                    }

                } else {
                    // Failures show a toast, and newAppVersionInfo keeps its earlier value, which
                    // is null on the first show.
                    HttpToast.showResponseToast(this, getContext(), responseCode);
                }
            }
        };
        this.notifyLoadStatus(true);
        add(callback);
        CommplatformSdk.getInstance().checkVersionUpdate(getContext(), callback);

        // 获取开发商信息
        CallbackListener<AppServProInfo> callbackProInfo = new CallbackListener<AppServProInfo>() {

            @Override
            public void callback(int responseCode, AppServProInfo t) {
                NDMoreCheckVersionView.this.notifyLoadStatus(false);
                if (responseCode == 0 && t != null) {
                    // The merchant name is formatted into the nd_company string.
                    nd_merchantInfo.setText(getContext().getString(R.string.nd_company, t.getMerchant()));
                } else {
                    HttpToast.showResponseToast(this, getContext(), responseCode);
                }
            }
        };
        this.notifyLoadStatus(true);
        add(callbackProInfo);
        CommplatformSdk.getInstance().getMerchantInfo(getContext(), callbackProInfo);

    }

    /**
     * 下载最新版本
     */
    private void downNewVersion(final NewAppVersionInfo t) {
        // Asks for confirmation before downloading. The dialog cannot be dismissed by touching
        // outside it, and the cancel button only closes it.
        if (t != null) {
            final Context ctx = getContext();
            String lasterVersion = t.getNewVersion();
            String strSize = ND2UIUtil.formatSize(t.getSoftSize());
            final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

            builder.setTitle(R.string.nd_down_lastversion);
            String format = ctx.getString(R.string.nd_is_update_now);
            builder.setMessage(format);

            builder.setPositiveButton(R.string.nd_loaddown, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Passes the reply's URL, name, version and size to the updater.
                    ND2VersionUpdateUtil.updateApp(t.getNewVersionUrl(), t.getAppName(), t.getNewVersion(),
                            t.getSoftSize(), ctx);

                    // One second later, posted on this view, a long toast appears and the tip line
                    // becomes visible.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ctx, ctx.getString(R.string.nd_version_update_tips), Toast.LENGTH_LONG)
                                    .show();
                            nd_down_tips.setVisibility(View.VISIBLE);
                        }
                    }, 1000);
                }
            });

            builder.setNegativeButton(R.string.nd_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    return;
                }
            });
            builder.show().setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Opens this screen with no message.
     */
    public static void showNDMoreCheckVersionView() {
        UtilControlView.showView(ConstantView.NDMoreCheckVersionView, null);
    }
}
