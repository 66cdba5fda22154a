package com.nd.commplatform.widget;

import android.view.View;

import com.nd.commplatform.parcel.AccountManager;
import com.nd.commplatform.parcel.LeaderBoardPage;

/**
 * The row of a profile page that opens the leaderboards of the profile's user. A row that is not
 * enabled is hidden.
 */
public class NdLeaderboardPropertyHolder implements View.OnClickListener {
	private NdAppPropertyItem item;
	private String uin;

	public void setItem(NdAppPropertyItem item) {
		this.item = item;
		item.setOnClickListener(this);
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public void setEnable(boolean enable) {
		item.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void onClick(View v) {
		LeaderBoardPage.openLeaderBoard(uin, AccountManager.getInstance().getAppId());
	}
}
