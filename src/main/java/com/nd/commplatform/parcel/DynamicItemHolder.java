package com.nd.commplatform.parcel;

import com.nd.commplatform.widget.NdUserFangleExtItem;

/**
 * A row of an activity feed, read through its model.
 */
public class DynamicItemHolder extends BaseItemHolder {
	final NdUserFangleExtItem itemView;
	final ActivityMessageModel model;

	public DynamicItemHolder(NdUserFangleExtItem itemView, ActivityMessageModel model) {
		this.itemView = itemView;
		this.model = model;
	}

	public void bind(ActivityMessage message) {
		model.setMessage(message);
		itemView.nameView.setText(model.getNickName());
		itemView.textView.setText(model.getText() != null ? model.getText() : model.getSummary());
		itemView.timeView.setText(message.getSendTime());
		setLoaded(true);
	}

	public void clear() {
		model.setMessage(null);
		itemView.nameView.setText(null);
		itemView.textView.setText(null);
		itemView.timeView.setText(null);
		setLoaded(false);
	}
}
