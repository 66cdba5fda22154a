/*
 * Opens the password reset page in a browser; when the launcher reports that it could not open the
 * link, dialog 4 is shown instead.
 */
package cn.uc.gamesdk.activity;

import android.view.View;

import cn.uc.gamesdk.util.UcBrowserLauncher;

class ForgotPasswordClickListener implements View.OnClickListener {
	final LoginActivity activity;

	ForgotPasswordClickListener(final LoginActivity loginactivity) {
		activity = loginactivity;
	}

	@Override
	public void onClick(final View v) {
		if (!UcBrowserLauncher.openUrl(activity,
				"http://reg.nova-browser.example/index.php?m=Act&do=PassReset"))
			activity.showDialog(4);
	}
}
