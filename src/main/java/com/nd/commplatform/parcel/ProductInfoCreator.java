/*
 * Implements Parcelable.Creator for NdProductInfo: id and description go in through setters, the
 * other fields are set directly, and a nested NdFeeInfo is read last.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdFeeInfo;
import com.nd.commplatform.entry.NdProductInfo;

public class ProductInfoCreator implements Parcelable.Creator {

	private static NdProductInfo readFromParcel(Parcel parcel) {
		NdProductInfo product = new NdProductInfo();
		// Order: id, desc, name, category id, original and sale price as doubles, checksum, unit,
		// then fee info; each read must match the written type.
		product.setProductId(parcel.readString());
		product.setDesc(parcel.readString());
		product.productName = parcel.readString();
		product.cateId = parcel.readString();
		product.orignPrice = parcel.readDouble();
		product.salePrice = parcel.readDouble();
		product.checkSum = parcel.readString();
		product.unit = parcel.readString();
		// feeInfo is itself Parcelable; readParcelable needs NdFeeInfo's class loader to find its
		// creator.
		product.feeInfo = parcel.readParcelable(NdFeeInfo.class
				.getClassLoader());
		return product;
	}

	private static NdProductInfo[] createEmptyArray() {
		return null;
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return readFromParcel(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return createEmptyArray();
	}
}
