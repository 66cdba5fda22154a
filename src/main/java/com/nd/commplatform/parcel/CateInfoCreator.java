/*
 * Rebuilds an NdCateInfo from a Parcel by reading the category id and then the category name as
 * strings. createFromParcel forwards to fromParcel, and because Parcel reads are positional, the
 * writer must emit the two strings in the same order.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdCateInfo;

/**
 * 产品分类信息
 */
public class CateInfoCreator implements Parcelable.Creator{
    
    public CateInfoCreator(){
        
    }
    private static NdCateInfo[] emptyArray() {
        return null;
    }
    private static NdCateInfo fromParcel(Parcel _data) {
        NdCateInfo o = new NdCateInfo();
        /**商品分类ID*/
        o.cateId = _data.readString();
        /**商品分类名称*/
        o.cateName = _data.readString();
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
