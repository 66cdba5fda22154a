/*
 * Filters FriendSearchPanel's friend list with the whole current input text on each change; the
 * before and after hooks do nothing.
 */
package com.nd.commplatform.parcel;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
	final FriendSearchPanel panel;

	SearchTextWatcher(FriendSearchPanel searchPanel) {
		panel = searchPanel;
	}

	public final void afterTextChanged(Editable editable) {
	}

	public final void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start,
			int before, int count) {
		// Changes made while the panel has disabled the input for a list load are ignored, so no
		// filter runs until the next change after onLoadFinish.
		if (panel.searchInput.isEnabled()) {
			panel.friendPanel.filter(s.toString());
			return;
		}
	}
}
