/*
 * Cancel handler of the access-code prompt: it closes the login activity and, when a login
 * callback is registered, reports failure code -201 with a message.
 */
package cn.uc.gamesdk.activity;

import android.view.View;

import cn.uc.gamesdk.model.CallbackRegistry;

class AlphaCodeCancelClickListener implements View.OnClickListener {
	final LoginActivity activity;

	AlphaCodeCancelClickListener(final LoginActivity loginactivity) {
		activity = loginactivity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
		if (CallbackRegistry.getLoginCallback() != null)
			CallbackRegistry.getLoginCallback().callback(-201,
					"登录失败,需要输入内测码才能进入游戏");
	}
}
