/*
 * Detail page for a system message that has action links. A static entry point puts the wrapper
 * into a ContentMessage and asks the view controller to show this page. On first init, the page
 * takes the wrapper back out and removes the message. It then fills the app header, the text and
 * time, and one full-width button per action; a button click runs that action with this page as
 * its container.
 */
package com.nd.hwsdk.message.views;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hwsdk.controlcenter.ConstantMessageId;
import com.nd.hwsdk.controlcenter.ContentMessage;
import com.nd.hwsdk.controlcenter.UtilControlView;
import com.nd.hwsdk.message.model.NdSysMsgAction;
import com.nd.hwsdk.message.model.NdSysMsgWrapper;
import com.nd.hwsdk.message.widget.NdSysMessageAppView;
import com.nd.hwsdk.message.widget.NdSysMessageAppViewHolder;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.NdFrameInnerContent;

import java.util.List;

/**
 * 带有动作链接的系统通知详细页面
 */
public class NdSysMsgDetailActionView extends NdFrameInnerContent {

    /**
     * 带有动作的系统通知消息
     */
    private NdSysMsgWrapper mWrapper;

    /**
     * 应用的header view
     */
    private NdSysMessageAppView mHeaderView;

    /**
     * 系统消息的内容
     */
    private TextView mContent;

    /**
     * 系统消息的时间
     */
    private TextView mTime;

    /**
     * 应用header holder
     */
    private NdSysMessageAppViewHolder mHeaderHolder;

    /**
     * 动作列表
     */
    private LinearLayout mActionRl;

    /**
     * 动态参数名称
     */
    private static final String Key = "Key";

    /**
     * @param ctx
     */
    public NdSysMsgDetailActionView(Context ctx) {
        super(ctx);
    }

    @Override
    protected void _initContent(boolean isInit, int prevViewID) {
        // Content is built only on first init, and only if a wrapper was passed in. Otherwise the
        // page stays empty.
        if (isInit) {
            initIncomingParam();
            if (null != mWrapper) {
                initHeader();
                initContent();
                initAction();
            }
        }
    }

    /**
     * init header
     */
    private void initHeader() {
        mHeaderHolder = new NdSysMessageAppViewHolder(mHeaderView, mWrapper);
        mHeaderHolder.show();
    }

    /**
     * init action
     */
    private void initAction() {
        mActionRl.setOrientation(LinearLayout.VERTICAL);
        List<NdSysMsgAction> actionList = mWrapper.getActions();
        // The wrapper must have at least one action. getActions returns null for messages without
        // action tags, and this call would then fail.
        int size = actionList.size();
        for (int i = 0; i < size; i++) {
            NdSysMsgAction action = actionList.get(i);
            Button btn = new Button(super.getContext());
            btn.setGravity(Gravity.CENTER);
            btn.setBackgroundResource(R.drawable.nd_button_action);
            btn.setText(action.getActionName());
            btn.setTextColor(super.getResources().getColor(R.color.nd_black));
            // The action is stored on the button, so the click handler takes it from the clicked
            // view instead of capturing the loop variable.
            btn.setTag(action);
            btn.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NdSysMsgAction action = (NdSysMsgAction) view.getTag();
                    // The page itself is passed as the action's container.
                    action.doAction(NdSysMsgDetailActionView.this);
                }
            });
            LinearLayout.LayoutParams param
                    = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 5-pixel bottom margin separates stacked buttons.
            param.setMargins(0, 0, 0, 5);
            btn.setLayoutParams(param);
            mActionRl.addView(btn);
        }
    }

    /**
     * init content
     */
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
    protected View inflate(LayoutInflater mInflater) {
        return mInflater.inflate(R.layout.nd_sysmessage_detail_action, null);
    }

    @Override
    protected void initView(View rootView) {
        mHeaderView = (NdSysMessageAppView)findViewById(R.id.nd_sysmessage_head_layout);
        mContent = (TextView)findViewById(R.id.nd_sysmessge_content);
        // This transformation hides carriage-return characters in the message text.
        mContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        mTime = (TextView)findViewById(R.id.nd_sysmessge_time);
        mActionRl = (LinearLayout)findViewById(R.id.nd_sysmessage_action_rl);
    }

    /**
     * init incoming param
     */
    private void initIncomingParam() {
        ContentMessage msg = UtilControlView.getMessage(ConstantMessageId.NdSysMsgDetailActionView_Params);
        if (null != msg) {
            // The wrapper is stored under the same Key that showSysMsgDetailActionView uses.
            mWrapper = (NdSysMsgWrapper) msg.get(Key);
        }
        //释放控制权
        UtilControlView.removeMessage(ConstantMessageId.NdSysMsgDetailActionView_Params);
    }

    /**
     *
     * @param wrapper
     */
    public static void showSysMsgDetailActionView(NdSysMsgWrapper wrapper) {
        ContentMessage msg = new ContentMessage(ConstantMessageId.NdSysMsgDetailActionView_Params);
        msg.put(Key, wrapper);
        // The wrapper travels as a ContentMessage under NdSysMsgDetailActionView_Params, which
        // initIncomingParam reads and then removes.
        UtilControlView.showView(126, msg);
    }

}
