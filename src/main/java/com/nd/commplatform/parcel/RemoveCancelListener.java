/*
 * Negative button handler of the remove-friend dialog; it takes no action, so cancelling only
 * closes the dialog.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

final class RemoveCancelListener implements DialogInterface.OnClickListener {
	final ProfileRemoveClickListener owner;

	RemoveCancelListener(ProfileRemoveClickListener removeClickListener) {
		this.owner = removeClickListener;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
