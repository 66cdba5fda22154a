package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.ProductOwnershipInfoCreator;

/**
 * Whether the user owns a product and may use it.
 */
public class NdProductOwnershipInfo implements Parcelable {

	public String mProductId;

	public boolean mCanUse;

	public int mFeeType;

	public int mErrorCode;

	public String mErrorDesc;

	public NdProductAuthInfo mAuthInfo;

	public static final Parcelable.Creator CREATOR = new ProductOwnershipInfoCreator();

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mProductId);
		dest.writeInt(mCanUse ? 1 : 0);
		dest.writeInt(mFeeType);
		dest.writeInt(mErrorCode);
		dest.writeString(mErrorDesc);
		dest.writeParcelable(mAuthInfo, flags);
	}
}
