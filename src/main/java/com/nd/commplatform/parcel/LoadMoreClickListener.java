/*
 * Load-more footer click: asks the callback for the next unloaded page unless a load is already
 * running, then marks the list as loading.
 */
package com.nd.commplatform.parcel;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
	final ListLoader owner;

	LoadMoreClickListener(ListLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (!owner.loading) {
			int nextPage = owner.dataWrapper.getNextPage();

			// getNextPage gives -1 once everything is loaded, so the click then does nothing.
			if (nextPage >= 0) {
				owner.viewFactory.requestPage(nextPage);
				owner.setLoading(true);
			}
		}
	}
}
