/*
 * Carries the outcome of one payment: a success flag, the order serial, the goods id and name, the
 * bought count, and a description. All of them are public and changeable, and they are written
 * into an Android Parcel.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.PayResultInfoCreator;

public class NdPayResultInfo implements Parcelable {

	/**
	 * 支付结果
	 */
	public boolean isSuccess;

	/**
	 * 订单序列号
	 */
	public String orderSerial;

	/**
	 * 商品id
	 */
	public String goodsId;

	/**
	 * 商品名称
	 */
	public String goodsName;

	/**
	 * 购买数量
	 */
	public double goodsCount;

	/**
	 * 交易描述
	 */
	public String payDescription;

	public static final Parcelable.Creator CREATOR = new PayResultInfoCreator();

	/**
	 * goodsCount is a double, so a count set here can be fractional, and it is written with
	 * writeDouble.
	 */
	public double getGoodsCount() {
		return goodsCount;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getOrderSerial() {
		return orderSerial;
	}

	public String getPayDescription() {
		return payDescription;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setGoodsCount(double goodCount) {
		this.goodsCount = goodCount;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setOrderSerial(String orderSerial) {
		this.orderSerial = orderSerial;
	}

	public void setPayDescription(String payDescription) {
		this.payDescription = payDescription;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The success flag is written as an int, 1 for true and 0 for false. The order is flag,
	 * serial, goods id, goods name, count, then description, and the reader must match it.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(isSuccess ? 1 : 0);
		dest.writeString(orderSerial);
		dest.writeString(goodsId);
		dest.writeString(goodsName);
		dest.writeDouble(goodsCount);
		dest.writeString(payDescription);
	}

}
