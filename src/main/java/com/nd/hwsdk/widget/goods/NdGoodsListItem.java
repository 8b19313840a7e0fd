/*
 * Row view for a goods list that holds name, price and content text plus head and flag images. The
 * public fields are bound only in onFinishInflate, after the layout's children exist, so an
 * instance built in code without inflation leaves them all null.
 */
package com.nd.hwsdk.widget.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hwsdk.r.R;

public class NdGoodsListItem extends RelativeLayout {
    public TextView mName;
    public TextView mPrice;
    public TextView mContent;
    public ImageView mHead;
    public ImageView mFlag;

    public NdGoodsListItem(Context context) {
        super(context);
    }

    public NdGoodsListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NdGoodsListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        // Each lookup returns null when the inflated layout lacks that id.
        mName = (TextView)findViewById(R.id.nd_goods_name_txt);
        mPrice = (TextView)findViewById(R.id.nd_goods_price_txt);
        mContent = (TextView)findViewById(R.id.nd_goods_content);
        mHead = (ImageView)findViewById(R.id.nd_goods_image);
        mFlag = (ImageView)findViewById(R.id.nd_goods_flag_image);
    }
}
