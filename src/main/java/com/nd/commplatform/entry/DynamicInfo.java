package com.nd.commplatform.entry;

/**
 * One entry of an activity feed: who did what (type) and the message with its tags.
 */
public class DynamicInfo {

	public String msgId;

	public int type;

	public String uin;

	public String nickName;

	public String checksum;

	public String sendTime;

	public NdMsgContent msgContent;

	public String getMsgId() {
		return msgId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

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

	public String getSendTime() {
		return sendTime;
	}

	public NdMsgContent getMsgContent() {
		return msgContent;
	}
}
