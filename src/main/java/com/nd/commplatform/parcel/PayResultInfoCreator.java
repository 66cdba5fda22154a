/*
 * Implements Parcelable.Creator for NdPayResultInfo, copying a flag, four strings and a double
 * from the parcel into a new object's fields.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdPayResultInfo;

public class PayResultInfoCreator implements Parcelable.Creator {

	private static NdPayResultInfo readFromParcel(Parcel parcel) {
		NdPayResultInfo ndPayResultInfo = new NdPayResultInfo();
		// The flag is stored as an int; any non-zero value becomes true and 0 becomes false.
		ndPayResultInfo.isSuccess = parcel.readInt() != 0;
		ndPayResultInfo.orderSerial = parcel.readString();
		ndPayResultInfo.goodsId = parcel.readString();
		ndPayResultInfo.goodsName = parcel.readString();
		// goodsCount is read as a double, not an int, so a double must sit at this position or the
		// rest of the stream shifts.
		ndPayResultInfo.goodsCount = parcel.readDouble();
		ndPayResultInfo.payDescription = parcel.readString();
		return ndPayResultInfo;
	}

	private static NdPayResultInfo[] createEmptyArray() {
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
