/*
 * Rebuilds an NdFeeInfoConsumer from a Parcel. fromParcel reads the per-user buy limit, then a
 * count followed by a string array of limit time periods, then the stock count.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdFeeInfoConsumer;

public class FeeInfoConsumerCreator implements Parcelable.Creator{
    
    public FeeInfoConsumerCreator(){
        
    }
    
    private static NdFeeInfoConsumer[] emptyArray() {
        return null;
    }
    
    private static NdFeeInfoConsumer fromParcel(Parcel _data) {
        NdFeeInfoConsumer o = new NdFeeInfoConsumer();
        o.buyLimitPerUser  = _data.readInt();
        // The array is sized from the int read just before it, so the writer must send that count
        // ahead of the array. readStringArray then reads its own stored length and fails if it
        // differs from this size; a negative count fails when the array is allocated.
        o.limitTimePeriod = new String[_data.readInt()];
        _data.readStringArray(o.limitTimePeriod);
        o.stockCount = _data.readInt();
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
