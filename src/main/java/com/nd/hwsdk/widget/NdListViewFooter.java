package com.nd.hwsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hwsdk.r.R;

/**
 * Root of layout nd_listview_footer_ext: the "more records" row under a paged list. While the
 * next page loads it shows the progress view and the loading text.
 */
public class NdListViewFooter extends LinearLayout {
    /**
     * Set only by onFinishInflate. A footer built in code with the Context constructor has no
     * children here and must not get setBusy.
     */
    private View mLoading;
    private TextView mFooterTxt;

    public NdListViewFooter(Context context) {
        super(context);
    }

    public NdListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children are looked up here because they exist only after inflation finishes.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLoading = findViewById(R.id.nd_footer_more_loading);
        mFooterTxt = (TextView) findViewById(R.id.nd_listview_footer_txt);
    }

    /**
     * true while a page request runs, false when the footer offers the next page.
     */
    public void setBusy(boolean busy) {
        // Call this only after inflation, because before that both fields are null.
        mLoading.setVisibility(busy ? View.VISIBLE : View.GONE);
        mFooterTxt.setText(busy ? R.string.nd_list_item_loading : R.string.nd_list_view_more_record);
    }
}
