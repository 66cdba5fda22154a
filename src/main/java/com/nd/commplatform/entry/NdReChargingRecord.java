package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.ReChargingRecordCreator;

/**
 * One recharge of the user's account.
 */
public class NdReChargingRecord implements Parcelable {

	public String serial;

	public String time;

	public String type;

	public double beanAmount;

	public static final Parcelable.Creator CREATOR = new ReChargingRecordCreator();

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public double getBeanAmount() {
		return beanAmount;
	}

	public void setBeanAmount(double beanAmount) {
		this.beanAmount = beanAmount;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(serial);
		dest.writeString(time);
		dest.writeString(type);
		dest.writeDouble(beanAmount);
	}
}
