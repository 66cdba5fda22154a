package com.nd.commplatform.parcel;

import android.view.Gravity;

import com.nd.commplatform.widget.NdMessageRecordListItem;

/**
 * A message of a chat: the user's own messages on the right, received ones on the left.
 */
public class ChatItemHolder extends BaseItemHolder {
	final NdMessageRecordListItem itemView;

	public ChatItemHolder(NdMessageRecordListItem itemView) {
		this.itemView = itemView;
	}

	public void setSendTime(String time) {
		itemView.timeView.setText(time);
	}

	public void setSentContent(String text) {
		itemView.contentView.setGravity(Gravity.RIGHT);
		itemView.contentView.setText(text);
	}

	public void setReceivedContent(String text) {
		itemView.contentView.setGravity(Gravity.LEFT);
		itemView.contentView.setText(text);
	}
}
