/*
 * Implements Parcelable.Creator for NdRankInfo, reading four strings into its fields.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdRankInfo;

public class RankInfoCreator implements Parcelable.Creator {

	private static NdRankInfo readFromParcel(Parcel parcel) {
		NdRankInfo rankInfo = new NdRankInfo();
		// All four fields are strings, so reading them in a different order than they were written
		// raises no error; each value just lands in the wrong field.
		rankInfo.leaderBoardId = parcel.readString();
		rankInfo.leaderBoardName = parcel.readString();
		rankInfo.description = parcel.readString();
		rankInfo.checkSum = parcel.readString();
		return rankInfo;
	}

	private static NdRankInfo[] createEmptyArray() {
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
