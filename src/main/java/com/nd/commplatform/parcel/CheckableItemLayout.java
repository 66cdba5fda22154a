/*
 * A RelativeLayout row wrapper that carries a checked state for ListView choice mode and mirrors
 * it onto its direct Checkable children, so the inner row view can show the selection.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

final class CheckableItemLayout extends RelativeLayout implements Checkable {
	private boolean checked = false;

	final ListLoader owner;

	public CheckableItemLayout(ListLoader owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public final boolean isChecked() {
		return checked;
	}

	@Override
	public final void setChecked(boolean newState) {
		checked = newState;

		// Only direct children are updated; Checkable views nested deeper are not reached.
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);

			if (child instanceof Checkable)
				((Checkable) child).setChecked(checked);
		}
	}

	@Override
	public final void toggle() {
		setChecked(!checked);
	}
}
