package com.nd.commplatform.parcel;

import java.util.List;

/**
 * A feed entry with links (types 10001 to 10009).
 */
public class LinkListMessage extends ActivityMessage {
	private List<ActivityLinkItem> items;

	public List<ActivityLinkItem> getItems() {
		return items;
	}

	public void setItems(List<ActivityLinkItem> items) {
		this.items = items;
	}
}
