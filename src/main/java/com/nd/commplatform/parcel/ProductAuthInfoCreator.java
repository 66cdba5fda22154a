/*
 * Implements Parcelable.Creator for NdProductAuthInfo, rebuilding it from an int count, two time
 * strings and an int-encoded boolean.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdProductAuthInfo;

public class ProductAuthInfoCreator implements Parcelable.Creator {

	private static NdProductAuthInfo readFromParcel(Parcel parcel) {
		NdProductAuthInfo ndProductAuthInfo = new NdProductAuthInfo();
		// The read order is fixed: remainCnt, startTime, endTime, then the flag, matching how the
		// parcel was written.
		ndProductAuthInfo.remainCnt = parcel.readInt();
		ndProductAuthInfo.startTime = parcel.readString();
		ndProductAuthInfo.endTime = parcel.readString();
		// The boolean is stored as an int; a non-zero value sets mUsableOnCurrentDevice to true.
		ndProductAuthInfo.mUsableOnCurrentDevice = parcel.readInt() != 0;
		return ndProductAuthInfo;
	}

	private static NdProductAuthInfo[] createEmptyArray() {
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
