/*
 * Receives a page of search results and rewrites each nickname through fillNickNames. It then
 * hands the page to the owner's list loader, passing itself as the requesting listener.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;

final class PageLoadListener extends
		NdCallbackListener {

	final SearchResultView owner;

	PageLoadListener(SearchResultView owner) {
		this.owner = owner;
	}

	public final void onPageLoaded(int resultCode, NdPageList pageList) {
		owner.adapter.loadPage(this, resultCode, owner.fillNickNames(pageList));
	}
	
	@Override
	public final void callback(int resultCode, Object data) {
		// The data must be an NdPageList or null; a null page passes through fillNickNames
		// unchanged.
		onPageLoaded(resultCode, (NdPageList) data);
	}

}
