/*
 * Rebuilds an NdMyBaseInfo from a Parcel by reading uin, nick name and check sum as three strings
 * in sequence, the same layout BaseUserInfoCreator reads for NdBaseUserInfo. MyUserInfoCreator
 * reads this type nested inside NdMyUserInfo.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdMyBaseInfo;

/**
 * 用户基本信息
 *
 */
public class MyBaseInfoCreator implements Parcelable.Creator{
    
    public MyBaseInfoCreator(){
        
    }
    private static NdMyBaseInfo[] emptyArray() {
        return null;
    }
    private static NdMyBaseInfo fromParcel(Parcel _data) {
        NdMyBaseInfo o = new NdMyBaseInfo();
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
