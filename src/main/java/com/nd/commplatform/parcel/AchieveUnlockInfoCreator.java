/*
 * Rebuilds an NdAchieveUnlockInfo from a Parcel for Android's Parcelable machinery.
 * createFromParcel hands the Parcel to fromParcel, which reads an achievement id string, a long
 * current value and a display text string in that fixed order. The writing side must emit the same
 * three values in the same order.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdAchieveUnlockInfo;

/**
 * 成就信息
 */

public class AchieveUnlockInfoCreator implements Parcelable.Creator{
    
    public AchieveUnlockInfoCreator(){
        
    }
    private static NdAchieveUnlockInfo[] emptyArray() {
        return null;
    }
    private static NdAchieveUnlockInfo fromParcel(Parcel _data) {
        NdAchieveUnlockInfo o = new NdAchieveUnlockInfo();
        o.achievementId = _data.readString();
        o.currentValue = _data.readLong();
        o.displayText = _data.readString();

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
