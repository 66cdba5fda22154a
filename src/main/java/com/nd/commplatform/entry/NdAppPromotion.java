package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.AppPromotionCreator;

/**
 * An application the platform promotes and the award for trying it.
 */
public class NdAppPromotion implements Parcelable {

	public int mAppId;

	public String mAppName;

	public String mChecksum;

	public String mAward;

	public int mAwardCount;

	public String mDesc;

	public String mExt;

	public static final Parcelable.Creator CREATOR = new AppPromotionCreator();

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mAppId);
		dest.writeValue(mAppName);
		dest.writeValue(mChecksum);
		dest.writeValue(mAward);
		dest.writeInt(mAwardCount);
		dest.writeValue(mDesc);
		dest.writeValue(mExt);
	}
}
