/*
 * Describes a friend as a nested base user record plus a signature text, an emotion text and an
 * online status code. All of these can be changed through public fields or setters and are
 * flattened into an Android Parcel.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.FriendUserInfoCreator;

public class NdFriendUserInfo implements Parcelable {

	public NdBaseUserInfo baseUserInfo;

	/**
	 * 签名
	 */
	public java.lang.String point;

	/**
	 * 表情符
	 */
	public java.lang.String emotion;

	/**
	 * 在线状态
	 */
	public int onlineStatus;

	public static final Parcelable.Creator CREATOR = new FriendUserInfoCreator();

	public NdBaseUserInfo getBaseUserInfo() {
		return baseUserInfo;
	}

	public String getEmotion() {
		return emotion;
	}

	public int getOnlineStatus() {
		return onlineStatus;
	}

	public String getPoint() {
		return point;
	}

	public void setBaseUserInfo(NdBaseUserInfo baseUserInfo) {
		this.baseUserInfo = baseUserInfo;
	}

	public void setEmotion(String emotion) {
		this.emotion = emotion;
	}

	public void setOnlineStatus(int onlineStatus) {
		this.onlineStatus = onlineStatus;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Nests baseUserInfo with writeParcelable, which records its class name ahead of its fields.
	 * It then writes the two strings and the status, and the reading side has to follow this
	 * order.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(baseUserInfo, 0);
		dest.writeString(point);
		dest.writeString(emotion);
		dest.writeInt(onlineStatus);
	}

}
