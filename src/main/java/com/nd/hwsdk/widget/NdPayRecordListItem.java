/*
 * Record row that builds itself in code: the constructor inflates nd_more_records_item, adds it at
 * full size, and caches its four text views in public fields.
 */
package com.nd.hwsdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hwsdk.r.R;

public class NdPayRecordListItem extends LinearLayout {

    public TextView mTitle;
    public TextView mCount;
    public TextView mDesc;
    public TextView mTime;

    public NdPayRecordListItem(Context ctx) {
        super(ctx);
        // Inflating with a null root and adding the view explicitly lets this class set its layout
        // params.
        View vw = inflate(ctx, R.layout.nd_more_records_item, null);
        addView(vw, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        mTitle = (TextView) findViewById(R.id.nd_type_text);
        mCount = (TextView) findViewById(R.id.nd_count_text);
        mDesc = (TextView) findViewById(R.id.nd_money_text);
        mTime = (TextView) findViewById(R.id.nd_time_text);
    }

}
