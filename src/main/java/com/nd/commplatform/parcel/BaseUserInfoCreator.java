/*
 * Rebuilds an NdBaseUserInfo from a Parcel: fromParcel reads uin, nick name and check sum as three
 * consecutive strings, and createFromParcel returns the result. Any change to this read order must
 * be matched where the object is written.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdBaseUserInfo;

/**
 * 用户基本信息
 *
 */
public class BaseUserInfoCreator implements Parcelable.Creator{
    
    public BaseUserInfoCreator(){
        
    }
    private static NdBaseUserInfo[] emptyArray() {
        return null;
    }
    private static NdBaseUserInfo fromParcel(Parcel _data) {
        NdBaseUserInfo o = new NdBaseUserInfo();
        o.uin = _data.readString();
        o.nickName = _data.readString();
        o.checkSum = _data.readString();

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
