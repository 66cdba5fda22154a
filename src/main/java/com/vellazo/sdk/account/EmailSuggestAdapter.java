/*
 * Feeds the email field's suggestion drop-down with plain strings, each drawn as a black TextView
 * built in code because the adapter has no layout resource; the cached EmailSuggestFilter clears
 * and refills its items as the user types.
 */
package com.vellazo.sdk.account;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

final class EmailSuggestAdapter extends ArrayAdapter implements Filterable {

	private Context context;
	final RegisterPage page;

	public EmailSuggestAdapter(RegisterPage page, final Context context) {
		super(context, 0);
		this.page = page;
		this.context = context;
	}

	private EmailSuggestFilter filter;

	@Override
	public Filter getFilter() {
		// Made once and then reused, so the filter's remembered last query persists between
		// keystrokes.
		if (filter == null) {
			filter = new EmailSuggestFilter(this);
		}
		return filter;
	}

	private TextView itemView;

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// A recycled row is reused as is; only a new row gets the text size, padding and colour.
		if (convertView == null) {
			itemView = new TextView(context);
			itemView.setGravity(Gravity.CENTER_VERTICAL);
			itemView.setTextSize(25);
			itemView.setPadding(10, 0, 0, 0);
			itemView.setTextColor(Color.BLACK);
			convertView = itemView;
		} else {
			itemView = (TextView) convertView;
		}

		itemView.setText(((String) getItem(position)).toString());
		return convertView;
	}
}
