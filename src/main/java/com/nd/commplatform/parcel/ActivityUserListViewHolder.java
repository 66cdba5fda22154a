/*
 * Shows ActivityUsers in a ListView, sending one profile request per row when that row is first
 * drawn. Each user is wrapped in a UserListEntry with a load state. getView calls queryUser for
 * rows in the none state. The callback stores the profile on every entry with that uin and
 * refreshes the adapter. Clicking a loaded row opens that user's profile by uin. Unlike
 * ActivityPagedUserList, repeated uins are kept, there is no batching and there is no header.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.widget.NdUserListItem;

import java.util.ArrayList;
import java.util.List;

public class ActivityUserListViewHolder implements View.OnClickListener {

    private static final String TAG = "NdActivityUserListViewHolder";

    ArrayAdapter adapter;
    ListView listView;
    private List items;
    List entries = new ArrayList();

    /**
     * A null list gives no entries and an empty adapter.
     */
    public ActivityUserListViewHolder(ListView listView, final List items) {
        this.listView = listView;
        setItems(items);
    }

    private UserListEntry getEntry(int index) {
        return (UserListEntry) entries.get(index);
    }

    /**
     * One request per row. A success fills every entry with the returned uin, so a user listed
     * twice is completed by whichever reply arrives first. A failure shows a toast and logs; the
     * entry stays in the loading state, so the row keeps its loading display and is not queried
     * again.
     */
    private void queryUser(final UserListEntry entry) {
        AccountManager manager = AccountManager.getInstance();
        manager.queryUserData(entry.user.getUin(), 1, listView.getContext(), new NdCallbackListener() {

            @Override
            public final void callback(final int event, final Object args) {
                onUserInfo(event, (NdUserInfo) args);
            }

            public final void onUserInfo(final int event, final NdUserInfo args) {
                if (event != 0 || args == null) {
                    ToastUtil.showError(this, listView.getContext(), event);
                    Log.d(TAG, "get user info fail.");
                    return;
                }

                // The returned profile must carry a non-null uin, because it is the receiver of
                // equals.
                String uin = args.getUin();
                int n = entries.size();
                for (int i = 0; i < n; ++i) {
                    UserListEntry t = (UserListEntry) entries.get(i);
                    if (uin.equals(t.user.getUin())) {
                        t.userInfo = args;
                        t.state = UserListEntry.STATE_LOADED;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Keeps the caller's list and appends one entry per user in the same order, so positions match
     * list indexes.
     */
    private void setItems(final List items) {
        this.items = items;
        if (null != this.items) {
            int n = this.items.size();
            for (int i = 0; i < n; ++i) {
                UserListEntry entry = new UserListEntry();
                entry.user = (ActivityUser) this.items.get(i);
                entries.add(entry);
            }
        }
    }

    private void ensureAdapter() {
        if (null == adapter) {
            // Resource id 0 with no backing array; rows come only from entries through the
            // overridden getCount and getView.
            adapter = new ArrayAdapter(listView.getContext(), 0, 0) {

                @Override
                public final int getCount() {
                    return (entries != null) ? entries.size() : 0;
                }

                @Override
                public final long getItemId(int position) {
                    return position;
                }

                @Override
                public final View getView(int position, View convertView, ViewGroup parent) {
                    View view = convertView;
                    Context context = listView.getContext();
                    if (null == view) {
                        NdUserListItem innerView = (NdUserListItem) ((LayoutInflater) context
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                                LayoutIds.user_list_item, null);
                        innerView.setTag(new UserItemHolder(innerView, new BaseUserInfoBinder() {

                            @Override
                            public final String readCheckSum() {
                                return ((UserListEntry) data).userInfo.getCheckSum();
                            }

                            @Override
                            public final void applyText(String checksum) {
                                ((UserListEntry) data).userInfo.setCheckSum(checksum);
                                ((UserListEntry) data).user.setChecksum(checksum);
                            }

                            public final String formatName() {
                                return DateUtils.formatUserName(listView.getContext(),
                                        ((UserListEntry) data).userInfo);
                            }

                            @Override
                            public final String readTitle() {
                                // Prefers the nickname from the message and falls back to the
                                // fetched profile.
                                String name = ((UserListEntry) data).user.getNickName();
                                if (null == name) {
                                    name = ((UserListEntry) data).userInfo.getNickName();
                                }
                                return name;
                            }

                            @Override
                            public final String readIconUrl() {
                                return ((UserListEntry) data).userInfo.getUin();
                            }

                            @Override
                            public final CharSequence readSubtitle() {
                                return formatName();
                            }

                        }));
                        view = innerView;
                    }
                    // Cleared so a recycled row that is not yet loaded cannot open its previous
                    // user's profile.
                    view.setOnClickListener(null);

                    UserItemHolder holder = (UserItemHolder) view.getTag();
                    holder.setPosition(position);
                    holder.setLoaded(false);

                    UserListEntry item = getEntry(position);
                    // Only the first draw of a row starts a request. Later draws while it is
                    // pending show loading only.
                    if (UserListEntry.STATE_NONE == item.state) {
                        queryUser((UserListEntry) entries.get(position));
                        holder.showLoading();
                        item.state = UserListEntry.STATE_LOADING;
                    } else if (UserListEntry.STATE_LOADING == item.state) {
                        holder.showLoading();
                    } else if (UserListEntry.STATE_LOADED == item.state) {
                        holder.setLoaded(true);
                        holder.bind(item);
                        view.setOnClickListener(ActivityUserListViewHolder.this);
                    }
                    return view;
                }
            };
        }
    }

    /**
     * Sets the adapter only; this list adds no header view.
     */
    public void attach() {
        ensureAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Only loaded rows carry this listener. The holder position maps straight to entries.
     */
    @Override
    public void onClick(View v) {
        UserItemHolder holder = (UserItemHolder) v.getTag();
        if (null != holder && holder.isClickable()) {
            int idx = holder.getPosition();
            ProfileRouter.openProfile(((UserListEntry) entries.get(idx)).user.getUin());
        }
    }

}
