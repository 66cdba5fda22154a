package com.vellazo.sdk.account;

import android.util.Patterns;

/**
 * Checks a user name off the UI thread: an e-mail address is refused on the page, any other name
 * goes to the server, both through the UI thread.
 */
final class UsernameCheckTask implements Runnable {

	final RegisterPage page;
	final String username;

	UsernameCheckTask(RegisterPage page, String username) {
		this.page = page;
		this.username = username;
	}

	@Override
	public final void run() {
		if (Patterns.EMAIL_ADDRESS.matcher(username).matches()) {
			page.activity.runOnUiThread(new UsernameEmailErrorTask(this));
		} else {
			page.activity.runOnUiThread(new RetryRequestTask(this));
		}
	}
}
