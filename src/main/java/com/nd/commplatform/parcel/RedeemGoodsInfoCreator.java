/*
 * Implements Parcelable.Creator for NdRedeemGoodsInfo, rebuilding it from a goods id string
 * followed by an int count.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdRedeemGoodsInfo;

public class RedeemGoodsInfoCreator implements Parcelable.Creator {

	private static NdRedeemGoodsInfo readFromParcel(Parcel parcel) {
		NdRedeemGoodsInfo redeemGoodsInfo = new NdRedeemGoodsInfo();
		// The id must be read before the count, as it was written, since a Parcel keeps no field
		// names or types.
		redeemGoodsInfo.setGoodsId(parcel.readString());
		redeemGoodsInfo.setGoodsCount(parcel.readInt());
		return redeemGoodsInfo;
	}

	private static NdRedeemGoodsInfo[] createEmptyArray() {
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
