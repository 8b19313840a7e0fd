/*
 * Owns the outer frame inflated from nd_frame: a title bar plus a content area that hosts one
 * NdFrameInnerContent at a time. attach swaps the hosted panel, registers this helper as its
 * outer-frame listener, and refreshes the title bar from the panel's fields. Afterwards the panel
 * calls back through onLoad, onUpdateTitleBar and onUpdateBottomBar. Loading is shown by a large
 * progress bar added as a separate window through WindowManager. init must run before attach or
 * any update, because the views are null until then, and destory removes the progress window.
 */
package com.nd.hwsdk.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.r.R;

public class NdPlatformPanelHelper implements NdFrameInnerContent.OnUpdateContentOuterFrameListener,
        View.OnClickListener {
    private static final String TAG = "NdPlatformPanelHelper";
    private RelativeLayout mContent;
    private View mWindow;
    private NdTitleBar mTitleBar;

    // 展示进度条等待的效果
    private ProgressBar mProgerssBar;
    private WindowManager.LayoutParams mLayoutParams;
    private WindowManager mWindowManager;

    // content的上下文环境
    private Context mCtx;

    public void init(Context aCtx) {
        mCtx = aCtx;
        // The views and the overlay are created only once; later calls just replace the stored
        // context.
        if (mWindow == null) {
            LayoutInflater inflater = LayoutInflater.from(aCtx);
            // 初始化窗体
            mWindow = inflater.inflate(R.layout.nd_frame, null);
            mTitleBar = (NdTitleBar) mWindow.findViewById(R.id.nd_titlepanel);
            mContent = (RelativeLayout) mWindow.findViewById(R.id.nd_content);

            // The overlay window wraps its content and is neither focusable nor touchable, so
            // input passes to the windows beneath it.
            mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);

            mWindowManager = (WindowManager) mCtx.getSystemService(Context.WINDOW_SERVICE);
            mProgerssBar = new ProgressBar(mCtx, null, android.R.attr.progressBarStyleLarge);
            mProgerssBar.setIndeterminate(true);
            // Starts hidden; onLoad shows it.
            mProgerssBar.setVisibility(View.INVISIBLE);
            mProgerssBar.setIndeterminateDrawable(mProgerssBar.getContext().getResources()
                    .getDrawable(R.drawable.nd_progress_large));
            try {
                // Adding the overlay can fail, for example with an invalid window token; the error
                // is logged and the overlay is dropped.
                mWindowManager.addView(mProgerssBar, mLayoutParams);

            } catch (Exception e) {
                e.printStackTrace();
                mProgerssBar = null;
            }
        }
    }

    public NdTitleBar getTitleBar() {
        return mTitleBar;
    }

    public void setCategory(int aCategory) {
    }

    public void attach(NdFrameInnerContent aPanel, boolean aIsNewPanel, int aCallBy) {
        NdFrameInnerContent content = getCurrentContent();
        // getCurrentContent is non-null only when there is exactly one child, so existing content
        // is cleared only in that case.
        if (content != null) {
            mContent.removeAllViews();
        }

        // With a null panel, the old content is still removed, but the title bar is left as it
        // was.
        if (aPanel != null) {
            aPanel.setHelper(this);
            mContent.addView(aPanel, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));

            // A reattached panel keeps the listener it received when it was first attached.
            if (aIsNewPanel) {
                aPanel.setOnUpdateContentOuterFrameListener(this);
            }

            // initContent pushes the load state and params through this helper before the panel's
            // own initialization.
            aPanel.initContent(aIsNewPanel, aCallBy);

            // The title bar is refreshed after the panel has initialized, so title fields set
            // during initialization are picked up.
            updateOuterFrame();
        }
    }

    public void setNewMessageCount(int aMyMsgCount, int aSysMsgCount) {
        NdFrameInnerContent content = getCurrentContent();
        if (content != null) {
            // The counts are not used here; the current panel is only asked to reread its params.
            content._notifyParam();
        }
    }

    public void clearMyMsg() {
    }

    public void clearSysMsg() {
    }

    public int[] getMsgCount() {
        return null;
    }

    private void updateTitleBar(NdFrameInnerContent aPanel) {
        // Title bar contents come entirely from the panel's protected fields; a disabled title bar
        // hides the whole bar.
        if (!aPanel.mTitleBarEnable) {
            mTitleBar.setVisibility(View.GONE);
        } else {
            mTitleBar.setVisibility(View.VISIBLE);

            if (!aPanel.mLeftBtnEnable) {
                mTitleBar.setLeftRegion(false, null, null);
            } else {
                if (aPanel.mLeftAction != null) {
                    mTitleBar.setLeftRegion(true, mCtx.getString(R.string.nd_topbar_ret), aPanel.mLeftAction);
                } else {
                    // Without a panel action, the return button falls back to this helper's
                    // onClick.
                    mTitleBar.setLeftRegion(true, mCtx.getString(R.string.nd_topbar_ret), this);
                }
            }
            mTitleBar.setTitleText(aPanel.mTitle);

            if (!aPanel.mRightBtnEnable) {
                mTitleBar.setRightRegion(false, null, null);
            } else {
                // The right button's text and action are taken from the panel as given, including
                // null.
                mTitleBar.setRightRegion(true, aPanel.mRightBtnTxt, aPanel.mRightAction);
            }
        }
    }

    private NdFrameInnerContent getCurrentContent() {
        NdFrameInnerContent content = null;
        int count = mContent.getChildCount();
        if (1 == count) {
            // This cast expects the content area to hold only NdFrameInnerContent children; any
            // other lone child makes it throw ClassCastException.
            content = (NdFrameInnerContent) mContent.getChildAt(0);
        }
        return content;
    }

    private void updateBottomBar(NdFrameInnerContent aPanel) {
    }

    protected void updateOuterFrame() {
        int count = mContent.getChildCount();
        if (count <= 0) {
            mTitleBar.setVisibility(View.GONE);
        } else {
            NdFrameInnerContent content = getCurrentContent();
            if (content != null) {
                updateTitleBar(content);
                updateBottomBar(content);
            }
        }
    }

    public View getWindow() {
        return mWindow;
    }

    @Override
    public void onLoad(boolean aStart) {
        if (mProgerssBar != null) {
            // A start while the bar is already visible returns early and skips the relayout.
            if (aStart && mProgerssBar.getVisibility() == View.VISIBLE)
                return;
            mProgerssBar.setVisibility(aStart ? View.VISIBLE : View.INVISIBLE);
            if (aStart) {
                // Only a start relayouts the overlay window; a stop just hides it.
                mWindowManager.updateViewLayout(mProgerssBar, mLayoutParams);
            }
        }
    }

    @Override
    public void onUpdateBottomBar() {
        NdFrameInnerContent content = getCurrentContent();
        if (content != null) {
            updateBottomBar(content);
        }
    }

    @Override
    public void onUpdateTitleBar() {
        NdFrameInnerContent content = getCurrentContent();
        if (content != null) {
            updateTitleBar(content);
        }
    }

    @Override
    public void onClick(View v) {
        // Also serves as the fallback return-button action; it calls UtilControlView.showPreView
        // with null whichever view was clicked.
        UtilControlView.showPreView(null);
    }

    /**
     * 回收资源，以免内存泄露
     */
    public void destory() {
        if (mProgerssBar != null) {
            // Removal assumes the view was added in init; a failed add leaves it null.
            mWindowManager.removeView(mProgerssBar);
        }
        // Cleared in every case, so a second call skips removeView.
        mProgerssBar = null;
    }
}
