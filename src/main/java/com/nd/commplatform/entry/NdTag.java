package com.nd.commplatform.entry;

import java.util.List;

/**
 * A tag inside a feed entry: a command id (1 user, 2 link), its text and parameters.
 */
public class NdTag {

	public int cmdId;

	public String displayText;

	public List<String> params;

	public int getCmdId() {
		return cmdId;
	}

	public String getDisplayText() {
		return displayText;
	}

	public List<String> getParams() {
		return params;
	}
}
