/*
 * Find-friends menu with four category items, each given a tag from 0 to 3 when the layout is
 * bound. A single onClick reads the tag back and dispatches on it. The nearby item requests
 * strangers through StrangerListView. The online and friends items store search types 0 and 1 in
 * SearchFriendView, and the fourth item opens the advanced-search filter page.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.widget.NdCategoryItem;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class SearchMenuView extends
		NdFrameInnerContent implements View.OnClickListener {

	/**
	 * These tags are stored on the items in initContentView and switched on in onClick, so their
	 * values must stay distinct.
	 */
	private static final int TAG_FIRST = 0;
	private static final int TAG_SECOND = 1;
	private static final int TAG_THIRD = 2;
	private static final int TAG_FOURTH = 3;
	
	private NdCategoryItem nearbyItem;
	private NdCategoryItem onlineItem;
	
	private NdCategoryItem friendsItem;
	private NdCategoryItem allItem;
	
	public SearchMenuView(Context context) {
		super(context);
	}

	public SearchMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void openFirstCategory() {
		StrangerListView.requestStrangers();
	}

	private void openFirstList() {
		SearchFriendView.saveSearchType(0);
	}

	private void openSecondList() {
		SearchFriendView.saveSearchType(1);
	}

	private void openAdvancedSearch() {
		SearchFilterView.openSearchPage();
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.searchMenu,
				null);
	}

	@Override
	protected void initTitleBar() {
		Context context = super.getContext();
		showTitleBar = true;
		showBackButton = true;
		title = context.getString(StringRes.findFriends);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showBottomBar = true;
		// Unlike the filter and result views, this screen is marked cacheable.
		cacheable = true;
	}

	@Override
	protected void initContentView(View contentView) {		
		// Each item gets its title, this view as its click listener and a tag; onClick depends on
		// that tag being present.
		nearbyItem = ((NdCategoryItem) contentView
				.findViewById(IdRes.nearbyItem));
		nearbyItem.titleView.setText(StringRes.nearby);
		nearbyItem.setOnClickListener(this);
		nearbyItem.setTag(TAG_FIRST);

		onlineItem = ((NdCategoryItem) contentView
				.findViewById(IdRes.onlineItem));
		onlineItem.titleView.setText(StringRes.online);
		onlineItem.setOnClickListener(this);
		onlineItem.setTag(TAG_SECOND);
		
		friendsItem = ((NdCategoryItem) contentView
				.findViewById(IdRes.friendsItem));
		friendsItem.titleView.setText(StringRes.friends);
		friendsItem.setOnClickListener(this);
		friendsItem.setTag(TAG_THIRD);
		
		allItem = ((NdCategoryItem) contentView
				.findViewById(IdRes.allItem));
		allItem.titleView.setText(StringRes.advancedSearch);
		allItem.setOnClickListener(this);
		allItem.setTag(TAG_FOURTH);
	}

	@Override
	protected void onShow(boolean visible, int animate) {
	}

	@Override
	public void onClick(View v) {
		// The tag is unboxed for the switch, so only views tagged with an Integer may use this
		// listener; unknown values are ignored.
		Integer index = (Integer)v.getTag();
		switch (index) {
		case TAG_FIRST:
			openFirstCategory();
			break;
		// The second item maps to openFirstList (type 0), and the third maps to openSecondList
		// (type 1).
		case TAG_SECOND:
			openFirstList();	
			break;
		case TAG_THIRD:
			openSecondList();
			break;
		case TAG_FOURTH:
			openAdvancedSearch();
			break;
		default:
			break;
		}
	}

}
