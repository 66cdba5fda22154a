package com.nd.commplatform.parcel;

/**
 * Callback interface for SectionIndex indexing.
 * 
 */
public interface OnIndexDoneListener {
	
	/**
	 * Called on the IndexHandler's thread after the adapter's indexer has been replaced.
	 */
	public void onIndexDone();
}
