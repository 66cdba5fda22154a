/*
 * The caller's side of a paged list: it inflates and binds the row, footer and empty views,
 * creates row holders, shows loading rows and is asked to fetch pages by index.
 */
package com.nd.commplatform.parcel;

import android.view.LayoutInflater;
import android.view.View;

public interface ListCallback {
	View inflateLoadMore(LayoutInflater inflater);
	
	View inflateItem(LayoutInflater inflater);
	
	View inflateEmpty(LayoutInflater inflater);
	
	void showEmpty(View emptyView);
	
	void bindEmptyView(View emptyView, int errCode);
	
	void bindLoadMore(View loadMoreView, int loaded, int totalCount, boolean loading);
	
	void bindItem(BaseItemHolder h, Object item);
	
	void onItemClick(Object item, BaseItemHolder holer);
	
	void requestPage(int pageIndex);
	
	void showLoading(BaseItemHolder h);
	
	BaseItemHolder createHolder(View view);
}
