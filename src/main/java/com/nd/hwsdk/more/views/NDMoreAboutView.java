/*
 * Fills the "about" screen with SDK details, the host app's name, version and icon, and the
 * merchant name. _initContent resets the debug label on every display. Only on the first display
 * does it call initSDKInfo, then initAppInfo. initAppInfo reads the version and icon from
 * PackageManager and then requests the merchant asynchronously through getMerchantInfo. The
 * loading state stays on until that callback arrives.
 */
package com.nd.hwsdk.more.views;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.entry.AppServProInfo;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.util.HttpToast;
import com.nd.hwsdk.widget.NdFrameInnerContent;

public class NDMoreAboutView extends NdFrameInnerContent {
    private ImageView nd_app_image;
    private TextView nd_appname;
    private TextView nd_appversion;
    private TextView nd_company;
    /**
     * Label shown in SDK debug mode or update-debug mode, and hidden otherwise.
     */
    private TextView nd_debug;

    private TextView nd_sdkname;// sdk名称
    private TextView nd_sdkversion;// sdk版本
    private TextView nd_sdkcompany;// sdk公司

    public NDMoreAboutView(Context context) {
        super(context);
    }

    @Override
    protected View inflate(LayoutInflater inflater) {
        return inflater.inflate(R.layout.nd_more_about, null);
    }

    @Override
    protected void initView(View view) {
        nd_app_image = (ImageView) findViewById(R.id.nd_app_image);
        nd_appname = (TextView) findViewById(R.id.nd_appname);
        nd_appversion = (TextView) findViewById(R.id.nd_appversion);
        nd_company = (TextView) findViewById(R.id.nd_company);
        nd_debug = (TextView) findViewById(R.id.nd_debug);

        nd_sdkname = (TextView) findViewById(R.id.nd_sdkname);
        nd_sdkversion = (TextView) findViewById(R.id.nd_sdkversion);
        nd_sdkcompany = (TextView) findViewById(R.id.nd_sdkcompany);
    }

    @Override
    protected void _initContent(boolean isNew, int fromViewId) {

        // Debug mode is checked first. When it is on, the label keeps its layout text even if
        // update-debug is also on. The label only changes to the update-debug string when debug
        // mode is off.
        if (CommplatformSdk.getInstance().isDebugMode(getContext())) {
            nd_debug.setVisibility(View.VISIBLE);
        } else if (CommplatformSdk.getInstance().isVersionUpdateDebug()) {
            nd_debug.setText(R.string.nd_update_debug_model);
            nd_debug.setVisibility(View.VISIBLE);
        } else {
            nd_debug.setVisibility(View.GONE);
        }

        // 接收初始化需要的外部信息
        if (isNew) {
            initSDKInfo();
            initAppInfo();
        }
    }

    private void initSDKInfo() {
        nd_sdkname.setText(R.string.nd_sdkname);
        // nd_version is a format string, and the SDK version fills its placeholder. The app
        // version below reuses the same format.
        nd_sdkversion.setText(getContext().getResources().getString(R.string.nd_version, CommplatformSdk.getInstance().getVersion()));
        nd_sdkcompany.setText(R.string.nd_sdkcompany);
    }

    private void initAppInfo() {
        nd_appname.setText(CommplatformSdk.getInstance().getAppName());

        PackageInfo packageInfo;
        try {
            // If the package lookup throws NameNotFoundException, the trace is printed and the
            // version text and icon keep their layout values.
            packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            nd_appversion.setText(getContext().getResources().getString(R.string.nd_version, packageInfo.versionName));

            Drawable d = packageInfo.applicationInfo.loadIcon(getContext().getPackageManager());
            // A null icon leaves the layout's image in place.
            if (d != null) {
                nd_app_image.setImageDrawable(d);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        CallbackListener<AppServProInfo> retCallback = new CallbackListener<AppServProInfo>() {
            @Override
            public void callback(int code, AppServProInfo value) {
                // The loading indicator is turned off before the result is checked, so it clears
                // on failure as well.
                notifyLoadStatus(false);
                // Success needs both code 0 and a non-null value. Any other result shows
                // HttpToast's response toast for that code.
                if (code == 0 && value != null) {

                    // 显示商家名字
                    nd_company.setText(value.getMerchant());
                } else {
                    HttpToast.showResponseToast(this, getContext(), code);
                }
            }
        };
        // Turns the loading state on and registers the callback with the frame through add before
        // the request is made.
        notifyLoadStatus(true);
        add(retCallback);
        CommplatformSdk.getInstance().getMerchantInfo(getContext(), retCallback);
    }

    @Override
    protected void configureFrameView() {
        // Same frame setup as the more menu, but with the about title.
        mTitleBarEnable = true;
        mLeftBtnEnable = true;
        mTitle = getContext().getString(R.string.nd_more_more_about);

        mRightBtnEnable = false;
        mRightBtnTxt = null;
        mRightAction = null;

        mIsBottomBarEnable = true;
        mIsContentScroll = true;
    }
}
