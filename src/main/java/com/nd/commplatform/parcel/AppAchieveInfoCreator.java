/*
 * Rebuilds an NdAppAchieveInfo from a Parcel. createFromParcel hands the Parcel to fromParcel,
 * which reads nine fields strictly in sequence. The writing side must use the same order and
 * types, since every Parcel read takes whatever comes next.
 */
package com.nd.commplatform.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdAppAchieveInfo;

public class AppAchieveInfoCreator implements Parcelable.Creator{
    
    public AppAchieveInfoCreator(){
        
    }
    private static NdAppAchieveInfo[] emptyArray() {
        return null;
    }
    private static NdAppAchieveInfo fromParcel(Parcel _data) {
        NdAppAchieveInfo o = new NdAppAchieveInfo();
        o.achievementId = _data.readString();//成就ID
        o.achievementName = _data.readString();//成就名称
        o.description = _data.readString();//成就描述
        // The unlock flag travels as an int: any nonzero value, such as 1, becomes true, and 0
        // becomes false.
        o.isUnlock = _data.readInt() != 0;//是否已解锁
        o.displayText = _data.readString();//已解锁提示文本
        o.UpdateTime = _data.readString();;//最后更新时间
        o.checkSum = _data.readString();;//数据校验
        // Current and completion values are read as strings here, so the writer must use
        // writeString for them rather than a numeric write.
        o.currentValue = _data.readString();//当前进度
        o.completValue = _data.readString();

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
