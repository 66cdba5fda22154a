package com.nd.commplatform.entry;

import java.util.List;

/**
 * One page of a list the server returns: the items, the page asked for and the total count.
 */
public class NdPageList {

	public List list;

	public NdPagination pagination;

	public int totalCount;

	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}

	public NdPagination getPagination() {
		return pagination;
	}

	public void setPagination(NdPagination pagination) {
		this.pagination = pagination;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
