/*
 * Rebuilds an NdFeeInfo from a Parcel by reading, in order, a serialized currency type, an
 * int-encoded limited flag, nested consumer and subscribe objects, and an int fee type. The nested
 * objects come back through readParcelable, which reads a stored class name and builds the object
 * with that class's CREATOR, resolved through the given class loader.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdFeeInfo;
import com.nd.commplatform.entry.NdFeeInfoConsumer;
import com.nd.commplatform.entry.NdFeeInfoSubscribe;
import com.nd.commplatform.entry.NdVirtualCurrency.NdVirtualCurrencyType;

/**
 * 计费信息
 *
 */
public class FeeInfoCreator implements Parcelable.Creator{
    
    public FeeInfoCreator(){
        
    }
    
    private static NdFeeInfo[] emptyArray() {
        return null;
    }
    
    private static NdFeeInfo fromParcel(Parcel _data) {
        NdFeeInfo o = new NdFeeInfo();
        // readSerializable gives back null if null was written, so virtualCurrencyType may be
        // null. The cast expects the stored object to be an NdVirtualCurrencyType.
        o.virtualCurrencyType = (NdVirtualCurrencyType) _data.readSerializable();
        // A nonzero int means limited; 0 means not limited.
        o.limited = _data.readInt() != 0;
        o.feeInfoConsumer = _data.readParcelable(NdFeeInfoConsumer.class.getClassLoader());
        o.feeInfoSubscribe = _data.readParcelable(NdFeeInfoSubscribe.class.getClassLoader());
        o.feeType = _data.readInt();

        return o;
    }
    
    @Override
    public Object createFromParcel(Parcel _data) {
        return fromParcel(_data);
    }
    
    @Override
    public Object[] newArray(int _count) {
        return emptyArray();
    }
}
