package cn.uc.gamesdk.activity;

import android.view.View;

class LoginActivity$1 implements View.OnClickListener {
	final LoginActivity activity;

	LoginActivity$1(final LoginActivity loginactivity) {
		activity = loginactivity;
	}

	@Override
	public void onClick(final View v) {
		activity.dismissDialog(5);
		activity.setResult(0);
		activity.finish();
	}
}
