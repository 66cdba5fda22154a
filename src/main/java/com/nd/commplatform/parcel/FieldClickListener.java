/*
 * Routes taps on the three filter fields of SearchFilterView to the matching dialog, passing in
 * the current value so the dialog can preselect it.
 */
package com.nd.commplatform.parcel;

import android.view.View;

class FieldClickListener implements View.OnClickListener {
	
	final SearchFilterView owner;
	
	FieldClickListener(SearchFilterView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v == owner.sexView) {
			owner.showSexDialog(owner.sex);
		} else if (v == owner.ageView) {
			owner.showAgeBeginDialog(owner.ageBegin);
		} else if (v == owner.areaView) {
			owner.showCityDialogFor(owner.province);
		}
	}
}
