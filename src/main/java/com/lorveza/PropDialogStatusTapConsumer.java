/*
 * Keeps a MainActivity reference, but its onClick body is empty, so clicks trigger nothing.
 */
package com.lorveza;

import android.view.View;

// Click listener that does nothing
final class PropDialogStatusTapConsumer implements View.OnClickListener {
	final MainActivity activity;

	PropDialogStatusTapConsumer(MainActivity screenManager) {
		this.activity = screenManager;
	}

	@Override
	public final void onClick(View arg0) {

	}
}
