package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.ProductInfoCreator;

/**
 * A product of the virtual shop.
 */
public class NdProductInfo implements Parcelable {

	public String productId;

	public String desc;

	public String productName;

	public String cateId;

	public double orignPrice;

	public double salePrice;

	public String checkSum;

	public String unit;

	public NdFeeInfo feeInfo;

	public static final Parcelable.Creator CREATOR = new ProductInfoCreator();

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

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
		dest.writeString(productId);
		dest.writeString(desc);
		dest.writeString(productName);
		dest.writeString(cateId);
		dest.writeDouble(orignPrice);
		dest.writeDouble(salePrice);
		dest.writeString(checkSum);
		dest.writeString(unit);
		dest.writeParcelable(feeInfo, flags);
	}
}
