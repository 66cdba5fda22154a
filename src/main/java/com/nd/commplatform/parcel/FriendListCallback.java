package com.nd.commplatform.parcel;

import java.util.List;

/**
 * Told the whole friend list (of FriendInfo) when it is loaded or changes.
 */
public abstract class FriendListCallback {
	public abstract void onFriendListChanged(List list);
}
