package com.nd.commplatform.parcel;

import com.nd.commplatform.entry.NdFriendAppInfo;
import com.nd.commplatform.widget.NdAppListItem;

/**
 * A row of a friend's applications.
 */
public class GameThread extends BaseItemHolder {
	final NdAppListItem itemView;

	public GameThread(NdAppListItem itemView) {
		this.itemView = itemView;
	}

	public void bind(NdFriendAppInfo info) {
		itemView.nameView.setText(String.valueOf(info.getAppInfo().getAppId()));
		setLoaded(true);
	}

	public void reset() {
		itemView.nameView.setText(null);
		setLoaded(false);
	}
}
