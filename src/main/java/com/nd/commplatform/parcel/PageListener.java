/*
 * Lets the data store tell its owner about new item counts and pages worth prefetching.
 */
package com.nd.commplatform.parcel;

public interface PageListener {
	void onPageStatusChanged(int availableCount, boolean totalChanged);
	void onPageRequested(int pageindex);
}
