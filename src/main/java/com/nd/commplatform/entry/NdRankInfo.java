package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.RankInfoCreator;

/**
 * A leaderboard of the application.
 */
public class NdRankInfo implements Parcelable {

	public String leaderBoardId;

	public String leaderBoardName;

	public String description;

	public String checkSum;

	public static final Parcelable.Creator CREATOR = new RankInfoCreator();

	public String getLeaderBoardId() {
		return leaderBoardId;
	}

	public String getLeaderBoardName() {
		return leaderBoardName;
	}

	public String getCheckSum() {
		return checkSum;
	}

	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(leaderBoardId);
		dest.writeString(leaderBoardName);
		dest.writeString(description);
		dest.writeString(checkSum);
	}
}
