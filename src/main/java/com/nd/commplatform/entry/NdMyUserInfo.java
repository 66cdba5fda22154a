/*
 * Wraps a single NdMyBaseInfo so the local player's info can cross an Android Parcel as one
 * object, nesting the inner record through writeParcelable with its class name ahead of its
 * fields.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.MyUserInfoCreator;

public class NdMyUserInfo implements Parcelable {
	/**
	 * 我方基本信息结构NdMyBaseInfo。
	 */
	public NdMyBaseInfo ndMyBaseInfo;

	public static final Parcelable.Creator CREATOR = new MyUserInfoCreator();

	public NdMyBaseInfo getNdMyBaseInfo() {
		return ndMyBaseInfo;
	}

	public void setNdMyBaseInfo(NdMyBaseInfo ndMyBaseInfo) {
		this.ndMyBaseInfo = ndMyBaseInfo;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(ndMyBaseInfo, 0);
	}
}
