/*
 * Shows a friend list with a search box that filters it as the user types. Callers open it through
 * openSearch or openSearchWithFlags, which put two Boolean flags in a MessageBundle keyed 3014.
 * initTitleBar reads those flags to set up the back button and the action button, and its second
 * read removes the bundle. On a fresh show, onShow clears the list and registers a
 * FriendSectionListener with AccountManager, which pushes each new friend list into showFriends.
 * The input stays disabled from the start of a load until onLoadFinish, and SearchTextWatcher
 * filters only while it is enabled; onInvisible unregisters the callback and releases the list
 * panel.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.friend.NdFriendSectionPanel;
import com.nd.commplatform.friend.NdFriendSectionPanel.OnLoadListener;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdFrameInnerContent.OnInvisibleListener;

public class FriendSearchPanel extends
		NdFrameInnerContent implements OnLoadListener, OnInvisibleListener {

	// ***********************************常量***************************************

	private static final String KEY_ENABLED = "key-1";

	/**
	 * Bundle key read by readSearchOnlyFlag; its value becomes showBackButton, and it defaults to
	 * false.
	 */
	private static final String KEY_SEARCH_ONLY = "key-2";

	// ************************************数据域************************************

	/** 好友列表回调 **/
	private FriendListCallback friendListListener;

	// **********************************UI组件域**************************************

	EditText searchInput;

	NdFriendSectionPanel friendPanel;

	// **********************************构造方法************************************
	public FriendSearchPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FriendSearchPanel(Context context) {
		super(context);

	}

	// *******************************公共方法**************************************

	public static void openSearch(Context from) {
		MessageBundle msg = new MessageBundle(3014);
		// The action button is always enabled and searchOnly is false, so a page opened this way
		// shows no back button.
		msg.put(KEY_ENABLED, true);
		msg.put(KEY_SEARCH_ONLY, false);
		PageRouter.openPage(from, 1,
				2, msg);
	}

	// *******************************辅助方法**************************************

	void showFriends(FriendInfo[] friends) {
		friendPanel.setFriends(friends);
	}

	/**
	 * Builds the same bundle as openSearch, but with flags chosen by the caller, and passes no
	 * Context to PageRouter.openPage.
	 */
	public static void openSearchWithFlags(boolean searchOnly, boolean enabled) {
		MessageBundle msg = new MessageBundle(3014);
		msg.put(KEY_ENABLED, enabled);
		msg.put(KEY_SEARCH_ONLY, searchOnly);
		PageRouter.openPage(2,
				msg);
	}

	/**
	 * Returns true unless the bundle holds a Boolean false under KEY_ENABLED; a missing bundle or
	 * missing key keeps the default. When clearBundle is true the whole bundle is removed, so the
	 * other flag can no longer be read afterwards.
	 */
	private boolean readEnabledFlag(boolean clearBundle) {
		boolean enabled = true;
		MessageBundle msg = PageRouter.getMessage(3014);
		if (msg != null) {
			Boolean flag = (Boolean) msg.get(KEY_ENABLED);
			if (flag != null) {
				enabled = flag.booleanValue();
			}

			if (clearBundle) {
				PageRouter.removeMessage(3014);
			}
		}

		return enabled;
	}

	/**
	 * Mirrors readEnabledFlag, but the default is false; for example, a bundle from
	 * openSearchWithFlags(true, false) makes this return true.
	 */
	private boolean readSearchOnlyFlag(boolean clearBundle) {
		boolean searchOnly = false;
		MessageBundle msg = PageRouter.getMessage(3014);
		if (msg != null) {
			Boolean flag = (Boolean) msg.get(KEY_SEARCH_ONLY);
			if (flag != null) {
				searchOnly = flag.booleanValue();
			}

			if (clearBundle) {
				PageRouter.removeMessage(3014);
			}
		}

		return searchOnly;
	}

	// *******************************重写父类方法**************************************

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.friend_search, null, false);
	}

	@Override
	protected void initTitleBar() {
		// This read must pass false and come first, because the next call removes the bundle keyed
		// 3014; reading this flag after that call would always give the default true.
		boolean isAddButtonEnabled = readEnabledFlag(false);
		boolean isCloseSearchContentOnInvisible = readSearchOnlyFlag(true);

		Context ctx = super.getContext();

		this.showTitleBar = true;
		// The back button appears only when the searchOnly flag was set.
		this.showBackButton = isCloseSearchContentOnInvisible;

		this.title = ctx.getString(
				StringRes.search_friend_title);

		if (isAddButtonEnabled) {
			this.showActionButton = true;
			this.actionButtonText = ctx.getString(
					StringRes.add_friend);
			// Clicking the action button opens page 3001 through SearchOpenClickListener.
			this.actionButtonListener = new SearchOpenClickListener(this);
		} else {
			this.showActionButton = false;
		}

		this.showBottomBar = true;
		this.showBottomBar = false;
	}

	@Override
	protected void initContentView(View content) {
		searchInput = (EditText) content.findViewById(IdRes.search_input);
		// The watcher filters friendPanel on every text change, but only while this input is
		// enabled.
		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		friendPanel = (NdFriendSectionPanel) findViewById(IdRes.friend_panel);

		friendPanel.setOnFriendSelectedListener(new FriendSelectListener(this));

		setBackgroundResource(ColorIds.friend_search_background);
	}

	@Override
	protected void onShow(boolean newContent, int fromId) {
		// Only a fresh show resets the list and registers the callback again; returning from
		// another page keeps the current list.
		if (newContent) {
			// Stays disabled until onLoadFinish enables it, so SearchTextWatcher ignores typing
			// while the list loads.
			searchInput.setEnabled(false);

			friendPanel.clear();

			friendListListener = new FriendSectionListener(this);

			friendPanel.setOnLoadListener(this);
			// From here on, friend list changes reach showFriends through FriendSectionListener;
			// onInvisible removes this registration.
			AccountManager.getInstance().addFriendListCallback(this.friendListListener);
			this.setOnInvisibleListener((NdFrameInnerContent.OnInvisibleListener) this);
		}

		// Runs on every show, new or returning, so focus leaves the input and PageRouter is asked
		// to hide the soft keyboard.
		searchInput.clearFocus();
		PageRouter.hideSoftInput();
	}

	@Override
	public void onInvisible(int step) {
		// The callback is unregistered only when step is 1, while the list panel is released for
		// every step.
		if ((this.friendListListener != null) && (1 == step)) {
			AccountManager.getInstance().removeFriendListCallback(this.friendListListener);
		}

		if (this.friendPanel != null) {
			this.friendPanel.release();
		}
	}

	@Override
	public void onLoadStart() {
		this.searchInput.setEnabled(false);
	}

	@Override
	public void onLoadFinish() {
		this.searchInput.setEnabled(true);
	}

}
