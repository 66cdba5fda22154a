package com.nd.commplatform.parcel;

/**
 * Told when the phone binding state has been loaded.
 */
public interface AuthStateListener {
	public void onLoaded();
}
