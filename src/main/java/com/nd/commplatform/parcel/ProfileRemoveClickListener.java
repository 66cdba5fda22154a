/*
 * Click handler for the remove button that asks for confirmation in an AlertDialog before anything
 * is deleted.
 */
package com.nd.commplatform.parcel;

import android.app.AlertDialog;
import android.view.View;

final class ProfileRemoveClickListener implements View.OnClickListener {
	final UserProfilePanel panel;

	ProfileRemoveClickListener(UserProfilePanel profilePanel) {
		this.panel = profilePanel;
	}

	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(panel.getContext());
		builder.setTitle(StringRes.delete_friend_title);
		builder.setMessage(StringRes.delete_friend_message);
		// Confirm hands off to RemoveConfirmListener, which deletes the friend and reports through
		// the panel's infoCallback; Cancel uses RemoveCancelListener, whose handler does nothing,
		// so the dialog just closes.
		builder.setPositiveButton(panel.getContext().getText(
				StringRes.confirm), new RemoveConfirmListener(this));
		builder.setNegativeButton(panel.getContext().getText(
				StringRes.cancel), new RemoveCancelListener(this));
		builder.show();
	}
}
