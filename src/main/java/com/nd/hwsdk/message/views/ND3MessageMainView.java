/*
 * Top page of the message section. It hosts a system-message list inside a root layout and offers
 * refresh and back buttons. The frame passes a message-count array through notifyParam, and index
 * 1 of it seeds the list's count of new system messages. Each time the list loads or reloads, that
 * count is handed over first, the helper's system-message counter is cleared, and the local count
 * is zeroed.
 */
package com.nd.hwsdk.message.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.NdFrameInnerContent;
import com.nd.hwsdk.widget.NdPlatformPanelHelper;

/**
 * 消息主页
 */
public class ND3MessageMainView extends NdFrameInnerContent {

    /**
     * root view
     */
    private RelativeLayout mRootRl;

    /**
     * 系统消息列表
     */
    private NdSysMessageList mSysMessageList;

    /**
     * rlayout params
     */
    private RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT
    );

    /**
     * 新消息数目
     */
    private int[] mNewMsgCount;

    /**
     * 刷新
     */
    private Button mRefresh;

    /**
     * 返回
     */
    private Button mBack;

    /**
     * @param ctx
     */
    public ND3MessageMainView(Context ctx) {
        super(ctx);
    }

    @Override
    protected void _initContent(boolean isInit, int prevViewID) {
        // The first entry builds and attaches the list. Later entries only redraw rows, for
        // example to show read state changed in the detail view.
        if (isInit) {
            showSysMessage();
        } else {
            mSysMessageList.refresh();
        }
    }

    @Override
    protected void configureFrameView() {
        // No title bar or side buttons. The bottom bar is kept, and the content does not scroll.
        mTitleBarEnable = false;
        mLeftBtnEnable = false;
        mRightBtnEnable = false;
        mRightBtnTxt = null;
        mRightAction = null;
        mIsBottomBarEnable = true;
        mIsContentScroll = false;
    }

    @Override
    protected View inflate(LayoutInflater mInflater) {
        return mInflater.inflate(R.layout.nd_user_message_switcher, null);
    }

    @Override
    protected void initView(View rootView) {
        mRootRl = (RelativeLayout)rootView.findViewById(R.id.nd_message_content);
        mRefresh = (Button)rootView.findViewById(R.id.nd_message_refresh_btn);
        mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reload refetches data rather than just redrawing rows.
                reload();
            }
        });
        mBack = (Button)rootView.findViewById(R.id.nd_message_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null is passed to showPreView when returning to the previous view.
                UtilControlView.showPreView(null);
            }
        });
    }

    /**
     * 重新加载
     */
    private void reload() {
        // Does nothing until showSysMessage has created the list.
        if (null == mSysMessageList) {
            return;
        }
        if (null != mNewMsgCount) {
            // The count must reach the list before reload, because convertFrom uses it to mark the
            // first N rows unread. For example, a count of 3 marks the top three fetched messages
            // unread.
            mSysMessageList.updateNewMsgCount(mNewMsgCount[1]);
        }
        mSysMessageList.reload();
        mContentHelper.clearSysMsg();
        if (null != mNewMsgCount) {
            // Zeroing afterward stops the next reload from marking the same rows new again.
            mNewMsgCount[1] = 0;
        }
    }

    /**
     * 显示系统消息列表
     */
    private void showSysMessage() {
        // The list is created once and kept. Later calls reuse it instead of starting a second
        // fetch.
        if (null == mSysMessageList) {
            mSysMessageList = new NdSysMessageList(super.getContext());
            mSysMessageList.setContainer(this);
            if (null != mNewMsgCount) {
                mSysMessageList.updateNewMsgCount(mNewMsgCount[1]);
            }
            // The list passes itself as the NdListViewWrapper, so it both shows and requests its
            // own pages.
            mSysMessageList.startToFillData(mSysMessageList);
            mContentHelper.clearSysMsg();
            if (null != mNewMsgCount) {
                mNewMsgCount[1] = 0;
            }
        }
        // This addView sits outside the null check, so it runs on each call.
        mRootRl.addView(mSysMessageList, mParams);
    }

    @Override
    protected void notifyParam(NdPlatformPanelHelper helper) {
        // The array reference is kept as given. Reads and writes of index 1 go to whatever array
        // the helper returned.
        mNewMsgCount = helper.getMsgCount();
    }
}
