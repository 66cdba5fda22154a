package com.vellazo.sdk.icon;

import android.graphics.drawable.Drawable;

import com.vellazo.sdk.dialog.SdkHelper;

/**
 * 支付或充值方式。
 */
public class Channel {

	private final String key;
	private final String name;
	private final String title;
	private final String description;
	private final String iconName;

	/**
	 * iconName is a class-path image next to ResourceLoader, or null for none.
	 */
	Channel(String key, String name, String title, String description, String iconName) {
		this.key = key;
		this.name = name;
		this.title = title;
		this.description = description;
		this.iconName = iconName;
	}

	public final String getKey() {
		return key;
	}

	public final String getName() {
		return name;
	}

	public final String getTitle() {
		return title;
	}

	/**
	 * HTML shown in the option lists.
	 */
	public final String getDescription() {
		return description;
	}

	public final Drawable getIcon() {
		if (null == iconName) {
			return null;
		}
		return SdkHelper.loadDrawable(SdkHelper.isHighDensity() ? iconName + "_hdpi.png" : iconName + ".png");
	}
}
