package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.StrangerUserInfoCreator;

/**
 * A user who is not a friend, as searches and lists of strangers return it.
 */
public class NdStrangerUserInfo implements Parcelable {

	public NdBaseUserInfo baseUserInfo;

	public NdSex sex;

	public String province;

	public String city;

	public int age;

	public int onlineStatus;

	public static final Parcelable.Creator CREATOR = new StrangerUserInfoCreator();

	public NdBaseUserInfo getBaseUserInfo() {
		return baseUserInfo;
	}

	public NdSex getSex() {
		return sex;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public int getAge() {
		return age;
	}

	public int getOnlineStatus() {
		return onlineStatus;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(baseUserInfo, flags);
		dest.writeSerializable(sex);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeInt(age);
		dest.writeInt(onlineStatus);
	}
}
