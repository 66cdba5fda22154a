package com.nd.commplatform.parcel;

/**
 * A user named in a feed entry: uin, nick name and portrait checksum.
 */
public class ActivityUser {
	private String uin;
	private String nickName;
	private String checksum;

	public String getUin() {
		return uin;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getChecksum() {
		return checksum;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}
}
