/*
 * Lists the account's pay records page by page in a ListView. onShow hands the list view, this
 * callback and a PageConfig to the ListLoader, then calls refresh. The loader calls requestPage,
 * which asks AccountManager for records and passes each reply back to presenter.loadPage. Row,
 * footer and empty views are inflated and bound through the callback methods here. Tapping a row
 * passes the record to the detail page in a MessageBundle.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPayRecord;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdPayRecordListItem;

/**
 * A paged list of pay records. ListLoader drives paging and calls back into this class for
 * views, items and page loads.
 */
public class PayRecordListContent extends NdFrameInnerContent implements
        ListCallback {

    public static void show(Context context) {
        PageRouter.openPage(context, 4, 1107, null);
    }

    public PayRecordListContent(Context context) {
        super(context);
    }

    /**
     * Both objects are created with the page. pageConfig supplies the page size for every request.
     */
    ListLoader presenter = new ListLoader();
    private PageConfig pageConfig = new PageConfig();

    private final static int TYPE_PAGE = 1;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // The ListView is the whole content and is stored for presenter.init in onShow. It is null
        // until this runs.
        listView = (ListView) inflater.inflate(LayoutIds.pay_record_list, null,
                false);
        return listView;
    }

    @Override
    protected void initTitleBar() {
        showTitleBar = true;
        showBackButton = true;
        title = getContext().getString(StringRes.pay_record_list_title);

        showRightButton = false;

        rightButtonText = null;
        rightButtonListener = null;

        showCloseButton = false;

        scrollable = false;
    }

    private ListView listView;

    @Override
    protected void initContentView(View view) {
    }

    @Override
    public void bindEmptyView(View footer, int count) {

        // The empty and footer views arrive as plain Views and are cast back to the types that
        // inflateEmpty and inflateLoadMore create.
        NdListBlankView bv = (NdListBlankView) footer;
        bv.setMessage(StringRes.pay_record_list_empty);
    }

    @Override
    public void bindLoadMore(View view, int loaded, int totalCount,
            boolean loading) {
        NdListViewFooter lvf = (NdListViewFooter) view;
        lvf.setLoading(loading);
    }

    @Override
    public void showLoading(BaseItemHolder itemHolder) {
        ((PayRecordViewHolder) itemHolder).clear();
    }

    /**
     * Alternates row backgrounds by holder position, so positions 0, 2, … get list_item_even and
     * 1, 3, … get list_item_odd. The holder then binds the record itself.
     */
    public void bindItem(BaseItemHolder holder, NdPayRecord item) {
        PayRecordViewHolder pvh = (PayRecordViewHolder) holder;

        // alternate row background colours
        if (pvh.getPosition() % 2 == 0) {
            pvh.itemView
                    .setBackgroundColor(getContext().getResources()
                            .getColor(ColorIds.list_item_even));
        } else {
            pvh.itemView.setBackgroundColor(getContext()
                    .getResources().getColor(ColorIds.list_item_odd));
        }

        pvh.bind(item);
    }

    @Override
    public void bindItem(BaseItemHolder holder, Object item) {
        bindItem(holder, (NdPayRecord) item);
    }

    /**
     * Puts the record under "record" in a bundle keyed 1001, which PayRecordDetailContent reads
     * and then removes.
     */
    public void openRecordDetail(NdPayRecord item, BaseItemHolder holder) {
        MessageBundle bundle = new MessageBundle(1001);
        bundle.put("record", item);
        PageRouter.openPage(1106, bundle);
    }

    @Override
    public void onItemClick(Object item, BaseItemHolder holder) {
        openRecordDetail((NdPayRecord) item, holder);
    }

    @Override
    protected void onShow(boolean validActivity, int requestCode) {
        // Each valid show initialises the loader again and refreshes it, so the list reloads from
        // the first page.
        if (validActivity) {
            presenter.init(super.getContext(), listView, this,
                    pageConfig);
            presenter.refresh();
        }

    }


    @Override
    public View inflateEmpty(LayoutInflater inflater) {

        return (NdListBlankView) inflater.inflate(LayoutIds.list_blank_view,
                null);

    }

    @Override
    public void showEmpty(View blankView) {
        NdListBlankView bv = (NdListBlankView) blankView;
        bv.setBackgroundColorRes(ColorIds.list_blank_background);
    }

    @Override
    public BaseItemHolder createHolder(View view) {
        return new PayRecordViewHolder((NdPayRecordListItem) view,
                new PayRecordFormatter());
    }

    /**
     * Registers the reply listener under TYPE_PAGE before the request. The request uses pageIndex
     * + 1, so loader index 0 becomes page 1. The reply's error and data, plus the listener itself,
     * go back to presenter.loadPage.
     */
    @Override
    public void requestPage(final int pageIndex) {

        final NdCallbackListener nclView = new NdCallbackListener() {
            public final void onPage(int error, NdPageList data) {
                presenter.loadPage(this, error, data);
            }

            @Override
            public final void callback(int error, Object data) {
                onPage(error, (NdPageList) data);
            }
        };
        addCallback(TYPE_PAGE, nclView, true);

        NdPagination pagination = new NdPagination();
        pagination.setPageIndex(pageIndex + 1);
        pagination.setPageSize(pageConfig.getPageSize());
        AccountManager.getInstance().requestPayRecords(pagination,
                getContext(), nclView);

    }

    @Override
    public View inflateLoadMore(LayoutInflater inflater) {
        return (NdListViewFooter) inflater.inflate(
                LayoutIds.list_footer, null);
    }

    @Override
    public View inflateItem(LayoutInflater inflater) {
        // Rows are built in code rather than inflated, and createHolder casts them back to
        // NdPayRecordListItem.
        return new NdPayRecordListItem(getContext());
    }

}
