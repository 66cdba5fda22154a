package com.nd.commplatform.parcel;

import android.content.Context;
import android.view.View;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.widget.NdListBlankView;

/**
 * The message page's second tab: the platform's system messages (friend requests and notices),
 * in the rows of the message list. unreadCount is how many of them were new when the tab opened.
 */
public class RequestListView extends MessageListView {
    int unreadCount;

    public RequestListView(Context context) {
        super(context);
    }

    public void setUnreadCount(int count) {
        this.unreadCount = count;
    }

    @Override
    public void bindEmptyView(View view, int state) {
        ((NdListBlankView) view).setMessage(StringRes.request_empty);
    }

    @Override
    public void requestPage(int pageIndex) {
        NdCallbackListener listener = new NdCallbackListener() {
            @Override
            public final void callback(int code, Object result) {
                RequestListView.this.listHelper.loadPage(this, code, (NdPageList) result);
            }
        };
        NdPagination pagination = new NdPagination();
        pagination.setPageIndex(pageIndex + 1);
        pagination.setPageSize(this.pageState.getPageSize());
        if (this.owner != null) {
            this.owner.addCallback(listener);
        }
        AccountManager.getInstance().getSystemMessageList(pagination, getContext(), listener);
    }
}
