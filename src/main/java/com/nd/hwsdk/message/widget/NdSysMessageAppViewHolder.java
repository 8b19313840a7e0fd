/*
 * Binds a message wrapper to an NdSysMessageAppView. show() writes the app name and hides the
 * switch icon. It makes the whole row clickable unless the app id equals the listed literal, and
 * asks the SDK for the app icon, passing the checksum stored in the wrapper. The callback writes
 * the returned checksum back into the wrapper and shows the bitmap.
 */
package com.nd.hwsdk.message.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.entry.Icon;
import com.nd.hwsdk.message.model.NdSysMsgWrapper;

public class NdSysMessageAppViewHolder implements View.OnClickListener {
    private NdSysMessageAppView mView;
    private NdSysMsgWrapper mWrapper;

    public NdSysMessageAppViewHolder(NdSysMessageAppView v,
                                     NdSysMsgWrapper wrapper) {
        mView = v;
        mWrapper = wrapper;
    }

    public void show() {
        loadHead();
    }

    private void loadHead() {
        mView.mAppName.setText(mWrapper.getName());

        String appId = mWrapper.getAppId();
        if ("110000".equals(appId)) {
            mView.mAppSwitch.setVisibility(View.GONE);
        } else {
            // 未知系统消息来自的应用APPID，跳转到主页
            mView.mAppSwitch.setVisibility(View.GONE);
            mView.setOnClickListener(this);
        }

        CommplatformSdk sdk = CommplatformSdk.getInstance();
        CallbackListener<Icon> listener = new CallbackListener<Icon>() {
            @Override
            public void callback(int code, Icon t) {
                if (t != null) {
                    Bitmap bm = t.getImg();
                    if (bm != null) {
                        // The checksum is stored only when a bitmap came back, so a failed or
                        // empty result leaves the previous checksum for the next request.
                        mWrapper.setAppChecksum(t.getCheckSum());
                        mView.mAppHeader.setImageBitmap(bm);
                    }
                }
            }
        };
        sdk.getAppIcon(mWrapper.getAppId(),
                mWrapper.getAppChecksum(), 1,
                mView.getContext(), listener);
    }

    @Override
    public void onClick(View v) {
        switchToMainPage();
    }

    private void switchToMainPage() {
    }

}
