package com.nd.commplatform.parcel;

import android.util.SparseArray;

import com.nd.commplatform.entry.NdBuyInfo;

/**
 * The pay flow in progress: its mode (-3 while the user recharges before paying) and the order
 * waiting for each pay type.
 */
public final class LoadingState {
	private static int mode;
	private static final SparseArray<NdBuyInfo> buyInfos = new SparseArray<NdBuyInfo>();

	private LoadingState() {
	}

	public static void setMode(int newMode) {
		mode = newMode;
	}

	public static void setBuyInfo(int payType, NdBuyInfo buyInfo) {
		buyInfos.put(payType, buyInfo);
	}

	public static NdBuyInfo getBuyInfo(int payType) {
		return buyInfos.get(payType);
	}

	public static boolean isActive() {
		return mode != 0;
	}

	public static void clear() {
		mode = 0;
		buyInfos.clear();
	}
}
