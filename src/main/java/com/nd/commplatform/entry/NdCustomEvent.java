package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.CustomEventCreator;

/**
 * An event the application reports: time, id, action, label and value.
 */
public class NdCustomEvent implements Parcelable {

	public long mTime;

	public String mId;

	public String mAction;

	public String mLabel;

	public int mValue;

	public static final Parcelable.Creator CREATOR = new CustomEventCreator();

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(mTime);
		dest.writeString(mId);
		dest.writeString(mAction);
		dest.writeString(mLabel);
		dest.writeInt(mValue);
	}
}
