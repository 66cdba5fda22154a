/*
 * An ActivityMessage holding one untyped List of items, stored and returned as given.
 */
package com.nd.commplatform.parcel;

import java.util.List;

public class NdUserGroupListModel extends ActivityMessage {

	protected List items;

	public List getItems() {
		return this.items;
	}

	public void setItems(List groups) {
		this.items = groups;
	}
}
