/*
 * Shows a paged list of users related to one uin. open stores the uin and a name for loadArguments
 * to read on an authenticated show. A ListLoader drives paging and calls back into this class to
 * inflate and bind rows, the empty view and the footer. Each fetched page passes through
 * decorateNicknames before the loader receives it, which rewrites every entry's nickname in place.
 * Rows use a UserItemHolder with an anonymous binder that reads from its bound NdFriendUserInfo,
 * and tapping a row hands that user's uin to ProfileRouter.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdFriendUserInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdUserListItem;

import java.util.List;

public class UserListContent extends NdFrameInnerContent implements ListCallback {
    public static final String UIN_KEY = "Uin";

    public static final String NAME_KEY = "Name";

    public static void open(String uin, String name) {
        MessageBundle params = new MessageBundle(3004);
        params.put(UIN_KEY, uin);
        params.put(NAME_KEY, name);
        // The bundle id must match the one loadArguments reads and removes, or the page opens with
        // no uin and loads nothing.
        PageRouter.openPage(112, params);
    }

    private String uin;

    private String name;

    ListLoader loader = new ListLoader();

    private PageConfig pageState = new PageConfig();

    private ListView listView;

    public UserListContent(Context context) {
        super(context);
    }

    public UserListContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // The view is inflated with no root and not attached. It is kept so onShow can pass it to
        // loader.init.
        listView = (ListView) inflater.inflate(LayoutIds.listView, null, false);
        return listView;
    }

    @Override
    protected void initContentView(View v) {
    }

    @Override
    protected void initTitleBar() {
        Context context = super.getContext();
        showTitleBar = true;
        showBackButton = true;
        title = context.getString(StringRes.userListTitle);
        showRightButton = false;
        rightButtonText = null;
        rightButtonListener = null;
        showTitleBar = true;
        cancelable = false;
    }

    /**
     * Reads the bundle once and removes it. With no bundle, the previous uin and name stay in
     * place. A non-null name is formatted into the title; otherwise the plain list title is used.
     */
    private void loadArguments() {
        MessageBundle params = PageRouter.getMessage(3004);
        if (params != null) {
            uin = (String) params.get(UIN_KEY);
            name = (String) params.get(NAME_KEY);
        }
        PageRouter.removeMessage(3004);

        if (name != null) {
            title = super.getContext().getString(StringRes.userListTitleFormat);
            title = String.format(title, name);
        } else {
            title = super.getContext().getString(StringRes.userListTitle);
        }
        refreshTitle();
    }

    @Override
    protected void onShow(boolean authenticated, int cmd) {
        // The loader is re-initialised on every authenticated show, but it refreshes only when a
        // uin is known.
        if (authenticated) {
            loadArguments();
            loader.init(super.getContext(), listView, this, pageState);
            if (uin != null) {
                loader.refresh();
            }
        }
    }

    @Override
    public View inflateEmpty(LayoutInflater inflater) {
        return (NdListBlankView) inflater.inflate(LayoutIds.list_blank, null);
    }

    @Override
    public void bindEmptyView(View emptyView, int totalCount) {
        ((NdListBlankView) emptyView).setMessage(StringRes.userListEmpty);
    }

    @Override
    public void showEmpty(View emptyView) {
        ((NdListBlankView) emptyView).setMessageColor(ColorIds.blankText);
    }

    @Override
    public View inflateLoadMore(LayoutInflater inflater) {
        return (NdListViewFooter) inflater.inflate(LayoutIds.list_footer, null);
    }

    @Override
    public void bindLoadMore(View footer, int loaded, int totalCount,
            boolean loading) {
        ((NdListViewFooter) footer).setLoading(loading);
    }

    @Override
    public View inflateItem(LayoutInflater inflater) {
        return (NdUserListItem) inflater.inflate(LayoutIds.user_list_item, null);
    }

    @Override
    public BaseItemHolder createHolder(View newView) {
        // The binder reads the row's data field as an NdFriendUserInfo. readIconUrl returns the
        // user's uin, readSubtitle returns the emotion text, and readTitle is built by
        // DateUtils.formatSubtitle. readCheckSum and applyText read and write the checksum on the
        // list entry itself, so a new checksum stays with that entry.
        return new UserItemHolder((NdUserListItem) newView,
                new BaseUserInfoBinder() {
                    @Override
                    public String readIconUrl() {
                        return ((NdFriendUserInfo) data)
                                .getBaseUserInfo().getUin();
                    }

                    public String getEmotion() {
                        return ((NdFriendUserInfo) data).getEmotion();
                    }

                    @Override
                    public CharSequence readSubtitle() {
                        return getEmotion();
                    }
                    
                    @Override
                    public String readTitle() {
                        return DateUtils.formatSubtitle(
                                UserListContent.this.getContext(),
                                (NdFriendUserInfo) data);
                    }

                    @Override
                    public String readCheckSum() {
                        return ((NdFriendUserInfo) data)
                                .getBaseUserInfo().getCheckSum();
                    }

                    @Override
                    public void applyText(String checkSum) {
                        ((NdFriendUserInfo) data).getBaseUserInfo()
                                .setCheckSum(checkSum);
                    }

                });
    }

    @Override
    public void showLoading(BaseItemHolder itemHolder) {
        // The holder is reset before the loading state is shown, so no earlier row content shows
        // alongside it.
        UserItemHolder holder = (UserItemHolder) itemHolder;
        holder.reset();
        holder.showLoading();
    }

    @Override
    public void bindItem(BaseItemHolder itemHolder, Object item) {
        bindUser(itemHolder, (NdFriendUserInfo) item);
    }

    @Override
    public void onItemClick(Object item, BaseItemHolder itemHolder) {
        onUserClick((NdFriendUserInfo) item, itemHolder);
    }

    public void bindUser(BaseItemHolder itemHolder, NdFriendUserInfo userInfo) {
        UserItemHolder holder = (UserItemHolder) itemHolder;
        // The holder is reset first so nothing from an earlier bind remains once the new user is
        // bound.
        holder.reset();
        holder.bind(userInfo);
    }

    public void onUserClick(NdFriendUserInfo userInfo, BaseItemHolder itemHolder) {
        // ProfileRouter decides between the own-profile page and another user's profile for this
        // uin.
        ProfileRouter.openProfile(userInfo.getBaseUserInfo().getUin());
    }

    @Override
    public void requestPage(int pageIndex) {
        // As in the app list, the zero-based loader index is sent as pageIndex + 1, with
        // pageState's page size. The listener is registered before the fetch starts.
        final AccountManager ams = AccountManager.getInstance();

        NdCallbackListener listener = new NdCallbackListener() {
            @Override
            public void callback(int result, Object object) {
                handlePage(result, (NdPageList) object);
            }

            public void handlePage(int result, final NdPageList page) {
                // Nicknames are rewritten before the loader sees the page, so bound rows show the
                // decorated names.
                loader.loadPage(this, result,decorateNicknames(page));
            }
        };
        addCallback(listener);

        NdPagination pagination = new NdPagination();
        pagination.setPageIndex(pageIndex + 1);
        pagination.setPageSize(pageState.getPageSize());
        ams.fetchUserList(uin, pagination, super.getContext(), listener);

    }
    
    /**
     * A null page or a null list is returned unchanged. Otherwise every entry, which must be an
     * NdFriendUserInfo, gets its nickname replaced by DateUtils.decorateNickName of its uin and
     * current nickname. The same page object is returned.
     */
    private NdPageList decorateNicknames(NdPageList page) {
        if (page != null) {
            final List list = page.getList();
            if( list != null ) {
                final int length =list.size();
                for (int i = 0; i < length; i++) {
                    final NdFriendUserInfo state = (NdFriendUserInfo)list.get(i);
                    state.getBaseUserInfo().setNickName(
                        DateUtils.decorateNickName(state.getBaseUserInfo().getUin(),
                        state.getBaseUserInfo().getNickName()));

                }
            }
        }
        return page;
    }
}
