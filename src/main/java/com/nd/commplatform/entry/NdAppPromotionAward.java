package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.AppPromotionAwardCreator;

/**
 * An award earned through a promotion.
 */
public class NdAppPromotionAward implements Parcelable {

	public int mAppId;

	public String mAppName;

	public String mAwardName;

	public int mAwardCount;

	public String mAwardMessage;

	public static final Parcelable.Creator CREATOR = new AppPromotionAwardCreator();

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mAppId);
		dest.writeValue(mAppName);
		dest.writeValue(mAwardName);
		dest.writeInt(mAwardCount);
		dest.writeValue(mAwardMessage);
	}
}
