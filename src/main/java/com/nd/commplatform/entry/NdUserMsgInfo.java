package com.nd.commplatform.entry;

/**
 * A message of the user's message list: sender, content, time and whether it was read.
 */
public class NdUserMsgInfo {

	public NdBaseUserInfo userInfo;

	public NdMsgContent msgContent;

	public String sendTime;

	public boolean status;

	public NdBaseUserInfo getUserInfo() {
		return userInfo;
	}

	public NdMsgContent getMsgContent() {
		return msgContent;
	}

	public String getSendTime() {
		return sendTime;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}
