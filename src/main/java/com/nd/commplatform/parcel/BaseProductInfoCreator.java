/*
 * Rebuilds an NdBaseProductInfo from a Parcel by reading the product id and then the pay
 * description as plain strings. createFromParcel only delegates to fromParcel, so the sending side
 * must write the two strings in this order.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdBaseProductInfo;

/**
 * 商品信息
 */


public class BaseProductInfoCreator implements Parcelable.Creator{
    
    public BaseProductInfoCreator(){
        
    }
    private static NdBaseProductInfo[] emptyArray() {
        return null;
    }
    private static NdBaseProductInfo fromParcel(Parcel _data) {
        NdBaseProductInfo o = new NdBaseProductInfo();
        o.productId = _data.readString();
        o.payDesc = _data.readString();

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
