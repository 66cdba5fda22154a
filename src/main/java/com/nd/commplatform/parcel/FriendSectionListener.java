/*
 * Passes AccountManager friend list updates to FriendSearchPanel by copying each list into a
 * FriendInfo array and handing it to showFriends.
 */
package com.nd.commplatform.parcel;

import java.util.List;

final class FriendSectionListener extends FriendListCallback {
	final FriendSearchPanel panel;

	FriendSectionListener(FriendSearchPanel searchPanel) {
		panel = searchPanel;
	}

	@Override
	public final void onFriendListChanged(List list) {
		FriendInfo friends[] = new FriendInfo[list.size()];
		list.toArray(friends);
		panel.showFriends(friends);
	}
}
