/*
 * Rebuilds an NdAppPromotion from a Parcel through fromParcel. It reads an int app id, three
 * tagged strings, an int award count and two more tagged strings. newArray allocates an array of
 * the requested size whose slots start as null.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdAppPromotion;

public class AppPromotionCreator implements Parcelable.Creator{
    
    public AppPromotionCreator(){
        
    }
    private static NdAppPromotion[] createArray(int _count){
        return new NdAppPromotion[_count];
    }
    private static NdAppPromotion fromParcel(Parcel _data)
    {
        NdAppPromotion o = new NdAppPromotion();
        o.mAppId = _data.readInt();
        // Each string is read with readValue, which expects a type tag ahead of the value. The
        // sender must therefore write these fields with writeValue, keeping the int fields
        // interleaved exactly as read here.
        o.mAppName = (String) _data.readValue(String.class.getClassLoader());
        o.mChecksum = (String) _data.readValue(String.class.getClassLoader());
        o.mAward = (String) _data.readValue(String.class.getClassLoader());
        o.mAwardCount = _data.readInt();
        o.mDesc = (String) _data.readValue(String.class.getClassLoader());;
        o.mExt = (String) _data.readValue(String.class.getClassLoader());;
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
