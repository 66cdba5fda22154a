/*
 * Paged item store for a list. A flat item index is split by pageSize into a page index and an
 * offset, and each page sits in a PageSlot keyed by page index, whose state tracks whether it was
 * requested, fetched or invalidated. setPageData takes in fetched pages: it adopts the page's
 * total, clearing or keeping stored pages when the total changes, stores the page as VALID and
 * tells the listener. Subclasses say how to read a page's index, total, end marker and items.
 * Until a page reports a total, totalCount is INVALID_INDEX and the loaded count reads 0.
 */
package com.nd.commplatform.parcel;

import android.util.SparseArray;
import android.widget.ListView;

public abstract class PageDataWrapper 
{
    /**
     * Marks an unknown total, and is returned by setPageData when it rejects a page.
     */
    public static final int INVALID_INDEX = -1;

    private static final String TAG = "NdListDataWrapper<K, V>";
    private static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * setPageData asks the listener to prefetch once more than this many pages are VALID.
     */
    private static final int DEFAULT_CAPACITY = 10;

    private static final int PREFETCH_PAGES = 2;

    private SparseArray pages = new SparseArray(); // 已获取的页面对象列表
    private int loadedCount; // 已获取页面的总数目
    private PageListener listener; // 页请求监听器
    private int pageSize; // 分页的大小
    private int totalCount; // 总数目

    /**
     * Replaces any slot at that index with a new one and leaves loadedCount unchanged.
     */
    private PageSlot putSlot(int pageIndex, PageState pageState, Object data) {
        PageSlot slot = new PageSlot();

        slot.state = pageState;
        slot.data = data;

        pages.put(pageIndex, slot);

        return slot;
    }

    /**
     * INVALID_PENDING keeps the slot without its data, INVALID removes it, and other states leave
     * it as it is. Returns true only when a VALID page was counted down.
     */
    private boolean invalidateSlot(int pageidex, PageState newState) {
        PageSlot slot = (PageSlot) pages.get(pageidex);
        
        if (slot != null) {
            PageState oldState = slot.state;

            if (newState == PageState.INVALID_PENDING) {
                slot.data = null;
                slot.state  = newState;
            } else if (newState == PageState.INVALID) {
                pages.remove(pageidex);
            }

            if ((oldState == PageState.VALID) && (loadedCount > 0)) {
                loadedCount--;
                return true;
            }
        }

        return false;
    }

    /**
     * A page is counted only when it moves into VALID, so storing the same page twice counts it
     * once. Returns true once more than DEFAULT_CAPACITY pages are counted, which setPageData
     * reads as a prefetch signal.
     */
    private boolean storePage(int pageIndex, PageState newState, Object data) {
        PageSlot oldSlot = (PageSlot) pages.get(pageIndex);
        boolean wasValid = (oldSlot != null) && (oldSlot.state == PageState.VALID);
        PageSlot slot = putSlot(pageIndex, newState, data);

        if ((PageState.VALID == slot.state) && !wasValid) {
            loadedCount++;
        }

        return loadedCount > DEFAULT_CAPACITY;
    }

    public PageDataWrapper() {
        this(DEFAULT_PAGE_SIZE);
    }

    public PageDataWrapper(int pageSize) {
        this.pageSize = pageSize;
        this.totalCount = INVALID_INDEX;
        this.loadedCount = 0;
    }

    protected abstract int totalCountOf(Object pageData);

    protected abstract boolean isLastPage(Object pageData);

    protected abstract int pageIndexOf(Object pageData);

    public abstract Object extractItem(Object pageData, int pos);

    public final int getTotalCount() {
        return totalCount;
    }

    /**
     * pageIndex is only compared with zero: a later page that marks the end removes its slot and
     * INVALID_INDEX is returned. Otherwise the total in force after storing is returned.
     */
    public final int setPageData(int pageIndex, Object pageData) {
        if (pageData == null) return INVALID_INDEX;
        
        int pagenum = pageIndexOf(pageData);
        if (pagenum < 0) return INVALID_INDEX;
        
        if ((pageIndex != 0) && isLastPage(pageData)) {
            invalidateSlot(pagenum, PageState.INVALID);
            return INVALID_INDEX;
        }

        int totalCount = totalCountOf(pageData);
        // A negative total is taken as zero, so an empty result still ends the unknown state.
        if (totalCount < 0) totalCount = 0;

        boolean totalChanged = false;
        // For a first page with total 25, the old total is unknown, so pages are cleared and 25 is
        // adopted. A later page reporting 30 keeps the stored pages; one reporting 20 clears them.
        if (totalCount != this.totalCount) {
            if ((this.totalCount != INVALID_INDEX) && (totalCount > this.totalCount)) {
                reset(false);
            } else {
                reset(true);
            }

            this.totalCount = totalCount;
            totalChanged = true;
        }

        boolean prefetch = storePage(pagenum, PageState.VALID, pageData);

        // The listener gets the prefetch request, if any, before the new item count.
        if (listener != null) {
            int prefetchPage = INVALID_INDEX;
            if (prefetch) {
                prefetchPage = getNextPage();
            }
            
            if (prefetchPage >= 0) {
                listener.onPageRequested(prefetchPage);
            }

            listener.onPageStatusChanged(getLoadedCount(), totalChanged);
        }

        return this.totalCount;
    }

    /**
     * reset(false) keeps the pages and their count and only forgets the total.
     */
    public final void reset(boolean clear) {
        if (clear) {
            pages.clear();
            loadedCount = 0;
        }

        totalCount = INVALID_INDEX;
    }

    /**
     * Marks a page as requested so the adapter does not ask for it again; it fetches nothing
     * itself.
     */
    public final void requestPage(int pageIndex) {
        putSlot(pageIndex, PageState.PENDING, null);
    }

    public final void attachView(int pageIndex, ListView listView) {
    }

    public final void setListener(PageListener listener) {
        this.listener = listener;
    }

    /**
     * Counts whole pages capped by the total: 3 pages of 10 with total 25 give 25. With the total
     * unknown the cap is -1, which the last line turns into 0.
     */
    public final int getLoadedCount() {
        int result = loadedCount * pageSize;
        if (result > totalCount) {
            result = totalCount;
        }
        return (result < 0) ? 0 : result;
    }

    /**
     * Only items of VALID pages are returned; negative indexes, other pages and offsets past a
     * short page give null.
     */
    public final Object getItem(int idx) {
        Object item = null;

        int page = getPageIndex2(idx);
        int pos = getPageOffset(idx);

        if ((page >= 0) && (pos >= 0)) {
            PageSlot slot = (PageSlot) pages.get(page);
            
            if ((slot != null) && (slot.state == PageState.VALID)) {
                item = extractItem(slot.data, pos);
            }
        }

        return item;
    }

    public final PageSlot getSlot(int pageIndex) {
        return (PageSlot) pages.get(pageIndex);
    }

    public final boolean isAllLoaded() {
        return getLoadedCount() == totalCount;
    }

    /**
     * The next page is the loaded item count divided by pageSize, so 20 loaded with pageSize 10
     * gives page 2. With the total unknown this is page 0, and once everything is loaded it is -1.
     */
    public final int getNextPage() {
        if (isAllLoaded()) {
            return -1;
        }

        int n = getLoadedCount();
        return n / pageSize;
    }

    public final int getPageIndex2(int idx) {
        if (idx < 0) {
            return -1;
        }

        return idx / pageSize;
    }

    public final int getPageOffset(int idx) {
        if (idx < 0) {
            return -1;
        }

        return idx % pageSize;
    }

    /**
     * Must be the last call on the store, since pages is null afterwards.
     */
    public void release() {
        pages.clear();
        pages = null;
    }

    public final int getPageSize() {
        return pageSize;
    }
};
