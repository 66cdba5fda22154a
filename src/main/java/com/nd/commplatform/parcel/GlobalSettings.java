package com.nd.commplatform.parcel;

/**
 * Settings of the whole platform: the account's balance as the server last gave it, and whether
 * this is a release build (no debug URLs).
 */
public final class GlobalSettings {
	public static String balance;
	public static boolean releaseMode = true;

	private GlobalSettings() {
	}
}
