/*
 * Row view for a user list that binds its name, content, header image and flag image children once
 * inflation finishes. The public fields are set only in onFinishInflate, so they stay null for an
 * instance built in code without inflation.
 */
package com.nd.hwsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hwsdk.r.R;

public class NdUserListItem extends RelativeLayout {
    public TextView mName;
    public ImageView mHeader;
    public TextView mContent;
    public ImageView mFlag;

    public NdUserListItem(Context context) {
        super(context);
    }

    public NdUserListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NdUserListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        mName = (TextView)findViewById(R.id.nd_user_name_txt);
        mHeader = (ImageView)findViewById(R.id.nd_user_image);
        mContent = (TextView)findViewById(R.id.nd_user_content);
        mFlag = (ImageView)findViewById(R.id.nd_user_action_btn);
    }
}
