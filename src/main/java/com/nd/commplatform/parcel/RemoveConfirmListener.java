/*
 * Positive button handler of the remove-friend dialog that asks AccountManager to delete the
 * profile's uin, with the panel's infoCallback receiving the result.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

final class RemoveConfirmListener implements DialogInterface.OnClickListener {
	final ProfileRemoveClickListener owner;

	RemoveConfirmListener(ProfileRemoveClickListener removeClickListener) {
		this.owner = removeClickListener;
	}

	public final void onClick(DialogInterface dialog, int which) {
		AccountManager.getInstance().deleteFriend(owner.panel.uin,
				owner.panel.getContext(), owner.panel.infoCallback);
	}
}
