/*
 * Action for tag command 2, built by NdSysMsgWrapper.getAction. Its first tag parameter is read
 * once, at construction, as an application id. Its button label is the tag text inserted into a
 * string resource.
 */
package com.nd.hwsdk.message.model;

import com.nd.hwsdk.entry.Tag;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.NdFrameInnerContent;

import java.util.List;

/**
 * system message app action
 */
public class NdSysMsgAppAction extends NdSysMsgAction {

    /**
     * 应用id
     */
    private String mAppId;

    /**
     * @param wrapper
     * @param tag
     */
    public NdSysMsgAppAction(NdSysMsgWrapper wrapper, Tag tag) {
        super(wrapper, tag);
        // Parsing happens here, not at click time, so mAppId is fixed for the action's lifetime.
        init();
    }

    @Override
    public void doAction(NdFrameInnerContent container) {
        if (null == mAppId) {
            return;
        }
        //TODO 待做
    }

    /**
     * init data
     */
    private void init() {
        List<String> params = mTag.getParams();
        // Only the first parameter is used. A null or empty list leaves mAppId null, and doAction
        // then returns at once.
        if (null != params && params.size() >= 1) {
            mAppId = params.get(0);
        }
    }

    @Override
    public String getActionName() {
        String actionName = super.getActionName();
        // The tag text becomes the format argument of nd_activity_action_btn_txt_2, so the label
        // is resource text plus the tag's own text.
        return mWrapper.getContext()
                .getString(R.string.nd_activity_action_btn_txt_2, actionName);
    }

}
