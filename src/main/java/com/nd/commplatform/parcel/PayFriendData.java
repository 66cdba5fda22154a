package com.nd.commplatform.parcel;

/**
 * The friend a pay-for-me row shows: name, signature and portrait.
 */
public class PayFriendData {
	private FriendInfo friend;

	public void setData(FriendInfo friend) {
		this.friend = friend;
	}

	public String getName() {
		return friend == null ? null : friend.getDisplayName();
	}

	public String getDescription() {
		return friend == null ? null : friend.getEmotion();
	}

	public String getIconUrl() {
		return friend == null ? null : friend.getUin();
	}

	public String getIconCheckSum() {
		return friend == null ? null : friend.getCheckSum();
	}

	public void setIconCheckSum(String checkSum) {
		if (friend != null) {
			friend.setCheckSum(checkSum);
		}
	}
}
