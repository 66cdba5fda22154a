/*
 * Reads NdPageList pages for PageDataWrapper: the total comes from the page, server page numbers
 * become slot indexes, and a page whose list is null counts as past the end.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.entry.NdPageList;

import java.util.List;

public class PageConfig extends PageDataWrapper {
	public PageConfig() {
		super();
	}

	public PageConfig(int pageSize) {
		super(pageSize);
	}

	private static int sizeOf(NdPageList pdata) {
		return pdata == null ? INVALID_INDEX : pdata.getTotalCount();
	}

	private static Object itemAt(NdPageList pdata, int pos) {
		if (pdata != null) {
			List<?> list = pdata.getList();
			// Offsets past the end of a short page's list give null.
			if (list != null && list.size() > pos) {
				return list.get(pos);
			}
		}
		return null;
	}

	private static int indexOf(NdPageList pdata) {
		// Pagination is 1-based and slots are 0-based, so page 3 goes to slot 2.
		return pdata.getPagination().getPageIndex() - 1;
	}

	private static boolean isNull(NdPageList pdata) {
		return pdata.getList() == null;
	}

	@Override
	public Object extractItem(Object pdata, int pos) {
		return itemAt((NdPageList)pdata, pos);
	}

	@Override
	protected boolean isLastPage(Object pdata) {
		return isNull((NdPageList) pdata);
	}

	@Override
	protected int pageIndexOf(Object pdata) {
		return indexOf((NdPageList) pdata);
	}

	@Override
	protected int totalCountOf(Object pdata) {
		return sizeOf((NdPageList) pdata);
	}
}
