package com.lorveza;

import android.view.View;

// Dismisses the user image dialog on click
final class UserImageCancelClickListener implements View.OnClickListener {
	final MainActivity activity;

	UserImageCancelClickListener(MainActivity screenManager) {
		this.activity = screenManager;
	}

	/**
	 * Any click closes userImageDialog; the clicked view is not examined.
	 */
	@Override
	public final void onClick(View paramView) {
		activity.userImageDialog.dismiss();
	}
}
