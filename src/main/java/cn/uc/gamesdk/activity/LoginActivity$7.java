package cn.uc.gamesdk.activity;

import android.view.View;

import cn.uc.gamesdk.util.UcBrowserLauncher;

class LoginActivity$7 implements View.OnClickListener {
	final LoginActivity activity;

	LoginActivity$7(final LoginActivity loginactivity) {
		activity = loginactivity;
	}

	@Override
	public void onClick(final View v) {
		if (!UcBrowserLauncher.openUrl(activity,
				"http://reg.nova-browser.example/index.php?m=Act&do=PassReset"))
			activity.showDialog(4);
	}
}
