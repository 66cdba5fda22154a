package com.nd.commplatform.entry;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.UserInfoCreator;
import com.nd.commplatform.widget.AreaCsv;

/**
 * A user's profile. mask tells which groups of values the server filled in.
 */
public class NdUserInfo implements Parcelable {

	public int mask;

	public String uin;

	public String nickName;

	public String bornYear;

	public String bornMonth;

	public String bornDay;

	public NdSex sex;

	public String trueName;

	public String province;

	public String city;

	public String checkSum;

	public String point;

	public String emotion;

	public static final Parcelable.Creator CREATOR = new UserInfoCreator();

	public String getUin() {
		return uin;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getBornYear() {
		return bornYear;
	}

	public void setBornYear(String bornYear) {
		this.bornYear = bornYear;
	}

	public String getBornMonth() {
		return bornMonth;
	}

	public void setBornMonth(String bornMonth) {
		this.bornMonth = bornMonth;
	}

	public String getBornDay() {
		return bornDay;
	}

	public void setBornDay(String bornDay) {
		this.bornDay = bornDay;
	}

	public NdSex getSex() {
		return sex;
	}

	public void setSex(NdSex sex) {
		this.sex = sex;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCheckSum() {
		return checkSum;
	}

	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}

	public String getEmotion() {
		return emotion;
	}

	public void setEmotion(String emotion) {
		this.emotion = emotion;
	}

	/** The province's name for its code, from the area table. */
	public String getProvinceName(Context ctx) {
		return AreaCsv.getInstance(ctx).getName(province);
	}

	/** The city's name for its code, from the area table. */
	public String getCityName(Context ctx) {
		return AreaCsv.getInstance(ctx).getName(city);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mask);
		dest.writeString(uin);
		dest.writeString(nickName);
		dest.writeString(bornYear);
		dest.writeString(bornMonth);
		dest.writeString(bornDay);
		dest.writeSerializable(sex);
		dest.writeString(trueName);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(checkSum);
		dest.writeString(point);
		dest.writeString(emotion);
	}
}
