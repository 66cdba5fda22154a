package com.vellazo.sdk.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

/**
 * Shows a SpinnerAdapter's drop-down rows as a list.
 */
final class SpinnerListAdapter extends BaseAdapter {

	private final SpinnerAdapter adapter;

	SpinnerListAdapter(SpinnerAdapter adapter) {
		this.adapter = adapter;
	}

	public final int getCount() {
		return adapter.getCount();
	}

	public final Object getItem(int position) {
		return adapter.getItem(position);
	}

	public final long getItemId(int position) {
		return adapter.getItemId(position);
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		return adapter.getDropDownView(position, convertView, parent);
	}
}
