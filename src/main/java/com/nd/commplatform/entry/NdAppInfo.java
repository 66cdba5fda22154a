package com.nd.commplatform.entry;

import android.content.Context;

/**
 * The application as it registers with the platform: its context, id and key.
 */
public class NdAppInfo {

	public Context ctx;

	public int appId;

	public String appKey;

	public int getAppId() {
		return appId;
	}
}
