/*
 * Cancel handler of dialog 5: it dismisses that dialog, sets result code 0
 * (Activity.RESULT_CANCELED) and finishes the activity.
 */
package cn.uc.gamesdk.activity;

import android.view.View;

class MissingParamsCancelClickListener implements View.OnClickListener {
	final LoginActivity activity;

	MissingParamsCancelClickListener(final LoginActivity loginactivity) {
		activity = loginactivity;
	}

	@Override
	public void onClick(final View v) {
		activity.dismissDialog(5);
		activity.setResult(0);
		activity.finish();
	}
}
