package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.VirtualPayResultCreator;

/**
 * The answer to a purchase with virtual currency.
 */
public class NdVirtualPayResult implements Parcelable {

	public boolean canBuy;

	public String errDesc;

	public int errorCode;

	public String orderSerial;

	public static final Parcelable.Creator CREATOR = new VirtualPayResultCreator();

	public String getErrDesc() {
		return errDesc;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(canBuy ? 1 : 0);
		dest.writeString(errDesc);
		dest.writeInt(errorCode);
		dest.writeString(orderSerial);
	}
}
