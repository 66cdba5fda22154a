/*
 * Implements Parcelable.Creator for NdProductUseResult, reading a flag, an error text, a fee type
 * and a nested NdProductAuthInfo in that order.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdProductAuthInfo;
import com.nd.commplatform.entry.NdProductUseResult;

public class ProductUseResultCreator implements Parcelable.Creator {

	private static NdProductUseResult readFromParcel(Parcel parcel) {
		NdProductUseResult productUseResult = new NdProductUseResult();
		// canUse is stored as an int, and any non-zero value means true.
		productUseResult.canUse = parcel.readInt() != 0;
		productUseResult.errDesc = parcel.readString();
		productUseResult.feeType = parcel.readInt();
		// The nested auth info comes last and is read with NdProductAuthInfo's class loader so its
		// creator can be found.
		productUseResult.productAuthInfo = parcel.readParcelable(
				NdProductAuthInfo.class.getClassLoader());
		return productUseResult;
	}

	private static NdProductUseResult[] createEmptyArray() {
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
