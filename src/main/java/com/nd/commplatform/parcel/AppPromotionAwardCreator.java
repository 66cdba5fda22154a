/*
 * Rebuilds an NdAppPromotionAward from a Parcel by reading an int id, two strings, an int count
 * and a message string, in that order. newArray returns a new array of the requested length, with
 * every slot starting as null.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdAppPromotionAward;

public class AppPromotionAwardCreator implements Parcelable.Creator{
    
    public AppPromotionAwardCreator(){
        
    }
    private static NdAppPromotionAward[] createArray(int _count){
        return new NdAppPromotionAward[_count];
    }
    private static NdAppPromotionAward fromParcel(Parcel _data) {
        NdAppPromotionAward o = new NdAppPromotionAward();
        o.mAppId = _data.readInt();
        // readValue reads a type tag before each value, so the writer must have used writeValue
        // for these strings rather than writeString. The cast expects each tagged value to be a
        // String or null.
        o.mAppName = (String) _data.readValue(String.class.getClassLoader());
        o.mAwardName = (String) _data.readValue(String.class.getClassLoader());;
        o.mAwardCount = _data.readInt();
        o.mAwardMessage = (String) _data.readValue(String.class.getClassLoader());
        return o;
    }
    
    @Override
    public Object createFromParcel(Parcel _data) {
        return fromParcel(_data);
    }
    
    @Override
    public Object[] newArray(int _count) {
        return createArray(_count);
    }

}
