/*
 * Hooks the adapter calls to build and bind friend rows and section headers, to pass on row clicks
 * and to report whether a filter is active; newView and createHolder give a row whose holder the
 * adapter keeps in the view tag, and createTag does the same for a header view.
 */
package com.nd.commplatform.parcel;

import android.view.LayoutInflater;
import android.view.View;

/*创建并绑定好友列表的条目与分组标题*/
public interface FriendItemCallback {

	BaseItemHolder createHolder(View itemView);
	void bindItem(Object itemHolder, Object itemData, String sectionLabel, boolean showSectionLabel);
	void onItemClick(BaseItemHolder itemHolder);
	void onEmptyChanged(boolean isFilter);
	View newView(LayoutInflater inflater);
	void bindHeader(Object headerHolder, String letter, int position);
	Object createTag(View section);
}
