/*
 * Exit handler of the login screen: it closes the activity and, when a login callback is
 * registered, reports failure code -200 with a message.
 */
package cn.uc.gamesdk.activity;

import android.view.View;

import cn.uc.gamesdk.model.CallbackRegistry;

class LoginExitClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginExitClickListener(final LoginActivity loginactivity) {
		activity = loginactivity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
		if (CallbackRegistry.getLoginCallback() != null)
			CallbackRegistry.getLoginCallback().callback(-200,
					"登录失败,退出了登录界面!");
	}
}
