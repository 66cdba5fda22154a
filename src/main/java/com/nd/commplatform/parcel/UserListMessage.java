package com.nd.commplatform.parcel;

import java.util.List;

/**
 * A feed entry about users (type 1), listing them.
 */
public class UserListMessage extends ActivityMessage {
	private List<ActivityUser> items;

	public List<ActivityUser> getItems() {
		return items;
	}

	public void setItems(List<ActivityUser> items) {
		this.items = items;
	}
}
