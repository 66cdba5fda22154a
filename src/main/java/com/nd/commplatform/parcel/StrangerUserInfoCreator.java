/*
 * Implements Parcelable.Creator for NdStrangerUserInfo: reads a nested NdBaseUserInfo, a
 * serialized NdSex, province and city strings, and age and online status ints.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdBaseUserInfo;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdStrangerUserInfo;

public class StrangerUserInfoCreator implements Parcelable.Creator {

	private static NdStrangerUserInfo readFromParcel(Parcel parcel) {
		NdStrangerUserInfo strangerUserInfo = new NdStrangerUserInfo();
		// The nested base info is read first, with NdBaseUserInfo's class loader so readParcelable
		// can find its creator.
		strangerUserInfo.baseUserInfo =
				parcel.readParcelable(NdBaseUserInfo.class
						.getClassLoader());
		// sex is stored as a Serializable; the cast throws ClassCastException if the stored object
		// is not an NdSex.
		strangerUserInfo.sex = (NdSex) parcel.readSerializable();
		strangerUserInfo.province = parcel.readString();
		strangerUserInfo.city = parcel.readString();
		strangerUserInfo.age = parcel.readInt();
		strangerUserInfo.onlineStatus = parcel.readInt();
		return strangerUserInfo;
	}

	private static NdStrangerUserInfo[] createEmptyArray() {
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
