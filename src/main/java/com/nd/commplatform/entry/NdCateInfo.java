package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.CateInfoCreator;

/**
 * A category of the virtual shop.
 */
public class NdCateInfo implements Parcelable {

	public String cateId;

	public String cateName;

	public static final Parcelable.Creator CREATOR = new CateInfoCreator();

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cateId);
		dest.writeString(cateName);
	}
}
