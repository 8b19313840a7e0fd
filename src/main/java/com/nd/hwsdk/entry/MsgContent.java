package com.nd.hwsdk.entry;

import java.util.ArrayList;
import java.util.List;

/**
 * Message text that may hold tags (&lt;U...&gt;...&lt;/U&gt;); the tag list is parsed
 * whenever the content is set.
 */
public class MsgContent {
	private String content;
	private List<Tag> tagList = new ArrayList<Tag>();

	public void setContent(String content) {
		this.content = content;
		tagList = (content == null) ? new ArrayList<Tag>() : Tag.parse(content);
	}

	/** 内容解析出的标签列表, never null */
	public List<Tag> getTagList() {
		return tagList;
	}
}
