/*
 * Handles the Cancel button of the province dialog by closing it, leaving province, city and the
 * area label unchanged.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

final class ProvinceCancelListener implements DialogInterface.OnClickListener {

	final SearchFilterView owner;
	
	ProvinceCancelListener(SearchFilterView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dlg, int which) {
		dlg.cancel();
	}
	
}
