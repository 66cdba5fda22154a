/*
 * Handles the Cancel button of the starting-age dialog by closing the dialog, so ageBegin and the
 * age label stay unchanged.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

final class AgeBeginCancelListener implements DialogInterface.OnClickListener {
	
	final SearchFilterView owner;
	
	AgeBeginCancelListener(SearchFilterView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
