package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.UserRankInfoCreator;

/**
 * One user's line in a leaderboard.
 */
public class NdUserRankInfo implements Parcelable {

	public String uin;

	public String nickName;

	public String checkSum;

	public String score;

	public String userRank;

	public String updateTime;

	public String displayText;

	public static final Parcelable.Creator CREATOR = new UserRankInfoCreator();

	public String getUin() {
		return uin;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getCheckSum() {
		return checkSum;
	}

	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}

	public String getScore() {
		return score;
	}

	public String getUserRank() {
		return userRank;
	}

	public String getDisplayText() {
		return displayText;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uin);
		dest.writeString(nickName);
		dest.writeString(checkSum);
		dest.writeString(score);
		dest.writeString(userRank);
		dest.writeString(updateTime);
		dest.writeString(displayText);
	}
}
