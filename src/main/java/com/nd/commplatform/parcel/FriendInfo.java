package com.nd.commplatform.parcel;

/**
 * A friend of the logged-in user: uin, nick name, portrait checksum and the remark the user gave.
 */
public class FriendInfo {
	private final String uin;
	private final String nickName;
	private final String checkSum;
	private String remark;

	public FriendInfo(String uin, String nickName, String checkSum) {
		this.uin = uin;
		this.nickName = nickName;
		this.checkSum = checkSum;
	}

	public String getUin() {
		return uin;
	}

	public String getNickName() {
		return nickName;
	}

	public String getCheckSum() {
		return checkSum;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/** The remark when there is one, else the nick name. */
	public String getDisplayName() {
		return remark == null || remark.trim().length() == 0 ? nickName : remark;
	}
}
