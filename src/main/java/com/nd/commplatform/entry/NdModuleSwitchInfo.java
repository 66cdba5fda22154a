package com.nd.commplatform.entry;

/**
 * Whether one module of the profile pages is switched on.
 */
public class NdModuleSwitchInfo {

	public int moudleId;

	public boolean enable;

	public int getMoudleId() {
		return moudleId;
	}

	public boolean isEnable() {
		return enable;
	}
}
