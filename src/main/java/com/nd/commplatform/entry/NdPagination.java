/*
 * Holds a 1-based page index and a page size, and sends both ints through an Android Parcel. Its
 * setters correct bad input, but assigning the public fields directly skips those checks.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.PaginationCreator;

public class NdPagination implements Parcelable {
	/**
	 * 访问页码的起始索引号
	 */
	public static final int PAGE_START_INEDX = 1;

	/**
	 * 限制页大小必须是这个数值的整数倍
	 */
	public static final int PAGE_SIZE_FACTOR = 5;

	/**
	 * 请求数据的页索引，数据从索引PAGE_START_INEDX开始。
	 */
	public int pageIndex = PAGE_START_INEDX;

	/**
	 * 分页的每个页的大小。
	 */
	public int pageSize = PAGE_SIZE_FACTOR;

	public static final Parcelable.Creator CREATOR = new PaginationCreator();

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	/**
	 * A value of zero or below falls back to the first page, so setPageIndex(0) or
	 * setPageIndex(-3) gives 1.
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
		if (this.pageIndex <= 0)
			this.pageIndex = PAGE_START_INEDX;
	}

	/**
	 * A size of zero or below becomes 5, and then any size that is not a multiple of 5 is rounded
	 * up to the next one. For example, 7 gives 7 - 2 + 5 = 10, while 10 stays 10.
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
		if (this.pageSize <= 0)
			this.pageSize = PAGE_SIZE_FACTOR;
		if (this.pageSize % PAGE_SIZE_FACTOR != 0)
			this.pageSize = this.pageSize - this.pageSize % PAGE_SIZE_FACTOR
					+ PAGE_SIZE_FACTOR;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(pageIndex);
		dest.writeInt(pageSize);
	}
}
