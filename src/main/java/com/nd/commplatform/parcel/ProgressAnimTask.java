package com.nd.commplatform.parcel;

import com.nd.commplatform.entry.NdAppAchieveInfo;
import com.nd.commplatform.widget.NdUserListItem;

/**
 * A row of the achievement list: the achievement, and under it its progress, the current value out of
 * the value that completes it.
 */
public class ProgressAnimTask extends UserItemHolder {

	public ProgressAnimTask(NdUserListItem itemView, BaseUserInfoBinder binder) {
		super(itemView, binder);
	}

	/** withProgress adds the progress to the line under the name. */
	public void bind(NdAppAchieveInfo info, boolean withProgress) {
		bind(info);
		if (withProgress && info.currentValue != null) {
			itemView.descView.setText(info.currentValue + "/" + info.completValue);
		}
	}
}
