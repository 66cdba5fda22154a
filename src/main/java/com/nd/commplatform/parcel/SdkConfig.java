package com.nd.commplatform.parcel;

import com.nd.commplatform.NdMiscCallbackListener.OnPlatformBackground;

/**
 * Addresses of the platform's web pages, the log level and the listener told when the platform
 * goes to the background.
 */
public final class SdkConfig {
	public static String appCenterUrl;
	public static String bbsUrl;
	public static String secretSetUrl;
	public static String secretFindUrl;
	public static String baseUrl;
	public static int logLevel;
	public static OnPlatformBackground platformBackgroundListener;

	private SdkConfig() {
	}
}
