/*
 * Applies a pick from the starting-age dialog. It stores the chosen age on the filter view and
 * rebuilds the age label from both bounds. It then opens the ending-age dialog, so the range is
 * set in two steps.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

final class AgeBeginChoiceListener implements DialogInterface.OnClickListener {
	
	final SearchFilterView owner;
	final String[] options;

	AgeBeginChoiceListener(SearchFilterView owner, String[] options) {
		this.owner = owner;
		this.options = options;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// The last option is the unlimited entry, so picking it clears the bound instead of
		// storing its label.
		if (which == options.length - 1) {
			owner.ageBegin = null;
		} else {
			owner.ageBegin = options[which];
		}
		StringBuilder ageBuilder = new StringBuilder();
		if (owner.ageBegin != null) {
			ageBuilder.append(owner.ageBegin);
			ageBuilder.append("-");
			if (owner.ageEnd != null) {
				// A begin above the current end drops the end; e.g. end 25 and then begin 30 gives
				// "30-" followed by the unlimited label.
				if (Integer.parseInt(owner.ageBegin) > Integer.parseInt(owner.ageEnd)) {
					owner.ageEnd = null;
					ageBuilder.append(owner.getContext().getString(StringRes.unlimited));
				} else {
					ageBuilder.append(owner.ageEnd);
				}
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
		// The end dialog lists ages from the new begin upward, or from 12 when begin is unlimited.
		owner.showAgeEndDialog(owner.ageBegin, "");
	}

}
