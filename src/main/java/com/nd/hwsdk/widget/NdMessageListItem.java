/*
 * Row view for a message list; it finds its child views once after inflation and exposes them as
 * public fields for filling the row.
 */
package com.nd.hwsdk.widget;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hwsdk.r.R;

public class NdMessageListItem extends RelativeLayout{
    public TextView mName;
    public TextView mTime;
    public ImageView mHeader;
    public TextView mContent;
    public ImageView mNewMessageFlag;

    public NdMessageListItem(Context context) {
        super(context);
    }

    public NdMessageListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NdMessageListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups need the inflated children, so the fields stay null for an instance built in
        // code without inflation.
        init();
    }

    private void init() {
        mName = (TextView) findViewById(R.id.nd_user_name_txt);
        mTime = (TextView) findViewById(R.id.nd_message_time_txt);
        mHeader = (ImageView) findViewById(R.id.nd_user_image);
        mContent = (TextView) findViewById(R.id.nd_message_content);
        // HideReturnsTransformationMethod displays carriage-return characters in the message as
        // invisible zero-width characters.
        mContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        mNewMessageFlag = (ImageView) findViewById(R.id.nd_new_message_flag);
    }

}
