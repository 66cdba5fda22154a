/*
 * Classifies the device's current connection from Android's ConnectivityManager and the APN name
 * in NetworkInfo extra info. findNetworkInfo picks the network to inspect, and detectNetworkType
 * maps it to a numeric type and records two static flags. isCmwapProxy and getCmwap read those
 * flags back. getProxyHost supplies the system default proxy for mobile links and also feeds
 * detection when the APN name is unrecognised. The flags are shared by every caller, so they
 * reflect whichever detection ran last.
 */
package cn.uc.gamesdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import org.apache.http.HttpHost;

public class NetworkStatus {
	/**
	 * Set by detectNetworkType: true for WAP-style results (types 3 and 4), false for 1 and 2, and
	 * left unchanged when no network is found.
	 */
	private static boolean cmwap = false;

	/**
	 * True only after detectNetworkType returned 3; detectNetworkType and getApnExtraInfo both
	 * reset it to false first.
	 */
	private static boolean cmwapProxy = false;

	public static boolean isCmwapProxy(Context ctx) {
		// Refreshes the flag before reading it, so each call queries the connectivity service
		// again.
		detectNetworkType(ctx);
		return cmwapProxy;
	}

	public static HttpHost getProxyHost(Context context) {
		// Only an available mobile network with a system default proxy host yields a value; Wi-Fi,
		// no network or no proxy all give null.
		HttpHost proxyHost = null;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			int internettype = info.getType();
			if (internettype == ConnectivityManager.TYPE_MOBILE) {
				String proxyhost = Proxy.getDefaultHost();
				int port = Proxy.getDefaultPort();
				if (proxyhost != null) {
					proxyHost = new HttpHost(proxyhost, port);
				}
			}
		}
		return proxyHost;
	}

	public static String getApnExtraInfo(Context context) {
		// Uses the same network choice as detectNetworkType, but reports the APN name instead of a
		// type code.
		NetworkInfo info = findNetworkInfo(context);
		cmwapProxy = false;
		// No usable network gives an empty string, not null.
		if (info == null) {
			return "";
		}
		int internettype = info.getType();
		String extraInfo = info.getExtraInfo();
		if (extraInfo == null) {
			extraInfo = "";
		}
		// Trimmed and upper-cased, so a mobile APN " cmnet " comes back as "CMNET". Any non-mobile
		// type is reported as "WIFI" whatever its extra info.
		extraInfo = extraInfo.trim().toUpperCase();
		switch (internettype) {
		case ConnectivityManager.TYPE_MOBILE:
			break;
		case ConnectivityManager.TYPE_WIFI:
			extraInfo = "WIFI";
			break;
		default:
			extraInfo = "WIFI";
			break;
		}
		return extraInfo;
	}

	/**
	 * @return 0 no network, 1 WIFI, 2 mobile NET, 3 CMWAP, 4 other WAP
	 */
	public static int detectNetworkType(Context context) {
		// Order of checks: a known WAP APN name wins first. A missing proxy or a known NET name
		// then means direct mobile (2). Only a mobile link with a proxy and an unrecognised APN
		// reaches the last WAP branch.
		NetworkInfo info = findNetworkInfo(context);
		cmwapProxy = false;
		if (info == null) {
			return 0;
		}
		int internettype = info.getType();
		String extraInfo = info.getExtraInfo();
		if (extraInfo == null) {
			extraInfo = "";
		}
		// Lower-cased so the substring checks below ignore case; a null extra info becomes empty
		// and matches none of them.
		extraInfo = extraInfo.trim().toLowerCase();
		if (ConnectivityManager.TYPE_WIFI == internettype) {
			GameLog.warn("ConnectivityStatus", "WIFI");
			cmwap = false;
			return 1;
		} else if (ConnectivityManager.TYPE_MOBILE == internettype) {
			// Example: extra info "cmwap" gives 3 with cmwapProxy set, while "uniwap" gives 4 with
			// it cleared.
			if (extraInfo.contains("cmwap") || extraInfo.contains("uniwap")
					|| extraInfo.contains("3gwap")
					|| extraInfo.contains("ctwap")) {
				GameLog.warn("ConnectivityStatus", "CMWAP");
				cmwap = true;
				if (extraInfo.contains("cmwap")) {
					cmwapProxy = true;
					return 3;
				} else {
					cmwapProxy = false;
					return 4;
				}
			} else if (getProxyHost(context) == null
					|| extraInfo.contains("cmnet")
					|| extraInfo.contains("ctnet")
					|| extraInfo.contains("uninet")
					|| extraInfo.contains("3gnet")) {
				// Both outcomes return 2; this test only chooses the log message.
				if (extraInfo.contains("cmnet")
						|| extraInfo.contains("ctnet")
						|| extraInfo.contains("#777")) {
					GameLog.warn("ConnectivityStatus", "CMNET");
					cmwap = false;
					return 2;
				}
				GameLog.warn("ConnectivityStatus", "Unknow Mobile Type, Set CMNET");
				cmwap = false;
				return 2;
			} else {
				GameLog.warn("ConnectivityStatus", "CMWAP");
				cmwap = true;
				// Any name containing "cmwap" was caught by the first branch, so this path returns
				// 4.
				if (extraInfo.contains("cmwap")) {
					cmwapProxy = true;
					return 3;
				} else {
					cmwapProxy = false;
					return 4;
				}
			}
		} else {
			// Types other than Wi-Fi and mobile are reported as Wi-Fi (1).
			GameLog.warn("ConnectivityStatus", "Unknow Net Type, Set WIFI");
			cmwap = false;
			return 1;
		}
	}

	/**
	 * Prefers the active network when it is connected; otherwise it scans all networks and returns
	 * the first connected one. Returns null when the context or service is missing or no network
	 * is connected.
	 */
	private static NetworkInfo findNetworkInfo(Context context) {
		NetworkInfo mNetworkInfo = null;
		NetworkInfo newsNetWorkInfo[] = null;
		ConnectivityManager connect = null;
		if (context == null) {
			GameLog.warn("ConnectivityStatus", "isQuickNet,context==null");
			return mNetworkInfo;
		}
		connect = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connect == null) {
			GameLog.warn("ConnectivityStatus",
					"isQuickNet,ConnectivityManager==null");
			return mNetworkInfo;
		}
		mNetworkInfo = connect.getActiveNetworkInfo();
		if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
			return mNetworkInfo;
		}
		GameLog.warn("ConnectivityStatus", "isQuickNet,activienetwork==null");
		newsNetWorkInfo = connect.getAllNetworkInfo();
		GameLog.warn("ConnectivityStatus", "isQuickNet,allNetworks = "
				+ newsNetWorkInfo);
		if (newsNetWorkInfo != null) {
			for (int i = 0; i < newsNetWorkInfo.length; i++) {
				if (newsNetWorkInfo[i] != null) {
					GameLog.warn("ConnectivityStatus", newsNetWorkInfo[i]
							.getExtraInfo()
							+ ",,"
							+ newsNetWorkInfo[i].getTypeName()
							+ ",,"
							+ newsNetWorkInfo[i].isConnected());
					if (newsNetWorkInfo[i].isConnected()) {
						mNetworkInfo = newsNetWorkInfo[i];
						GameLog.warn("ConnectivityStatus",
								"in i++ is active network");
						break;
					}
				}
			}
		}
		return mNetworkInfo;
	}

	/**
	 * Instance getter over static state: returns the flag from the last detectNetworkType run by
	 * any caller, and false before any run.
	 */
	public boolean getCmwap() {
		return cmwap;
	}
}
