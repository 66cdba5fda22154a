/*
 * Sends a username check through AccountApi for the given task's name, with the register page as
 * response callback.
 */
package com.vellazo.sdk.account;

import com.vellazo.sdk.http.AccountApi;

final class RetryRequestTask implements Runnable {

	private final UsernameCheckTask task;

	RetryRequestTask(final UsernameCheckTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		AccountApi.checkUsername(((LoginActivity) task.page.activity).getApplicationContext(), task.page,
				task.username);
	}
}
