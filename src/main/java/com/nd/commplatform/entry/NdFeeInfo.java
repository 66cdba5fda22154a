package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdVirtualCurrency.NdVirtualCurrencyType;
import com.nd.commplatform.parcel.FeeInfoCreator;

/**
 * How a product is paid: currency type, limits and the consumer or subscribe terms.
 */
public class NdFeeInfo implements Parcelable {

	public NdVirtualCurrencyType virtualCurrencyType;

	public boolean limited;

	public NdFeeInfoConsumer feeInfoConsumer;

	public NdFeeInfoSubscribe feeInfoSubscribe;

	public int feeType;

	public static final Parcelable.Creator CREATOR = new FeeInfoCreator();

	public NdFeeInfoConsumer getFeeInfoConsumer() {
		return feeInfoConsumer;
	}

	public NdFeeInfoSubscribe getFeeInfoSubscribe() {
		return feeInfoSubscribe;
	}

	public int getFeeType() {
		return feeType;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(virtualCurrencyType);
		dest.writeInt(limited ? 1 : 0);
		dest.writeParcelable(feeInfoConsumer, flags);
		dest.writeParcelable(feeInfoSubscribe, flags);
		dest.writeInt(feeType);
	}
}
