package com.nd.commplatform.parcel;

/**
 * A user (kind 0) or link (kind 1) of a feed entry whose value the server fills in later: key
 * is the uin or link key, value the checksum or link value.
 */
public class ActivityMessageTag {
	public int kind;
	public String key;
	public String value;
}
