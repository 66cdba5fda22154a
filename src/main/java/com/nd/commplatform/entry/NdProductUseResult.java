package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.ProductUseResultCreator;

/**
 * The answer to using a held product.
 */
public class NdProductUseResult implements Parcelable {

	public boolean canUse;

	public String errDesc;

	public int feeType;

	public NdProductAuthInfo productAuthInfo;

	public static final Parcelable.Creator CREATOR = new ProductUseResultCreator();

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(canUse ? 1 : 0);
		dest.writeString(errDesc);
		dest.writeInt(feeType);
		dest.writeParcelable(productAuthInfo, flags);
	}
}
