/*
 * Header row of a system message page. It is a RelativeLayout whose three child widgets are looked
 * up once inflation finishes and are exposed as public fields for NdSysMessageAppViewHolder to
 * fill.
 */
package com.nd.hwsdk.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hwsdk.r.R;

public class NdSysMessageAppView extends RelativeLayout {

    public ImageView mAppHeader;
    public TextView mAppName;
    public ImageView mAppSwitch;

    public NdSysMessageAppView(Context context) {
        super(context);
    }

    public NdSysMessageAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NdSysMessageAppView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so the lookup waits until here. A view built in
        // code, or a layout without these ids, leaves the fields null.
        init();
    }

    private void init() {

        mAppHeader = (ImageView) findViewById(R.id.nd_sysmessage_head_image);

        mAppName = (TextView) findViewById(R.id.nd_sysmessage_user_nickname);

        mAppSwitch = (ImageView) findViewById(R.id.nd_sysmessage_head_switch_image);

    }

}
