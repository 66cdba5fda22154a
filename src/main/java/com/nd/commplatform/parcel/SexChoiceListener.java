/*
 * Applies a pick from the sex dialog: index 0 stores Male, 1 stores Female, and 2, the unlimited
 * entry, stores null.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

import com.nd.commplatform.entry.NdSex;

final class SexChoiceListener implements DialogInterface.OnClickListener {
	
	final SearchFilterView owner;
	final String[] options;
	
	SexChoiceListener(SearchFilterView owner, String[] options) {
		this.owner = owner;
		this.options = options;
	}

	@Override
	public final void onClick(DialogInterface dialog, int position) {
		dialog.cancel();
		owner.sex = null;
		if (position == 0) {
			owner.sex = NdSex.Male;
		} else if (position == 1) {
			owner.sex = NdSex.Female;
		}
		// Only male and female show their label; unlimited leaves the field empty.
		if (position <= 1) {
			owner.sexView.setText(options[position]);
		} else {
			owner.sexView.setText("");			
		}
	}
}
