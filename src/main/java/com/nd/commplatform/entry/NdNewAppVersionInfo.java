package com.nd.commplatform.entry;

/**
 * The newest version of the application: updateType 0 none, 1 forced, 2 optional; softSize in bytes, negative when unknown.
 */
public class NdNewAppVersionInfo {

	public int updateType;

	public String appName;

	public String newVersion;

	public String newVersionUrl;

	public long softSize;

	public String notify;

	public int getUpdateType() {
		return updateType;
	}

	public String getAppName() {
		return appName;
	}

	public String getNewVersion() {
		return newVersion;
	}

	public String getNewVersionUrl() {
		return newVersionUrl;
	}

	public long getSoftSize() {
		return softSize;
	}

	public String getNotify() {
		return notify;
	}
}
