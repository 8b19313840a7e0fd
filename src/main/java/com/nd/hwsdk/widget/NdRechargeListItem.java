/*
 * Same row as NdPayRecordListItem, built from the same nd_more_records_item layout and ids, but
 * hosted in a RelativeLayout.
 */
package com.nd.hwsdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hwsdk.r.R;

public class NdRechargeListItem extends RelativeLayout {
    public TextView mTitle;
    public TextView mCount;
    public TextView mDesc;
    public TextView mTime;

    public NdRechargeListItem(Context context) {
        super(context);
        View vw = inflate(context, R.layout.nd_more_records_item, null);
        // The inflated row fills this RelativeLayout, and the four text views are then looked up
        // inside it.
        addView(vw, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        mTitle = (TextView) findViewById(R.id.nd_type_text);
        mCount = (TextView) findViewById(R.id.nd_count_text);
        mDesc = (TextView) findViewById(R.id.nd_money_text);
        mTime = (TextView) findViewById(R.id.nd_time_text);
    }

}
