package com.vellazo.sdk.http.task;

import android.content.Context;

import com.vellazo.sdk.dialog.SdkHelper;
import com.vellazo.sdk.dialog.SdkUtils;

/**
 * Syncs the session of the logged-in account, then tells its callback.
 */
public final class LoginTask {

	private final Context context;
	private final ActivityCallback callback;

	public LoginTask(Context context, ActivityCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * A logged-in session gets its time refreshed when it is stale.
	 */
	public final void execute() {
		if (SdkUtils.isLoggedIn(context)) {
			SdkHelper.refreshSessionTime(context);
		}
		if (null != callback) {
			callback.onComplete();
		}
	}
}
