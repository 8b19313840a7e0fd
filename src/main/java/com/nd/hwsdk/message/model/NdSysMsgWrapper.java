/*
 * Adapts a server SysMsgInfo for the list and detail views. At construction, it walks the
 * message's tag list once: it joins every tag's display text into one string, and turns action
 * tags into NdSysMsgAction objects by command id. Most other getters read straight through to the
 * SysMsgInfo and its app info. updateContent sets new message content and repeats the parse; the
 * view layers read getDisplayText, getActions and the read status from here.
 */
package com.nd.hwsdk.message.model;

import android.content.Context;

import com.nd.hwsdk.entry.SysMsgInfo;
import com.nd.hwsdk.entry.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装系统消息的数据类
 */
public class NdSysMsgWrapper {

    /**
     * 系统消息信息
     */
    private SysMsgInfo mSysMsgInfo;

    /**
     * 上下文
     */
    private Context mCtx;

    /**
     * 原始字符串
     */
    private String mDisplayText;

    /**
     * 动作列表
     */
    private List<NdSysMsgAction> mActions;

    /**
     * @param info
     * @param ctx
     */
    public NdSysMsgWrapper(SysMsgInfo info, Context ctx) {
        mSysMsgInfo = info;
        mCtx = ctx;
        // Parsing happens now, so the display text and actions are ready before any view asks for
        // them.
        initDisplayText();
    }

    /**
     * get name
     * @return
     */
    public String getName() {
        return mSysMsgInfo.getAppInfo().getAppName();
    }

    /**
     * get context
     * @return
     */
    public Context getContext() {
        return mCtx;
    }

    /**
     * is new msg or not
     * @return
     */
    public boolean isRead() {
        // True means the message has been read. setRead sets the same flag to true, and the list
        // shows "new" when it is false.
        return mSysMsgInfo.isStatus();
    }

    /**
     * get time
     * @return
     */
    public String getTime() {
        return mSysMsgInfo.getSendTime();
    }

    /**
     * set to read
     */
    public void setRead() {
        mSysMsgInfo.setStatus(true);
    }

    /**
     * get app id
     * @return
     */
    public String getAppId() {
        // The app id comes from the app info as a number and is turned into its decimal string
        // here.
        return String.valueOf(mSysMsgInfo.getAppInfo().getAppId());
    }

    /**
     * get app icon checksum
     * @return
     */
    public String getAppChecksum() {
        return mSysMsgInfo.getAppInfo().getCheckSum();
    }

    /**
     *
     * @param checksum
     */
    public void setAppChecksum(String checksum) {
        mSysMsgInfo.getAppInfo().setCheckSum(checksum);
    }

    /**
     * init display text
     */
    public void initDisplayText() {
        // Actions are cleared first so a re-parse does not duplicate them. If mDisplayText is
        // still set, the parse below is skipped and the list is only emptied; updateContent
        // therefore resets the text to null before calling this.
        if (null != mActions) {
            mActions.clear();
        }
        if (null == mDisplayText) {
            List<Tag> list = mSysMsgInfo.getMsgContent().getTagList();
            StringBuilder sb = new StringBuilder();
            int size = list.size();
            // Tags are handled in list order. Tags "Visit " and "[Open]" give the text "Visit
            // [Open]", and an action for each action tag is appended in the same order.
            for (int i = 0; i < size; i++) {
                Tag tag = list.get(i);
                sb.append(tag.getDisplayText());
                NdSysMsgAction action = getAction(this, tag);
                if (null != action) {
                    if (null == mActions) {
                        // The list is created only on the first action, so a message without
                        // action tags keeps mActions null. Callers must allow for getActions
                        // returning null, as isAction does.
                        mActions = new ArrayList<NdSysMsgAction>();
                    }
                    mActions.add(action);
                }
            }
            if (sb.length() > 0) {
                mDisplayText = sb.toString();
            }
            // An empty tag list, or tags whose texts are all empty, yields "" rather than null.
            if (null == mDisplayText) {
                mDisplayText = "";
            }
        }
    }

    /**
     * 获取显示字符串
     * @return
     */
    public String getDisplayText() {
        return mDisplayText;
    }

    /**
     * get actions
     * @return
     */
    public List<NdSysMsgAction> getActions() {
        return mActions;
    }

    /**
     * get system msg info tags
     * @return
     */
    public List<Tag> getTags() {
        return mSysMsgInfo.getMsgContent().getTagList();
    }

    /**
     *  是否存在action
     * @return
     */
    public boolean isAction() {
        if (null != mActions && mActions.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * get action
     * @param wrapper
     * @param tag
     * @return
     */
    private static NdSysMsgAction getAction(NdSysMsgWrapper wrapper, Tag tag) {
        // Tags not flagged as actions never produce an action, whatever their command id.
        boolean ret = tag.isAction();
        if (!ret) {
            return null;
        }
        NdSysMsgAction action = null;
        int cmd = tag.getCmdId();
        // Commands 1, 2 and 4 map to user, app and substitute-pay actions. Command 101 and any
        // other id return null.
        switch(cmd) {
            case 1:
                action = new NdSysMsgUserAction(wrapper, tag);
                break;
            case 2:
                action = new NdSysMsgAppAction(wrapper, tag);
                break;
            case 4:
                action = new NdSysMsgSubstitutePayAction(wrapper, tag);
                break;
            case 101:
                List<String> params = tag.getParams();
                int size = params.size();
                if (size > 0) {
                    // 解析参数，但不生成动作
                    Integer.parseInt(params.get(0));
                }
                break;
        }
        return action;
    }

    /**
     * 更新系统消息内容
     * @param txt
     */
    public void updateContent(String txt) {
        //更新内容
        mDisplayText = null;
        // The new text is stored on the same content object whose tag list initDisplayText reads
        // next.
        mSysMsgInfo.getMsgContent().setContent(txt);
        //重新解析
        initDisplayText();
    }
}
