/*
 * Base for actions that answer the server with a text reply. It keeps the lazily built reply
 * string and a pending flag that subclasses toggle while waiting on the server.
 */
package com.nd.hwsdk.message.model;

import com.nd.hwsdk.entry.Tag;

import java.util.List;

/**
 * 需要人工回复的处理
 */
public abstract class NdSysMsgServerEndAction extends NdSysMsgAction {

    /**
     * 待回复字符串
     */
    protected String mReplyText;

    /**
     * 服务器超时询问是否处于等待状态
     */
    protected boolean mPending;

    /**
     * @param wrapper
     * @param tag
     */
    public NdSysMsgServerEndAction(NdSysMsgWrapper wrapper, Tag tag) {
        super(wrapper, tag);
        // A new action never starts in the waiting state.
        mPending = false;
    }

    /**
     * init reply text
     */
    protected void initReplyText() {
        // The reply is built once and cached, so later calls reuse the first result even if the
        // tag changes.
        if (null == mReplyText) {
            StringBuilder sb = new StringBuilder();
            sb.append(String.valueOf(mTag.getCmdId()));
            List<String> params = mTag.getParams();
            // Each parameter is appended after a "|" separator. Command 5 with params ["a","b"]
            // yields "5|a|b"; an empty list yields just "5".
            for (String param : params) {
                sb.append("|");
                sb.append(param);
            }
            mReplyText = sb.toString();
        }
    }

    /**
     * 是否处于等待状态
     * @return
     */
    protected boolean isPending() {
        return mPending;
    }

    /**
     * 设置等待状态
     * @param pending
     */
    protected void setPending(boolean pending) {
        mPending = pending;
    }
}
