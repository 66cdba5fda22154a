package com.nd.commplatform.parcel;

/**
 * A feed entry as the pages show it: its type, sender, time, the summary of its tags and the text
 * a renderer makes of it.
 */
public class ActivityMessage {
	private int type;
	private ActivityUser user;
	private String sendTime;
	private String summary;
	private String text;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ActivityUser getUser() {
		return user;
	}

	public void setUser(ActivityUser user) {
		this.user = user;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
