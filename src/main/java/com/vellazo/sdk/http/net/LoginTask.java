package com.vellazo.sdk.http.net;

import android.content.Context;

/**
 * Runs the session sync of com.vellazo.sdk.http.task.LoginTask on its own thread, with nobody to
 * tell.
 */
public final class LoginTask extends Thread {

	private final Context context;

	public LoginTask(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		new com.vellazo.sdk.http.task.LoginTask(context, null).execute();
	}
}
