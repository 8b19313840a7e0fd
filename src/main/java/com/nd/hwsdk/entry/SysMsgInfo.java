/*
 * One system message with its id, sending application, content, send time and read flag, each set
 * and read through plain accessors.
 */
package com.nd.hwsdk.entry;

/**
 * 系统消息
 */
public class SysMsgInfo {
	private String msgId;
	/** 发送方应用 */
	private BaseAppInfo appInfo;
	/**
	 * MsgContent parses its tag list when its content is set, so the message held here is already
	 * split into tags.
	 */
	private MsgContent msgContent;
	private String sendTime;
	/** true = 已读 */
	private boolean status;

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public BaseAppInfo getAppInfo() {
		return appInfo;
	}

	public void setAppInfo(BaseAppInfo appInfo) {
		this.appInfo = appInfo;
	}

	public MsgContent getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(MsgContent msgContent) {
		this.msgContent = msgContent;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}
