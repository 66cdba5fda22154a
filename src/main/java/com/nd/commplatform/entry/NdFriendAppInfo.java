package com.nd.commplatform.entry;

/**
 * An application a friend uses.
 */
public class NdFriendAppInfo {

	public NdAppInfo appInfo;

	public NdAppInfo getAppInfo() {
		return appInfo;
	}
}
