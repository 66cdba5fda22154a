/*
 * Filters the adapter's indexed friends by a text constraint on the Filter worker thread, then
 * rearranges the index with the matches. performFiltering takes the source and the pinyin keys
 * from adapter.indexer. It keeps each item whose formatted key contains the constraint, or whose
 * pinyin key contains the constraint's pinyin when the constraint in upper case equals that
 * pinyin. It returns the matches together with their source positions. publishResults hands both
 * arrays to indexer.arrange, or clears the index when nothing matched, then reports the filter
 * state to the item callback and refreshes the list.
 */
package com.nd.commplatform.parcel;

import android.widget.Filter;

import java.lang.reflect.Array;
import java.util.ArrayList;

final class FriendFilter extends Filter {
	final FriendListAdapter adapter;
	/**
	 * One FilterResults object is reused for every run, and the synchronized block guards the
	 * writes to it.
	 */
	Filter.FilterResults results = new FilterResults();

	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		if (adapter.indexer == null) {
			results.values = null;
			results.count = 0;
			return results;
		}
		
		// Drops the current arrangement first, so getCount reads zero until publishResults
		// arranges the matches.
		adapter.indexer.clear();
		
		if (constraint == null) {
			constraint = "";
		}
		
		synchronized (results) {
			Object[] items = (Object[]) adapter.indexer.getSource();
			String[] keys = adapter.indexer.getKeys();
			Object[] newItems = null;
			String constraintStr = constraint.toString();
			int[] index = null;

			int count = 0;
			/*筛选文本为""，或无数据源*/
			if (items == null || "".equals(constraintStr)) {
				if (items != null) {
					newItems = items;
					count = items.length;
					index = new int[count];
					for (int i = 0; i < count; i++)
						index[i] = i;
				}
			} else {
				ArrayList<Object> nitems = new ArrayList<Object>();
				ArrayList<Integer> nIndex = new ArrayList<Integer>();
				/* 获取匹配筛选文本的拼音索引 */
				String constaintPy = PinyinUtil.toPinyin(adapter.context, constraintStr);
				// Pinyin keys are searched only when this flag is true; otherwise only the plain
				// key match below applies.
				boolean flag = constraintStr.toUpperCase().equals(constaintPy);
				ValueFormatter keyFormat = adapter.indexer.getKeyExtractor();

				for (int i = 0; i < items.length; i++) {

					String key = keyFormat.format(items[i]);

					if (key == null) {
						continue;
					}

					String pinyinKey = keys[i];
					if (flag && pinyinKey != null
							&& pinyinKey.indexOf(constaintPy) >= 0) {
						nitems.add(items[i]);
						nIndex.add(i);
					} else if (key.indexOf(constraintStr) >= 0) {
						nitems.add(items[i]);
						nIndex.add(i);
					}
				}

				count = nitems.size();
				if (count > 0) {
					newItems = (Object[]) Array.newInstance(
							items.getClass().getComponentType(), count);
					nitems.toArray(newItems);
					index = new int[count];
					for (int i = 0; i < count; i++) {
						// Keeps each match's source position, which arrange uses to look up its
						// letter in keys.
						index[i] = (Integer) nIndex.get(i);
					}
				}
			}
			
			// Two slots: the matched items and their source positions, both null when nothing
			// matched.
			results.values = new Object[] { newItems, index };
			results.count = count;
		}
		return results;
	}

	@Override
	protected final void publishResults(CharSequence constraint,
			FilterResults results) {
		if (adapter.indexer != null) {
			if (results.count > 0) {
				Object[] values = (Object[]) results.values;
				adapter.indexer.arrange((Object[]) values[0], (int[]) values[1]);
			} else {
				adapter.indexer.clear();
			}
		}

		if (adapter.itemCallback != null)
			adapter.itemCallback.onEmptyChanged(FriendListAdapter
					.isNotEmpty(constraint));

		adapter.notifyDataSetChanged();
	}

	FriendFilter(FriendListAdapter adapter) {
		this.adapter = adapter;
	}

}
