package com.vellazo.sdk.icon;

/**
 * 充值方式：选中后打开充值界面。
 */
public final class ChargeChannel extends Channel {

	ChargeChannel(String key, String name, String title, String description, String iconName) {
		super(key, name, title, description, iconName);
	}
}
