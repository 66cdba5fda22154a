/*
 * Implements Parcelable.Creator for NdReChargingRecord, restoring it through setters from three
 * strings and a double.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdReChargingRecord;

public class ReChargingRecordCreator implements Parcelable.Creator {

	private static NdReChargingRecord readFromParcel(Parcel parcel) {
		NdReChargingRecord record = new NdReChargingRecord();
		// Read serial, time, type, then the bean amount, as written; the three strings would swap
		// silently if reordered.
		record.setSerial(parcel.readString());
		record.setTime(parcel.readString());
		record.setType(parcel.readString());
		record.setBeanAmount(parcel.readDouble());
		return record;
	}

	private static NdReChargingRecord[] createEmptyArray() {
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
