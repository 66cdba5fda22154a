/*
 * Wraps a single NdUserInfo so the local player's detailed info can cross an Android Parcel as one
 * object, nesting that record through writeParcelable as its only content.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.MyUserInfoDetailCreator;

public class NdMyUserInfoDetail implements Parcelable {
	/**
	 * 我方基本信息结构NdUserInfo。
	 */
	public NdUserInfo userInfo;

	public static final Parcelable.Creator CREATOR = new MyUserInfoDetailCreator();

	public NdUserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(NdUserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(userInfo, 0);
	}
}
