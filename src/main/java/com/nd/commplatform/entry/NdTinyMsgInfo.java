package com.nd.commplatform.entry;

/**
 * A message of a chat with one user.
 */
public class NdTinyMsgInfo {

	public String uin;

	public NdMsgContent msgContent;

	public String sendTime;

	public String getUin() {
		return uin;
	}

	public NdMsgContent getMsgContent() {
		return msgContent;
	}

	public String getSendTime() {
		return sendTime;
	}
}
