package com.nd.commplatform.parcel;

import android.content.Context;

/**
 * The phone binding of the account: whether binding by SMS is available on this device, whether
 * the account is allowed to change it, and whether the binding pages are shown at all.
 */
public final class PhoneBindState {
	private static boolean enabled = true;
	private static boolean forceRefresh;

	private PhoneBindState() {
	}

	/** The state is known on the device at once, so no binding page waits for it. */
	public static boolean isBusy() {
		return false;
	}

	/** The pages for a device that cannot send SMS. */
	public static boolean isAlternateMode() {
		return !isAvailable();
	}

	public static boolean isAvailable() {
		return DeviceFeatures.isAvailable();
	}

	/** Whether the account may change its binding: it needs a logged-in account. */
	public static boolean isAuthorized() {
		return enabled && AccountManager.getInstance().isLoggedIn();
	}

	public static void setEnabled(boolean on) {
		enabled = on;
	}

	public static void setForceRefresh(boolean force) {
		forceRefresh = force;
	}

	/** Tells the listener the state is ready: it is known on the device at once. */
	public static void load(Context ctx, AuthStateListener listener) {
		forceRefresh = false;
		listener.onLoaded();
	}
}
