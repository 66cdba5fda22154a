/*
 * A PageAdapter that never reports itself empty, so a ListView with a header does not swap to its
 * empty view.
 */
package com.nd.commplatform.parcel;

import android.content.Context;

final class EmptyPageAdapter extends PageAdapter {
	final ListLoader owner;

	EmptyPageAdapter(ListLoader owner, Context context, int resource, int textViewResourceId) {
		super(owner, context, resource, textViewResourceId);
		this.owner = owner;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
}
