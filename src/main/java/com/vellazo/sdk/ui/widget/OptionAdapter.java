/*
 * Feeds an array of Channel options into a list, each row an OptionItemView showing the channel's
 * icon, its HTML description and a shared "more" icon on the right. A null array counts as an
 * empty list.
 */
package com.vellazo.sdk.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellazo.sdk.dialog.SdkHelper;
import com.vellazo.sdk.icon.Channel;

public final class OptionAdapter extends BaseAdapter {

	/**
	 * Loaded by the first adapter created and shared by every instance after it.
	 */
	private static Drawable moreIcon;
	private Context context;
	private Channel[] items;

	public OptionAdapter(Context context, Channel[] items) {
		this.context = context;
		this.items = items;
		if (null == moreIcon) {
			moreIcon = SdkHelper.loadDrawable("more.png");
		}
	}

	public final Channel getOption(int location) {
		return null == items ? null : items[location];
	}

	public final int getCount() {
		return null == items ? 0 : items.length;
	}

	public final Object getItem(int position) {
		return getOption(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused; every call builds a fresh row whose background shade
		// depends on its position.
		OptionItemView view = new OptionItemView(context, position);
		view.setTextColor(0xff323232);
		view.setText(Html.fromHtml(items[position].getDescription()));
		view.setCompoundDrawablePadding(6);
		view.setCompoundDrawablesWithIntrinsicBounds(items[position].getIcon(), null, moreIcon, null);
		return view;
	}

}
