package com.nd.commplatform.entry;

import java.util.List;

/**
 * The content of a message: its text, and the tags (names, links) of a feed entry.
 */
public class NdMsgContent {

	public String content;

	public List<NdTag> tagList;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<NdTag> getTagList() {
		return tagList;
	}
}
