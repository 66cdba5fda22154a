/*
 * Holds the purchase limits of a consumable item: a per-user cap, a time window kept as a string
 * array, and a stock count. They can be set through public fields or setters and are flattened
 * into an Android Parcel in a fixed order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.FeeInfoConsumerCreator;

public class NdFeeInfoConsumer implements Parcelable {
	/**
	 * 不限购
	 */
	public static final int BuyLimitPerUser_Infinity = -1;

	/**
	 * 库存无限
	 */
	public static final int StockCount_Infinity = -1;

	/**
	 * 每个用户的限购数量
	 */
	public int buyLimitPerUser;

	/**
	 * 限买开始和结束时间信息
	 */
	public String[] limitTimePeriod;

	/**
	 * 商品库存数
	 */
	public int stockCount;

	public static final Parcelable.Creator CREATOR = new FeeInfoConsumerCreator();

	public int getBuyLimitPerUser() {
		return buyLimitPerUser;
	}

	public String[] getLimitTimePeriod() {
		return limitTimePeriod;
	}

	public int getStockCount() {
		return stockCount;
	}

	public void setBuyLimitPerUser(int buyLimitPerUser) {
		this.buyLimitPerUser = buyLimitPerUser;
	}

	public void setLimitTimePeriod(String[] limitTimePeriod) {
		this.limitTimePeriod = limitTimePeriod;
	}

	public void setStockCount(int stockCount) {
		this.stockCount = stockCount;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the cap, then the array length, then the array itself, then the stock count, and a
	 * reader must consume them in that same order. A null limitTimePeriod throws
	 * NullPointerException when its length is read.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(buyLimitPerUser);
		dest.writeInt(limitTimePeriod.length);
		dest.writeStringArray(limitTimePeriod);
		dest.writeInt(stockCount);
	}
}
