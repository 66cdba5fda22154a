package com.nd.commplatform.entry;

/**
 * The settings pages ndEnterSetting opens.
 */
public enum NdSetEnum {
	SET_PERSON_INFO, PASS_MANAGE, SET_PERMISSIONS, RECHARGE, RECORDS, RECHARGE_RECORDS, CONSUME_RECORDS, MORE
}
