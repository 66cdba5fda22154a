package com.nd.commplatform.entry;

/**
 * A page of a leaderboard, with the user's own line (t) and the board's extra text.
 */
public class NdRankPageList extends NdPageList {

	public NdUserRankInfo t;

	public String extras;

	public NdUserRankInfo getT() {
		return t;
	}

	public String getExtras() {
		return extras;
	}
}
