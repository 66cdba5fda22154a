package com.nd.commplatform.entry;

/**
 * Another platform whose account can log in here or be bound: its type, name, icon checksum and login type.
 */
public class NdThirdPartyPlatform {

	public String type;

	public String name;

	public String checkSum;

	public int loginType;

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getCheckSum() {
		return checkSum;
	}

	public int getLoginType() {
		return loginType;
	}
}
