/*
 * Rebuilds an NdMyUserInfo, whose only field read here is a nested NdMyBaseInfo obtained with
 * readParcelable and that class's loader. The Parcel therefore carries the class name followed by
 * the base info's own fields, and a null base info reads back as null.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdMyBaseInfo;
import com.nd.commplatform.entry.NdMyUserInfo;

public class MyUserInfoCreator implements Parcelable.Creator{
    
    public MyUserInfoCreator(){
        
    }
    private static NdMyUserInfo[] emptyArray() {
        return null;
    }
    private static NdMyUserInfo fromParcel(Parcel _data) {
        NdMyUserInfo o = new NdMyUserInfo();
        o.ndMyBaseInfo = _data.readParcelable(NdMyBaseInfo.class.getClassLoader());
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
