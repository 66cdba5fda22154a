/*
 * Lists the account's messages one page at a time, acting as the ListCallback of its own
 * BaseListView. requestPage asks the account manager for a page and registers the listener with
 * the owning frame when one is set. On reply, it rewrites each sender's nick name before handing
 * the page to the list loader. Each row is a MessageItemHolder that reads from a model over its
 * NdUserMsgInfo. Tapping a row sets the message status to true, which clears the row's flag, and
 * opens a private chat with the sender.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdBaseUserInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdUserMsgInfo;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdMessageListItem;

import java.util.List;

public class MessageListView extends BaseListView implements ListCallback {
    public MessageListView(Context context) {
        super(context);
    }

    /**
     * A null page list, or one whose body is null, passes through unchanged. Otherwise, every
     * entry's user nick name is replaced in place with what DateUtils.decorateNickName returns for
     * its uin and current nick name.
     */
    private static NdPageList resolveNickNames(NdPageList list) {
        if (list != null) {
            List pages = list.getList();
            if (pages != null) {
                int n = pages.size();
                for (int i = 0; i < n; i++) {
                    NdBaseUserInfo user = ((NdUserMsgInfo) pages.get(i)).getUserInfo();
                    user.setNickName(DateUtils.decorateNickName(user.getUin(), user.getNickName()));
                }
            }
        }
        return list;
    }

    private static void bindMessageHolder(BaseItemHolder holder, NdUserMsgInfo info) {
        ((MessageItemHolder) holder).bind(info);
    }

    private static void markStatusAndOpenUser(NdUserMsgInfo info) {
        info.setStatus(true);
        PrivateChatView.openChatPage(info.getUserInfo());
    }

    @Override
    public void bindEmptyView(View view, int state) {
        ((NdListBlankView) view).setMessage(StringRes.message_empty);
    }

    @Override
    public void bindLoadMore(View view, int loaded, int totalCount, boolean loading) {
        ((NdListViewFooter) view).setLoading(loading);
    }

    @Override
    public void showLoading(BaseItemHolder holder) {
        ((MessageItemHolder) holder).clear();
    }

    @Override
    public void bindItem(BaseItemHolder holder, Object item) {
        bindMessageHolder(holder, (NdUserMsgInfo) item);
    }

    @Override
    public void onItemClick(Object item, BaseItemHolder holder) {
        markStatusAndOpenUser((NdUserMsgInfo) item);
    }

    @Override
    public View inflateEmpty(LayoutInflater inflater) {
        return (NdListBlankView) inflater.inflate(LayoutIds.list_blank, null);
    }

    @Override
    public BaseItemHolder createHolder(View view) {
        // The anonymous model reads every value from its data field cast to NdUserMsgInfo, so each
        // getter reflects whatever message the holder last set there.
        return new MessageItemHolder((NdMessageListItem) view, new MessageItemModel() {
            @Override
            public final String readCheckSum() {
                return ((NdUserMsgInfo) data).getUserInfo().getCheckSum();
            }

            @Override
            public final void applyText(String checkSum) {
                ((NdUserMsgInfo) data).getUserInfo().setCheckSum(checkSum);
            }

            @Override
            public final String readTitle() {
                return ((NdUserMsgInfo) data).getSendTime();
            }

            @Override
            public final String readName() {
                return ((NdUserMsgInfo) data).getUserInfo().getNickName();
            }

            @Override
            public final String readIconUrl() {
                // Returns the sender's uin, which serves as the icon key for the row.
                return ((NdUserMsgInfo) data).getUserInfo().getUin();
            }

            @Override
            public final CharSequence readSubtitle() {
                return getContentText();
            }

            @Override
            public final boolean readFlagged() {
                // The row is flagged while the status is false; onItemClick sets it to true, so a
                // tapped message shows unflagged the next time it is bound.
                return !((NdUserMsgInfo) data).isStatus();
            }

            public final String getContentText() {
                return ((NdUserMsgInfo) data).getMsgContent().getContent();
            }
        });
    }

    @Override
    public void requestPage(int pageIndex) {
        AccountManager accountManager = AccountManager.getInstance();
        NdCallbackListener listener = new NdCallbackListener() {
            public final void onPageLoaded(int code, NdPageList list) {
                // The listener passes itself to loadPage, and nick names are already rewritten
                // when the loader receives the page.
                MessageListView.this.listHelper.loadPage(this, code, MessageListView.resolveNickNames(list));
            }

            @Override
            public final void callback(int code, Object result) {
                onPageLoaded(code, (NdPageList) result);
            }
        };
        NdPagination pagination = new NdPagination();
        // The loader's page index is one lower than the request's: loader page 0 is sent as page
        // 1, and page 2 as page 3.
        pagination.setPageIndex(pageIndex + 1);
        pagination.setPageSize(this.pageState.getPageSize());
        // The listener is registered with the owning frame only after setOwner has been called;
        // without an owner, the request still goes out unregistered.
        if (this.owner != null) {
            this.owner.addCallback(listener);
        }
        accountManager.getMessageList(pagination, super.getContext(), listener);
    }

    @Override
    public View inflateLoadMore(LayoutInflater inflater) {
        return (NdListViewFooter) inflater.inflate(LayoutIds.list_footer, null);
    }

    @Override
    public void showEmpty(View view) {
        ((NdListBlankView) view).setMessageColor(ColorIds.blank_color);
    }

    @Override
    public View inflateItem(LayoutInflater inflater) {
        return (NdMessageListItem) inflater.inflate(LayoutIds.message_list_item, null);
    }
}
