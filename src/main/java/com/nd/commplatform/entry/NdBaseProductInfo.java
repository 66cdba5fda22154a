package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.BaseProductInfoCreator;

/**
 * A product to buy with the platform's currency and the description sent with the order.
 */
public class NdBaseProductInfo implements Parcelable {

	public String productId;

	public String payDesc;

	public static final Parcelable.Creator CREATOR = new BaseProductInfoCreator();

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getDesc() {
		return payDesc;
	}

	public void setDesc(String payDesc) {
		this.payDesc = payDesc;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productId);
		dest.writeString(payDesc);
	}
}
