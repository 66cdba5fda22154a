/*
 * Rebuilds an NdBuyInfo from a Parcel by passing each value read to the matching setter. It reads
 * serial, product id and name as strings, the price and original price as doubles, a count as an
 * int and a pay description string, all in this fixed order.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdBuyInfo;

/**
 * 购买信息
 */
public class BuyInfoCreator implements Parcelable.Creator{
    
    public BuyInfoCreator(){
        
    }
    private static NdBuyInfo[] emptyArray() {
        return null;
    }
    private static NdBuyInfo fromParcel(Parcel _data) {
        NdBuyInfo o = new NdBuyInfo();
        o.setSerial(_data.readString());
        o.setProductId(_data.readString()); 
        o.setProductName(_data.readString());
        // Both prices are read as doubles, so the writer must use writeDouble. Writing them as
        // another type would misalign every later field.
        o.setProductPrice(_data.readDouble());
        o.setProductOrginalPrice(_data.readDouble());
        o.setCount(_data.readInt());
        o.setPayDescription(_data.readString());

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
