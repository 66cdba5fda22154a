package com.lorveza;

import android.widget.ImageView;
import android.widget.TextView;

// ViewHolder pattern object used by RaceSpinnerAdapter
public final class RaceViewHolder {
	/**
	 * Filled in by RaceSpinnerAdapter.getView and attached to each row as its tag.
	 */
	public TextView info;
	public ImageView icon;
	public TextView name;

	final KaKa game;

	public RaceViewHolder(KaKa ka) {
		this.game = ka;
	}
}
