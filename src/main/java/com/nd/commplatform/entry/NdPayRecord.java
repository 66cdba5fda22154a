/*
 * Holds one payment record: a serial, game name, product name, time string, count, and an amount
 * in pay91Bean. The fields are private behind getters and setters, and the record is written into
 * an Android Parcel.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.PayRecordCreator;

public class NdPayRecord implements Parcelable {
	// 充值序列号
	private String serial;
	// 游戏名称
	private String appName;
	// 商品名称
	private String productName;
	// 购买时间
	private String time;
	// 购买个数
	private int count;
	// pay91bean
	private double pay91Bean;

	/**
	 * Android looks up this static field by the name CREATOR to rebuild a record from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new PayRecordCreator();

	public int describeContents() {
		return 0;
	}

	public String getAppName() {
		return appName;
	}

	public int getCount() {
		return count;
	}

	public double getPay91Bean() {
		return pay91Bean;
	}

	public String getProductName() {
		return productName;
	}

	public String getSerial() {
		return serial;
	}

	public String getTime() {
		return time;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setPay91Bean(double pay91Bean) {
		this.pay91Bean = pay91Bean;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Writes through the getters in the order serial, appName, productName, time, count,
	 * pay91Bean. The reader must follow the same order to map each value back.
	 */
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(getSerial());
		dest.writeString(getAppName());
		dest.writeString(getProductName());
		dest.writeString(getTime());
		dest.writeInt(getCount());
		dest.writeDouble(getPay91Bean());
	}

}
