package com.nd.commplatform.entry;

/**
 * A user's sex; NULL when not given.
 */
public enum NdSex {
	NULL, Male, Female
}
