package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.RedeemGoodsInfoCreator;

/**
 * Goods to redeem and their count.
 */
public class NdRedeemGoodsInfo implements Parcelable {

	public String goodsId;

	public int goodsCount;

	public static final Parcelable.Creator CREATOR = new RedeemGoodsInfoCreator();

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(goodsId);
		dest.writeInt(goodsCount);
	}
}
