/*
 * Implements Parcelable.Creator for NdUserInfo, restoring an int mask, eleven strings and a
 * serialized NdSex in one fixed order.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;

public class UserInfoCreator implements Parcelable.Creator {

	// CREATOR for Creator object on UserInfo Type
	private static NdUserInfo readFromParcel(Parcel parcel) {
		NdUserInfo userInfo = new NdUserInfo();
		// mask is read first as an int. The rest of the layout, including sex sitting between
		// bornDay and trueName, must match the writer exactly.
		userInfo.mask = parcel.readInt();
		userInfo.uin = parcel.readString();
		userInfo.nickName = parcel.readString();
		userInfo.bornYear = parcel.readString();
		userInfo.bornMonth = parcel.readString();
		userInfo.bornDay = parcel.readString();
		// sex is stored as a Serializable and cast to NdSex; any other stored type throws
		// ClassCastException.
		userInfo.sex = (NdSex) parcel.readSerializable();
		userInfo.trueName = parcel.readString();
		userInfo.province = parcel.readString();
		userInfo.city = parcel.readString();
		userInfo.checkSum = parcel.readString();
		userInfo.point = parcel.readString();
		userInfo.emotion = parcel.readString();
		return userInfo;
	}

	private static NdUserInfo[] createEmptyArray() {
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
