/*
 * Rebuilds an NdCustomEvent from a Parcel through fromParcel. It reads a long time, then id,
 * action and label strings, then an int value; createFromParcel returns that object.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdCustomEvent;

public class CustomEventCreator implements Parcelable.Creator{
    
    public CustomEventCreator(){
        
    }
    
    private static NdCustomEvent[] emptyArray() {
        return null;
    }

    private static NdCustomEvent fromParcel(Parcel _data) {
        NdCustomEvent o = new NdCustomEvent();
        // The long time comes first, so the sender must write it before the strings, or every
        // later read is misaligned.
        o.mTime = _data.readLong();
        o.mId = _data.readString();
        o.mAction = _data.readString();
        o.mLabel = _data.readString();
        o.mValue = _data.readInt();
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
