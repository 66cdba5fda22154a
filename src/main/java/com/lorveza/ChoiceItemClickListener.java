package com.lorveza;

import android.view.View;
import android.widget.AdapterView;

// Stores the chosen item index, applies it and closes the dialog
final class ChoiceItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	ChoiceItemClickListener(MainActivity screenManager) {
		this.activity = screenManager;
	}

	/**
	 * The index is stored before saveUserImage, so saveUserImage and the later head-image update see
	 * the new value. The dialog closes only after the choice is applied.
	 */
	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int paramInt,
			long arg3) {
		MainActivity.selectedHeadIndex = paramInt;

		MainActivity.saveUserImage(paramInt);

		activity.userImageDialog.dismiss();
	}
}
