/*
 * Holds the local player's base profile as three strings, uin, nickname and checksum. They can be
 * set through public fields or setters and are sent through an Android Parcel.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.MyBaseInfoCreator;

public class NdMyBaseInfo implements Parcelable {
	/**
	 * Global uin.
	 */
	public String uin;

	/**
	 * 玩家昵称。
	 */
	public String nickName;

	/**
	 * 关于用户信息checkSum，此处用于判断用户基本信息是否有修改
	 */
	public String checkSum;

	public static final Parcelable.Creator CREATOR = new MyBaseInfoCreator();

	public String getCheckSum() {
		return checkSum;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUin() {
		return uin;
	}

	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes uin, then nickName, then checkSum. Any of them may be null, since writeString takes
	 * null, and the reader must use the same order.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uin);
		dest.writeString(nickName);
		dest.writeString(checkSum);
	}
}
