/*
 * Turns typed text into full email suggestions by joining it with domain suffixes parsed from the
 * array.xml resource. performFiltering builds the list, and publishResults, which the Filter
 * framework calls afterwards, replaces the adapter's items with it.
 */
package com.vellazo.sdk.account;

import android.widget.Filter;

import com.vellazo.sdk.dialog.SdkHelper;
import com.vellazo.sdk.http.ResponseParser;

import java.util.ArrayList;

final class EmailSuggestFilter extends Filter {

	final EmailSuggestAdapter adapter;
	private ArrayList domains;

	EmailSuggestFilter(final EmailSuggestAdapter adapter) {
		this.adapter = adapter;
	}

	private String lastQuery;

	@Override
	protected final FilterResults performFiltering(final CharSequence query) {
		final FilterResults results = new FilterResults();
		if ((query != null) && (query.length() != 0)) {
			try {
				final String domainSuffixsJson = SdkHelper
						.readResourceText("array.xml");
				final ArrayList<String> filterList = new ArrayList<String>();
				domains = new ArrayList<String>();

				// domains was just emptied, so the resource is read and parsed again on every
				// query.
				if (0 == domains.size()) {
					domains = ResponseParser
							.parseDomainSuffixes(domainSuffixsJson);
				}
				final String q = query.toString();
				// Text equal to the last one handled adds nothing, so the results are empty and
				// the drop-down is cleared.
				if (!q.equals(lastQuery)) {
					final String val = q.trim();
					for (final String s : (ArrayList<String>) domains) {
						final int offset = val.indexOf("@");
						if (-1 != offset) {
							if (s.contains(val.substring(offset))) {
								filterList.add(val.substring(0, offset) + s);
							}
						} else {
							filterList.add(val + s);
						}
					}
					lastQuery = val;
				}

				results.values = filterList;
				results.count = filterList.size();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		} else {
			final ArrayList<String> filterList = new ArrayList<String>();
			results.values = filterList;
			results.count = filterList.size();
		}
		return results;

	}

	@Override
	protected final void publishResults(final CharSequence constraint,
			final FilterResults results) {
		adapter.clear();
		// A failed parse leaves count 0 and values null, so this check keeps the loop from reading
		// null.
		if (results.count > 0) {
			for (final String item : (ArrayList<String>) results.values) {
				adapter.add(item);
			}
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
