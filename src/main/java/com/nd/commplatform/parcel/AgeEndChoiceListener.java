/*
 * Applies a pick from the ending-age dialog by storing ageEnd on the filter view. It then rewrites
 * the age label as begin-end, with the unlimited label standing in for either missing bound.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

final class AgeEndChoiceListener implements DialogInterface.OnClickListener {
	
	final SearchFilterView owner;
	final String[] options;

	AgeEndChoiceListener(SearchFilterView owner, String[] options) {
		this.owner = owner;
		this.options = options;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// The last option is unlimited and clears ageEnd. showAgeEndDialog builds the other
		// options starting at the chosen begin age, so no order check is made here.
		if (which == options.length - 1) {
			owner.ageEnd = null;
		} else {
			owner.ageEnd = options[which];
		}
		StringBuilder ageBuilder = new StringBuilder();
		if (owner.ageBegin != null) {
			ageBuilder.append(owner.ageBegin);
			ageBuilder.append("-");
			if (owner.ageEnd != null) {
				ageBuilder.append(owner.ageEnd);
			} else {
				ageBuilder.append(owner.getContext().getString(StringRes.unlimited));
			}
		} else {
			if (owner.ageEnd != null) {
				ageBuilder.append(owner.getContext().getString(StringRes.unlimited));
				ageBuilder.append("-");
				ageBuilder.append(owner.ageEnd);
			} else {
				ageBuilder.append(owner.getContext().getString(StringRes.unlimited));
			}
		}
		owner.ageView.setText(ageBuilder.toString());
	}

}
