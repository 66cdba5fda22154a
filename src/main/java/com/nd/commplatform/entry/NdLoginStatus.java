package com.nd.commplatform.entry;

/**
 * How the user is logged in.
 */
public enum NdLoginStatus {
	NotLogined, AccountLogin, GuestLogin
}
