/*
 * Implements Parcelable.Creator for NdUserRankInfo, reading seven strings into its fields.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdUserRankInfo;

public class UserRankInfoCreator implements Parcelable.Creator {

	private static NdUserRankInfo readFromParcel(Parcel parcel) {
		NdUserRankInfo userRankInfo = new NdUserRankInfo();
		// Every field here, score and rank included, is a string, so a misordered read would not
		// fail, only misplace values; keep the order uin, nickName, checkSum, score, userRank,
		// updateTime, displayText.
		userRankInfo.uin = parcel.readString();
		userRankInfo.nickName = parcel.readString();
		userRankInfo.checkSum = parcel.readString();
		userRankInfo.score = parcel.readString();
		userRankInfo.userRank = parcel.readString();
		userRankInfo.updateTime = parcel.readString();
		userRankInfo.displayText = parcel.readString();
		return userRankInfo;
	}

	private static NdUserRankInfo[] createEmptyArray() {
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
