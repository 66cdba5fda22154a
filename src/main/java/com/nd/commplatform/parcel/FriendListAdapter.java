/*
 * Feeds a list view from a SectionIndex, with rows grouped under letter sections and optionally
 * narrowed by a search text. startIndexing runs an IndexTask whose handler installs the finished
 * index and calls the done listener. setFilterText and refreshFilter run FriendFilter, which
 * rearranges that same indexer in place. The SectionIndexer methods and getSectionHeaderType read
 * indexer.getSections to place a pinned header, while getView and onClick hand row building,
 * binding and clicks to the FriendItemCallback.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;

import com.nd.commplatform.friend.FriendHeaderListView;
import com.nd.commplatform.friend.FriendHeaderListView.OnSectionHeaderListener;

import java.util.ArrayList;
import java.util.List;

/*
 * Friend list adapter grouped into letter sections.
 * Indexing runs in IndexTask, filtering by text or pinyin in FriendFilter.
 * */
public class FriendListAdapter 
	extends BaseAdapter
	implements View.OnClickListener, AbsListView.OnScrollListener, Filterable, SectionIndexer, OnSectionHeaderListener{
	private static final String TAG = "NdFriendListAdapter";
	
	private IndexTask indexTask;
	/**
	 * Replaced by IndexHandler when indexing ends and rearranged by FriendFilter; while it is
	 * null, getCount is zero and the section lookups return -1 or null.
	 */
	SectionIndex indexer;
	private FriendFilter filter;
	
	/*筛选文本用于创建索引数据源*/
	private String query = "";
	
	/*用于绑定每个section item data*/
	FriendItemCallback itemCallback;
	
	Context context;
	
	public FriendListAdapter(Context context) {
		this.context = context;
	}
	
	
	/**
	 * True for any non-null text other than ""; a string of spaces counts as not empty, which is
	 * why setFilterText trims first.
	 */
	public static boolean isNotEmpty(final CharSequence str) {
		return (str != null && !"".equals(str));
	}
	
	@Override
	public int getSectionHeaderType(int position) {
		int res = 0;
		
		// No pinned header is drawn (type 0) while a query is active or the list is empty.
		if (getCount() == 0 || hasQuery()) {
			return 0;
		}
		
		res = 1;
		int section = getSectionForPosition(position);
		// Type 2 marks the last row of a section, so the next header can push it up; e.g. sections
		// starting at 0 and 5 give type 2 for row 4. The last section has no next start (-1), so
		// its rows stay type 1.
		int nextSectionStart = getPositionForSection(section + 1);
		if (nextSectionStart != -1 && position == nextSectionStart - 1) {
			res = 2;
		}
		
		return res;
	}

	@Override
	public void bindSectionHeader(final View section, int position, int textPosition) {
		Object holder = section.getTag();
		// The header holder is created once per header view and cached in its tag.
		if (holder == null && itemCallback != null) {
			holder = itemCallback.createTag(section);
			if (holder != null)
				section.setTag(holder);
		}
		
		int sectionPosition = getSectionForPosition(position);
		String letter = getSections()[sectionPosition].toString();
		if (holder != null)
			itemCallback.bindHeader(holder, letter, textPosition);
	}
	
	public void setItemCallback(FriendItemCallback itemCallback) {
		this.itemCallback = itemCallback;
	}
	
	
	public void setFilterText(String filter) {
		if (filter == null) {
			filter = "";
		} else {
			filter = filter.trim();
		}
		
		// Filtering reruns only when the trimmed text changes; e.g. "ab " after "ab" does nothing.
		if (!query.equals(filter)) {
			query = filter;
			Filter flt = getFilter();
			flt.filter(query);
		}
	}
	
	public void startIndexing(final Object[] source,
			final ValueFormatter formatter, final OnIndexDoneListener listener) {
		// Stops any earlier task first, which also removes its pending result, so an older index
		// can't replace a newer one.
		cancelIndexing();
		
		indexTask = new IndexTask(this, listener);
		indexTask.start(source, formatter);
	}
	
	/**
	 * Try to refresh filter for query string.
	 * @return false if the adapter has no query set.
	 */
	public boolean refreshFilter() {
		// Returns false without filtering when the query is empty.
		if (!hasQuery()) {
			return false;
		}
		
		Filter filter = getFilter();
		filter.filter(query);
		
		return true;
	}
	
	String getSectionLabel(int position) {
		return indexer.getLetter(position);
	}
	
	@Override
	public int getCount() {
		return indexer == null ? 0 : indexer.size();
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new FriendFilter(this);
		}
		
		return filter;
	}

	@Override
	public Object getItem(int position) {		
		return indexer == null ? null :  indexer.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		int position = -1;
		
		if (indexer == null) {
			return position;
		}

		Section[] sections = indexer.getSections();
		// Section numbers past the end give -1, which getSectionHeaderType uses to detect the last
		// section.
		if (sections != null && sections.length > section) {
			position = sections[section].start;
		}
		
		return position;
	}

	@Override
	public int getSectionForPosition(int position) {
		int section = -1;
		if (indexer == null) {
			return section;
		}
		
		Section[] sections = indexer.getSections();
		if (sections == null) {
			return section;
		}

		Section sec = null;
		int i, length = sections.length;
		// Section ranges are consecutive and don't overlap, so at most one range [start, start +
		// length) holds the position.
		for (i = 0; i < length; i++) {
			sec = sections[i];
			if (position >= sec.start && position < sec.start + sec.length) {
				section = i;
			}
		}  
		
		return section;
	}

	@Override
	public Object[] getSections() {
		String[] ss = null;
		if (indexer == null) {
			return ss;
		}
		
		Section[] sections = indexer.getSections();
		if (sections == null) {
			return ss;
		}
		
		List<String> list = new ArrayList<String>();
		int i, length = sections.length;
		for (i = 0; i < length; i++) {
			list.add(String.valueOf(sections[i].letter));
		}
		
		ss = new String[list.size()];
		ss = list.toArray(ss);
		return ss;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A row is created only when a callback exists. Its BaseItemHolder is stored as the tag and
		// read back below and in onClick.
		if (view == null && itemCallback != null) {
			view = itemCallback.newView(LayoutInflater.from(context));
			BaseItemHolder holder = itemCallback.createHolder(view);
			view.setTag(holder);
		}
		
		if (view == null) {
			return view;
		}
		
		BaseItemHolder holder = (BaseItemHolder) view.getTag(); 
		holder.setPosition(position);
		Object item = getItem(position);
		// Only the first row of a section shows its label, and no label is shown during a search.
		boolean isFirstInSection = 
			!hasQuery() &&
			getPositionForSection(getSectionForPosition(position)) == position;

		// A row with no item or no callback stays unbound and is not clickable.
		if (itemCallback == null || item == null) {
			view.setOnClickListener(null);
			return view;
		} 
		
		itemCallback.bindItem(holder, item, getSectionLabel(position), isFirstInSection);
		view.setOnClickListener(this);
		return view;
	}
	
	@Override
	public void onClick(View v) {
		// The holder's position was set in getView, so the callback knows which row was clicked.
		BaseItemHolder holder = (BaseItemHolder) v.getTag();
		if (holder == null) {
			return;
		}
		
		itemCallback.onItemClick(holder);
	}
	
	/**
	 * The cast means this listener works only on a FriendHeaderListView; it moves the pinned
	 * header to match the first visible row.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		((FriendHeaderListView) view).updateHeader(firstVisibleItem);
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	public boolean hasQuery() {
		return isNotEmpty(query);
	}
	/**
	 * Interrupts the running task and drops it, so a later startIndexing starts fresh.
	 */
	public void cancelIndexing() {
		if (indexTask != null) {
			indexTask.cancel();
			indexTask = null;
		}
	}
}
