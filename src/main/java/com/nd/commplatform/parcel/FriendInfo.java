package com.nd.commplatform.parcel;

import com.nd.commplatform.entry.NdUserInfo;

/**
 * A friend of the logged-in user: the friend's profile and the remark the user gave.
 */
public class FriendInfo extends NdUserInfo {
	private String remark;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/** The remark when there is one, else the nick name. */
	public String getDisplayName() {
		return remark == null || remark.trim().length() == 0 ? getNickName() : remark;
	}
}
