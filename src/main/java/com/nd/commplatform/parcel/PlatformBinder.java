package com.nd.commplatform.parcel;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.commplatform.entry.NdThirdPartyPlatform;

/**
 * Remembers the other platforms whose accounts were bound on this device, and lists those first.
 */
public class PlatformBinder {
	private final SharedPreferences prefs;

	public PlatformBinder(Context ctx) {
		prefs = ctx.getSharedPreferences("nd_bound_platforms", Context.MODE_PRIVATE);
	}

	public void saveBoundType(Context ctx, String type) {
		prefs.edit().putBoolean(type, true).commit();
	}

	/** The platforms, bound ones first. */
	public List bindPlatforms(Context ctx, List platforms) {
		List bound = new ArrayList();
		List others = new ArrayList();
		for (Object o : platforms) {
			(prefs.getBoolean(((NdThirdPartyPlatform) o).getType(), false) ? bound : others).add(o);
		}
		bound.addAll(others);
		return bound;
	}
}
