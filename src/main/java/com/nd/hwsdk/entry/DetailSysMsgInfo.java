/*
 * Bundles a message id string with a title and a body, both held as MsgContent objects. All three
 * fields start null and are set and read through plain accessors without checks.
 */
package com.nd.hwsdk.entry;

public class DetailSysMsgInfo {
	private String msgId;
	private MsgContent msgTitle;
	private MsgContent msgContent;

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public MsgContent getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(MsgContent msgTitle) {
		this.msgTitle = msgTitle;
	}

	public MsgContent getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(MsgContent msgContent) {
		this.msgContent = msgContent;
	}
	
}
