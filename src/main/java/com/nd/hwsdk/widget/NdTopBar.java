/*
 * Black top strip built in code with two image views: a platform image pinned left and a close
 * image pinned right, each centered vertically. Tapping the close image calls
 * UtilControlView.exit().
 */
package com.nd.hwsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.r.R;

public class NdTopBar extends RelativeLayout {
    private ImageView mPlatformImage;
    private ImageView mClose;

    public NdTopBar(Context context) {
        super(context);
        init();
    }

    public NdTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NdTopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setBackgroundResource(R.color.nd_black);

        // FIT_XY stretches any image given to this view to fill its bounds.
        mPlatformImage = new ImageView(super.getContext());
        mPlatformImage.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(mPlatformImage, layoutParams);

        mClose = new ImageView(super.getContext());
        // A fresh LayoutParams is needed because addRule adds to the existing rules; reusing the
        // left one would carry over ALIGN_PARENT_LEFT.
        layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(mClose, layoutParams);
        mClose.setImageResource(R.drawable.nd_close);
        mClose.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The listener ignores the clicked view and holds no reference to this bar's state.
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilControlView.exit();
            }
        });
    }
}
