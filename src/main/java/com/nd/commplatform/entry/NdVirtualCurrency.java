package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

import com.nd.commplatform.parcel.VirtualCurrencyCreator;

/**
 * A currency of the virtual shop: name, exchange ratio, unit and type.
 */
public class NdVirtualCurrency implements Parcelable {

	public String name;

	public int ratio;

	public String unit;

	public NdVirtualCurrencyType currencyType;

	public static final Parcelable.Creator CREATOR = new VirtualCurrencyCreator();

	public String getName() {
		return name;
	}

	public String getUnit() {
		return unit;
	}

	public NdVirtualCurrencyType getType() {
		return currencyType;
	}

	public static enum NdVirtualCurrencyType implements Serializable {
		/** the application's own currency */
		CUSTOM,
		/** the platform's currency */
		PLATFORM
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeInt(ratio);
		dest.writeString(unit);
		dest.writeSerializable(currencyType);
	}
}
