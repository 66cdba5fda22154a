/*
 * Wraps one arbitrary data object for a list row. Each public getter returns null while no data is
 * set and otherwise defers to the subclass's read method, so subclasses never see null data.
 */
package com.nd.commplatform.parcel;

public abstract class BaseUserInfoBinder {
	protected Object data;

	public void setData(Object data) {
		this.data = data;
	}

	public abstract String readCheckSum();

	public abstract void applyText(String s);

	/**
	 * Calls applyText only when data is set; MessageIconCallback uses it to pass a loaded icon's
	 * checksum back.
	 */
	public final void setTextIfPresent(String s) {
		if (!isEmpty())
			applyText(s);
	}

	public abstract String readTitle();

	public abstract String readIconUrl();

	public abstract CharSequence readSubtitle();

	public Object getData() {
		return data;
	}

	protected boolean isEmpty() {
		return data == null;
	}

	public final String getIconUrl() {
		return isEmpty() ? null : readIconUrl();
	}

	public final String getIconCheckSum() {
		return isEmpty() ? null : readCheckSum();
	}

	public final CharSequence getTitle() {
		return isEmpty() ? null : readTitle();
	}

	public final CharSequence getSubtitle() {
		return isEmpty() ? null : readSubtitle();
	}
}
