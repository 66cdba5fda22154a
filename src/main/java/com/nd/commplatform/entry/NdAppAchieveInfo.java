package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.AppAchieveInfoCreator;

/**
 * An achievement of the application and the user's progress in it.
 */
public class NdAppAchieveInfo implements Parcelable {

	public String achievementId;

	public String achievementName;

	public String description;

	public boolean isUnlock;

	public String displayText;

	public String UpdateTime;

	public String checkSum;

	public String currentValue;

	public String completValue;

	public static final Parcelable.Creator CREATOR = new AppAchieveInfoCreator();

	public String getAchievementId() {
		return achievementId;
	}

	public String getAchievementName() {
		return achievementName;
	}

	public String getDescription() {
		return description;
	}

	public boolean isUnlock() {
		return isUnlock;
	}

	public String getDisplayText() {
		return displayText;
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
		dest.writeString(achievementId);
		dest.writeString(achievementName);
		dest.writeString(description);
		dest.writeInt(isUnlock ? 1 : 0);
		dest.writeString(displayText);
		dest.writeString(UpdateTime);
		dest.writeString(checkSum);
		dest.writeString(currentValue);
		dest.writeString(completValue);
	}
}
