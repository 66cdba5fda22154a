/*
 * Implements Parcelable.Creator for NdPurchasedProductInfo, restoring product id and name, fee
 * type and a nested NdProductAuthInfo from the parcel.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdProductAuthInfo;
import com.nd.commplatform.entry.NdPurchasedProductInfo;

public class PurchasedProductInfoCreator implements Parcelable.Creator {

	private static NdPurchasedProductInfo readFromParcel(Parcel parcel) {
		NdPurchasedProductInfo ndPurchasedProductInfo =
				new NdPurchasedProductInfo();
		// Id and name are both strings, so swapping these two reads would not fail but would
		// exchange the values; the order must match the writer's.
		ndPurchasedProductInfo.productId = parcel.readString();
		ndPurchasedProductInfo.productName = parcel.readString();
		ndPurchasedProductInfo.feeType = parcel.readInt();
		// The nested auth info needs NdProductAuthInfo's class loader so readParcelable can find
		// its creator.
		ndPurchasedProductInfo.productAuthInfo =
				parcel.readParcelable(NdProductAuthInfo.class
						.getClassLoader());
		return ndPurchasedProductInfo;
	}

	private static NdPurchasedProductInfo[] createEmptyArray() {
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
