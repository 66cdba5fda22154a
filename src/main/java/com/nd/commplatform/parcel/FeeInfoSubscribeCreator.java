/*
 * Rebuilds an NdFeeInfoSubscribe from a Parcel by reading two ints: the auth count per goods, then
 * the time length. FeeInfoCreator also reads an NdFeeInfoSubscribe nested inside NdFeeInfo,
 * through readParcelable.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdFeeInfoSubscribe;

public class FeeInfoSubscribeCreator  implements Parcelable.Creator{
    
    public FeeInfoSubscribeCreator(){
        
    }
    
    private static NdFeeInfoSubscribe[] emptyArray() {
        return null;
    }
    
    private static NdFeeInfoSubscribe fromParcel(Parcel _data) {
        NdFeeInfoSubscribe o = new NdFeeInfoSubscribe();
        o.authCntPerGoods = _data.readInt();
        o.timeLong = _data.readInt();
       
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
