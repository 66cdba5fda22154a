package com.nd.commplatform.parcel;

/**
 * A link in a feed entry: its key, the text it shows and the value the server gave it.
 */
public class ActivityLinkItem {
	private String key;
	private String value;
	private String displayText;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDisplayText() {
		return displayText;
	}

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}
}
