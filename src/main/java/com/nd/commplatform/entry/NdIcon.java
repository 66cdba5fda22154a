/*
 * Holds an icon as a size code, an id, a checksum string, the decoded Bitmap and a flag telling
 * whether that bitmap is current. The setter for the size only accepts one of the four
 * ICON_DIMENSION codes, though the public field can still be assigned directly. The whole record,
 * bitmap included, can be sent through an Android Parcel.
 */
package com.nd.commplatform.entry;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.parcel.IconCreator;

public class NdIcon implements Parcelable {
	/**
	 * CheckSum 无效值
	 */
	public static final String CHECKSUM_null = "ffffffffffffffffffffffffffffffff";

	/**
	 * Icon 最小尺寸
	 */
	public static final int ICON_DIMENSION_TINY = 0;

	/**
	 * Icon 小尺寸
	 */
	public static final int ICON_DIMENSION_SMALL = 1;

	/**
	 * Icon 中型尺寸
	 */
	public static final int ICON_DIMENSION_MIDDLE = 2;

	/**
	 * Icon 大尺寸
	 */
	public static final int ICON_DIMENSION_BIG = 3;

	/**
	 * Diemension，表明icon的规格，有TINY、SMALL、MIDDLE等
	 */
	public int dimension = ICON_DIMENSION_SMALL;

	/**
	 * Icon id
	 */
	public java.lang.String iconId;

	/**
	 * Icon的CheckSum
	 */
	public String checkSum;

	/**
	 * Icon图片
	 */
	public Bitmap img;

	/**
	 * 表示img的图片数据是否为最新
	 */
	public boolean cached = true;

	public static final Parcelable.Creator CREATOR = new IconCreator();

	public String getCheckSum() {
		return checkSum;
	}

	public int getDimension() {
		return dimension;
	}

	public String getId() {
		return iconId;
	}

	public Bitmap getImg() {
		return img;
	}

	public boolean isCached() {
		return cached;
	}

	public void setCached(boolean cached) {
		this.cached = cached;
	}

	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}

	/**
	 * Any value other than the four size codes is ignored without notice, and the previous
	 * dimension stays; it is SMALL by default. For example, setDimension(7) on a new icon leaves
	 * dimension at 1.
	 */
	public void setDimension(int dimension) {
		switch (dimension) {
		case ICON_DIMENSION_TINY:
		case ICON_DIMENSION_SMALL:
		case ICON_DIMENSION_MIDDLE:
		case ICON_DIMENSION_BIG:
			this.dimension = dimension;
			break;
		default:

		}
	}

	public void setId(String iconId) {
		this.iconId = iconId;
	}

	public void setImg(Bitmap img) {
		this.img = img;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The write order is dimension, id, checksum, bitmap, then the cached flag as 1 or 0. A null
	 * id or checksum goes in as a null string, and the bitmap is nested through writeParcelable.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(dimension);
		if(iconId == null) {
			dest.writeString(null);
		} else {			
			dest.writeString(iconId);
		}
		if(checkSum == null) {
			dest.writeString(null);
		} else {			
			dest.writeString(checkSum);
		}
		dest.writeParcelable(img, 0);
		dest.writeInt(cached ? 1 : 0);
	}
}
