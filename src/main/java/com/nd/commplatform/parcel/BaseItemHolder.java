/*
 * Per-row state: the item index a row shows and whether real data is bound to it, set by
 * PageAdapter and read on click.
 */
package com.nd.commplatform.parcel;

public class BaseItemHolder {
	private boolean loaded = false;
	private int position = 0;

	public void setPosition(int position) {
		this.position = position;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public int getPosition() {
		return position;
	}

	public boolean isLoaded() {
		return loaded;
	}
}
