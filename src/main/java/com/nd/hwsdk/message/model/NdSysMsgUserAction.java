/*
 * Action for tag command 1. It reads a user uin from the tag's first parameter at click time, and
 * labels its button with the tag text inside a string resource.
 */
package com.nd.hwsdk.message.model;

import com.nd.hwsdk.entry.Tag;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.NdFrameInnerContent;

import java.util.List;

/**
 * user action
 */
public class NdSysMsgUserAction extends NdSysMsgAction {

    /**
     * 用户uin
     */
    private String mUin;

    /**
     * @param wrapper
     * @param tag
     */
    public NdSysMsgUserAction(NdSysMsgWrapper wrapper, Tag tag) {
        super(wrapper, tag);
    }

    @Override
    public void doAction(NdFrameInnerContent container) {
        // The uin is resolved lazily on each click. A missing or empty parameter list leaves mUin
        // null, and the click does nothing.
        init();
        if (null == mUin) {
            return;
        }
        //TODO 待做
    }

    /**
     * init data
     */
    private void init() {
        List<String> params = mTag.getParams();
        if (null != params && params.size() >= 1) {
            mUin = params.get(0);
        }
    }

    @Override
    public String getActionName() {
        String actionName = super.getActionName();
        // This uses nd_activity_action_btn_txt_1, while the app action uses txt_2, so the two
        // kinds get distinct labels around the same tag text.
        return mWrapper.getContext()
                .getString(R.string.nd_activity_action_btn_txt_1, actionName);
    }

}
