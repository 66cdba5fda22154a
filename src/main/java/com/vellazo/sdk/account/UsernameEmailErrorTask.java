/*
 * Shows 'username cannot be an email' in both message views of the register page; it changes
 * views, so it must run on the UI thread, and each view is null-checked.
 */
package com.vellazo.sdk.account;

import android.view.View;

final class UsernameEmailErrorTask implements Runnable {

	private final UsernameCheckTask task;

	UsernameEmailErrorTask(UsernameCheckTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		if (null != task.page.reguserTextView) {
			task.page.reguserTextView.setText("用户名不能使用邮箱");
			task.page.reguserTextView.setVisibility(View.VISIBLE);
		}
		if (null != task.page.errorTextView) {
			task.page.errorTextView.setError("用户名不能使用邮箱");
			task.page.errorTextView.setVisibility(View.VISIBLE);
		}
	}
}
