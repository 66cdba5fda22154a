/*
 * When a row in the search panel's list is chosen, passes that friend's uin to
 * UserProfilePanel.openProfile to open the friend's profile.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.friend.NdFriendSectionPanel.OnFriendSelectedListener;

final class FriendSelectListener implements OnFriendSelectedListener {
	final FriendSearchPanel panel;

	FriendSelectListener(FriendSearchPanel searchPanel) {
		panel = searchPanel;
	}

	@Override
	public final void onFriendSelected(FriendInfo friendInfo) {
		UserProfilePanel.openProfile(friendInfo.getUin());
	}
}
