/*
 * Shows the detail page for a system message that carries no action. showSysMsgDetailNoActionView
 * packs the message wrapper into a ContentMessage under a fixed key and asks UtilControlView to
 * show the page. When a new instance builds its content, it reads that message back, removes it,
 * and fills the header row, body and time from the wrapper. initView must have bound mHeaderView,
 * mContent and mTime before _initContent runs, because the fill steps write straight into them.
 */
package com.nd.hwsdk.message.views;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.message.model.NdSysMsgWrapper;
import com.nd.hwsdk.message.widget.NdSysMessageAppView;
import com.nd.hwsdk.message.widget.NdSysMessageAppViewHolder;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.NdFrameInnerContent;

public class NdSysMsgDetailNoActionView extends NdFrameInnerContent {
    /**
     * The same key is used to store the wrapper in showSysMsgDetailNoActionView and to read it in
     * initIncomingParam, so the two must stay in step.
     */
    private static final String Key = "Key";

    private NdSysMessageAppView mHeaderView;
    private TextView mContent;
    private TextView mTime;

    private NdSysMsgWrapper mWrapper;

    private NdSysMessageAppViewHolder mHeaderHolder;

    public NdSysMsgDetailNoActionView(Context context) {
        super(context);
    }

    @Override
    protected void _initContent(boolean isNew, int fromVId) {
        // Parameters are read only when the content is new; a reused instance keeps what it
        // already shows. A null wrapper leaves the widgets empty.
        if (isNew) {
            initIncomingParam();
            if (mWrapper != null) {
                initHeader();
                initContent();
            }
        }
    }

    private void initHeader() {
        // The holder fills the app name and icon of the header row and decides whether the row
        // reacts to clicks.
        mHeaderHolder = new NdSysMessageAppViewHolder(mHeaderView, mWrapper);
        mHeaderHolder.show();
    }

    private void initContent() {
        mContent.setText(mWrapper.getDisplayText());

        mTime.setText(mWrapper.getTime());
    }

    @Override
    protected void configureFrameView() {
        Context ctx = super.getContext();
        mTitleBarEnable = true;
        mLeftBtnEnable = true;
        mTitle = ctx.getString(R.string.nd_sys_message_detail_title);
        mRightBtnEnable = false;
        mRightBtnTxt = null;
        mRightAction = null;
        mIsBottomBarEnable = true;
        mIsContentScroll = false;
    }

    @Override
    protected View inflate(LayoutInflater inflater) {
        return inflater.inflate(R.layout.nd_sysmessage_detail_no_action, null);
    }

    @Override
    protected void initView(View v) {
        mHeaderView = (NdSysMessageAppView) findViewById(R.id.nd_sysmessage_head_layout);

        mContent = (TextView) findViewById(R.id.nd_sysmessge_content);
        // Hides carriage-return characters in the displayed message body.
        mContent.setTransformationMethod(HideReturnsTransformationMethod
                .getInstance());

        mTime = (TextView) findViewById(R.id.nd_sysmessge_time);
    }

    private void initIncomingParam() {
        ContentMessage contentMsg = UtilControlView.getMessage(ConstantMessageId.NdSysMsgDetailNoActionView_Params);
        if (contentMsg != null) {
            mWrapper = (NdSysMsgWrapper) contentMsg.get(Key);
        }
        // The message is removed even when none was found, so the parameters are consumed once. A
        // later instance finds nothing unless showSysMsgDetailNoActionView queues a fresh message.
        UtilControlView.removeMessage(ConstantMessageId.NdSysMsgDetailNoActionView_Params);
    }

    /**
     * 跳转到系统消息详情页(无Action)
     */
    public static void showSysMsgDetailNoActionView(NdSysMsgWrapper data) {
        ContentMessage incomingMessage = new ContentMessage(ConstantMessageId.NdSysMsgDetailNoActionView_Params);
        incomingMessage.put(Key, data);
        // The wrapper reaches the page only through the message queued above, so it must be put
        // there before showView is called.
        UtilControlView.showView(125, incomingMessage);
    }
}
