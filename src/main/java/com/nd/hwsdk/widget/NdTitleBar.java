/*
 * Title bar that inflates a layout into itself and exposes a title, a left button and a right
 * button. The setters for either side show or hide the button. When a side is shown, its setter
 * attaches the given listener to one shared action view, so the last visible setter's listener is
 * the one in effect for both sides.
 */
package com.nd.hwsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hwsdk.r.R;

public class NdTitleBar extends RelativeLayout {

    private TextView mTitle;
    private View mRoot;
    private Button mLeft;
    private Context mContext;
    /**
     * The action view of this title bar instance.
     */
    private View mActionView;
    private Button mRight;

    public NdTitleBar(Context context) {
        super(context);
        mContext = context;
        init();
    }
    public NdTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }
    public NdTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children here and returns this view,
        // so the lookups below search the inflated tree.
        mRoot = inflater.inflate(R.layout.nd_title_bar, this);
        mLeft = (Button)mRoot.findViewById(R.id.nd_title_bar_button_left);
        mTitle = (TextView)mRoot.findViewById(R.id.nd_title_bar_title);
        mRight = (Button)mRoot.findViewById(R.id.nd_title_bar_button_right);
        mActionView = mRoot.findViewById(R.id.get5_title_bar_action);
    }

    public void setLeftRegion(boolean vis, String imgId, OnClickListener l) {
        setProperties(mLeft, vis, imgId, l);
    }

    public void setRightRegion(boolean vis, String imgId, OnClickListener l) {
        // Like the left side, the click listener goes to the shared action view.
        setProperties(mRight, vis, imgId, l);
    }

    private void setProperties(Button view, boolean vis, String imgId, OnClickListener l) {
        if (view != null) {
            // INVISIBLE keeps the button's space in the layout, and its text is cleared.
            if (!vis) {
                view.setText("");
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
                // Only the right button gets imgId as its text; the left button keeps the text
                // from its layout.
                if (view.getId() != R.id.nd_title_bar_button_left) {
                    view.setText(imgId);
                }
                // The listener goes to mActionView rather than to view; hiding a side leaves the
                // listener as it was.
                mActionView.setOnClickListener(l);
            }
        }
    }

    public void setTitleText(String txt) {
        mTitle.setText(txt);
    }
}
