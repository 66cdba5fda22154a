/*
 * Implements Parcelable.Creator for NdVirtualPayResult, rebuilding it from a flag, an error text,
 * an error code and an order serial.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdVirtualPayResult;

public class VirtualPayResultCreator implements Parcelable.Creator {

	private static NdVirtualPayResult readFromParcel(Parcel parcel) {
		NdVirtualPayResult ndVirtualPayResult = new NdVirtualPayResult();
		// canBuy is stored as an int, and non-zero reads as true.
		ndVirtualPayResult.canBuy = parcel.readInt() != 0;
		ndVirtualPayResult.errDesc = parcel.readString();
		// errorCode is an int between two strings; reading it out of place would misparse every
		// field after it.
		ndVirtualPayResult.errorCode = parcel.readInt();
		ndVirtualPayResult.orderSerial = parcel.readString();
		return ndVirtualPayResult;
	}

	private static NdVirtualPayResult[] createEmptyArray() {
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
