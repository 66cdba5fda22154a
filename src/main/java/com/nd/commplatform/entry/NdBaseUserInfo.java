package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.BaseUserInfoCreator;

/**
 * A user as lists show it: uin, nick name and the checksum of the portrait.
 */
public class NdBaseUserInfo implements Parcelable {

	public String uin;

	public String nickName;

	public String checkSum;

	public static final Parcelable.Creator CREATOR = new BaseUserInfoCreator();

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

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uin);
		dest.writeString(nickName);
		dest.writeString(checkSum);
	}
}
