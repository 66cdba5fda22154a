/*
 * Implements Parcelable.Creator for NdVirtualCurrency, reading a name, an int ratio, a unit and a
 * serialized currency type.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdVirtualCurrency;
import com.nd.commplatform.entry.NdVirtualCurrency.NdVirtualCurrencyType;

public class VirtualCurrencyCreator implements Parcelable.Creator {

	private static NdVirtualCurrency readFromParcel(Parcel parcel) {
		NdVirtualCurrency ndVirtualCurrency = new NdVirtualCurrency();
		ndVirtualCurrency.name = parcel.readString();
		// ratio is an int between two strings, so its position must match the writer's.
		ndVirtualCurrency.ratio = parcel.readInt();
		ndVirtualCurrency.unit = parcel.readString();
		// The type is read as a Serializable and cast to NdVirtualCurrencyType; any other stored
		// type throws ClassCastException.
		ndVirtualCurrency.currencyType =
				(NdVirtualCurrencyType) parcel.readSerializable();
		return ndVirtualCurrency;
	}

	private static NdVirtualCurrency[] createEmptyArray() {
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
