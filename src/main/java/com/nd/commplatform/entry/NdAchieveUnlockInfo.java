package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.AchieveUnlockInfoCreator;

/**
 * Progress reported for one achievement.
 */
public class NdAchieveUnlockInfo implements Parcelable {

	public String achievementId;

	public long currentValue;

	public String displayText;

	public static final Parcelable.Creator CREATOR = new AchieveUnlockInfoCreator();

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(achievementId);
		dest.writeLong(currentValue);
		dest.writeString(displayText);
	}
}
