/*
 * Base for a clickable action built from one tag of a system message. Each subclass keeps the
 * owning wrapper and its tag, and implements doAction against the content view that hosts it. By
 * default, the button label is the tag's display text.
 */
package com.nd.hwsdk.message.model;

import com.nd.hwsdk.entry.Tag;
import com.nd.hwsdk.widget.NdFrameInnerContent;

public abstract class NdSysMsgAction {

    /**
     * wrapper
     */
    protected NdSysMsgWrapper mWrapper;

    /**
     * tag
     */
    protected Tag mTag;

    /**
     * @param wrapper
     * @param tag
     */
    public NdSysMsgAction(NdSysMsgWrapper wrapper, Tag tag) {
        mWrapper = wrapper;
        mTag = tag;
    }

    /**
     * 执行动作
     * @param container
     */
    public abstract void doAction(NdFrameInnerContent container);

    /**
     * get name
     * @return
     */
    public String getActionName() {
        // Subclasses that override this still start from this text and wrap it in a formatted
        // string resource.
        return mTag.getDisplayText();
    }
}
