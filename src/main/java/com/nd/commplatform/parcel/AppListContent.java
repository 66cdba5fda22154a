/*
 * Shows a paged list of the apps that belong to one user. The static open method packs a uin and a
 * display name into a message bundle and asks the page router to show this page. On an
 * authenticated show, loadArguments reads them back and sets the title, and a ListLoader is bound
 * to the list view with this class as its ListCallback. The loader calls requestPage for each page
 * and calls the inflate and bind methods to build rows, the empty view and the footer. Fetched
 * pages go back to the loader through loadPage, and tapping a row launches that app by its id.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdFriendAppInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.widget.NdAppListItem;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;

public class AppListContent extends NdFrameInnerContent implements ListCallback {
    public static final String UIN_KEY = "Uin";

    public static final String NAME_KEY = "Name";

    /**
     * The bundle id used here must match the one loadArguments reads and then removes. The name
     * may be null, in which case loadArguments falls back to the plain title.
     */
    public static void open(String uin, String name) {
        MessageBundle params = new MessageBundle(3005);
        params.put(UIN_KEY, uin);
        params.put(NAME_KEY, name);
        PageRouter.openPage(111, params);
    }

    private String uin;

    private String name;

    /**
     * The loader drives paging and row binding. pageState is passed to it in onShow and also
     * supplies the page size that requestPage sends to the server.
     */
    ListLoader loader = new ListLoader();

    private PageConfig pageState = new PageConfig();

    private ListView listView;
    
    public AppListContent(Context context) {
        super(context);
    }

    public AppListContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // The list view is kept in a field because onShow hands it to the loader. It stays null
        // until the frame calls createContentView.
        listView = (ListView) inflater.inflate(LayoutIds.listView, null);
        return listView;
    }

    @Override
    protected void initContentView(View content) {
    }

    @Override
    protected void initTitleBar() {
        Context context = super.getContext();
        // This title is only a default. loadArguments replaces it with the per-user title and
        // calls refreshTitle once the arguments are read.
        showTitleBar = true;
        showBackButton = true;
        title = context.getString(StringRes.appListTitle);
        showRightButton = false;
        rightButtonText = null;
        rightButtonListener = null;
        showTitleBar = true;
        cancelable = false;
    }

    /**
     * Reads the bundle once and then removes it. If no bundle is waiting, uin and name keep the
     * values from an earlier show. When a name is present, String.format fills it into the format
     * string; otherwise the unformatted title is used.
     */
    private void loadArguments() {
        MessageBundle params = PageRouter.getMessage(3005);
        if (params != null) {
            uin = (String) params.get(UIN_KEY);
            name = (String) params.get(NAME_KEY);
        }
        PageRouter.removeMessage(3005);

        if (name != null) {
            title = super.getContext().getString(StringRes.appListTitleFormat);
            title = String.format(title, name);
        } else {
            title = super.getContext().getString(StringRes.appListTitle);
        }
        refreshTitle();
    }

    @Override
    protected void onShow(boolean authenticated, int cmd) {
        // Unauthenticated shows load nothing. Each authenticated show re-inits the loader, but
        // refresh runs only when a uin is known, so a page opened without a uin requests no data.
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
        ((NdListBlankView) emptyView).setMessage(StringRes.appListEmpty);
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
        return (NdAppListItem) inflater.inflate(LayoutIds.appListItem, null);
    }

    @Override
    public BaseItemHolder createHolder(View newView) {
        // One holder is created for each inflated row. showLoading and bindItem cast it back to
        // the same type, so inflateItem and createHolder must stay matched.
        return new GameThread((NdAppListItem) newView);
    }

    @Override
    public void showLoading(BaseItemHolder itemHolder) {
        ((GameThread) itemHolder).reset();
    }

    @Override
    public void bindItem(BaseItemHolder itemHolder, Object item) {
        bindItem(itemHolder, (NdFriendAppInfo) item);
    }

    @Override
    public void onItemClick(Object item, BaseItemHolder itemHolder) {
        onItemClick((NdFriendAppInfo) item, itemHolder);
    }

    public void bindItem(BaseItemHolder itemHolder, NdFriendAppInfo userInfo) {
        ((GameThread) itemHolder).bind(userInfo);
    }

    public void onItemClick(NdFriendAppInfo item, BaseItemHolder itemHolder) {
        // The item comes from the loader's current page, and its app id is passed straight to the
        // launcher.
        AppLauncher.launch(item.getAppInfo().getAppId());
    }

    @Override
    public void requestPage(int pageIndex) {
        // The loader's page index starts at zero, but the request is sent with pageIndex + 1; for
        // example, loader page 0 asks the server for page 1, sized by pageState. The listener is
        // registered with addCallback before the fetch starts. Its result, the listener itself and
        // the returned page are then passed to loader.loadPage.
        final AccountManager accountManager = AccountManager.getInstance();
        
        NdCallbackListener listener =  new NdCallbackListener() {
            @Override
            public void callback(int result, Object object) {
                handlePage(result, (NdPageList) object);
            }

            public final void handlePage(int result, com.nd.commplatform.entry.NdPageList list) {
                loader.loadPage(this, result, list);
            };
            
        };
        addCallback(listener);

        NdPagination pagination = new NdPagination();
        pagination.setPageIndex(pageIndex + 1);
        pagination.setPageSize(pageState.getPageSize());
        
        accountManager.fetchAppList(uin, pagination, super.getContext(), listener);

    }
}
