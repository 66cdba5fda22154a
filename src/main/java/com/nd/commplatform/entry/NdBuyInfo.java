package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.BuyInfoCreator;

/**
 * An order for the pay page: serial, product, price, original price, count and description.
 */
public class NdBuyInfo implements Parcelable {

	public String serial;

	public String productId;

	public String productName;

	public double productPrice;

	public double productOrginalPrice;

	public int count;

	public String payDescription;

	public static final Parcelable.Creator CREATOR = new BuyInfoCreator();

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public double getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	public double getProductOrginalPrice() {
		return productOrginalPrice;
	}

	public void setProductOrginalPrice(double productOrginalPrice) {
		this.productOrginalPrice = productOrginalPrice;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getPayDescription() {
		return payDescription;
	}

	public void setPayDescription(String payDescription) {
		this.payDescription = payDescription;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(serial);
		dest.writeString(productId);
		dest.writeString(productName);
		dest.writeDouble(productPrice);
		dest.writeDouble(productOrginalPrice);
		dest.writeInt(count);
		dest.writeString(payDescription);
	}
}
