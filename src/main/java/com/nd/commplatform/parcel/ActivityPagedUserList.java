/*
 * Shows the users of a UserListMessage in a ListView under a description header, fetching their
 * profiles in batches of up to 10 uins. The constructor removes users with repeated uins and
 * builds one PagedUserListEntry per user. attach adds the header before setting the adapter,
 * because ListView on older Android versions rejects header views added after an adapter. When a
 * row in the none state is drawn, the whole list starts loading. hasMore acts as a gate so only
 * one batch is in flight. After each successful reply the loader runs again one second later,
 * until nothing is left to query. The adapter, loader and callback all share entries, missingUins
 * and hasMore.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.uap.widget.NdActivityDescriptionExtView;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdUserListItem;

import java.util.ArrayList;
import java.util.List;

public class ActivityPagedUserList implements View.OnClickListener {

    private static final String TAG = "NdActivityUserListViewHolder";

    /**
     * Created lazily by ensureAdapter; its count and rows come from entries, not from
     * ArrayAdapter's own storage.
     */
    ArrayAdapter adapter;
    ListView listView;
    private List items;
    /**
     * Indexed by the inner adapter position. The row holder stores the same position for onClick.
     */
    List entries = new ArrayList();
    /** Uins that a successful reply did not include; they are not queried again. */
    private List missingUins = new ArrayList();
    /**
     * False while a batch request is outstanding or its follow-up is waiting; loadNextPage does
     * nothing until it is true again.
     */
    boolean hasMore = true;

    private NdActivityDescriptionExtView header;
    private ActivityDescriptionExtBinder headerBinder;
    private NdFrameInnerContent frame;
    /**
     * Provides the users and the header title and text.
     */
    private UserListMessage source;

    public ActivityPagedUserList(NdFrameInnerContent frame, ListView listView, UserListMessage msg) {
        this.frame = frame;
        this.source = msg;
        this.listView = listView;
        setItems(this.source.getItems());
    }

    private PagedUserListEntry getEntry(int index) {
        return (PagedUserListEntry) entries.get(index);
    }

    /**
     * Keeps the first user for each uin, so uins [1, 2, 1] give entries for 1 and 2. The list must
     * be non-null. Entries are appended, not replaced.
     */
    private void setItems(final List list) {
        // drop users whose uin was already seen
        List keys = new ArrayList();
        items = new ArrayList();
        for (ActivityUser user : (List<ActivityUser>) list) {
            String key = user.getUin();
            if (!keys.contains(key)) {
                items.add(user);
                keys.add(key);
            }
        }

        if (null != this.items) {
            int n = this.items.size();
            for (int i = 0; i < n; ++i) {
                PagedUserListEntry entry = new PagedUserListEntry();
                entry.user = (ActivityUser) this.items.get(i);
                entries.add(entry);
            }
        }
    }

    private void attachList() {
        ensureAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * The header title comes from the message text and its body from the message summary. It is
     * added with null data and as not selectable, so it is neither an entry nor clickable.
     */
    private void addHeader() {
        header = (NdActivityDescriptionExtView) LayoutInflater.from(listView.getContext()).inflate(
                LayoutIds.activity_description_ext, null);
        header.setBackgroundResource(DrawableIds.activity_description_bg);
        header.setPadding(5, 5, 7, 5);

        headerBinder = new ActivityDescriptionExtBinder(header, new ActivityTextSource(source) {

            @Override
            protected final String getTitle() {
                return ((ActivityMessage) data).getText();
            }

            @Override
            protected final String getText() {
                return ((ActivityMessage) data).getSummary();
            }
        });
        headerBinder.bind();

        listView.addHeaderView(header, null, false);
    }

    private void ensureAdapter() {
        if (null == adapter) {
            // Uses resource id 0 with no backing array; getCount and getView are overridden, so
            // ArrayAdapter never inflates or reads items itself.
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
                    // Inflated only for new rows. Recycled rows keep their holder in the view tag,
                    // and the holder binds whichever entry is passed to bind.
                    if (null == view) {
                        NdUserListItem innerView = (NdUserListItem) ((LayoutInflater) context
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                                LayoutIds.user_list_item, null);
                        innerView.setBackgroundResource(DrawableIds.user_list_item_bg);
                        innerView.setTag(new UserItemHolder(innerView, new BaseUserInfoBinder() {

                            @Override
                            public final String readCheckSum() {
                                return ((PagedUserListEntry) data).userInfo.getCheckSum();
                            }

                            @Override
                            public final void applyText(String checksum) {
                                ((PagedUserListEntry) data).userInfo.setCheckSum(checksum);
                                ((PagedUserListEntry) data).user.setChecksum(checksum);
                            }

                            public final String formatName() {
                                return DateUtils.formatUserName(listView.getContext(),
                                        ((PagedUserListEntry) data).userInfo);
                            }

                            @Override
                            public final String readTitle() {
                                // Prefers the nickname carried in the message and falls back to
                                // the fetched profile.
                                String name = ((PagedUserListEntry) data).user.getNickName();
                                if (null == name) {
                                    name = ((PagedUserListEntry) data).userInfo.getNickName();
                                }
                                return name;
                            }

                            @Override
                            public final String readIconUrl() {
                                return ((PagedUserListEntry) data).userInfo.getUin();
                            }

                            @Override
                            public final CharSequence readSubtitle() {
                                return formatName();
                            }
                        }));
                        view = innerView;
                    }
                    // Cleared first so a recycled row that is now loading cannot open the profile
                    // for its previous position.
                    view.setOnClickListener(null);

                    UserItemHolder holder = (UserItemHolder) view.getTag();
                    holder.setPosition(position);
                    holder.setLoaded(false);

                    PagedUserListEntry item = getEntry(position);
                    // Marks the row as loading so redraws do not trigger it again. While a batch
                    // is pending, hasMore drops the loadNextPage call.
                    if (PagedUserListEntry.STATE_NONE == item.state) {
                        item.state = PagedUserListEntry.STATE_LOADING;
                        loadNextPage();
                        holder.showLoading();
                    } else if (PagedUserListEntry.STATE_LOADING == item.state) {
                        holder.showLoading();
                    } else if (PagedUserListEntry.STATE_LOADED == item.state) {
                        holder.setLoaded(true);
                        holder.bind(item);
                        view.setOnClickListener(ActivityPagedUserList.this);
                    }
                    return view;
                }
            };
        }
    }

    /**
     * Scans all entries in order, not only visible rows, skipping loaded and missing uins and
     * taking the first 10. With 25 unloaded users and full replies, the passes query 0-9, then
     * 10-19, then 20-24; the fourth pass finds nothing and stops.
     */
    final void loadNextPage() {
        if (hasMore) {
            // Closed before the request so calls made from getView while waiting do nothing.
            hasMore = false;

            // request at most 10 users that are not loaded yet
            final List queryList = new ArrayList();
            int n = entries.size();
            for (int i = 0; i < n; ++i) {
                PagedUserListEntry item = (PagedUserListEntry) entries.get(i);
                if (item.state == PagedUserListEntry.STATE_LOADED
                        || missingUins.contains(item.user.getUin())) {
                    continue;
                }
                // Checked before adding, so the batch never holds more than 10 uins.
                if (queryList.size() >= 10) {
                    break;
                }
                queryList.add(item.user.getUin());
            }

            if (queryList.size() > 0) {
                NdCallbackListener nl = new NdCallbackListener() {

                    @Override
                    public final void callback(final int event, final Object args) {
                        onUsersLoaded(event, (List) args);
                    }

                    public final void onUsersLoaded(final int event, final List argList) {
                        // Each returned info is matched by uin against unloaded entries. Entries
                        // missing from the reply keep their state and are not queried again.
                        if (event == 0 && argList != null) {
                            int count = 0;
                            final int n = argList.size();
                            for (int i = 0; i < n; ++i) {
                                NdUserInfo userInfo = (NdUserInfo) argList.get(i);
                                // Because setItems removed repeated uins, at most one entry
                                // matches each returned profile. count is the number of entries
                                // that became loaded.
                                int idx = 0;
                                int len = entries.size();
                                for (; idx < len; ++idx) {
                                    PagedUserListEntry item = (PagedUserListEntry) entries.get(idx);
                                    if (item.state == PagedUserListEntry.STATE_LOADED) {
                                        continue;
                                    }
                                    String uin = userInfo.getUin();
                                    if (uin != null && uin.equals(item.user.getUin())) {
                                        item.userInfo = userInfo;
                                        item.state = PagedUserListEntry.STATE_LOADED;
                                        ++count;
                                    }
                                }
                            }

                            // Queried uins that are still unloaded are recorded, so the next pass
                            // skips them and the loop cannot re-request them forever.
                            int total = entries.size();
                            for (int j = 0; j < total; ++j) {
                                PagedUserListEntry item = (PagedUserListEntry) entries.get(j);
                                String uin = item.user.getUin();
                                if (item.state != PagedUserListEntry.STATE_LOADED
                                        && queryList.contains(uin) && !missingUins.contains(uin)) {
                                    missingUins.add(uin);
                                }
                            }

                            // Rows are refreshed only when at least one entry changed.
                            if (count > 0) {
                                adapter.notifyDataSetChanged();
                            }
                            // Reopens the gate and starts the next pass after 1000 ms.
                            listView.postDelayed(new Runnable() {

                                @Override
                                public final void run() {
                                    hasMore = true;
                                    loadNextPage();
                                }

                            }, 1000L);
                        } else {
                            ToastUtil.showError(this, listView.getContext(), event);
                        }
                    }
                };
                frame.addCallback(nl);
                AccountManager.getInstance().fetchUserInfos(queryList, true, false, false,
                        this.listView.getContext(), nl);
            } else {
                hasMore = true;
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void attach() {
        addHeader();
        attachList();
    }

    /**
     * Only rows bound in the loaded state have this listener set. The holder position indexes
     * entries directly.
     */
    @Override
    public void onClick(View v) {
        UserItemHolder holder = (UserItemHolder) v.getTag();
        if (null != holder && holder.isClickable()) {
            int idx = holder.getPosition();
            ProfileRouter.openProfile(((PagedUserListEntry) entries.get(idx)).user.getUin());
        }
    }

}
