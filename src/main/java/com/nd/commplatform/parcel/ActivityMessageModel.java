package com.nd.commplatform.parcel;

/**
 * What a feed row reads of its entry: sender, label (portrait checksum), summary, text and the
 * tags still to be filled in.
 */
public abstract class ActivityMessageModel {
	protected Object message;

	public void setMessage(Object message) {
		this.message = message;
	}

	public abstract String getLabel();

	public abstract void setLabel(String label);

	public abstract void applyTag(ActivityMessageTag tag);

	public abstract String getSummary();

	public abstract String getNickName();

	public abstract String getUin();

	public abstract CharSequence getText();

	public abstract ActivityMessageTag[] getTags();
}
