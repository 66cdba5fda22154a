package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.PurchasedProductInfoCreator;

/**
 * A product the user bought.
 */
public class NdPurchasedProductInfo implements Parcelable {

	public String productId;

	public String productName;

	public int feeType;

	public NdProductAuthInfo productAuthInfo;

	public static final Parcelable.Creator CREATOR = new PurchasedProductInfoCreator();

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productId);
		dest.writeString(productName);
		dest.writeInt(feeType);
		dest.writeParcelable(productAuthInfo, flags);
	}
}
