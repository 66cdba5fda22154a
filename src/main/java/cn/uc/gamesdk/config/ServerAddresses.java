/*
 * Works out and stores the base addresses for two servers. Each resolve method reads an override
 * from the application's manifest meta-data and otherwise picks the production or test default by
 * the debug flag. It only returns the value, so the caller must pass it to the matching setter
 * before the getter returns anything but null.
 */
package cn.uc.gamesdk.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ServerAddresses {

	private static String siAddress;
	private static String hostAddress;
	
	public static String getSiAddress() {
		return siAddress;
	}

	public static String resolveSiAddress(boolean sdkDebug, Context context) {
		String siAddr = "";
		try {
			ApplicationInfo app = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = app.metaData;
			// A missing package, or a null metaData bundle that makes this call throw
			// NullPointerException, is caught below and leaves siAddr empty, so the default is
			// used.
			siAddr = bundle.getString("ucsdk_debug_si_addr");
		} catch (Exception e) {
			// no override in the manifest meta-data, fall back to the defaults below
		}
		// An empty override counts as absent. For example, sdkDebug true with no key gives
		// TestUrls.SI_BASE_URL_TEST, and sdkDebug false gives ProdUrls.SI_BASE_URL.
		if (siAddr == null || siAddr.length() <= 0) {
			if (!sdkDebug) {
				siAddr = ProdUrls.SI_BASE_URL;
			} else {
				siAddr = TestUrls.SI_BASE_URL_TEST;
			}
		}
		
		return siAddr;
	}

	public static void setSiAddress(String siAddress) {
		ServerAddresses.siAddress = siAddress;
	}

	public static String getHostAddress() {
		return hostAddress;
	}

	public static String resolveHostAddress(boolean sdkDebug, Context context) {
		String hostAddr = "";
		try {
			ApplicationInfo app = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = app.metaData;
			hostAddr = bundle.getString("ucsdk_debug_host_addr");
		} catch (Exception e) {
			// no override in the manifest meta-data, fall back to the defaults below
		}
		// Same rule as the SI address, driven by the ucsdk_debug_host_addr key.
		if (hostAddr == null || hostAddr.length() <= 0) {
			if (!sdkDebug) {
				hostAddr = ProdUrls.HOST_BASE_URL;
			} else {
				hostAddr = TestUrls.HOST_BASE_URL_TEST;
			}
		}
		
		return hostAddr;
	}

	public static void setHostAddress(String hostAddress) {
		ServerAddresses.hostAddress = hostAddress;
	}

}
