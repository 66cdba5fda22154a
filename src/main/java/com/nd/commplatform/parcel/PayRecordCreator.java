/*
 * Implements Parcelable.Creator for NdPayRecord, restoring it through its setters from four
 * strings, an int and a double read in sequence.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdPayRecord;

public class PayRecordCreator implements Parcelable.Creator {

	private static NdPayRecord readFromParcel(Parcel parcel) {
		NdPayRecord payRecord = new NdPayRecord();
		// Reads follow the written layout: serial, app name, product name and time as strings,
		// then setCount takes an int and setPay91Bean a double; a wrong type or order misreads
		// every later field.
		payRecord.setSerial(parcel.readString());
		payRecord.setAppName(parcel.readString());
		payRecord.setProductName(parcel.readString());
		payRecord.setTime(parcel.readString());
		payRecord.setCount(parcel.readInt());
		payRecord.setPay91Bean(parcel.readDouble());
		return payRecord;
	}

	private static NdPayRecord[] createEmptyArray() {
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
