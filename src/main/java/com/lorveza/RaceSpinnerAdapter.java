/*
 * Supplies the race-selection spinner with one row per entry in the game's campImages, each
 * showing that entry's icon, keyword and group info text, sized through KaKa's scaling helpers.
 */
package com.lorveza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

// Adapter for the race-selection spinner
final class RaceSpinnerAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final KaKa game;

	public RaceSpinnerAdapter(KaKa ka, Context aContext) {
		this.game = ka;
		this.inflater = LayoutInflater.from(aContext);
	}

	public final int getCount() {
		// The row count comes from campImages, so keywords and raceGroupInfos must have at least
		// as many entries.
		return this.game.campImages.length;
	}

	public final Object getItem(int paramInt) {
		// Items and ids are both just the position, e.g. position 2 gives item 2 and id 2.
		return paramInt;
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	// Builds one row: race icon + name + info
	public final View getView(final int paramInt, View paramView, ViewGroup paramViewGroup) {
		final RaceViewHolder holder = new RaceViewHolder(this.game);
		// A fresh row is inflated on every call and the passed-in view is replaced, so rows are
		// never recycled and the stored holder is never read back here.
		paramView = this.inflater.inflate(R.layout.spinner_style, null);
		holder.icon = (ImageView)paramView.findViewById(R.id.spinner_race_img);
		holder.name = (TextView)paramView.findViewById(R.id.spinner_race_name);
		holder.info = (TextView)paramView.findViewById(R.id.spinner_race_info);
		paramView.setTag(holder);
		KaKa.setLinearLayout(holder.icon, KaKa.scaleWidth(50.0F), KaKa.scaleHeight(50.0F), 0, 0, 0, 0);
		KaKa.setLinearLayout(holder.name, -2, -2, KaKa.scaleWidth(25.0F), 0, 0, 0);
		KaKa.setScaledTextSize(holder.name, 16);
		KaKa.setLinearLayout(holder.info, -2, -2, KaKa.scaleWidth(25.0F), 0, 0, 0);
		KaKa.setScaledTextSize(holder.info, 16);
		holder.icon.setBackgroundDrawable(KaKa.toDrawable(this.game.campImages[paramInt]));
		holder.name.setText(this.game.keywords[paramInt]);
		holder.info.setText(this.game.raceGroupInfos[paramInt]);
		return paramView;
	}
}
