/*
 * Implements Parcelable.Creator for NdMyUserInfoDetail: createFromParcel builds a new object and
 * fills its single userInfo field from the parcel.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdMyUserInfoDetail;
import com.nd.commplatform.entry.NdUserInfo;

public class MyUserInfoDetailCreator implements Parcelable.Creator {
	
	private static NdMyUserInfoDetail readFromParcel(Parcel parcel) {
		NdMyUserInfoDetail ndMyuserInfoDetail = new NdMyUserInfoDetail();
		// userInfo is a nested Parcelable, so readParcelable needs NdUserInfo's class loader to
		// find its creator.
		ndMyuserInfoDetail.userInfo = parcel.readParcelable(
				NdUserInfo.class.getClassLoader());
		return ndMyuserInfoDetail;
	}

	private static NdMyUserInfoDetail[] createEmptyArray() {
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
