/*
 * Adds a name and a flag to the binder; they read as null and false while no data is set.
 */
package com.nd.commplatform.parcel;

public abstract class MessageItemModel extends BaseUserInfoBinder {
	public abstract String readName();

	public abstract boolean readFlagged();

	public final String getName() {
		return isEmpty() ? null : readName();
	}

	public final boolean isFlagged() {
		return isEmpty() ? false : readFlagged();
	}
}
