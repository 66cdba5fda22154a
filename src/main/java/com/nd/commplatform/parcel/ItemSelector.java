/*
 * Receives per-row check states from getView and the final selection from submitChecked.
 */
package com.nd.commplatform.parcel;

import android.view.View;

public interface ItemSelector {
	public void onItemChecked(View view, boolean checked);
	public void onItemsChecked(CheckedItem[] items);
}
