package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.ProductInfoCreator;

/**
 * A product of the virtual shop; its description is the one sent with the order.
 */
public class NdProductInfo extends NdBaseProductInfo implements Parcelable {



	public String productName;

	public String cateId;

	public double orignPrice;

	public double salePrice;

	public String checkSum;

	public String unit;

	public NdFeeInfo feeInfo;

	public static final Parcelable.Creator CREATOR = new ProductInfoCreator();





	public String getProductName() {
		return productName;
	}

	public double getOrignPrice() {
		return orignPrice;
	}

	public double getSalePrice() {
		return salePrice;
	}

	public String getCheckSum() {
		return checkSum;
	}

	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}

	public String getUnit() {
		return unit;
	}

	public NdFeeInfo getFeeInfo() {
		return feeInfo;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getProductId());
		dest.writeString(getDesc());
		dest.writeString(productName);
		dest.writeString(cateId);
		dest.writeDouble(orignPrice);
		dest.writeDouble(salePrice);
		dest.writeString(checkSum);
		dest.writeString(unit);
		dest.writeParcelable(feeInfo, flags);
	}
}
