/*
 * Rebuilds an NdFriendUserInfo from a Parcel. A nested NdBaseUserInfo comes first through
 * readParcelable, followed by point and emotion strings and an int online status.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdBaseUserInfo;
import com.nd.commplatform.entry.NdFriendUserInfo;

public class FriendUserInfoCreator implements Parcelable.Creator{
    
    public FriendUserInfoCreator(){
        
    }
    private static NdFriendUserInfo[] emptyArray() {
        return null;
    }
    private static NdFriendUserInfo fromParcel(Parcel _data) {
        NdFriendUserInfo o = new NdFriendUserInfo();
        // readParcelable gives back null when a null was written, leaving baseUserInfo null. The
        // class loader is used to resolve the stored class name.
        o.baseUserInfo = (NdBaseUserInfo) _data.readParcelable(NdFriendUserInfo.class.getClassLoader());
        o.point = _data.readString();
        o.emotion = _data.readString();
        o.onlineStatus = _data.readInt();
        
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
