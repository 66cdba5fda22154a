/*
 * Carries the terms of a subscription item, the total number of grants allowed per goods and the
 * length of each grant, as two plain int fields that can be sent through an Android Parcel.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.FeeInfoSubscribeCreator;

public class NdFeeInfoSubscribe implements Parcelable {
	/**
	 * 同一商品的，最多授权次数总和
	 */
	public int authCntPerGoods;

	/**
	 * 单个授权的时长
	 */
	public int timeLong;

	public static final Parcelable.Creator CREATOR = new FeeInfoSubscribeCreator();

	public int getAuthCntPerGoods() {
		return authCntPerGoods;
	}

	public int getTimeLong() {
		return timeLong;
	}

	public void setAuthCntPerGoods(int authCntPerGoods) {
		this.authCntPerGoods = authCntPerGoods;
	}

	public void setTimeLong(int timeLong) {
		this.timeLong = timeLong;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes authCntPerGoods before timeLong, so a reader must take the two ints back in that
	 * order.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(authCntPerGoods);
		dest.writeInt(timeLong);
	}
}
