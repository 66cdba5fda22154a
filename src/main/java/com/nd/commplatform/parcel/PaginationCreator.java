/*
 * Implements Parcelable.Creator for NdPagination, rebuilding it from two ints read from the
 * parcel.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdPagination;

public class PaginationCreator implements Parcelable.Creator {
	
	private static NdPagination readFromParcel(Parcel parcel) {
		NdPagination ndPagination = new NdPagination();
		// Parcel values have no names, so pageIndex must be read before pageSize, as they were
		// written; swapping the lines swaps the two values.
		ndPagination.pageIndex = parcel.readInt();
		ndPagination.pageSize = parcel.readInt();
		return ndPagination;
	}

	private static NdPagination[] createEmptyArray() {
		return null;
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return readFromParcel(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return createEmptyArray();
	}
}
