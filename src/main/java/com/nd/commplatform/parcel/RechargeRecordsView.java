/*
 * Shows recharge records page by page and lets the title button narrow them to one month. Paging
 * is delegated to a ListLoader set up in onShow with this view's ListView and PageConfig, and each
 * requestPage reply is handed back to it through loadPage. Choosing a month calls setYearMonth,
 * which stores the year and month and refreshes the loader. Tapping a record opens the detail page
 * with that record in a message.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdReChargingRecord;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdRechargeListItem;

import java.text.DecimalFormat;

/**
 * List of recharge records filtered by the chosen year and month. The view is its own
 * ListCallback, so the ListLoader gets item, blank and footer views and page loads from here.
 */
public class RechargeRecordsView extends NdFrameInnerContent implements ListCallback
{
    private static final String     TAG         = "NDMoreRechargesView";
    private static final int        ACTION_LOAD = 1;

    /**
     * Owns the paging state; it is set up once in onShow and refreshed again whenever the month
     * filter changes.
     */
    ListLoader                  listController;
    /**
     * Supplies the page size sent with every request and is also passed to the loader.
     */
    private PageConfig              pageConfig;
    private ListView                listView;

    protected DecimalFormat          amountFormat;
    /**
     * Year and 0-based month of the filter; both start at -1 and stay so until a month is picked
     * in the dialog.
     */
    protected int                    selectedYear;
    protected int                    selectedMonth;

    public static void openRecordsView(Context context)
    {
        PageRouter.openPage(context, 4, 1112, null);
    }

    public RechargeRecordsView(Context context)
    {
        super(context);
        listController = new ListLoader();
        pageConfig = new PageConfig();
        amountFormat = new DecimalFormat("0.00");
        selectedYear = -1;
        selectedMonth = -1;
    }

    @Override
    protected View createContentView(LayoutInflater inflater)
    {
        // The layout root itself must be a ListView, since it is cast and kept for the loader.
        View entryView = inflater.inflate(LayoutIds.rechargeList, null, false);
        if (entryView == null)
        {
            return null;
        }
        listView = (ListView) entryView;

        return listView;
    }

    @Override
    protected void initTitleBar()
    {
        showTitleBar = true;
        showBackButton = true;
        title = getContext().getString(StringRes.rechargeRecordsTitle);
        showRightButton = true;
        rightButtonText = getContext().getString(StringRes.selectMonth);
        rightButtonListener = new MonthPickerClickListener(this);
        showBottomBar = false;
        // The page itself does not scroll; the ListView scrolls its own rows.
        scrollable = false;
    }

    @Override
    protected void initContentView(View entryView)
    {

    }

    public void setYearMonth(int year, int month)
    {
        // Refreshes only when the year or month actually changes, so picking the already selected
        // month does not reload.
        if (!(year == selectedYear && month == selectedMonth))
        {
            selectedYear = year;
            selectedMonth = month;
            listController.refresh();
        }
    }

    @Override
    public void bindEmptyView(View header, int type)
    {
        NdListBlankView blankView = ((NdListBlankView) header);
        blankView.setMessage(StringRes.noRechargeRecords);
    }

    @Override
    public void bindLoadMore(View footer, int loaded, int totalCount, boolean loading)
    {
        ((NdListViewFooter) footer).setLoading(loading);
    }

    @Override
    public void showLoading(BaseItemHolder itemHolder)
    {
        ((RechargeItemHolder) itemHolder).clear();
    }

    public void bindItem(BaseItemHolder holder, NdReChargingRecord record)
    {
        RechargeItemHolder rechargeItem = (RechargeItemHolder) holder;
        // set odd/even background
        if (rechargeItem.getPosition() % 2 == 0)
        {
            rechargeItem.itemView.setBackgroundColor(getContext().getResources().getColor(ColorIds.evenRowBackground));
        }
        else
        {
            rechargeItem.itemView.setBackgroundColor(getContext().getResources().getColor(ColorIds.oddRowBackground));
        }

        rechargeItem.bind(record);
    }

    @Override
    public void bindItem(BaseItemHolder holder, Object record)
    {
        bindItem(holder, (NdReChargingRecord) record);
    }

    public void openRecordDetail(NdReChargingRecord record, BaseItemHolder holder)
    {
        // The record is put in message 1002 under key record before page 1111 is opened.
        MessageBundle bundle = new MessageBundle(1002);
        bundle.put("record", record);

        // jump to the detail page
        PageRouter.openPage(1111, bundle);
    }

    @Override
    public void onItemClick(Object record, BaseItemHolder holder)
    {
        openRecordDetail((NdReChargingRecord) record, holder);
    }

    @Override
    public void requestPage(int pageIndex)
    {
        // Each reply, success or error, goes to listController.loadPage along with this listener.
        NdCallbackListener callback = new NdCallbackListener()
        {
            public final void onPageLoaded(int error, NdPageList page)
            {
                listController.loadPage(this, error, page);
            }

            @Override
            public final void callback(int error, Object page)
            {
                onPageLoaded(error, (NdPageList) page);
            }
        };

        // The listener is registered under ACTION_LOAD before the request is sent.
        addCallback(ACTION_LOAD, callback, true);
        NdPagination pagination = new NdPagination();
        // The loader counts pages from 0 while the request counts from 1, so page index 0 asks for
        // page 1.
        pagination.setPageIndex(pageIndex + 1);
        // With no month chosen, the request carries year -1 and month -1, because the +1 shift is
        // skipped for a negative month; month index 4 is sent as 5.
        pagination.setPageSize(pageConfig.getPageSize());
        // months are counted from 0, the request expects them from 1
        AccountManager.getInstance().getRechargeRecords(pagination, selectedYear, selectedMonth + (selectedMonth < 0 ? 0 : +1), getContext(), callback);
    }

    @Override
    protected void onShow(boolean initialize, int openingMode)
    {
        // Only on the first show is the loader bound to the list, this callback and the page
        // config; it is then refreshed.
        if (initialize)
        {
            listController.init(super.getContext(), listView, this, pageConfig);
            listController.refresh();
        }
    }

    public int getSelectedYear()
    {
        return selectedYear;
    }

    @Override
    public View inflateEmpty(LayoutInflater inflater)
    {
        return (NdListBlankView) inflater.inflate(LayoutIds.list_blank, null);
    }

    @Override
    public BaseItemHolder createHolder(View emptyView)
    {
        // The view must be an NdRechargeListItem, the type inflateItem creates.
        return new RechargeItemHolder((NdRechargeListItem) emptyView, new ItemViewHelper());
    }

    public int getSelectedMonth()
    {
        return selectedMonth;
    }

    @Override
    public View inflateLoadMore(LayoutInflater inflater)
    {
        return (NdListViewFooter) inflater.inflate(LayoutIds.list_footer, null);
    }

    @Override
    public void showEmpty(View emptyView)
    {
        ((NdListBlankView) emptyView).setMessageColor(ColorIds.blankText);
    }

    @Override
    public View inflateItem(LayoutInflater inflater)
    {

        return new NdRechargeListItem(getContext());
    }

}
