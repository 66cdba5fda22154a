/*
 * Describes what a bought product may still be used for: a remaining use count, a start and end
 * time kept as strings, and a flag for use on the current device that starts as true. These values
 * travel through an Android Parcel, with the flag written as an int.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.ProductAuthInfoCreator;

public class NdProductAuthInfo implements Parcelable {
	/**
	 * 产品可用次数
	 */
	public int remainCnt;

	/**
	 * 产品可用起始时间
	 */
	public String startTime;

	/**
	 * 产品可用终止时间
	 */
	public String endTime;

	/**
	 * 产品是否可以在当前机器上使用
	 */
	public boolean mUsableOnCurrentDevice = true;

	public static final Parcelable.Creator CREATOR = new ProductAuthInfoCreator();

	/**
	 * 取得产品可用次数
	 * 
	 * @return 返回产品可用次数
	 */
	public int getRemainCnt() {
		return remainCnt;
	}

	/**
	 * 取得产品可用起始时间
	 * 
	 * @return 返回产品可用起始时间
	 */
	public String getStartTime() {
		return startTime;
	}

	/**
	 * 取得产品可用终止时间
	 * 
	 * @return 返回产品可用终止时间
	 */
	public String getEndTime() {
		return endTime;
	}

	/**
	 * 判断产品是否可以在当前的机器上使用
	 * 
	 * @return 返回产品是否可以在当前的机器上使用 true 可以 false 不可以
	 */
	public boolean isUsableOnCurrentDevice() {
		return mUsableOnCurrentDevice;
	}

	public void setRemainCnt(int remainCnt) {
		this.remainCnt = remainCnt;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setUsableOnCurrentDevice(boolean usableOnCurrentDevice) {
		this.mUsableOnCurrentDevice = usableOnCurrentDevice;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The field order is remainCnt, startTime, endTime, then the device flag as 1 or 0. A reader
	 * must read in the same order to map the ints back to the right fields.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(remainCnt);
		dest.writeString(startTime);
		dest.writeString(endTime);
		dest.writeInt(mUsableOnCurrentDevice ? 1 : 0);
	}
}
