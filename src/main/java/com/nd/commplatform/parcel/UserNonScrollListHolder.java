/*
 * Shows ActivityUser entries in a NdNonScrollListView and fetches their NdUserInfo in batches. The
 * constructor wraps each user in a UserItem at state 0. bindList attaches the adapter and, if any
 * items exist, schedules loadUserInfo one second later. loadUserInfo requests up to 10 pending
 * uins; UserInfoCallback marks matches loaded and reschedules loadUserInfo after one second, or
 * after five on failure. When no uins remain, loadUserInfo refreshes the adapter and shows the
 * list. bindHolder draws loaded rows and a loading state for the rest, and a click on a loaded row
 * opens that user's profile.
 */
package com.nd.commplatform.parcel;

import android.view.View;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.uap.widget.NdNonScrollListAdapter;
import com.nd.commplatform.uap.widget.NdNonScrollListView;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdUserListItem;

import java.util.ArrayList;
import java.util.List;

public class UserNonScrollListHolder implements View.OnClickListener,
		NdNonScrollListAdapter.NdNonScrollListItemAdapter {

	private static final String TAG = "NdActivityUserNonScrollListViewHolder";

	private List users;
	/**
	 * UserItem wrappers in the same order as users. The adapter, onClick (by position) and
	 * UserInfoCallback (by scan) all read this list.
	 */
	List items;
	NdFrameInnerContent frame;
	NdNonScrollListView listView;
	/**
	 * Created lazily by ensureAdapter. NotifyAdapterTask dereferences it, so bindList must run
	 * before loadUserInfo finds nothing pending.
	 */
	NdNonScrollListAdapter adapter;

	public UserNonScrollListHolder(NdFrameInnerContent frame, NdNonScrollListView listView, List users) {
		items = new ArrayList();
		this.frame = frame;
		this.listView = listView;
		setUsers(users);
	}

	/**
	 * A null list leaves items empty. Each element must be an ActivityUser or the cast throws.
	 * Items are appended, never replaced.
	 */
	private void setUsers(List users) {
		this.users = users;

		if (this.users != null) {
			int userCount = this.users.size();
			for (int i = 0; i < userCount; i++) {
				UserItem item = new UserItem();
				item.userEntry = (ActivityUser) this.users.get(i);
				items.add(item);
			}
		}

	}

	/**
	 * Collects uins of items not yet in STATE_LOADED and stops at 10. With 25 pending items, the
	 * first pass asks for items 1–10. The callback marks those loaded, so the next pass asks for
	 * 11–20, then 21–25, then finds none. An item the server never returns stays pending and is
	 * requested again on every pass.
	 */
	final void loadUserInfo() {
		AccountManager accountManager;
		List uins;
		int itemCount;
		int i;

		uins = new ArrayList();
		itemCount = items.size();
		for (i = 0; i < itemCount; i++) {
			UserItem item;

			item = (UserItem) items.get(i);
			if (item.state == UserItem.STATE_LOADED) {
				continue;
			}

			// at most 10 users per request
			if (uins.size() >= 10) {
				break;
			}

			uins.add(item.userEntry.getUin());
		}

		if (uins.size() <= 0) {
			// With nothing left to fetch, the adapter refresh is posted to the list's message
			// queue, which ends the reload cycle.
			listView.post(new NotifyAdapterTask(this));

			listView.setVisibility(View.VISIBLE);

		} else {
			UserInfoCallback o;

			o = new UserInfoCallback(this);
			frame.showLoading(true);
			frame.addCallback(o);

			accountManager = AccountManager.getInstance();
			accountManager.fetchUserInfos(uins, true, false, false, listView.getContext(), o);
		}
	}

	private void ensureAdapter() {
		if (adapter == null) {
			adapter = new NdNonScrollListAdapter(listView.getContext(), items, LayoutIds.user_list_item,
					this);
		}
	}

	/**
	 * The adapter passes each inflated row, which must be an NdUserListItem. Every row holder gets
	 * its own ItemBinder.
	 */
	@Override
	public Object createHolder(View view) {
		NdUserListItem item;
		item = (NdUserListItem) view;

		return new UserItemHolder(item, new ItemBinder(this));
	}

	public void bindList() {
		ensureAdapter();
		listView.setOnClickListener(this);
		listView.setAdapter(adapter);

		// The first fetch is delayed by one second and runs only when there are items; an empty
		// list never becomes visible through loadUserInfo.
		if (items.size() > 0) {
			listView.postDelayed(new RefreshTask(this), 1000L);
		}
	}

	@Override
	public void bindHolder(Object holder, Object item) {
		UserItemHolder userHolder;
		UserItem userItem;

		userHolder = (UserItemHolder) holder;
		userItem = (UserItem) item;
		// Only loaded items are bound with data. All ItemBinder reads go through userInfo, which
		// is null until an item is loaded.
		if (UserItem.STATE_LOADED == userItem.state) {
			userHolder.setLoaded(true);
			userHolder.bind(userItem);
		} else {
			userHolder.showLoading();
		}
	}

	/**
	 * The clicked view's tag must be a UserItemHolder. Rows still loading are ignored, and the
	 * holder's position indexes items.
	 */
	public void onClick(View v) {
		UserItemHolder holder;

		holder = (UserItemHolder) v.getTag();
		if (holder != null && holder.isLoaded()) {
			String liuuin;

			liuuin = ((UserItem) items.get(holder.getPosition())).userEntry.getUin();
			ProfileRouter.openProfile(liuuin);
		}
	}

	/**
	 * New items start at STATE_IDLE with userInfo null; UserInfoCallback sets both userInfo and
	 * STATE_LOADED together.
	 */
	static class UserItem {

		public static final int STATE_LOADED = 2;
		public static final int STATE_LOADING = 1;
		public static final int STATE_IDLE = 0;
		public ActivityUser userEntry;
		public NdUserInfo userInfo;
		public int state = 0;

	}

	/**
	 * Supplies row content from the bound UserItem through the inherited data field. The title
	 * prefers the entry's nickname over the fetched one, and a checksum is written to both the
	 * info and the entry.
	 */
	static final class ItemBinder extends BaseUserInfoBinder {
		final UserNonScrollListHolder holder;

		ItemBinder(UserNonScrollListHolder holder) {
			this.holder = holder;
		}

		@Override
		public final String readCheckSum() {
			return ((UserItem) data).userInfo.getCheckSum();
		}

		@Override
		public final void applyText(String checkSum) {
			((UserItem) data).userInfo.setCheckSum(checkSum);
			((UserItem) data).userEntry.setChecksum(checkSum);
		}

		public final String getDisplayName() {
			return DateUtils
					.describeUser(holder.listView.getContext(), ((UserItem) data).userInfo);
		}

		@Override
		public final String readTitle() {
			String frameTitle;
			frameTitle = ((UserItem) data).userEntry.getNickName();
			if (frameTitle == null) {
				frameTitle = ((UserItem) data).userInfo.getNickName();
			}
			return frameTitle;
		}

		@Override
		public final String readIconUrl() {
			return ((UserItem) data).userInfo.getUin();
		}

		@Override
		public final CharSequence readSubtitle() {
			CharSequence frameText;
			frameText = getDisplayName();
			return frameText;
		}
	}

	static final class RefreshTask implements Runnable {
		final UserNonScrollListHolder holder;

		RefreshTask(UserNonScrollListHolder holder) {
			this.holder = holder;
		}

		public final void run() {
			holder.loadUserInfo();
		}

	}

	/**
	 * On success, each returned NdUserInfo is compared by uin with every pending item, so repeated
	 * uins in the list are all filled. A null uin matches nothing.
	 */
	static final class UserInfoCallback extends NdCallbackListener {
		final UserNonScrollListHolder holder;

		UserInfoCallback(UserNonScrollListHolder holder) {
			this.holder = holder;
		}

		@Override
		public final void callback(int frameText, Object o) {
			onUsersLoaded(frameText, (List) o);
		}

		public final void onUsersLoaded(int requestCode, List list) {
			holder.frame.showLoading(false);
			if (requestCode == 0 && list != null) {
				int resultSize = list.size();
				for (int i = 0; i < resultSize; i++) {
					NdUserInfo userInfo = (NdUserInfo) list.get(i);
					int itemCount = holder.items.size();
					for (int j = 0; j < itemCount; j++) {
						UserItem userItem = (UserItem) holder.items.get(j);
						if (userItem.state != UserItem.STATE_LOADED) {
							String liuuin = userInfo.getUin();
							if (liuuin != null
									&& liuuin.equals(userItem.userEntry
											.getUin())) {
								userItem.userInfo = userInfo;
								userItem.state = UserItem.STATE_LOADED;
							}
						}
					}
				}

				// Schedules the next batch one second later; loadUserInfo itself decides whether
				// anything is left.
				holder.listView.postDelayed(new RefreshTask2(this), 1000L);
			} else {
				ToastUtil.showError(this,
						holder.listView.getContext(), requestCode);

				// After a failure, waits five seconds and retries; the same pending items are
				// requested again.
				holder.listView.postDelayed(new RetryTask(this), 5000L);
			}
		}

		static final class RefreshTask2 implements Runnable {
			final UserInfoCallback callback;

			RefreshTask2(UserInfoCallback callback) {
				this.callback = callback;
			}

			public final void run() {
				callback.holder.loadUserInfo();
			}
		}

		static final class RetryTask implements Runnable {

			RetryTask(UserInfoCallback callback) {
				this.callback = callback;
			}

			public final void run() {
				callback.holder.loadUserInfo();
			}

			final UserInfoCallback callback;
		}

	}

	static final class NotifyAdapterTask implements Runnable {
		final UserNonScrollListHolder holder;

		NotifyAdapterTask(UserNonScrollListHolder holder) {
			this.holder = holder;
		}

		public final void run() {
			holder.adapter.notifyDataSetChanged();
		}
	}

}
