package com.nd.commplatform.entry;

/**
 * The answer to a friend request.
 */
public class NdRequestAddFriendResult {

	public int resultCode;

	public int getResultCode() {
		return resultCode;
	}
}
