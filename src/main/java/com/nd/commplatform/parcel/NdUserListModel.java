/*
 * An ActivityMessage holding one untyped List of items, stored and returned unchanged.
 */
package com.nd.commplatform.parcel;

import java.util.List;

public class NdUserListModel extends ActivityMessage {

	protected List items;

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}
}
