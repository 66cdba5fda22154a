/*
 * Implements Parcelable.Creator for NdProductOwnershipInfo: reads a product id, a use flag, fee
 * type and error code ints, an error text, and a nested NdProductAuthInfo.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdProductAuthInfo;
import com.nd.commplatform.entry.NdProductOwnershipInfo;

public class ProductOwnershipInfoCreator implements Parcelable.Creator {

	private static NdProductOwnershipInfo readFromParcel(Parcel parcel) {
		NdProductOwnershipInfo ndProductOwnership =
				new NdProductOwnershipInfo();
		ndProductOwnership.mProductId = parcel.readString();
		// mCanUse is stored as an int, and non-zero reads as true.
		ndProductOwnership.mCanUse = parcel.readInt() != 0;
		// mFeeType and mErrorCode are two ints in a row, so their order must match the writer's or
		// the values swap without any error.
		ndProductOwnership.mFeeType = parcel.readInt();
		ndProductOwnership.mErrorCode = parcel.readInt();
		ndProductOwnership.mErrorDesc = parcel.readString();
		// The nested auth info is read with NdProductAuthInfo's class loader, which its creator
		// lookup needs.
		ndProductOwnership.mAuthInfo =
				parcel.readParcelable(NdProductAuthInfo.class
						.getClassLoader());
		return ndProductOwnership;
	}

	private static NdProductOwnershipInfo[] createEmptyArray() {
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
