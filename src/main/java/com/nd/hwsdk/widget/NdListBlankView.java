/*
 * Placeholder for an empty list that switches between a loading text and a no-data text. Its two
 * text views are looked up in onFinishInflate, so it must be inflated from a layout containing
 * both ids before either setter is called.
 */
package com.nd.hwsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hwsdk.r.R;

public class NdListBlankView extends RelativeLayout {
    private TextView mLoadingTxt;
    private TextView mNoDataTxt;

    public NdListBlankView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NdListBlankView(Context context) {
        super(context);
    }

    public NdListBlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        mLoadingTxt = (TextView) findViewById(R.id.nd_empty_listview_txt);
        mNoDataTxt = (TextView) findViewById(R.id.nd_empty_listview_no_data_txt);
    }

    /**
     * Shows only the no-data text and leaves the background unchanged.
     */
    public void setNoDataHint(int noDataStringId) {
        mLoadingTxt.setVisibility(View.GONE);
        mNoDataTxt.setVisibility(View.VISIBLE);
        mNoDataTxt.setText(noDataStringId);
    }

    private void setLoadingHint(int loadingStringId, int backgroundResourceId) {
        // Sets the background, shows only the loading text and gives it the supplied string
        // resource.
        this.setBackgroundResource(backgroundResourceId);
        mLoadingTxt.setVisibility(View.VISIBLE);
        mNoDataTxt.setVisibility(View.GONE);
        mLoadingTxt.setText(loadingStringId);
    }

    public void setLoadingDefaultHint(int backgroundResourceId) {
        // Uses the default loading string with the caller's background.
        setLoadingHint(R.string.nd_list_item_loading, backgroundResourceId);
    }

}
