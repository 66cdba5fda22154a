/*
 * Rebuilds an NdIcon from a Parcel by reading, in order, an int dimension, icon id and check sum
 * strings, a Bitmap as a nested Parcelable, and a cached flag.
 */
package com.nd.commplatform.parcel;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdIcon;

/**
 *图标信息
 *
 */
public class IconCreator implements Parcelable.Creator{
    
    public IconCreator(){
        
    }
    private static NdIcon[] emptyArray() {
        return null;
    }
    private static NdIcon fromParcel(Parcel _data) {
        NdIcon o  = new NdIcon();
        o.dimension = _data.readInt();
        o.iconId = _data.readString();
        o.checkSum = _data.readString();
        // The Bitmap travels as a Parcelable, so a null image written with writeParcelable reads
        // back as null, and the flag after it is still read.
        o.img = (android.graphics.Bitmap) _data.readParcelable(Bitmap.class.getClassLoader());
        // A nonzero int means cached; 0 means not cached.
        o.cached = _data.readInt() != 0;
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
